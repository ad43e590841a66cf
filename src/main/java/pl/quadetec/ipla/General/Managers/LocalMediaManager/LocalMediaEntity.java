/*
 * Plain holder for one row of LocalMediaDatabase: the row id, media id, date string and the
 * LOCAL_TYPE that names its table.
 */
package pl.quadetec.ipla.General.Managers.LocalMediaManager;

public class LocalMediaEntity {
    private int id;
    private String mediaId;
    private String date;
    private LOCAL_TYPE type;

    public LocalMediaEntity() {
    }

	public void setId(int id) {
		this.id = id;
	}

	public int getId() {
        return id;
    }

    public String getMediaId() {
        return mediaId;
    }

    public LOCAL_TYPE getType() {
        return type;
    }

    public LocalMediaEntity(int id, String mediaId, String date, LOCAL_TYPE type) {
        this.id = id;
        this.mediaId = mediaId;
        this.date = date;
        this.type = type;
    }

    public String getDate() {
        return date;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setType(LOCAL_TYPE type) {
        this.type = type;
    }

    /**
     * Leaves id at 0. That is enough for new entries, because insert ignores the id and the
     * database assigns one.
     */
    public LocalMediaEntity(String mediaId, String date, LOCAL_TYPE type) {
        this.mediaId = mediaId;

        this.date = date;
        this.type = type;
    }

    /**
     * Each constant matches one table in LocalMediaDatabase. A new constant needs its own case in
     * every switch there, or its entries are not stored, read or cleared.
     */
    public enum LOCAL_TYPE {
        TYPE_RECENT, TYPE_WATCHLATER, TYPE_OBSERVED,
    }
}
