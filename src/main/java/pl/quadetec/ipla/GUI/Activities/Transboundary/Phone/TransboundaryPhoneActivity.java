/*
 * Asks for a phone number, starts its verification, then opens the code-entry screen and relays
 * that screen's outcome to its own caller. Taps go to TransboundaryPhonePresenter, which checks
 * connectivity and the number and answers through the View methods here to show progress, errors
 * or the code screen. The presenter is created and attached in onCreate and detached in onDestroy.
 * The entered number is kept in a field between the submit tap and openCodeScreen.
 */
package pl.quadetec.ipla.GUI.Activities.Transboundary.Phone;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import pl.prinodex.appevents.AppEvents;
import pl.prinodex.appevents.models.AppEventFactory;
import pl.quadetec.ipla.GUI.Activities.Transboundary.Code.TransboundaryCodeActivity;
import pl.quadetec.ipla.GUI.Activities.Transboundary.TransboundaryBaseActivity;
import pl.quadetec.ipla.GUI.CustomViews.Toaster;
import pl.quadetec.ipla.GUI.CustomViews.dialogs.DialogManager;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.Utils.ErrorMessages;

public class TransboundaryPhoneActivity extends TransboundaryBaseActivity implements TransboundaryPhoneContract.View {
    public static final int REQUEST_CODE = 4201;

    @BindView(R.id.transboundary_phone_edit_text)
    EditText mNumberEditText;

    private TransboundaryPhonePresenter presenter;
    /**
     * Set by onSubmitClick and read by openCodeScreen, so the code screen receives the number from
     * the most recent submit.
     */
    private String phoneNumber;

    /**
     * The source view id travels as the extra "appeventsSourceViewId". onCreate reads it back with
     * -1 as the fallback when it is absent.
     */
    public static Intent createIntent(Context context, int appEventsSourceViewId){
        Intent intent = new Intent(context, TransboundaryPhoneActivity.class);
        intent.putExtra("appeventsSourceViewId", appEventsSourceViewId);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_transboundary_phone;
    }

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);

        presenter = new TransboundaryPhonePresenter();
        presenter.setView(this);

        if(state == null) {
            // Only on first creation, not when restored from saved state
            final int sourcePosition = getIntent().getIntExtra("appeventsSourceViewId", -1);

            AppEvents.getInstance().sendEvent(
                    AppEventFactory.navigationEvent(
                            -1,
                            sourcePosition
                    )
            );
        }
    }

    @Override
    protected void onDestroy() {
        // Detaching before super.onDestroy means verify callbacks arriving later find a null view
        // and skip it.
        presenter.dropView();
        super.onDestroy();
    }

    @OnClick(R.id.transboundary_phone_submit)
    public void onSubmitClick(){
        phoneNumber = mNumberEditText.getText().toString();
        presenter.sendPhoneNumber(phoneNumber);
    }

    @OnClick(R.id.transboundary_phone_cancel)
    public void onCancelClick(){
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A successful code screen completes the flow, so RESULT_OK is passed on to this
        // activity's caller and this screen closes too. Any other result leaves the user here to
        // try again.
        if (resultCode == RESULT_OK && requestCode == TransboundaryCodeActivity.requestCode) {
            setResult(RESULT_OK);
            finish();
        }

        // Sent on every return from the code screen, successful or not, and also after the finish
        // above, since finish does not end this method.
        if (requestCode == TransboundaryCodeActivity.requestCode) {
            AppEvents.getInstance().sendEvent(
                    AppEventFactory.navigationEvent(
                            -1,
                            -1,
                            true
                    )
            );
        }
    }

    @Override
    protected String getTitleText(){
        return getString(R.string.transboundary_phone_number_title_bar);
    }

    @Override
    public void showInvalidNumberError() {
        Toaster.showShort(getString(R.string.invalid_phone_number), this);
    }

    @Override
    public void showNoInternetError() {
        Toaster.showShort(getString(R.string.no_internet), this);
    }

    @Override
    public void openCodeScreen(){
        // The request code must match the one checked in onActivityResult.
        startActivityForResult(TransboundaryCodeActivity.newIntent(this, phoneNumber, -1), TransboundaryCodeActivity.requestCode);
    }

    @Override
    public void showProgress() {
        DialogManager.showProgressWheelWithTimeout(this, false);
    }

    @Override
    public void hideProgress() {
        DialogManager.dismissProgressWheel(this);
    }

    @Override
    public void showError(Exception e) {
        DialogManager.showToastWithDuration(this, R.drawable.ico_dialog_error,
                ErrorMessages.getErrorMessageWithContext(e, this, -1), 3000);
    }
}
