/*
 * Builds one horizontal row for the rule at a given index: a checkbox tied to the rule's accepted
 * flag, the rule's getUrl() text rendered as HTML and, when the callbacks ask for it, a "more"
 * button. RuleCheckListener, RuleButtonListener and RuleLinkClickListener read the package-visible
 * currentRule and callbacks when events fire. setCallbacks has to come before build, because the
 * decorate hooks and the has-more checks are read while the views are created.
 */
package pl.quadetec.ipla.GUI.CustomViews;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import pl.quadetec.ipla.General.IplaProcess;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.Rules.Rule;
import pl.quadetec.ipla.Utils.Android.ScreenUtils;

public class RuleViewCreator {

    /**
     * Checkbox ids equal position and button ids are position + idOffset. For position 3 they are
     * 3 and 13, and the button's left focus goes back to 3.
     */
    private static final int idOffset = 10;
    Rule currentRule;
    RuleViewCallbacks callbacks;

    private List<Rule> rules;
    private int position;
    private int firstFocusUpId;
    /**
     * The last row's down focus and every button's right focus point to this id.
     */
    private int nextFocusId;

    private Context context;

    /**
     * This is created before the constructor body sets currentRule. That works because the
     * listener reads currentRule only when the checkbox toggles.
     */
    private CompoundButton.OnCheckedChangeListener checkedListener =
            new RuleCheckListener(this);

    enum POSITION {FIRST, MIDDLE, LAST}

    public RuleViewCreator(List<Rule> rules, int position, Context context, int nextFocusId) {
        this.rules = rules;
        this.position = position;
        currentRule = rules.get(this.position);
        this.context = context;
        this.nextFocusId = nextFocusId;
        // -1 means there is nothing above the first row, and both focus methods then skip the up
        // link.
        this.firstFocusUpId = -1;
    }

    public RuleViewCreator(List<Rule> rules, int position, Context context, int nextFocusId, int firstFocusUpId) {
        this.rules = rules;
        this.position = position;
        currentRule = rules.get(this.position);
        this.context = context;
        this.nextFocusId = nextFocusId;
        this.firstFocusUpId = firstFocusUpId;
    }

