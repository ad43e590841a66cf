/*
 * Holds one download package: its stored DownloadData record, the GenericDownloaderFile list, size
 * and progress totals, and playback, licence and DASH data. A package is built empty, for a new id
 * with its own directory, or from a stored DownloadData record, and is then filled by createFiles
 * or parseManifest. The DownloadData constructor and parseManifest both end in prepareDownload,
 * which checks the package directory and sums file sizes into fullSize and currentSize. Status,
 * dates, quality and path live in downloadData through the getters and setters, while sizes,
 * progress and listeners stay in this object. resumeFiles and pauseFiles update each file's
 * on-disk state and then ask the manager to save all downloads.
 */
package pl.prinodex.downloader;

import android.sax.Element;
import android.sax.RootElement;
import android.util.Log;
import android.util.Xml;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import pl.prinodex.downloader.Database.DownloadData;
import pl.prinodex.downloader.Database.FileData;
import pl.prinodex.downloader.Service.DownloaderService;
import pl.prinodex.downloader.Utils.DiskUtils;
import pl.prinodex.downloader.Utils.DownloaderUtils;
import pl.prinodex.flexidataadapter.media.PlaybackItem;
import pl.prinodex.flexiplayercore.player.util.PlayerUtils;
import pl.prinodex.licensemanager.BaseLicense;

/**
 * obsługa paczki z plikami do pobrania.
 */
public class DownloaderPackage
{
	/**
	 * Left null when a constructor gets a null manager; the id-taking constructor,
	 * remapToSelectedBaseDir, deleteFiles and getDownloaderNotification dereference it without a
	 * check.
	 */
	private CPDownloadManager downloadManager;
	private BaseLicense license;
	private WidevineDataFetcher widevineDataFetcher;

	private pl.prinodex.flexidataadapter.media.PlaybackItem playbackItem;
	/**
	 * Kept here and copied into downloadData by setMediaDefBinary; isPlayable reads only this
	 * field.
	 */
	private byte[] mediaDefBinary;

	boolean loggingEnabled = true;
	String logTag = DownloaderPackage.class.getCanonicalName();


	/**
	 * Package status codes, stored in downloadData rather than in this object; STATUS_LOCKED
	 * freezes the stored value, see setStatus.
	 */
	public static final int STATUS_NEW		= 0;
	public static final int STATUS_QUEUED	= 1;
	public static final int STATUS_STARTED 	= 2;
	public static final int STATUS_LOCKED 	= 3;
	public static final int STATUS_STOPPED 	= 4;
	public static final int STATUS_PROCESSING 	= 5;
	public static final int STATUS_COMPLETED = 6;
	public static final int STATUS_FAILED = 7;

	/**
	 * Availability levels; prepareDownload creates a missing package directory and resets sizes
	 * only while the level is neither AVAILABILITY_PARTIAL nor AVAILABILITY_FULL.
	 */
	public static final int AVAILABILITY_NONE = 0;
	public static final int AVAILABILITY_PARTIAL = 1;
	public static final int AVAILABILITY_FULL = 2;
	private int availabilityStatus = AVAILABILITY_NONE;


	public static final String TYPE_VIDEO = "video";
	public static final String TYPE_AUDIO = "audio";

	/**
	 * Package files in manifest order; isDashPackage, hasFilesOnDisk, setXored and createFiles
	 * look only at the first element.
	 */
	Vector<GenericDownloaderFile> files;
	/**
	 * Sum of file full sizes; zero means unknown, and progress then falls back to the fake size in
	 * downloadData.
	 */
	private long fullSize;
	private long currentSize;
	protected int progress;

	// DASH
	private DownloadedDashPlaylist dashPlaylist;

	// SUBTITLES
	ArrayList<DownloadedSubtitle> subtitles;

	/**
	 * Name of the movie file inside the package directory; getMoviePathOnDisk appends it to the
	 * path.
	 */
	String fileName;
	private String thumbnailUrl;

	DownloadData downloadData;

	private FullSizeChangeListener fullSizeChangeListener = null;
	private DownloaderNotification downloaderNotification = null;


	/**
	 * Creates an empty package for a user with no id, path or files; the path is filled in later,
	 * for example by parseManifest.
	 */
	public DownloaderPackage( CPDownloadManager downloadManager, String userName , long userId)
	{
		this.files = new Vector<GenericDownloaderFile>();
		if( downloadManager != null ) this.downloadManager = downloadManager;

		this.downloadData = new DownloadData();
		this.downloadData.setOwner( userName );
		this.downloadData.setUserId( userId );
	}

