/*
 * Turns filter, sorting, subcategory and browsing choices into analytics hits. Goal names start
 * with a string-resource prefix and have their spaces replaced with underscores, and each hit
 * carries the screen's reporting name. Every method except reportPrismEvent catches any Throwable
 * and only logs it.
 */
package pl.quadetec.ipla.GUI.Fragments.MediaContentFragments;

import android.util.Log;

import java.util.List;

import pl.quadetec.ipla.General.IplaProcess;
import pl.quadetec.ipla.General.session.GemiusPrismTracker;
import pl.quadetec.ipla.Media.Collection;
import pl.quadetec.ipla.Media.Filter;
import pl.quadetec.ipla.Media.Navigation;
import pl.quadetec.ipla.Media.SubCategory;
import pl.quadetec.ipla.R;

public class MediaContentReporting {
    private static final String TAG = "MediaContentReporting";

    /**
     * Sends one hit per named filter. For example, a list named "Genre" holding "Sci Fi" and
     * "Drama" yields the prefix plus "Genre/Sci_Fi" and the prefix plus "Genre/Drama"; an unnamed
     * list leaves out the "Genre/" part. Null lists, entries and names are skipped.
     */
    public static void reportFilterHits(List<Navigation.FilterList> filters, String reportingName) {
        try {
            if (filters != null && !filters.isEmpty()) {
                for (int i = 0; i < filters.size(); ++i) {
                    Navigation.FilterList f = filters.get(i);
                    if (f != null && f.filters != null && !f.filters.isEmpty()) {
                        for (int j = 0; j < f.filters.size(); ++j) {
                            Filter x = f.filters.get(j);
                            if (x != null && x.getName() != null) {

                                String goalName = IplaProcess.getInstance().getString(R.string.gemius_prism_filter_goal_prefix);
                                if (f.getName() != null) {
                                    goalName += f.getName() + "/";
                                }
                                goalName += x.getName();
                                // The replacement covers the whole string, including the resource
                                // prefix and the list name.
                                goalName = goalName.replace(" ", "_");

                                GemiusPrismTracker.sendHit(goalName, reportingName);

                            }
                        }
                    }
                }
            }
        } catch (Throwable e) {
            Log.e(TAG, "Error during prism filter hits: " + Log.getStackTraceString(e));
        }
    }

    /**
     * Sends a single hit for a named collection; a null collection or name sends nothing.
     */
    public static void reportSortingHits(Collection collection, String reportingName) {
        try {
            if (collection != null && collection.getName() != null) {
                String goalName = IplaProcess.getInstance().getString(R.string.gemius_prism_sorting_goal_prefix);

                goalName += collection.getName();
                goalName = goalName.replace(" ", "_");

                GemiusPrismTracker.sendHit(goalName, reportingName);
            }
        } catch (Throwable e) {
            Log.e(TAG, "Error during prism sorting hits: " + Log.getStackTraceString(e));
        }
    }

    /**
     * Any null along the reporting path throws and is caught, so the method returns null instead
     * of a title.
     */
    public static String getSubCategoryReportName(SubCategory subCategory) {
        try {
            if (subCategory != null && subCategory.getSubCategory() != null) {
                return subCategory.getSubCategory().reporting.prism.title;
            }
        } catch (Throwable e) {
            Log.e(TAG, "Error during prism subcategory hits: " + Log.getStackTraceString(e));
        }

        return null;
    }

    /**
     * A null reporting name sends nothing.
     */
    public static void reportBrowsingHit(String reportingName) {
        if (reportingName == null) {
            return;
        }

        try {
            GemiusPrismTracker.sendHit("Interfejs/Przegl\u0105danie", reportingName);
        } catch (Throwable e) {
            Log.e(TAG, "Error during prism subcategory hits: " + Log.getStackTraceString(e));
        }
    }

    public static void reportPrismEvent(boolean toAdd, String reportingName) {
        // Passes the add-or-remove flag and the reporting name straight to the watchlist reporter.
        app.stats.gemius.GemiusEvents.reportWatchlist(toAdd, reportingName);
    }
}
