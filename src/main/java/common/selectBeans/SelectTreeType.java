/*
 * Offers a two-entry dropdown for choosing whether a tree is a category tree or an organization
 * tree, and keeps the choice as a database name in the wrapped StringBean. getCurrent fills the
 * parent dropdown's options and form mapping before delegating to it. doSelect stores the posted
 * value as the bean's name, and getAfter maps that name back through CategoryTreeTypeEnum to a
 * localized label.
 */
package common.selectBeans;

import common.austinBeans.StringBean;
import common.context.AustinContext;
import common.enum_.gen.CategoryTreeTypeEnum;
import common.error.AustinException;
import common.util.StringUtils;

import javax.servlet.http.HttpServletRequest;

public class SelectTreeType extends DropDownSelectBean {
    public final static String copyright = "Licensed Material - Property of Examplesoft , 5724-I68. (C) Copyright Examplesoft Inc. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft Inc.";
    private final static String cvsHeader =
            "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/selectBeans/SelectTreeType.java#1 $";
    private final static String cvsTagName =
            "$Name$";

    /**
     * SelectTreeType constructor.
     * @param ctx
     * @param treeType
     */
    public SelectTreeType(AustinContext ctx, StringBean treeType) throws AustinException {
    	super(ctx, treeType);
        // Set after the super constructor returns, so it overrides any prefix assigned there.
        prefix = "tree_type";
    }    

    public StringBuffer getAfter() {
        String treeTypeStr = bean.getName();
        // The bean name holds a database name as stored by doSelect, so it is converted back to
        // the enum to show its localized text.
        CategoryTreeTypeEnum treeType = CategoryTreeTypeEnum.getEnumFromDbName(treeTypeStr);
        String treeTypeName = treeType.toString(ctx);
        
        StringBuffer sb =new StringBuffer("<table> <tr>\n");
        sb.append(new StringBuffer().append("<td>").append(getAfterMsg(bean.getType(), treeTypeName)).append("</td>\n").toString());
        sb.append("</tr></table>\n");
        return(sb);
    }

    public StringBuffer getCurrent(HttpServletRequest request) throws AustinException {
        // Preselects the stored type, with the category tree database name as the fallback when
        // the bean has none.
        this.initialValue = StringUtils.checkString(bean.getName(), CategoryTreeTypeEnum.CATEGORY_TREE_ENUM.db);
        this.fmSelect = new FormMapping(this.url,
                getSelectBeanString(),
                this.nextSequence,
                new String[] { "", "sel_tree_type" });
        this.fmEdit = null;
        this.fmView = null;
        this.fmNew = null;
        this.viewOnly = false;        
        this.sort = false;
        // Labels and values are parallel arrays: index 0 is the category tree and index 1 the
        // organization tree. sort is switched off above.
        this.selectTxts = new String[] {
                CategoryTreeTypeEnum.CATEGORY_TREE_ENUM.toString(this.ctx),
                CategoryTreeTypeEnum.ORGANIZATION_TREE_ENUM.toString(this.ctx)
            };
        this.selectValues = new String[] {
                CategoryTreeTypeEnum.CATEGORY_TREE_ENUM.db,
                CategoryTreeTypeEnum.ORGANIZATION_TREE_ENUM.db
            };
        return super.getCurrent(request);        
    }

    public void doSelect(HttpServletRequest request) throws AustinException {
        setRequest(request);
        // Reads the parameter named by the select-bean string itself, with "" as the fallback, and
        // keeps it as the bean's name for getAfter.
        String treeTypeStr = StringUtils.checkString(request.getParameter(getSelectBeanString()), "");
        ((StringBean)bean).setName(treeTypeStr);
    }
}
