/*
 * A compound LinearLayout that inflates a row of four platform icons. setPlatformsData shows each
 * icon only when the given list contains that icon's key, and hides the whole row when there is
 * nothing to show.
 */
package pl.quadetec.ipla.GUI.CustomViews;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import pl.quadetec.ipla.R;

public class AvailablePlatformsView extends LinearLayout {

    /**
     * Keys are compared with List.contains, so an entry must equal one of these strings exactly,
     * including case.
     */
    private static final String PLATFORM_PC = "pc";
    private static final String PLATFORM_TV = "tv";
    private static final String PLATFORM_MOBILE = "mobile";
    private static final String PLATFORM_STB = "stb";

    @BindView(R.id.platforms_pc_imageView)
    ImageView mPcPlatformImageView;
    @BindView(R.id.platforms_tv_imageView)
    ImageView mTvPlatformImageView;
    @BindView(R.id.platforms_mobile_imageView)
    ImageView mMobilePlatformImageView;
    @BindView(R.id.platforms_stb_imageView)
    ImageView mStbPlatformImageView;

    public AvailablePlatformsView(Context context) {
        super(context);
        initView();
    }

    public AvailablePlatformsView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public AvailablePlatformsView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * The layout is inflated without attaching, the icon fields are bound against that inflated
     * view, and only then is it added. If any step throws, the exception is printed and the icon
     * fields stay unbound.
     */
    private void initView() {
        try {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.view_available_platforms, this, false);
            ButterKnife.bind(this, view);
            addView(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * For example, ["tv", "stb"] shows the TV and STB icons and hides PC and mobile. A non-empty
     * list of only unknown keys leaves the row visible with all four icons gone.
     */
    public void setPlatformsData(List<String> platformsList) {
        if (platformsList != null && !platformsList.isEmpty()) {
            setVisibility(VISIBLE);
            mPcPlatformImageView.setVisibility(platformsList.contains(PLATFORM_PC) ? VISIBLE : GONE);
            mTvPlatformImageView.setVisibility(platformsList.contains(PLATFORM_TV) ? VISIBLE : GONE);
            mMobilePlatformImageView.setVisibility(platformsList.contains(PLATFORM_MOBILE) ? VISIBLE : GONE);
            mStbPlatformImageView.setVisibility(platformsList.contains(PLATFORM_STB) ? VISIBLE : GONE);
        } else {
            setVisibility(GONE);
        }
    }
}
