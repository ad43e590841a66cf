/*
 * Decides whether the user owns the configured product. Logged-out users get false at once;
 * otherwise possessions are fetched and matched by PossessionMapper.
 */
package app.di.possessions

import io.reactivex.Observable
import javax.inject.Inject
import pl.quadetec.ipla.General.Managers.Account.AccountManager
import pl.quadetec.ipla.ipla5.data.repository.PossessionsRepository

class PossessionChecker @Inject constructor(
        private val repository: PossessionsRepository
){
    // Emits whether the configured product is among the user's possessions
    fun hasPossession(): Observable<Boolean> {
        // The login check runs when hasPossession is called, not when the result is subscribed to.
        return if(AccountManager.getInstance().isLoggedIn()) {
            repository.getPossessions().flatMap(PossessionMapper)
        } else {
            Observable.just(false)
        }
    }
}
