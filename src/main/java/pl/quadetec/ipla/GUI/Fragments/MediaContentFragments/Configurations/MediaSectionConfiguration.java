package pl.quadetec.ipla.GUI.Fragments.MediaContentFragments.Configurations;

/**
 * Media section configuration meant for controlling section type fragment's look and feel, as well as section source's reporting data.
 */
public class MediaSectionConfiguration extends MediaContentFragmentConfiguration {
    public boolean showTitle;
    /**
     * None of the shown factory methods change this, so sections start collapsed.
     */
    public boolean expanded = false;
    public boolean showSeeAll;
}
