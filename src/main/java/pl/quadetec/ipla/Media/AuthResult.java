package pl.quadetec.ipla.Media;

/**
 * Device starts null and is filled only through its setter; session and user may also be given to the constructor.
 */
public class AuthResult extends Result {

	private Device device;
	private Session session;
	private UserData user;

	public AuthResult() {

	}

	public Device getDevice() {
		return device;
	}

	public Session getSession() {
		return session;
	}

	public UserData getUser() {
		return user;
	}

	public void setDevice(Device device) {
		this.device = device;
	}

	public void setSession(Session session) {
		this.session = session;
	}

	public void setUser(UserData user) {
		this.user = user;
	}

	public AuthResult(String message, Integer code, Session session, UserData user) {
		super(message, code);
		this.session = session;
		this.user = user;
    }

}
