/*
 * Guided-step screen that offers login, registration or cancel. Login opens TvLoginActivity for a
 * result, registration goes through RegisterLauncher, and cancel finishes the activity. A
 * navigation event is sent when the screen is first created, and another one each time a result
 * comes back to this fragment.
 */
package pl.quadetec.ipla.GUI.AndroidTV;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v17.leanback.app.GuidedStepSupportFragment;
import android.support.v17.leanback.widget.GuidanceStylist;
import android.support.v17.leanback.widget.GuidedAction;

import app.session.StatusCodeMapper;

import java.util.List;

import pl.prinodex.appevents.AppEvents;
import pl.prinodex.appevents.models.AppEventFactory;
import pl.quadetec.ipla.GUI.Activities.Register.RegisterLauncher;
import pl.quadetec.ipla.R;

public class LoginOptionsFragment extends GuidedStepSupportFragment {
    /**
     * These ints double as GuidedAction ids and are cast back in onGuidedActionClicked.
     */
    private static final int ACTION_CANCEL = 0;
    private static final int ACTION_LOGIN = 1;
    private static final int ACTION_REGISTER = 2;

    /**
     * Builds an action from its id, title and description and appends it; the order of appends is
     * the order shown on screen.
     */
    private void addAction(List list, long id, String title, String description) {
        list.add(new GuidedAction.Builder(getActivity()).id(id).title(title).description(description).build());
    }

    @Override
    public void onGuidedActionClicked(GuidedAction action) {
        // The long id is narrowed to int; any id outside 0 to 2 falls to default and does nothing.
        switch ((int) action.getId()) {
            case ACTION_CANCEL:
                getActivity().finish();
                return;
            case ACTION_LOGIN:
                Intent intent = new Intent(getActivity(), TvLoginActivity.class);
                // This is the same extra that onActivityCreated reads, set here to -1.
                intent.putExtra("appeventsSourceViewId", -1);
                // The request code 10000 comes back through onActivityResult, where
                // StatusCodeMapper.mapPlayerError turns it into the navigation event value.
                startActivityForResult(intent, 10000);
                return;
            case ACTION_REGISTER:
                RegisterLauncher.startTvRegisterForResult(getActivity(), -1);
                return;
            default:
                return;
        }
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // The bundle is null only on first creation, so a recreated fragment does not send the
        // event again.
        if (bundle == null) {
            // Falls back to -1 when the launching intent carries no source id.
            int intExtra = getActivity().getIntent().getIntExtra("appeventsSourceViewId", -1);
            AppEvents.getInstance().sendEvent(AppEventFactory.navigationEvent(-1, Integer.valueOf(intExtra)));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // This is sent for every result, whatever the resultCode is.
        AppEvents.getInstance().sendEvent(AppEventFactory.navigationEvent(-1, Integer.valueOf(StatusCodeMapper.mapPlayerError(requestCode)), Boolean.valueOf(true)));
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    @NonNull
    public GuidanceStylist.Guidance onCreateGuidance(Bundle bundle) {
        // The guidance sets only a title and the logo drawable; the description and breadcrumb are
        // null.
        return new GuidanceStylist.Guidance(getActivity().getString(R.string.login), null, null, getActivity().getResources().getDrawable(R.drawable.logo_ipla_logowanie));
    }

    @Override
    public void onCreateActions(@NonNull List list, Bundle bundle) {
        // The display order is login, register, cancel; the ids, not the order, decide the
        // behaviour in onGuidedActionClicked.
        addAction(list, ACTION_LOGIN, getString(R.string.login), null);
        addAction(list, ACTION_REGISTER, getString(R.string.register), null);
        addAction(list, ACTION_CANCEL, getString(R.string.cancel), null);
    }
}
