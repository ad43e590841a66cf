/*
 * String constants naming the staff-recommendation kinds: category, packet and homepage.
 */
package pl.quadetec.ipla.Media.StaffRecommendations;

public class StaffRecommendationsTypes
{
	public static final String CATEGORY_TYPE = "category";
	public static final String PACKET_TYPE = "packet";
	public static final String HOMEPAGE_TYPE = "homepage";
}
