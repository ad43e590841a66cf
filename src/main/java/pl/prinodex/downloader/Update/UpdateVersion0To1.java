/*
 * Updates one stored download package in two steps. It rebuilds the package's subtitle list from
 * the matching files in its movie directory. It then rewrites the package directory path,
 * replacing two fixed package-name segments with tempString.
 */
package pl.prinodex.downloader.Update;

import java.io.File;
import java.util.ArrayList;

import pl.prinodex.downloader.DownloadedSubtitle;
import pl.prinodex.downloader.DownloaderPackage;
import pl.prinodex.downloader.Utils.DiskUtils;

public class UpdateVersion0To1 {
	public static void apply(DownloaderPackage pack , String packagePath , String tempString){
		File[] listFiles = DiskUtils.listMovieFiles(packagePath, pack.getId());
		 if (listFiles != null && listFiles.length > 0) {
			 ArrayList<DownloadedSubtitle> list = new ArrayList<DownloadedSubtitle>();
			 for (File file:listFiles){
				 // Names are split on dots, and only names with more than three parts qualify; for
				 // example, "a.b.c.d" gives tmp[2]="c" and tmp[3]="d".
				 String[] tmp = file.getName().split("\\.");
				 if (tmp.length > 3){
					 DownloadedSubtitle subtitle = new DownloadedSubtitle(tmp[2], null, tmp[3], true);
					 subtitle.setLocalUrl(file.getAbsolutePath());
					 list.add(subtitle);
					 // Every matching file is added to the same list, so all of them are kept.
					 pack.setSubtitles(list);
				 }
			 }
		 }
		 // This runs even when no subtitle files were found, so the path rewrite happens on every
		 // call.
		 pack.setPackageDir(pack.getPackageDir().replace("pl.quadetec.ipla", tempString).replace("pl.prinodex.cpgo", tempString));
	}
}
