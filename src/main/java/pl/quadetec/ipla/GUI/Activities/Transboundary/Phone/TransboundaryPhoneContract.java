/*
 * Pairs the phone screen with its presenter. The presenter receives the number through
 * sendPhoneNumber and reports back only through the View methods, between setView and dropView.
 */
package pl.quadetec.ipla.GUI.Activities.Transboundary.Phone;

public class TransboundaryPhoneContract {
    public interface View {
        void showInvalidNumberError();

        void openCodeScreen();

        void showNoInternetError();

        void showProgress();

        void hideProgress();

        void showError(Exception e);
    }

    public interface Presenter {
        void setView(View view);

        void dropView();

        void sendPhoneNumber(String phoneNumber);
    }
}
