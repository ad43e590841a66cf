/*
 * Collects devices and a list of pairs, each joining a list of strings with an integer. Both lists
 * start empty.
 */
package pl.quadetec.ipla.Media;

import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

public class Devices {
	private List<Device>                   devices;
	private List<Pair<List<String>, Integer>> deviceLimits;


	public Devices( ) {
		this.devices = new ArrayList<Device>( );
		this.deviceLimits = new ArrayList<Pair<List<String>, Integer>>( );
	}


	public void addDevice( Device device ) {
		this.devices.add( device );
	}


	/**
	 * The getters hand out the live lists, so a caller's changes alter this object. The setters
	 * keep the caller's list, so after a null one the matching add method throws
	 * NullPointerException.
	 */
	public List<Pair<List<String>, Integer>> getDeviceLimits( ) {
		return deviceLimits;
	}


	public List<Device> getDeviceList( ) {
		return devices;
	}


	public void setDeviceLimits( List<Pair<List<String>, Integer>> pairs ) {
		this.deviceLimits = pairs;
	}


	public void setDeviceList( List<Device> devices ) {
		this.devices = devices;
	}


	public void addDeviceLimit( Pair<List<String>, Integer> pair ) {
		this.deviceLimits.add( pair );
	}

}
