/*
 * Integer handles for the string resources that SubtitleModule reads through Context.getString
 * when it builds its settings items.
 */
package app.subtitles;

public final class ResourceIds {
  private ResourceIds() {}

  public static final class StringIds {
    public static final int app_name = 2131820602;
    public static final int select_subtitles = 2131821956;
    public static final int select_subtitles_size = 2131821957;
    public static final int subtitles = 2131822016;
    public static final int subtitles_size = 2131822017;

    private StringIds() {}
  }
}
