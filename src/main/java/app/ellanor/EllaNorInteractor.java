/*
 * Runs the two server calls for the plus connection, connectPlus and confirmConnection, and turns
 * any non-zero status in the reply into an error on the returned stream. Both methods build a
 * parameter object, pass it to the controller and map the result the same way. The shared error
 * text is looked up through the string resolver only when a failure happens.
 */
package app.ellanor;

import javax.inject.Inject;

import app.strings.StringResolver;

import io.reactivex.Observable;

import pl.quadetec.ipla.R;
import pl.quadetec.ipla.Utils.PhoneNumbers;
import pl.quadetec.ipla.ipla5.core.exceptions.CustomException;
import pl.quadetec.ipla.ipla5.data.api.auth.ellanor.EllaNorController;
import pl.quadetec.ipla.ipla5.data.api.auth.ellanor.model.ConfirmEllaNorParams;
import pl.quadetec.ipla.ipla5.data.api.auth.ellanor.model.ConnectPlusParams;

/**
 * Interactor providing plus connection logic
 */
public class EllaNorInteractor {

    /**
     * Every request goes through this controller; the interactor keeps no state of its own between
     * calls.
     */
    private final EllaNorController ellaNorController;
    private final StringResolver resourceProvider;

    @Inject
    public EllaNorInteractor(EllaNorController ellaNorController, StringResolver resourceProvider) {
        this.ellaNorController = ellaNorController;
        this.resourceProvider = resourceProvider;
    }

    /**
     * Completes plus connection.
     *
     * @param code         connection code
     * @return             stream with the confirmation status
     */
    public Observable<Integer> confirmConnection(String code) {
        // The code goes to the server as given, with no trimming or checks.
        ConfirmEllaNorParams params = new ConfirmEllaNorParams(code);

        return ellaNorController
                .confirmEllaNor(params)
                .map(result -> {
                    // A thrown exception inside map ends the stream with onError, so a status of
                    // 3, for example, reaches subscribers as a CustomException with the
                    // unknown-error text and never as the number 3.
                    if (result.getStatus() != 0) {
                        throw new CustomException(errorMessage());
                    } else {
                        // This branch runs only for status 0, so a successful stream always emits
                        // 0.
                        return result.getStatus();
                    }
                });
    }

    /**
     * Connects plus with provided number.
     *
     * @param phoneNumber connected plus number
     * @return            stream with the connection status
     */
    public Observable<Integer> connectPlus(String phoneNumber) {

        // The number is normalized before it is wrapped in the parameters, so the server receives
        // the number in its normalized form and not as the user typed it.
        String normalizedPhoneNumber = PhoneNumbers.normalizePhoneNumber(phoneNumber);
        ConnectPlusParams params = new ConnectPlusParams(normalizedPhoneNumber);

        return ellaNorController
                .connectPlus(params)
                .map(result -> {
                    // Same rule as in confirmConnection: any non-zero status, whatever its value,
                    // becomes one generic error and the server's code is dropped.
                    if (result.getStatus() != 0) {
                        throw new CustomException(errorMessage());
                    } else {
                        return result.getStatus();
                    }
                });
    }

    /**
     * Called only on the failure path, so a resolver lookup happens only when there is an error to
     * report.
     */
    private String errorMessage() {
        return resourceProvider.getString(R.string.unknown_error);
    }
}
