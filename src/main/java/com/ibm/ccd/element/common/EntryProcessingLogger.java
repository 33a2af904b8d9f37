package com.ibm.ccd.element.common;

import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.element.interfaces.IEntryProcessingFormatter;

import common.context.AustinContext;
import common.error.AustinException;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.List;

public class EntryProcessingLogger {
    public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
    private static final String cvsHeader =
    "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/com/ibm/ccd/element/common/EntryProcessingLogger.java#1 $";
    private static final String cvsTagName = "$Name$";
    
    private PrintWriter _writer;
    private AustinContext _ctx;
    private IEntryProcessingFormatter _formatter;
    
    public EntryProcessingLogger(AustinContext ctx, 
                                 PrintWriter writer, 
                                 IEntryProcessingFormatter formatter) 
                throws IOException,AustinException{
        _ctx = ctx;
        _writer = writer;
        _formatter = formatter;
    }
    
    public void open(){
        _writer.print(_formatter.header());
    }
    
    public void log(IEntry entry, List invalidAttributes){
        _writer.print(_formatter.format(entry, invalidAttributes));
    }
    
    /**
     * The footer must be printed before the writer is closed; after this, further open or log
     * calls go to a closed PrintWriter.
     */
    public void close(){
        _writer.print(_formatter.footer());
        _writer.close();
    }
}
