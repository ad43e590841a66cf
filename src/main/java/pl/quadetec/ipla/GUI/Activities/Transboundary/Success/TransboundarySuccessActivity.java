/*
 * Shows the last screen of the transboundary flow, supplying layout and title to
 * TransboundaryBaseActivity through getLayoutId and getTitleText. The OK button only closes it and
 * sets no result.
 */
package pl.quadetec.ipla.GUI.Activities.Transboundary.Success;

import android.content.Context;
import android.content.Intent;

import butterknife.OnClick;

import pl.quadetec.ipla.GUI.Activities.Transboundary.TransboundaryBaseActivity;
import pl.quadetec.ipla.R;

/**
 * Transboundary success activity class.
 */
public class TransboundarySuccessActivity extends TransboundaryBaseActivity {

    /**
     * The intent carries no extras.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, TransboundarySuccessActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_transboundary_success;
    }

    @OnClick(R.id.transboundary_success_ok)
    public void onOkClick(){
        finish();
    }

    @Override
    protected String getTitleText(){
        return getString(R.string.transboundary_success_title_bar);
    }
}
