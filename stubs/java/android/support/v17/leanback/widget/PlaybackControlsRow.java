// Stand-in for the leanback-v17 library (com.android.support:leanback-v17), which Maven Central does not serve here.
// Real class and member names; plain Android views do the work.
package android.support.v17.leanback.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;

/** The row of playback controls: the item, its times and the primary and secondary actions. */
public class PlaybackControlsRow extends Row {

    public interface OnPlaybackProgressCallback {
        void onCurrentPositionChanged(PlaybackControlsRow row, long currentTimeMs);

        void onDurationChanged(PlaybackControlsRow row, long totalDuration);

        void onBufferedPositionChanged(PlaybackControlsRow row, long bufferedPosition);
    }

    /** An action with several states (index), each with its own icon and label. */
    public abstract static class MultiAction extends Action {
        private int index;
        private Drawable[] drawables;
        private String[] labels;
        private String[] labels2;

        public MultiAction(int id) {
            super(id);
        }

        public void setDrawables(Drawable[] drawables) {
            this.drawables = drawables;
            setIndex(0);
        }

        public void setLabels(String[] labels) {
            this.labels = labels;
            setIndex(0);
        }

        public void setSecondaryLabels(String[] labels) {
            labels2 = labels;
            setIndex(0);
        }

        public int getActionCount() {
            if (drawables != null)
                return drawables.length;
            if (labels != null)
                return labels.length;
            return 0;
        }

        public Drawable getDrawable(int index) {
            return drawables == null ? null : drawables[index];
        }

        public String getLabel(int index) {
            return labels == null ? null : labels[index];
        }

        public String getSecondaryLabel(int index) {
            return labels2 == null ? null : labels2[index];
        }

        public void nextIndex() {
            setIndex(index < getActionCount() - 1 ? index + 1 : 0);
        }

        public void setIndex(int index) {
            this.index = index;
            if (drawables != null && index < drawables.length)
                setIcon(drawables[index]);
            if (labels != null && index < labels.length)
                setLabel1(labels[index]);
            if (labels2 != null && index < labels2.length)
                setLabel2(labels2[index]);
        }

        public int getIndex() {
            return index;
        }
    }

    public static class PlayPauseAction extends MultiAction {
        public static final int INDEX_PLAY = 0;
        public static final int INDEX_PAUSE = 1;
        @Deprecated
        public static final int PLAY = INDEX_PLAY;
        @Deprecated
        public static final int PAUSE = INDEX_PAUSE;

        /**
         * Labels here are fixed English strings and icons are the platform's media play and pause
         * drawables, where the library uses localized strings and its theme's icons.
         */
        public PlayPauseAction(Context context) {
            super(android.support.v17.leanback.R.id.lb_control_play_pause);
            setLabels(new String[] {"Play", "Pause"});
            setDrawables(new Drawable[] {
                    context.getResources().getDrawable(android.R.drawable.ic_media_play),
                    context.getResources().getDrawable(android.R.drawable.ic_media_pause)});
            addKeyCode(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
            addKeyCode(KeyEvent.KEYCODE_MEDIA_PLAY);
            addKeyCode(KeyEvent.KEYCODE_MEDIA_PAUSE);
        }
    }

    public static class FastForwardAction extends MultiAction {
        public FastForwardAction(Context context) {
            this(context, 1);
        }

        /**
         * A numSpeeds below 1 is not rejected here: 0 gives a single state and a negative count
         * fails on the array size, while the library throws IllegalArgumentException. Labels are
         * fixed English text, so 2 speeds give Fast forward, Fast forward 2x and Fast forward 3x,
         * and no secondary labels are set.
         */
        public FastForwardAction(Context context, int numSpeeds) {
            super(android.support.v17.leanback.R.id.lb_control_fast_forward);
            String[] labels = new String[numSpeeds + 1];
            Drawable[] drawables = new Drawable[numSpeeds + 1];
            for (int i = 0; i <= numSpeeds; i++) {
                labels[i] = i == 0 ? "Fast forward" : "Fast forward " + (i + 1) + "x";
                drawables[i] = context.getResources().getDrawable(android.R.drawable.ic_media_ff);
            }
            setLabels(labels);
            setDrawables(drawables);
            addKeyCode(KeyEvent.KEYCODE_MEDIA_FAST_FORWARD);
        }
    }

    public static class RewindAction extends MultiAction {
        public RewindAction(Context context) {
            this(context, 1);
        }

