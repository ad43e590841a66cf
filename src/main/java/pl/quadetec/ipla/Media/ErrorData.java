/*
 * Describes a backend error as an outer code and message plus an optional EData with finer detail:
 * type, user message, message id and rules type. Both levels are plain beans. data stays null
 * until setData runs, so callers must check it before reading the detail.
 */
package pl.quadetec.ipla.Media;

public class ErrorData {
	public static class EData {
		private String type;
		private String message;
		/**
		 * Set explicitly to 0, the same as the default; the outer code field has no initializer
		 * and also starts at 0.
		 */
		private int    code = 0;
		private String userMessage;
		private String messageId;
		private String rulesType;


		public int getCode( ) {
			return code;
		}


		public String getMessage( ) {
			return message;
		}


		public String getMessageId( ) {
			return messageId;
		}


		public String getRulesType( ) {
			return rulesType;
		}


		public String getType( ) {
			return type;
		}


		public String getUserMessage( ) {
			return userMessage;
		}


		public void setCode( int code ) {
			this.code = code;
		}


		public void setMessage( String message ) {
			this.message = message;
		}


		public void setMessageId( String messageId ) {
			this.messageId = messageId;
		}


		public void setRulesType( String rulesType ) {
			this.rulesType = rulesType;
		}


		public void setType( String type ) {
			this.type = type;
		}


		public void setUserMessage( String userMessage ) {
			this.userMessage = userMessage;
		}
	}

	private int    code;
	private String message;
	private EData  data;


	public int getCode( ) {
		return code;
	}


	public EData getData( ) {
		return data;
	}


	public String getMessage( ) {
		return message;
	}


	public void setCode( int code ) {
		this.code = code;
	}


	public void setData( EData data ) {
		this.data = data;
	}


	public void setMessage( String message ) {
		this.message = message;
	}
}
