/*
 * Error record with a final error code and a fatal flag that defaults to false. The text fields
 * default to null until assigned.
 */
package pl.prinodex.flexistats.errors;

public class PlayerErrorInfo {
    public final Integer errorCode;
    public String title;
    public String message;
    public String description;
    public String details;
    public boolean fatal;

    public PlayerErrorInfo (Integer errorCode){
        this.errorCode = errorCode;
    }
}
