/*
 * Orders quality items by their quality strings, compared as text ignoring case, so "1080p" sorts
 * before "720p" because '1' precedes '7'.
 */
package pl.quadetec.ipla.GUI.CustomViews.dialog.download;

import java.util.Comparator;

import pl.quadetec.ipla.GUI.CustomViews.dialog.download.DownloadDialogPresenter.QualityItem;

class QualityComparator implements Comparator<QualityItem> {
    final DownloadDialogPresenter presenter;

    QualityComparator(DownloadDialogPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public int compare(QualityItem item1, QualityItem item2) {
        int ret = 0;
        // Any exception, such as a missing quality, makes the pair count as equal.
        try {
            ret = item1.quality.getQualityString().compareToIgnoreCase(item2.quality.getQualityString());
        } catch (Exception e) {
            e.printStackTrace();
            ret = 0;
        }
        return ret;
    }
}
