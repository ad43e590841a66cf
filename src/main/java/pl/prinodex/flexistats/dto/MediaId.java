/*
 * Mutable holder pairing a string id with an int cpid. Set both through the two-argument
 * constructor, or use the no-argument constructor and the setters.
 */
package pl.prinodex.flexistats.dto;

public class MediaId {
    private String id;
    private int cpid;

    public MediaId() {
    }

    public int getCpid() {
        return cpid;
    }

    public String getId() {
        return id;
    }

    public void setCpid(int cpid) {
        this.cpid = cpid;
    }

    public void setId(String id) {
        this.id = id;
    }

    public MediaId(String id, int cpid) {
        this.id = id;
        this.cpid = cpid;
    }
}
