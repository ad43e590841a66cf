package pl.quadetec.ipla.ipla5.data.repository;

import javax.inject.Inject;
import javax.inject.Singleton;

import io.reactivex.Observable;

import java.util.List;

import pl.quadetec.ipla.ipla5.data.api.payments.PaymentsController;
import pl.quadetec.ipla.ipla5.data.api.payments.model.response.PossessionResult;
import pl.quadetec.ipla.ipla5.data.local.possessions.PossessionDao;

/**
 * The user's possessions: fetched from the payments service and stored locally; when the service
 * cannot be reached the stored list is used.
 */
@Singleton
public class PossessionsRepository {

    private final PaymentsController paymentsController;
    private final PossessionDao possessionDao;

    @Inject
    public PossessionsRepository(PaymentsController paymentsController, PossessionDao possessionDao) {
        this.paymentsController = paymentsController;
        this.possessionDao = possessionDao;
    }

    public Observable<List<PossessionResult>> getPossessions() {
        return paymentsController.getActivePossessions()
                .doOnNext(possessionDao::deleteAndInsertInTransaction)
                .onErrorResumeNext((Throwable error) -> possessionDao.getAll().toObservable());
    }
}
