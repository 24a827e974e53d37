/*
 * Downloads an HTML page line by line into a file in outputDir, and for each line with an <img ...
 * usemap> tag fetches the first http URL in it and rewrites that link to the bare local file name.
 * download first deletes the directory's entries, then runs localizeImages on each line, which
 * calls downloadFile. failed starts true and is cleared only when the page finishes and at least
 * one image byte was saved; any IOException sets it again.
 */
package com.solsatra.android.GAND.GloftINHP;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

/*
 * only handles download of images in <img> tags that use a map
 */
public final class HTMLResourceDownloader {
	public HTMLResourceDownloader(String url, String lDir, String lName)
	{
		pageUrl = url;
		outputDir = lDir;
		fileName = lName;
		resources = new ArrayList<String>();
	}

	/*
	 * downloads the first http resource of an <img usemap> line to *outputDir*
	 * and changes its link in the line to the local file name
	 */
	private String localizeImages(String line)
	{
		if (line.contains("<img") && (line.contains("usemap")))
		{
			int startUrl = line.indexOf("http");
			if (startUrl != -1)
			{
				int charPos = startUrl;
				int endUrl;
				for (endUrl = charPos; line.charAt(endUrl) != '\"'; endUrl++);
				String url = line.substring(startUrl, endUrl);
				downloadFile(url, outputDir + "/" + toLocal(url));
				line = line.replace(url, toLocal(url));
			}
		}
		return line;
	}

	private void downloadFile(String url, String lName)
	{
		InputStream is = null;
		BufferedOutputStream bos = null;
		try
		{
			URL u = new URL(url);
			URLConnection ucon = u.openConnection();
			is = ucon.getInputStream();
			BufferedInputStream bis = new BufferedInputStream(is);

			bos = new BufferedOutputStream(
					new FileOutputStream(lName));
			int inChar;
			while ((inChar = bis.read()) != -1)
			{
				bos.write(inChar);
				downloaded = true;
			}
			bos.flush();
			bos.close();
			bis.close();
		}
		catch (IOException e)
		{
			failed = true;
			e.printStackTrace();
		}
		finally
		{
			// Closing again after a normal close is harmless; close errors are ignored by the
			// helper.
			close(bos);
			close(is);
		}
	}

	private static void close(Closeable stream)
	{
		try
		{
			if (stream != null)
				stream.close();
		}
		catch (IOException e)
		{
		}
	}

	private static String toLocal(String url)
	{
		return url.substring(url.lastIndexOf('/') + 1);
	}
	
	public final void download()
	{
		File out = new File(outputDir);
		out.mkdirs();
		PrintWriter localFile = null;
		BufferedReader r = null;
		
		try
		{
			if (out != null && out.isDirectory() == true)
			{
				// Only entries that File.delete can remove go; a subdirectory with contents stays.
				String[] children = out.list();
				for (int i = 0; i < children.length; i++)
				{
					new File(out, children[i]).delete();
				}
			}
			
			localFile = new PrintWriter(new FileWriter(outputDir + "/" + fileName));

			URL url = new URL(pageUrl);

			r = new BufferedReader(new InputStreamReader(url.openStream()));
    		  
			String line;
			  
			while((line = r.readLine()) != null)
			{
				line = localizeImages(line);
      		
				localFile.println(line);
			}
			  
			r.close();
			
			localFile.close();
			
			// A page with no mapped images leaves downloaded false, so isFailed still returns
			// true.
			if (downloaded)
			{
				failed = false;
			}
		}
		catch (Exception e)
		{
			failed = true;
			e.printStackTrace();
		}
		finally
		{
			close(localFile);
			close(r);
		}
	}

	public final boolean isFailed()
	{
		return failed;
	}

	private String pageUrl;
	private String outputDir;
	private String fileName;
	public ArrayList<String> resources;
	private boolean failed = true;
	/**
	 * Never reset, so reusing an instance carries it over from an earlier run.
	 */
	boolean downloaded = false;
}
