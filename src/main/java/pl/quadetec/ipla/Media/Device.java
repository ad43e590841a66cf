/*
 * Bean holding a device's name and an id given as a type plus a value. All three stay null until
 * their setters run.
 */
package pl.quadetec.ipla.Media;

public class Device {
	private String name;
	private String idType;
	private String idValue;


	public String getIdType( ) {
		return idType;
	}


	public String getIdValue( ) {
		return idValue;
	}


	public String getName( ) {
		return name;
	}


	public void setIdType( String idType ) {
		this.idType = idType;
	}


	public void setIdValue( String idValue ) {
		this.idValue = idValue;
	}


	public void setName( String name ) {
		this.name = name;
	}

}
