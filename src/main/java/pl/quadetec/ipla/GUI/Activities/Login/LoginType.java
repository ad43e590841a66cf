/*
 * Login variants with numeric ids for intent extras; fromId returns NATIVE for any unknown id,
 * such as 0.
 */
package pl.quadetec.ipla.GUI.Activities.Login;

public enum LoginType {
  NATIVE(1),
  CP(2),
  PLUS(3);

  private int id;

  LoginType(int id) {
    this.id = id;
  }

  public static LoginType fromId(int id) {
    for (LoginType type : LoginType.values()) {
      if (type.getId() == id) {
        return type;
      }
    }
    return NATIVE;
  }

  public int getId() {
    return id;
  }
}
