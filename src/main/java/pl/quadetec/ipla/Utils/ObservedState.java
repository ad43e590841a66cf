/*
 * Listener for the OBSERVED and REMOVED states: a StateObservable.StateListener typed to STATE,
 * with one onStateChanged callback.
 */
package pl.quadetec.ipla.Utils;

public interface ObservedState extends StateObservable.StateListener<ObservedState.STATE> {

	enum STATE {
		OBSERVED,
		REMOVED
	}

	void onStateChanged(STATE state);
}
