/*
 * Holds a rule's numeric id and its status string, read as accepted or not.
 */
package pl.quadetec.ipla.Media;

import java.io.Serializable;

public class RuleStatus implements Serializable {
	private String status;
	private int id;
	
	private final static String ACCEPTED = "accepted";
	private final static String UNACCEPTED = "unaccepted";
	 
	public boolean isAccepted() {
		// Case is ignored, so "Accepted" counts; null or any other text, including "unaccepted",
		// gives false.
		return status != null && status.equalsIgnoreCase(ACCEPTED);
	}

	public int getId() {
		return id;
	}

	public String getStatus() {
		return status;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