    public void setCallbacks(RuleViewCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    /**
     * Returns null if the row cannot be created. Children are added as checkbox, text, then the
     * optional button, and the text's weight pushes the button to the end.
     */
    public LinearLayout build() {
        LinearLayout row;

        try {
            row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
        }catch (Exception e){
            return null;
        }

        CheckBox checkBox = createCheckBox();
        TextView textView = createTextView();

        row.addView(checkBox);
        row.addView(textView);
        if(callbacks!=null && callbacks.hasMoreButton(currentRule)){
            row.addView(createButton());
        }

        return row;
    }

    /**
     * Index 0 is FIRST even in a one-rule list, so the FIRST branch also has to set the last-row
     * down link.
     */
    private POSITION getPosition(){
        if (position == 0) {
            return POSITION.FIRST;
        } else if (position == rules.size() - 1) {
            return POSITION.LAST;
        }
        return POSITION.MIDDLE;
    }

    private CheckBox createCheckBox(){
        CheckBox checkBox = new CheckBox(context);
        checkBox = styleCheckBox(checkBox);
        checkBox = applyCheckFocus(checkBox);
        checkBox.setPadding(
                ScreenUtils.dpToPx(6),
                ScreenUtils.dpToPx(6),
                ScreenUtils.dpToPx(6),
                ScreenUtils.dpToPx(6));
        return checkBox;
    }

    @SuppressLint("ResourceType")
    private CheckBox applyCheckFocus(CheckBox checkBox){
        switch (getPosition()){
            case FIRST: {
                checkBox.requestFocus();
                if(firstFocusUpId!=-1) {
                    checkBox.setNextFocusUpId(firstFocusUpId);
                }

                // a single rule is also the last one
                if(rules.size() - 1 <= 0) {
                    checkBox.setNextFocusDownId(nextFocusId);
                }
                break;
            }
            case MIDDLE: {
                // id - 1 is the previous row's checkbox; for example, row 4 goes up to 3.
                checkBox.setNextFocusUpId(checkBox.getId() - 1);
                break;
            }
            case LAST: {
                checkBox.setNextFocusUpId(checkBox.getId() - 1);
                checkBox.setNextFocusDownId(nextFocusId);
                break;
            }
        }
        return checkBox;
    }

    private CheckBox styleCheckBox(CheckBox checkBox){
        checkBox.setId(position);
        checkBox.setLayoutParams(createCheckBoxParams());
        checkBox.setOnCheckedChangeListener(checkedListener);
        // decorateCheckBox runs after the id, params and listener are set. The CheckBox it returns
        // is the one that gets focus links and is added to the row.
        if(callbacks!=null){
            checkBox = callbacks.decorateCheckBox(checkBox);
        }
        return checkBox;
    }

    private LinearLayout.LayoutParams createCheckBoxParams(){
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.topMargin = ScreenUtils.dpToPx(4);
        return params;
    }

    private TextView createTextView(){
        TextView textView = new TextView(context);
        textView = styleTextView(textView);
        return textView;
    }

    /**
     * Renders the link, a space and the "more" string together, and makes only the part after the
     * link clickable. If the link renders to 12 characters, the span runs from 13 to the end and
     * skips the space at 12. This needs the combined rendering to start with the same firstLen
     * characters followed by one separator.
     */
    private SpannableString buildMoreText(){
        String moreText = IplaProcess.getInstance().getString(R.string.agreement_more);
        String link = currentRule.getUrl();
        int firstLen = Html.fromHtml(link).length();
        SpannableString spanString = new SpannableString(Html.fromHtml(link + " " + moreText));

        RuleLinkClickListener linkClickListener = new RuleLinkClickListener(this, false, true, "moreText");

        spanString.setSpan(linkClickListener, firstLen + 1,
                spanString.toString().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanString;
    }

    private TextView styleTextView(TextView textView){
        if(callbacks!=null && callbacks.hasMoreText(currentRule)){
            textView.setText(buildMoreText());
        }else{
            textView.setText(Html.fromHtml(currentRule.getUrl()));
        }

        // Without LinkMovementMethod, ClickableSpans such as RuleLinkClickListener and links in
        // the HTML would not react to taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setPadding(ScreenUtils.dpToPx(12), 0, 0, 0);
        textView.setLayoutParams(createTextParams());
        if(callbacks!=null){
            textView = callbacks.decorateTextView(textView, currentRule);
        }
        return textView;
    }

    private LinearLayout.LayoutParams createTextParams(){
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.bottomMargin = ScreenUtils.dpToPx(10);
        params.weight = 1;
        return params;
    }

    private Button createButton() {

        Button button = new Button(context);
        button.setId(position + idOffset);
        button = styleButton(button);
        button = applyButtonFocus(button);
        return button;
    }

    private Button applyButtonFocus(Button button){
        switch (getPosition()){
            case FIRST: {
                if(firstFocusUpId!=-1) {
                    button.setNextFocusUpId(firstFocusUpId);
                }
                break;
            }
            case MIDDLE: {
                // The previous row's button id is this id - 1; for example, 12 goes up to 11.
                button.setNextFocusUpId(button.getId() - 1);
                break;
            }
            case LAST: {
                button.setNextFocusUpId(button.getId() - 1);
                button.setNextFocusDownId(nextFocusId);
                break;
            }
        }
        button.setNextFocusLeftId(button.getId() - idOffset);
        button.setNextFocusRightId(nextFocusId);
        return button;
    }

    /**
     * decorateButton runs first, so the text and layout params set below replace any it set. build
     * only creates the button when hasMoreButton is true, and the listener is attached only if
     * this second call still returns true.
     */
    private Button styleButton(Button button){
        if(callbacks!=null){
            button = callbacks.decorateButton(button, currentRule);
        }
        button.setText(IplaProcess.getInstance().getString(R.string.agreement_more).toUpperCase());
        button.setLayoutParams(createCenteredParams());
        if(callbacks!=null && callbacks.hasMoreButton(currentRule)) {
            button.setOnClickListener(new RuleButtonListener(this));
        }
        return button;
    }

    private LinearLayout.LayoutParams createCenteredParams(){
        LinearLayout.LayoutParams centerHorizontallyLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Despite the variable name, this centres the button vertically in the row.
        centerHorizontallyLayoutParams.gravity = Gravity.CENTER_VERTICAL;
        return centerHorizontallyLayoutParams;
    }

    /**
     * The decorate methods may return a replacement view, which is used in place of the one passed
     * in.
     */
    public interface RuleViewCallbacks {
        Button decorateButton(Button button, Rule rule);
        CheckBox decorateCheckBox(CheckBox checkBox);
        TextView decorateTextView(TextView textView, Rule rule);
        void onMoreClicked(Rule currentRule);
        boolean hasMoreButton(Rule r);
        boolean hasMoreText(Rule rule);
    }
}
