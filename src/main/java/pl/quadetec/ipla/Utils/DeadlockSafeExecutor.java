/*
 * Calls a method by reflection on a new thread and waits at most timeoutMillis per attempt for it
 * to finish. executeStatic and executeOn retry timed-out attempts up to maxRetries extra times,
 * and stop early when the calling thread is interrupted. The worker writes its return value or
 * exception into the ExecutionResult that runWithTimeout returns. On a timeout the worker is
 * interrupted but not stopped, so it may still write to that object later.
 */
package pl.quadetec.ipla.Utils;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class DeadlockSafeExecutor {
	/**
	 * Join timeout per attempt, in milliseconds; a value of 0 makes join wait without limit.
	 */
	private int timeoutMillis = 2000;
	/**
	 * Retries after the first attempt, so with 1 there are at most two attempts.
	 */
	private int maxRetries = 1;

	public ExecutionResult executeStatic(Class<?> targetClass, String method, Object... args) {
		ExecutionResult result = null;
		int retries = 0;
		do {
			result = runWithTimeout(targetClass, null, method, args);
			retries++;
		} while(result.timedOut && !Thread.currentThread().isInterrupted() && retries <= maxRetries);

		// A success that needed more than one attempt is reported through AppUtils.logException,
		// together with the attempt count.
		if(!result.timedOut && retries > 1)
			AppUtils.logException("deadlock_safe_execute_retry_success | retries: " + retries, new Exception());
		return result;
	}

	public void setTimeout(int timeout) {
		this.timeoutMillis = timeout;
	}

	public ExecutionResult executeOn(Object objOnWhichToExecute, String method, Object... args) {
		ExecutionResult result = null;
		int retries = 0;
		do {
			result = runWithTimeout(null, objOnWhichToExecute, method, args);
			retries++;
		} while(result.timedOut && !Thread.currentThread().isInterrupted() && retries <= maxRetries);

		if(!result.timedOut && retries > 1)
			AppUtils.logException("deadlock_safe_execute_retry_success | retries: " + retries, new Exception());
		return result;
	}

	private ExecutionResult runWithTimeout(final Class<?> targetClass, final Object objOnWhichToExecute,
        final String method, final Object... args)
	{
		final ExecutionResult result = new ExecutionResult();
		final InvocationThread thread = new InvocationThread(result, targetClass, objOnWhichToExecute, method, args);
		thread.start();

		try {
			thread.join(timeoutMillis);
		} catch (InterruptedException igored) {
			// Restoring the interrupt flag lets the retry loops in the callers see it and stop.
			Thread.currentThread().interrupt();
		}
		// A worker still running after the join counts as a timeout; it is only asked to stop by
		// interrupt.
		if (thread.isAlive()) {
			result.timedOut = true;
			thread.interrupt();
		}

		return result;
	}

	private class InvocationThread extends Thread {
		private ExecutionResult resultHolder;
		private Class<?> targetClass;
		private Object target;
		private String methodName;
		private Object[] args;

		public InvocationThread(ExecutionResult resultHolder, Class<?> targetClass, Object target,
				String methodName, Object... args) {
			super();
			// exactly one of target and targetClass must be given
			if(!(target == null ^ targetClass == null) || methodName == null)
				throw new RuntimeException();
			this.resultHolder = resultHolder;
			this.targetClass = targetClass;
			this.target = target;
			this.methodName = methodName;
			this.args = args;
		}

		@Override
		public void run() {
			Object result = null;
			Class<?>[] types = null;
			// Parameter types come from the runtime classes of the arguments. A null argument
			// leaves a null type entry, and a subclass argument is looked up by its own class.
			if(args != null) {
				types = new Class<?>[args.length];
				for(int i = 0; i < types.length; ++i)
					if(args[i] != null)
						types[i] = args[i].getClass();
			}
			try {
				// Static calls search targetClass, and instance calls use the target's runtime
				// class; invoke ignores the null target when the method is static.
				Method m = findMethod(target == null ? targetClass : target.getClass(), types);
				result = m.invoke(target, args);
				resultHolder.result = result;
			} catch (NoSuchMethodException e) {
				resultHolder.error = e;
			} catch (IllegalAccessException e) {
				resultHolder.error = e;
			} catch (IllegalArgumentException e) {
				resultHolder.error = e;
			} catch (InvocationTargetException e) {
				resultHolder.error = e;
			}
		}

		/**
		 * First tries an exact public match, inherited methods included. The fallback checks
		 * public methods with the same name and the same parameter count. For an int parameter,
		 * Array.get on a new int[1] returns Integer 0, and that class is compared with the
		 * argument's class. Reference parameters still need the exact class.
		 */
		private Method findMethod(Class<?> cls, Class<?>[] types) throws NoSuchMethodException {
			try {
				return cls.getMethod(methodName, types);
			} catch (NoSuchMethodException e) {
				// A primitive parameter matches the boxed class of its argument.
				for (Method candidate : cls.getMethods()) {
					Class<?>[] params = candidate.getParameterTypes();
					if (!candidate.getName().equals(methodName) || types == null || params.length != types.length)
						continue;
					boolean matches = true;
					for (int i = 0; i < params.length && matches; ++i)
						matches = params[i].isPrimitive()
								? Array.get(Array.newInstance(params[i], 1), 0).getClass() == types[i]
								: params[i] == types[i];
					if (matches)
						return candidate;
				}
				// When no candidate matches, the original NoSuchMethodException is rethrown.
				throw e;
			}
		}
	}

	/**
	 * Filled by the worker thread, except timedOut, which only the waiting thread sets. After a
	 * timeout, result and error may both still be unset.
	 */
	public class ExecutionResult {
		public Object result;
		public Exception error;
		public boolean timedOut;
	}

	public void setRetries(int retries) {
		maxRetries = retries;
	}
}
