/*
 * File helpers for the app's internal files directory, external storage and arbitrary paths,
 * reached through one eagerly created shared instance. findFile, fileExists and saveStreamToFile
 * resolve names against IplaProcess's files directory, and saveStreamToFile hands the copying to
 * StreamUtils. The two writers create at most one missing directory level, overwrite the target
 * file and print IOExceptions instead of throwing them. readTextFileAsHtml turns a text file into
 * HTML with line breaks.
 */
package pl.quadetec.ipla.Utils;

import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import pl.quadetec.ipla.General.IplaProcess;

public class FileUtils
{
    private static FileUtils instance = new FileUtils();

    public static FileUtils getInstance()
    {
        return FileUtils.instance;
    }

	public File findFile(String pFilename)
	{
		// Names are resolved inside the application context's files directory; a missing file
		// gives null.
		File pathFile = IplaProcess.getAppContext().getFilesDir();

		File file = new File(pathFile, pFilename);

		if(file.exists() == true)
		{
			return file;
		}
		return null;
	}

	public boolean fileExists(String pFilename)
	{
		File pathFile = IplaProcess.getAppContext().getFilesDir();

		File file = new File(pathFile, pFilename);

		if(file.exists() == true)
		{
			return true;
		}
		return false;
	}

	public File saveStreamToFile(String pFilename, InputStream in)
	{
		File pathFile = IplaProcess.getAppContext().getFilesDir();

		File file = new File(pathFile, pFilename);

		// An existing file is returned untouched and the stream is not read; a failed copy returns
		// null.
		if(file.exists() == false)
		{
			file = StreamUtils.copyStreamToFile(in, file);
		}

		return file;
	}

	public void writeExternalFile(String settings, String namePrefix)
	{
		try
		{
			// The directory and the file inside it are both named namePrefix, e.g. "cfg" writes
			// <external storage>/cfg/cfg.
			String filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + namePrefix;

			File dir = new File(filePath);
			boolean mkDirResult = true;
			if(!dir.exists())
			{
				// mkdir creates only the last path element, so a missing parent makes it return
				// false and nothing is written.
				mkDirResult = dir.mkdir();
			}
			if(mkDirResult)
			{
				File settingsFile = new File(filePath, namePrefix);
				FileWriter writer = new FileWriter(settingsFile);
				try
				{
					writer.write(settings);
				}
				finally
				{
					writer.close();
				}
			}
		}catch(IOException e){
			e.printStackTrace();
		}
	}

	/**
	 * 
	 * @param pFilePath file path
	 * @return list of file names, in reverse order of the directory listing
	 */
	public List<String> listFileNames(String pFilePath)
	{
		File file = new File(pFilePath);
		List<String> filenames = new ArrayList<String>();
		// A path that is missing or is not a directory yields an empty list.
		if(file.listFiles() != null)
		{
			List<File> files = Arrays.asList(file.listFiles());
			Collections.reverse(files);
			for(File currentFile : files)
			{
				filenames.add(currentFile.getName());
			}
		}
		return filenames;
	}
	
	public void writeTextFile(String pContent, String pFilePath, String pFileName)
	{
		try
		{
			File dir = new File(pFilePath);
			boolean mkDirResult = true;
			if(!dir.exists())
			{
				mkDirResult = dir.mkdir();
			}
			if(mkDirResult)
			{
				File settingsFile = new File(pFilePath, pFileName);
				FileWriter writer = new FileWriter(settingsFile);
				try
				{
					writer.write(pContent);
				}
				finally
				{
					writer.close();
				}
			}
		}catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public String readTextFileAsHtml(String fileName, String filePath)
	{
		String buffer = null;
		StringBuilder sb = new StringBuilder();
		FileInputStream fis = null;
		BufferedReader reader = null;
		try
		{
			// The two parts are joined with no separator, so filePath must end with one.
			fis = new FileInputStream(filePath+fileName);
			reader = new BufferedReader(new InputStreamReader(fis));

			String line = reader.readLine();

			while(line != null)
			{
				// Example: lines "a" and "b" give "a<br>b<br>".
				sb.append(line).append("<br>");
				line = reader.readLine();
			}
		} catch (FileNotFoundException e)
		{
			e.printStackTrace();
		}catch (IOException e)
		{}
		finally
		{
			try
			{
				if(reader != null)
				{
					reader.close();
				}
				if(fis != null)
				{
					fis.close();
				}
			} catch (IOException e1)
			{}
		}
		// When the file is missing or a read fails, the lines read so far are returned, possibly
		// an empty string.
		buffer = sb.toString();
		return buffer;
	}
}
