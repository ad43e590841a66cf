/*
 * Reads the Widevine securityLevel property from a fresh MediaDrm instance, released after each
 * query, and turns it into a localized label or an L3 check.
 */
package pl.quadetec.ipla.Utils;

import android.content.Context;
import android.media.MediaDrm;
import android.media.UnsupportedSchemeException;

import com.google.android.exoplayer2.C;

import pl.quadetec.ipla.Common.DebugLog;
import pl.quadetec.ipla.R;

/*
* Reads the Widevine security level reported by the MediaDrm API.
*/
public class WidevineSecurity
{
	private static final String LOG_TAG = "WidevineProvision";
	
	public static String getSecurityLevelText(Context context)
	{
		try
		{
			// Null, or any level other than L1 or L3, shows not_supported; any exception, such as
			// an unsupported scheme, shows no_drm_data.
			String level = getSecurityLevel();
			if (level == null)
				return context.getString(R.string.not_supported);

			if (level.equals("L1"))
				return context.getString(R.string.level_1);
			else if (level.equals("L3"))
				return context.getString(R.string.level_3);

			return context.getString(R.string.not_supported);
		}
		catch (Exception e)
		{
			return context.getString(R.string.no_drm_data);
		}
	}
	
	private static String getSecurityLevel() throws UnsupportedSchemeException 
	{
		MediaDrm mediaDrm = new MediaDrm(C.WIDEVINE_UUID);
		try
		{
        String version = mediaDrm.getPropertyString("securityLevel");
        DebugLog.verbose(LOG_TAG, "Property version " + version);
        return version;
		}
		finally
		{
			// Released in finally so the DRM instance is freed even when the property read throws.
			mediaDrm.release();
		}
	}

	public static boolean isL3() throws UnsupportedSchemeException
	{
		String securityLevel = getSecurityLevel();
		// Unlike getSecurityLevelText, an unsupported scheme propagates to the caller.
		return securityLevel != null && securityLevel.equals("L3");
	}
}
