// Stand-in for Google Play services Cast framework (not served): the app's cast options, named
// in the manifest's meta-data for the framework to read.
package com.google.android.gms.cast.framework;

import android.content.Context;

import java.util.List;

public interface OptionsProvider {
    CastOptions getCastOptions(Context context);

    List<SessionProvider> getAdditionalSessionProviders(Context context);
}
