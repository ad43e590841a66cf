package pl.quadetec.ipla.GUI.PlayerUI.TvGuide;

import java.io.Serializable;

/**
 * How far the running programme has got: minutes since it started (first interval) and minutes
 * until the next one starts (second interval).
 */
public class ProgressInfo implements Serializable {
	private final int firstInterval;
	private final int secondInterval;

	public ProgressInfo(int firstInterval, int secondInterval) {
		this.firstInterval = firstInterval;
		this.secondInterval = secondInterval;
	}

	public int getFirstInterval() {
		return firstInterval;
	}

	public int getSecondInterval() {
		return secondInterval;
	}
}
