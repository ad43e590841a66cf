/*
 * Persists and restores the set of downloaded packages for the download manager. Loading first
 * looks for a main index file in the save directory. If it is absent, packages are rebuilt from
 * the downloads database. If it is empty, it is initialized with an empty downloads element.
 * Otherwise its byte-inverted XML is cut into per-package manifests. Each restored package gets
 * its playback item, media definition and license from its database record or from sidecar files,
 * has a license check started, and then passes a filter that keeps only packages whose folders and
 * files are still found on disk. Saving writes playable packages to the database and deletes the
 * main file, so later loads take the database route. Every method reads the manager that the
 * constructor stores in a static field, so the static methods need one instance built first.
 */
package pl.prinodex.downloader;

import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;
import android.text.format.Formatter;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.ConcurrentHashMap;

import pl.prinodex.downloader.Database.DownloadData;
import pl.prinodex.downloader.Database.DownloadsDatabase;
import pl.prinodex.downloader.Utils.DiskUtils;
import pl.prinodex.downloader.Utils.DownloaderUtils;
import pl.prinodex.downloader.Utils.LicenseUtils;
import pl.prinodex.downloader.Utils.MemoryWatchDog;
import pl.prinodex.flexidataadapter.media.PlaybackItem;
import pl.prinodex.flexidataadapter.media.Subtitle;
import pl.prinodex.flexidataadapter.media.parsers.PlaybackItemParser;
import pl.prinodex.licensemanager.BaseLicense;

public class DownloaderMainDownloadsFile {
    /**
     * Gates most logging in this class; the failure log in loadAll's inner catch and the outcome
     * of every call are not affected by it.
     */
    private static boolean logEnabled = true;
    private static String logTag = DownloaderMainDownloadsFile.class.getSimpleName();

    /**
     * Written into the version attribute by createFirstFile; checkFileVersion compares exactly one
     * character of the file against it, so that comparison only matches while this value has a
     * single digit.
     */
    private static int formatVersion = 1;
    /**
     * Appended to the save directory string with no separator added, so the file lands exactly at
     * that concatenation.
     */
    public static final String mainFileName = ".downloadMainFile";

    /**
     * Sidecar suffixes used by loadFile, which builds saveDir + ".movie" + id + "/." + id +
     * extension; for id "42" and this suffix that is saveDir followed by ".movie42/.42.md".
     */
    private static final String metadataExtension = ".md";
    private static final String licenseExtension = ".l";
    private static final String playbackItemExtension = ".pi";

    /**
     * Shared by all instances and by the static methods; each constructor call replaces it, and it
     * stays null until the first instance is created.
     */
    private static CPDownloadManager downloadManager;

    public DownloaderMainDownloadsFile(CPDownloadManager manager) {
        if (logEnabled) {
            Log.d(logTag, "CREATIONNN");
        }

        // Storing into the static field is what makes clearDownloadDirectories,
        // findAvailablePackageDir and filterAvailablePackages usable, since they have no other way
        // to reach the manager.
        downloadManager = manager;
    }

