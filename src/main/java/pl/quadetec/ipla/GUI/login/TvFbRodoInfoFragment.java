/*
 * Shows the Facebook data-consent notice on TV, with a clickable privacy policy link and a
 * continue button. bindViews fills the text and wires the button to an FbRodoClickListener, which
 * navigates back and then calls the optional clickListener given through setClickListener. A
 * navigation analytics event with the Facebook account type is sent when the fragment is first
 * created.
 */
package pl.quadetec.ipla.GUI.login;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import pl.prinodex.appevents.AppEvents;
import pl.prinodex.appevents.models.AppEventFactory;
import pl.prinodex.appevents.models.ExtraParams;
import pl.quadetec.ipla.Common.AppConfig;
import pl.quadetec.ipla.GUI.Common.GuiUtils;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.Utils.Android.IplaTextUtils;

public class TvFbRodoInfoFragment extends Fragment {

    private static final String TAG = TvFbRodoInfoFragment.class.getSimpleName();

    /**
     * Optional listener that FbRodoClickListener reads after going back; when it is null, continue
     * only performs back navigation.
     */
    View.OnClickListener clickListener;

    private void bindViews(View root) {
        Button continueButton = (Button) root.findViewById(R.id.tv_facebook_rodo_btn);

        TextView line2 = (TextView) root.findViewById(R.id.tv_facebook_rodo_line2);
        // The second line's text comes from its string resource, with the privacy policy URL and
        // the "@link" marker handed to the helper.
        IplaTextUtils.resolveRedirectAndShow(getActivity(), line2, AppConfig.PRIVACY_POLICY_URL, R.string.login_facebook_rodo_info_part2_TV, "@link");
        line2.setLinkTextColor(getActivity().getResources().getColor(R.color.green_ipla));
        new GuiUtils().replaceUrlSpans(line2);
        // LinkMovementMethod is what makes the link spans in line2 react to clicks and D-pad
        // selection; without it the link shows but does nothing.
        line2.setMovementMethod(LinkMovementMethod.getInstance());

        continueButton.setOnClickListener(new FbRodoClickListener(this));
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // A non-null savedInstanceState means the fragment is being restored, for example after a
        // configuration change, so the event is sent only on first creation and is not duplicated.
        if (savedInstanceState == null) {
            // Arguments must be set before the fragment is shown; if the source view id is
            // missing, -1 is sent.
            final int sourceViewId = getArguments().getInt("appeventsSourceViewId", -1);
            AppEvents.getInstance().sendEvent(AppEventFactory.navigationEvent(
                    1,
                    sourceViewId,
                    null,
                    null,
                    null,
                    null,
                    null,
                    ExtraParams.AccountType.FB));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inputRoot = inflater.inflate(R.layout.fragment_container, container, false);

        // The notice layout is inflated without a parent and then added into the container layout,
        // which is what the fragment returns.
        final View root = inflater.inflate(R.layout.fragment_tv_fb_rodo_info, null);
        ((ViewGroup)inputRoot).addView(root);

        bindViews(root);

        return inputRoot;
    }
}
