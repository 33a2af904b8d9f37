/*
 * Uploads a workflow step's script to the doc store and points the step at it. The source is
 * either a TmpFileWriter supplied by the second argument or a new temporary file holding the
 * workflow's default script for a step. Its content is copied into a local script file and a
 * return script file. The local copy is parsed, stored under scripts/workflow/<workflow
 * name>/<step name>, and deleted. The step's script path is then set and the workflow saved. The
 * return writer goes back to the caller. The store runs under a fresh context for the caller's
 * effective company.
 */
package common.interpreter.operation;

import com.ibm.ccd.docstore.interfaces.IDoc;
import com.ibm.ccd.workflow.interfaces.IWorkflow;
import com.ibm.ccd.workflow.interfaces.IWorkflowStep;

import common.context.AustinContext;
import common.enum_.gen.DatabaseActionEnum;
import common.enum_.gen.DocAttrsEnum;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.engine.Script;
import common.interpreter.interfaces.IOperation;
import common.interpreter.util.ScriptFileTools;
import common.util.Const;
import common.util.StringUtils;
import common.util.TmpFileWriter;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;

public class AddScriptOperation extends COperation {
	public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	private static final String cvsHeader = "$Header: /cvs/repo/common/src/java/common/interpreter/operation/Attic/AddScriptOperation.java,v 1.1.2.1 2003/07/24 20:08:10 jdoe Exp $";
	private static final String cvsTagName = "$Name:  $";

	// IOperation
	protected IOperation m_iopWflStep = null;
	protected IOperation m_iopSourceScriptWriter = null;

	/**
	 * Only the workflow step argument is required; the source writer operation is kept only when a
	 * second argument exists.
	 */
	protected void _init(ArrayList al) throws AustinException {
		// workflow step, optional source script writer
		m_iopWflStep = (IOperation)al.get(0);
		if (al.size() > 1){
			m_iopSourceScriptWriter	= (IOperation)al.get(1);
		}
	}

	protected Object _invoke(HashMap hmContext) throws AustinException {
		try {
			// Charset for the temporary files comes from the context map, falling back to the
			// file-download default.
			final String sCharsetValue = StringUtils.checkString((String)hmContext.get(ScriptContextEnum.CHARSET_ENUM.db), Const.FILE_DOWNLOAD_DEFAULT_CHARSET_VALUE);
			final IWorkflowStep wflStep = (IWorkflowStep)m_iopWflStep.invoke(hmContext);
			final IWorkflow wfl = wflStep.getWorkflow(); 	
			// The folder path ends with a slash, so the step name can be appended directly to form
			// the document path.
			final String docStoreScriptPath = new StringBuffer().append("scripts/workflow/").append(wfl.getName()).append("/").toString();
			final String scriptName = wflStep.getName();
			TmpFileWriter sourceScriptWriter = null;

			if (null != m_iopSourceScriptWriter){
				// A supplied writer is used as is; the default script is written only when no
				// writer operation was given.
				sourceScriptWriter	= (TmpFileWriter)m_iopSourceScriptWriter.invoke(hmContext);			
			} else {
				// create a new temporary file an write the default script into it.
				sourceScriptWriter = new TmpFileWriter(sCharsetValue);
				final String defaultScript = wfl.getDefaultScriptForStep();
				sourceScriptWriter.write(defaultScript);	
			}

			final TmpFileWriter localScriptWriter = (TmpFileWriter)ScriptFileTools.newScriptFile( hmContext, scriptName, scriptName, null, sCharsetValue);

			// create the return script, copy the source script.
			final String returnScriptName = new StringBuffer().append("addScriptReturn_").append(scriptName).toString();
			final TmpFileWriter returnWriter = (TmpFileWriter)ScriptFileTools.newScriptFile(hmContext, returnScriptName, returnScriptName, null, sCharsetValue);
			// Each dumpWriter call flushes the source and reopens its file by path, so both copies
			// read the full source from its start.
			dumpWriter(sourceScriptWriter, localScriptWriter);
			dumpWriter(sourceScriptWriter, returnWriter);

			AustinContext ctx = (AustinContext)getVariable(hmContext,ScriptContextEnum.CTX_ENUM.db);	
			// The caller's company is read before the context is replaced, then a new context
			// starting at company 1 is switched to that effective company.
			final int effCmpId = ctx.getSecurityContext().getCompanyId();
			ctx = new AustinContext();
			ctx.getSecurityContext().setCompanyId( 1 );
		    if (!ctx.getSecurityContext().setEffCmpUsingId(effCmpId)) {
		    	System.err.println("--- Unknown company id <" + effCmpId + ">");
		    	// An unknown company id fails this operation with an error.
		    	throw new AustinException(new Exception("Unknown company id <" + effCmpId + ">"));
		    }		
			// write the local script to the doc store
			final String fullPathNoSlash = new StringBuffer().append(docStoreScriptPath).append(scriptName).toString();
			toDB(ctx, localScriptWriter, new StringBuffer().append("/").append(fullPathNoSlash).toString());
			
			// Only the local copy is deleted after upload; the return writer stays alive for the
			// caller.
			ScriptFileTools.deleteScriptFile(hmContext, localScriptWriter);
						
			// we uploaded the script externally, now point the workflow to the uploaded file.
			wflStep.setScriptPath(fullPathNoSlash);
			// The new script path is persisted only by this workflow update.
			wfl.toDB(DatabaseActionEnum.UPDATE);						
			
			return returnWriter;
		
		}catch( Exception e ){
			// Every exception, including an AustinException, is wrapped in a new AustinException.
			throw new AustinException( e );
		}
	}

