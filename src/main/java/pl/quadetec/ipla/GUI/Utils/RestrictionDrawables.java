/*
 * Maps an age rating to its bundled icon and supplies the deaf-restriction icon, loading each
 * drawable from the application resources on every call. getAgeRatingDrawable adds the validity
 * check from RestrictionTextBuilder and turns any exception into null.
 */
package pl.quadetec.ipla.GUI.Utils;

import android.graphics.drawable.Drawable;

import pl.quadetec.ipla.General.IplaProcess;
import pl.quadetec.ipla.R;

/**
 * Provides drawables representing parental rating and the deaf restriction.
 */
public class RestrictionDrawables
{
    /**
     * Ratings below 0 fail the check and give null without a resource lookup.
     */
    public static synchronized Drawable getAgeRatingDrawable(int ageRating)
    {
        try
        {
            Drawable drawable = null;
            if (RestrictionTextBuilder.isAgeRatingValid(ageRating))
            {
                drawable = getAgeRatingIcon(ageRating);
            }
            return drawable;

        }
        catch (Exception e)
        {
            return null;
        }
    }

    /**
     * Only 7, 12, 16 and 18 have icons; any other value, including a valid 0, returns null.
     */
    public static Drawable getAgeRatingIcon(int ageRating)
    {
        Drawable toReturn = null;
        switch (ageRating)
        {
            case 7:
                toReturn = IplaProcess.getInstance().getResources().getDrawable(R.drawable.age_restriction_7);
                break;
            case 12:
                toReturn = IplaProcess.getInstance().getResources().getDrawable(R.drawable.age_restriction_12);
                break;
            case 16:
                toReturn = IplaProcess.getInstance().getResources().getDrawable(R.drawable.age_restriction_16);
                break;
            case 18:
                toReturn = IplaProcess.getInstance().getResources().getDrawable(R.drawable.age_restriction_18);
                break;
            default:
                break;
        }
        return toReturn;
    }

    /**
     * Package-private; RestrictionTextBuilder calls it when the deaf flag is set.
     */
    static Drawable getDeafRestrictionDrawable()
    {
        return IplaProcess.getInstance().getResources().getDrawable(R.drawable.restriction_deaf);
    }
}
