/*
 * Retrofit service for account operations: each method POSTs its params object to a URL given per
 * call, and its @JsonRPC value names the JSON-RPC method. Every body type extends JsonRPCParams,
 * whose auth data, user agent data and client id JsonRPCRequest.create fills in. Every call emits
 * a shared Result. The bodies fall into sign-up (email and password, or a Facebook token), email
 * change, phone-number calls that take an msisdn, and confirmations that carry a token or a
 * verification code.
 */
package pl.quadetec.ipla.ipla5.data.api.auth;

import io.reactivex.Observable;

import pl.quadetec.ipla.ipla5.core.network.JsonRPC;
import pl.quadetec.ipla.ipla5.data.api.auth.account.changeemail.model.ChangeEmailParams;
import pl.quadetec.ipla.ipla5.data.api.auth.account.changeemail.model.ConfirmEmailChangeParams;
import pl.quadetec.ipla.ipla5.data.api.auth.ellanor.model.ConfirmEllaNorParams;
import pl.quadetec.ipla.ipla5.data.api.auth.ellanor.model.ConnectPlusParams;
import pl.quadetec.ipla.ipla5.data.api.auth.registration.request.ConfirmRegistrationParams;
import pl.quadetec.ipla.ipla5.data.api.auth.registration.request.RegisterFbUserParams;
import pl.quadetec.ipla.ipla5.data.api.auth.registration.request.RegisterParams;
import pl.quadetec.ipla.ipla5.data.api.auth.verification.model.ConfirmVerificationParams;
import pl.quadetec.ipla.ipla5.data.api.auth.verification.model.VerifyParams;
import pl.quadetec.ipla.ipla5.data.api.shared.model.Result;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface AuthApi {

    /**
     * RegisterParams may carry a Captcha, which stays null unless it is set.
     */
    @JsonRPC("register")
    @POST
    Observable<Result> register(@Url String url, @Body RegisterParams params);

    @JsonRPC("registerFbUser")
    @POST
    Observable<Result> registerFbUser(@Url String url, @Body RegisterFbUserParams params);

    @JsonRPC("confirmRegistration")
    @POST
    Observable<Result> confirmRegistration(@Url String url, @Body ConfirmRegistrationParams params);

    @JsonRPC("changeEmail")
    @POST
    Observable<Result> changeEmail(@Url String url, @Body ChangeEmailParams params);

    @JsonRPC("confirmEmailChange")
    @POST
    Observable<Result> confirmEmailChange(@Url String url, @Body ConfirmEmailChangeParams params);

    @JsonRPC("connectPlus")
    @POST
    Observable<Result> connectPlus(@Url String url, @Body ConnectPlusParams params);

    @JsonRPC("confirmEllaNor")
    @POST
    Observable<Result> confirmEllaNor(@Url String url, @Body ConfirmEllaNorParams params);

    /**
     * verify and connectPlus both send only an msisdn, while confirmVerification and
     * confirmEllaNor both send only a verification code.
     */
    @JsonRPC("verify")
    @POST
    Observable<Result> verify(@Url String url, @Body VerifyParams params);

    @JsonRPC("confirmVerification")
    @POST
    Observable<Result> confirmVerification(@Url String url, @Body ConfirmVerificationParams params);
}
