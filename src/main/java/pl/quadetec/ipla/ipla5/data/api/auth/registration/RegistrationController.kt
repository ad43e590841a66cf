/*
 * Wraps the AuthApi registration endpoints: confirming a registration, plain registration and
 * registerFbUser. Each method reads its endpoint URL from ConfigurationManager when it is called
 * and returns the AuthApi Observable unchanged. Only plain registration changes its params before
 * sending.
 */
package pl.quadetec.ipla.ipla5.data.api.auth.registration

import javax.inject.Inject
import javax.inject.Singleton

import io.reactivex.Observable

import pl.quadetec.ipla.ipla5.data.api.auth.AuthApi
import pl.quadetec.ipla.ipla5.data.api.auth.registration.enums.CaptchaType
import pl.quadetec.ipla.ipla5.data.api.auth.registration.request.Captcha
import pl.quadetec.ipla.ipla5.data.api.auth.registration.request.ConfirmRegistrationParams
import pl.quadetec.ipla.ipla5.data.api.auth.registration.request.RegisterFbUserParams
import pl.quadetec.ipla.ipla5.data.api.auth.registration.request.RegisterParams
import pl.quadetec.ipla.ipla5.data.api.shared.model.Result

import pl.quadetec.ipla.General.session.ConfigurationManager

@Singleton
class RegistrationController @Inject constructor(private val authApi: AuthApi) {

    fun confirmRegistration(confirmRegistrationParams: ConfirmRegistrationParams): Observable<Result> {
        val url = ConfigurationManager.getInstance().confirmRegistrationUrl()
        return authApi.confirmRegistration(url, confirmRegistrationParams)
    }

    fun register(registerParams: RegisterParams): Observable<Result> {
        val url = ConfigurationManager.getInstance().registerUrl()
        // Overwrites any captcha already on the params with a DUMMY-type captcha. This changes the
        // caller's object.
        registerParams.captcha = Captcha(CaptchaType.DUMMY.type, "")
        return authApi.register(url, registerParams)
    }

    /**
     * Unlike register, this sends the params as given, with no captcha set.
     */
    fun registerFbUser(registerParams: RegisterFbUserParams): Observable<Result> {
        val url = ConfigurationManager.getInstance().registerFbUserUrl()
        return authApi.registerFbUser(url, registerParams)
    }

}
