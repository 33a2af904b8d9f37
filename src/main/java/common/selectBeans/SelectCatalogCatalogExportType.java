/*
 * Offers the catalog export type as a wizard drop-down step. getCurrent fills the inherited
 * drop-down settings from the export type enum and the wrapped bean's current value, then lets the
 * parent render. doSelect writes the posted choice back onto the bean by mapping the database name
 * through getEnumFromDbName.
 */
package common.selectBeans;

import common.austinBeans.CatalogCatalogExportTypeBean;
import common.context.AustinContext;
import common.enum_.gen.CatalogCatalogExportTypeEnum;
import common.error.AustinException;
import common.util.StringUtils;

import javax.servlet.http.HttpServletRequest;

public class SelectCatalogCatalogExportType extends DropDownSelectBean {
    public static final String copyright =
        "Licensed Material - Property of Northwind , 5724-I68. " +
            "(C) Copyright Northwind Ltd. 2000, 2004 - All Rights Reserved. US Government Users " +
            "Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule " +
            "Contract with Northwind Ltd.";
    private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/selectBeans/SelectCatalogCatalogExportType.java#1 $";
    private static final String cvsTagName = "$Name$";

    public SelectCatalogCatalogExportType(AustinContext ctx, CatalogCatalogExportTypeBean bean) throws AustinException {
        super(ctx, bean);
        // Both constructors set the prefix to export_type after the parent constructor has run.
        prefix = "export_type";
    }

    public SelectCatalogCatalogExportType(AustinContext ctx, CatalogCatalogExportTypeBean bean, String dispname) throws AustinException {
        super(ctx, bean,dispname);
        prefix = "export_type";
    }

    public CatalogCatalogExportTypeBean getBean(){
        // The cast holds for beans supplied through these constructors, which accept only this
        // bean type.
        return (CatalogCatalogExportTypeBean) bean;
    }

   public StringBuffer getCurrent(HttpServletRequest request) throws AustinException {

        // Preselects the bean's current export type by its localized text, with an empty string as
        // fallback.
        initialValue = StringUtils.checkString(getBean().getExportType().toString(ctx), "");
        sort = false;
        // Only the select mapping is set, carrying the wizard URL, this bean's string and the next
        // sequence assigned by the manager; the edit, view and new mappings are cleared.
        fmSelect = new FormMapping(url, getSelectBeanString(),nextSequence,
                                   new String[] {"","sel_export_type"});
        fmEdit = null;
        fmView = null;
        fmNew = null;
        viewOnly = false;


        // Display texts are localized, while option values are database names, which doSelect maps
        // back to the enum.
        selectTxts = CatalogCatalogExportTypeEnum.getStrValues(ctx);
        selectValues = CatalogCatalogExportTypeEnum.getDbNames();
        return super.getCurrent(request);
    }

    public void doSelect(HttpServletRequest request) throws AustinException {
        setRequest(request);
        // The drop-down's value is posted under this bean's own string; an absent value becomes
        // empty.
        String export_type = StringUtils.checkString(request.getParameter(getSelectBeanString()), "");
        CatalogCatalogExportTypeEnum enExportType = CatalogCatalogExportTypeEnum.getEnumFromDbName( export_type );
        getBean().setExportType( enExportType );
        // Stores both the enum and its localized text, so the bean keeps a display name alongside
        // the value.
        getBean().setExportName( enExportType.toString(ctx) );
    }
}
