/*
 * Plain holder of a user's profile: id, login, nick, email, sex, birth year, names, location, a
 * PIN flag and linked accounts. Every field has a getter and a setter, and nothing is checked on
 * set; unset strings and accounts read as null, unset numbers as 0 and the PIN flag as false.
 */
package pl.quadetec.ipla.Media;

public class UserData {
	private int id;
	private String login;
	private String nick;
	private String email;
	private String sex;
	private int birthYear;

	private String firstName;
	private String lastName;

	private String location;
	/**
	 * Its getter is named hasPin(), matching the field, while its setter is setHasPin.
	 */
	private boolean hasPin;

	private Accounts accounts;

	public String getEmail() {
		return email;
	}
	
	public Accounts getAccounts() {
		return accounts;
	}

	public int getBirthYear() {
		return birthYear;
	}

	public String getFirstName() {
		return firstName;
	}

	public int getId() {
		return id;
	}

	public String getLastName() {
		return lastName;
	}

	public String getLocation() {
		return location;
	}

	public String getLogin() {
		return login;
	}

	public String getNick() {
		return nick;
	}

	public String getSex() {
		return sex;
	}

	public boolean hasPin() {
		return hasPin;
	}

	public void setAccounts(Accounts accounts) {
		this.accounts = accounts;
	}

	public void setBirthYear(int birthYear) {
		this.birthYear = birthYear;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public void setHasPin(boolean hasPin) {
		this.hasPin = hasPin;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public void setLogin(String login) {
		this.login = login;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}
}
