/*
 * Layout identifiers, as plain strings, matched against staff-recommendation layout values.
 */
package pl.quadetec.ipla.Media.StaffRecommendations;

public class StaffRecommendationsLayoutValues {

	public static String promoboxLayout = "promobox";
	public static String carouselWithTitlesLayout  = "carousel_with_titles_single_row";
}
