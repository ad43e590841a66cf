/*
 * Sends email-change and change-confirmation requests through the injected AuthApi, each to an
 * endpoint URL read from the ConfigurationManager singleton. One shared instance is injected, and
 * it holds no state other than the API. Each method returns the Observable from AuthApi unchanged.
 */
package pl.quadetec.ipla.ipla5.data.api.auth.account.changeemail

import javax.inject.Inject
import javax.inject.Singleton

import io.reactivex.Observable

import pl.quadetec.ipla.ipla5.data.api.auth.AuthApi
import pl.quadetec.ipla.ipla5.data.api.auth.account.changeemail.model.ChangeEmailParams
import pl.quadetec.ipla.ipla5.data.api.auth.account.changeemail.model.ConfirmEmailChangeParams
import pl.quadetec.ipla.ipla5.data.api.shared.model.Result

import pl.quadetec.ipla.General.session.ConfigurationManager

@Singleton
class ChangeEmailController @Inject constructor(private val authApi: AuthApi) {

    fun changeEmail(changeEmailParams: ChangeEmailParams): Observable<Result> {
        // The URL is looked up on every call, not at injection, so configuration loaded later is
        // still used.
        val url = ConfigurationManager.getInstance().changeEmailUrl()
        return authApi.changeEmail(url, changeEmailParams)
    }

    fun confirmEmailChange(confirmEmailChangeParams: ConfirmEmailChangeParams): Observable<Result> {
        val url = ConfigurationManager.getInstance().confirmEmailChangeUrl()
        return authApi.confirmEmailChange(url, confirmEmailChangeParams)
    }

}
