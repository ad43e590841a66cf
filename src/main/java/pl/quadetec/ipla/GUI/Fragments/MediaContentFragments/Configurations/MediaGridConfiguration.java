package pl.quadetec.ipla.GUI.Fragments.MediaContentFragments.Configurations;

/**
 * Media grid configuration meant for controlling grid type fragment's look and feel, as well as grid source's reporting data
 */
public class MediaGridConfiguration extends MediaContentFragmentConfiguration {
    /**
     * Among the shown factory methods, only createNamedGrid sets this to true.
     */
    public boolean showLoadingIndicator;
}
