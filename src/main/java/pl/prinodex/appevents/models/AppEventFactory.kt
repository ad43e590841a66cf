/*
 * Builds Event objects for named app actions and returns them to the caller. Each public factory
 * creates an Event from an EventType and one of the EventName strings, then writes the fields that
 * action needs into the event's extraParams. If either error argument is non-null, it passes the
 * same instance to errorEvent, which sets the status to ERROR and copies the error codes. Every
 * step changes that one Event in place, so the helper's return value is not needed. @JvmStatic and
 * @JvmOverloads let Java call these as static methods and leave out trailing defaulted arguments.
 */
package pl.prinodex.appevents.models

class AppEventFactory {
    /**
     * These string values are what gets stored as the event name, and several differ from their
     * constant names: CATEGORY_SUBSCRIBE is "subscription" and START is "start_app". Editing a
     * value changes the emitted name at every call site without any compile error, so change
     * values only deliberately.
     */
    object EventName {
        const val CAST = "cast"
        const val CATEGORY_SUBSCRIBE = "subscription"
        const val DEEPLINK = "deeplink"
        const val DOWNLOAD = "download"
        const val DELETE_ACCOUNT = "delete_account"
        const val DELETE_ACCOUNT_CONFIRM = "delete_account_confirmation"
        const val GENERIC_ERROR = "generic_error"
        const val LOGIN = "login"
        const val LOGOUT = "logout"
        const val MAIN_PAGE_LIST = "main_page_list"
        const val MEDIA_TO_WATCH = "to_watch"
        const val NAVIGATION = "navigation"
        const val NOTIFICATIONS = "notifications"
        const val OFFLINE = "offline"
        const val PACKET_RESIGNATION = "packet_resignation"
        const val PLUS_CONNECTED = "plus_connect"
        const val PLUS_DISCONNECTED = "plus_disconnect"
        const val PURCHASE = "purchase"
        const val REGISTER_END = "registration_end"
        const val REGISTER_START = "registration_start"
        const val SEARCH = "search"
        const val START = "start_app"
        const val TRANSBOUNDARY = "ue"
    }

