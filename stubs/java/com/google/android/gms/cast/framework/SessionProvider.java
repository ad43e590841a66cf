// Stand-in for Google Play services Cast framework (not served): a provider of sessions of one
// kind of device.
package com.google.android.gms.cast.framework;

public abstract class SessionProvider {
}
