package common.interpreter.util;

import com.ibm.ccd.docstore.interfaces.IDoc;

import common.context.AustinContext;
import common.enum_.gen.DocAttrsEnum;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.locale.ResourceList;
import common.util.Const;
import common.util.StringUtils;
import common.util.TmpFileWriter;

import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Helpers that keep script output files in the context map: each TmpFileWriter is a key in the
 * OUTS map, paired with an attribute map, and is also stored in the context under its script name.
 */
public class ScriptFileTools {

	public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	/**
	 * Key in each file's attribute map that holds the name the file will get in the docstore, not
	 * the name the script uses for it.
	 */
	public static final String FILENAME = "$name"; 
  
	/**
	 * The script name is also used as the docstore name.
	 */
	public static Writer newScriptFile(HashMap hmContext, String scriptFileName) throws AustinException {
		return newScriptFile(hmContext, scriptFileName, scriptFileName);
	}

	/**
	 * The charset comes from the context, or the default download charset when the context holds
	 * none.
	 */
	public static Writer newScriptFile(HashMap hmContext, String scriptFileName, String docStoreFileName) throws AustinException {
		String charset = StringUtils.checkString((String)hmContext.get(ScriptContextEnum.CHARSET_ENUM.db),
			Const.FILE_DOWNLOAD_DEFAULT_CHARSET_VALUE);
		return newScriptFile(hmContext, scriptFileName, docStoreFileName, null, charset);    
	}                                               
  
	public static Writer newScriptFile(HashMap hmContext, String scriptFileName, String docStoreFileName, String sContentType) throws AustinException {
		String charset = StringUtils.checkString((String)hmContext.get(ScriptContextEnum.CHARSET_ENUM.db),
			Const.FILE_DOWNLOAD_DEFAULT_CHARSET_VALUE);
		return newScriptFile(hmContext, scriptFileName, docStoreFileName, sContentType, charset);    
	}                                               
	
	/**
	* @param docStoreFileName if not null, defines the "passed in" name used 
	* in the docstore instead of the one you give to saveFileToDocStore(), which defaults to "scriptFileName"
	*/
	public static Writer newScriptFile(HashMap hmContext, String scriptFileName, String docStoreFileName, String sContentType, String sCharset) throws AustinException {
		// The writer is built before anything is registered, so a failure here leaves the context
		// unchanged.
		TmpFileWriter out = null;
		try {
			out = new TmpFileWriter(sCharset);
		} catch(Exception e) {
			throw new AustinException(e);
		}

		// With no script name, the temp file's own name is used as the context key.
		if(scriptFileName==null)
			scriptFileName = out.getName();

		HashMap hmOuts = (HashMap)hmContext.get(ScriptContextEnum.OUTS_ENUM.db);
		if(hmOuts==null)
			hmContext.put(ScriptContextEnum.OUTS_ENUM.db, (hmOuts=new HashMap()));

		// Associate [file -> attrs]:
		HashMap hmAttrs = (HashMap)hmOuts.get(out);
		// A new writer is a new key, so in practice a fresh attribute map is always created here.
		if(hmAttrs==null)
			hmOuts.put(out, (hmAttrs=new HashMap()));

		// This may store null when no docstore name is given. The name lookup in
		// saveFileToDocStore would then skip this file.
		hmAttrs.put(FILENAME, docStoreFileName);

		if(sContentType!=null)
			hmAttrs.put(DocAttrsEnum.CONTENT_TYPE_ENUM.db, sContentType);

		// Make OUT_FILE accessible thru given name:
		hmContext.put(scriptFileName, out);
		return out;
	}

