/*
 * Supplies the device, client and user fields carried by session reports, and creates the session
 * identifier from them. createSessionId combines getUserId, getUserAgent and the current time. It
 * stores the result in the only field and passes it to the ReportStaticData singleton, so
 * getAppSessionId has a value only after createSessionId has run. The other getters read Build
 * constants, ScreenUtils, the ConfigurationManager configuration or AccountManager on each call,
 * and those wrapped in try blocks return an empty string on failure.
 */
package app.session;

import android.os.Build;
import android.support.annotation.NonNull;

import java.util.Date;

import pl.prinodex.appevents.core.AppStaticDataProvider;
import pl.prinodex.appevents.sessionidgenerator.AppSessionIdGenerator;
import pl.prinodex.flexistats.ReportStaticData;
import pl.quadetec.ipla.Common.DebugLog;
import pl.quadetec.ipla.General.session.ConfigurationManager;
import pl.quadetec.ipla.General.Managers.Account.ACCOUNT_TYPE;
import pl.quadetec.ipla.General.Managers.Account.AccountManager;
import pl.quadetec.ipla.Utils.Android.ScreenUtils;
import pl.quadetec.ipla.Utils.Android.SharedPreferencesUtils;

public class SessionStaticData implements AppStaticDataProvider {
	private String appSessionId;

	@org.jetbrains.annotations.NotNull
	@Override
	public String createSessionId() {
		// A new id is built on each call, and its user id input depends on the login state at that
		// moment.
		appSessionId = AppSessionIdGenerator.generateSessionId(getUserId(), getUserAgent(), new Date());
		DebugLog.verbose("AppSessionId", appSessionId);
		ReportStaticData.getInstance().setAppSessionId(appSessionId);
		return appSessionId;
	}

	@org.jetbrains.annotations.NotNull
	@Override
	public String getAppSessionId() {
		return appSessionId;
	}

	@NonNull
	@Override
	public String getClientVersion() {
		return "4.6.3";
	}

	@NonNull
	@Override
	public String getDevClass() {
		return ScreenUtils.isTelevision() ? "TV" : "CF";
	}

	@NonNull
	@Override
	public String getDevModel() {
		// All whitespace is removed, e.g. a model "Model 4 XL" is reported as "Model4XL".
		return Build.MODEL.replaceAll("\\s", "");
	}

	@NonNull
	@Override
	public String getDevType() {
		// Television is tested first, so a device for which both isTelevision and isTablet hold
		// reports "tv".
		return ScreenUtils.isTelevision() ? "tv" : (ScreenUtils.isTablet() ? "tablet" : "phone");
	}

	@NonNull
	@Override
	public String getDevVendor() {
		return Build.MANUFACTURER.replaceAll("\\s", "");
	}

	@NonNull
	@Override
	public String getOsVersion() {
		return Build.VERSION.RELEASE;
	}

	@NonNull
	@Override
	public String getPlatform() {
		return ScreenUtils.isTelevision() ? "AndroidTv" : "Android";
	}

	@NonNull
	@Override
	public String getPortal() {
		try {
			return ConfigurationManager.getInstance().getConfigurationOrLoad().settings.client.portal;
		} catch (Exception e) {
			return "";
		}
	}

	@NonNull
	@Override
	public String getUserAgent() {
		try {
			return ConfigurationManager.getInstance().getConfigurationOrLoad().baseUrl + "/40603";
		} catch (Exception e) {
			return "";
		}
	}

	@NonNull
	@Override
	public String getUserId() {
		try {
			// Logged-in users report their account id as text; otherwise the stored "client_id"
			// preference is used, or "" when it is absent. Any exception is printed and the method
			// returns "" below.
			if (AccountManager.getInstance().isLoggedIn()) {
				return "" + AccountManager.getInstance().getCurrentAuthResult().getUser().getId();
			} else {
				return SharedPreferencesUtils.getString("client_id", "");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return "";
	}

	@NonNull
	@Override
	public String getUserType() {
		// A null stored type and any enum constant other than FB, PLUS and ICOK both report
		// "ipla".
		ACCOUNT_TYPE type = AccountManager.getInstance().getStoredAccountType();
		if (type == null) {
			return "ipla";
		}
		switch (type) {
			case FB:
				return "fb";

			case PLUS:
				return "plus";

			case ICOK:
				return "cp";
		}

		return "ipla";
	}

	@Override
	public String toString() {
		return "portal: " + getPortal() + "\n" +
				"userAgent: " + getUserAgent() + "\n" +
				"userType: " + getUserType() + "\n" +
				"userId: " + getUserId() + "\n" +
				"platform: " + getPlatform() + "\n" +
				"osVersion: " + getOsVersion() + "\n" +
				"clientVersion: " + getClientVersion() + "\n" +
				"devClass: " + getDevClass() + "\n" +
				"devType: " + getDevType() + "\n" +
				"devModel: " + getDevModel() + "\n" +
				"devVendor: " + getDevVendor() + "\n";
	}
}