    /**
     * Returns packages keyed by id, or null when there is no save directory or reading fails; an
     * empty map means storage is present but holds nothing. Synchronized with the save methods so
     * a load never interleaves with a save on the same instance.
     */
    public synchronized ConcurrentHashMap<String, DownloaderPackage> loadAll() {
        ConcurrentHashMap<String, DownloaderPackage> packages = new ConcurrentHashMap<String, DownloaderPackage>();

        // Every return path below pairs this with one decrementThreadCount call, so the manager's
        // count returns to its earlier value when loading ends.
        downloadManager.incrementThreadCount();

        FileInputStream fileInputStream = null;
        try {
            String saveDir = downloadManager.getSaveDownloadDirectory();
            if (logEnabled) {
                Log.d(logTag, "saveDir " + saveDir);
            }

            // Null is returned here rather than an empty map so callers can tell that no storage
            // is available from a store that holds no downloads.
            if (saveDir == null) {
                downloadManager.decrementThreadCount();
                return null;
            }

            File mainFile = new File(saveDir + DownloaderMainDownloadsFile.mainFileName);

            // No main file is the normal state after saveAll has run once, so the database is the
            // source here. restorePackage gets allow=false, which means no license sidecar is read
            // on this route.
            if (!mainFile.exists()) {
                List<DownloadData> allData = DownloadsDatabase.getInstance(downloadManager.getContext()).getAllDownloadData();

                if (allData != null && allData.size() > 0) {
                    for (DownloadData dd : allData) {
                        DownloaderPackage downloaderPackage = new DownloaderPackage(downloadManager, dd);
                        restorePackage(downloaderPackage, packages, false);
                    }
                }

                // Even when the database is empty this returns a new empty map rather than null.
                ConcurrentHashMap<String, DownloaderPackage> packagesRet = DownloaderMainDownloadsFile.filterAvailablePackages(packages);
                downloadManager.decrementThreadCount();
                return packagesRet;
            }

            // The finally block of this try closes the stream on every exit, including the early
            // returns for an empty file.
            try {
                // MD: Zamiana na możliwe do odczytu
                // Otwarcie pliku
                fileInputStream = new FileInputStream(mainFile);
                // Wczytanie do bufora jego wielkości
                int size = fileInputStream.available();

                // available() is taken as the whole file size and later read in a single call; the
                // length check below guards against it reporting zero for a file that has content.
                if (logEnabled) {
                    Log.d(logTag, "IS available " + size);
                    Log.d(logTag, "length " + mainFile.length());
                }

                // Jeśli wielkość pliku 0 i długość pliku 0
                if (size == 0 && mainFile.length() <= 0) {
                    // Zapisanie nowego pliku
                    if (logEnabled) {
                        Log.d(logTag, "FILE NEW "+size);
                    }
                    // Reached only when both available() and length() report zero. The empty file
                    // is filled with an empty downloads element, and since packages is still empty
                    // the filter returns an empty map. A failed write returns null.
                    boolean created = createFirstFile(mainFile);

                    // Jeśli niepowodzenie to koniec
                    if (!created){
                        downloadManager.decrementThreadCount();
                        return null;
                    }

                    // Filtracja paczek
                    ConcurrentHashMap<String, DownloaderPackage> packagesRet = DownloaderMainDownloadsFile.filterAvailablePackages(packages);
                    // Koniec
                    downloadManager.decrementThreadCount();
                    return packagesRet;
                }

                // MD: Utworzenie bufora na zawartość pliku
                byte[] buffor = new byte[size];
                // MD: Odczytanie pliku
                fileInputStream.read(buffor, 0, size);

                // MD: Inwersja bufora
                DiskUtils.invertBytes(buffor);

                // MD: Utworzenie ciągu z odczytanego bufora
                String content = new String(buffor);

                // MD: Sprawdzenie zamknięcia bufora
                if (!content.endsWith(DownloaderUtils.OPEN_TAG + DownloaderUtils.SLASH + DownloaderUtils.TAG.TAG_DOWNLOADS + DownloaderUtils.CLOSE_TAG)) {
                    // A missing closing downloads tag is only logged; parsing still goes ahead
                    // with whatever complete package blocks the content holds.
                    if (logEnabled) {
                        Log.e(logTag, "BŁĄD PLIKU ŚCIĄGANIA!!!!!!!!!!!!!!!!!!!!");
                    }
                } else {
                    if (logEnabled) {
                        Log.d(logTag, "FILE OK "+size);
                    }
                }
                if (logEnabled) {
                    Log.d(logTag, "Przeczytano: " + content);
                }

                // MD: Sprawdza wersję pliku na wszelki wypadek
                checkFileVersion(content);

                // The start marker has no closing character after the tag name, so opening tags
                // that carry attributes still match. The end marker is OPEN_TAG, SLASH and the tag
                // name.
                String packageStartString = DownloaderUtils.OPEN_TAG + DownloaderUtils.TAG.TAG_PACKAGE;
                String packageEndString = DownloaderUtils.OPEN_TAG + DownloaderUtils.SLASH + DownloaderUtils.TAG.TAG_PACKAGE;
                // Each search resumes from the previous end index, so manifests are collected in
                // file order and never overlap.
                int startIndex = 0;
                int endIndex = 0;

                ArrayList<String> manifests = new ArrayList<String>();

                // Zbieranie Manifestów, a potem parsowanie ich
                do {
                    startIndex = content.indexOf(packageStartString, endIndex);
                    if (startIndex == -1)
                        break;

                    // A package start with no matching end tag stops the scan, and that last block
                    // is dropped.
                    endIndex = content.indexOf(packageEndString, startIndex);
                    if (endIndex == -1)
                        break;

                    try {
                        // The extra +1 takes one character past the end marker, the closing
                        // character of the end tag. Example: marker found at 100 with length 9
                        // gives substring(start, 110), which ends with the character at 109. If
                        // that runs past the content, the exception is caught, the block is
                        // skipped and scanning continues from endIndex.
                        manifests.add(content.substring(startIndex, endIndex + packageEndString.length() + 1));
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (logEnabled) {
                            Log.d(logTag, "Błąd podczas próby dodania jednej z paczek");
                        }
                    }

                } while (true);

                if (logEnabled) Log.d(logTag, "znaleziono "+manifests.size()+" paczek");
                for (int ix=0;ix<manifests.size();ix++) {
                    // Each manifest gets a new package tagged with the current user's login and id
                    // from the fetcher, not with values stored in the file.
                    DownloaderPackage downloaderPackage = new DownloaderPackage(downloadManager, downloadManager.getAppDedicatedInfoFetcher().getUserLogin(), downloadManager.getAppDedicatedInfoFetcher().getUserId());

                    // A manifest that parseManifest rejects is skipped silently and never reaches
                    // the returned map.
                    boolean recreated = downloaderPackage.parseManifest(manifests.get(ix));
                    if (recreated) {
                        // allow=true makes restorePackage also read the license sidecar, which
                        // only this file-based route does.
                        restorePackage(downloaderPackage, packages, true);
                    }
                }

                ConcurrentHashMap<String, DownloaderPackage> packagesRet = DownloaderMainDownloadsFile.filterAvailablePackages(packages);

                downloadManager.decrementThreadCount();
                return packagesRet;

            } catch (Exception e) {
                // Any failure while reading or parsing discards all packages found so far and
                // yields null after the count is decremented.
                Log.e(logTag, "failed", e);
                downloadManager.decrementThreadCount();
                return null;
            } finally {
                if (fileInputStream != null) {
                    fileInputStream.close();
                }
            }
        } catch (Exception e) {
            // Catches exceptions raised outside the inner try, including an IOException from
            // closing the stream.
            e.printStackTrace();
            downloadManager.decrementThreadCount();
            return null;
        }
    }

