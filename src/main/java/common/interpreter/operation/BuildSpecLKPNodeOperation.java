package common.interpreter.operation;

import com.ibm.ccd.element.interfaces.IMutableNode;
import com.ibm.ccd.element.interfaces.IMutableSpec;

import common.context.AustinContext;
import common.enum_.gen.BasicTypeEnum;
import common.enum_.gen.NodeTypeEnum;
import common.enum_.gen.SchemaFacetEnum;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Builds a lookup table node in a spec object
 */
public class BuildSpecLKPNodeOperation extends COperation
{
    static public final String copyright = "Licensed Material - Property of IBM " +
                                    ", 5724-I68. (C) Copyright IBM Corp. 2000, 2004 - " +
                                    "All Rights Reserved. " +
                                    "US Government Users Restricted Rights - Use, " +
                                    "duplication or disclosure restricted by GSA ADP " + 
                                    "Schedule Contract with IBM Corp.";
    private static final String  cvsHeader   = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/interpreter/operation/BuildSpecLKPNodeOperation.java#1 $";
    private static final String  cvsTagName  = "$Name:  $";

    IOperation m_iopSpecObj = null;
    IOperation m_iopNodePath = null;
    IOperation m_iopLKPName = null;
    IOperation m_iopNodeOrder = null;

    /**
     * Expects four children: spec, node path, lookup table name and order.
     */
    protected void _init(ArrayList al) throws AustinException {
        m_iopSpecObj = (IOperation)al.get(0);
        m_iopNodePath = (IOperation)al.get(1);
        m_iopLKPName = (IOperation)al.get(2);
        m_iopNodeOrder = (IOperation)al.get(3);
    }

    /**
     * Builds a node on the given object at the given path
     *
     * @param hmContext context information for previous script commands
     * @return the new node, or null if the spec did not create one
     */
    protected Object _invoke(HashMap hmContext) throws AustinException {

        AustinContext ctx;
        ctx = (AustinContext)getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);

        Object specObj = m_iopSpecObj.invoke(hmContext);
        // Specs that cannot be edited are rejected before the path or table name is evaluated.
        if (!(specObj instanceof IMutableSpec))
        {
            throw new AustinException("This spec is not editable");
        }

        IMutableSpec spec = (IMutableSpec)specObj;
        String sPath = (String)m_iopNodePath.invoke(hmContext);
        // The path is not checked for null or empty here, unlike in BuildSpecNodeOperation.
        IMutableNode node = spec.newNode(sPath);
        // The table name and order are evaluated even when newNode returns null, so their side
        // effects still happen.
        String lkpTableName = (String)m_iopLKPName.invoke(hmContext);
        Integer nOrder = (Integer)m_iopNodeOrder.invoke(hmContext);

        if (node != null)
        {
            // defaults
            node.setNodeType(NodeTypeEnum.ATTRIBUTE_ENUM);
            // Marks the node type as lookup table; the table's id is then stored under the lookup
            // table key itself.
            node.addToAttributeValues(SchemaFacetEnum.TYPE_ENUM.db, BasicTypeEnum.LOOKUP_TABLE_ENUM.db);

            // table id
            node.addToAttributeValues(BasicTypeEnum.LOOKUP_TABLE_ENUM.db, "" + ctx.getLkpMgr().getByName(lkpTableName).getId());

            // Defaults: an optional single value of up to 3000 characters.
            node.addToAttributeValues(SchemaFacetEnum.MAX_OCCURRENCE_ENUM.db, "1");
            node.addToAttributeValues(SchemaFacetEnum.MIN_OCCURRENCE_ENUM.db, "0");
            node.addToAttributeValues(SchemaFacetEnum.MAXLENGTH_ENUM.db, "3000");

            // order
            node.setOrder(nOrder);
        }

        // May be null when the spec creates no node; callers must check.
        return node;
    }

}
