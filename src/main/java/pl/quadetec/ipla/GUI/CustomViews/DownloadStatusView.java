/*
 * A compound row that shows the state of one download: a title, a progress bar and percentage,
 * size, quality, a storage icon and two image buttons. setViewState picks one show method, and
 * each show method sets visibilities, the background colour and which click listener each button
 * gets. Listeners are stored by the setters and attached to the buttons only when a show method
 * runs, so they must be set before setViewState is called. Widgets are bound in onFinishInflate,
 * which Android calls only when the view is inflated from XML.
 */
package pl.quadetec.ipla.GUI.CustomViews;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import pl.quadetec.ipla.Common.Thumbnails.Thumbnail;
import pl.quadetec.ipla.HTTP.XoredFileStream;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.Utils.Network.ConnectionUtils;

public class DownloadStatusView extends LinearLayout {
    /**
     * Kept so that onFinishInflate can register the connection listener with it.
     */
    Context context;
    @BindView(R.id.download_status_progress)
    ProgressBar mProgress;
    @BindView(R.id.download_status_progress_text)
    TextView mProgressText;
    @BindView(R.id.download_status_size)
    TextView mSize;
    @BindView(R.id.download_status_quality)
    TextView mQuality;
    @BindView(R.id.download_status_title)
    TextView mTitle;

    @BindView(R.id.download_status_button1)
    ImageButton mButton1;
    @BindView(R.id.download_status_button2)
    ImageButton mButton2;

    @BindView(R.id.download_status_download)
    LinearLayout mDownloadLayout;
    @BindView(R.id.download_status_storage_icon)
    ImageView mStorageIcon;
    @BindView(R.id.download_status_queue)
    TextView mQueue;
    @BindView(R.id.download_status_summary_text)
    TextView mSummaryText;
    @BindView(R.id.download_status_progress_layout)
    LinearLayout mProgressLayout;

    View.OnClickListener pauseListener;
    private View.OnClickListener cancelListener;
    View.OnClickListener resumeListener;
    private View.OnClickListener closeListener;
    private View.OnClickListener retryListener;

    public DownloadStatusView(Context context) {
        super(context);
        this.context = context;
        inflateLayout();
    }

