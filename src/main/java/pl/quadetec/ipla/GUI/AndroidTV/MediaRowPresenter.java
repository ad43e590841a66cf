/*
 * Leanback full-width details presenter that sizes and places the poster (logo view) itself and
 * animates it when the row changes state. onLayoutLogo derives the poster size from the screen
 * width and the ratio given to setAspectRatio, and centres the poster on the bottom edge of the
 * blank band. On a change to state 1 it slides the poster down and opens the description to 100
 * lines, and it reverses both on the way back. Detaching the row sets a flag that makes the next
 * attach reapply a fixed downward offset at once. Rows inflate a custom layout resource.
 */
package pl.quadetec.ipla.GUI.AndroidTV;

import android.support.v17.leanback.widget.Presenter;
import android.support.v17.leanback.widget.RowPresenter;
import android.support.v17.leanback.widget.FullWidthDetailsOverviewRowPresenter;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import pl.quadetec.ipla.GUI.AndroidTV.dialogs.DetailPresenter;
import pl.quadetec.ipla.Media.MEDIA_TYPE;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.Utils.Android.ScreenUtils;

public class MediaRowPresenter extends FullWidthDetailsOverviewRowPresenter {

    /**
     * Set once the downward animation has run and checked before the reverse one, so collapsing
     * only animates after an expansion.
     */
    private boolean expanded = false;
    private MEDIA_TYPE mediaType;
    /**
     * Must be set before onLayoutLogo(FullWidthDetailsOverviewRowPresenter.ViewHolder, int, boolean) runs, since the poster height is the width
     * divided by this ratio.
     */
    private float aspectRatio = 0;
    private boolean animating;

    public MediaRowPresenter(Presenter cardPresenter, MEDIA_TYPE type) {
        super(cardPresenter);
        this.mediaType = type;
    }

    @Override
    protected void onBindRowViewHolder(RowPresenter.ViewHolder vh, Object o) {
        super.onBindRowViewHolder(vh, o);
    }

