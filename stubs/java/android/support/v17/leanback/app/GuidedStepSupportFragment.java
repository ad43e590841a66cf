// Stand-in for the leanback-v17 library (com.android.support:leanback-v17), which Maven Central does not serve here.
// Real class and member names; plain Android views do the work.
package android.support.v17.leanback.app;

import android.app.Activity;
import android.os.Bundle;
import android.support.v17.leanback.widget.GuidanceStylist;
import android.support.v17.leanback.widget.GuidedAction;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** A step of a guided flow: guidance on the left, a list of actions on the right. */
public class GuidedStepSupportFragment extends Fragment {

    public static final String EXTRA_UI_STYLE = "uiStyle";
    public static final int UI_STYLE_REPLACE = 0;
    public static final int UI_STYLE_ENTRANCE = 1;
    public static final int UI_STYLE_ACTIVITY_ROOT = 2;

    private static final String TAG_LEAN_BACK_ACTIONS_FRAGMENT = "leanBackGuidedStepSupportFragment";

    private List<GuidedAction> actions = new ArrayList<>();
    private GuidanceStylist.Guidance guidance;
    private LinearLayout actionsLayout;
    private int selectedActionPosition = -1;

    public GuidanceStylist.Guidance onCreateGuidance(Bundle savedInstanceState) {
        return new GuidanceStylist.Guidance("", "", "", null);
    }

    public void onCreateActions(List<GuidedAction> actions, Bundle savedInstanceState) {
    }

    public void onGuidedActionClicked(GuidedAction action) {
    }

    /**
     * Nothing here reads this value, so no theme is applied, unlike leanback, which styles the
     * step with the theme it returns.
     */
    public int onProvideTheme() {
        return -1;
    }

    public static int add(FragmentManager fragmentManager, GuidedStepSupportFragment fragment) {
        return add(fragmentManager, fragment, android.R.id.content);
    }

    /**
     * No UI style is set on the fragment, and every back-stack entry gets the same fixed name,
     * while leanback sets a style and names each entry after the step's class.
     */
    public static int add(FragmentManager fragmentManager, GuidedStepSupportFragment fragment, int id) {
        return fragmentManager.beginTransaction()
                .replace(id, fragment, TAG_LEAN_BACK_ACTIONS_FRAGMENT)
                .addToBackStack(TAG_LEAN_BACK_ACTIONS_FRAGMENT)
                .commit();
    }

