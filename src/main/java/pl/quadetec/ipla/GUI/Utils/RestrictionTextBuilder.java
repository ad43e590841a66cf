/*
 * Appends padding spaces to a text and places an ImageSpan icon on chosen spaces: an age rating
 * icon, a deaf icon, or both. buildRestrictionText picks the icons and createBaseText pads the
 * string. countIconSlots gives the first icon's offset from the end, and attachIcon puts one icon
 * on one character.
 */
package pl.quadetec.ipla.GUI.Utils;

import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

/**
 * Provides methods to build text with images representing parental rating and deaf restriction information.
 */
public class RestrictionTextBuilder
{
    public static synchronized SpannableString buildRestrictionText(final String text, final float textSize, int pgRating, boolean deafRestriction)
    {
        try
        {
            Drawable icon = !isAgeRatingValid(pgRating) ? null : RestrictionDrawables.getAgeRatingIcon(pgRating);
            Drawable serviceRestriction = !deafRestriction ? null : RestrictionDrawables.getDeafRestrictionDrawable();

            // Icons are sized to three quarters of the text size, truncated: 40f gives a 30 by 30
            // icon.
            return buildSpannable(text, icon, serviceRestriction, (int) (textSize * 0.75));
        }
        catch (Exception e)
        {
            // On any failure the text is returned without icons or padding.
            return new SpannableString(text);
        }
    }

    private static SpannableString buildSpannable(final String text, Drawable pgIcon, Drawable deafIcon, int iconSize)
    {
        SpannableString s = createBaseText(text, pgIcon != null, deafIcon != null);
        // Example with both icons and the text "Film": the padded length is 9 and the slot is 4,
        // so the age icon covers index 5 and the deaf icon, always at slot 2, covers index 7. With
        // one icon the padded length is 7, and slot 2 puts it on index 5.
        int iconsPlace = countIconSlots(pgIcon != null, deafIcon != null);

        if (pgIcon != null)
        {
            s = attachIcon(s, pgIcon, iconSize, iconsPlace);
        }
        if (deafIcon != null)
        {
            s = attachIcon(s, deafIcon, iconSize, 2);
        }
        return s;
    }

    private static SpannableString createBaseText(String text, boolean hasAge, boolean hasDeaf)
    {
        SpannableString s;
        if (hasAge && hasDeaf)
        {
            s = new SpannableString(text + "     "); //make space for both icons
        }
        else if (hasAge || hasDeaf)
        {
            s = new SpannableString(text + "   ");
        }
        else
        {
            s = new SpannableString(text);
        }
        return s;
    }

    private static SpannableString attachIcon(SpannableString s, Drawable icon, int iconSize, int iconsPlace)
    {
        if (icon != null)
        {
            icon.setBounds(0, 0, iconSize, iconSize);
            ImageSpan span = new ImageSpan(icon, ImageSpan.ALIGN_BASELINE);

            // The span covers the single character at length - iconsPlace, so the remaining spaces
            // stay as gaps around the icons.
            s.setSpan(span, s.length() - iconsPlace, s.length() - (iconsPlace - 1), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return s;
    }

    private static int countIconSlots(boolean hasAge, boolean hasDeaf)
    {
        int toReturn = 2;
        if (hasAge && hasDeaf)
        {
            toReturn = 4;
        }
        else if (!hasAge && !hasDeaf)
        {
            toReturn = 0;
        }
        return toReturn;
    }

    /**
     * Zero counts as valid, though getAgeRatingIcon has no icon for it.
     */
    static boolean isAgeRatingValid(int ageRating)
    {
        return ageRating >= 0;
    }
}
