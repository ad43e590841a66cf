/*
 * Holds the identities a user account can be linked with: a Facebook id, an icok user id, a plus
 * msisdn, and a native login with a password hash. Each kind sits in its own nested static holder
 * with plain accessors, and the outer class keeps one holder per kind. Any holder stays null until
 * its setter is called, so readers must check for null before use.
 */
package pl.quadetec.ipla.Media;

public class Accounts {

	private FacebookAccount facebookAccount;
	private IcokAccount icokAccount;
	private NativeAccount nativeAccount;
	private PlusAccount plusAccount;

	public FacebookAccount getFacebookAccount() {
		return facebookAccount;
	}

	public IcokAccount getIcokAccount() {
		return icokAccount;
	}

	public NativeAccount getNativeAccount() {
		return nativeAccount;
	}

	public PlusAccount getPlusAccount() {
		return plusAccount;
	}

	public void setFacebookAccount(FacebookAccount arg) {
		facebookAccount = arg;
	}

	public void setIcokAccount(IcokAccount arg) {
		icokAccount = arg;
	}

	public void setNativeAccount(NativeAccount arg) {
		nativeAccount = arg;
	}

	public void setPlusAccount(PlusAccount arg) {
		plusAccount = arg;
	}

	public static class IcokAccount {

		private String userIdCP;

		public String getUserIdCP() {
			return userIdCP;
		}

		public void setUserIdCP(String arg) {
			userIdCP = arg;
		}
	}

	public static class PlusAccount {

		private String msisdn;

		public String getMsisdn() {
			return msisdn;
		}

		public void setMsisdn(String arg) {
			msisdn = arg;
		}
	}

	public static class FacebookAccount {

		private String fbId;

		public String getFbId() {
			return fbId;
		}

		public void setFbId(String arg) {
			fbId = arg;
		}
	}

	/**
	 * Login and password hash are set separately, so either can be null while the other is set.
	 */
	public static class NativeAccount {

		private String login;
		private String passwordHash;

		public String getLogin() {
			return login;
		}

		public String getPasswordHash() {
			return passwordHash;
		}

		public void setLogin(String arg) {
			login = arg;
		}

		public void setPasswordHash(String arg) {
			passwordHash = arg;
		}
	}

}