    @Override
    protected void onRowViewAttachedToWindow(RowPresenter.ViewHolder vh) {
        // Set in onRowViewDetachedFromWindow(...) and consumed once here. The poster jumps 170 px down with zero duration
        // and stays there because of fill-after.
        if (animating) {
            animating = false;
            TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0, 170);
            translateAnimation.setFillAfter(true);
            translateAnimation.setDuration(0);
            ((FullWidthDetailsOverviewRowPresenter.ViewHolder) vh).getLogoViewHolder().view.startAnimation(translateAnimation);
        }
        super.onRowViewAttachedToWindow(vh);
    }

    @Override
    protected void onRowViewDetachedFromWindow(RowPresenter.ViewHolder vh) {
        animating = true;
        super.onRowViewDetachedFromWindow(vh);
    }

    @Override
    protected void onUnbindRowViewHolder(RowPresenter.ViewHolder vh) {
        super.onUnbindRowViewHolder(vh);
    }

    @Override
    protected void onLayoutLogo(FullWidthDetailsOverviewRowPresenter.ViewHolder vh, int newState, boolean currentChildSelectionStatus) {

        View child = vh.getLogoViewHolder().view;
        ViewGroup.MarginLayoutParams rlp = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
        // Wide posters (ratio above 1) take 20% of the screen width and others take 15%; with a
        // 1920 px screen and ratio 0.7 that is 288 px wide and 288 / 0.7 = 411 px tall, and with
        // ratio 1.5 it is 384 by 256.
        if (aspectRatio > 1) {
            rlp.width = (int) (ScreenUtils.getScreenWidth() * 0.2);
        } else {
            rlp.width = (int) (ScreenUtils.getScreenWidth() * 0.15);
        }
        rlp.height = (int) (rlp.width / aspectRatio);
        // Distance the poster slides; for any type without a case it stays 0 and the top margin is
        // left as it was, so neither animation moves the poster.
        int height = 0;
        switch (mediaType) {
            case VOD:
                height = rlp.height;
                rlp.topMargin = child.getResources().getDimensionPixelSize(R.dimen.lb_details_v2_blank_height) - (rlp.height / 2); // move the poster down
                break;
            case MOVIE:
                // Movies slide only two thirds of the poster height, e.g. 411 / 1.5 = 274 px.
                height =  (int) (rlp.height / 1.5f);
                rlp.topMargin = child.getResources().getDimensionPixelSize(R.dimen.lb_details_v2_blank_height) - (rlp.height / 2); // move the poster down
                break;
            case LIVE:
                rlp.topMargin = child.getResources().getDimensionPixelSize(R.dimen.lb_details_v2_blank_height) - (rlp.height / 2); // move the poster down
                height = rlp.height;

                break;
            case CHANNEL:
                rlp.topMargin = child.getResources().getDimensionPixelSize(R.dimen.lb_details_v2_blank_height) - (rlp.height / 2); // move the poster down
                height = rlp.height;
                break;
            case PACKET:
                height = rlp.height;
                rlp.topMargin = child.getResources().getDimensionPixelSize(R.dimen.lb_details_v2_blank_height) - (rlp.height / 2); // move the poster down
                break;
            default:
                break;
        }
        // The start margin is the left inset minus the width, so the poster's end edge lines up
        // with that inset.
        rlp.setMarginStart(child.getResources().getDimensionPixelSize(R.dimen.lb_details_v2_left) - rlp.width); // move the poster to the left margin


        // State 1 with the flag false slides the poster down by the height over 400 ms and lifts
        // the description limit; fill-after keeps the poster at the moved position.
        if (newState == 1 && !currentChildSelectionStatus) {
            expanded = true;
            TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0, height);
            translateAnimation.setFillAfter(true);
            translateAnimation.setDuration(400);
            vh.getLogoViewHolder().view.startAnimation(translateAnimation);
            ((DetailPresenter.DetailViewHolder) vh.getDetailsDescriptionViewHolder()).getBody().setMaxLines(100);
        } else if (expanded && newState == 0 && !currentChildSelectionStatus) {
            TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, height, 0);
            translateAnimation.setDuration(400);
            translateAnimation.setFillAfter(true);
            vh.getLogoViewHolder().view.startAnimation(translateAnimation);
            ((DetailPresenter.DetailViewHolder) vh.getDetailsDescriptionViewHolder()).getBody().setMaxLines(2);
        }
        // Size and margins are written back on every layout pass, whatever the state.
        child.setLayoutParams(rlp);
    }

    @Override
    protected void onLayoutOverviewFrame(FullWidthDetailsOverviewRowPresenter.ViewHolder vh, int newState, boolean childSelectionState) {
                super.onLayoutOverviewFrame(vh, newState, childSelectionState);

    }

    @Override
    protected void initializeRowViewHolder(RowPresenter.ViewHolder vh) {
        FullWidthDetailsOverviewRowPresenter.ViewHolder itemVh = (FullWidthDetailsOverviewRowPresenter.ViewHolder) vh;
        // The description frame is set to wrap its content, and the overview's bottom padding is
        // set equal to its top padding, both before the superclass initializes the holder.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) itemVh.getDetailsDescriptionFrame().getLayoutParams();
        layoutParams.height = FrameLayout.LayoutParams.WRAP_CONTENT;
        int paddingLeft = itemVh.getOverviewView().getPaddingLeft();
        int paddingTop = itemVh.getOverviewView().getPaddingTop();
        int paddingRight = itemVh.getOverviewView().getPaddingRight();
        itemVh.getOverviewView().setPadding(paddingLeft, paddingTop,paddingRight,paddingTop);
        itemVh.getDetailsDescriptionFrame().setLayoutParams(layoutParams);
        super.initializeRowViewHolder(vh);

    }

    public void setAspectRatio(double aspectRatio) {
        // Stored as a float; values of 1 or less select the narrower poster width.
        this.aspectRatio = (float) aspectRatio;
    }


    @Override
    protected int getLayoutResourceId() {
        // The superclass inflates this layout for each row in place of leanback's default one.
        return R.layout.custom_full_width_row_presenter;
    }

}
