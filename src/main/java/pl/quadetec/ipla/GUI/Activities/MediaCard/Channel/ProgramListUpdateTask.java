/*
 * Fills the activity's program list. It sets a vertical layout, creates the ChannelProgramAdapter
 * on the first run and replaces its data on later runs, then scrolls to any index the presenter
 * has pending. Item selections go back to the presenter through ProgramSelectListener.
 */
package pl.quadetec.ipla.GUI.Activities.MediaCard.Channel;

import android.support.v7.widget.LinearLayoutManager;

import java.util.HashMap;
import java.util.List;

import pl.quadetec.ipla.GUI.Fragments.TvFragments.ChannelProgramAdapter;
import pl.quadetec.ipla.Media.MediaDef;

class ProgramListUpdateTask implements Runnable {
    final MediaDef mediaDef;
    final List programs;
    final HashMap programMap;
    final List programNames;
    final ChannelOverviewBaseActivity activity;

    ProgramListUpdateTask(ChannelOverviewBaseActivity activity, MediaDef mediaDef, List programs, HashMap programMap, List programNames) {
        this.activity = activity;
        this.mediaDef = mediaDef;
        this.programs = programs;
        this.programMap = programMap;
        this.programNames = programNames;
    }

    @Override
    public void run() {
        activity.layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        activity.mProgramList.setLayoutManager(activity.layoutManager);
        activity.mProgramList.setHasFixedSize(true);
        activity.mProgramList.setNestedScrollingEnabled(false);
        // tvFragment keeps the adapter across runs. Only the first run creates it, with a select
        // listener bound to this task.
        if (activity.tvFragment == null) {
            activity.tvFragment = new ChannelProgramAdapter(activity, mediaDef, programs, programMap, new ProgramSelectListener(this));
            activity.mProgramList.setAdapter(activity.tvFragment);
        } else {
            activity.tvFragment.replaceData(programs, programNames, programMap, false);
            // The adapter can exist while detached from the list, so it is attached again before
            // the relayout.
            if (activity.mProgramList.getAdapter() == null) {
                activity.mProgramList.setAdapter(activity.tvFragment);
            }
            activity.mProgramList.requestLayout();
        }
        // getCurrentIndex returns -1 once read, so an index stored by selectProgram is applied
        // only once.
        activity.scrollToChannel(activity.presenter.getCurrentIndex());
    }
}
