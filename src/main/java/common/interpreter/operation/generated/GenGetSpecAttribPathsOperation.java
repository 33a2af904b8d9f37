/*
 * Evaluates its argument to a spec and returns the paths of its attribute nodes in the order of
 * the spec's ordered node list, converted by ScriptUtils into the map form scripts receive.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.element.interfaces.ISpec;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;
import common.interpreter.util.ScriptUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * script: GetSpecAttribPaths
 */
public class GenGetSpecAttribPathsOperation extends COperation {

    protected IOperation m_iopSpec = null;

    protected void _init(ArrayList al) throws AustinException {

        m_iopSpec = (IOperation) al.get(0);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException {

        //get variables as defined by the script parameters
        ISpec spec = m_iopSpec != null ? (ISpec) m_iopSpec.invoke(hmContext) : null;

        //let's figure out the result
        ArrayList al = spec.getOrderedAttributeNodeList();
        // Sized to the node list so that index x holds the path of node x; e.g. three nodes fill
        // indexes 0 to 2.
        String[] pathArray = new String[al.size()];
        for (int x = 0; x < pathArray.length; x++) {
            pathArray[x] = ((INode) al.get(x)).getPath();
        }

        return ScriptUtils.buildHashMapFromArray(pathArray);
    }
}
