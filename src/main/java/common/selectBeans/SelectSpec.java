/*
 * Renders a drop-down of specs for one spec bean and applies the user's choice back to it. The
 * constructors all chain into the five-argument one, which falls back to the session's spec when
 * none is given. The optional setters (setSpecsToShow, setFilter, setLkpIncluded) must run before
 * getCurrent, because getCurrent reads them once to fill the parallel selectTxts/selectValues
 * arrays. The options come either from a caller-supplied id-to-name map or from a query by company
 * and spec type, and the base class then renders them. doSelect reads the submitted spec id and
 * swaps the matching catalog spec into specBean.
 */
package common.selectBeans;

import common.austinBeans.NamedBean;
import common.austinBeans.SpecBean;
import common.context.AustinContext;
import common.db.QueryExec;
import common.enum_.gen.SpecAttributeEnum;
import common.enum_.gen.SpecTypeEnum;
import common.error.AustinException;
import common.locale.AvailableBeanTypes;
import common.locale.ResourceList;
import common.menu.Tools;
import common.security.ObjectActionInfo;
import common.util.Checks;
import common.util.Const;
import common.util.SessionBeanBasket;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;

/**
* This class implements the SelectBean interface for a spec.
*/
public class SelectSpec
    extends        DropDownSelectBean
{
    public static final String  copyright = "Licensed Material - Property of Acme Software , 5724-I68. (C) Copyright Acme Software Ltd 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Software Ltd.";
    private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/selectBeans/SelectSpec.java#1 $";
    private static final String cvsTagName = "$Name:  $";

    public static final boolean bMASTER_SPEC = true;
    public static final boolean bREGULAR_SPEC = false;


    /**
     * When non-null, the "new" action adds a hidden spec_type input carrying this type's db value.
     */
    private SpecTypeEnum specType = null;
    /**
     * Suffix for the form prefix, and the session key used when no spec is passed in.
     */
    private String whichBean = null;
    /**
     * Spec whose id is the initial selection and whose wrapped spec doSelect replaces.
     */
    private SpecBean specBean = null;
    /**
     * Name of the one "(generated during feed)" spec allowed through; null disables the filter.
     */
    private String sGeneratedSpecToShow = null;

    /**
     * When set, these entries replace the database query entirely, and the feed filter is not
     * applied to them.
     */
    private HashMap m_specIdtoName = null;

    private boolean lkpIncluded = false;

    /**
     * One-way switch: once set, a lookup or primary current spec lists specs of both of those
     * types instead of only its own type.
     */
    public void setLkpIncluded() {
        this.lkpIncluded = true;
    }

    /**
     * Uses an empty whichBean and no spec type, so the display name falls back to the
     * specification type label.
     */
    public SelectSpec(AustinContext ctx, SpecBean spec) throws AustinException
    {
        this(ctx, spec, "", null);
    }

    public SelectSpec(AustinContext ctx, SpecBean spec, String whichBean)
    throws AustinException
    {
        this(ctx, spec, whichBean, null);
    }

    public SelectSpec(AustinContext ctx, SpecBean spec, String whichBean, SpecTypeEnum specType) 
    throws AustinException
    {
        // The display name defaults to whichBean, so an empty whichBean yields the specification
        // type label.
        this(ctx, spec, whichBean, specType, whichBean);
    }

    public SelectSpec(AustinContext ctx, SpecBean spec, String whichBean, SpecTypeEnum specType, String displayName)
    throws AustinException
    {
        // displayName must be non-null because equals is called on it. The NamedBean wraps the
        // spec argument as given, even when it is null.
        super(ctx, new NamedBean(spec, (displayName.equals("") ? AvailableBeanTypes.TYPE_SPECIFICATION : displayName), whichBean));
        this.specType = specType;
        this.specBean = spec;
        if (null == spec) {
            // Session fallback keyed by whichBean, so a later getCurrent has a spec to read its id
            // and type from.
            this.specBean = SessionBeanBasket.getSpec(ctx, whichBean);
        }
        this.whichBean = whichBean;
        // For example, whichBean "2" gives prefix "spec2", and an empty whichBean gives "spec".
        prefix = new StringBuffer().append("spec").append(this.whichBean).toString();
    }

    public void setSpecsToShow(HashMap hmSpecIdToName) {
        // getCurrent casts both keys and values to String, and the option order follows the
        // HashMap's iteration order.
        m_specIdtoName = hmSpecIdToName;
    }

    public void setFilter(String sGeneratedSpecToShow) {
        this.sGeneratedSpecToShow = sGeneratedSpecToShow;
    }

    public StringBuffer getCurrent(HttpServletRequest request) throws AustinException
    {
        // Needs a non-null specBean with a wrapped spec, because its id becomes the preselected
        // value.
        this.initialValue = Integer.toString(specBean.getBean().getId());
        // Without the modify-spec-map permission the control is rendered read-only.
        this.viewOnly = !ctx.getSecurityContext().hasAccess(ObjectActionInfo.Spec__modify_spec_map);
        fmSelect = new FormMapping(url, getSelectBeanString(), nextSequence, new String[]{"sel_spec_name" ,"sel_spec_id"} );
        // Edit opens the spec tree page and passes the selected id as specid.
        fmEdit = new FormMapping(Tools.getURL(ctx,ResourceList.PAGE_OBJ_SPEC_TREE),"edit", 1, new String[]{"","specid"});
        if (null == specType)
        {
            fmNew = new FormMapping(Tools.getURL(ctx,ResourceList.PAGE_OBJ_SPEC_TREE),"new", 1, null );
        }
        else
        {
            fmNew = new FormMapping(Tools.getURL(ctx,ResourceList.PAGE_OBJ_SPEC_TREE),"new_with_type", 1, null,
                                    new StringBuffer().append("<input type=hidden name=spec_type value='").append(specType.db).append("'>").toString());
        }

        String[][] res;
        ArrayList alTxts = new ArrayList();
        ArrayList alValues = new ArrayList();
        // Map mode takes each id/name pair straight from the map with no query or filtering.
        if (m_specIdtoName != null){
             Iterator it = m_specIdtoName.keySet().iterator();
             while (it.hasNext()){
                 String specId = (String)it.next();
                 String specName = (String)m_specIdtoName.get(specId);
                 alTxts.add(specName);
                 alValues.add(specId);
             }
        } else  {

            res = null;
            // res stays null unless both conditions hold, which sends control to the single-type
            // query below.
            if (this.lkpIncluded && ( specBean.getType().equals(SpecTypeEnum.LKP_SPEC_ENUM.db) || specBean.getType().equals(SpecTypeEnum.PRIMARY_SPEC_ENUM.db) )) {
             ArrayList tmp = new ArrayList();
             // Rows from the lookup query come first, then primary rows are appended, so lookup
             // specs precede primary specs in the list.
             res =  QueryExec.getSpecsByCompanyAndType(ctx, eff_comp_id, -2, SpecAttributeEnum.TYPE_ENUM.db, SpecTypeEnum.LKP_SPEC_ENUM.db);
             for (int i = 0; i < res.length; i++) {
                 tmp.add(res[i]);
             }
             res =  QueryExec.getSpecsByCompanyAndType(ctx, eff_comp_id, -2, SpecAttributeEnum.TYPE_ENUM.db, SpecTypeEnum.PRIMARY_SPEC_ENUM.db);
             for (int i = 0; i < res.length; i++) {
                 tmp.add(res[i]);
             }
            // Passing a typed empty array makes toArray return a String[][] that can be cast back
            // to res.
            res = (String[][]) tmp.toArray(Const.JAVA_LANG_STRING_EMPTY_ARRAY_2D);
            }
            if (res == null) {
             // Default path: only specs of the same type as the current spec.
             res = QueryExec.getSpecsByCompanyAndType(ctx, eff_comp_id, -2, SpecAttributeEnum.TYPE_ENUM.db, specBean.getType());
            }
            if ( 0 !=  res.length)
            {

                for (int i = 0; i < res.length; i++)
                {
                   //when a filter is set, hide the "generated during feed" specs other than sGeneratedSpecToShow
                   if ((sGeneratedSpecToShow == null || res[i][1].equals(sGeneratedSpecToShow))
                         || !res[i][1].endsWith(" (generated during feed)")) {
                       alTxts.add(res[i][1]);
                       alValues.add(res[i][0]);
                   }
                }
            }
        }
        // Copies the two lists into arrays of equal length, so text i and value i always describe
        // the same spec.
        selectTxts = new String[alTxts.size()];
        selectValues = new String[alValues.size()];
        for (int i = 0; i < selectTxts.length; i++) {
            selectTxts[i] = (String)alTxts.get(i);
            selectValues[i] = (String)alValues.get(i);
        }
        return super.getCurrent(request);
    }

    public StringBuffer getAfter()
    {
        // With a spec present, the trailing message names that spec. Otherwise the base class
        // supplies the trailing markup.
        if (null != specBean)
        {
            StringBuffer table = new StringBuffer("\n<table border=0><tr>\n");
            table.append(new StringBuffer().append("<td>").append(getAfterMsg(bean.getType(), specBean.getName())).append("</td>\n").toString());
            table.append("</tr></table>\n");
            return table;
        }
        else
            return super.getAfter();
    }


    public void doSelect(HttpServletRequest request)
    throws AustinException
    {
        // The submitted sel_spec_id is checked by Checks.checkSpecId before lookup, and only the
        // spec inside specBean is replaced, not the bean itself.
        specBean.setBean(ctx.getCatalogMgr().getSpecById(Checks.checkSpecId(request.getParameter("sel_spec_id"))));
    }
}
