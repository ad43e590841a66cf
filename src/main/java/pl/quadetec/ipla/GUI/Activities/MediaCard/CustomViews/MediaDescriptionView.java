/*
 * Vertical LinearLayout that shows a media description beside a box of extra content views, with a
 * toggle that switches between a trimmed and a full copy of the text. The trimmed copy is capped
 * at as many lines as fit the box's measured height, or 5 when that yields nothing, ellipsized at
 * the end and placed left or right of the box by the content position from XML or setPosition.
 * setDescriptionText registers a TrimmedTextLayoutListener on the trimmed copy, and every change
 * to the box registers a DescriptionLayoutListener on it, both then requesting layout. The
 * expanded flag, not the toggle's checked state, decides what the next toggle shows. TextTrimmer
 * indents the first lines of a text view by the box's size.
 */
package pl.quadetec.ipla.GUI.Activities.MediaCard.CustomViews;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.LeadingMarginSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;

import pl.quadetec.ipla.Common.DebugLog;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.Utils.Android.ScreenUtils;

public class MediaDescriptionView extends LinearLayout
{
    /**
     * Side of the extra content box; fromValue maps 1 to RIGHT and every other number to LEFT.
     */
    public enum ContentPosition {
        LEFT(0),
        RIGHT(1);

        public int value;

        ContentPosition(int value)
        {
            this.value = value;
        }

        static ContentPosition fromValue(int value)
        {
            if (value == 1)
            {
                return RIGHT;
            }
            return LEFT;
        }
    }

    private static final String TAG = "MediaDescriptionView";

    /**
     * Line cap for the full copy, applied in setDescriptionTextView.
     */
    private static final int COLLAPSED_LINES = 50;
    /**
     * Trimmed-line cap used when the computed value is 0 or less.
     */
    private static final int DEFAULT_MAX_LINES = 5;

    @BindView(R.id.view_media_description_full_text_view)
    TextView mDescriptionTextView;
    @BindView(R.id.view_media_description_trimmed_text_view)
    TextView mTrimmedDescriptionTextView;
    @BindView(R.id.view_media_description_expandcollapse_button)
    ToggleButton mExpandCollapseButton;
    @BindView(R.id.view_media_description_extra_content_container)
    LinearLayout mExtraContentContainer;

    /**
     * Tracks which copy is showing; onExpandCollapseClick branches on it rather than on the
     * checked flag.
     */
    boolean expanded = false;
    String descriptionText = "";
    /**
     * Defaults to LEFT; inflateView reads it, so the XML value is parsed before inflating.
     */
    protected ContentPosition position = ContentPosition.LEFT;

    // --------------------------------------------------------------------------------------------
    // Constructors
    // --------------------------------------------------------------------------------------------

    public MediaDescriptionView(@NonNull Context context)
    {
        this(context, null);
    }

