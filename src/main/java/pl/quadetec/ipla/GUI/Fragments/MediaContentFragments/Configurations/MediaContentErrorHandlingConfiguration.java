/*
 * Serializable bundle of public strings, namely titles, message, image URL, button texts and error
 * code, for a media content error.
 */
package pl.quadetec.ipla.GUI.Fragments.MediaContentFragments.Configurations;

import java.io.Serializable;

public class MediaContentErrorHandlingConfiguration implements Serializable {
    public String title;
    public String imageUrl;
    public String message;
    public String positiveButtonText;
    public String negativeButtonText;
    public String errorCode;
    public String accessBlockedTitle;
}
