/*
 * Static lookups by parameter id; as written, both getters return null and setParam does nothing.
 */
package pl.prinodex.gemiusprismclient;

public class GemiusPrismParamUtils {
	public static String getParamKey(int paramId){

		return null;
	}
	public static void setParam(boolean enabled, int paramId, String value){
	
	}
	public static String getParamValue(int paramId){	
		return null;
	}

}
