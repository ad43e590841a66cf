/*
 * Mini controller fragment that adds nothing to the Cast framework's MiniControllerFragment.
 */
package pl.prinodex.chromecast.presentation.minicontroller;

import com.google.android.gms.cast.framework.media.widget.MiniControllerFragment;

public class DefaultMiniControllerFragment extends MiniControllerFragment {
}
