/*
 * Placeholder fragment that keeps the base class's no-op setters, so state and listener changes
 * have no effect on it.
 */
package pl.prinodex.chromecast.presentation.placeholder.empty;

import pl.prinodex.chromecast.presentation.placeholder.PlaceholderFragment;

public class EmptyPlaceholderFragment extends PlaceholderFragment {

    public static EmptyPlaceholderFragment newInstance() {
        EmptyPlaceholderFragment fragment = new EmptyPlaceholderFragment(); ;
        return fragment;
    }
}
