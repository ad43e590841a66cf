package pl.quadetec.ipla.Media;

/**
 * MyVideoRow and SubCategory both return null from getValue, so callers must handle null.
 */
public interface NavigationObject {

    /**
     * Name of an object.
     * @return string name.
     */
    public String getName();

    /**
     *
     * @return String value of an Object.
     */
    public String getValue();

}
