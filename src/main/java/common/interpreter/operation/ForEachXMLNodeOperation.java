package common.interpreter.operation;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.engine.ReturnBreakContinueException;
import common.interpreter.interfaces.IOperation;
import common.util.AustinNode;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 
 * Runs the statements once for each XML node matching a path. 
 *
 */
public class ForEachXMLNodeOperation extends COperation {
    public static final String copyright =
        "Licensed Material - Property of Example Corp , 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/interpreter/operation/ForEachXMLNodeOperation.java#1 $";

    private static final String cvsTagName = "$Name$";
    IOperation m_iopReferenceXMLNodeObj;
    IOperation m_iopPath;
    IOperation m_iopXMLNodeObj;
    IOperation m_iop;

    /**
     * Inits the object
     * 
     * 
     * @param al ArrayList of children.
     * @throws AustinException on general error
     */
    protected void _init(ArrayList al) throws AustinException {
        // By default there are two children, the path and the body, with no loop variable. Three
        // or four children overwrite these defaults below.
        m_iopPath = (IOperation) al.get(0);
        m_iop = (IOperation) al.get(1);

        if (al.size() == 3) { // ForEachXMLNodeOperation(Path,XMLNodeObj,Stmts)
            m_iopPath = (IOperation) al.get(0);
            m_iopXMLNodeObj = (IOperation) al.get(1);
            m_iop = (IOperation) al.get(2);
        }

        if (al.size() == 4) { //ForEachXMLNodeOperation(ReferenceXMLNode,Path,XMLNodeObj,Stmts)
            m_iopReferenceXMLNodeObj = (IOperation) al.get(0);
            m_iopPath = (IOperation) al.get(1);
            m_iopXMLNodeObj = (IOperation) al.get(2);
            m_iop = (IOperation) al.get(3);
        }
    }
    /**
     * Overrides the method in Coperation to perform the operation
     *  
     * 
     * @param hmContext the context for the operation
     * @return null
     * @throws AustinException on general error
     */
    protected Object _invoke(HashMap hmContext) throws AustinException {
        String sPath = (String) m_iopPath.invoke(hmContext);
        AustinNode root = (AustinNode) getVariable(hmContext,ScriptContextEnum.XML_ROOT_ENUM.db);
        // Without a reference-node child, the search starts from the XML root currently held in
        // the context.
        AustinNode refNode = null==m_iopReferenceXMLNodeObj?root:(AustinNode) m_iopReferenceXMLNodeObj.invoke(hmContext);
        // The loop variable is optional, and when it is absent each node is reachable only as the
        // XML root.
        String sXMLNodeObjName = (null!=m_iopXMLNodeObj)? ((GetOperation) m_iopXMLNodeObj).getObjName():null;
        AustinContext ctx = (AustinContext) getVariable(hmContext,ScriptContextEnum.CTX_ENUM.db);
        try {
            AustinNode[] aNodes;
            if ("".equals(sPath)) {
                //an empty path iterates over the reference node itself
                aNodes = new AustinNode[1];
                aNodes[0] = refNode;
            } else {
                // If getNodes returns null, no frame is pushed and the body never runs.
                aNodes = refNode.getNodes(sPath, false, true);
            }
            if (null != aNodes) {
                pushStackFrame(hmContext);
                for (int i = 0; i < aNodes.length; i++) {
                    try {
                        //this node will be pushed up just like
                        //an internal object
                        createVariable(hmContext,ScriptContextEnum.XML_ROOT_ENUM.db, aNodes[i]);
                        //this node will be internal but its name will be given by the user
                        if (null!=sXMLNodeObjName) setVariable(hmContext,sXMLNodeObjName, aNodes[i]);
                        m_iop.invoke(hmContext);
                    } catch (ReturnBreakContinueException re) {
                        if (re.isReturn()) {
                            throw re;
                        } else if (re.isBreak()) {
                            break;
                        } else if (re.isContinue()) {
                        }
                    }
                }
            }
            return null;
        } catch (ReturnBreakContinueException re) {
            throw re;
        } catch (Exception e) {
            e.printStackTrace();
            throw new AustinException(e);
        }
    }
}
