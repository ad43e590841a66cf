/*
 * Shared base for package files: it keeps a FileData record (name, URL, status, sizes, type bits)
 * plus an in-memory currentSize and an append stream. Files are built from manifest attributes
 * through parseAttributes, from a stored FileData, or from explicit values. writeChunk appends
 * data until closeStream releases the stream. Every path is packageDir + file name, and subclasses
 * supply isOnDisk and updateXoredState.
 */
package pl.prinodex.downloader;

import android.net.Uri;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.channels.Channels;

import org.xml.sax.Attributes;

import pl.prinodex.downloader.Database.FileData;
import pl.prinodex.downloader.Utils.DownloaderUtils;

/**
 * klasa zawiera definicje obiektu pliku paczki.
 */
public abstract class GenericDownloaderFileImpl implements GenericDownloaderFile
{
	protected FileData fileData;
	/**
	 * Bytes on disk or written so far; reset from the file length by updateCurrentSize and raised
	 * by writeChunk.
	 */
	protected long currentSize;
	protected OutputStream outputStream;

	protected String logTag;
	/**
	 * Logging in this class is off.
	 */
	private boolean loggingEnabled = false;


	/**
	 * Konstruktor klasy używany przy parsowaniu manifestu paczki
	 *
	 * @param packageId	id pakietu
	 * @param fileId	id pliku
	 * @param attributes	atrybuty pliku
	 */
	public GenericDownloaderFileImpl(String packageId, int fileId, Attributes attributes)
	{
		// The manifest constructor has no start size, so currentSize starts at zero.
		fileData = new FileData();
		fileData.setPackageId( packageId );
		fileData.setFileId( fileId );
		parseAttributes( attributes );
	}


	public GenericDownloaderFileImpl(FileData file, int startSize)
	{
		fileData = file;
		currentSize = startSize;
	}



	/**
	 * tworzy obiekt pliku z podanych danych
	 *
	 * @param packageId
	 * @param fileId
	 * @param status
	 * @param url
	 * @param file
	 * @param fullSize
	 * @param currentSize
	 */
	public GenericDownloaderFileImpl( String packageId, int fileId, int status, String url, String file, int fullSize, int currentSize )
	{
		this( new FileData(packageId, fileId, status, file, url, fullSize, 0), currentSize );
	}



	@Override
	public void parseAttributes( Attributes attributes )
	{
		// Maps status text to codes: error 4, paused 1, remove 3, running 0, stopped 2, finished
		// 6, anything else 5.
		String status = attributes.getValue( DownloaderUtils.ATTRIBUTES.ATTR_STATUS );
		if ( status.equals( DownloaderUtils.ERROR ) )   fileData.setFileStatus( 4 );
		else if ( status.equals( DownloaderUtils.PAUSED ) )  fileData.setFileStatus( 1 );
		else if( status.equals( DownloaderUtils.REMOVE ) )   fileData.setFileStatus( 3 );
		else if( status.equals( DownloaderUtils.RUNNING ) )  fileData.setFileStatus( 0 );
		else if( status.equals( DownloaderUtils.STOPPED ) )  fileData.setFileStatus( 2 );
		else if( status.equals( DownloaderUtils.FINISHED ) ) fileData.setFileStatus( 6 );
		else fileData.setFileStatus( 5 );

		String fileName = attributes.getValue( DownloaderUtils.ATTRIBUTES.ATTR_FILE );
		String decodedFileName = Uri.decode( fileName );
		// A name with a ".." segment after URL-decoding is rejected, so a path built from the
		// package directory cannot climb above it; the status set above stays when this throws.
		if( leavesPackageDir( decodedFileName ) ) throw new IllegalArgumentException( "niepoprawna nazwa pliku: " + decodedFileName );
		fileData.setFileName( decodedFileName );

		String url = attributes.getValue( DownloaderUtils.ATTRIBUTES.ATTR_URL );
		fileData.setUrl( Uri.decode( url ) );

		String fullSize = attributes.getValue( DownloaderUtils.ATTRIBUTES.ATTR_FULL_SIZE );
		try
		{
			// An unparsable size is ignored, leaving the previous full size.
			if ( fullSize != null ) fileData.setFullSize( Long.parseLong( fullSize ) );
		}
		catch ( Exception e ){}

		// An xor attribute of true sets type bit 0x01; a missing or false value sets bit 0x04
		// instead, which RegularDownloaderFile.updateXoredState treats as a file to leave
		// unchanged.
		boolean xored = false;
		String xorValue = attributes.getValue( DownloaderUtils.ATTRIBUTES.ATTR_XOR );
		if( xorValue != null )
		{
			xored = Boolean.parseBoolean( xorValue );

			try { fileData.setFileType( fileData.getFileType() | ( xored ? 1 : 0 ) ); }
			catch ( Exception e ){}
		}

		if( !xored ) {
			fileData.setFileType( fileData.getFileType() | (1 << 2) );
		}
	}