    public MediaDescriptionView(@NonNull Context context, @Nullable AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public MediaDescriptionView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        // Index 0 is the first attribute of the MediaDescriptionView styleable; LEFT is replaced
        // only when that attribute is present.
        if(attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MediaDescriptionView, 0, 0);
            try {
                if(typedArray.hasValue(0)) {
                    int positionValue = typedArray.getInt(0, 0);
                    this.position = ContentPosition.fromValue(positionValue);
                }
            } finally {
                // Recycled in finally so the TypedArray is returned even if reading it throws.
                typedArray.recycle();
            }



        }
        // Runs after position is read so setExtraRelativeLayout places the box on the right side.
        inflateView();
    }

    // --------------------------------------------------------------------------------------------
    // Utils
    // --------------------------------------------------------------------------------------------

    /**
     * Compute maximum available lines to be trimmed from description
     * @return the maximum lines count, or the default count when it can't be computed
     */
    private int getMaximumLinesCount()
    {
        // Stays 0 when the box is hidden or the computation throws, which selects
        // DEFAULT_MAX_LINES below.
        int maximumLinesCount = 0;
        try
        {
            if (mExtraContentContainer.getVisibility() == VISIBLE)
            {
                // Before the first layout pass the measured height is 0, giving 0 lines and so the
                // default of 5.
                maximumLinesCount = computeMaxLines(mTrimmedDescriptionTextView, mExtraContentContainer.getMeasuredHeight());
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        DebugLog.verbose(TAG, "maximumLinesCount: " + maximumLinesCount);
        return maximumLinesCount > 0 ? maximumLinesCount : DEFAULT_MAX_LINES;
    }

    /**
     * Compute maximum available lines to be trimmed from description
     * @param textView TextView that should hold description of any length
     * @param availableHeight the available space for text
     * @return the maximum lines number
     */
    private static int computeMaxLines(TextView textView, int availableHeight)
    {
        // Integer height over a float line height yields a float, rounded up so a partly fitting
        // line counts: 100px over 42px lines at multiplier 1.0 is 2.38, giving 3.
        return (int)Math.ceil(availableHeight / (textView.getLineHeight() * textView.getLineSpacingMultiplier()));
    }

    /**
     * Check if layout is currently expandable
     * @return true if the trimmed text is ellipsized at the last allowed line
     */
    final boolean checkIfLayoutIsExpandable()
    {
        try
        {
            int maximumLinesCount = getMaximumLinesCount();
            if (mTrimmedDescriptionTextView != null && mTrimmedDescriptionTextView.getLayout() != null && maximumLinesCount > 0)
            {
                // Getting TextView layout currently visible at screen
                Layout layout = mTrimmedDescriptionTextView.getLayout();
                // Fewer laid-out lines than the cap means the text fits; this also keeps the line
                // index below in range.
                if (layout.getLineCount() < maximumLinesCount)
                {
                    DebugLog.verbose(TAG, "checkIfLayoutIsExpandable - prevent exception");
                    return false;
                }
                // Only the last allowed line is checked for ellipsis; with a cap of 5 that is line
                // index 4.
                int ellipsisCount = layout.getEllipsisCount(maximumLinesCount - 1);
                DebugLog.verbose(TAG, "checkIfLayoutIsExpandable ellipsisCount: " + ellipsisCount);
                return ellipsisCount > 0;
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        return false;
    }

    // --------------------------------------------------------------------------------------------
    // Methods
    // --------------------------------------------------------------------------------------------
    private void inflateView()
    {
        try
        {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.view_media_description, this, false);
            ButterKnife.bind(this, view);
            addView(view);
            setExtraRelativeLayout(this.position);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    final void setExpandCollapseButtonVisibility(boolean visible)
    {
        mExpandCollapseButton.setVisibility(visible ? VISIBLE : GONE);
    }

    final void setDescriptionTextView(String description)
    {
        // Unchecking can fire onExpandCollapseClick, which swaps the copies; the flag and
        // visibility calls below set the collapsed state regardless.
        mExpandCollapseButton.setChecked(false);
        expanded = false;
        mDescriptionTextView.setText(description);
        mDescriptionTextView.setMaxLines(COLLAPSED_LINES);
        mDescriptionTextView.setVisibility(View.GONE);
        mTrimmedDescriptionTextView.setText(description);
        mTrimmedDescriptionTextView.setVisibility(View.VISIBLE);
        mTrimmedDescriptionTextView.setEllipsize(TextUtils.TruncateAt.END);
        // The cap comes from the box's current measured height, so calling this before layout
        // gives 5.
        mTrimmedDescriptionTextView.setMaxLines(getMaximumLinesCount());
        // A listener is added on every call and registered before requestLayout so it sees the
        // pass that follows.
        mTrimmedDescriptionTextView.getViewTreeObserver().addOnGlobalLayoutListener(new TrimmedTextLayoutListener(this));
        mTrimmedDescriptionTextView.requestLayout();
    }

    final void expandView()
    {
        DebugLog.verbose(TAG, "expandView");
        expanded = true;
        // Only visibility and the flag change; the toggle's checked state is left alone.
        mTrimmedDescriptionTextView.setVisibility(GONE);
        mDescriptionTextView.setVisibility(VISIBLE);
    }

    final void collapseView()
    {
        DebugLog.verbose(TAG, "collapseView");
        expanded = false;
        mDescriptionTextView.setVisibility(View.GONE);
        mTrimmedDescriptionTextView.setVisibility(View.VISIBLE);
    }

    private void setExtraRelativeLayout(ContentPosition pos) {
        // params1 is for the trimmed text (full width, beside the box), params for the box
        // (wrapping, pinned to one parent edge).
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // RIGHT pins the box to the right with the text to its left; LEFT mirrors this.
        if (pos == ContentPosition.RIGHT) {
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params1.addRule(RelativeLayout.LEFT_OF, R.id.view_media_description_extra_content_container);
        } else {
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            params1.addRule(RelativeLayout.RIGHT_OF, R.id.view_media_description_extra_content_container);
        }
        mTrimmedDescriptionTextView.setLayoutParams(params1);
        mExtraContentContainer.setLayoutParams(params);
        // The box is made visible here, which getMaximumLinesCount needs before it measures
        // anything.
        mExtraContentContainer.setVisibility(VISIBLE);
        refreshExtraContentLayout();
    }

    /**
     * Returns 0 when the full text view is not bound.
     */
    public float getTextLineHeight() {
        float lineHeight = 0;
        if(mDescriptionTextView != null) {
            lineHeight = mDescriptionTextView.getLineHeight();
        }
        return lineHeight;
    }


    // --------------------------------------------------------------------------------------------
    // Listeners
    // --------------------------------------------------------------------------------------------

    public void setPosition(ContentPosition pos) {
        this.position = pos;
        // Reapplies the layout params and registers another layout listener straight away.
        setExtraRelativeLayout(this.position);
    }

    @OnCheckedChanged(R.id.view_media_description_expandcollapse_button)
    public void onExpandCollapseClick(CompoundButton compoundButton, boolean checked)
    {
        // Branches on expanded, not on checked; resetView calls collapseView without touching the
        // toggle.
        if (!expanded)
        {
            expandView();
        }
        else
        {
            collapseView();
        }
    }

    // --------------------------------------------------------------------------------------------
    // External methods
    // --------------------------------------------------------------------------------------------

    public void setDescriptionText(String description)
    {
        // HTML is stripped to plain text, which is kept in descriptionText and shown in both
        // copies.
        descriptionText = Html.fromHtml(description).toString();
        setDescriptionTextView(descriptionText);
    }

    public void resetView()
    {
        collapseView();
        // Clears both copies and all extra content views; the toggle's checked state is not reset.
        clearContent();
    }

    public void refreshExtraContentLayout()
    {
        // Each call adds another DescriptionLayoutListener; none is removed here.
        mExtraContentContainer.getViewTreeObserver().addOnGlobalLayoutListener(new DescriptionLayoutListener(this));
        mExtraContentContainer.requestLayout();
    }

    public void addExtraContentView(View view)
    {
        mExtraContentContainer.addView(view);
        refreshExtraContentLayout();
    }

    public void addExtraContentViewAt(View view, int index)
    {
        mExtraContentContainer.addView(view, index);
        refreshExtraContentLayout();
    }

    public void clearContent()
    {
        mDescriptionTextView.setText("");
        mTrimmedDescriptionTextView.setText("");
        // No layout listener is registered here, unlike the add methods.
        mExtraContentContainer.removeAllViews();
    }

    static class TextTrimmer {
        /**
         * Gives the first lines of the text view a leading margin sized to the box so the text
         * wraps beside it.
         */
        static void applyTrimming(final TextView textView, final LinearLayout alignmentTargetView, ContentPosition position) {
            try {
                String fullText = textView.getText().toString();

                // Adjust size of indent and number of lines which should be wrapped to the given container
                int indent;
                int neededLinesNumberForWrap;
                // On tablets and in portrait, lines fit the box height and the indent is its
                // width; in phone landscape the two swap, so a 300px-wide, 120px-tall box with
                // 40px lines gives 3 lines indented by 300px in portrait.
                if(ScreenUtils.isTablet()) {
                    neededLinesNumberForWrap = computeMaxLines(textView, alignmentTargetView.getMeasuredHeight());
                    indent = alignmentTargetView.getMeasuredWidth();
                } else {
                    if(ScreenUtils.getOrientation() == Configuration.ORIENTATION_PORTRAIT) {
                        neededLinesNumberForWrap = computeMaxLines(textView, alignmentTargetView.getMeasuredHeight());
                        indent = alignmentTargetView.getMeasuredWidth();
                    } else {
                        neededLinesNumberForWrap = computeMaxLines(textView, alignmentTargetView.getMeasuredWidth());
                        indent = alignmentTargetView.getMeasuredHeight();
                    }
                }





                if (fullText.length() >= 0)
                {
                    // The span starts at index 1 for RIGHT and 0 for LEFT; a null result leaves
                    // the text as it was.
                    SpannableString spannableString = buildTrimmedText(fullText, indent, neededLinesNumberForWrap, position == ContentPosition.RIGHT ? 1 : 0);
                    if (spannableString != null) textView.setText(spannableString);
                }
            }
            catch (Throwable t)
            {
                t.printStackTrace();
            }
        }

        /**
         * Leading margin span: indent pixels for the first lineCount lines of its paragraph, none
         * after, drawing nothing in the margin.
         */
        private static class IndentSpan implements LeadingMarginSpan.LeadingMarginSpan2
        {
            private int indent;

            private int lineCount;

            IndentSpan(int lineCount, int indent)
            {
                this.indent = indent;
                this.lineCount = lineCount;
            }

            @Override public int getLeadingMargin(boolean first)
            {
                // first is true for the lines covered by getLeadingMarginLineCount.
                if(first)
                {
                    return indent;
                }
                else
                {
                    return 0;
                }
            }

            @Override public int getLeadingMarginLineCount()
            {
                return lineCount;
            }

            @Override public void drawLeadingMargin(Canvas c, Paint p, int x, int dir, int top, int baseline, int bottom, CharSequence text, int start, int end, boolean first, Layout layout)
            {

            }
        }

        /**
         * Create {@link SpannableString} instance representing trimmed text corresponding to the original long formatted text
         * @param fullText Original long text formatted with HTML tags
         * @param indent Value that should be used for indenting the first {@code linesToBeIndented} lines of text
         * @return trimmed text or <i>null</i> on failure or when the text is too short
         */
        private static SpannableString buildTrimmedText(String fullText, int indent, int linesToBeIndented, int startIndex)
        {
            SpannableString spannableString = null;
            try
            {
                Spanned spanned = Html.fromHtml(fullText);
                spannableString = new SpannableString(spanned);
                // The span ends before the last character; with startIndex 1, "ab" gives endIndex
                // 1 and returns null, while "abc" spans indexes 1 to 2.
                int endIndex = spanned.length() - 1;
                if(endIndex <= startIndex) {
                    return null;
                }
                // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside the span.
                spannableString.setSpan(new IndentSpan(linesToBeIndented, indent), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            catch (Throwable t)
            {
                t.printStackTrace();
                // Any failure is printed and reported as null, which applyTrimming treats as no
                // change.
                spannableString = null;
            }
            return spannableString;
        }
    }
}
