/*
 * Shows the transboundary info screen with two choices. Not now closes it, while verify opens the
 * phone screen under TransboundaryCodeActivity.requestCode and closes this screen. A fresh start
 * sends a navigation event, and a result for that request code is reported as a back navigation.
 */
package pl.quadetec.ipla.GUI.Activities.Transboundary;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.OnClick;

import pl.prinodex.appevents.AppEvents;
import pl.prinodex.appevents.models.AppEventFactory;
import pl.quadetec.ipla.GUI.Activities.Transboundary.Code.TransboundaryCodeActivity;
import pl.quadetec.ipla.GUI.Activities.Transboundary.Phone.TransboundaryPhoneActivity;
import pl.quadetec.ipla.R;

public class TransboundaryInfoActivity extends TransboundaryBaseActivity {

    public static Intent newIntent(Context appContext, int sourceViewId) {
        Intent intent = new Intent(appContext, TransboundaryInfoActivity.class);
        intent.putExtra("appeventsSourceViewId", sourceViewId);
        return intent;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.transboundary_info_title_bar);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_transboundary_info;
    }

    @OnClick(R.id.transboundary_info_not_now)
    public void notNowButtonClick() {
        finish();
    }

    @OnClick(R.id.transboundary_info_verify)
    public void verifyButtonClick() {
        // The request code matches the check in onActivityResult below.
        startActivityForResult(TransboundaryPhoneActivity.createIntent(this, -1), TransboundaryCodeActivity.requestCode);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Returning from the verification flow is reported as a back navigation
        if (requestCode == TransboundaryCodeActivity.requestCode) {
            AppEvents.getInstance().sendEvent(AppEventFactory.navigationEvent(-1, -1, true));
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Skipped on recreation from saved state so the event is sent once per visit. A missing
        // source id gives -1.
        if (savedInstanceState == null) {
            int sourceViewId = getIntent().getIntExtra("appeventsSourceViewId", -1);
            AppEvents.getInstance().sendEvent(AppEventFactory.navigationEvent(-1, sourceViewId));
        }
    }

}