    /**
     * The class holds no state, so all factories live in the companion and each call builds a
     * fresh Event.
     */
    companion object {
        // Marks the event as failed and copies the given error details into its extra params.
        @JvmStatic
        private fun errorEvent(
            event: Event,
            appErrorInfo: AppErrorInfo? = null,
            backendErrorInfo: BackendErrorInfo? = null,
        ): Event {
            // The app error is applied first and the backend error second. The two branches write
            // different fields, so passing both leaves status ERROR with both the app and the
            // backend code set. Passing only appErrorInfo leaves the backend fields as they were.
            appErrorInfo?.let {
                event.status = Status.ERROR
                event.extraParams.run {
                    errorCodeApp = appErrorInfo.errorCode
                    // this. is needed here because the parameter shares the property's name.
                    // Without it, the assignment would target the parameter, which cannot be
                    // reassigned.
                    this.appErrorInfo = appErrorInfo
                }
            }

            // This branch runs independently of the one above, so a backend-only call still sets
            // the status to ERROR.
            backendErrorInfo?.let {
                event.status = Status.ERROR
                event.extraParams.run {
                    this.backendErrorInfo = backendErrorInfo
                    errorCodeBackend = backendErrorInfo.errorCode
                }
            }
            // Returns the same instance it was given, not a copy, so callers may ignore the
            // result.
            return event
        }

        /**
         * In this factory and the ones below, each defaulted parameter is optional from Java,
         * dropped from the end one at a time.
         */
        @JvmStatic
        @JvmOverloads
        fun appStartEvent(
            isFirstRun: Boolean,
            appErrorInfo: AppErrorInfo? = null,
            backendErrorInfo: BackendErrorInfo? = null,
        ): Event {
            val event =
                Event(EventType.ACTION, EventName.START)
            event.extraParams.run {
                // first holds the caller's flag as given; nothing here works out whether this is
                // the first run.
                first = isFirstRun
            }
            // The helper runs only when at least one error object is present. With both null, the
            // event keeps whatever status Event's constructor set. The helper's result is
            // discarded because it mutates event directly. Every factory below repeats this
            // pattern.
            if (listOf(appErrorInfo, backendErrorInfo).any { it != null }) {
                errorEvent(
                    event,
                    appErrorInfo,
                    backendErrorInfo,
                )
            }
            return event
        }

        @JvmStatic
        fun backendErrorEvent(
            event: Event,
            backendErrorInfo: BackendErrorInfo? = null,
        ): Event {
            backendErrorInfo?.let {
                event.status = Status.ERROR
                event.extraParams.run {
                    this.backendErrorInfo = backendErrorInfo
                    errorCodeBackend = backendErrorInfo.errorCode
                }
            }
            return event
        }

        /**
         * Because the defaulted contentType and contentId sit before the required state, Java
         * overloads drop defaults from the end. So the shortest Java form is castEvent(castType,
         * state), and there is no form that omits only contentType.
         */
        @JvmStatic
        @JvmOverloads
        fun castEvent(
            castType: ExtraParams.CastType,
            contentType: Int? = null,
            contentId: String? = null,
            state: Boolean,
            appErrorInfo: AppErrorInfo? = null,
            backendErrorInfo: BackendErrorInfo? = null,
        ): Event {
            val event =
                Event(EventType.ACTION, EventName.CAST)
            event.extraParams.run {
                this.castType = castType
                // contentType and contentId are assigned even when null, so a null argument
                // overwrites any default in extraParams. deeplinkEvent, by contrast, skips null
                // arguments.
                this.contentType = contentType
                this.contentId = contentId
                this.state = state
            }
            if (listOf(appErrorInfo, backendErrorInfo).any { it != null }) {
                errorEvent(
                    event,
                    appErrorInfo,
                    backendErrorInfo,
                )
            }
            return event
        }

        @JvmStatic
        @JvmOverloads
        fun deeplinkEvent(
            contentType: Int? = null,
            contentId: String? = null,
            viewId: Int? = null,
            categoryId: Int? = null,
            packetId: String? = null,
            appErrorInfo: AppErrorInfo? = null,
            backendErrorInfo: BackendErrorInfo? = null,
        ): Event {
            val event =
                Event(EventType.ACTION, EventName.DEEPLINK)
            // Only non-null arguments are written, so each omitted field keeps its ExtraParams
            // default rather than being set to null.
            contentType?.let { event.extraParams.contentType = contentType }
            contentId?.let { event.extraParams.contentId = contentId }
            viewId?.let { event.extraParams.viewId = viewId }
            categoryId?.let { event.extraParams.categoryId = categoryId }
            packetId?.let { event.extraParams.packetId = packetId }
            if (listOf(appErrorInfo, backendErrorInfo).any { it != null }) {
                errorEvent(
                    event,
                    appErrorInfo,
                    backendErrorInfo,
                )
            }
            return event
        }

        @JvmStatic
        @JvmOverloads
        fun deleteAccountConfirmEvent(
            appErrorInfo: AppErrorInfo? = null,
            backendErrorInfo: BackendErrorInfo? = null,
        ): Event {
            val event =
                Event(EventType.ACTION, EventName.DELETE_ACCOUNT_CONFIRM)
            if (listOf(appErrorInfo, backendErrorInfo).any { it != null }) {
                errorEvent(
                    event,
                    appErrorInfo,
                    backendErrorInfo,
                )
            }
            return event
        }

        @JvmStatic
        @JvmOverloads
        fun deleteAccountStartEvent(
            appErrorInfo: AppErrorInfo? = null,
            backendErrorInfo: BackendErrorInfo? = null,
        ): Event {
            val event =
                Event(EventType.ACTION, EventName.DELETE_ACCOUNT)
            if (listOf(appErrorInfo, backendErrorInfo).any { it != null }) {
                errorEvent(
                    event,
                    appErrorInfo,
                    backendErrorInfo,
                )
            }
            return event
        }

        @JvmStatic
        @JvmOverloads
        fun downloadEvent(
            contentId: String,
            downloadStatus: ExtraParams.DownloadStatus,
            appErrorInfo: AppErrorInfo? = null,
            backendErrorInfo: BackendErrorInfo? = null,
        ): Event {
            val event =
                Event(EventType.ACTION, EventName.DOWNLOAD)
            event.extraParams.run {
                this.contentId = contentId
                this.downloadStatus = downloadStatus
            }
            if (listOf(appErrorInfo, backendErrorInfo).any { it != null }) {
                errorEvent(
                    event,
                    appErrorInfo,
                    backendErrorInfo,
                )
            }
            return event
        }

        @JvmStatic
        @JvmOverloads
        fun genericError(
            appErrorInfo: AppErrorInfo? = null,
            backendErrorInfo: BackendErrorInfo? = null,
        ): Event {
            val event =
                Event(EventType.ERROR, EventName.GENERIC_ERROR)
            if (listOf(appErrorInfo, backendErrorInfo).any { it != null }) {
                errorEvent(
                    event,
                    appErrorInfo,
                    backendErrorInfo,
                )
            }
            return event
        }

        @JvmStatic
        @JvmOverloads
        fun loginEvent(
            loginType: ExtraParams.AccountType,
            appErrorInfo: AppErrorInfo? = null,
            backendErrorInfo: BackendErrorInfo? = null,
        ): Event {
            val event =
                Event(EventType.ACTION, EventName.LOGIN)
            event.extraParams.run {
                // Login stores its account type in loginType. The registration factories store
                // theirs in registerType instead.
                this.loginType = loginType
            }
            if (listOf(appErrorInfo, backendErrorInfo).any { it != null }) {
                errorEvent(
                    event,
                    appErrorInfo,
                    backendErrorInfo,
                )
            }
            return event
        }

        @JvmStatic
        @JvmOverloads
        fun logoutEvent(
            appErrorInfo: AppErrorInfo? = null,
            backendErrorInfo: BackendErrorInfo? = null,
        ): Event {
            val event =
                Event(EventType.ACTION, EventName.LOGOUT)
            if (listOf(appErrorInfo, backendErrorInfo).any { it != null }) {
                errorEvent(
                    event,
                    appErrorInfo,
                    backendErrorInfo,
                )
            }
            return event
        }

        @JvmStatic
        @JvmOverloads
        fun mainPageListEvent(
            listIndex: Int,
            elementIndex: Int,
            appErrorInfo: AppErrorInfo? = null,
            backendErrorInfo: BackendErrorInfo? = null,
        ): Event {
            val event =
                Event(EventType.ACTION, EventName.MAIN_PAGE_LIST)
            event.extraParams.run {
                // The arguments are stored under different field names: listIndex goes to
                // placeType and elementIndex goes to placeValue. For example, listIndex 2 with
                // elementIndex 5 gives placeType 2 and placeValue 5, with no conversion.
                this.placeType = listIndex
                this.placeValue = elementIndex
            }
            if (listOf(appErrorInfo, backendErrorInfo).any { it != null }) {
                errorEvent(
                    event,
                    appErrorInfo,
                    backendErrorInfo,
                )
            }
            return event
        }

        @JvmStatic
        @JvmOverloads
        fun navigationEvent(
            viewId: Int,
            source: Int? = null,
            navigationBack: Boolean? = null,
            categoryId: Int? = null,
            contentType: Int? = null,
            contentId: String? = null,
            packetId: String? = null,
            loginType: ExtraParams.AccountType? = null,
            appErrorInfo: AppErrorInfo? = null,
            backendErrorInfo: BackendErrorInfo? = null,
        ): Event {
            // Navigation is the only factory typed VIEW. viewId is required and always written;
            // all the other fields are written only when supplied.
            val event =
                Event(EventType.VIEW, EventName.NAVIGATION)
            event.extraParams.run {
                this.viewId = viewId
            }
            // Only null is skipped, so navigationBack = false is still written into extraParams.
            navigationBack?.let { event.extraParams.navigationBack = navigationBack }
            source?.let { event.extraParams.source = source }
            categoryId?.let { event.extraParams.categoryId = categoryId }
            contentType?.let { event.extraParams.contentType = contentType }
            contentId?.let { event.extraParams.contentId = contentId }
            packetId?.let { event.extraParams.packetId = packetId }
            // loginType is optional here, unlike in loginEvent, so a navigation event carries it
            // only when the caller passes it.
            loginType?.let { event.extraParams.loginType = loginType }
            if (listOf(appErrorInfo, backendErrorInfo).any { it != null }) {
                errorEvent(
                    event,
                    appErrorInfo,
                    backendErrorInfo,
                )
            }
            return event
        }

        @JvmStatic
        @JvmOverloads
        fun notificationsEvent(
            state: Boolean,
            appErrorInfo: AppErrorInfo? = null,
            backendErrorInfo: BackendErrorInfo? = null,
        ): Event {
            val event =
                Event(EventType.ACTION, EventName.NOTIFICATIONS)
            event.extraParams.run {
                // The same state field holds the boolean for cast, notifications, offline,
                // subscription, to-watch and transboundary events. What true means depends on the
                // event name.
                this.state = state
            }
            if (listOf(appErrorInfo, backendErrorInfo).any { it != null }) {
                errorEvent(
                    event,
                    appErrorInfo,
                    backendErrorInfo,
                )
            }
            return event
        }

        @JvmStatic
        @JvmOverloads
        fun offlineEvent(
            state: Boolean,
            appErrorInfo: AppErrorInfo? = null,
            backendErrorInfo: BackendErrorInfo? = null,
        ): Event {
            val event =
                Event(EventType.ACTION, EventName.OFFLINE)
            event.extraParams.run {
                // The state argument is copied as given; this code does not check connectivity.
                this.state = state
            }
            if (listOf(appErrorInfo, backendErrorInfo).any { it != null }) {
                errorEvent(
                    event,
                    appErrorInfo,
                    backendErrorInfo,
                )
            }
            return event
        }

        @JvmStatic
        @JvmOverloads
        fun packetResignationEvent(
            packetId: String,
            appErrorInfo: AppErrorInfo? = null,
            backendErrorInfo: BackendErrorInfo? = null,
        ): Event {
            val event =
                Event(EventType.ACTION, EventName.PACKET_RESIGNATION)
            event.extraParams.run {
                // packetId is a required String here but optional in the deeplink and navigation
                // factories.
                this.packetId = packetId
            }
            if (listOf(appErrorInfo, backendErrorInfo).any { it != null }) {
                errorEvent(
                    event,
                    appErrorInfo,
                    backendErrorInfo,
                )
            }
            return event
        }

        @JvmStatic
        @JvmOverloads
        fun plusConnectEvent(
            appErrorInfo: AppErrorInfo? = null,
            backendErrorInfo: BackendErrorInfo? = null,
        ): Event {
            val event =
                Event(EventType.ACTION, EventName.PLUS_CONNECTED)
            if (listOf(appErrorInfo, backendErrorInfo).any { it != null }) {
                errorEvent(
                    event,
                    appErrorInfo,
                    backendErrorInfo,
                )
            }
            return event
        }

        @JvmStatic
        @JvmOverloads
        fun plusDisconnectEvent(
            appErrorInfo: AppErrorInfo? = null,
            backendErrorInfo: BackendErrorInfo? = null,
        ): Event {
            val event =
                Event(EventType.ACTION, EventName.PLUS_DISCONNECTED)
            if (listOf(appErrorInfo, backendErrorInfo).any { it != null }) {
                errorEvent(
                    event,
                    appErrorInfo,
                    backendErrorInfo,
                )
            }
            return event
        }

        @JvmStatic
        @JvmOverloads
        fun purchaseEvent(
            purchaseStep: ExtraParams.PurchaseStep? = null,
            paymentOption: String? = null,
            productId: String? = null,
            contentId: String? = null,
            contentType: Int? = null,
            purchaseOffer: String? = null,
            orderId: String? = null,
            appErrorInfo: AppErrorInfo? = null,
            backendErrorInfo: BackendErrorInfo? = null,
        ): Event {
            val event =
                Event(EventType.ACTION, EventName.PURCHASE)
            // Every purchase field is optional and written only when non-null. The fields are
            // independent, so the order of these assignments does not affect the result.
            purchaseStep?.let { event.extraParams.purchaseStep = purchaseStep }
            purchaseOffer?.let { event.extraParams.purchaseOffer = purchaseOffer }
            paymentOption?.let { event.extraParams.paymentOption = paymentOption }
            orderId?.let { event.extraParams.orderId = orderId }
            productId?.let { event.extraParams.productId = productId }
            contentId?.let { event.extraParams.contentId = contentId }
            contentType?.let { event.extraParams.contentType = contentType }
            if (listOf(appErrorInfo, backendErrorInfo).any { it != null }) {
                errorEvent(
                    event,
                    appErrorInfo,
                    backendErrorInfo,
                )
            }
            return event
        }

        @JvmStatic
        @JvmOverloads
        fun registerEndEvent(
            regType: ExtraParams.AccountType,
            appErrorInfo: AppErrorInfo? = null,
            backendErrorInfo: BackendErrorInfo? = null,
        ): Event {
            val event =
                Event(EventType.ACTION, EventName.REGISTER_END)
            event.extraParams.run {
                // Register end and start (below) both write the same registerType field, so the
                // two events differ only in name.
                this.registerType = regType
            }
            if (listOf(appErrorInfo, backendErrorInfo).any { it != null }) {
                errorEvent(
                    event,
                    appErrorInfo,
                    backendErrorInfo,
                )
            }
            return event
        }

        @JvmStatic
        @JvmOverloads
        fun registerStartEvent(
            regType: ExtraParams.AccountType,
            appErrorInfo: AppErrorInfo? = null,
            backendErrorInfo: BackendErrorInfo? = null,
        ): Event {
            val event =
                Event(EventType.ACTION, EventName.REGISTER_START)
            event.extraParams.run {
                this.registerType = regType
            }
            if (listOf(appErrorInfo, backendErrorInfo).any { it != null }) {
                errorEvent(
                    event,
                    appErrorInfo,
                    backendErrorInfo,
                )
            }
            return event
        }

        @JvmStatic
        @JvmOverloads
        fun searchEvent(
            phrase: String,
            appErrorInfo: AppErrorInfo? = null,
            backendErrorInfo: BackendErrorInfo? = null,
        ): Event {
            val event =
                Event(EventType.ACTION, EventName.SEARCH)
            event.extraParams.run {
                // The phrase is stored exactly as passed, with no trimming or empty-string check.
                // An empty phrase is recorded as is.
                this.searchedPhrase = phrase
            }
            if (listOf(appErrorInfo, backendErrorInfo).any { it != null }) {
                errorEvent(
                    event,
                    appErrorInfo,
                    backendErrorInfo,
                )
            }
            return event
        }

        @JvmStatic
        @JvmOverloads
        fun subscribeCategoryEvent(
            categoryId: Int,
            state: Boolean,
            appErrorInfo: AppErrorInfo? = null,
            backendErrorInfo: BackendErrorInfo? = null,
        ): Event {
            val event =
                Event(EventType.ACTION, EventName.CATEGORY_SUBSCRIBE)
            event.extraParams.run {
                // Both fields are required, so a subscription event always carries a category and
                // a state.
                this.categoryId = categoryId
                this.state = state
            }
            if (listOf(appErrorInfo, backendErrorInfo).any { it != null }) {
                errorEvent(
                    event,
                    appErrorInfo,
                    backendErrorInfo,
                )
            }
            return event
        }

        @JvmStatic
        @JvmOverloads
        fun toWatchEvent(
            contentId: String,
            state: Boolean,
            appErrorInfo: AppErrorInfo? = null,
            backendErrorInfo: BackendErrorInfo? = null,
        ): Event {
            val event =
                Event(EventType.ACTION, EventName.MEDIA_TO_WATCH)
            event.extraParams.run {
                // contentId is a required, non-null String here, whereas cast and purchase accept
                // null.
                this.contentId = contentId
                this.state = state
            }
            if (listOf(appErrorInfo, backendErrorInfo).any { it != null }) {
                errorEvent(
                    event,
                    appErrorInfo,
                    backendErrorInfo,
                )
            }
            return event
        }

        @JvmStatic
        @JvmOverloads
        fun transboundaryEvent(
            state: Boolean,
            appErrorInfo: AppErrorInfo? = null,
            backendErrorInfo: BackendErrorInfo? = null,
        ): Event {
            val event =
                Event(EventType.ACTION, EventName.TRANSBOUNDARY)
            event.extraParams.run {
                // Like the offline and notifications factories, this records only the boolean
                // state alongside its event name.
                this.state = state
            }
            if (listOf(appErrorInfo, backendErrorInfo).any { it != null }) {
                errorEvent(
                    event,
                    appErrorInfo,
                    backendErrorInfo,
                )
            }
            return event
        }
    }
}