    /*
     * Metoda usuwa zawartość katalogów pobierania albo je tworzy, jeśli nie istnieją
     */
    public static void clearDownloadDirectories() {
        // With no usable download directory nothing is created or deleted.
        boolean sdCardFound = downloadManager.isDownloadingDirReady();
        if (!sdCardFound) {
            return;
        }

        // For each base folder, the save directory is mapped onto that base by cutting off as many
        // leading characters as the base path is long. Example: base "/mnt/x" (6 chars) and save
        // dir "/mnt/y/app/" give "/mnt/x/app/".
        List<File> baseFolderList = downloadManager.getBaseDirs();
        for (File baseFolder : baseFolderList) {
            String saveDir = downloadManager.getSaveDownloadDirectory();
            // This return ends the whole method, so later base folders are not processed either.
            if (saveDir == null) {
                return;
            }

            String tempSaveDir =
                    baseFolder + saveDir.substring(baseFolder.getAbsolutePath().length());
            File dir = new File(tempSaveDir);
            // A missing directory is created instead of being cleared.
            if (!dir.exists()) {
                dir.mkdirs();
            } else {
                try {
                    // A null listing throws inside this try and is swallowed, which skips this
                    // directory.
                    File[] files = dir.listFiles();

                    for (int x = 0; x < files.length; x++) {
                        try {
                            // MD: Sprawdzenie czy abstrakcyjna ścieżka to ścieżka do katalogu
                            if (files[x].isDirectory()) {
                                File[] data = files[x].listFiles();
                                for (int y = 0; y < data.length; y++) {
                                    data[y].delete();
                                }
                            }
                            // An entry named BACKUP is kept itself, but if it is a directory its
                            // direct contents were already deleted by the step above.
                            if (!files[x].getName().equals("BACKUP")) {
                                files[x].delete();
                            }
                        } catch (Exception exD) {
                        }
                    }
                } catch (Exception ex) {
                }
            }
        }
    }

    /**
     * Replaces the whole database content: it is cleared first and then only non-null playable
     * packages are saved, so non-playable packages vanish from the database and an empty map
     * leaves it empty.
     */
    private void saveToDatabase(ConcurrentHashMap<String, DownloaderPackage> packages) throws IOException {
        DownloadsDatabase.getInstance(downloadManager.getContext()).clear();
        if (packages.size() > 0) {
            for (String key : packages.keySet()) {
                DownloaderPackage pack = packages.get(key);
                if (pack != null && pack.isPlayable()) {
                    DownloadsDatabase.getInstance(downloadManager.getContext()).save(pack.getDownloadData());
                }
            }
        }
    }

    /**
     * Returns null when the sidecar is missing: loadFile then gives null, and new String(null)
     * throws a NullPointerException that lands in the catch. The content is URI-decoded before
     * parsing.
     */
    private PlaybackItem loadPlaybackItem(final String saveDir, String id) {
        byte[] buffer = loadFile(saveDir, id, playbackItemExtension);
        PlaybackItem pi;
        try {
            String decodedString = Uri.decode(new String(buffer));
            pi = PlaybackItemParser.parsePlaybackItem(decodedString);
        } catch (Exception e) {
            e.printStackTrace();
            pi = null;
        }
        return pi;
    }

