/*
 * Two error categories, each carrying a display string in value.
 */
package pl.prinodex.gmapi.errors;

public enum ErrorType {
    PRE_PLAY("PrePlay"), OTHER("Other");

    public String value;

    ErrorType(String value) {
        this.value = value;
    }
}
