/*
 * Holds an update notice: whether it is forced, a description, a URL and a status string.
 * isAvailable is true only when status equals "available" in any letter case. A null status or any
 * other value, including "not-available", gives false.
 */
package pl.quadetec.ipla.Media;

public class ForceUpdate {
	private static final String AVAILABLE = "available";
	private static final String NOT_AVAILABLE = "not-available";

	public boolean forced;
	public String description;
	public String url;
	public String status;


	public String getStatus()
	{
		return status;
	}

	public void setStatus(String status)
	{
		this.status = status;
	}

	public String getDescription()
	{
		return description;
	}

	public void setDescription(String description)
	{
		this.description = description;
	}

	public String getUrl()
	{
		return url;
	}

	public void setUrl(String url)
	{
		this.url = url;
	}

	public boolean isForced()
	{
		return forced;
	}

	public void setForced(boolean forced)
	{
		this.forced = forced;
	}
	
	public boolean isAvailable(){
		return status != null ? status.equalsIgnoreCase(AVAILABLE) : false;
	}
}