	/**
	 * Creates a new package with its own directory: the manager's save directory, moved to the
	 * selected base dir, plus ".movie" + id + "/". Example: save dir /base/dl/ and id 42 give
	 * /base/dl/.movie42/, which is created at once; a failure to create it is only logged.
	 */
	public DownloaderPackage( CPDownloadManager downloadManager, String userName, long userId, String id )
	{
		this.files = new Vector<GenericDownloaderFile>();
		if( downloadManager != null ) this.downloadManager = downloadManager;

		this.downloadData = new DownloadData();
		this.downloadData.setOwner( userName );
		this.downloadData.setUserId( userId );
		this.downloadData.setPackageId( id );

		String path = this.downloadManager.getSaveDownloadDirectory();
		this.downloadData.setPath( remapToSelectedBaseDir(path) );

		if( this.downloadData.getPath() != null )
		{
			this.downloadData.setPath( this.downloadData.getPath() + ".movie" + id + "/" );

			try{ new File( this.downloadData.getPath() ).mkdirs(); }
			catch (Exception e){ if( loggingEnabled ) Log.d( logTag, "błąd podczas tworzenia directory dla plików: ",e); }
		}
	}

	/**
	 * Rebuilds a package from a stored record: one file object per FileData, each with its size
	 * read from disk, then prepareDownload sums the totals. A null record leaves downloadData
	 * null, so most getters would then throw.
	 */
	public DownloaderPackage( CPDownloadManager downloadManager, DownloadData data )
	{
		this.files = new Vector<GenericDownloaderFile>();
		if( downloadManager != null ) this.downloadManager = downloadManager;

		if( data != null )
		{
			this.downloadData = data;
			this.fileName = ".movie" + this.downloadData.getPackageId();
			this.files = new Vector<GenericDownloaderFile>();

			List<FileData> filesData = this.downloadData.getFilesData();
			if( filesData != null && filesData.size() > 0 )
			{
				for( FileData fileData : filesData )
				{
					GenericDownloaderFile file;
					// Type bit 0x01 always gives a regular file; otherwise names ending in "_vid"
					// or "_aud" mark DASH tracks, and the class of the first file decides
					// isDashPackage.
					if(( fileData.getFileType() & 0x01 ) != 0 ) file = new RegularDownloaderFile( fileData, 0 );
					else if( fileData.getFileName().endsWith( "_vid" ) || fileData.getFileName().endsWith( "_aud" ) ) file = new DashDownloaderFile( fileData, 0 );
					else file = new RegularDownloaderFile( fileData, 0 );
					// Also creates an empty file and its parent directories when none exists, so
					// every file in the record has a file on disk afterwards.
					file.updateCurrentSize( this.downloadData.getPath() );
					this.files.add( file );
				}
			}
			prepareDownload();
		}
	}


/***
 * GETTERS & SETTERS
 *
 ***/

	public int getAvailabilityStatus()
	{
		return availabilityStatus;
	}

	public long getCurrentSize()
	{
		return currentSize;
	}

	public DownloadedDashPlaylist getDashPlaylist()
	{
		return dashPlaylist;
	}

	/**
	 * Reads the local playlist file once and caches the bytes in the playlist object; later calls
	 * return the cache even if the file changes. Returns null without a playlist or local URL.
	 */
	public byte[] getDashPlaylistBytes()
	{
		if( dashPlaylist != null && dashPlaylist.getLocalUrl() != null )
		{
			if( dashPlaylist.getBytes() == null ) dashPlaylist.setBytes( DiskUtils.readFileBytes( dashPlaylist.getLocalUrl() ) );
			return dashPlaylist.getBytes();
		}
		else return null;
	}

	public String getDashPlaylistString()
	{
		// Decodes with the platform default charset.
		if( dashPlaylist != null && getDashPlaylistBytes() != null ) return new String( getDashPlaylistBytes() );
		else return null;
	}

	public Long getDateAdded()
	{
		return downloadData.getDateAdded();
	}

	/** @return - timestamp zdarzenia */
	public long getDateLastActionEvent()
	{
		return downloadData.getDateLastEvent();
	}

	public long getDateLastModified()
	{
		return downloadData.getDateLastModified();
	}

	public DownloadData getDownloadData()
	{
		return downloadData;
	}

