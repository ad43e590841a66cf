/*
 * Records one player event, with its type, position and creation time, and serializes it into a
 * fragment of the hit text. Control types become two-character codes such as "$p". A first frame
 * becomes "seconds;0;0!f". A start becomes "offset;position;duration", and its first build also
 * appends "^p". Durations are clipped to the material length and, on the first build, to 300 s. A
 * "#" and the last hit id are appended when one is given. The first successful serialize sets
 * built, so later calls take the rebuild branch.
 */
package pl.prinodex.gemiusstream;

/**
 * Class which stores information about event
 */
public class GemiusStreamEvent {
	private static final String LOG_TAG = "GemiusStream_v6Event";
	private static final boolean DEBUG = false;
	public static final int TYPE_START = 0;
	public static final int TYPE_PAUSE = 1;
	public static final int TYPE_RESUME = 2;
	public static final int TYPE_COMPLETE = 3;
	public static final int TYPE_STOP = 4;
	public static final int TYPE_BUFFER = 5;
	public static final int TYPE_SEEK = 6;
	public static final int TYPE_CUSTOM_7 = 7;
	public static final int TYPE_FIRST_FRAME = 8;
	public static final int TYPE_CUSTOM_9 = 9;
	protected static final String FIELD_SEPARATOR = ";";
	/**
	 * Creation time in milliseconds; secondsSince measures every offset and duration from it.
	 */
	protected long eventTime;
	protected long playingPosition;
	protected int eventType;
	protected int duration;
	protected int offset;
	protected boolean built;
	protected boolean resetSargEventTime;

	public GemiusStreamEvent(long playingPosition, int eventType) {
		eventTime = System.currentTimeMillis();
		this.eventType = eventType;
		this.playingPosition = playingPosition;
		if (this.eventType == TYPE_FIRST_FRAME) {
			this.playingPosition = 0;
		}
	}

