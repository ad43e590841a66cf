/*
 * Turns a list of media items into ContentValues rows shaped for the suggestion table, one row per
 * item that qualifies. toContentValuesList picks a row builder from the item's kind. The three
 * builders fill the same columns and differ only in the source of the displayed text and in the
 * duration. Every row gets a 350-pixel-wide thumbnail URL, a title with diacritics removed for
 * matching, and the same intent action.
 */
package pl.quadetec.ipla.Utils.AndroidTv.GlobalSearch;

import android.content.ContentValues;

import java.util.ArrayList;
import java.util.List;

import pl.quadetec.ipla.Media.MediaDef;
import pl.quadetec.ipla.Utils.DiacriticsRemover;

public class SuggestionValuesMapper {
	
	/**
	 * Stored in every row's intent-action column, so every suggestion picked from search launches
	 * this one action.
	 */
	private static final String INTENT_ACTION = "GLOBALSEARCH";


    /**
     * Builds the row for channel items: the title fills category, first-line text and the
     * deaccented match text, and the duration is fixed at 0.
     */
    private ContentValues toContentValuesFromTitle(MediaDef item) {
        ContentValues row = new ContentValues();
        row.put(GlobalSearchProvider.SuggestionColumns.CATEGORY, item.getTitle());
        row.put(GlobalSearchProvider.SuggestionColumns.SUGGEST_TEXT_1, item.getTitle());
        row.put(GlobalSearchProvider.SuggestionColumns.SUGGEST_TEXT_2, item.getDescription());
        // The height comes from the thumbnail set's own getHeightForWidth for width 350, so the
        // requested image keeps the set's proportions.
        String img = item.getThumbnails().getUrl(350, item.getThumbnails().getHeightForWidth(350, false), false);
        row.put(GlobalSearchProvider.SuggestionColumns.SUGGEST_RESULT_CARD_IMAGE, img);


        row.put(GlobalSearchProvider.SuggestionColumns.MEDIA_ID, item.getMediaId());
        row.put(GlobalSearchProvider.SuggestionColumns.MEDIA_CPID, item.getMediaCpid());
        row.put(GlobalSearchProvider.SuggestionColumns.MEDIA_TYPE, item.getType().toString());
        row.put(GlobalSearchProvider.SuggestionColumns.DEACCENT_TEXT, DiacriticsRemover.removeDiacritics(item.getTitle()));
        row.put(GlobalSearchProvider.SuggestionColumns.SUGGEST_DURATION, 0);

        row.put(GlobalSearchProvider.SuggestionColumns.SUGGEST_INTENT_ACTION, INTENT_ACTION);
        return row;
    }

    /**
     * Builds the row for premium items; it matches toContentValuesFromTitle except that a real
     * duration is stored.
     */
    private ContentValues toContentValuesWithDuration(MediaDef item) {
        ContentValues row = new ContentValues();
        row.put(GlobalSearchProvider.SuggestionColumns.CATEGORY, item.getTitle());
        row.put(GlobalSearchProvider.SuggestionColumns.SUGGEST_TEXT_1, item.getTitle());
        row.put(GlobalSearchProvider.SuggestionColumns.SUGGEST_TEXT_2, item.getDescription());
        String img = item.getThumbnails().getUrl(350, item.getThumbnails().getHeightForWidth(350, false), false);
        row.put(GlobalSearchProvider.SuggestionColumns.SUGGEST_RESULT_CARD_IMAGE, img);


        row.put(GlobalSearchProvider.SuggestionColumns.MEDIA_ID, item.getMediaId());
        row.put(GlobalSearchProvider.SuggestionColumns.MEDIA_CPID, item.getMediaCpid());
        row.put(GlobalSearchProvider.SuggestionColumns.MEDIA_TYPE, item.getType().toString());
        row.put(GlobalSearchProvider.SuggestionColumns.DEACCENT_TEXT, DiacriticsRemover.removeDiacritics(item.getTitle()));
        // The item's duration is scaled by 1000, so a value of 90 is stored as 90000.
        row.put(GlobalSearchProvider.SuggestionColumns.SUGGEST_DURATION, 1000 * item.getDuration());

        row.put(GlobalSearchProvider.SuggestionColumns.SUGGEST_INTENT_ACTION, INTENT_ACTION);
        return row;
    }

    /**
     * The checks run in this order, so an item that is premium and also a channel or category item
     * gets the duration row. Items matching none of the three kinds are dropped, so the result can
     * be shorter than the input, and an empty input gives an empty list.
     */
    public List<ContentValues> toContentValuesList(List<MediaDef> items) {
        List<ContentValues> valuesList = new ArrayList<>();
        for (MediaDef item : items) {

            if (item.isPremium()) {
                valuesList.add(toContentValuesWithDuration(item));
            } else if (item.isCategoryItem()) {
                valuesList.add(toContentValuesFromName(item));
            } else if (item.isChannel()) {
                valuesList.add(toContentValuesFromTitle(item));
            }

        }
        return valuesList;
    }

    /**
     * Builds the row for category items: these use getName rather than getTitle for the category,
     * first-line text and match text, with duration 0.
     */
    private ContentValues toContentValuesFromName(MediaDef item) {
        ContentValues row = new ContentValues();
        row.put(GlobalSearchProvider.SuggestionColumns.CATEGORY, item.getName());
        row.put(GlobalSearchProvider.SuggestionColumns.SUGGEST_TEXT_1, item.getName());
        row.put(GlobalSearchProvider.SuggestionColumns.SUGGEST_TEXT_2, item.getDescription());
        String img = item.getThumbnails().getUrl(350, item.getThumbnails().getHeightForWidth(350, false), false);
        row.put(GlobalSearchProvider.SuggestionColumns.SUGGEST_RESULT_CARD_IMAGE, img);


        row.put(GlobalSearchProvider.SuggestionColumns.MEDIA_ID, item.getMediaId());
        row.put(GlobalSearchProvider.SuggestionColumns.MEDIA_CPID, item.getMediaCpid());
        row.put(GlobalSearchProvider.SuggestionColumns.MEDIA_TYPE, item.getType().toString());
        row.put(GlobalSearchProvider.SuggestionColumns.DEACCENT_TEXT, DiacriticsRemover.removeDiacritics(item.getName()));
        row.put(GlobalSearchProvider.SuggestionColumns.SUGGEST_DURATION, 0);

        row.put(GlobalSearchProvider.SuggestionColumns.SUGGEST_INTENT_ACTION, INTENT_ACTION);
        return row;
    }
}