        public RewindAction(Context context, int numSpeeds) {
            super(android.support.v17.leanback.R.id.lb_control_fast_rewind);
            String[] labels = new String[numSpeeds + 1];
            Drawable[] drawables = new Drawable[numSpeeds + 1];
            for (int i = 0; i <= numSpeeds; i++) {
                labels[i] = i == 0 ? "Rewind" : "Rewind " + (i + 1) + "x";
                drawables[i] = context.getResources().getDrawable(android.R.drawable.ic_media_rew);
            }
            setLabels(labels);
            setDrawables(drawables);
            addKeyCode(KeyEvent.KEYCODE_MEDIA_REWIND);
        }
    }

    public static class ClosedCaptioningAction extends MultiAction {
        public static final int INDEX_OFF = 0;
        public static final int INDEX_ON = 1;

        /**
         * No drawables are set, so the action has no icon and its two states come from the labels
         * alone; the library gives each state an icon.
         */
        public ClosedCaptioningAction(Context context) {
            super(android.support.v17.leanback.R.id.lb_control_closed_captioning);
            setLabels(new String[] {"Enable closed captioning", "Disable closed captioning"});
        }
    }

    public static class HighQualityAction extends MultiAction {
        public static final int INDEX_OFF = 0;
        public static final int INDEX_ON = 1;

        /**
         * As with closed captioning, this stub sets labels but no icons.
         */
        public HighQualityAction(Context context) {
            super(android.support.v17.leanback.R.id.lb_control_high_quality);
            setLabels(new String[] {"Enable high quality", "Disable high quality"});
        }
    }

    public static class MoreActions extends Action {
        public MoreActions(Context context) {
            super(android.support.v17.leanback.R.id.lb_control_more_actions);
            setLabel1("More actions");
        }
    }

    private Object item;
    private Drawable imageDrawable;
    private ObjectAdapter primaryActionsAdapter;
    private ObjectAdapter secondaryActionsAdapter;
    private long totalTimeMs;
    private long currentTimeMs;
    private long bufferedProgressMs;
    private OnPlaybackProgressCallback listener;

    public PlaybackControlsRow(Object item) {
        this.item = item;
    }

    public PlaybackControlsRow() {
    }

    public final Object getItem() {
        return item;
    }

    public final void setImageDrawable(Drawable drawable) {
        imageDrawable = drawable;
    }

    public final Drawable getImageDrawable() {
        return imageDrawable;
    }

    public final void setPrimaryActionsAdapter(ObjectAdapter adapter) {
        primaryActionsAdapter = adapter;
    }

    public final void setSecondaryActionsAdapter(ObjectAdapter adapter) {
        secondaryActionsAdapter = adapter;
    }

    public final ObjectAdapter getPrimaryActionsAdapter() {
        return primaryActionsAdapter;
    }

    public final ObjectAdapter getSecondaryActionsAdapter() {
        return secondaryActionsAdapter;
    }

    public void setTotalTime(int ms) {
        setDuration(ms);
    }

    public int getTotalTime() {
        return (int) totalTimeMs;
    }

    public void setDuration(long ms) {
        if (totalTimeMs != ms) {
            totalTimeMs = ms;
            if (listener != null)
                listener.onDurationChanged(this, ms);
        }
    }

    public long getDuration() {
        return totalTimeMs;
    }

    public void setCurrentTime(int ms) {
        setCurrentPosition(ms);
    }

    public int getCurrentTime() {
        return (int) currentTimeMs;
    }

    public void setCurrentPosition(long ms) {
        if (currentTimeMs != ms) {
            currentTimeMs = ms;
            if (listener != null)
                listener.onCurrentPositionChanged(this, ms);
        }
    }

    public long getCurrentPosition() {
        return currentTimeMs;
    }

    public void setBufferedProgress(int ms) {
        setBufferedPosition(ms);
    }

    public int getBufferedProgress() {
        return (int) bufferedProgressMs;
    }

    public void setBufferedPosition(long ms) {
        if (bufferedProgressMs != ms) {
            bufferedProgressMs = ms;
            if (listener != null)
                listener.onBufferedPositionChanged(this, ms);
        }
    }

    public long getBufferedPosition() {
        return bufferedProgressMs;
    }

    public Action getActionForKeyCode(int keyCode) {
        Action action = getActionForKeyCode(primaryActionsAdapter, keyCode);
        return action != null ? action : getActionForKeyCode(secondaryActionsAdapter, keyCode);
    }

    /**
     * Any adapter is searched here and a null one gives null, while the library throws
     * IllegalArgumentException for an adapter that is not one of this row's two.
     */
    public Action getActionForKeyCode(ObjectAdapter adapter, int keyCode) {
        if (adapter != null)
            for (int i = 0; i < adapter.size(); i++) {
                Object o = adapter.get(i);
                if (o instanceof Action && ((Action) o).respondsToKeyCode(keyCode))
                    return (Action) o;
            }
        return null;
    }

    public void setOnPlaybackProgressChangedListener(OnPlaybackProgressCallback listener) {
        this.listener = listener;
    }
}