	/**
	 * Reads the writer's whole content, adds a trailing newline, and parses it as a plain script
	 * before creating the document, so an exception thrown by the parse stops the store. If the
	 * doc store returns no document, nothing is written and no error is raised.
	 */
	public void toDB(final AustinContext ctx,  final TmpFileWriter fw, final String path) throws AustinException
	{		
		final String sContent = new StringBuffer().append(dumpWriter(fw, null)).append("\n").toString();				
		final boolean bJspLike = false;
		Script.getScript(ctx, new StringReader(sContent), bJspLike);
		
		final IDoc document = ctx.getDocStoreMgr().create(path, false);		
		if (null != document){		
			// The document charset attribute is the fixed Const value, not the charset used for
			// the temporary files.
			document.setAttribute(DocAttrsEnum.CHARSET_ENUM.db, Const.CHARSET_VALUE);
			document.setContent(sContent);
		}			
	}		
	
	/**
	 * Writes source content to whatever writer is supplied. If a writer is not given to receive the
	 * data from the source content, then return the content to the caller.
	 * @param srcWriter
	 * @param dstWriter
	 * @return String containing the data from the writer (if no dest writer is supplied)
	 * @throws AustinException
	 */
	protected String dumpWriter( final TmpFileWriter srcWriter, final TmpFileWriter dstWriter ) throws AustinException{
		// A null source gives null whether or not a destination was passed.
		if (srcWriter == null) return null;
		String dump = "";
		try{
			final String sSrcName = srcWriter.getPath();
			final String sSrcEncoding = srcWriter.getEncoding();			
			// Flushing first puts buffered writes on disk before the file is reopened by path for
			// reading.
			srcWriter.flush();
			final char[] buffer = new char[1024];
			int length = -1;
			final FileInputStream fis = new FileInputStream(sSrcName);
			final InputStreamReader isr = new InputStreamReader(fis, sSrcEncoding);
			final BufferedReader reader = new BufferedReader(isr); 		
			// Reads in chunks of up to 1024 chars, writing each to the destination or appending it
			// to the returned text.
			while ((length = reader.read(buffer)) != -1) {
				if (dstWriter != null){
					dstWriter.write(buffer, 0, length);
				} else {
					dump = new StringBuffer().append(dump).append(new String(buffer, 0, length)).toString();
				}
			}
			reader.close();			
			
		} catch (final Exception e) {
			e.printStackTrace();
			throw new AustinException(e);
		}	
		if( dstWriter != null ) return null;
		return dump;		
	}
}
