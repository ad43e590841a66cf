/*
 * Passes the repository's possessions stream to callers unchanged. The repository arrives by
 * Dagger constructor injection, and nothing here subscribes to, caches or maps the results.
 */
package app.di.possessions;

import javax.inject.Inject;

import io.reactivex.Observable;

import java.util.List;

import pl.quadetec.ipla.ipla5.data.api.payments.model.response.PossessionResult;
import pl.quadetec.ipla.ipla5.data.repository.PossessionsRepository;

/**
 * Reads the user's possessions through the repository.
 */
public class PossessionsUseCase {

    private final PossessionsRepository repository;

    @Inject
    public PossessionsUseCase(PossessionsRepository repository) {
        this.repository = repository;
    }

    public Observable<List<PossessionResult>> getPossessions() {
        // Threading, retries and error handling are left to the repository's Observable and to
        // whoever subscribes.
        return repository.getPossessions();
    }
}
