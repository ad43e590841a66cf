/*
 * Base fragment for a casting placeholder with three states. Its state and start-casting listener
 * setters do nothing unless a subclass overrides them.
 */
package pl.prinodex.chromecast.presentation.placeholder;

import androidx.fragment.app.Fragment;

public abstract class PlaceholderFragment extends Fragment {

    public enum ChromecastPlaceholderState {
        PREPARING, READY, EMPTY
    }

    public interface OnStartCastingListener {
        void onStartCasting();
    }

    public void setState(ChromecastPlaceholderState state) {}

    public void setOnStartCastingListener(OnStartCastingListener onStartCastingListener) {};

}
