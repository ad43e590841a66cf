/*
 * Hosts the code-entry screen. The base class sets the layout and binds views, then this activity
 * creates a CodePresenter and attaches itself as the presenter's view. Resend clicks send the
 * phone number from the launch intent to the presenter, and submit clicks send the typed code. The
 * presenter reports back through the show and hide methods below. Cancel returns RESULT_CANCELED,
 * while success returns RESULT_OK through SuccessRunnable. onDestroy drops the presenter's view,
 * so results arriving later skip their UI updates.
 */
package pl.quadetec.ipla.GUI.Activities.Transboundary.Code;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import pl.prinodex.appevents.AppEvents;
import pl.prinodex.appevents.models.AppEventFactory;
import pl.quadetec.ipla.GUI.Activities.Transboundary.TransboundaryBaseActivity;
import pl.quadetec.ipla.GUI.CustomViews.Toaster;
import pl.quadetec.ipla.GUI.CustomViews.dialogs.DialogManager;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.Utils.ErrorMessages;

public class TransboundaryCodeActivity extends TransboundaryBaseActivity implements CodeContract.CodeContractView {

    /**
     * The info screen passes this request code to startActivityForResult and matches it again in
     * onActivityResult.
     */
    public static final int requestCode = 4202;
    private static final String phoneNumberKey = "PHONE_NUMBER_KEY";

    @BindView(R.id.transboundary_code_edit_text)
    EditText mCodeEditText;

    private CodeContract.CodeContractPresenter presenter;

    /**
     * The phone number is stored for later resend clicks. The source view id is read back in
     * onCreate for the navigation event.
     */
    public static Intent newIntent(Context appContext, @NonNull String phoneNumber, int sourceViewId) {
        Intent intent = new Intent(appContext, TransboundaryCodeActivity.class);
        intent.putExtra(phoneNumberKey, phoneNumber);
        intent.putExtra("appeventsSourceViewId", sourceViewId);
        return intent;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.transboundary_code_number_title_bar);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_transboundary_code;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new CodePresenter();
        presenter.attachView(this);

        // Only a fresh start sends the navigation event, so a recreation from saved state does not
        // report the visit twice. A missing source id falls back to -1.
        if (savedInstanceState == null) {
            int sourceViewId = getIntent().getIntExtra("appeventsSourceViewId", -1);
            AppEvents.getInstance().sendEvent(AppEventFactory.navigationEvent(-1, sourceViewId));
        }
    }

    @Override
    protected void onDestroy() {
        presenter.dropView();
        super.onDestroy();
    }

    @OnClick(R.id.transboundary_code_cancel)
    public void onCancelClick() {
        setResult(RESULT_CANCELED);
        finish();
    }

    @OnClick(R.id.transboundary_code_resend)
    public void onResendClick() {
        String phoneNumber = getIntent().getStringExtra(phoneNumberKey);
        presenter.requestSession(phoneNumber);
    }

    @OnClick(R.id.transboundary_code_confirm)
    public void onSubmitClick() {
        // The raw text is passed as typed, and the presenter does the connectivity and length
        // checks.
        presenter.confirmCode(mCodeEditText.getText().toString());
    }

    @Override
    public void showLoading() {
        DialogManager.showProgressWheelWithTimeout(this, false);
    }

    @Override
    public void hideLoading() {
        // The dismissal is posted to the main thread because presenter callbacks call this
        // directly.
        runOnUiThread(new HideLoadingRunnable(this));
    }

    @Override
    public void showInvalidCodeError() {
        Toaster.showShort(getString(R.string.transboundary_code_number_invalid_code), this);
    }

    @Override
    public void showSuccess() {
        runOnUiThread(new SuccessRunnable(this));
    }

    @Override
    public void showError(Exception e) {
        // The error toast stays for 3000 ms, and ErrorMessages builds its text from the exception.
        DialogManager.showToastWithDuration(this, R.drawable.ico_dialog_error, ErrorMessages.getErrorMessageWithContext(e, this, -1), 3000);
    }

    @Override
    public void showNoInternetError() {
        Toaster.showShort(getString(R.string.no_internet), this);
    }
}
