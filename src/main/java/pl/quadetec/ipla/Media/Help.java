/*
 * Holds help items, each with a type, version, text, order, title and url; the list starts empty.
 */
package pl.quadetec.ipla.Media;

import java.util.ArrayList;

public class Help {
  public ArrayList<HelpItem> items;

  public Help() {
    items = new ArrayList<>();
  }

  public static class HelpItem {
      public String type;
      public int version;
    public String text;
    public int order;
    public String title;
    public String url;
  }
}
