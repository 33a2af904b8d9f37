package common.interpreter.operation;

import com.ibm.ccd.docstore.interfaces.IDoc;

import common.context.AustinContext;
import common.enum_.gen.DocAttrsEnum;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.logger.Logger;
import common.util.AustinZipArchive;

import java.util.ArrayList;
import java.util.HashMap;

public class CloseDeleteZipArchiveOperation extends COperation {

    public final static String copyright = "Licensed Material - Property of Acme , 5724-I68. " + "(C) Copyright Acme Corp. 2000, 2004 - All Rights Reserved. " + "US Government Users Restricted Rights - " + "Use, duplication or disclosure restricted by GSA ADP " + "Schedule Contract with Acme Corp.";

    private final static String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/interpreter/operation/CloseDeleteZipArchiveOperation.java#1 $";

    private final static String cvsTagName = "$" + "Name:  $";


	private static Logger logger = Logger.getLogger(CloseDeleteZipArchiveOperation.class.getName());

    // list of parameters
	protected IOperation m_iopZipArchive = null;
	protected IOperation m_iopDeleteAfterSend = null;
	

	/*
	 * _init
	 */
	
	protected void _init(ArrayList al)
		throws AustinException
		{
			m_iopZipArchive = (IOperation) al.get(0);
			if (al.size() == 2) {
				m_iopDeleteAfterSend = (IOperation) al.get(1);
			}
		} // _init(ArrayList)



	/*
	 * _invoke
	 */
	
	protected Object _invoke(HashMap hmContext) throws AustinException
	{		
					
		// get a reference to the AustinZipArchive corresponding to the zip archive...
		AustinZipArchive ata = (AustinZipArchive) (m_iopZipArchive.invoke(hmContext));

		// get a reference to the AustinContext ...
		AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);

		// close the AustinZipArchive.
		ata.closeArchive(ctx);

		// determine if the archive should be deleted from the docstore after distribution...
		boolean bDeleteAfterSend = false;
		// With no second parameter the archive defaults to being deleted after distribution.
		if (null == m_iopDeleteAfterSend) {
			bDeleteAfterSend = true;
		} else {
			bDeleteAfterSend = ((Boolean) (m_iopDeleteAfterSend.invoke(hmContext))).booleanValue();
		}
		
		// create a doc in the docstore to be distributed.
	    IDoc doc = ctx.getDocStoreMgr().create("/public_html/tmp_files/" + ata.getArchiveFileName(), false);
	    doc.setAttribute(DocAttrsEnum.CHARSET_ENUM.db, "bin");

		if (bDeleteAfterSend) {
	    	doc.setAttribute(DocAttrsEnum.DELETE_AFTER_DISTRIBUTION_ENUM.db, "TRUE");
		}

	    // register the doc in the special outs list
	    ArrayList alSpecialOuts;
	    alSpecialOuts = (ArrayList) getVariable(hmContext, ScriptContextEnum.SPECIAL_OUTS_ENUM.db);
	    if (alSpecialOuts == null) {
	    	// The special outs list is created on first use; each call appends one doc, so
	    	// repeated calls register each archive.
	    	createVariable(hmContext, ScriptContextEnum.SPECIAL_OUTS_ENUM.db, alSpecialOuts = new ArrayList());
		}
	    alSpecialOuts.add(doc);
		setVariable(hmContext, ScriptContextEnum.SPECIAL_OUTS_ENUM.db, alSpecialOuts);

		return null;
	} // _invoke

} // CloseDeleteZipArchiveOperation
