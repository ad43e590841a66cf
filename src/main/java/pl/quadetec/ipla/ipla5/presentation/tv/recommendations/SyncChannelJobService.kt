/*
 * Keeps TV home-screen recommendation channels in sync as a periodic background job. schedule
 * registers a persisted six-hourly job on Android O and later. Each run subscribes to the
 * recommendations use case, passing callbacks built on this service together with the job
 * parameters. Those callbacks reach the private steps through the companion entry points: first
 * the leading recommendation gets the default id, then channels and their programs are written.
 * Subscriptions are held in one CompositeDisposable for the service's lifetime.
 */
package pl.quadetec.ipla.ipla5.presentation.tv.recommendations

import android.app.job.JobInfo
import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.app.job.JobService
import android.content.ComponentName
import android.content.Context
import android.os.Build
import androidx.tvprovider.media.tv.TvContractCompat
import dagger.android.AndroidInjection
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import pl.quadetec.ipla.ipla5.common.rx.SchedulerProvider
import pl.quadetec.ipla.ipla5.domain.recommendation.GetHomeScreenRecommendationsUseCase
import pl.quadetec.ipla.ipla5.presentation.model.recommendation.Recommendation
import s.a.c_2

class SyncChannelJobService : JobService() {

    private val disposables = CompositeDisposable()

    @Inject
    lateinit var getRecommendationsUseCase: GetHomeScreenRecommendationsUseCase

    override fun onCreate() {
        // Injection runs before super.onCreate, so getRecommendationsUseCase is set before any job
        // can start.
        AndroidInjection.inject(this)
        super.onCreate()
    }

    override fun onStartJob(params: JobParameters?): Boolean {
        disposables.b(getRecommendationsUseCase.execute()
            .v(AddDefaultRecommendationMapper(this))
            .f(HandleRecommendationsConsumer(this))
            .a(SchedulerProvider.applySchedulers())
            .b(
                RecommendationsSuccessHandler(this, params),
                RecommendationsErrorHandler(this, params)
            )
        )
        // Returning true tells the system the work goes on asynchronously, so the job counts as
        // running until it is finished or stopped.
        return true
    }

    /**
     * Returning true asks the system to reschedule the job when it is stopped before finishing.
     */
    override fun onStopJob(params: JobParameters?) = true.also {
        disposables.a()
    }

    companion object {

        /**
         * 1000 ms × 60 × 60 × 6 = 21,600,000 ms, so runs are six hours apart.
         */
        const val SYNC_INTERVAL = 1000L * 60 * 60 * 6
        const val DEFAULT_RECOMMENDATION_ID = "123"

        @JvmStatic
        fun schedule(context: Context) {
            // Below API 26 nothing is scheduled and this method does nothing.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val serviceName = ComponentName(context, SyncChannelJobService::class.java)
                // Job id 1 is fixed, so calling schedule again replaces the existing job instead
                // of adding a second one.
                val info = JobInfo.Builder(1, serviceName)
                    .run {
                        // A persisted job survives device reboots, which needs the boot-completed
                        // permission.
                        setPersisted(true)
                        setPeriodic(SYNC_INTERVAL)
                        setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                        build()
                    }
                val scheduler = context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
                scheduler.schedule(info)
            }
        }

        // Entry points for the stream callbacks, which cannot reach the private members directly
        @JvmStatic
        fun addDefaultRecommendationFor(service: SyncChannelJobService, rs: List<Recommendation>): List<Recommendation> {
            return service.addDefaultRecommendation(rs)
        }

        @JvmStatic
        fun handleRecommendationsFor(service: SyncChannelJobService, rs: List<Recommendation>) {
            service.handleRecommendations(rs)
        }
    }

    private fun handleRecommendations(recommendations: List<Recommendation>) {
        c_2.a("$recommendations")
        ChannelHelper.syncChannels(this, recommendations)
        for (n in recommendations) {
            // Each recommendation gets its own channel. Its programs are added under the returned
            // channel id, and the system is asked to make that channel visible on the home screen.
            val channelId = ChannelHelper.createChannel(this, n)
            ProgramHelper.addPrograms(this, channelId, n.programs)
            TvContractCompat.requestChannelBrowsable(this, channelId)
        }
    }

    // The first recommendation is replaced by a copy that carries the default id
    private fun addDefaultRecommendation(recommendations: List<Recommendation>): List<Recommendation> {
        val changedRecommendations = ArrayList<Recommendation>()
        // An empty input yields an empty list. For example, ids [a, b, c] become [123, b, c], and
        // a single [a] becomes [123]. The title, programs and type of the first item are kept.
        recommendations.firstOrNull()?.let { first ->
            changedRecommendations.add(Recommendation(DEFAULT_RECOMMENDATION_ID, first.title, first.programs, type = first.type))
            if (recommendations.size > 1) {
                changedRecommendations.addAll(recommendations.subList(1, recommendations.size))
            }
        }
        return changedRecommendations
    }
}
