/*
 * Checks each HTTP response for a JSON-RPC error with code 13401 and, when found, asks the
 * account's login helper to refresh the session if the user is logged in or session data exists.
 * The response itself is always returned unchanged. Gson is injected from the process Dagger
 * component at construction.
 */
package pl.quadetec.ipla.ipla5.data.api.session

import android.annotation.SuppressLint

import com.google.gson.Gson

import java.io.IOException

import javax.inject.Inject

import okhttp3.Interceptor
import okhttp3.Response

import pl.quadetec.ipla.General.IplaProcess
import pl.quadetec.ipla.ipla5.core.network.JsonRPCResponse

import pl.quadetec.ipla.General.Managers.Account.AccountManager

import util.log.Logger

class SessionInterceptor : Interceptor {

    @Inject
    lateinit var gson: Gson

    init {
        IplaProcess.getInstance().daggerComponent.inject(this)
    }

    private fun isUnauthorizedResponse(responseBody: String): Boolean {
        val response = gson.fromJson(responseBody, JsonRPCResponse::class.java)
        // A null parse result, missing error or missing code falls back to 0, so only an explicit
        // 13401 matches.
        return (response?.error?.code?.toInt() ?: 0) == 13401
    }

    @SuppressLint("CheckResult")
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        try {
            // Peeking copies the body, so callers further up the chain can still read the
            // original.
            val responseBody: String = response.peekBody(Long.MAX_VALUE).string()
            // A plain text check skips JSON parsing for bodies with no error field.
            if (responseBody.contains("\"error\"")) {
                if (isUnauthorizedResponse(responseBody)) {
                    if (AccountManager.getInstance().isLoggedIn || AccountManager.getInstance().hasSessionData()) {
                        // The refresh is triggered without retrying this request, which is still
                        // returned as it is.
                        AccountManager.getInstance().loginHelper.refreshSession()
                    }
                }
            }
        } catch (e: Exception) {
            // Parse or refresh failures are only logged, so they never break the HTTP call.
            Logger.logException(e)
        }

        return response
    }
}
