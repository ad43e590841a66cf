/*
 * A selectable navigation filter whose identity comes from id, name and value together.
 */
package pl.quadetec.ipla.Media;

import java.io.Serializable;

public class Filter implements NavigationObject, Serializable {
  public String id;
  public boolean selected;
  public Navigation navigation;
  public String name;
  public String value;

  @Override
  public String getName() {
    return name;
  }

  @Override
  public String getValue() {
    return value;
  }

  /**
   * selected and navigation are left out, so toggling the selection never changes equality or the
   * hash. The exact class check means a subclass instance never equals a Filter.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || Filter.class != o.getClass()) return false;

    Filter filter = (Filter) o;

    if (id != null ? !id.equals(filter.id) : filter.id != null) return false;
    if (name != null ? !name.equals(filter.name) : filter.name != null) return false;
    return value != null ? value.equals(filter.value) : filter.value == null;
  }

  /**
   * Example: id null, name "a" and value null give 0, then 31*0+97=97, then 31*97+0=3007.
   */
  @Override
  public int hashCode() {
    int result = id != null ? id.hashCode() : 0;
    result = 31 * result + (name != null ? name.hashCode() : 0);
    result = 31 * result + (value != null ? value.hashCode() : 0);
    return result;
  }
}
