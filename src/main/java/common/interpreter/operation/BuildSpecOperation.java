/*
 * Creates an in-memory spec from a script name and a type string, without saving it. If a spec
 * with that name already exists for the context's company, the new spec takes its id. The type
 * string is mapped to a stored kind before it is set, and the company id is applied last.
 */
package common.interpreter.operation;

import com.ibm.ccd.element.interfaces.IMutableSpec;
import com.ibm.ccd.element.interfaces.ISpec;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Builds a spec object
 */
public class BuildSpecOperation extends COperation
{
    static public final String copyright = "Licensed Material - Property of IBM " +
                                    ", 5724-I68. (C) Copyright IBM Corp. 2000, 2004 - " +
                                    "All Rights Reserved. " +
                                    "US Government Users Restricted Rights - Use, " +
                                    "duplication or disclosure restricted by GSA ADP " + 
                                    "Schedule Contract with IBM Corp.";
    private static final String  cvsHeader   = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/interpreter/operation/BuildSpecOperation.java#1 $";
    private static final String  cvsTagName  = "$Name:  $";

    IOperation m_iopSpecName = null;
    IOperation m_iopSpecType = null;

    /**
     * Needs two children: the name, then the type.
     */
    protected void _init(ArrayList al) throws AustinException {
        m_iopSpecName = (IOperation)al.get(0);
        m_iopSpecType = (IOperation)al.get(1);
    }

    /**
     * Builds a new spec with the given name and type, reusing the id of an
     * existing spec with the same name
     *
     * @param hmContext context information for previous script commands
     * @return the new spec
     */
    protected Object _invoke(HashMap hmContext) throws AustinException {
        AustinContext ctx;
        ctx = (AustinContext)getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);

        String sSpecName = (String)m_iopSpecName.invoke(hmContext);
        // A null type string throws NullPointerException at the first equals below.
        String sSpecType = (String)m_iopSpecType.invoke(hmContext);

        boolean mutable = true;
        // The lookup uses the same company id that is set on the new spec at the end.
        ISpec oldSpec = ctx.getCatalogMgr().getSpecByName(sSpecName, ctx.getCompanyId());
        IMutableSpec spec = ctx.getCatalogMgr().newSpec();
        if (null != oldSpec) {
            spec.setId(oldSpec.getId());
        }
        // category tree and catalog specs are both stored as primary specs
        if (sSpecType.equals("SECONDARY_SPEC")) {
            // SECONDARY_SPEC maps to itself; a type not named in this chain is set unchanged.
            sSpecType = "SECONDARY_SPEC";
        }
        else if (sSpecType.equals("CATEGORY_TREE_SPEC")) {
            // For example, "CATEGORY_TREE_SPEC" becomes "PRIMARY_SPEC", the same kind that
            // "CATALOG_SPEC" maps to.
            sSpecType = "PRIMARY_SPEC";
        }
        else if (sSpecType.equals("CATALOG_SPEC")) {
            sSpecType = "PRIMARY_SPEC";
        }

        spec.setName(sSpecName);
        spec.setType(sSpecType);

        // The returned root node is not kept.
        spec.getRootNode();
        spec.setCompanyId(ctx.getCompanyId());
        // The spec is returned unsaved; storing it is left to whatever uses the result.
        return spec;
    }
}