    public DownloadStatusView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        inflateLayout();
    }

    public DownloadStatusView(Context context, @Nullable AttributeSet attrs, int style) {
        super(context, attrs, style);
        this.context = context;
        inflateLayout();
    }

    private void inflateLayout() {
        // The layout is inflated with no parent, so explicit layout params (full width, wrap
        // height) are supplied when it is added.
        addView(LayoutInflater.from(getContext()).inflate(R.layout.download_status, null, false), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private void setStorageVisible(boolean visible) {
        mStorageIcon.setVisibility(visible ? VISIBLE : GONE);
        mQuality.setVisibility(visible ? VISIBLE : GONE);
        mSize.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * mButton1 always gets either the delete icon or the close icon.
     */
    private void setPrimaryButton(int buttonId, OnClickListener listener) {
        configureButton(mButton1, buttonId, listener);
    }

    /**
     * A buttonId of 0 hides the button, but the listener is still assigned; callers pass null in
     * that case.
     */
    private void configureButton(ImageButton button, int buttonId, OnClickListener listener) {
        if (button == null) {
            return;
        }

        if (buttonId != 0) {
            button.setImageDrawable(getResources().getDrawable(buttonId));
            button.setVisibility(VISIBLE);
        } else {
            button.setVisibility(GONE);
        }
        button.setOnClickListener(listener);
    }

    /**
     * Horizontal scrolling of the title is turned off only when the pause icon is shown, which
     * happens in the downloading state. Every other state turns it back on.
     */
    private void setSecondaryButton(int buttonId, OnClickListener listener) {
        configureButton(mButton2, buttonId, listener);
        if (buttonId == R.drawable.download_pause_selector) {
            mTitle.setHorizontallyScrolling(false);
        } else {
            mTitle.setHorizontallyScrolling(true);
        }
    }

    private void showDownloadingState() {
        mDownloadLayout.setVisibility(VISIBLE);
        mProgressText.setVisibility(VISIBLE);
        mProgress.setVisibility(VISIBLE);
        mSummaryText.setVisibility(GONE);
        mProgressLayout.setVisibility(VISIBLE);
        mProgressText.setVisibility(VISIBLE);
        mQueue.setVisibility(GONE);
        setStorageVisible(true);
        // A colour value of 0 has zero alpha, so the row background is fully transparent.
        mDownloadLayout.setBackgroundColor(0x00);
        setPrimaryButton(R.drawable.download_bar_delete_selector, cancelListener);
        setSecondaryButton(R.drawable.download_pause_selector, pauseListener);
    }

    private void showFailedState() {
        mSummaryText.setVisibility(VISIBLE);
        mProgressText.setVisibility(GONE);
        // INVISIBLE rather than GONE, so the progress area keeps its space and the row height does
        // not change.
        mProgressLayout.setVisibility(INVISIBLE);
        mQueue.setVisibility(GONE);
        setStorageVisible(false);
        mDownloadLayout.setBackgroundColor(getResources().getColor(R.color.download_fail));
        setPrimaryButton(R.drawable.download_bar_delete_selector, cancelListener);
        setSecondaryButton(R.drawable.download_resume_error_selector, retryListener);
        mSummaryText.setText(getResources().getString(R.string.download_error));
    }

    private void showNoSpaceState() {
        // Must run before the text is set, because showFailedState writes the generic error text,
        // which is then replaced here.
        showFailedState();
        mSummaryText.setText(getResources().getString(R.string.downloaded_status_error_no_space_left_short));
    }

    private void showSuccessState() {
        mSummaryText.setVisibility(VISIBLE);
        mProgressLayout.setVisibility(INVISIBLE);
        mDownloadLayout.setBackgroundColor(getResources().getColor(R.color.download_success));
        mProgressText.setVisibility(GONE);
        setStorageVisible(false);
        setPrimaryButton(R.drawable.download_finished_close_selector, closeListener);
        setSecondaryButton(0, null);
        mSummaryText.setText(getResources().getString(R.string.download_success));
    }

    /**
     * Changes only the queue label, the progress text and the buttons. The background, summary
     * text and storage widgets keep what the previous state set.
     */
    private void showPausedState() {
        mQueue.setVisibility(GONE);
        mProgressText.setVisibility(VISIBLE);
        setPrimaryButton(R.drawable.download_bar_delete_selector, cancelListener);
        setSecondaryButton(R.drawable.download_resume_selector, resumeListener);
    }

    /**
     * Also touches only some widgets. The progress area becomes visible but without a percentage,
     * and the second button is hidden.
     */
    private void showQueuedState() {
        mQueue.setVisibility(VISIBLE);
        mProgressLayout.setVisibility(VISIBLE);
        mProgressText.setVisibility(GONE);
        setPrimaryButton(R.drawable.download_bar_delete_selector, cancelListener);
        setSecondaryButton(0, null);
    }

    /**
     * 7 shows the no-space variant of failure, 4 failure, 6 success, 5 queued, and 1 or 2 paused.
     * Any other value, such as 0 or 3, falls to the downloading state.
     */
    public void setViewState(int state) {
        switch (state) {
            case 7:
                showNoSpaceState();
                break;
            case 4:
                showFailedState();
                break;
            case 6:
                showSuccessState();
                break;
            case 5:
                showQueuedState();
                break;
            case 1:
            case 2:
                showPausedState();

                break;
            default:
                showDownloadingState();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binds the annotated fields against this view. A view created in code does not pass
        // through here, so its fields stay null.
        ButterKnife.bind(this);

        // Registers a listener holding this view, using the context saved by the constructor.
        ConnectionUtils.registerContextListener(context, new DownloadStatusListener(this));

    }

    public void setImage(Thumbnail image) {

    }

    // Setters
    public void setButtonCancel(OnClickListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    public void setButtonClose(OnClickListener closeListener) {
        this.closeListener = closeListener;
    }

    public void setButtonPause(OnClickListener pauseListener) {
        this.pauseListener = pauseListener;
    }

    public void setButtonResume(OnClickListener resumeListener) {
        this.resumeListener = resumeListener;
    }

    public void setButtonRetry(OnClickListener retryListener) {
        this.retryListener = retryListener;
    }

    /**
     * Null-guarded, so it can be called before binding. A value of 42 shows "42%".
     */
    public void setProgress(int progress) {
        if (mProgress != null) {
            mProgress.setProgress(progress);
        }
        if (mProgressText != null) {
            mProgressText.setText(progress + "%");
        }

    }

    public void setQuality(String quality) {
        mQuality.setText(quality);
    }

    public void setSize(long sizeInBytes) {
        // A size of zero or less leaves the previously shown text unchanged.
        if (sizeInBytes > 0) {
            String sizeString = XoredFileStream.formatSize(sizeInBytes);
            mSize.setText(sizeString);
        }
    }

    public void setStorageType(int type) {
        // Values 0 and 1 select two different storage icons. Any other value keeps the current
        // icon.
        switch (type) {
            case 0:
                mStorageIcon.setImageDrawable(getResources().getDrawable(R.drawable.pob_pasek_pam_wew));
                break;
            case 1:
                mStorageIcon.setImageDrawable(getResources().getDrawable(R.drawable.pob_pasek_pam_sd));
                break;

        }

    }

    public void setTitle(String title) {
        mTitle.setText(title);
        mTitle.setVisibility(VISIBLE);
        // A repeat limit of -1 makes the marquee loop forever, and the view must be selected for
        // the marquee to run at all.
        mTitle.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        mTitle.setMarqueeRepeatLimit(-1);
        mTitle.setSelected(true);
    }

    // Utilities

    public void clearClickListeners() {
        // The buttons keep the listeners they were last given until the next setViewState
        // reattaches the now-null fields.
        pauseListener = null;
        cancelListener = null;
        resumeListener = null;
        closeListener = null;
        retryListener = null;
    }
}
