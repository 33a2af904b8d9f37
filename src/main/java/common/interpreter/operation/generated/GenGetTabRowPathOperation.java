/*
 * Resolves a tab row to the path of its node. The argument operation stored by _init is evaluated
 * on each call to get the row. The row's spec id is looked up through the context's catalog
 * manager, then the row's node id is looked up within that spec. If any step finds nothing or
 * throws, the result is null.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.content.common.CtgTabRow;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.element.interfaces.ISpec;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;
import common.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetTabRowPathOperation extends COperation 
{
    protected IOperation m_iopTabRow = null;
    protected void _init ( ArrayList al ) throws AustinException
    {
        m_iopTabRow = ( IOperation )al.get(0);
    }
    protected Object _invoke ( HashMap hmContext ) throws AustinException
    {
        AustinContext ctx = ( AustinContext )getVariable( hmContext, ScriptContextEnum.CTX_ENUM.db );
        // The argument operation is evaluated anew on every call, so each invocation can see a
        // different row from hmContext.
        CtgTabRow tabRow = ( m_iopTabRow != null ) ? ( CtgTabRow )m_iopTabRow.invoke( hmContext ) : null;
        try
        {
            ISpec spc = ctx.getCatalogMgr ().getSpecById ( tabRow.getSpecId () );
            if ( spc == null ) return null;
                
            INode nod = spc.getINode ( tabRow.getNodeId () );
                
            // A node id with no match in the spec gives null rather than an exception.
            if ( nod == null ) return null;                       
            return nod.getPath ();
        } 
        catch ( Exception e )
        {
            // If the row operand is absent, tabRow is null and getSpecId throws inside the try.
            // That exception lands here, is printed and logged under "GenSetTabular", and the
            // method falls through to return null.
            System.out.println("getTabRowPath Exception thrown->"+e);
            Logger log = Logger.getLogger("GenSetTabular");
            log.error ("Exception caught",e);
        }
        return null;                                    
    }    
}