	/**
	 * Splits on both slash kinds; a null name passes.
	 */
	private static boolean leavesPackageDir( String name )
	{
		if( name == null ) return false;
		for( String segment : name.split( "[/\\\\]" ) )
		{
			if( segment.equals( ".." ) ) return true;
		}
		return false;
	}


	@Override
	public boolean isXored()
	{
		return ( fileData.getFileType() & 0x01 ) != 0;
	}


	@Override
	public boolean deleteFile(String packageDirectory)
	{
		// Returns false if the file was absent or could not be deleted.
		try{ return ( new File( packageDirectory + fileData.getFileName() ).delete() ); }
		catch( Exception e ){ if( loggingEnabled ) Log.e( logTag, "błąd podczas próby usunięcia pliku", e ); return false; }
	}


	@Override
	public void createFile( String packageDirectory )
	{
		try
		{
			// Resets the counter first, then replaces any existing file with an empty one;
			// failures are swallowed, so the caller cannot tell whether the file exists.
			currentSize = 0;
			File f = new File( packageDirectory + fileData.getFileName() );
			if( f.exists() ) f.delete();

			f.createNewFile();
			f.setLastModified( System.currentTimeMillis() );
		}
		catch( Throwable t )
		{
		}
	}


	@Override
	public void updateCurrentSize( String packageDirectory )
	{
		try
		{
			File f = new File( packageDirectory + fileData.getFileName() );

			if( !f.exists() )
			{
				// aby można było utworzyć pusty plik, parent dir musi istnieć
				File packageDir = f.getParentFile();
				packageDir.mkdirs();

				f.createNewFile();
			}

			// A newly created file yields zero; on error the previous value stays.
			currentSize = f.length();
		}
		catch( Exception e)
		{
			if( loggingEnabled ) Log.d( logTag, "błąd podczas próby pobrania wielkości pliku" );
		}
	}


	@Override
	public long getCurrentSize()
	{
		return currentSize;
	}


	@Override
	public String getFile()
	{
		return fileData.getFileName();
	}

	@Override
	public FileData getFileData()
	{
		return fileData;
	}

	@Override
	public long getFullSize()
	{
		return fileData.getFullSize();
	}


	@Override
	public int getStatus()
	{
		return fileData.getFileStatus();
	}


	@Override
	public String getUrl()
	{
		return fileData.getUrl();
	}


	@Override
	public void setCurrentSize( int currentSize )
	{
		this.currentSize = currentSize;
	}


	@Override
	public void setFile( String fileName )
	{
		fileData.setFileName( fileName );
	}


	@Override
	public void setFullSize( long fullSize )
	{
		fileData.setFullSize( fullSize );
	}


	@Override
	public void setStatus( int status )
	{
		fileData.setFileStatus( status );
	}


	@Override
	public void setUrl( String url )
	{
		fileData.setUrl( url );
	}


	@Override
	public void setXored( boolean xored )
	{
		// ORs the bit in, so false never clears a flag that is already set.
		int xor = ( xored ? 1 : 0 );

		fileData.setFileType( fileData.getFileType() | xor );
	}


	@Override
	public boolean writeChunk( byte[] data, int length, String packagePath )
	{
		try
		{
			// The append stream opens on the first chunk and is reused until closeStream; writing
			// after closeStream reopens it in append mode.
			if( outputStream == null )
			{
				File resultFile = new File( packagePath + fileData.getFileName() );
				outputStream = Channels.newOutputStream( new FileOutputStream( resultFile, true ).getChannel() );
			}

			// The counter rises before the write, so a false return still counts the chunk.
			currentSize += length;

			outputStream.write( data, 0, length );
			outputStream.flush();

			return true;
		}
		catch ( Exception e )
		{
			return false;
		}
	}


	@Override
	public void closeStream()
	{
		try
		{
			if( outputStream != null )
			{
				outputStream.close();
				// Nulling the stream lets the next writeChunk reopen it.
				outputStream = null;
			}
		}
		catch ( Exception e )
		{
		}
	}


}
