/*
 * Buffers written text in a temporary file and, on close, uploads that file to the given
 * document's path in the doc store, then deletes the file. The temp file's charset is chosen by
 * StringUtils.checkString from the document's charset attribute and Const.CHARSET_VALUE. Upload
 * failures are not thrown: they are logged and reported through checkError.
 */
package com.ibm.ccd.docstore.common;

import com.ibm.ccd.docstore.interfaces.IDoc;

import common.context.AustinContext;
import common.enum_.gen.DocAttrsEnum;
import common.error.AustinException;
import common.logger.Logger;
import common.util.Const;
import common.util.StringUtils;
import common.util.TmpFileWriter;

import java.io.IOException;

class DocWriter extends TmpFileWriter {
    
	public static final String copyright = 
	 	"Licensed Material - Property of IBM , 5724-I68. (C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. "
		+"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract " 
		+"with IBM Corp."; 

    private static Logger logger = Logger.getLogger(DocWriter.class.getName());
    
    private IDoc _doc;
    private AustinContext _ctx;
    private boolean _errorOccured = false;
    private boolean _closed = false;
    
    DocWriter(AustinContext ctx, IDoc doc) throws AustinException, IOException {
        super(StringUtils.checkString(doc.getAttribute(DocAttrsEnum.CHARSET_ENUM.db), Const.CHARSET_VALUE));
        _ctx = ctx;
        _doc = doc;
    }
    
    public boolean checkError() {
        // Also true after a failed upload in close, so callers should check it after closing.
        return _errorOccured || super.checkError();
    }
    
    public void close() {
        // The temp file is closed first so that its content is complete on disk before upload
        // reads it; the two-argument upload sets no charset attribute.
        super.close();
        try {
            _ctx.getDocStoreMgr().upload(super.getPath(), _doc.getPath());
        } catch (AustinException e) {
            logger.error("error tmp file to doc store", e);
            _errorOccured = true;
        }
        // The temp file is deleted whether or not the upload worked.
        m_file.delete();
        _closed = true;
    }
}