	/**
	 * Fetched lazily from the manager's app-dedicated fetcher and cached; setStatus notifies it
	 * only after this getter has run once.
	 */
	public DownloaderNotification getDownloaderNotification()
	{
		if( downloaderNotification == null ) downloaderNotification =  downloadManager.getAppDedicatedInfoFetcher().getNotification( downloadData.getPackageId() );
		return downloaderNotification;
	}

	public long getFakeSize()
	{
		return downloadData.getFakeSize();
	}

	/** @return - nazwa pliku */
	public String getFileName()
	{
		return fileName;
	}

	/** @return - wektor z obiektami plików */
	public Vector<GenericDownloaderFile> getFiles()
	{
		return files;
	}

	public long getFullSize()
	{
		return fullSize;
	}

	public String getId()
	{
		return downloadData.getPackageId();
	}

	public BaseLicense getLicense()
	{
		return license;
	}

	public byte[] getMediaDefBinary()
	{
		return mediaDefBinary;
	}

	/**
	 * pobiera ścieżkę do pliku filmu na dysku
	 *
	 * @return Sciezka do pliku
	 */
	public String getMoviePathOnDisk()
	{
		return downloadData.getPath() + fileName;
	}

	/**
	 * pobiera ścieżkę do paczki
	 *
	 * @return - ścieżka do paczki
	 */
	public String getPackageDir()
	{
		return downloadData.getPath();
	}

	public PlaybackItem getPlaybackItem()
	{
		return playbackItem;
	}


	/**
	 * Percent from current over full size, or over the fake size when the full size is zero; e.g.
	 * 250 of 1000 bytes gives 25, and the cast truncates, so 999 of 1000 gives 99. When both sizes
	 * are zero the last stored progress is returned unchanged.
	 */
	public int getProgress()
	{
		if( fullSize != 0 ) progress = (int)((double)getCurrentSize()/(double)getFullSize()*100.0);
		else if( downloadData.getFakeSize() != 0 ) progress = (int)((double)getCurrentSize()/(double)downloadData.getFakeSize()*100.0);
		return progress;
	}

	public String getSavedQuality()
	{
		return downloadData.getQuality();
	}

	public int getStatus()
	{
		return downloadData.getStatus();
	}

	public ArrayList<DownloadedSubtitle> getSubtitles()
	{
		return subtitles;
	}

	/**
	 * Pobiera url do miniaturki
	 *
	 * @return	Url do miniaturki
	 */
	public String getThumbnailUrl()
	{
		return thumbnailUrl;
	}


	public WidevineDataFetcher getWidevineDataFetcher() { return widevineDataFetcher; }


	public void setAvailabilityStatus( int availabilityStatus )
	{
		this.availabilityStatus = availabilityStatus;
	}

	public void setCurrentSize( long currentSize )
	{
		this.currentSize = currentSize;
	}

	public void setDashPlaylist( DownloadedDashPlaylist dashPlaylist )
	{
		this.dashPlaylist = dashPlaylist;
	}

	public void setDateAdded( long dateAdded )
	{
		this.downloadData.setDateAdded( dateAdded );
	}

	public void setDateLastActionEvent( long dateLastActionEvent )
	{
		this.downloadData.setDateLastEvent( dateLastActionEvent );
	}

	public void setDateLastModified(long dateLastModified)
	{
		this.downloadData.setDateLastModified( dateLastModified );
	}

	public void setFakeFileSize( long fakeFileSize )
	{
		this.downloadData.setFakeSize( fakeFileSize );
	}

	public void setFileName( String fileName )
	{
		this.fileName = fileName;

	}

	/**
	 * Fires the size listener on every call, even if the value does not change.
	 */
	public void setFullSize(long fullSize)
	{
		this.fullSize = fullSize;
		if( fullSizeChangeListener != null ) fullSizeChangeListener.onFullSizeChanged( fullSize );
	}

	public void setFullSizeChangeListener( FullSizeChangeListener fullSizeChangeListener )
	{
		this.fullSizeChangeListener = fullSizeChangeListener;
	}

	public void setLicense( BaseLicense license )
	{
		this.license = license;
	}

	public void setMediaDefBinary( byte[] mediaDefBinary )
	{
		this.mediaDefBinary = mediaDefBinary;
		downloadData.setMediaDefBinary( mediaDefBinary );
	}

	public void setPackageDir( String packageDir )
	{
		downloadData.setPath( packageDir );
	}

