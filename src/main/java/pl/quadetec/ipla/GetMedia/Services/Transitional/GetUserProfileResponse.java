/*
 * Holds a parsed user-profile reply on top of the common response header: code, sex, nick,
 * location, newsletter flag, email and birth year. Each value is reachable as a public field or
 * through its getter and setter.
 */
package pl.quadetec.ipla.GetMedia.Services.Transitional;

public class GetUserProfileResponse extends CommonResponse {
	
	public GetUserProfileResponse() {
		super();
	}

	/**
	 * Values the code field is compared against. The field itself is boxed and stays null until it
	 * is set.
	 */
	public static final Integer CODE_OK = 0;
	public static final Integer CODE_ERROR = 1;
	public static final Integer CODE_UNKNOWN = 2;
	
	public Integer getCode() {
		return code;
	}
	public void setCode( Integer _code ) {
		code = _code;
	}
	public Integer getSex() {
		return sex;
	}
	public void setSex( Integer _sex ) {
		sex = _sex;
	}
	public String getNick() {
		return nick;
	}
	public void setNick( String _nick ) {
		nick = _nick;
	}
	public String getLocation() {
		return location;
	}
	public void setLocation( String _location ) {
		location = _location;
	}
	public Boolean getNewsletter() {
		return newsletter;
	}
	public void setNewsletter( Boolean _newsletter ) {
		newsletter = _newsletter;
	}
	public String getEmail() {
		return email;
	}
	public void setEmail( String _email ) {
		email = _email;
	}
	/**
	 * The accessors are named getBirth_year and setBirth_year, but both read and write the
	 * birthYear field.
	 */
	public Integer getBirth_year() {
		return birthYear;
	}
	public void setBirth_year( Integer _birth_year ) {
		birthYear = _birth_year;
	}
	

	public Integer code;
	public Integer sex;
	public String nick;
	public String location;
	public Boolean newsletter;
	public String email;
	public Integer birthYear;
	
}
