/*
 * Holds the reply to a submit-token request, filled by Jackson. JSON keys can bind through the
 * public camel-case fields or through the underscore-named accessors, so both status_url and
 * statusUrl fill statusUrl.
 */
package pl.quadetec.ipla.GetMedia.Services.Transitional;

public class SubmitTokenResponse {
	public String status;
	public String statusUrl;
	public String gemiusId;
	public String message;
	public String pgcode;

	public String getGemius_id() {
		return gemiusId;
	}

	public String getMessage() {
		return message;
	}

	public String getPgcode() {
		return pgcode;
	}

	public String getStatus() {
		return status;
	}

	public String getStatus_url() {
		return statusUrl;
	}

	public void setGemius_id(String gemius_id) {
		this.gemiusId = gemius_id;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setPgcode(String pgcode) {
		this.pgcode = pgcode;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setStatus_url(String status_url) {
		this.statusUrl = status_url;
	}
}