	/**
	 * playbackItem must be non-null; its bytes are also stored in downloadData.
	 */
	public void setPlaybackItem( PlaybackItem playbackItem )
	{
		this.playbackItem = playbackItem;
		downloadData.setPlaybackItemBinary( playbackItem.getBytes() );
	}

	public void setProgress(int progress)
	{
		this.progress = progress;
	}

	public void setSavedQuality( String savedQuality )
	{
		// jakość 384p jest zapisywana jako 320p
		if( savedQuality.equals( "384p" ) ) savedQuality = "320p";

		this.downloadData.setQuality( savedQuality );
	}

	/**
	 * Once the stored status is STATUS_LOCKED every call is ignored, including one that would
	 * change it away from locked. The notification hears the new status before downloadData stores
	 * it.
	 */
	public void setStatus( int status )
	{
		if( downloadData.getStatus() == STATUS_LOCKED ) return;

		if( downloaderNotification != null ) downloaderNotification.onStatusChanged( status );
		downloadData.setStatus( status );


	}

	public void setSubtitles(ArrayList<DownloadedSubtitle> downloadedSubtitles)
	{
		this.subtitles = downloadedSubtitles;
	}

	/**
	 * Ustawia url do miniaturki
	 *
	 * @param thumbnailUrl 	Url miniaturki
	 */
	public void setThumbnailUrl(String thumbnailUrl)
	{
		this.thumbnailUrl = thumbnailUrl;
	}

	/**
	 * Only the first file gets the flag; other files keep theirs.
	 */
	public void setXored(boolean xored)
	{
		if( files != null && !files.isEmpty() ) files.firstElement().setXored( xored );;
	}

	/**
	 * Moves a path from base dir 0 to the selected base dir by swapping the prefix. Example: base
	 * dirs /int/app and /ext/app with index 1 selected turn /int/app/dl/ into /ext/app/dl/. With
	 * index 0 the path is returned as is; for other indexes the path has to start with base dir 0
	 * for the prefix cut to line up.
	 */
	private String remapToSelectedBaseDir( String path )
	{
		CPDownloadManager dm = downloadManager;
		if( dm.getBaseDirIndexSelected() > 0 )
		{
			path = dm.getBaseDirs().get( dm.getBaseDirIndexSelected() ) + path.substring( dm.getBaseDirs().get( 0 ).getAbsolutePath().length() );
		}
		return path;
	}


/***
 * PUBLIC METHODS
 *
 ***/

	public boolean isCompleted()
	{
		return ( getStatus() == STATUS_COMPLETED );
	}

	/**
	 * A package counts as DASH when its first file is a DashDownloaderFile; an empty package does
	 * not.
	 */
	public boolean isDashPackage()
	{
		return ( files != null && !files.isEmpty() && files.firstElement() instanceof DashDownloaderFile );
	}

	public boolean hasFilesOnDisk()
	{
		// Checks only the first file.
		return files != null && !files.isEmpty() && files.get( 0 ).isOnDisk(  getPackageDir() );
	}

	/**
	 * usuwa paczkę razem z plikami
	 */
	public void deleteFiles()
	{
		try
		{
			List<File> baseDirs = downloadManager.getBaseDirs();

			List<File> dirsToProcess = new ArrayList<>();

			// A path under another base dir is also mirrored onto base dir 0, so the matching
			// directory there is cleared as well. Example: base dirs /a and /b with path /b/x/ add
			// /a/x/ before /b/x/.
			if( !downloadData.getPath().startsWith( baseDirs.get( 0 ).getAbsolutePath() ) )
			{
				for( int i = 1; i < baseDirs.size(); ++i )
				{
					if( downloadData.getPath().startsWith( baseDirs.get( i ).getAbsolutePath() ) )
					{
						String rawPath = baseDirs.get( 0 ).getAbsolutePath() + downloadData.getPath().substring( baseDirs.get( i ).getAbsolutePath().length() );
						dirsToProcess.add( new File( rawPath ) );
						break;
					}
				}
			}
			dirsToProcess.add( new File( downloadData.getPath() ) );

			for( File dirPath : dirsToProcess )
			{
				// Deletes each direct entry, then the directory itself; a per-file failure is
				// logged and the loop continues.
				String files[] = dirPath.list();

				if( files != null )
				{
					for( int i = 0; i < files.length; i++ )
					{
						try
						{
							String filename = files[ i ];
							new File( dirPath.getAbsolutePath() + "/" + filename ).delete();
						}
						catch( Exception e )
						{
							if( loggingEnabled ) Log.e( logTag, "błąd podczas usuwania pliku z paczki", e );
						}
					}

					dirPath.delete();
				}
			}
		}
		catch( Exception e )
		{
			if( loggingEnabled ) Log.e( logTag, "Problem podczas usuwania paczki", e );
		}
	}


