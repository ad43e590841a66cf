/*
 * Placeholder fragment that shows an image from a URL with a preparing or a ready overlay, or
 * hides everything for EMPTY. newInstance packs the URL and initial state into arguments.
 * onCreateView reads them, binds the views and hooks the start button, and onResume loads the
 * image and applies the state. setState may run before the views exist: the state is kept and
 * shown later, because updateLayout does nothing while any view is null. A start-button click
 * reaches the registered OnStartCastingListener through a weakly held fragment.
 */
package pl.prinodex.chromecast.presentation.placeholder.simple;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.facebook.drawee.view.SimpleDraweeView;

import e.d.j.e.r_2;

import java.lang.ref.WeakReference;

import pl.prinodex.chromecast.R;
import pl.prinodex.chromecast.presentation.placeholder.PlaceholderFragment;

public class DefaultPlaceholderFragment extends PlaceholderFragment {


    /**
     * Argument keys shared by newInstance and onCreateView.
     */
    public static final String ARG_PLACEHOLDER_IMAGE_URL = "placeholderImageUrl";
    public static final String ARG_STATE = "state";

    public String imageUrl;
    /**
     * Null until set by setState or read from arguments; a state set earlier wins over the
     * argument value.
     */
    public ChromecastPlaceholderState state;

    public RelativeLayout mainView;
    public SimpleDraweeView imageView;
    public View readyLayout;
    public View preparingLayout;
    public ImageView startButton;
    public OnStartCastingListener startCastingListener;


    public DefaultPlaceholderFragment() {
    }

    /**
     * The enum state is stored as a Serializable. A null URL is allowed and only means initView
     * skips image loading.
     */
    public static DefaultPlaceholderFragment newInstance(String placeholderImageUrl, ChromecastPlaceholderState state) {
        DefaultPlaceholderFragment fragment = new DefaultPlaceholderFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PLACEHOLDER_IMAGE_URL, placeholderImageUrl);
        args.putSerializable(ARG_STATE, state);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_chromecast_player_placeholder, container, false);

        // Arguments are read here; the argument state is used only when no state has been set yet.
        if (getArguments() != null) {
            this.imageUrl = getArguments().getString(ARG_PLACEHOLDER_IMAGE_URL);
            if (this.state == null) {
                this.state = (ChromecastPlaceholderState) getArguments().getSerializable(ARG_STATE);
            }
        }

        mainView = (RelativeLayout) rootView.findViewById(R.id.chromecast_player_placeholder_main_view);
        imageView = (SimpleDraweeView) rootView.findViewById(R.id.chromecast_player_placeholder_image);
        readyLayout = rootView.findViewById(R.id.chromecast_player_placeholder_ready_layout);
        preparingLayout = rootView.findViewById(R.id.chromecast_player_placeholder_preparing_layout);
        startButton = (ImageView) rootView.findViewById(R.id.chromecast_player_placeholder_start_button);

        // The click listener holds the fragment weakly and looks up startCastingListener on each
        // click, so a listener set after the view is created is still used.
        startButton.setOnClickListener(new StartCastingClickListener(this));
        return rootView;
    }

    private void initView() {
        if (imageUrl != null) {
            imageView.getHierarchy().a(r_2.c_2.c);
            imageView.setImageURI(imageUrl);
        }
        // Runs on every resume, so the layout shows any state that was set while the views did not
        // exist.
        updateLayout(this.state);
    }

    @Override
    public void onResume() {
        super.onResume();
        initView();
    }

    @Override
    public void setState(ChromecastPlaceholderState state) {

        // An equal state returns early and leaves the views untouched; a state set before
        // onCreateView is saved here and applied later by initView.
        if (state == this.state) {
            return;
        }

        this.state = state;
        updateLayout(this.state);
    }

    @Override
    public void setOnStartCastingListener(OnStartCastingListener onStartCastingListener){
        this.startCastingListener = onStartCastingListener;
    }

    /**
     * Does nothing until onCreateView has bound all three views; a null state matches no branch
     * and leaves the inflated visibility. For example, READY shows mainView and readyLayout and
     * hides preparingLayout, while EMPTY hides all three.
     */
    public void updateLayout(ChromecastPlaceholderState state) {
        if(mainView != null && preparingLayout != null && readyLayout != null) {
            if (state == ChromecastPlaceholderState.PREPARING) {
                mainView.setVisibility(View.VISIBLE);
                preparingLayout.setVisibility(View.VISIBLE);
                readyLayout.setVisibility(View.GONE);
            } else if (state == ChromecastPlaceholderState.READY) {
                mainView.setVisibility(View.VISIBLE);
                preparingLayout.setVisibility(View.GONE);
                readyLayout.setVisibility(View.VISIBLE);
            } else if (state == ChromecastPlaceholderState.EMPTY) {
                mainView.setVisibility(View.GONE);
                preparingLayout.setVisibility(View.GONE);
                readyLayout.setVisibility(View.GONE);
            }
        }
    }

    private static class StartCastingClickListener implements View.OnClickListener {

        private WeakReference<DefaultPlaceholderFragment> fragmentWeakReference;

        public StartCastingClickListener(DefaultPlaceholderFragment fragment) {
            this.fragmentWeakReference = new WeakReference<DefaultPlaceholderFragment>(fragment);
        }

        @Override
        public void onClick(View v) {
            // If the fragment has already been collected, or no listener is set, the click is
            // ignored.
            DefaultPlaceholderFragment fragment = fragmentWeakReference.get();
            if (fragment != null && getStartCastingListener(fragment) != null) {
                getStartCastingListener(fragment).onStartCasting();
            }
        }

    }

    /**
     * Static accessor the nested click listener uses to read the fragment's listener field.
     */
    public static OnStartCastingListener getStartCastingListener(DefaultPlaceholderFragment fragment) {
        return fragment.startCastingListener;
    }
}
