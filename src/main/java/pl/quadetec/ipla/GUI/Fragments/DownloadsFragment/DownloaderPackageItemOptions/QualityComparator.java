/*
 * Orders quality options by the number in the title minus its last character: "320p" gives 320 and
 * "720p" gives 720, so 320p sorts first. If either title fails to parse, such as "HD" or an empty
 * title, the exception is printed and the pair counts as equal.
 */
package pl.quadetec.ipla.GUI.Fragments.DownloadsFragment.DownloaderPackageItemOptions;

import java.util.Comparator;

class QualityComparator implements Comparator<OptionItem> {

    final DownloadOptionsController controller;

    QualityComparator(DownloadOptionsController controller) {
        this.controller = controller;
    }

    @Override
    public int compare(OptionItem quality1, OptionItem quality2) {
        Integer res1 = 0;
        Integer res2 = 0;
        try {
            res1 = Integer.valueOf(quality1.getTitle().substring(0, quality1.getTitle().length() - 1));
            res2 = Integer.valueOf(quality2.getTitle().substring(0, quality2.getTitle().length() - 1));

            return res1.compareTo(res2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }
}