	/**
	 * tworzy pliki (przygotowuje je do ściągnięcia)
	 *
	 * @param manifestUrl
	 * @param widevineDataFetcher
	 */
	public void createFiles( String manifestUrl, WidevineDataFetcher widevineDataFetcher )
	{
		try
		{
			DownloaderFileFactory factory = new DownloaderFileFactory();
			Vector<GenericDownloaderFile> files = factory.createFiles( downloadData.getPackageId(), manifestUrl, fileName, widevineDataFetcher );

			this.files.addAll( files );

			if( files != null )
			{
				for( GenericDownloaderFile file : files )
				{
					// Each new file's FileData joins the record so the file list is kept with
					// downloadData.
					downloadData.addFileData( file.getFileData() );
				}
			}

			//W przypadku dash, dane z manifestu już wiemy, potrzebujemy tylko wszystko zapisać
			if( manifestUrl.endsWith( ".mpd" ) && widevineDataFetcher != null )
			{
				// The fetcher is kept only for .mpd manifests, and its manifest is written into
				// the package directory.
				this.widevineDataFetcher = widevineDataFetcher;
				widevineDataFetcher.writeManifestFile( downloadData.getPath() );
			}

			if( isDashPackage() )
			{
				// The DASH size is estimated from the selected quality's track and the playback
				// duration, so setPlaybackItem must run first; a missing item throws, is caught
				// below and leaves the totals unchanged. The estimate also becomes the fake size.
				fullSize = widevineDataFetcher != null ? widevineDataFetcher.getTrackSize( widevineDataFetcher.getSelectedQuality().getTrackId(), playbackItem.mediaItem.duration ) : 0;
				currentSize = 0;
				downloadData.setFakeSize( fullSize );
			}
			else if( !this.files.isEmpty() )
			{
				// Reads the size already on disk, so a regular download that is picked up again
				// starts from its current length.
				this.files.firstElement().updateCurrentSize( getPackageDir() );

				//Jeśli rozmiar pliku nie jest znany, pobieramy go z serwera
				if ( 	this.files.firstElement().getFullSize() == 0
						&& this.files.firstElement().getUrl() != null
						)
				{
					this.files.firstElement().setFullSize( DownloaderService.fetchContentLength( this.files.firstElement().getUrl() ) );
				}

				this.fullSize = this.files.firstElement().getFullSize();
				this.currentSize = this.files.firstElement().getCurrentSize();
				// The fake size comes from the playback item's source for the saved quality, so
				// both setPlaybackItem and setSavedQuality must come before this call.
				this.downloadData.setFakeSize( PlayerUtils.selectSourceFromItem( playbackItem, downloadData.getQuality() ).size );
			}

			// Fires even when fullSize stayed zero.
			if( fullSizeChangeListener != null ) fullSizeChangeListener.onFullSizeChanged( fullSize );
		}
		catch( Exception e )
		{
			if( loggingEnabled ) Log.e( logTag, "błąd podczas tworzenia plików do ściągnięcia", e );
		}
	}


