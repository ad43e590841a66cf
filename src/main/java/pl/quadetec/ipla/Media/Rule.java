/*
 * Holds a serializable rule: its name, descriptions, version, id, a type and a list of sources,
 * each a pair of type and URL. PDF, HTML and TXT are the constants for source types. getSourceUrl
 * returns the URL of the first source whose type equals the one asked for, or null if none does.
 * RuleSource is an inner, non-static class, so each source keeps a reference to its Rule, and
 * serializing a source also serializes the Rule around it.
 */
package pl.quadetec.ipla.Media;

import java.io.Serializable;
import java.util.ArrayList;

public class Rule implements Serializable {

	private static final long serialVersionUID = 0L;
	public static final String PDF = "pdf";
	public static final String HTML = "html";
	public static final String TXT = "txt";
	
	private String name;
	private String description;
	private String agreeDescription ;
	private int version;
	private String type;
	private int id;
	private ArrayList<RuleSource> sources = new ArrayList<RuleSource>();


	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getAgreeDescription() {
		return agreeDescription;
	}

	public void setAgreeDescription(String agreeDescription) {
		this.agreeDescription = agreeDescription;
	}

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setVersion (int version) {
		this.version = version;
	}

	public int getVersion() {
		return version;
	}
	/**
	 * Returns the list itself, so changes a caller makes to it change this rule.
	 */
	public ArrayList<RuleSource> getSources() {
		return sources;
	}

	public void setSources(ArrayList<RuleSource> sources) {
		// Replaces the list outright. addSource and getSourceUrl both need the list to be
		// non-null.
		this.sources = sources;
	}

	public void addSource(String type, String url) {
		RuleSource source = new RuleSource(type, url);
		this.sources.add(source);
	}

	/*
	 * return source url for given type
	 */
	public String getSourceUrl(String type) {
		for (RuleSource s : this.sources) {
			// The comparison is case-sensitive, and each source checked needs a non-null type.
			if (s.getType().equals(type)) {
				return s.getUrl();
			}
		}

		return null;
	}


	public class RuleSource implements Serializable{
		
		private static final long serialVersionUID = 0L;
		private String url;
		private String type;
		
		public RuleSource (String type, String url){
			this.url = url;
			this.type = type;
		}
		
		public String getUrl() {
			return url;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		public String getType() {
			return type;
		}

		public void setType(String type) {
			this.type = type;
		}



	}
}
