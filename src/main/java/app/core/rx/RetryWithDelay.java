/*
 * Turns each value of an incoming signal stream into a timer whose delay grows per signal. Once
 * the signal count reaches MAX_RETRIES, it emits the throwable given at construction instead. The
 * count and current delay are instance fields, so one instance keeps its backoff across every
 * signal it sees and never resets it.
 */
package app.core.rx;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import timber.log.Timber;

import java.util.concurrent.TimeUnit;

public class RetryWithDelay implements Function<Observable<Object>, ObservableSource<?>> {
    private final static int INITIAL_DELAY_MILLIS = 1000;
    private static final int MAX_DELAY_MILLIS = 60000;
    private final static int MAX_RETRIES = Integer.MAX_VALUE;

    private Throwable throwable;
    private int delayMillis;
    private int retryCount;

    public RetryWithDelay(Throwable throwable) {
        this.throwable = throwable;
        this.delayMillis = 0;
        this.retryCount = 0;
    }

    @Override
    public ObservableSource<?> apply(Observable<Object> observable) throws Exception {
        return observable.flatMap((a) -> {
            if (++retryCount < MAX_RETRIES) {
                increaseDelay();
                return Observable.timer(delayMillis, TimeUnit.MILLISECONDS);
            }
            return Observable.error(throwable);
        });
    }

    // Doubles the delay on each retry, capped at MAX_DELAY_MILLIS
    private void increaseDelay() {
        if (delayMillis == 0) {
            delayMillis = INITIAL_DELAY_MILLIS;
        } else {
            // Delays run 1000, 2000, 4000, 8000, 16000, 32000 ms; the next doubling gives 64000,
            // which is cut to 60000 and stays there.
            delayMillis *= 2;
        }

        if (delayMillis > MAX_DELAY_MILLIS) {
            delayMillis = MAX_DELAY_MILLIS;
        }

        Timber.d("retryDelayMillis: %d", delayMillis);
    }
}
