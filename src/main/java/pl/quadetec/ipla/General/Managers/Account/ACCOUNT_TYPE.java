/*
 * fromString maps null or unrecognized text to NATIVE, because valueOf throws for both and the
 * catch returns it.
 */
package pl.quadetec.ipla.General.Managers.Account;

public enum ACCOUNT_TYPE {NATIVE, FB, PLUS, ICOK;

    public static ACCOUNT_TYPE fromString(String value) {
        try {
            return ACCOUNT_TYPE.valueOf(value);
        } catch (Exception e) {
            return NATIVE; // unknown values fall back to NATIVE
        }
    }
}
