/*
 * Watches free storage space and rejects writes that would leave too little. Free space maps to
 * three states: above 100 MiB is Normal, above 10 KiB is ReachedWarning, and anything less is
 * ReachedLimit. reserveSpace subtracts each expected change from a tracked budget. It re-measures
 * the real free space only when space is released or the budget drifts past the current state's
 * limit, and then sets the state and notifies listeners. It throws IOException when either the
 * state or the budget reaches ReachedLimit, and the synchronized methods share the budget, state
 * and listener list.
 */
package pl.quadetec.ipla.Utils;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;

import java.io.IOException;
import java.util.Vector;

import pl.quadetec.ipla.GUI.MainActivity;
import pl.quadetec.ipla.HTTP.XoredFileStream;

public class MemoryWatchDog {

	private final static long CRITICAL_BYTES = 10L * 1024;
	private final static long WARNING_LIMIT_BYTES = 1L * 1024 * 1024;
	private final static long NORMAL_THRESHOLD_BYTES = 100L * 1024 * 1024;
	/**
	 * How far the budget may drift from the measured space before a re-measure: 10 MiB in Normal,
	 * 1 MiB in ReachedWarning and 0 in ReachedLimit.
	 */
	private final static long NORMAL_LIMIT_BYTES = 10L * 1024 * 1024;

	public static enum MemoryState {
		ReachedLimit, ReachedWarning, Normal
	}

	public static interface MemoryStateListener {
		public void onFreeSpaceChanged(long free);
	}

	private static MemoryWatchDog instance;

	public static MemoryWatchDog getInstance() {
		if (instance == null)
			instance = new MemoryWatchDog();

		return instance;
	}

	public static boolean isStorageAvailable() {
		boolean mExternalStorageAvailable = true;

		// registerReceiver with a null receiver returns the last sticky USB state broadcast. Only
		// when it reports connected is external storage checked for being mounted; otherwise the
		// result is true.
		final Intent intent = MainActivity.getInstance().registerReceiver(null,
				new IntentFilter("android.hardware.usb.action.USB_STATE"));
		if (intent.getExtras().getBoolean("connected")) {
			mExternalStorageAvailable = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
		}

		return mExternalStorageAvailable;
	}

	/**
	 * Listeners get the newly measured free bytes after each re-measure; add and remove refuse
	 * null and duplicates.
	 */
	Vector<MemoryStateListener> listeners = new Vector<MemoryWatchDog.MemoryStateListener>();

	private MemoryState state;
	private long freeBytes, budget;
	private boolean enabled = false;
	private boolean first = true;

	public MemoryWatchDog() {
		if(first) {
			enabled = true;
			first = false;
		}

		if (enabled) {
			// The budget starts equal to the measured free space, so the drift starts at zero.
			budget = freeBytes = XoredFileStream.getFreeSpaceAfterReserve();
			state = stateFor(freeBytes);
		} else
			state = MemoryState.Normal;
	}

	public synchronized void removeListener(MemoryStateListener listener) {
		if (listener != null && listeners.contains(listener))
			listeners.remove(listener);
	}

	public synchronized void clearListeners() {
		if (listeners != null)
			listeners.clear();
	}

	public synchronized void addListener(MemoryStateListener listener) {
		if (listener != null && !listeners.contains(listener))
			listeners.add(listener);
	}

	/**
	 * Tracks the expected storage use and refreshes the free space when the
	 * tracked budget drifts past the limit of the current state or space is
	 * released. Listeners are notified on every refresh.
	 * 
	 * @param bytesChange
	 *            Optimistic, expected size change.
	 * @param actualPostChange
	 *            Check the actual free space before accepting the change,
	 *            also when the watchdog is disabled
	 * @return State of the storage after operation.
	 */
	public synchronized MemoryState reserveSpace(long bytesChange, boolean actualPostChange, boolean useSecondExternalStorage)
			throws IOException {
		if (first) {
			enabled = isWatchdogDisabled();
			first = false;
		}

		if (!enabled)
			enabled = isWatchdogDisabled();

		if (enabled || actualPostChange) {
			// Example in Normal state with freeBytes = budget = 200 MiB: three calls reserving 4
			// MiB each bring the budget to 188 MiB. The 12 MiB drift then passes the 10 MiB limit,
			// so the third call re-measures.
			budget -= bytesChange;
			long limit = 0;
			if (state == MemoryState.Normal)
				limit = NORMAL_LIMIT_BYTES;
			else if (state == MemoryState.ReachedWarning)
				limit = WARNING_LIMIT_BYTES;

			// With actualPostChange the real free space is read first. The call fails if the
			// change would drop it below the current state's limit.
			if (actualPostChange) {
				freeBytes = XoredFileStream.getAvailableSpace(useSecondExternalStorage);
				if (freeBytes - bytesChange < limit)
					throw new IOException("no free space left, reached inner limit");
			}

			// A negative change means space was freed, and any such change triggers a re-measure.
			if (bytesChange < 0 || freeBytes - budget > limit) {
				freeBytes = XoredFileStream.getAvailableSpace(useSecondExternalStorage);
				budget = freeBytes;
				state = stateFor(freeBytes);

				// notify listeners
				for (MemoryStateListener listener : listeners)
					if (listener != null)
						listener.onFreeSpaceChanged(freeBytes);
			}

			// The budget is checked as well, so a large reservation can fail before the disk
			// fills: a budget at or below 10 KiB throws even in Normal state.
			if (state == MemoryState.ReachedLimit || stateFor(budget) == MemoryState.ReachedLimit)
				throw new IOException("no free space left, reached inner limit");
		}

		return state;
	}

	public synchronized MemoryState reserveSpace(long bytesChange, boolean useSecondExternalStorage) throws IOException {
		if (first) {
			enabled = isWatchdogDisabled();
			first = false;
		}

		if (!enabled)
			enabled = true;

		if (enabled) {
			budget -= bytesChange;
			long limit = 0;
			if (state == MemoryState.Normal)
				limit = NORMAL_LIMIT_BYTES;
			else if (state == MemoryState.ReachedWarning)
				limit = WARNING_LIMIT_BYTES;

			// This overload reads the real free space on every call. Only a release or a drift
			// past the limit resets the budget, sets the state and notifies listeners.
			freeBytes = XoredFileStream.getAvailableSpace(useSecondExternalStorage);
			if (bytesChange < 0 || freeBytes - budget > limit) {
				budget = freeBytes;
				state = stateFor(freeBytes);

				// notify listeners
				for (MemoryStateListener listener : listeners)
					if (listener != null)
						listener.onFreeSpaceChanged(freeBytes);
			}

			if (state == MemoryState.ReachedLimit || stateFor(budget) == MemoryState.ReachedLimit)
				throw new IOException("no free space left, reached inner limit");
		}

		return state;
	}

	private static MemoryState stateFor(long freeBytes) {
		// The boundaries are exclusive: exactly 100 MiB is ReachedWarning, and exactly 10 KiB is
		// ReachedLimit.
		if (freeBytes > NORMAL_THRESHOLD_BYTES)
			return MemoryState.Normal;
		else if (freeBytes > CRITICAL_BYTES)
			return MemoryState.ReachedWarning;
		else
			return MemoryState.ReachedLimit;
	}

	public boolean isWatchdogDisabled() {
		return false;
	}

}
