/*
 * Holds one search-bar suggestion, built either from a recent search entry or from a server
 * MediaSuggestion. A recent item keeps media id "0" and type 1. A server item copies the media id
 * and takes cpid as its type, which SuggestionClickHandler switches on. Equality is by
 * case-insensitive text, so lists that dedupe with contains treat a recent item and a server item
 * with the same text as one.
 */
package pl.quadetec.ipla.GUI.Fragments.BarFragments;

import pl.quadetec.ipla.GUI.recentsearch.RecentSearchEntry;
import pl.quadetec.ipla.Media.MediaSuggestion;

public class SearchSuggestionItem {

    private String text = "";
    private String mediaId = "0";

    private int suggestionType = 1;
    private boolean isRecent = true;

    public SearchSuggestionItem() {
    }

    public int getSuggestionType() {
        return suggestionType;
    }

    public String getMediaId() {
        return mediaId;
    }

    public String getText() {
        return text;
    }

    public boolean isRecent() {
        return isRecent;
    }

    @Override
    public boolean equals(Object otherObject) {
        // Items are equal when their texts match, ignoring case
        if (!(otherObject instanceof SearchSuggestionItem)) {
            return false;
        }

        if (otherObject == this) {
            return true;
        }

        try {
            SearchSuggestionItem otherItem = (SearchSuggestionItem) otherObject;

            if (otherItem != null && text != null && text.equalsIgnoreCase(otherItem.getText())) {
                return true;
            }
        } catch (ClassCastException classCastException) {
            classCastException.printStackTrace();
        }

        return false;
    }

    /**
     * Checks if suggestion phrase matches filter, ignoring Polish diacritics and case
     *
     * @param filter filter
     * @return true if phrase matches filter
     */
    public boolean matches(String filter) {
        // Both sides are stripped of Polish diacritics and lowercased before a substring test, so
        // "Łódź" matches the filter "LODZ".
        if (SearchUtils.removePolishDiacritics(text).toLowerCase().contains(SearchUtils.removePolishDiacritics(filter).toLowerCase())) {
            return true;
        }
        return false;
    }

    public SearchSuggestionItem(RecentSearchEntry recentSearchEntry) {
        this.text = recentSearchEntry.getQuery();
        this.mediaId = "0";
        this.suggestionType = 1;
        this.isRecent = true;
    }

    public SearchSuggestionItem(MediaSuggestion searchSuggestion) {
        this.text = searchSuggestion.text;
        this.mediaId = searchSuggestion.mediaId;
        this.suggestionType = searchSuggestion.cpid;
        this.isRecent = false;
    }
}