    /**
     * Converts event to string in Gemius schema
     * @param sargEventTime Time of sarg creation
     * @param sargMaterialTime Material time of the sarg, -1 if not set
     * @param isFirstInSarg Whether this is the first event in the sarg
     * @param lastHitID Last hit ID
     * @param lastEventType Type of the previous event
     * @param materialDuration Duration of the material in seconds
     * @return Content of hit
     */
	public CharSequence serialize(long sargEventTime, long sargMaterialTime, boolean isFirstInSarg, long lastHitID, int lastEventType, int materialDuration) {
		// Set only by a start event when lastHitID is not -1; it decides whether "#id" is
		// appended.
		boolean endPointFound = false;
		StringBuilder fullEvent = new StringBuilder();
		if (eventType == TYPE_FIRST_FRAME) {
			fullEvent.append(secondsSince(sargEventTime));
			fullEvent.append(FIELD_SEPARATOR);
			fullEvent.append(playingPosition);
			fullEvent.append(FIELD_SEPARATOR);
			fullEvent.append("0!f");

		} else if (eventType == TYPE_START) {
			// open
			if (!built) {
				if (!isFirstInSarg) {
					// Events after the first in a sarg are prefixed with '|' as a separator.
					fullEvent.append("|");
				}
				// The first event of a sarg always gets offset 0.
				offset = secondsSince(sargEventTime);
				if (isFirstInSarg && offset != 0) {
					offset = 0;
				}
				fullEvent.append(offset);
				fullEvent.append(FIELD_SEPARATOR);
				// Example: material 120 s and position 130 give position 119.
				if(materialDuration > 0 && playingPosition >= materialDuration) {
					playingPosition = materialDuration-1;
				}
				fullEvent.append(playingPosition);
				fullEvent.append(FIELD_SEPARATOR);
				if(materialDuration > 0 && (playingPosition + duration) > materialDuration) {
					duration = (int) (materialDuration - playingPosition);
				}

				if (sargMaterialTime == -1) {
					// Without a material time, the duration comes from now and is then replaced by
					// 300 - offset. Example: offset 20 and 7 s give 7 + (300 - 27) = 280.
					duration = secondsSince(System.currentTimeMillis());
					if (duration == 0) {
						// Returning null leaves built false, so the next call builds the first
						// form again.
						return null;
					}
					duration = duration + (300 - (offset + duration));
					fullEvent.append(duration);

				} else {
					// After a complete, the duration runs to the material end, e.g. 120 - 100 =
					// 20.
					if (lastEventType == TYPE_COMPLETE && materialDuration > 0) {
						duration = (int) (materialDuration - playingPosition);
					} else {
						duration = secondsSince(sargMaterialTime);
						if (duration == 0) {
							return null;
						}
					}

					// Longer spans keep only the last 300 s: position 50 and duration 420 become
					// "offset;170;300".
					if (duration > 300) {
						fullEvent = new StringBuilder(fullEvent.substring(0,
								fullEvent.indexOf(FIELD_SEPARATOR) + 1));
						fullEvent.append(playingPosition + (duration - 300));
						fullEvent.append(FIELD_SEPARATOR);
						duration = 300;
					}

					fullEvent.append(duration);

				}

				if (lastHitID != -1) {
					endPointFound = true;
				}
				fullEvent.append("^p");
			} else {
				// The rebuild measures the duration from the event time to now, with no 300 s cap
				// but with the same clipping to the material end.
				offset = secondsSince(sargEventTime);
				if (isFirstInSarg && offset != 0) {
					offset = 0;
				}
				fullEvent.append(offset);
				fullEvent.append(FIELD_SEPARATOR);
				if(materialDuration > 0 && playingPosition >= materialDuration) {
					playingPosition = materialDuration-1;
				}
				fullEvent.append(playingPosition);
				fullEvent.append(FIELD_SEPARATOR);
				duration = secondsSince(System.currentTimeMillis());

				if(sargMaterialTime != -1 && lastEventType == TYPE_COMPLETE && materialDuration > 0) {
					duration = (int) (materialDuration - playingPosition);
				}

				if (duration == 0) {
					return null;
				}

				if (materialDuration > 0 && (playingPosition + duration) > materialDuration) {
					duration = (int) (materialDuration - playingPosition);
				}

				fullEvent.append(duration);
				if (lastHitID != -1) {
					endPointFound = true;
				}
			}

		} else if (eventType == TYPE_PAUSE) {
			// pause
			fullEvent.append("$p");
		} else if (eventType == TYPE_RESUME) {
			// resume
			fullEvent.append("$r");
		} else if (eventType == TYPE_COMPLETE) {
			// complete
			fullEvent.append("$c");
		} else if (eventType == TYPE_STOP) {
			// stop
			fullEvent.append("$q");
		} else if (eventType == TYPE_SEEK) {
			// seek
			fullEvent.append("$s");
		} else if (eventType == TYPE_BUFFER) {
			// buffering
			fullEvent.append("$b");
		}

		if (endPointFound || (isFirstInSarg && lastHitID != -1)) {
			if (fullEvent.toString().endsWith("^p$p")) {
				fullEvent.replace(fullEvent.length() - 4, fullEvent.length(), "$p");
			} else if (fullEvent.toString().endsWith("^p$c")) {
				fullEvent.replace(fullEvent.length() - 4, fullEvent.length(), "$c");
			}
			// Example: lastHitID 42 turns "0;10;280^p" into "0;10;280^p#42".
			fullEvent.append("#").append(lastHitID);
		}
		built = true;
		return fullEvent;
	}

    /**
     * Get integer value of time since param time
     * @param position Time in milliseconds to compare with the event time
     * @return Whole seconds between the event time and the given time
     */
	public int secondsSince(long position) {
		// Always non-negative: with eventTime 10000, 12500 gives floor(2.5) = 2 and 7500 gives
		// ceil(2.5) = 3.
		return (int) (position >= eventTime ? Math.floor((position - eventTime) / 1000d) : Math.ceil((eventTime - position) / 1000d));
	}

	public boolean isBuilt() {
		return built;
	}

	public boolean isResetSargEventTime() {
		return resetSargEventTime;
	}

	public void setResetSargEventTime(boolean resetSargEventTime) {
		this.resetSargEventTime = resetSargEventTime;
	}

	/**
	 * Only START, FIRST_FRAME and CUSTOM_9 are untimed.
	 */
	public boolean isTimedType() {
		switch (eventType) {
		case TYPE_PAUSE:
		case TYPE_RESUME:
		case TYPE_COMPLETE:
		case TYPE_STOP:
		case TYPE_BUFFER:
		case TYPE_SEEK:
		case TYPE_CUSTOM_7:
			return true;
		default:
			return false;
		}
	}

	public long getEventTime() {
		return eventTime;
	}

	public int getEventType() {
		return eventType;
	}

	/**
	 * Example: offset 0, duration 30 and material 120 give 150; a stop with material 0 gives 1.
	 */
	public int totalDuration(long materialDuration) {
		if(offset != 0) {
			return offset + duration;
		}
		if(eventType == TYPE_STOP && materialDuration == 0) {
			return 1;
		}

		return duration + (int) materialDuration;
	}

	public boolean isPlayType() {
		return eventType == TYPE_START;
	}

}
