/*
 * Lists three registration flows with numeric ids 1 to 3. fromId scans the values in order and
 * returns NATIVE for any id it cannot match, such as 0.
 */
package pl.quadetec.ipla.GUI.Activities.Register;

public enum RegisterType {
    NATIVE(1), CP(2), PLUS(3);

    private int id;

    private RegisterType(int id) {
        this.id = id;
    }

    public static RegisterType fromId(int id) {
        for (RegisterType type : RegisterType.values()) {
            if (type.getId() == id) {
                return type;
            }
        }

        return RegisterType.NATIVE;
    }

    public int getId() {
        return this.id;
    }
}