    public static int addAsRoot(FragmentActivity activity, GuidedStepSupportFragment fragment, int id) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        if (fragmentManager.findFragmentByTag(TAG_LEAN_BACK_ACTIONS_FRAGMENT) != null)
            return -1;
        return fragmentManager.beginTransaction().replace(id, fragment, TAG_LEAN_BACK_ACTIONS_FRAGMENT).commit();
    }

    public static GuidedStepSupportFragment getCurrentGuidedStepSupportFragment(FragmentManager fm) {
        Fragment f = fm.findFragmentByTag(TAG_LEAN_BACK_ACTIONS_FRAGMENT);
        return f instanceof GuidedStepSupportFragment ? (GuidedStepSupportFragment) f : null;
    }

    /** Leaves the whole guided flow: pops its steps, or finishes the activity it is the root of. */
    public void finishGuidedStepSupportFragments() {
        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager != null && fragmentManager.getBackStackEntryCount() > 0) {
            fragmentManager.popBackStack(TAG_LEAN_BACK_ACTIONS_FRAGMENT, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            return;
        }
        Activity activity = getActivity();
        if (activity != null)
            activity.finish();
    }

    public List<GuidedAction> getActions() {
        return actions;
    }

    public void setActions(List<GuidedAction> actions) {
        this.actions = actions;
        bindActions();
    }

    public GuidedAction findActionById(long id) {
        int index = findActionPositionById(id);
        return index >= 0 ? actions.get(index) : null;
    }

    public int findActionPositionById(long id) {
        for (int i = 0; i < actions.size(); i++)
            if (actions.get(i).getId() == id)
                return i;
        return -1;
    }

    public void notifyActionChanged(int position) {
        // position is ignored and every action view is rebuilt, where leanback refreshes only that
        // item.
        bindActions();
    }

    public int getSelectedActionPosition() {
        return selectedActionPosition;
    }

    public void setSelectedActionPosition(int position) {
        selectedActionPosition = position;
        if (actionsLayout != null && position >= 0 && position < actionsLayout.getChildCount())
            actionsLayout.getChildAt(position).requestFocus();
    }

    public GuidanceStylist.Guidance getGuidance() {
        return guidance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<GuidedAction> list = new ArrayList<>();
        onCreateActions(list, savedInstanceState);
        actions = list;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Fixed colours, padding and text sizes stand in for the library's themed guidance and
        // actions layouts.
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.HORIZONTAL);
        root.setBackgroundColor(0xFF202124);

        guidance = onCreateGuidance(savedInstanceState);
        LinearLayout guidanceLayout = new LinearLayout(inflater.getContext());
        guidanceLayout.setOrientation(LinearLayout.VERTICAL);
        guidanceLayout.setGravity(Gravity.CENTER_VERTICAL);
        guidanceLayout.setPadding(48, 48, 48, 48);
        if (guidance != null) {
            if (guidance.getIconDrawable() != null) {
                ImageView icon = new ImageView(inflater.getContext());
                icon.setImageDrawable(guidance.getIconDrawable());
                guidanceLayout.addView(icon);
            }
            addText(guidanceLayout, guidance.getBreadcrumb(), 14);
            addText(guidanceLayout, guidance.getTitle(), 28);
            addText(guidanceLayout, guidance.getDescription(), 16);
        }
        root.addView(guidanceLayout, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 2f));

        ScrollView scrollView = new ScrollView(inflater.getContext());
        scrollView.setBackgroundColor(0xFF37474F);
        // As the library's actions list, the focus goes to an action, never to the list itself.
        scrollView.setFocusable(false);
        actionsLayout = new LinearLayout(inflater.getContext());
        actionsLayout.setOrientation(LinearLayout.VERTICAL);
        actionsLayout.setPadding(24, 48, 24, 48);
        scrollView.addView(actionsLayout);
        root.addView(scrollView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        bindActions();
        return root;
    }

    @Override
    public void onDestroyView() {
        actionsLayout = null;
        super.onDestroyView();
    }

    private static void addText(LinearLayout layout, String text, int size) {
        if (text == null || text.isEmpty())
            return;
        TextView view = new TextView(layout.getContext());
        view.setText(text);
        view.setTextSize(size);
        view.setTextColor(0xFFFFFFFF);
        layout.addView(view);
    }

    private void bindActions() {
        if (actionsLayout == null)
            return;
        actionsLayout.removeAllViews();
        for (int i = 0; i < actions.size(); i++) {
            final GuidedAction action = actions.get(i);
            final int position = i;
            TextView view = new TextView(actionsLayout.getContext());
            StringBuilder text = new StringBuilder();
            if (action.getCheckSetId() != GuidedAction.NO_CHECK_SET)
                text.append(action.isChecked() ? "(*) " : "( ) ");
            text.append(action.getTitle() == null ? "" : action.getTitle());
            if (action.getDescription() != null && action.getDescription().length() > 0)
                text.append('\n').append(action.getDescription());
            view.setText(text);
            view.setTextSize(18);
            view.setTextColor(action.isEnabled() ? 0xFFFFFFFF : 0x80FFFFFF);
            view.setPadding(16, 16, 16, 16);
            view.setFocusable(action.isFocusable() && !action.infoOnly());
            view.setClickable(action.isEnabled() && !action.infoOnly());
            view.setBackgroundColor(0x00000000);
            view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    v.setBackgroundColor(hasFocus ? 0x40FFFFFF : 0x00000000);
                    if (hasFocus)
                        selectedActionPosition = position;
                }
            });
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onActionViewClicked(action);
                }
            });
            actionsLayout.addView(view);
        }
        if (selectedActionPosition >= 0 && selectedActionPosition < actionsLayout.getChildCount())
            actionsLayout.getChildAt(selectedActionPosition).requestFocus();
    }

    private void onActionViewClicked(GuidedAction action) {
        int checkSetId = action.getCheckSetId();
        if (checkSetId == GuidedAction.CHECKBOX_CHECK_SET_ID) {
            action.setChecked(!action.isChecked());
        } else if (checkSetId != GuidedAction.NO_CHECK_SET) {
            for (GuidedAction other : actions)
                if (other.getCheckSetId() == checkSetId)
                    other.setChecked(other == action);
        }
        if (checkSetId != GuidedAction.NO_CHECK_SET)
            bindActions();
        onGuidedActionClicked(action);
    }
}