	/**
	 * Closes the file, removes it from disk and drops it from both maps. Throws if the OUTS map is
	 * missing or the file is not in it.
	 */
	public static void deleteScriptFile(HashMap hmContext, TmpFileWriter outFile) throws AustinException {
		try {
			HashMap hmOuts = (HashMap)hmContext.get(ScriptContextEnum.OUTS_ENUM.db);
			HashMap hmAttrs = (HashMap)hmOuts.get(outFile);
			// Read before the file is closed. The context key removed below is this docstore name,
			// which equals the script name only when both were given the same value.
			String scriptFileName = (null != hmAttrs) ? (String)hmAttrs.get(FILENAME) : null;
			outFile.flush();
			outFile.close();

			// delete from physical device:
			outFile.delete();
      
			// delete from hashtables:
			hmOuts.remove(outFile);
			hmContext.remove(scriptFileName);
		} catch(Exception e) {
			throw new AustinException("Unable to delete script file", e);
		}
	}


	/**
	* Save the file named by "scriptFileName" to the docstore at location "sDocStorePath".
	*/
	public static IDoc saveFileToDocStore(AustinContext ctx, HashMap hmContext, String sDocStorePath, String scriptFileName) throws AustinException {
		// Uses the caller's default object group.
		int default_obg_id = ctx.getSecurityContext().getDefaultObjectGroupId();
		return saveFileToDocStore(ctx, hmContext, sDocStorePath, scriptFileName, null, default_obg_id);
	}
	
	/**
	* Save the file named by "scriptFileName" to the docstore at location "sDocStorePath".
	*/
	public static IDoc saveFileToDocStore(AustinContext ctx, HashMap hmContext, String sDocStorePath, String scriptFileName, int object_group_id) throws AustinException {
		return saveFileToDocStore(ctx, hmContext, sDocStorePath, scriptFileName, null, object_group_id);
	}	

	protected static IDoc saveFileToDocStore(AustinContext ctx, HashMap hmContext, String sDocStorePath, String scriptFileName, String docStoreFileName) throws AustinException {
		int default_obg_id = ctx.getSecurityContext().getDefaultObjectGroupId();
		return saveFileToDocStore(ctx, hmContext, sDocStorePath, scriptFileName, docStoreFileName, default_obg_id);
	}
	
	/**
	* @param docStoreFileName provide this if you don't want the doc to have the
	* name that was passed into the "newScriptFile()" method.
	*/
	protected static IDoc saveFileToDocStore(AustinContext ctx, HashMap hmContext, String sDocStorePath, String scriptFileName, String docStoreFileName, int object_group_id) throws AustinException {
		// Files are looked up by the docstore name stored under FILENAME, so scriptFileName here
		// is that name, not the context key.
		if(docStoreFileName==null)
			docStoreFileName = scriptFileName;

		// find file, get attrs:
		HashMap hmOuts = (HashMap)hmContext.get(ScriptContextEnum.OUTS_ENUM.db);
		// The keys are copied to an array because the call below removes the file from hmOuts
		// during the loop.
		Object[] outFiles = hmOuts.keySet().toArray();
		for(int i=0; i<outFiles.length; i++) {
			TmpFileWriter outFile = (TmpFileWriter) outFiles[i];
			HashMap hmAttrs = (HashMap)hmOuts.get(outFile);
			String old_scriptFileName = (String)hmAttrs.get(FILENAME);
			// Throws NullPointerException when scriptFileName is null. The first match wins if
			// several files share a name.
			if(scriptFileName.equals(old_scriptFileName)) 
				return saveFileToDocStore(ctx, hmContext, (sDocStorePath+docStoreFileName), outFile, scriptFileName, hmAttrs, object_group_id);
		}
		// Also reached when no file has the name. A missing OUTS map gives a NullPointerException
		// before this point.
		throw new AustinException(ctx.getMessage(ResourceList.DOCSTORE_ERROR_PATH_NOT_FOUND, null));
	}


	public static IDoc saveFileToDocStore(AustinContext ctx, HashMap hmContext, String sFullPath, TmpFileWriter outFile, String scriptFileName, HashMap hmAttrs) throws AustinException {
		int default_obg_id = ctx.getSecurityContext().getDefaultObjectGroupId();
		return saveFileToDocStore(ctx, hmContext, sFullPath, outFile, scriptFileName, hmAttrs, default_obg_id);
	}
	
