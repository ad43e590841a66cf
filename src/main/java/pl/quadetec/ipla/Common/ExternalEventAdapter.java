/*
 * Stores each external event reported by the custom module as a string in shared preferences,
 * using the event's key as the preference key.
 */
package pl.quadetec.ipla.Common;

import pl.prinodex.custommodule.CustomModule;
import pl.quadetec.ipla.Utils.Android.SharedPreferencesUtils;

class ExternalEventAdapter implements CustomModule.ExternalEventListener {
    final FlexiPlayerPresenter owner;

    ExternalEventAdapter(FlexiPlayerPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onExternalEvent(String key, String value) {
        SharedPreferencesUtils.putString(key, value);
    }
}
