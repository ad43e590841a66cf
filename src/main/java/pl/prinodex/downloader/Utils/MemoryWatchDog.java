/*
 * Tracks free disk space for downloads through a process-wide singleton. checkState deducts each
 * planned write from a running estimate and reads the real free space on each call. It
 * resynchronizes the estimate, the state and the listeners when the real value exceeds the
 * estimate by more than the current state's hysteresis, or when plannedBytes is negative. It
 * throws IOException once either the state or the estimate reaches the inner limit.
 */
package pl.prinodex.downloader.Utils;

import android.os.Build;

import java.io.IOException;
import java.util.Vector;

public class MemoryWatchDog {
	
	private static MemoryWatchDog instance;

	/**
	 * Thresholds used by stateForSpace: above 100 MiB is Normal, above 10 KiB is ReachedWarning,
	 * and anything lower is ReachedLimit. WARNING_BYTES only serves as the hysteresis while in
	 * ReachedWarning.
	 */
	private static final long LIMIT_BYTES = 10 * 1024;
	private static final long WARNING_BYTES = 1 * 1024 * 1024;
	private static final long NORMAL_BYTES = 100 * 1024 * 1024;
	private static final long HYSTERESIS_BYTES = 10 * 1024 * 1024;
	
	private MemoryState state;
	private long freeSpace;
	private long estimatedFree;
	private boolean shouldCheck;
	private boolean needsInit;
	
	public interface MemoryWatchDogListener {
		public void onSpaceChanged(long bytes);
	}
	
	public static enum MemoryState {
		ReachedLimit,
		ReachedWarning,
		Normal,
	}
	
	Vector<MemoryWatchDogListener> listeners = new Vector<MemoryWatchDogListener>();
	
	public static synchronized MemoryWatchDog getSingleton() {
		if (instance == null) {
			instance = new MemoryWatchDog();
		}
		return instance;
	}
	
	public synchronized void addListener(MemoryWatchDogListener listener) {
		if (listener != null) {
			if (!listeners.contains(listener)) {
				listeners.add(listener);
			}
		}
	}

	public synchronized void removeListener(MemoryWatchDogListener listener) {
		if (listener != null) {
			if (listeners.contains(listener)) {
				listeners.remove(listener);
			}
		}
	}
	
	
	public synchronized MemoryState checkState(long plannedBytes, boolean checkReservedSpace) throws IOException {
		if (needsInit) {
			shouldCheck = isAffectedAndroidVersion();
			needsInit = false;
		}
		if (!shouldCheck) {
			shouldCheck = true;
		}
		// The enclosed check runs on every call, since shouldCheck is set true just above.
		if (shouldCheck) {
			estimatedFree -= plannedBytes;
			
			//checking if there is a need to refresh real space state
			long spaceHysteresis = 0;
			// Example: in Normal with a 200 MiB estimate, planning 5 MiB drops the estimate to 195
			// MiB. Real space of 200 MiB exceeds that by only 5 MiB, under the 10 MiB hysteresis,
			// so no refresh happens. While the state is still null or ReachedLimit, the hysteresis
			// is 0.
			if (state == MemoryState.Normal) {
				spaceHysteresis = HYSTERESIS_BYTES;
			} else if (state == MemoryState.ReachedWarning) {
				spaceHysteresis = WARNING_BYTES;
			}
			
			freeSpace = DiskUtils.getAvailableBytes(checkReservedSpace);
			
			if (plannedBytes < 0 || freeSpace - estimatedFree > spaceHysteresis) {
				estimatedFree = freeSpace;
				state = stateForSpace(freeSpace);
				for (MemoryWatchDogListener listener : listeners) {
					if (listener != null) {
						listener.onSpaceChanged(freeSpace);
					}
				}
			} 
			
			// The estimate is checked as well, so planned writes can trigger the exception before
			// the real free space shows it.
			if (state == MemoryState.ReachedLimit || stateForSpace(estimatedFree) == MemoryState.ReachedLimit) {
				throw new IOException("no free space left, reached inner limit");
			}
		}
		return state;
	}
	
	
	private static MemoryState stateForSpace(long bytes) {
		MemoryState state = MemoryState.Normal;
		if (bytes > NORMAL_BYTES) {
			state = MemoryState.Normal;
		} else if (bytes > LIMIT_BYTES) {
			state = MemoryState.ReachedWarning;
		} else {
			state = MemoryState.ReachedLimit;
		}
		return state;
	}
	
	public boolean isAffectedAndroidVersion() {
		boolean should = false;
		int SDKVersion = Build.VERSION.SDK_INT;
		// True only for API levels 11 to 13.
		if (SDKVersion>= Build.VERSION_CODES.HONEYCOMB && SDKVersion < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			should = true;
		}
		return should;
	}
	
}
