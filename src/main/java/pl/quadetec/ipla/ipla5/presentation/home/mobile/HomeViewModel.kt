/*
 * Loads home page recommendations from the use case, PAGE_SIZE at a time, and exposes them to a
 * view through LiveData fields, together with the screen state and error text. init stores the
 * source view id and forces a first load. loadData reloads only when nothing is shown yet or
 * isStale reports the data old. loadMore fetches further rows based on everything loaded so far,
 * which is kept in loadedRecommendations. Failures go to errorController along with a navigation
 * event built from viewId and sourceViewId.
 */
package pl.quadetec.ipla.ipla5.presentation.home.mobile

import androidx.lifecycle.MutableLiveData
import javax.inject.Inject
import pl.prinodex.appevents.models.Event
import pl.quadetec.ipla.ipla5.core.error.ErrorController
import app.core.events.AppEventReporter as AppEventsController
import pl.quadetec.ipla.ipla5.core.livedata.SingleLiveEvent
import pl.quadetec.ipla.ipla5.core.rx.SchedulerProvider
import pl.quadetec.ipla.ipla5.domain.recommendation.GetHomePageRecommendationsUseCase
import pl.quadetec.ipla.ipla5.presentation.model.recommendation.Recommendation
import pl.quadetec.ipla.ipla5.presentation.shared.base.BaseViewModel

class HomeViewModel @Inject constructor(private val getRecommendationsUseCase: GetHomePageRecommendationsUseCase,
                                        private val errorController: ErrorController,
                                        private val appEvents: AppEventsController) : BaseViewModel() {

    val viewId = 0

    val screenState = MutableLiveData<HomeViewModel.ScreenState>()

    val recommendations = MutableLiveData<List<Recommendation>>()

    val errorMessage = MutableLiveData<String>()

    val loadMoreRowsError = SingleLiveEvent<Void>()

    val addRecommendations = SingleLiveEvent<List<Recommendation>>()

    /**
     * Accumulated list: handleSuccess replaces it and handleLoadMoreSuccess extends it. loadMore
     * returns early while it is null, so paging needs a completed full load first.
     */
    private var loadedRecommendations: List<Recommendation>? = null

    enum class ScreenState {
        LOADING, CONTENT, NO_ITEMS, ERROR
    }

    private fun navigationEvent(): Event = appEvents.createNavigationEvent(viewId, sourceViewId)

    private fun sendNavigationEvent() = appEvents.sendNavigationEvent(viewId, sourceViewId)

    override fun init(sourceViewId: Int) {
        this.sourceViewId = sourceViewId
        loadRecommendations(true)
    }

    fun loadData() = loadRecommendations(false)

    fun loadMore() {
        val recommendations = loadedRecommendations ?: return
        disposables.add(getRecommendationsUseCase.getMoreRecommendations(recommendations, PAGE_SIZE)
                .a(SchedulerProvider.applySchedulers())
                .b(::handleLoadMoreSuccess, ::handleLoadMoreError))
    }

    fun loadRecommendations(force: Boolean) {
        // Reload when forced, when nothing is loaded yet or when the loaded data is stale
        if (force || recommendations.value == null || isStale(STALE_THRESHOLD)) {
            disposables.add(getRecommendationsUseCase.getRecommendations(PAGE_SIZE)
                    .a(SchedulerProvider.applySchedulers())
                    .g { screenState.value = HomeViewModel.ScreenState.LOADING }
                    .b(::handleSuccess, ::handleError))
        }
    }

    private fun handleSuccess(recommendations: List<Recommendation>) {
        sendNavigationEvent()
        screenState.value = HomeViewModel.ScreenState.CONTENT
        // Both fields get the same list, so a later loadMore continues from this result. A reload
        // also drops any rows appended earlier.
        loadedRecommendations = recommendations
        this.recommendations.value = recommendations
        hideProgress()
    }

    /**
     * Screen state and the loaded list are left unchanged, so a later loadMore asks again from the
     * same point.
     */
    private fun handleLoadMoreError(throwable: Throwable) {
        loadMoreRowsError.call()
        errorController.handleError(throwable, navigationEvent())
    }

    private fun handleLoadMoreSuccess(recommendations: List<Recommendation>) {
        // orEmpty covers a null list. With 5 rows loaded and 5 more returned, 10 are kept, but
        // only the new 5 are posted.
        loadedRecommendations = loadedRecommendations.orEmpty() + recommendations
        addRecommendations.value = recommendations
    }

    private fun handleError(throwable: Throwable) {
        // The ERROR screen is used only when nothing was ever shown. Otherwise the old content
        // stays visible as CONTENT and the failure appears only through errorMessage.
        if (recommendations.value == null) {
            screenState.value = HomeViewModel.ScreenState.ERROR
        } else {
            screenState.value = HomeViewModel.ScreenState.CONTENT
        }
        errorController.handleError(throwable, navigationEvent())
        errorMessage.value = errorController.getErrorMessage(throwable)
    }

    companion object {
        const val PAGE_SIZE = 5
        const val STALE_THRESHOLD = 30
    }

}
