/*
 * Ties HelpFragment's recycler and play button fields to views in the given layout and routes
 * clicks on the play and send-mail buttons to playTestVod and sendMail. The constructor does all
 * the wiring. unbind is single-use: it clears the fields, detaches both listeners and empties
 * target, and a second call throws.
 */
package pl.quadetec.ipla.GUI.Fragments.HelpFragments;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pl.quadetec.ipla.R;

public class HelpFragment_ViewBinding implements Unbinder {
    private HelpFragment target;

    /**
     * Kept so unbind can remove the click listeners; the send-mail button has no field on the
     * fragment.
     */
    private View playButtonView;

    private View sendMailView;

    @UiThread
    public HelpFragment_ViewBinding(final HelpFragment target, View source) {
        this.target = target;

        // A required lookup: the layout must contain this id with this type for binding to
        // succeed.
        target.mDeviceInfoRecycler = Utils.findRequiredViewAsType(source, R.id.device_info, "field 'mDeviceInfoRecycler'", RecyclerView.class);

        View view;
        view = Utils.findRequiredView(source, R.id.play_help_button, "field 'mPlayButton' and method 'playTestVod'");
        target.mPlayButton = Utils.castView(view, R.id.play_help_button, "field 'mPlayButton'", Button.class);
        playButtonView = view;
        // ButterKnife's debouncing listener filters rapid repeat clicks before they reach
        // playTestVod, which also applies its own 500 ms guard.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p_click_1_) {
                target.playTestVod();
            }
        });

        view = Utils.findRequiredView(source, R.id.send_help_mail_button, "method 'sendMail'");
        sendMailView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p_click_1_) {
                target.sendMail();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        HelpFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;

            target.mDeviceInfoRecycler = null;
            target.mPlayButton = null;

            // Removing the listeners lets the views stop referring to the fragment through the
            // anonymous classes, which capture target.
            playButtonView.setOnClickListener(null);
            playButtonView = null;

            sendMailView.setOnClickListener(null);
            sendMailView = null;
        }
    }
}