	/**
	 * parsuje manifest paczki i inicjalizuje paczkę
	 *
	 * @param manifest		Treść manifestu
	 *
	 * @return				True jesli odczytanie pliku sie powiodlo
	 */
	public boolean parseManifest(String manifest)
	{
		// Builds an android.sax tree in which the package root, its file children and its subtitle
		// children each get a listener holding this package.
		RootElement root = new RootElement( DownloaderUtils.TAG.TAG_PACKAGE );
		Element fileElement = root.getChild( DownloaderUtils.TAG.TAG_FILE );

		root.setStartElementListener( new PackageAttributesParser( this ) );
		fileElement.setStartElementListener( new PackageFileParser( this ) );

		Element subtitleElement = root.getChild(DownloaderUtils.TAG.TAG_SUBTITLE);
		if( subtitleElement != null )
		{
			subtitleElement.setStartElementListener(new PackageSubtitleParser(this));
		}

		try
		{
			// Both collections are replaced before parsing, so earlier entries are dropped.
			files = new Vector<GenericDownloaderFile>();
			subtitles = new ArrayList<DownloadedSubtitle>();
			Xml.parse( manifest, root.getContentHandler() );

			// When the manifest gave no path, the path is derived as in the id-taking constructor;
			// without a path or package id the parse reports failure, but files parsed so far stay
			// in place.
			if(this.downloadData.getPath() == null)
			{
				String path = downloadManager.getSaveDownloadDirectory();
				downloadData.setPath( remapToSelectedBaseDir(path) );

				if( downloadData.getPath() == null || downloadData.getPackageId() == null ) return false;
				downloadData.setPath(downloadData.getPath() + ".movie" + downloadData.getPackageId() + "/" );
			}

			// Runs only after a successful parse that yields a path.
			prepareDownload();
			return true;
		}
		catch( Exception e )
		{
			if( loggingEnabled ) Log.e( logTag, "błąd podczas parsowania danych " ,e );
			return false;
		}
	}

	/**
	 * Updates the on-disk state of files whose isOnDisk check is true, then saves all downloads;
	 * pauseFiles does the same for files where the check is false. An exception stops the loop
	 * silently, but saving still runs.
	 */
	public void resumeFiles()
	{
		try
		{
			for (int i = 0; i < files.size(); i++) {
				GenericDownloaderFile file = files.elementAt(i);
				if (file.isOnDisk(getPackageDir())) {
					file.updateXoredState(getPackageDir());
				}
			}
		} catch (Exception e) {}

		if( downloadManager != null ) downloadManager.saveDownloads();
	}

	public void pauseFiles()
	{
		try
		{
			for (int i = 0; i < files.size(); i++) {
				GenericDownloaderFile file = files.elementAt(i);
				if (!file.isOnDisk(getPackageDir())) {
					file.updateXoredState(getPackageDir());
				}
			}
		} catch (Exception e) {}

		if( downloadManager != null ) downloadManager.saveDownloads();
	}

	/**
	 * przygotowuje katalog paczki i przelicza rozmiary plików
	 */
	private void prepareDownload()
	{

		// Runs only when the manager's download dir is ready. A missing package directory is first
		// looked up with findAvailablePackageDir; if the package is not partly or fully available,
		// the directory is created, status goes straight to STATUS_PROCESSING (past the lock check
		// and notification in setStatus) and the totals are zeroed.
		if( downloadManager != null && downloadManager.isDownloadingDirReady() )
		{
			File packageDir = new File( downloadData.getPath() );
			if( !packageDir.exists() )
			{
				String redirectedShare = DownloaderMainDownloadsFile.findAvailablePackageDir( this );
				if( redirectedShare != null ) downloadData.setPath( redirectedShare );

				if( availabilityStatus != AVAILABILITY_PARTIAL && availabilityStatus != AVAILABILITY_FULL )
				{
					packageDir.mkdirs();
					downloadData.setStatus( STATUS_PROCESSING );

					fullSize = 0;
					currentSize = 0;
				}
			}
		}

		// With no files the package directory is removed; otherwise each file's size is read from
		// disk and added onto fullSize and currentSize as they stand, and those totals are zeroed
		// only in the branch above.
		if( files.size() == 0 )
		{
			deleteFiles();
		}
		else
		{
			for( int i = 0; i<files.size(); i++ )
			{
				GenericDownloaderFile file = files.elementAt( i );
				file.updateCurrentSize( getPackageDir() );
				fullSize += file.getFullSize();
				currentSize += file.getCurrentSize();
			}

			// Same formula as getProgress.
			if( fullSize != 0 ) progress = (int)((double)getCurrentSize()/(double)getFullSize()*100.0);
			else if( downloadData.getFakeSize() != 0 ) progress = (int)((double)getCurrentSize()/(double)downloadData.getFakeSize()*100.0);
		}
	}

	/**
	 * No constructor sets playbackItem or mediaDefBinary, so a package becomes playable only after
	 * setPlaybackItem and setMediaDefBinary.
	 */
	public boolean isPlayable()
	{
		return getPlaybackItem() != null && getMediaDefBinary() != null;
	}

/***
 * INTERFACES
 *
 ***/

	public interface FullSizeChangeListener
	{
		/**
		 * Called by setFullSize and createFiles with the new full size.
		 */
		void onFullSizeChanged( long newSize );
	}

}
