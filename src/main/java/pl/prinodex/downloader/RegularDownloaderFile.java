package pl.prinodex.downloader;

import java.util.Vector;

import org.xml.sax.Attributes;

import pl.prinodex.downloader.Database.FileData;
import pl.prinodex.downloader.Utils.DiskUtils;

/**
 * klasa zawiera definicje obiektu pliku paczki
 */
public class RegularDownloaderFile extends GenericDownloaderFileImpl
{
	// gdy plik manifestu jest parsowany, tworzone sa obiektyDownloaderFile
	public RegularDownloaderFile(String packageId, int fileId, Attributes attributes)
	{
		super( packageId, fileId, attributes );

		logTag = RegularDownloaderFile.class.getSimpleName();
	}


	public RegularDownloaderFile( String packageId, int fileId, int fileStatus, String url, String file, int eFullSize, int eCurrentSize){
		super( packageId, fileId, fileStatus, url, file, eFullSize, eCurrentSize );

		logTag = RegularDownloaderFile.class.getSimpleName();
	}

	public RegularDownloaderFile( FileData fileData, int currentSize)
	{
		super(fileData, currentSize);
	}

	/**
	 * Funkcja tworzy pojedynczy plik do pobrania
	 *
	 * @param url		Link do pliku
	 *
	 * @return Vector<DownloaderFile>	Wektor jednego obiektu plików do pobrania
	 */
	public static Vector<GenericDownloaderFile> createSingleFile( String packageId, String url, String fileName )
	{
		Vector<GenericDownloaderFile> elements = new Vector<GenericDownloaderFile>();

		// Status 5 with no name or url; both are filled in right after.
		GenericDownloaderFile downloaderFile = new RegularDownloaderFile( packageId, 0, 5, null, null, 0, 0 );
		downloaderFile.setFile( fileName );
		downloaderFile.setUrl( url );

		elements.add( downloaderFile );
		return elements;
	}



	@Override
	public boolean isOnDisk(String packageDirectory)
	{
		// Uses the same byte check as updateXoredState.
		return ( DiskUtils.matchesBytesAt( packageDirectory + fileData.getFileName(), 4, FileData.KEY_BYTES) & 1 ) != 0 ;
	}




	@Override
	public void updateXoredState( String packageDirectory )
	{
		// pliki z ustawionym bitem 0x02 lub 0x04 nie są zmieniane
		if( ( fileData.getFileType() & 0x06 ) != 0 ) return;

		// The file's current state is read first, then the file is passed through xorFile, and the
		// result decides the new type.
		boolean currentXoredState = ( DiskUtils.matchesBytesAt( packageDirectory + fileData.getFileName(), 4, FileData.KEY_BYTES ) & 1 ) == 1;
		if( currentXoredState ) currentXoredState = DiskUtils.xorFile( packageDirectory + fileData.getFileName() ) == 1;
		else currentXoredState = DiskUtils.xorFile( packageDirectory + fileData.getFileName() ) != 1;
		// Overwrites the whole type with 0 or 1. Unlike setXored, this can clear bit 0x01.
		fileData.setFileType( currentXoredState ? 0 : 1 );
	}
}
