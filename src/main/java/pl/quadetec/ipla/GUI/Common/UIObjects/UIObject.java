package pl.quadetec.ipla.GUI.Common.UIObjects;

/**
 * UIObject is a common interface of objects displayed in the UI. Its kind is given by getUIObjectType().
 */
public interface UIObject
{
	public float getPriceValue(String string, boolean ifPromo);

	public String getImageUrl(int width, int height);

	public String getScaledImageUrl(int width, int height, boolean moreBlured, boolean ifAutofit);

	public boolean isPremium();

	public boolean isAvailable();

	public int getAgeRestriction();

	/**
	 * These getters return CharSequence, so implementations can supply styled text as well as
	 * plain strings.
	 */
	public CharSequence getDisplayedCategory();

	public CharSequence getDisplayedDescription();

	public CharSequence getDisplayedOngoingLive();

	public CharSequence getDisplayedPrice();

	public CharSequence getDisplayedProgramItem();

	public CharSequence getDisplayedTitle();
	
	/**
	 * Gets media id of current UIObject.
	 */
	public String getMediaId();
	
	/**
	 * Gets type of current media object.
	 */
	public UIObjectTypes getUIObjectType();
}
