/*
 * Carries the outcome of starting DRM playback: either an address and id with status OK, or a
 * failure status and its exception.
 */
package pl.prinodex.flexidata.events;

public class BeginDrmData {
    public enum Status {
        /**
         * Each status keeps a lowercase text form, returned by getDescription.
         */
        OK("ok"),ERROR("error"),NO_ACCESS("no_access");
        private String description;
        Status(String opis) {
            description = opis;
        }
        public String getDescription() {
            return description;
        }
    }

    public String id;
    public String url;
    public Status status;
    public Exception exception;
    public BeginDrmData(String url, String id) {
        this(url, id, Status.OK, null);
    }
    public BeginDrmData(Status status, Exception exception) {
        this(null, null, status, exception);
    }

    /**
     * Both public constructors end here; the error form leaves url and id null.
     */
    private BeginDrmData(String url, String id, Status status, Exception exception) {
        this.url = url;
        this.id = id;
        this.status = status;
        this.exception = exception;
    }
}
