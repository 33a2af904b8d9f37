/*
 * Validates a map of mapped attribute values by handing it to ValidateMappedAttribs. Along with
 * the map go the script's error, warning and error-line writers, the current input line and row
 * number, the spec map and the statistics object, all taken from the script context. The spec map
 * comes from the optional second argument when present and otherwise from the context. The method
 * returns whatever the validator returns.
 */
package common.interpreter.operation;

import com.ibm.ccd.connectivity.common.ValidateMappedAttribs;
import com.ibm.ccd.content.interfaces.ISpecMap;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.util.ScriptStats;
import common.logger.Logger;

import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;

public class ValidateMappedAttribsOperation extends COperation
{
    public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
    private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/interpreter/operation/ValidateMappedAttribsOperation.java#1 $";
    private static final String cvsTagName = "$Name$";

    private static Logger logger = Logger.getLogger(ValidateMappedAttribsOperation.class.getName());
        
    IOperation m_iopAttribsObj = null;
    IOperation m_iopSpecmap = null;
    
    protected void _init(ArrayList al) throws AustinException
    { 
        // The first argument must evaluate to a HashMap of attributes; the second, if given, must
        // evaluate to an ISpecMap.
        m_iopAttribsObj = (IOperation)al.get(0);

        if (al.size() > 1) {
            m_iopSpecmap = (IOperation)al.get(1);
        }
    }
        
    protected Object _invoke(HashMap hmContext) throws AustinException
    {
        HashMap hmAttribs = (HashMap) m_iopAttribsObj.invoke(hmContext);
        AustinContext ctx = (AustinContext)getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);            
        Writer err = (Writer)getVariable(hmContext, ScriptContextEnum.ERR_ENUM.db);
        Writer wrn = (Writer)getVariable(hmContext, ScriptContextEnum.WRN_ENUM.db);
        Writer errLines = (Writer)getVariable(hmContext, ScriptContextEnum.ERR_LINES_ENUM.db);    
        // The line is the one SplitLineOperation stores under the same context key, and the row
        // number uses the key it increments, so both describe the most recently read line.
        String sOriginalLine = (String)getVariable(hmContext, ScriptContextEnum.LINE_ENUM.db);                   
        Integer iFileRowNo = (Integer)getVariable(hmContext, ScriptContextEnum.FILE_ROW_NUMBER_ENUM.db);    
        ScriptStats stats = (ScriptStats)getVariable(hmContext, ScriptContextEnum.SCRIPT_STATS_ENUM.db);    

        ISpecMap spcmap;
        // An explicit spec map argument takes precedence; only without one is the context's spec
        // map used.
        if (null != m_iopSpecmap) {
            spcmap = (ISpecMap)m_iopSpecmap.invoke(hmContext);        
        } else {
            spcmap = (ISpecMap)getVariable(hmContext, ScriptContextEnum.SPECMAP_ENUM.db);
        }
                
        // A new validator is created for every call, and its result is returned unchanged to the
        // script.
        ValidateMappedAttribs validator = new ValidateMappedAttribs();
        return validator.validate(hmAttribs, ctx, err, wrn, errLines, sOriginalLine, iFileRowNo, spcmap, stats);
    }
}
