package com.ibm.ccd.docstore.util;

import com.ibm.ccd.docstore.interfaces.IDoc;
import com.ibm.ccd.docstore.interfaces.IDocStoreMgr;

import common.context.AustinContext;
import common.error.AustinException;
import common.util.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * This class contains archive file operations on a virtual file system (docstore).
 */
public class ArchiveUtils
{
	public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. (C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	/**
	 * unzip - extract the contents of the zipfile in srcPath into dstPath.
	 * 
	 * @param ctx Austin Context 
	 * @param srcPath source path of zip file to unzip
	 * @param dstPath destination path to unzip to
	 */
	static public void unzip(AustinContext ctx, String srcPath, String dstPath)
			throws AustinException
	{
		ZipInputStream zis = null;
		OutputStream os = null;
		File tempFile = null;
		
		if ((ctx == null) || (srcPath == null) || (dstPath == null))
		{
			// don't allow null arguments
			throw new IllegalArgumentException();
		}
		
		if (srcPath.endsWith("/"))
		{
			// filename path can't end with a /
			throw new AustinException("filename path can't end with a /");
		}
		
		// make sure paths start with '/'
		srcPath = normalizePath(srcPath);
		dstPath = normalizePath(dstPath);
		
		// Both paths are normalized here, so a destination equal to the zip's own path or any path
		// under it is refused. For example, zip "/a/b.zip" with destination "/a/b.zip/x" is
		// refused.
		if (dstPath.startsWith(srcPath))
		{
			// destination can't lie under the zip file's path
			throw new AustinException("filename path can't end with a /");
		}
		
		try
		{
			// find specified zip file in docStore
			IDoc doc = ctx.getDocStoreMgr().get(srcPath);

			// create a temp file and copy zip file from docstore to it
            tempFile = FileUtils.newTempFile(ctx);
            os = new FileOutputStream(tempFile);
			doc.getContent(os);
			os.close();
			
			// open temp file as zip stream
			zis = new ZipInputStream(new FileInputStream(tempFile)); 
			ZipEntry ze;
			
			while ((ze = zis.getNextEntry()) != null)
			{
				if (!ze.isDirectory())
				{
					// get entry name from zip file
					String nameEntry = ze.getName();
					
					// Entries whose '.' and '..' segments climb above the destination folder are
					// rejected before any doc is created, so no doc is written outside dstPath.
					if (leavesFolder(nameEntry))
					{
						throw new AustinException("zip file entry lies outside the destination path");
					}
					
					// construct destination doc path and name
					String docStoreFileName = new StringBuffer().append(dstPath).append("/").append(nameEntry).toString();
					
					// An entry that would resolve to the zip's own store path is refused rather
					// than overwriting the archive being read.
					if (docStoreFileName.equals(srcPath))
					{
						throw new AustinException("zip file entry clashes with zipfile");
					}
					
					// create new doc in docStore and copy zip entry as it's contents
					IDoc newDoc = ctx.getDocStoreMgr().create(docStoreFileName,false);
					// The stream is positioned at the current entry, so setContent reads only that
					// entry's bytes before the next getNextEntry call.
					newDoc.setContent(zis);
				}
			}
		}
		catch (Exception e)
		{
			// Exceptions are printed and rethrown, so a failed unzip is reported to the caller;
			// any docs already created stay in place.
			e.printStackTrace();
			throw new AustinException(e);
		}
		finally
		{
			// The stream is closed again here because an exception before the earlier close would
			// otherwise leave the temp file open and undeletable.
			try
			{
				if (zis != null)
				{
					zis.close();
				}
				if (os != null)
				{
					os.close();
				}
				if (tempFile != null)
				{
					tempFile.delete();
				}
			}
			catch (Exception ex)
			{
			}
		}
	}

	/**
		zip - create zip file dstPath from the folder srcPath in DocStore
	 */
	static public void zip(AustinContext ctx, String srcPath, String dstPath)
			throws AustinException
	{
		ZipOutputStream zos = null;
		InputStream is = null;
		File tempFile = null;
		
		if ((ctx == null) || (srcPath == null) || (dstPath == null))
		{
			// don't allow null arguments
			throw new IllegalArgumentException();
		}
		
		if (dstPath.endsWith("/"))
		{
			// filename path can't end with a /
			throw new AustinException("filename path can't end with a /");
		}
		
		// make sure paths start with '/'
		srcPath = normalizePath(srcPath);
		dstPath = normalizePath(dstPath);
		
		if (dstPath.startsWith(srcPath))
		{
			// The check only applies when dstPath lies under srcPath. It stops the archive from
			// taking the path of a doc that getSubTree could include in its own contents.
			if (ctx.getDocStoreMgr().get(dstPath, false) != null)
			{
				throw new AustinException(
						"can't create a zipfile having the same path as a file to be included in the zipfile!");
			}
		}

		try
		{
			// get document store manager
			IDocStoreMgr dsm = ctx.getDocStoreMgr();
			
			// get list of files under srcPath
			String[] docPaths = dsm.getSubTree(srcPath);
			
			// create temp file and get zipoutputstream on it
            tempFile = FileUtils.newTempFile(ctx);
            zos = new ZipOutputStream(new FileOutputStream(tempFile));
			// Entry names keep the part of each doc path after the last '/' of srcPath. For
			// example, srcPath "/x/y" and doc "/x/y/z.txt" give entry "y/z.txt", so the folder
			// name itself is kept.
			int last = srcPath.lastIndexOf('/');
			
			 // compress files from store -> stream
			for (int i=0; i<docPaths.length; i++)
			{
				String docPath = docPaths[i];
				IDoc doc = dsm.get(docPath);
				String entryName = docPath.substring(last+1);
				zos.putNextEntry(new ZipEntry(entryName));
				doc.getContent(zos);
            }
			// Only the last entry is closed explicitly; putNextEntry closes the previous entry on
			// its own.
			zos.closeEntry();
			zos.close();
			
			// copy zipped temp file to docstore
			is = new FileInputStream(tempFile);
			IDoc zipDoc = dsm.create(dstPath,false);
			zipDoc.setContent(is);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			throw new AustinException(e);
		}
		finally
		{
			try
			{
				if (zos != null)
				{
					zos.close();
				}
				if (is != null)
				{
					is.close();
				}
				if (tempFile != null)
				{
					tempFile.delete();
				}
			}
			catch (Exception ex)
			{
			}
		}
	}

	
	/**
	 * Makes sure path starts with '/' and, unless it is the root, doesn't end with one
	 * 
	 * @param path the string to check
	 * @return the modified path if needed
	 */
	static private String normalizePath(String path)
	{
		return normalizeLeadingAndTrailing(path);
	}

	/**
	 * Tells whether a relative entry name, once its '.' and '..' segments are
	 * resolved, climbs above the folder it is placed in
	 * 
	 * @param name the relative entry name
	 * @return true if the name leads above its folder
	 */
	static private boolean leavesFolder(String name)
	{
		// The name is split on both '/' and '\', so backslash-separated entries are checked the
		// same way. Empty and '.' segments do not change the depth.
		String[] parts = name.split("[/\\\\]");
		int depth = 0;
		for (int i = 0; i < parts.length; i++)
		{
			if ("..".equals(parts[i]))
			{
				depth--;
				if (depth < 0)
				{
					// The check runs at each step, not only at the end. "a/../../b" fails at the
					// second "..", even though its final depth is 0.
					return true;
				}
			}
			else if ((parts[i].length() > 0) && !".".equals(parts[i]))
			{
				depth++;
			}
		}
		return false;
	}

	/**
	 * Requires a non-empty path, since charAt(0) throws on "". Only one trailing '/' is removed,
	 * and "/" is kept as the root.
	 */
	static private String normalizeLeadingAndTrailing(String path)
	{
		if (path.charAt(0) != '/')
		{
			path = new StringBuffer().append("/").append(path).toString();
		}
		if ((path.endsWith("/")) && (path.length()>1))
		{
			path = path.substring(0, path.length()-1);
		}
		return path;
	}
}
