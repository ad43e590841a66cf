/*
 * Runs a public method by reflection on a fresh worker thread and lets the caller stop waiting
 * after timeoutMillis. execute and executeStatic repeat timed-out attempts up to retries more
 * times while the calling thread is not interrupted. runInThread starts an ExecutorThread, joins
 * it and marks the Result as timed out if the worker is still alive; the worker fills Result.value
 * or Result.error.
 */
package pl.prinodex.commonutils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class DeadlockSafeMethodExecutor {
    private int timeoutMillis = 2000;
    /**
     * Extra attempts after a timeout: with the default 1 a call runs at most twice, and 0 or less
     * gives a single attempt.
     */
    private int retries = 1;

    /**
     * Filled by the worker thread and read by the caller once join returns; timedOut is set only
     * by runInThread.
     */
    public class Result {
        public boolean timedOut;
        public Exception error;
        public Object value;
    }

    public Result executeStatic(Class<?> clazz, String methodName, Object... args) {
        Result result;
        int retryNo = 0;

        // ++retryNo runs only after a timeout without interruption; with retries = 1 the first
        // timeout makes retryNo 1 (≤ 1, retry) and the second makes it 2, returning the timed-out
        // result.
        do {
            result = runInThread(clazz, null, methodName, args);

        } while (result.timedOut && !Thread.currentThread().isInterrupted() && ++retryNo <= retries);

        return result;
    }

    public void setRetries(int retries) {
        this.retries = retries;
    }

    public void setTimeout(int timeoutMillis) {
        this.timeoutMillis = timeoutMillis;
    }

    public Result execute(Object object, String methodName, Object... args) {
        Result result;
        int retryNo = 0;

        do {
            result = runInThread(null, object, methodName, args);

        } while (result.timedOut && !Thread.currentThread().isInterrupted() && ++retryNo <= retries);

        return result;
    }

    private Result runInThread(Class<?> clazz, Object object, String methodName, Object... args) {
        Result result = new Result();
        Thread thread = new ExecutorThread(result, clazz, object, methodName, args);
        thread.start();
        try {
            // join(0) waits without a limit, so setTimeout(0) turns the timeout off.
            thread.join(timeoutMillis);
        } catch (InterruptedException e) {
            // Restoring the interrupt flag makes the retry loops in execute and executeStatic stop
            // after this attempt.
            Thread.currentThread().interrupt();
        }
        // A timed-out worker is only interrupted, not stopped; it keeps running if the method
        // ignores interrupts.
        if (thread.isAlive()) {
            result.timedOut = true;
            thread.interrupt();
        }
        return result;
    }

    private class ExecutorThread extends Thread {
        private Result result;
        private Class<?> clazz;
        private Object object;
        private String methodName;
        private Object[] args;

        public ExecutorThread(Result result, Class<?> clazz, Object object, String methodName, Object... args) {

            // exactly one of clazz and object must be given
            if (clazz == null ^ object == null) {
                // A null methodName also throws; both checks throw on the calling thread before
                // any thread starts.
                if (methodName == null)
                    throw new RuntimeException();
            } else {
                throw new RuntimeException();
            }

            this.result = result;
            this.clazz = clazz;
            this.object = object;
            this.methodName = methodName;
            this.args = args;
        }

        @Override
        public void run() {
            Class<?>[] signatures = null;

            if (args != null) {
                // Parameter types are the arguments' exact runtime classes, so a String argument
                // finds exec(String), but an Integer does not match an int parameter and a String
                // does not match an Object parameter.
                signatures = new Class<?>[args.length];
                for (int i = 0; i < signatures.length; i++) {
                    if (args[i] != null)
                        signatures[i] = args[i].getClass();
                }
            }

            try {
                Method method;

                // getMethod sees only public methods, inherited ones included; a null args array
                // is looked up and invoked as no arguments.
                if (object == null)
                    method = clazz.getMethod(methodName, signatures);
                else
                    method = object.getClass().getMethod(methodName, signatures);

                // For a static method object is null, which invoke ignores.
                result.value = method.invoke(object, args);

            } catch (NoSuchMethodException e) {
                result.error = e;

            } catch (IllegalAccessException e) {
                result.error = e;

            } catch (IllegalArgumentException e) {
                result.error = e;

            } catch (InvocationTargetException e) {
                // InvocationTargetException wraps whatever the invoked method threw; any other
                // throwable ends the worker with value and error both left null.
                result.error = e;

            }
        }
    }
}
