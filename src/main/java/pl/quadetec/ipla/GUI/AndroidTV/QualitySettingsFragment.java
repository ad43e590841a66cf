/*
 * Guided-step screen for choosing the default playback quality, stored under
 * settings_quality_default as quality_best, quality_worst or quality_last. The three actions share
 * one check set, and the one checked at creation is chosen from the stored value. A click writes
 * the matching value straight away, with no confirm step.
 */
package pl.quadetec.ipla.GUI.AndroidTV;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v17.leanback.app.GuidedStepSupportFragment;
import android.support.v17.leanback.widget.GuidanceStylist;
import android.support.v17.leanback.widget.GuidedAction;

import java.util.List;

import pl.quadetec.ipla.R;
import pl.quadetec.ipla.Utils.Android.SharedPreferencesUtils;

public class QualitySettingsFragment extends GuidedStepSupportFragment {
    /**
     * These double as GuidedAction ids. Their values do not follow the display order, which is
     * best, worst, last.
     */
    public static final int ACTION_BEST = 0;
    public static final int ACTION_LAST = 2;
    public static final int ACTION_WORST = 1;

    @Override
    @NonNull
    public GuidanceStylist.Guidance onCreateGuidance(Bundle bundle) {
        return new GuidanceStylist.Guidance(getActivity().getString(R.string.settings_quality), getString(R.string.settings_quality_text), null, getActivity().getResources().getDrawable(R.drawable.ustawienia));
    }

    @Override
    public void onGuidedActionClicked(GuidedAction action) {
        // Any id other than these three writes nothing.
        switch ((int) action.getId()) {
            case ACTION_BEST:
                SharedPreferencesUtils.putString("settings_quality_default", "quality_best");
                return;
            case ACTION_WORST:
                SharedPreferencesUtils.putString("settings_quality_default", "quality_worst");
                return;
            case ACTION_LAST:
                SharedPreferencesUtils.putString("settings_quality_default", "quality_last");
                return;
            default:
                return;
        }
    }

    @Override
    public void onCreateActions(@NonNull List<GuidedAction> list, Bundle bundle) {
        int checkedId;
        // quality_last is used when nothing is stored, and any stored value that is not recognised
        // also selects the last option.
        String storedQuality = SharedPreferencesUtils.getString("settings_quality_default", "quality_last");
        if (storedQuality.equalsIgnoreCase("quality_best")) {
            checkedId = ACTION_BEST;
        } else if (storedQuality.equalsIgnoreCase("quality_worst")) {
            checkedId = ACTION_WORST;
        } else {
            checkedId = ACTION_LAST;
        }
        addQualityAction(list, (long) ACTION_BEST, getString(R.string.settings_quality_best), null, checkedId);
        addQualityAction(list, (long) ACTION_WORST, getString(R.string.settings_quality_worst), null, checkedId);
        addQualityAction(list, (long) ACTION_LAST, getString(R.string.settings_quality_last), null, checkedId);
    }

    private void addQualityAction(List list, long id, String title, String description, int checkedId) {
        // All three actions share check set 100, so leanback treats them as radio choices with one
        // checked.
        GuidedAction action = ((GuidedAction.Builder) new GuidedAction.Builder(getActivity()).id(id).title(title).description(description).checkSetId(100)).build();
        // Example: with quality_worst stored, checkedId is 1, so only the worst action starts
        // checked.
        action.setChecked((int) id == checkedId);
        list.add(action);
    }
}