	/**
	* The remaining saveFileToDocStore() methods call this one.
	*/
	public static synchronized IDoc saveFileToDocStore(AustinContext ctx, HashMap hmContext, String sFullPath, TmpFileWriter outFile, String scriptFileName, HashMap hmAttrs, int object_group_id) throws AustinException  {
		try {
			// The writer must be flushed and closed before upload so that the temp file on disk is
			// complete.
			outFile.flush();
			outFile.close();

			// save tmp file to docstore:
			IDoc doc = ctx.getDocStoreMgr().create(sFullPath, false, object_group_id);
  
			// save file attributes:
			hmAttrs.put(DocAttrsEnum.CHARSET_ENUM.db, outFile.getEncoding());
			doc.setAttributes(hmAttrs);

			// upload:
			ctx.getDocStoreMgr().upload(outFile.getPath(), sFullPath);

			// clean up tmp file and hashtable:
			outFile.delete();

			// delete from hashtables:
			HashMap hmOuts = (HashMap)hmContext.get(ScriptContextEnum.OUTS_ENUM.db);
			hmOuts.remove(outFile);
			// The context entry is removed by its value, since its key may differ from the
			// FILENAME value.
			hmContext.values().remove(outFile);
			return doc;
		} catch(Exception e) {
			throw new AustinException(e);
		}
	}


	/**
	 * Similar to the above saveFileToDocStore() method but saves all files kept in hmContext.
	 *
	 * @param sDocStorePath the base path in the docstore you want docs saved to.  All files created
	 * by newScriptFile() will be saved below this directory with the name that was passed to newScriptFile().
	 */
	public static IDoc[] saveFilesToDocStore(AustinContext ctx, HashMap hmContext, String sDocStorePath) throws AustinException {
		int default_obg_id = ctx.getSecurityContext().getDefaultObjectGroupId();
		return saveFilesToDocStore(ctx, hmContext, sDocStorePath, default_obg_id);
	}
	
	/**
	 * Similar to the above saveFileToDocStore() method but saves all files kept in hmContext.
	 *
	 * @param sDocStorePath the base path in the docstore you want docs saved to.  All files created
	 * by newScriptFile() will be saved below this directory with the name that was passed to newScriptFile().
	 */
	public static IDoc[] saveFilesToDocStore(AustinContext ctx, HashMap hmContext, String sDocStorePath, int object_group_id) throws AustinException {
		// Returns an empty array when no file was ever created. A failed save stops the loop, and
		// files saved before it are already gone from the maps.
		ArrayList alOutDocs = new ArrayList(); // [IDoc]
  
		if(hmContext.get(ScriptContextEnum.OUTS_ENUM.db)!=null) {
			// save outs:
			HashMap hmOuts = (HashMap)hmContext.get(ScriptContextEnum.OUTS_ENUM.db);
			// Copied because every save removes its entry from hmOuts.
			Object[] outFiles = hmOuts.keySet().toArray();
			for(int i=0; i<outFiles.length; i++) {
				TmpFileWriter outFile = (TmpFileWriter) outFiles[i];
				HashMap hmAttrs = (HashMap)hmOuts.get(outFile);
				String scriptFileName = (String)hmAttrs.get(FILENAME);
				alOutDocs.add(saveFileToDocStore(ctx, hmContext, (sDocStorePath+scriptFileName), outFile, scriptFileName, hmAttrs, object_group_id));
			}
		}
	  
		// convert list to array:
		IDoc[] aDocs = new IDoc[alOutDocs.size()];
		for(int i=0; i<alOutDocs.size(); i++)
			aDocs[i] = (IDoc) alOutDocs.get(i);
		return aDocs;
	}

}
