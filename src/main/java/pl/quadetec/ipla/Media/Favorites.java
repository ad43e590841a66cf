/*
 * Wraps a Resp that carries a status string and a list of categories.
 */
package pl.quadetec.ipla.Media;

import java.util.ArrayList;
import java.util.List;

public class Favorites {
	public static class Resp {
		private String          status;
		private List<Category> categories;


		/**
		 * Starts the list empty, so getCategories returns null only after setCategories(null). The
		 * outer resp stays null until setResp.
		 */
		public Resp( ) {
			categories = new ArrayList<Category>( );
		}


		public List<Category> getCategories( ) {
			return categories;
		}


		public String getStatus( ) {
			return status;
		}


		public void setCategories( List<Category> categories ) {
			this.categories = categories;
		}


		public void setStatus( String status ) {
			this.status = status;
		}
	}

	private Resp resp;


	public Resp getResp( ) {
		return resp;
	}


	public void setResp( Resp resp ) {
		this.resp = resp;
	}

}