    /**
     * Fetches thumbnails and subtitles for playable packages and deletes the files of non-playable
     * ones. Returns false when storage is missing or the loop fails as a whole. A failure inside
     * one package is only logged, and the remaining packages are still handled.
     */
    public synchronized boolean saveExtraData(ConcurrentHashMap<String, DownloaderPackage> packages) {
        boolean sdCardFound = downloadManager.isDownloadingDirReady();
        if (!sdCardFound) {
            return false;
        }

        String saveDir = downloadManager.getSaveDownloadDirectory();
        if (saveDir == null) {
            return false;
        }

        // An empty map wipes the download directories before anything else happens.
        if (packages.size() == 0) {
            DownloaderMainDownloadsFile.clearDownloadDirectories();
        }

        try {
            // Matched by a decrement on both the success path and the error paths below.
            downloadManager.incrementThreadCount();

            try {
                if (packages.size() > 0) {
                    for (String key : packages.keySet()) {
                        DownloaderPackage pack = packages.get(key);
                        if (pack != null) {
                            if (pack.isPlayable()) {
                                try {
                                    // The thumbnail goes to saveDir/.movie<id>/.img<id> and is
                                    // downloaded only if that file is missing, so existing
                                    // thumbnails are never refreshed.
                                    if (pack.getThumbnailUrl() != null) {
                                        String thumbUrl = pack.getThumbnailUrl();
                                        String localThumbUrl =
                                                saveDir + "/" + ".movie" + pack.getId() + "/" + ".img"
                                                        + pack.getId();
                                        File flocal = new File(localThumbUrl);
                                        if (!flocal.exists()) {
                                            CPDownloadExtraData.downloadToFile(thumbUrl, flocal);
                                        }
                                    }

                                    // Each subtitle entry is cast to DownloadedSubtitle; any other
                                    // element type throws, and the catch skips the rest of this
                                    // package.
                                    if (pack.getSubtitles() != null) {
                                        for (int s = 0; s < pack.getSubtitles().size(); s++) {
                                            DownloadedSubtitle dst = (DownloadedSubtitle) pack.getSubtitles().get(s);
                                            // Only remote subtitles that do not yet have a local
                                            // copy are downloaded. Example: id 7, name "en",
                                            // format "srt" gives saveDir/.movie7/.7.en.srt.
                                            if (dst.getUrl() != null && dst.getUrl().startsWith("http")) {
                                                if (dst.getLocalUrl() == null) {
                                                    String localSubtitlePath =
                                                            saveDir + "/" + ".movie" + pack.getId()
                                                                    + "/" + "." + pack.getId() + "."
                                                                    + dst.getName() + "."
                                                                    + dst.getFormat();

                                                    File fsubtitlelocal = new File(localSubtitlePath);
                                                    CPDownloadExtraData.downloadToFile(dst.getUrl(),
                                                            fsubtitlelocal);

                                                    // The local path is recorded on the subtitle right
                                                    // after the download call, so a later save will not
                                                    // download it again.
                                                    dst.setLocalUrl(localSubtitlePath);

                                                    // Every playback-item subtitle whose format matches
                                                    // this subtitle's format, ignoring case, gets its id
                                                    // pointed at the local file. Matching is by format
                                                    // only, so two subtitles in the same format both end
                                                    // up with the path of whichever was handled last.
                                                    if (pack.getPlaybackItem().getSubtitlesData() != null) {
                                                        for (int i = 0; i
                                                                < pack.getPlaybackItem().getSubtitlesData()
                                                                .size(); i++) {
                                                            String subFormat =
                                                                    ((Subtitle) pack.getPlaybackItem().getSubtitlesData()
                                                                            .get(i)).getFormatString();
                                                            if (subFormat != null
                                                                    && subFormat
                                                                    .equalsIgnoreCase(dst.getFormat())) {
                                                                ((Subtitle) pack.getPlaybackItem()
                                                                        .getSubtitlesData().get(i)).id =
                                                                        localSubtitlePath;
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                } catch (Exception e) {
                                    if (logEnabled) {
                                        Log.e(logTag, "save subtitles ", e);
                                    }
                                }
                            } else {
                                // Non-playable packages have their files removed here, while their
                                // entries stay in the map the caller passed.
                                pack.deleteFiles();
                            }
                        }
                    }
                }
            } catch (Exception ex) {
                if (logEnabled) {
                    Log.e(logTag, "saveAll::error saving extra data", ex);
                }
                downloadManager.decrementThreadCount();
                return false;
            } finally {
                // The garbage collector is requested after the loop whether it succeeded or
                // failed.
                System.gc();
            }

            downloadManager.decrementThreadCount();
            return true;
        } catch (Exception ex) {
            if (logEnabled) {
                Log.d(logTag, "saveAll error ", ex);
            }
            downloadManager.decrementThreadCount();
            System.gc();
            return false;
        }
    }

    /**
     * Builds a one-line diagnostic: the directory's existence, read/write flags and length, plus
     * the primary and external storage paths with their free space. Mount points come from
     * /proc/mounts (the second field of lines starting with "/dev/block/vold/") and from
     * vold.fstab (the third field of dev_mount lines, cut at ':'). Only mount points listed in
     * both files are kept. "/mnt/sdcard" is seeded into both lists, so it always survives that
     * filter.
     */
    private String getStorageInfo(File dir) {
        ConcurrentHashMap<String, File> extDirs = new ConcurrentHashMap<String, File>(10);
        List<String> dirsToCheck = new ArrayList<String>(10);
        List<String> dirsChecked = new ArrayList<String>(10);

        dirsToCheck.add("/mnt/sdcard");
        dirsChecked.add("/mnt/sdcard");

        try {
            // Check in /proc/mounts
            File fMounts = new File("/proc/mounts");
            if (fMounts.exists()) {
                Scanner scanner = new Scanner(fMounts);
                String line = null;
                while (scanner.hasNext()) {
                    line = scanner.nextLine();
                    // A line with too few fields throws; the catch then ends the scan of this file
                    // but keeps the entries collected so far.
                    if (line.startsWith("/dev/block/vold/")) {
                        String[] lineElements = line.split(" ");
                        String element = lineElements[1];
                        // don't add the default mount path for sdcard
                        if (!element.equals("/mnt/sdcard")) {
                            dirsToCheck.add(element);
                        }
                    }
                }
                scanner.close();
            }
        } catch (Exception ex) {
        }

        try {
            // Check in /system/etc/vold.fstab
            File fVold = new File("/system/etc/vold.fstab");
            if (fVold.exists()) {
                Scanner scanner = new Scanner(fVold);
                String line = null;
                while (scanner.hasNext()) {
                    line = scanner.nextLine();
                    if (line.startsWith("dev_mount")) {
                        String[] lineElements = line.split(" ");
                        String element = lineElements[2];
                        if (element.contains(":")) {
                            element = element.substring(0, element.indexOf(":"));
                        }
                        // don't add the default mount path for sdcard
                        if (!element.equals("/mnt/sdcard")) {
                            dirsChecked.add(element);
                        }
                    }
                }
                scanner.close();
            }
        } catch (Exception ex) {
        }
        // Removing while iterating by index needs i-- so the element that shifts into slot i is
        // checked too. Example: for ["a","b"] with only "b" confirmed, removing "a" at 0 moves "b"
        // to 0, and i-- makes the loop test index 0 again.
        for (int i = 0; i < dirsToCheck.size(); i++) {
            if (!dirsChecked.contains(dirsToCheck.get(i))) {
                dirsToCheck.remove(i);
                i--;
            }
        }
        dirsChecked.clear();
        List<String> extElements = new ArrayList<String>(10);
        for (String path : dirsToCheck) {
            File extSD = new File(path);
            // A writable directory is fingerprinted by the hash of each child's name plus its
            // size, so the same storage mounted at two paths is counted once. The first distinct
            // one becomes "sdCard", the second "externalSdCard", and later ones "sdCard_" plus the
            // current count.
            if (extSD.exists() && extSD.isDirectory() && extSD.canWrite()) {
                String elementString = "[";
                File[] children = extSD.listFiles();
                if (children != null) {
                    for (File child : children) {
                        elementString += (child.getName().hashCode() + ":" + child.length() + ", ");
                    }
                }
                elementString += "]";
                if (!extElements.contains(elementString)) {
                    String deviceId;
                    if (extDirs.size() == 0) {
                        deviceId = "sdCard";
                    } else if (extDirs.size() == 1) {
                        deviceId = "externalSdCard";
                    } else {
                        deviceId = "sdCard_" + extDirs.size();
                    }
                    extElements.add(elementString);
                    extDirs.put(deviceId, extSD);
                }
            }
        }
        dirsToCheck.clear();

        // When no candidate passes, the platform's external storage directory is used as the
        // primary card.
        if (extDirs.isEmpty()) {
            extDirs.put("sdCard", Environment.getExternalStorageDirectory());
        }

        String path;
        if (extDirs.get("sdCard") != null) {
            File sdCard = extDirs.get("sdCard");
            try {
                path = sdCard.getCanonicalPath();
            } catch (IOException ex) {
                path =
                        extDirs.get("sdCard").getAbsolutePath();
            }
        } else {
            path = null;
        }

        String pathExternal;
        if (extDirs.get("externalSdCard") != null) {
            try {
                pathExternal = extDirs.get("externalSdCard").getCanonicalPath();
            } catch (IOException ex) {
                pathExternal = extDirs.get("externalSdCard").getAbsolutePath();
            }
        } else {
            pathExternal = null;
        }

        // A StatFs is created only for paths that were found; a missing one yields an empty
        // free-space text below.
        StatFs stat = null;
        if (path != null) {
            stat = new StatFs(path);
        }
        StatFs statExternal = null;
        if (pathExternal != null) {
            statExternal = new StatFs(pathExternal);
        }

        // Free space is available blocks times block size, with a cast to long before multiplying.
        // Example: 1,000,000 blocks of 4096 bytes is 4,096,000,000, above the int maximum of
        // 2,147,483,647.
        return dir.getAbsolutePath()
                + " exists? "
                + dir.exists()
                + " readable? "
                + dir.canRead()
                + " writeable? "
                + dir.canWrite()
                + " bytes "
                + dir.length()
                + " sd "
                + path
                + " free "
                + (stat != null && downloadManager.getContext() != null ? Formatter
                .formatFileSize(downloadManager.getContext(),
                        (long) stat.getAvailableBlocks() * stat.getBlockSize()) : "")
                + " external sd "
                + pathExternal
                + " free "
                + (statExternal != null && downloadManager.getContext() != null ? Formatter
                .formatFileSize(downloadManager.getContext(),
                        (long) statExternal.getAvailableBlocks() * statExternal.getBlockSize())
                : "");
    }

    private byte[] loadMetadata(final String saveDir, String id) {
        return loadFile(saveDir, id, metadataExtension);
    }

    /**
     * Returns the file's bytes after the same invertBytes transformation that writeFile and
     * createFirstFile apply before writing, or null when the file is missing or cannot be read.
     * The whole file is read in one call sized by available().
     */
    private byte[] loadFile(final String saveDir, String id, String extension) {
        String url = saveDir + ".movie" + id + "/" + "." + id + extension;
        File f = new File(url);
        if (f.exists()) {
            FileInputStream fileInputStream = null;
            try {
                fileInputStream = new FileInputStream(f);
                int size = fileInputStream.available();
                if (logEnabled) {
                    Log.d(logTag, "IS available " + size);
                    Log.d(logTag, "length " + f.length());
                }
                byte[] buffor = new byte[size];
                fileInputStream.read(buffor, 0, size);
                DiskUtils.invertBytes(buffor);

                return buffor;
            } catch (Exception e) {
                if (logEnabled) {
                    Log.e(logTag, "loadFile " + url, e);
                }
                return null;
            } finally {
                if (fileInputStream != null) {
                    try {
                        fileInputStream.close();
                    } catch (IOException e) {
                    }
                }
            }
        }

        return null;
    }

    /**
     * Returns null when there is no license sidecar or the fetch throws. It passes the package's
     * playback item, so that item has to be set first, as restorePackage does.
     */
    private BaseLicense loadLicense(final String saveDir, DownloaderPackage downloaderPackage) {
        byte[] file = loadFile(saveDir, downloaderPackage.getId(), licenseExtension);
        if (file != null) {
            String licenseStr = new String(file);
            try {
                return LicenseUtils.fetchLicenseForResponse(
                        downloadManager.getAppDedicatedInfoFetcher(), downloadManager.getContext(),
                        downloaderPackage.getPlaybackItem(), licenseStr);
            } catch (Exception e) {
                return null;
            }
        }

        return null;
    }

    /**
     * Order matters. The playback item is set first because the license steps and the subtitle
     * rewrite read it. For each of playback item and media definition, the database binary is
     * preferred over the sidecar file. The package is then stored under its id, where a later
     * package with the same id replaces an earlier one.
     */
    private void restorePackage(DownloaderPackage downloaderPackage, ConcurrentHashMap<String, DownloaderPackage> packages, boolean allow) {
        final String saveDir = downloadManager.getSaveDownloadDirectory();

        if (downloaderPackage.getDownloadData().getPlaybackItemBinary() != null) {
            try {
                // If parsing the stored binary throws IOException, the playback item stays as it
                // was and the sidecar is not tried as a fallback.
                downloaderPackage.setPlaybackItem(
                        PlaybackItemParser.parsePlaybackItem(
                                new String(downloaderPackage.getDownloadData().getPlaybackItemBinary())));
            } catch (IOException e) {
            }
        } else {
            downloaderPackage.setPlaybackItem(loadPlaybackItem(saveDir, downloaderPackage.getId()));
        }

        if (downloaderPackage.getDownloadData().getMediaDefBinary() != null) {
            downloaderPackage.setMediaDefBinary(downloaderPackage.getDownloadData().getMediaDefBinary());
        } else {
            downloaderPackage.setMediaDefBinary(loadMetadata(saveDir, downloaderPackage.getId()));
        }
        // Only the main-file route asks for the license sidecar to be read.
        if (allow) {
            loadLicense(saveDir, downloaderPackage);
        }
        // With user session data present, the session-aware license check is used; otherwise the
        // plain check is used. Each check gets its own listener bound to this package.
        if (downloadManager.getUserSessionData() != null) {

            LicenseUtils.checkLicenseWithSession(
                    downloadManager.getAppDedicatedInfoFetcher(), downloadManager.getContext(),
                    downloaderPackage.getPlaybackItem(), true,
                    downloadManager.getUserSessionData(),
                    null, new PackageLicenseListenerA(this, downloaderPackage));
        } else {

            LicenseUtils.checkLicense(
                    downloadManager.getAppDedicatedInfoFetcher(), downloadManager.getContext(),
                    downloaderPackage.getPlaybackItem(), true,
                    new PackageLicenseListenerB(this, downloaderPackage));
        }

        if (downloaderPackage.getPlaybackItem() != null
                && downloaderPackage.getPlaybackItem().getSubtitlesData() != null) {
            for (int i = 0; i < downloaderPackage.getPlaybackItem().getSubtitlesData().size(); i++) {
                Subtitle subtitle = (Subtitle) downloaderPackage.getPlaybackItem().getSubtitlesData().get(i);
                String val = subtitle.id;
                // Remote subtitle ids are switched to the local path that saveExtraData downloads
                // to, but only when the format is known. The file is not checked for existence
                // here.
                if (val != null && val.startsWith("http")) {
                    String lk = subtitle.getFormatString();
                    if (lk != null) {
                        String localSubtitlePath =
                                saveDir + "/" + ".movie" + downloaderPackage.getId() + "/" + "."
                                        + downloaderPackage.getId() + "." + subtitle.name + "."
                                        + subtitle.getFormatString();

                        ((Subtitle) downloaderPackage.getPlaybackItem().getSubtitlesData().get(i)).id = localSubtitlePath;
                    }
                }
            }
        }
        packages.put(downloaderPackage.getId(), downloaderPackage);
    }

    /**
     * If createNewFile reports false, for example because the file already exists, this is only
     * logged and the write still goes ahead. It returns false only when writing throws; an
     * exception from closing the stream propagates to the caller.
     */
    private boolean createFirstFile(File mainFile) throws IOException {
        boolean created = mainFile.createNewFile();
        if (!created) {
            if (logEnabled) {
                Log.d(logTag, "Nie utworzono");
            }
        }
        StringBuffer xml = new StringBuffer();
        // The content is the XML header, a newline, an opening downloads tag with the version
        // attribute, and the matching closing tag, with no packages inside.
        xml.append(DownloaderUtils.XML_HEADER).append("\n");
        xml.append(DownloaderUtils.OPEN_TAG).append(DownloaderUtils.TAG.TAG_DOWNLOADS).append(
                DownloaderUtils.SPACE);
        xml.append(DownloaderUtils.ATTRIBUTES.ATTR_VERSION).append(DownloaderUtils.EQUALS).append(
                DownloaderUtils.QUOTE);
        xml.append(DownloaderMainDownloadsFile.formatVersion).append(DownloaderUtils.QUOTE);
        xml.append(DownloaderUtils.CLOSE_TAG);
        xml.append(DownloaderUtils.OPEN_TAG).append(DownloaderUtils.SLASH).append(DownloaderUtils.TAG.TAG_DOWNLOADS)
                .append(DownloaderUtils.CLOSE_TAG);

        // Zapis do pliku
        FileOutputStream fileOutputStreamMain = null;
        try {
            // Otwarcie pliku
            fileOutputStreamMain = new FileOutputStream(mainFile);

            // Inwersja bufora
            byte[] buffor = xml.toString().getBytes();
            DiskUtils.invertBytes(buffor);
            // The memory watchdog is told the buffer size before the write.
            MemoryWatchDog.getSingleton().checkState(buffor.length, false);
            // Zapis inwertowanego bufora do pliku
            fileOutputStreamMain.write(buffor);

            if (logEnabled) {
                Log.d(logTag, "zapisano : " + xml.toString());
            }
        } catch (Exception ex) {
            if (logEnabled) {
                Log.e(logTag, "createFirstFile::error przy próbie zapisania podstawowywch danych", ex);
            }
            return false;
        } finally {
            if (fileOutputStreamMain != null) {
                fileOutputStreamMain.close();
            }
        }

        return true;
    }

    /**
     * Writes a byte-inverted copy of data to url, replacing any existing file and creating missing
     * parent directories. Errors are only logged.
     */
    private void writeFile(String url, byte[] data) {
        try {
            File fileToWrite = new File(url);
            if (fileToWrite.exists()) {
                fileToWrite.delete();
            } else {
                fileToWrite.getParentFile().mkdirs();
            }

            FileOutputStream fileOutputStream = new FileOutputStream(fileToWrite);
            // Working on a copy keeps invertBytes from changing the caller's array in place.
            byte[] buffor = new byte[data.length];
            System.arraycopy(data, 0, buffor, 0, data.length);

            // Inwersja bufora
            DiskUtils.invertBytes(buffor);

            // Zapis inwertowanego bufora do pliku
            fileOutputStream.write(buffor);
            fileOutputStream.flush();
            fileOutputStream.close();
        } catch (Exception e) {
            if (logEnabled) {
                Log.e(logTag, "saveAll::error saving extra data", e);
            }
        } finally {
            System.gc();
        }
    }

    /**
     * Wraps one package in a map and reuses the map version. With a map of size 1 the directory
     * wipe is never triggered, and the boolean result is discarded.
     */
    public void saveExtraData(DownloaderPackage facadeItem) {
        ConcurrentHashMap<String, DownloaderPackage> map =
                new ConcurrentHashMap<String, DownloaderPackage>();

        map.put(facadeItem.getId(), facadeItem);

        saveExtraData(map);
    }

    /*
     * Metoda zapisuje informacje o paczce (która definiuje film) na dysku
     */
    public synchronized boolean saveAll(ConcurrentHashMap<String, DownloaderPackage> elements, boolean sync) {
        // With storage missing or no save directory, nothing is written and false is returned.
        boolean sdCardFound = downloadManager.isDownloadingDirReady();
        if (!sdCardFound) {
            return false;
        }

        String saveDir = downloadManager.getSaveDownloadDirectory();
        if (saveDir == null) {
            return false;
        }

        // An empty map also wipes the download directories, and the database ends up cleared by
        // saveToDatabase.
        if (elements.size() == 0) {
            DownloaderMainDownloadsFile.clearDownloadDirectories();
        }

        try {
            downloadManager.incrementThreadCount();

            try {
                // With sync true, the map's own monitor is held while the database is written.
                // ConcurrentHashMap does not lock on that monitor itself, so only code that
                // synchronizes on the same map is held off.
                if (sync) {
                    if (logEnabled) {
                        Log.d(logTag, "saveAll synchronization start");
                    }
                    synchronized (elements) {
                        saveToDatabase(elements);
                    }
                } else {
                    saveToDatabase(elements);
                }

                if (logEnabled) {
                    Log.d(logTag, "saveAll synchronization end");
                }

                File mainFile = new File(saveDir + DownloaderMainDownloadsFile.mainFileName);

                // Deleting the main file makes the next loadAll rebuild packages from the database
                // instead of the file.
                if (mainFile.exists()) {
                    mainFile.delete(); // MD: Usuń
                }
                // The decrement sits inside the try so the success path and the catch path each
                // decrement exactly once.
                downloadManager.decrementThreadCount();
            } catch (Exception ex) {
                if (logEnabled) {
                    Log.e(logTag, "saveAll::error przy próbie zapisania podstawowywch danych", ex);
                }
                downloadManager.decrementThreadCount();
                return false;
            } finally {
                System.gc();
            }

            return true;
        } catch (Exception ex) {
            if (logEnabled) {
                Log.d(logTag, "saveAll error ", ex);
            }
            downloadManager.decrementThreadCount();
            System.gc();
            return false;
        }
    }

    /**
     * Looks for the package folder on base folders other than the first by keeping the part of the
     * path from the save-directory suffix onward. Example: base 0 "/mnt/sdcard" and save dir
     * "/mnt/sdcard/App/Downloads/" give suffix "/App/Downloads/"; package dir
     * "/storage/ext/App/Downloads/.movie5" has it at index 12, so each base i ≥ 1 is checked as
     * base + "/App/Downloads/.movie5".
     */
    public static String findAvailablePackageDir(DownloaderPackage downloaderPackage) {
        String packageDir = downloaderPackage.getPackageDir();

        List<File> baseFolderList = downloadManager.getBaseDirs();

        String defaultDirStatic =
                downloadManager.getSaveDownloadDirectory().substring(baseFolderList.get(0)
                        .getAbsolutePath().length());
        // When the package path does not contain the suffix, the status is left unchanged and null
        // is returned.
        int sdCardDirStartsAt = packageDir.indexOf(defaultDirStatic);
        if (sdCardDirStartsAt == -1) {
            return null;
        }

        for (int i = 1; i < baseFolderList.size(); i++) {
            String checkDir =
                    baseFolderList.get(i).getAbsolutePath() + packageDir.substring(sdCardDirStartsAt);
            File folder = new File(checkDir);
            if (folder.exists()) {
                // Status 2 marks a package whose folder was found under another base folder; the
                // rebuilt path is returned.
                downloaderPackage.setAvailabilityStatus(2);
                return checkDir;
            }
        }

        String sdCardPath = packageDir.substring(0, sdCardDirStartsAt);
        // Status 1 is set only when the package's path prefix differs from the first base folder
        // and no copy was found under any other base.
        if (!sdCardPath.equals(baseFolderList.get(0).getAbsolutePath())) {
            downloaderPackage.setAvailabilityStatus(1);
        }
        return null;
    }

    /**
     * Returns the input map unchanged when the download directory is not ready. Otherwise it
     * returns a new map with packages whose files check out, each marked with status 0, plus
     * packages whose folder is missing but whose status is 1. Packages with a null folder path are
     * always dropped.
     */
    public static ConcurrentHashMap<String, DownloaderPackage> filterAvailablePackages(
            ConcurrentHashMap<String, DownloaderPackage> packages) {
        boolean sdCardFound = downloadManager.isDownloadingDirReady();
        if (sdCardFound) {
            ConcurrentHashMap<String, DownloaderPackage> downloaderFiles =
                    new ConcurrentHashMap<String, DownloaderPackage>();

            if (logEnabled) Log.d(logTag, String.valueOf(packages.size()));

            // Przechodzenie przez kolekcję paczek
            for (String key : packages.keySet()) {
                // Odczyt
                String packageDirPath = packages.get(key).getPackageDir();
                if (packageDirPath != null) {
                    // Utworzenie pliku reprezentującego odczytaną ścieżkę
                    File filePackage = new File(packageDirPath);
                    // Jesli plik nie istnieje
                    if (!filePackage.exists()) {
                        // Pobierz inną ścieżkę a nie katlaog systemowy
                        String inFilePath = findAvailablePackageDir(packages.get(key));
                        // A relocated folder found elsewhere counts as existing, and its status 2
                        // is then overwritten with 0 below.
                        if (inFilePath != null) {
                            // Jeśli odczytana ścieżka jest nadal znaleziona
                            // Stwórz plik dla niej
                            filePackage = new File(inFilePath);
                        }
                    }
                    // Jest dostępny
                    boolean fileExists = filePackage.exists();
                    // Jeśli istnieje
                    if (fileExists) {
                        if (logEnabled) Log.d(logTag, "DMDF: Folder " + packageDirPath + " istnieje!");
                        // Pobierz ścieżkę filmu
                        String moviePathOnDisk = packages.get(key).getMoviePathOnDisk();
                        // Stworz plik dla tej ścieżki i sprawdź czy istnieje
                        File fileMovePathOnDiskLocation = new File(moviePathOnDisk);
                        // A missing main movie file is tolerated only for packages that report
                        // isDashPackage.
                        if (fileMovePathOnDiskLocation.exists()) {
                            if (logEnabled)
                                Log.d(logTag, "DMDF: Plik " + moviePathOnDisk + " istnieje!");
                        } else {
                            // czy pakiet jest Dashem?
                            fileExists = packages.get(key).isDashPackage();
                            // Logowanie decyzji
                            if (logEnabled) Log.d(logTag, "DMDF: Usunieto: " + filePackage);
                        }

                        // Pobrana paczka musi mieć niepuste pliki na dysku
                        if (fileExists) {
                            DownloaderPackage tmp = packages.get(key);
                            // For completed packages, every file must have a non-zero size. A file
                            // that reports zero is refreshed from the movie's directory, which is
                            // the path up to and including the last '/'. Example: "/a/b/movie.mp4"
                            // gives "/a/b/".
                            if (tmp.getStatus() == DownloaderPackage.STATUS_COMPLETED) {
                                if (tmp.getFiles() != null) {
                                    for (int i = 0; i < tmp.getFiles().size(); i++) {
                                        GenericDownloaderFile file = (GenericDownloaderFile) tmp.getFiles().get(i);
                                        if (file.getCurrentSize() != 0) {
                                            continue;
                                        } else {
                                            if (moviePathOnDisk != null) {
                                                int idx_s = moviePathOnDisk.lastIndexOf("/");

                                                // A slash only at index 0, or no slash at all,
                                                // leaves no directory to check, so the package is
                                                // dropped.
                                                if (idx_s > 0) {
                                                    file.updateCurrentSize(
                                                            moviePathOnDisk.substring(0, idx_s + 1));
                                                    if (file.getCurrentSize() == 0) {
                                                        fileExists = false;
                                                        break;
                                                    }
                                                } else {
                                                    fileExists = false;
                                                    break;
                                                }
                                            } else {
                                                fileExists = false;
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // Jeśli istnieje to dodaj do zwracanej kolekcji
                        if (fileExists) {
                            packages.get(key).setAvailabilityStatus(0);
                            downloaderFiles.put(key, packages.get(key));
                        }
                    } else {
                        // Nie istnieje
                        if (logEnabled) Log.d(logTag, "DMDF: Brak folderu " + packageDirPath);
                        if (logEnabled) Log.d(logTag, "DMDF: Usunieto: " + key);
                        // Sprawdź dostępność zewnętrzną
                        DownloaderPackage dp = packages.get(key);
                        // Without a folder, a package is kept only when findAvailablePackageDir
                        // marked it with status 1.
                        if (dp.getAvailabilityStatus() == 1) {
                            downloaderFiles.put(key, dp);
                        }
                    }
                }
            }
            return downloaderFiles;
        } else
            return packages;
    }

    /**
     * Reads the single character just after the version attribute's opening quote, with the +1
     * stepping over that quote. This assumes the exact layout createFirstFile writes: tag name,
     * one SPACE, attribute name, EQUALS, quote. Returns true when that character differs from
     * formatVersion.
     */
    private boolean checkFileVersion(String text) {
        boolean different = false;

        // MD: Poszukiwanie fragmentu z numerem wersji
        int index = text.indexOf(DownloaderUtils.TAG.TAG_DOWNLOADS)
                + DownloaderUtils.TAG.TAG_DOWNLOADS.length()
                + DownloaderUtils.SPACE.length()
                + DownloaderUtils.ATTRIBUTES.ATTR_VERSION.length()
                + DownloaderUtils.EQUALS.length()
                + 1;

        String number = text.substring(index, index + 1);

        if (!number.equals(String.valueOf(DownloaderMainDownloadsFile.formatVersion))) {
            different = true;
        }

        return different; // MD: Zwracane jest czy wersja jest inna
    }
}
