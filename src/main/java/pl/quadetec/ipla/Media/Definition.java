/*
 * Plain holder for one definition entry: size, id, type, label, url, tags, formats, languages, an
 * enabled flag and an optional partner. The constructor creates the three lists empty, so none is
 * null after construction.
 */
package pl.quadetec.ipla.Media;

import java.util.ArrayList;
import java.util.List;

public class Definition {
    public int width;
    public int height;

    public static class Partner {
        public String id;
        public String name;
    }


    public String id;
    public int type;
    public String label;
    public String url;
    public List<String> tags;
    public List<String> formats;
    public List<String> languages;
    public boolean enabled;
    public Partner partner;
    public String description;

    public Definition() {
        tags = new ArrayList<>();
        formats = new ArrayList<>();
        languages = new ArrayList<>();
    }

}
