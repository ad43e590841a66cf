/*
 * Callbacks through which device searches report cast targets appearing and disappearing.
 */
package pl.prinodex.iplacast;

public interface CastDeviceSearchListener {
    void onDeviceLost(CastDevice device);
    void onDeviceFound(CastDevice device);
}
