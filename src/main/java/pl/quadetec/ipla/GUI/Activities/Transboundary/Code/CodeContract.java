/*
 * Defines both sides of the code-verification screen. The presenter drives the view through
 * loading, error and success states, and the view passes the phone number and typed code to the
 * presenter.
 */
package pl.quadetec.ipla.GUI.Activities.Transboundary.Code;

public class CodeContract {

    public interface CodeContractView {

        void showLoading();

        void hideLoading();

        void showInvalidCodeError();

        void showSuccess();

        void showError(Exception e);

        void showNoInternetError();
    }

    public interface CodeContractPresenter {

        void attachView(CodeContractView view);

        void dropView();

        void requestSession(String phoneNumber);

        void confirmCode(String code);
    }
}
