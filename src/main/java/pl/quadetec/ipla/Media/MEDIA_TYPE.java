/*
 * Six media kinds; reordering them changes their ordinal values.
 */
package pl.quadetec.ipla.Media;

public enum MEDIA_TYPE {

	VOD, MOVIE, LIVE, CHANNEL, PACKET, CATEGORY
}
