/*
 * Lists the registration choices as a leanback guided step and turns each click into an event on
 * the shared bus. A portal choice posts a PortalTypeEvent with that portal type, and cancel posts
 * a RegisterStartEvent. The action ids set in onCreateActions are the constants matched in
 * onGuidedActionClicked, so the two must stay in step. On first creation the fragment reports a
 * navigation event, and each resume sends analytics hits.
 */
package pl.quadetec.ipla.GUI.Activities.Register.TvFragments;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v17.leanback.app.GuidedStepSupportFragment;
import android.support.v17.leanback.widget.GuidanceStylist;
import android.support.v17.leanback.widget.GuidedAction;

import java.util.List;

import pl.prinodex.appevents.AppEvents;
import pl.prinodex.appevents.models.AppEventFactory;
import pl.quadetec.ipla.General.IplaProcess;
import pl.quadetec.ipla.General.session.GemiusPrismTracker;
import pl.quadetec.ipla.GUI.Activities.Register.EventBusHolder;
import pl.quadetec.ipla.GUI.Activities.Register.Events.PortalTypeEvent;
import pl.quadetec.ipla.GUI.Activities.Register.Events.RegisterStartEvent;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.Utils.Constants;

public class TvRegisterOptionsFragment extends GuidedStepSupportFragment {

    /**
     * These ids double as GuidedAction stable ids; the values 0 to 3 survive the int cast used
     * when handling clicks.
     */
    private static final int OPTION_CANCEL = 0;
    private static final int OPTION_IPLA = 1;
    private static final int OPTION_PLUS = 2;
    private static final int OPTION_CP = 3;

    private void addOption(List<GuidedAction> list, long stableId, String name, String info) {
        list.add(new GuidedAction.Builder(getActivity()).id(stableId).title(name).description(info).build());
    }

    @Override
    public void onGuidedActionClicked(GuidedAction action) {

        // An id with no matching case is ignored.
        switch ((int) action.getId()) {

            case OPTION_CANCEL: {
                EventBusHolder.getBus().post(new RegisterStartEvent());
                break;
            }

            case OPTION_IPLA: {
                EventBusHolder.getBus().post(new PortalTypeEvent(Constants.PORTAL_TYPE.IPLA));
                break;
            }

            case OPTION_PLUS: {
                EventBusHolder.getBus().post(new PortalTypeEvent(Constants.PORTAL_TYPE.PLUS));
                break;
            }

            case OPTION_CP: {
                EventBusHolder.getBus().post(new PortalTypeEvent(Constants.PORTAL_TYPE.CP));
                break;
            }

            default:
                break;
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // A restored instance skips the event, so recreating the fragment does not report the
        // screen a second time.
        if (savedInstanceState == null) {
            // A missing extra gives -1; the third argument is true only when the source id is 1,
            // and null otherwise.
            int sourceViewId = getActivity().getIntent().getIntExtra("appeventsSourceViewId", -1);
            AppEvents.getInstance().sendEvent(AppEventFactory.navigationEvent(1, sourceViewId, sourceViewId == 1 ? true : null));
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Any exception from the tracking calls is swallowed, so resuming is not interrupted.
        try {

            IplaProcess.getInstance().sendPageView();

            String gemiusId = IplaProcess
                    .getInstance()
                    .getString(R.string.gemius_prism_register_tv);

            GemiusPrismTracker.sendHit("Interfejs/Przegl\u0105danie", gemiusId);

        } catch (Exception e) {
        }
    }

    @Override
    @NonNull
    public GuidanceStylist.Guidance onCreateGuidance(Bundle savedInstanceState) {
        String title = IplaProcess.getInstance().getString(R.string.register);

        Drawable logo = getActivity().getResources().getDrawable(R.drawable.logo_ipla_logowanie);

        // Only a title and a logo are set; the description and breadcrumb are null.
        GuidanceStylist.Guidance guidance = new GuidanceStylist.Guidance(title, null, null, logo);

        return guidance;
    }

    @Override
    public void onCreateActions(@NonNull List<GuidedAction> actions, Bundle savedInstanceState)
    {
        // The options are listed in this order: IPLA, PLUS, then cancel.
        addOption(actions, OPTION_IPLA, IplaProcess.getInstance().getString(R.string.register_ipla), null);
        addOption(actions, OPTION_PLUS, IplaProcess.getInstance().getString(R.string.register_plus), null);
        addOption(actions, OPTION_CANCEL, IplaProcess.getInstance().getString(R.string.cancel), null);
    }
}
