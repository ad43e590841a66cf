package app.strings;

import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.support.annotation.PluralsRes;
import android.support.annotation.StringRes;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * A class providing easy access to string and plural resources
 */
@Singleton
public class StringResolver {

    /**
     * An Android application resources
     */
    private final Resources resources;

    /**
     * Creates a new StringResolver instance
     *
     * @param resources An Android's application resources
     */
    @Inject
    public StringResolver(Resources resources) {
        this.resources = resources;
    }

    /**
     * Gets a string with the specified string resource identifier
     * @param id Identifier of the desired string resource
     * @return A string
     */
    @NonNull
    public String getString(@StringRes int id) {
        // Throws Resources.NotFoundException for an unknown id.
        return resources.getString(id);
    }

    /**
     * Gets a formatted string (see {@link String#format}) with the specified string and format args
     * @param id Identifier of the desired string resource
     * @param formatArgs An array of format arguments
     * @return A formatted string
     */
    @NonNull
    public String getFormattedString(@StringRes int id, Object... formatArgs) {
        // Follows String.format rules: extra args are ignored, missing ones throw.
        return resources.getString(id, formatArgs);
    }

    /**
     * Gets a plural string with the specified quantity
     * @param id Identifier of the desired plural resource
     * @param quantity A quantity of whatever we are counting
     * @return A plural string
     */
    @NonNull
    public String getQuantityString(@PluralsRes int id, int quantity) {
        // quantity is passed twice, once to pick the plural form and once as the format arg, so a
        // %d prints it. In English, 1 picks the "one" form and 5 the "other" form.
        return resources.getQuantityString(id, quantity, quantity);
    }
}
