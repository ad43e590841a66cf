package pl.prinodex.gemiusaudience;

public final class R {
  private R() {
  }

  public static final class bool {
    public static final int isTablet = 0x7f050005;

    private bool() {
    }
  }

  public static final class string {
    public static final int app_name = 0x7f11003a;

    private string() {
    }
  }
}
