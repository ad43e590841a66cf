/*
 * A player-area placeholder for casting, offering start and disconnect buttons. newInstance stores
 * the media info in the arguments; onCreateView binds the views and sizes the root to the video
 * area; onResume reads the media info back and shows either the ready layout for live media or the
 * unavailable one. Clicks go through the cast manager singleton, and starting a cast also notifies
 * an optional listener.
 */
package pl.prinodex.iplacast.GUI;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import pl.prinodex.iplacast.CastMediaInfo;
import pl.prinodex.iplacast.IplaCastManager;
import pl.prinodex.iplacast.R;

public class CastPlayerPlaceholderFragment extends Fragment {

    private static final String MEDIA_ID_ARG = "mediaId";

    @BindView(R.id.view)
    RelativeLayout mView;

    @BindView(R.id.cast_placeholder_imageView)
    SimpleDraweeView mMediaImageView;

    @BindView(R.id.cast_placeholder_content_unavailable_on_tv_layout)
    View mContentUnavailableOnTvLayout;

    @BindView(R.id.cast_ready_layout)
    View mCastReadyLayout;

    private CastMediaInfo mediaInfo;
    private OnStartCastingListener startCastingListener;
    private Unbinder unbinder;

    public static CastPlayerPlaceholderFragment newInstance(CastMediaInfo mediaInfo) {
        Bundle bundle = new Bundle();
        // The media info travels as a Serializable argument so it survives fragment re-creation;
        // onResume reads it back under the same key.
        bundle.putSerializable(MEDIA_ID_ARG, mediaInfo);
        CastPlayerPlaceholderFragment castPlayerPlaceholderFragment = new CastPlayerPlaceholderFragment();
        castPlayerPlaceholderFragment.setArguments(bundle);

        return castPlayerPlaceholderFragment;
    }

    private void initView() {

        // Without media info the views keep their layout defaults.
        if(mediaInfo == null){
            return;
        }

        mMediaImageView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
        mMediaImageView.setImageURI(mediaInfo.imageSubtitle);

        // Only live media shows the ready layout; other media shows the unavailable-on-TV layout.
        if(mediaInfo.live){
            mCastReadyLayout.setVisibility(View.VISIBLE);
            mContentUnavailableOnTvLayout.setVisibility(View.GONE);
        }else{
            mCastReadyLayout.setVisibility(View.GONE);
            mContentUnavailableOnTvLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cast_player_placeholder, container, false);

        unbinder = ButterKnife.bind(this, view);

        // Full real screen width and, in portrait, a 16:9 height; for example a 1080-pixel-wide
        // screen gives 1080 by 607.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ScreenSizeUtils.getVideoSize(getActivity())[0], ScreenSizeUtils.getVideoSize(getActivity())[1]);

        mView.setLayoutParams(params);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        if (getArguments() != null) {
            // Media info is read on every resume, so initView always works from the arguments.
            mediaInfo = (CastMediaInfo) getArguments().getSerializable(MEDIA_ID_ARG);
        }

        initView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            // Cleared so a repeated call skips unbinding, which would otherwise throw.
            unbinder = null;
        }
    }

    @OnClick(R.id.cast_placeholder_disconnect_button)
    public void onDisconnectClick() {
        IplaCastManager.getInstance().disconnect();
    }

    @OnClick(R.id.cast_placeholder_start_button)
    public void onStartCastClick() {
        // The cast is requested before the listener is told, so listeners run after startCast
        // returns.
        IplaCastManager.getInstance().startCast(getActivity(), mediaInfo);

        if(startCastingListener != null) {
            startCastingListener.onStartCasting();
        }
    }

    public void setOnStartCastingListener(OnStartCastingListener startCastingListener) {
        this.startCastingListener = startCastingListener;
    }

    public interface OnStartCastingListener{
        void onStartCasting();
    }
}
