/*
 * Offers a fixed list of five spec map types as a drop-down and stores the chosen type's db name
 * in a SpecMapTypeBean. getCurrent fills labels and db-name values in a fixed order with no edit,
 * view or new actions. doSelect writes the submitted value back through setName, and getAfter
 * shows the localized label of the bean's stored type.
 */
package common.selectBeans;

import common.austinBeans.SpecMapTypeBean;
import common.context.AustinContext;
import common.enum_.gen.SpecMapType;
import common.error.AustinException;
import common.util.StringUtils;

import javax.servlet.http.HttpServletRequest;

/**
 * This class implements the SelectBean interface for a spec map type.
 */
public class
    SelectSpecMapType
    extends        DropDownSelectBean

{
    public static final String  copyright = "Licensed Material - Property of Acme Software , 5724-I68. (C) Copyright Acme Software Ltd 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Software Ltd.";
    private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/selectBeans/SelectSpecMapType.java#1 $";
    private static final String cvsTagName = "$Name$";

    public SelectSpecMapType(AustinContext ctx, SpecMapTypeBean smtb)
    throws AustinException
    {
        super( ctx, smtb );
        prefix = "spec_map_type";
    }


    public StringBuffer getAfter()
    {
        // The stored db name in specMapTypeName is converted back to its enum so the message shows
        // the localized label, not the raw db value.
        return new StringBuffer(new StringBuffer()
				.append("<table><tr><td>")
				.append(getAfterMsg(bean.getType(),SpecMapType.getEnumFromDbName(((SpecMapTypeBean)bean).specMapTypeName).toString(ctx)))
				.append("</td></tr></table>\n")
				.toString());
    }



    public StringBuffer getCurrent(HttpServletRequest request) throws AustinException
    {
        // A null bean name becomes "", so no entry is preselected.
        initialValue = StringUtils.checkString(((SpecMapTypeBean)bean).getName(),"");
        fmSelect = new FormMapping(url, getSelectBeanString(), nextSequence,
                                   new String[]{"sel_spec_map_type_name" ,"sel_spec_map_type_id"} );
        // Only selection is offered: edit, view and new are all cleared.
        fmEdit = null;
        fmView = null;
        fmNew = null;

        // Labels and values share each index. For example, index 4 pairs the catalog-to-catalog
        // label with its db name.
        selectTxts = new String[5];
        selectValues = new String[5];

        selectTxts[0] = SpecMapType.FILE_SPEC_CATALOG_SPEC_MAP_ENUM.toString(ctx);
        selectValues[0] =SpecMapType.FILE_SPEC_CATALOG_SPEC_MAP_ENUM.db;

        selectTxts[1] = SpecMapType.FILE_SPEC_CATALOG_MAP_ENUM.toString(ctx);
        selectValues[1] = SpecMapType.FILE_SPEC_CATALOG_MAP_ENUM.db;

        selectTxts[2] = SpecMapType.CATALOG_SPEC_MARKET_SPEC_MAP_ENUM.toString(ctx);
        selectValues[2] = SpecMapType.CATALOG_SPEC_MARKET_SPEC_MAP_ENUM.db;

        selectTxts[3] = SpecMapType.CATALOG_MARKET_SPEC_MAP_ENUM.toString(ctx);
        selectValues[3] = SpecMapType.CATALOG_MARKET_SPEC_MAP_ENUM.db;

        selectTxts[4] =  SpecMapType.CATALOG_CATALOG_MAP_ENUM.toString(ctx);
        selectValues[4] =SpecMapType.CATALOG_CATALOG_MAP_ENUM.db;

        return super.getCurrent(request);
    }

    public void doSelect(HttpServletRequest request)
    throws AustinException
    {
        // The submitted value is the db name from selectValues, and a missing parameter stores "".
        setRequest(request);
        ((SpecMapTypeBean)bean).setName(ctx, StringUtils.checkString(request.getParameter("sel_spec_map_type_id"), ""));
    }
}
