package pl.quadetec.ipla.ipla5.data.api.session;

import io.reactivex.Single;

import pl.quadetec.ipla.Media.AuthResult;
import pl.quadetec.ipla.ipla5.core.network.JsonRPC;
import pl.quadetec.ipla.ipla5.core.network.JsonRPCParams;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface SessionApi {

    /**
     * Despite the method name, this sends the "login" RPC. The endpoint is supplied on each call
     * through the url argument.
     */
    @JsonRPC (value = "login")
    @POST
    Single<AuthResult> refreshSession(@Url String url, @Body JsonRPCParams params);
}
