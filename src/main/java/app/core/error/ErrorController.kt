/*
 * Turns throwables into text for the user and reports backend failures to analytics and
 * Crashlytics. getUserMessage logs the throwable with Timber, then checks connectivity first and
 * picks a message by exception type. errorEvent handles only JsonRPCException and HttpException:
 * it sends a backend error event when an Event is given, and always records the failure in
 * Crashlytics. The two entry points share only the injected context and string resolver, so a
 * caller that wants both a message and a report must call both.
 */
package app.core.error

import android.content.Context
import android.net.ConnectivityManager
import app.strings.StringResolver
import com.crashlytics.android.Crashlytics
import javax.inject.Inject
import javax.inject.Singleton
import timber.log.Timber
import pl.prinodex.appevents.AppEvents
import pl.prinodex.appevents.models.AppEventFactory
import pl.prinodex.appevents.models.BackendErrorInfo
import pl.prinodex.appevents.models.Event
import pl.quadetec.ipla.R
import pl.quadetec.ipla.ipla5.core.exceptions.CustomException
import pl.quadetec.ipla.ipla5.core.exceptions.JsonRPCException
import retrofit2.HttpException

@Singleton
class ErrorController @Inject constructor(
    private val context: Context,
    private val resourceProvider: StringResolver
) {
    /**
     * Sets the event JSON as a Crashlytics key before logging, so the report carries it; with no
     * event, any key set by an earlier call stays as it was.
     */
    private fun logToCrashlytics(throwable: Throwable, event: Event?) {
        if (event != null) {
            Crashlytics.setString("event", event.toJson())
        }
        // Wrapping means the report's top type is Exception, with the original throwable as its
        // cause.
        Crashlytics.logException(Exception(throwable))
    }

    fun getUserMessage(throwable: Throwable): String {
        Timber.e(throwable)

        return when {
            // Connectivity is checked before any type test, so while offline every throwable,
            // CustomException included, yields the no-internet text.
            !isOnline() -> context.getString(R.string.no_internet)
            // Throws if a CustomException carries a null message.
            throwable is CustomException -> throwable.message!!
            throwable is JsonRPCException -> getJsonRPCExceptionMessage(throwable)
            throwable is HttpException -> getHttpExceptionMessage(throwable)
            else -> {
                resourceProvider.getString(R.string.unknown_server_error)
            }
        }
    }

    fun errorEvent(throwable: Throwable, event: Event? = null) {
        // Any other throwable type sends nothing and is not logged to Crashlytics.
        when (throwable) {
            is JsonRPCException -> {
                event?.let {
                    AppEvents.getInstance().sendEvent(AppEventFactory.backendErrorEvent(it, throwable.backendErrorInfo))
                }
                logToCrashlytics(throwable, event)
            }
            is HttpException -> {
                event?.let {
                    AppEvents.getInstance().sendEvent(AppEventFactory.backendErrorEvent(it, BackendErrorInfo(throwable.code())))
                }
                logToCrashlytics(throwable, event)
            }
        }
    }

    private fun isOnline(): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = connectivityManager.activeNetworkInfo
        // activeNetworkInfo is null when there is no active network, which counts as offline.
        return networkInfo != null && networkInfo.isConnected
    }

    private fun getJsonRPCExceptionMessage(e: JsonRPCException): String {
        return when {
            // A message from the exception always wins over its error code.
            e.message != null -> e.message!!
            // For errorCode 42 this gives "<server_error_with_code> 42. ", with a trailing space
            // and no try-again text.
            e.backendErrorInfo.errorCode != null -> resourceProvider.getString(R.string.server_error_with_code) + " " + e.backendErrorInfo.errorCode + ". "
            else -> resourceProvider.getString(R.string.unknown_error)
        }
    }

    private fun getHttpExceptionMessage(e: HttpException): String {
        // For 504 only the timeout text is shown; 500 gives "<server_error_with_code> 500.
        // <try_again_later>".
        return if (e.code() == GATEWAY_TIMEOUT_CODE) {
            resourceProvider.getString(R.string.timeout_server_error)
        } else {
            resourceProvider.getString(R.string.server_error_with_code) + " " + e.code() + ". " + resourceProvider.getString(R.string.try_again_later)
        }
    }

    companion object {
        private const val GATEWAY_TIMEOUT_CODE = 504
    }
}
