/*
 * Builds an Intent carrying a category's id, title, sort, keyword id, path and source view id,
 * then starts the category browse screen so its result returns to the source activity under
 * request code 2002.
 */
package pl.quadetec.ipla.GUI.AndroidTV.CategoryBrowse;

import android.app.Activity;
import android.content.Intent;

import pl.quadetec.ipla.Common.DebugLog;

public class CategoryBrowseLauncher {

    public static void start(Activity srcActivity, String catId,
                             String catTitle, int srcCatSort,
                             Integer catKeywordId, String prismCategoryPath,
                             int srcViewId)
    {

        // With no source activity there is nothing to build the Intent from, so it logs and
        // returns without starting anything.
        if (srcActivity == null) {
            DebugLog.fatal("TvCategoryBrowseActivity",
                    "No source activity, can't start category activity!");
            return;
        }

        Intent activity = new Intent(srcActivity, TvCategoryBrowseActivity.class);

        activity.putExtra("categoryID", catId);
        activity.putExtra("categoryTitle", catTitle);
        activity.putExtra("prismCategoryPath", prismCategoryPath);
        activity.putExtra("ss", srcCatSort);
        // The boxed Integer binds to the Serializable overload, so a null keyword id is stored as
        // is rather than unboxed.
        activity.putExtra("algo", catKeywordId);
        activity.putExtra("appeventsSourceViewId", srcViewId);

        srcActivity.startActivityForResult(activity, 2002);
    }


}
