/*
 * Runs TaskChain over small task doubles and checks three things: the order tasks run in, the
 * success flag given to the result callback, and how often a failing task is retried. StepTask
 * appends its title to a synchronized log on every attempt and fails its first N attempts.
 * slowTask sleeps 100 ms, then logs and succeeds. runChain starts a chain, waits for its single
 * end report and returns the success flag, and the log's order then shows which tasks ran and in
 * what sequence.
 */
package pl.quadetec.ipla.General.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import pl.quadetec.ipla.General.loaders2.Task;

/**
 * The rules the start-up chain rests on: required tasks run one after
 * another before the optional ones, a failed critical task ends the start with failure, a failed
 * non-critical task does not, and a failing task is tried up to three times when it asks to be
 * retried.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskChainTest {

    /** Records each run; fails its first {@code failures} attempts. */
    static final class StepTask extends Task {
        final String title;
        final boolean required;
        final boolean criticalTask;
        final boolean retry;
        final int failures;
        final List<String> log;
        /**
         * Counts attempts across retries and is read by the test once the chain has ended.
         */
        final AtomicInteger attempts = new AtomicInteger();

        StepTask(String title, boolean required, boolean critical, boolean retry, int failures, List<String> log) {
            this.title = title;
            this.required = required;
            this.criticalTask = critical;
            this.retry = retry;
            this.failures = failures;
            this.log = log;
        }

        @Override
        public String getTitle() {
            return title;
        }

        @Override
        public boolean isRequired() {
            return required;
        }

        @Override
        public boolean isCritical() {
            return criticalTask;
        }

        @Override
        public boolean execute() {
            // Succeeds once the attempt number exceeds failures. With failures 1, attempt 1
            // returns false and attempt 2 true; with 0, every attempt succeeds.
            int attempt = attempts.incrementAndGet();
            log.add(title);
            return attempt > failures;
        }

        @Override
        public boolean shouldRetry() {
            return retry;
        }
    }

    /**
     * Starts a chain over the tasks in the given order and blocks until onFinished is called,
     * failing after 10 seconds. The extra 200 ms sleep gives a late second onFinished time to
     * arrive, so the single-call assertion can catch it. Returns the last reported success flag.
     */
    private static Boolean runChain(Task... tasks) throws InterruptedException {
        final CountDownLatch done = new CountDownLatch(1);
        final Boolean[] result = new Boolean[1];
        final AtomicInteger calls = new AtomicInteger();
        new TaskChain(Arrays.asList(tasks), new ResultCallback() {
            @Override
            public void onFinished(boolean success) {
                calls.incrementAndGet();
                result[0] = success;
                done.countDown();
            }
        }).start();
        assertTrue("the chain reports its end", done.await(10, TimeUnit.SECONDS));
        Thread.sleep(200);
        assertEquals("the end is reported once", 1, calls.get());
        return result[0];
    }

    @Test
    public void requiredTasksRunInOrderBeforeTheOptionalOnes() throws InterruptedException {
        List<String> log = Collections.synchronizedList(new ArrayList<String>());
        StepTask config = new StepTask("config", true, true, false, 0, log);
        StepTask optional = new StepTask("watched", false, false, false, 0, log);
        StepTask login = new StepTask("login", true, false, false, 0, log);

        // The optional task is listed between the two required ones, yet it must run last, after
        // config and login in their listed order.
        assertTrue(runChain(config, optional, login));

        assertEquals(Arrays.asList("config", "login", "watched"), log);
    }

    @Test
    public void failedCriticalTaskEndsTheStartWithFailure() throws InterruptedException {
        List<String> log = Collections.synchronizedList(new ArrayList<String>());
        StepTask config = new StepTask("config", true, true, false, 1, log);
        StepTask login = new StepTask("login", true, false, false, 0, log);
        StepTask optional = new StepTask("watched", false, false, false, 0, log);

        // config fails with retry off and is critical, so only its single attempt is logged and
        // neither login nor the optional task runs.
        assertFalse(runChain(config, login, optional));

        assertEquals(Collections.singletonList("config"), log);
    }

    @Test
    public void failedNonCriticalTasksDoNotStopTheStart() throws InterruptedException {
        List<String> log = Collections.synchronizedList(new ArrayList<String>());
        StepTask cache = new StepTask("cache", true, false, false, 1, log);
        StepTask config = new StepTask("config", true, true, false, 0, log);
        StepTask services = new StepTask("services", false, false, false, 1, log);

        // cache fails but is not critical, and services fails but is optional and not critical.
        // All three still run, and the chain reports success.
        assertTrue(runChain(cache, config, services));

        assertEquals(Arrays.asList("cache", "config", "services"), log);
    }

    @Test
    public void failedCriticalOptionalTaskFailsTheStart() throws InterruptedException {
        List<String> log = Collections.synchronizedList(new ArrayList<String>());
        StepTask config = new StepTask("config", true, true, false, 0, log);
        StepTask preload = new StepTask("preload", false, true, false, 1, log);

        // An optional task marked critical fails the whole start when it fails, just like a
        // required critical one.
        assertFalse(runChain(config, preload));
    }

    /** An optional task that takes a while, so another optional one ends first. */
    private static Task slowTask(final String title, final List<String> log) {
        return new Task() {
            @Override
            public String getTitle() {
                return title;
            }

            @Override
            public boolean isRequired() {
                return false;
            }

            @Override
            public boolean isCritical() {
                return false;
            }

            @Override
            public boolean execute() {
                // An interrupted sleep ends the task with failure and logs nothing.
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    return false;
                }
                log.add(title);
                return true;
            }

            @Override
            public boolean shouldRetry() {
                return false;
            }
        };
    }

    @Test
    public void failedCriticalOptionalTaskIsNotFollowedByASuccess() throws InterruptedException {
        List<String> log = Collections.synchronizedList(new ArrayList<String>());
        StepTask config = new StepTask("config", true, true, false, 0, log);
        StepTask preload = new StepTask("preload", false, true, false, 1, log);

        // The slow optional task succeeds about 100 ms after preload has failed. runChain's
        // single-report check shows that this success brings no second, successful report.
        assertFalse(runChain(config, preload, slowTask("watched", log)));
    }

    @Test
    public void optionalTasksOfOneTitleAreAllAwaited() throws InterruptedException {
        List<String> log = Collections.synchronizedList(new ArrayList<String>());
        StepTask config = new StepTask("config", true, true, false, 0, log);
        StepTask first = new StepTask("watched", false, false, false, 0, log);

        final List<String> atEnd = new ArrayList<>();
        final CountDownLatch done = new CountDownLatch(1);
        new TaskChain(Arrays.asList(config, first, slowTask("watched", log)), new ResultCallback() {
            @Override
            public void onFinished(boolean success) {
                // The log is copied inside the callback. Getting three entries shows the slow
                // watched task had finished before the end was reported, even though a task with
                // the same title had ended earlier.
                atEnd.addAll(log);
                done.countDown();
            }
        }).start();
        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertEquals(Arrays.asList("config", "watched", "watched"), atEnd);
    }

    @Test
    public void failingTaskIsTriedAtMostThreeTimesWhenItAsksForRetry() throws InterruptedException {
        List<String> log = Collections.synchronizedList(new ArrayList<String>());
        // rules fails its first five attempts, so with retry on it fails all three tries and the
        // chain fails.
        StepTask rules = new StepTask("rules", true, true, true, 5, log);
        assertFalse(runChain(rules));
        assertEquals(3, rules.attempts.get());

        // Fails once, then succeeds on the second of the allowed tries.
        StepTask clientId = new StepTask("client id", true, true, true, 1, new ArrayList<String>());
        assertTrue(runChain(clientId));
        assertEquals(2, clientId.attempts.get());

        // With retry off, one failure is final after a single attempt.
        StepTask noRetry = new StepTask("config", true, true, false, 1, new ArrayList<String>());
        assertFalse(runChain(noRetry));
        assertEquals(1, noRetry.attempts.get());
    }
}
