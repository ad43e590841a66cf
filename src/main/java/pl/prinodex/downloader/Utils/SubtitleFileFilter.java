/*
 * Accepts files whose names, lowercased, end with "stl" or "srt"; directories are tested by name
 * the same way.
 */
package pl.prinodex.downloader.Utils;

import java.io.File;
import java.io.FileFilter;

final class SubtitleFileFilter implements FileFilter{

    @Override
    public boolean accept(File pathname) {
        return pathname.getName().toLowerCase().endsWith("stl") || pathname.getName().toLowerCase().endsWith("srt");
    }
}
