/*
 * Lists the kinds of UI object that getUIObjectType reports.
 */
package pl.quadetec.ipla.GUI.Common.UIObjects;

public enum UIObjectTypes
{
	MEDIA_ITEM,
	MEDIA_ITEM_WITH_CHANNEL_INFO,
	STAFF_RECOMMENDATION,
	PACK
}
