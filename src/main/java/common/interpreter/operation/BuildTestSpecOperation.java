/*
 * Creates or rewrites a test spec from three script arguments: a name, a type code and a field
 * count. _init keeps the three argument operations in that order, and _invoke evaluates them for
 * each call. It then builds a fresh spec, reusing the id of any spec with the same name in the
 * current company, and adds nodes attr_0 up to attr_(count-1). The spec is saved with UPDATE or
 * INSERT and read back by name to be returned. The perf log entry opened at the start is closed
 * only if no exception escapes.
 */
package common.interpreter.operation;

import com.ibm.ccd.element.interfaces.IMutableNode;
import com.ibm.ccd.element.interfaces.IMutableSpec;

import common.context.AustinContext;
import common.enum_.gen.BasicTypeEnum;
import common.enum_.gen.DatabaseActionEnum;
import common.enum_.gen.NodeTypeEnum;
import common.enum_.gen.SchemaFacetEnum;
import common.enum_.gen.ScriptContextEnum;
import common.enum_.gen.SpecAttributeEnum;
import common.enum_.gen.SpecFileTypeEnum;
import common.enum_.gen.SpecTypeEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;

import java.util.ArrayList;

public class BuildTestSpecOperation extends COperation {

    public static final String copyright = "Licensed Material - Property of Example Corp, 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/interpreter/operation/BuildTestSpecOperation.java#1 $";
    private static final String cvsTagName = "$Name:  $";

    IOperation m_iopSpecName = null;
    IOperation m_iopSpecType = null;
    IOperation m_iopNbFields = null;

    /**
     *
     * @param al[0] String SpecName
     * @param al[1] String Spec type //can be
     *           CATALOG_SPEC : "C"
     *           TABLE_SPEC : "T"
     *           PRIMARY_SPEC : "P"
     *           FILE_SPEC : "F"
     *           DOCUMENT_SPEC : "D"
     * @param al[2] Integer number of fields
     */
    protected void _init(ArrayList al) throws AustinException {
        m_iopSpecName = (IOperation)al.get(0);
        m_iopSpecType = (IOperation)al.get(1);
        m_iopNbFields = (IOperation)al.get(2);
    }

    /**
     * Building of a test Spec.
     *
     * Creates (or replaces) a spec with the given name and type holding the given
     * number of attributes "attr_0" .. "attr_n", typed string, date or number.
     *
     * @param hmContext a <code>java.util.HashMap</code> representing the context
     * @return the stored spec reloaded by name
     *
     * @exception AustinException
     */
    protected Object _invoke(java.util.HashMap hmContext) throws AustinException {
        AustinContext ctx = (AustinContext)getVariable(hmContext,ScriptContextEnum.CTX_ENUM.db);
        ctx.getPerfLog().begin("Script::run::buildTestSpec");

        String sSpecName = (String)m_iopSpecName.invoke(hmContext);
        String sSpecType = (String)m_iopSpecType.invoke(hmContext);
        Integer nNbFields = (Integer)m_iopNbFields.invoke(hmContext);

        // An existing spec with this name in the caller's company decides two things below: which
        // id the new spec takes and which database action saves it.
        IMutableSpec oldSpec = ctx.getCatalogMgr().getMutableSpecByName( sSpecName, ctx.getCompanyId() );
        IMutableSpec spec = ctx.getCatalogMgr().newSpec();
        if( null != oldSpec) {
            // Taking the old id makes the UPDATE below target the stored spec rather than create a
            // second one with the same name.
            spec.setId( oldSpec.getId());
        }
        spec.setCompanyId( ctx.getCompanyId());
        spec.setName(sSpecName);
        spec.setType(sSpecType);

        // Set-up file spec file type !!
        if (sSpecType.equals(SpecTypeEnum.FILE_SPEC_ENUM.db)){
            spec.setAttributeValue( SpecAttributeEnum.FILE_TYPE_ENUM.db, SpecFileTypeEnum.CSV_ENUM.db );
        }

        if (sSpecType.equals(SpecTypeEnum.PRIMARY_SPEC_ENUM.db)){
            // The primary key path is the spec name plus "/attr_0"; the i == 0 branch below always
            // types that node as a string.
            spec.setAttributeValue( SpecAttributeEnum.PRIMARY_KEY_ENUM.db, sSpecName +"/attr_0");
        }
        // A count of zero or less adds no nodes, so the spec is saved with no attributes.
        for( int i=0;i<nNbFields.intValue();i++){
            String sNodeName = "attr_"+i;
            IMutableNode node = spec.newNode(sNodeName);

            node.setNodeType(NodeTypeEnum.ATTRIBUTE_ENUM);
            node.addToAttributeValues(SchemaFacetEnum.MAX_OCCURRENCE_ENUM.db, "1");
            node.addToAttributeValues(SchemaFacetEnum.MIN_OCCURRENCE_ENUM.db, "0");
            node.addToAttributeValues(SchemaFacetEnum.MAXLENGTH_ENUM.db, "100");

            // The type depends on the index: 0 gives string; multiples of 5 give date; other
            // multiples of 3 give number; the rest give string. The check for 5 comes first, so
            // index 15 becomes a date. For indexes 1 to 6 this gives string, string, number,
            // string, date, number.
            if( i==0 ) {
                node.addToAttributeValues(SchemaFacetEnum.TYPE_ENUM.db, BasicTypeEnum.STRING_ENUM.db);
            } else if( ((i%5)==0) && i!= 0   ) {
                node.addToAttributeValues(SchemaFacetEnum.TYPE_ENUM.db, BasicTypeEnum.DATE_ENUM.db);
            } else if((i%3)==0  ) {
                node.addToAttributeValues(SchemaFacetEnum.TYPE_ENUM.db, BasicTypeEnum.NUMBER_ENUM.db);
            } else  {
                node.addToAttributeValues(SchemaFacetEnum.TYPE_ENUM.db, BasicTypeEnum.STRING_ENUM.db);
            }
            // Order is one-based, so attr_0 gets order 1 and attr_n gets order n+1.
            node.setOrder(i+1);
        }

        // UPDATE updates the existing spec, INSERT creates a new one
        if( null != oldSpec) {
            spec.toDB( DatabaseActionEnum.UPDATE);
        } else {
            spec.toDB( DatabaseActionEnum.INSERT);
        }
        // The returned object is the one re-read from the catalog manager by name, not the
        // instance that was built and saved above.
        spec = ctx.getCatalogMgr().getMutableSpecByName( sSpecName, ctx.getCompanyId());
        spec.getNodes();
        ctx.getPerfLog().end("Script::run::buildTestSpec");
        return spec;
    }
}
