/*
 * Presents a MediaDef as a category: every getter reads one field of the wrapped object, so the
 * values change whenever that object changes.
 */
package pl.quadetec.ipla.Media;

import java.util.List;

import pl.quadetec.ipla.Common.Thumbnails.Thumbnail;

public class Category {

	private MediaDef mediaDef;

	/**
	 * The no-argument form starts from an empty MediaDef so the getters don't throw; passing null
	 * to the other constructor makes every getter throw a NullPointerException.
	 */
	public Category() {
        mediaDef = new MediaDef();
    }

    public Category(MediaDef arg)
    {
    	mediaDef = arg;
	}

	public String getCategoryName() {
		return mediaDef.name;
	}
	
	// Zwraca sciezke nazw kategorii
	public List<String> getCategoryNamesPath() {
		return mediaDef.categoryNamesPath;
	}

	public List<String> getCategoryPath() {
		return mediaDef.categoryPath;
	}

	public int getCpid() {
		return mediaDef.mediaCpid;
	}

	public String getId() {
		return mediaDef.mediaId;
	}

	public String getKeyCategoryId() {
		return mediaDef.categoryKey;
	}
	
	public MediaDef getMediaDef() {
        return mediaDef;
    }

	public Navigation getNavigation() {
		return mediaDef.navigation;
	}

	public Reporting getReporting() {
		return mediaDef.reporting;
	}

	public Thumbnail getThumbnails() {
		return mediaDef.thumbnails;
	}

}
