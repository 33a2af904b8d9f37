package common.selectBeans;

import common.austinBeans.UniqueBean;
import common.austinBeans.UniqueObjectVersionBean;
import common.context.AustinContext;
import common.enum_.gen.SessionBeanEnum;
import common.error.AustinException;
import common.gendb.GenCtgVerVersion;
import common.util.SessionBeanBasket;
import common.util.StringUtils;

import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;

/**
 * Drop-down of the stored versions of one object. In doSelect, the chosen version id reloads the
 * object held by the UniqueBean.
 */
public class SelectUniqueObjectVersion extends DropDownSelectBean {
    public final static String copyright = "Licensed Material - Property of Examplesoft " +
        ", 5724-I68. (C) Copyright Examplesoft Inc. 2000, 2004 - All Rights Reserved. " +
        "US Government Users Restricted Rights - Use, duplication or disclosure " +
        "restricted by GSA ADP Schedule Contract with Examplesoft Inc.";
    private final static String cvsHeader =
        "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/selectBeans/SelectUniqueObjectVersion.java#1 $";
    private final static String cvsTagName =
        "$Name$";

    private UniqueBean uniqueBean = null;
    private UniqueObjectVersionBean avoidThisOne = null;
    boolean showLatest = true;

    /**
     * Sets up the selection menu to choose a version of the
     * UniqueBean passed in, to the default version.
     * @param ctx AustinContext
     * @param uniqueBean UniqueBean
     * @throws AustinException
     */
    public SelectUniqueObjectVersion(AustinContext ctx, UniqueBean uniqueBean) throws AustinException {
        // The starting version is the one kept in the session basket.
        this(ctx, uniqueBean, SessionBeanBasket.getUniqueObjectVersion(ctx));
    }

    /**
     * Sets up the selection menu to choose a version of the
     * UniqueBean passed in, to the default version.
     * @param ctx AustinContext
     * @param uniqueBean UniqueBean
     * @param showLatest boolean
     * @throws AustinException
     */
    public SelectUniqueObjectVersion(AustinContext ctx, UniqueBean uniqueBean, boolean showLatest) throws AustinException {
        // showLatest is set after the delegating call because this(...) has to be the first
        // statement.
        this(ctx, uniqueBean, SessionBeanBasket.getUniqueObjectVersion(ctx));
        this.showLatest = showLatest;
    }

    /**
     * Sets up the selection menu to choose a version of the
     * UniqueBean passed in, to the UniqueObjectVersionBean passed in.
     * @param ctx AustinContext
     * @param uniqueBean UniqueBean
     * @param ver UniqueObjectVersionBean
     * @throws AustinException
     */
    public SelectUniqueObjectVersion(AustinContext ctx, UniqueBean uniqueBean, UniqueObjectVersionBean ver) throws AustinException {
        super(ctx, ver);
        this.uniqueBean = uniqueBean;
        // The prefix includes the version bean's which string, so beans built from version beans
        // with different which strings get different prefixes.
        prefix = new StringBuffer().append("version").append(ver.getWhichString()).toString();
    }

    /**
     * Sets up the selection menu to choose a version of the
     * UniqueBean passed in, to the UniqueObjectVersionBean passed
     * in, but only showing versions less than the
     * UniqueObjectVersionBean avoidThisOne's version number.
     * @param ctx AustinContext
     * @param uniqueBean UniqueBean
     * @param ver UniqueObjectVersionBean
     * @throws AustinException
     */
    public SelectUniqueObjectVersion(AustinContext ctx, UniqueBean uniqueBean, UniqueObjectVersionBean ver, UniqueObjectVersionBean avoidThisOne) throws AustinException {
        super(ctx, ver);
        this.uniqueBean = uniqueBean;
        this.avoidThisOne = avoidThisOne;
        prefix = new StringBuffer().append("version").append(ver.getWhichString()).toString();
    }

    public StringBuffer getCurrent(HttpServletRequest request) throws AustinException {
        this.fmSelect = new FormMapping(this.url,
                getSelectBeanString(),
                this.nextSequence,
                new String[] { "ver_name", "ver_id" });
        this.fmEdit = null;
        this.fmView = null;
        this.fmNew = null;
        this.viewOnly = false;
        this.sort = false;
        ArrayList res = this.ctx.getCatalogMgr().getVersionSummaryForObject( this.uniqueBean.getBean());
        // Keeps only versions whose id is strictly lower than avoidThisOne's id. Example: avoid id
        // 5 with versions 3, 5 and 7 leaves only 3.
        if (this.avoidThisOne != null) {
            ArrayList tmpRes = res;
            res = new ArrayList();
            for (int i = 0; i < tmpRes.size(); i++) {
                GenCtgVerVersion tmp = (GenCtgVerVersion)tmpRes.get(i);
                if (this.avoidThisOne.getId() > tmp.getId()) {
                    res.add( tmpRes.get(i));
                }

            }

        }
        
        
        // On an empty list, selectTxts and selectValues are left as they were.
        if (0 != res.size()) {
            int j;
            // When showLatest is false, the first entry of res is skipped. With 4 versions, the
            // menu gets 3 entries taken from res[1] to res[3].
            if (showLatest) {
                j = 0;
                this.selectTxts = new String[res.size()];
                this.selectValues = new String[res.size()];
            } else {
                j = 1;
                this.selectTxts = new String[res.size()-1];
                this.selectValues = new String[res.size()-1];
            }
            
            for (int i=0; i < this.selectTxts.length; i++, j++ ) {
                GenCtgVerVersion genObj = (GenCtgVerVersion)res.get(j);
                // The first entry shown gets the name only. Every later entry adds " on " and the
                // date, formatted the way the user chose.
                this.selectTxts[i] = genObj.getName() + (i == 0 ? "" : " on " + (this.ctx.getDateContext().formatDateAsUserSpecified( genObj.getDate(), true)));
                // Option values are version ids as decimal strings, read back as ver_id in
                // doSelect.
                this.selectValues[i] = Integer.toString(genObj.getId());
            }
        }
        
        return super.getCurrent(request);
    }

    public void doSelect(HttpServletRequest request) throws AustinException {
        setRequest(request);
        // The second arguments are the defaults passed to checkInt and checkString.
        int ver_id = StringUtils.checkInt(request.getParameter("ver_id"), 999999999);
        String ver_name = StringUtils.checkString(request.getParameter("ver_name"),"-1");
        ((UniqueObjectVersionBean) this.bean).setName(ver_name);
        ((UniqueObjectVersionBean) this.bean).setId(ver_id);
        // Only the catalog tree, spec and catalog types are reloaded at the chosen version. The
        // type is read again before each check, and any other type keeps its current bean.
        if( this.uniqueBean.getBean().getType().equals(SessionBeanEnum.CATTREE_ENUM.db) ) {
            this.uniqueBean.setBean(this.ctx.getCatalogMgr().getCategoryTreeByIdVersion(
                    this.uniqueBean.getBean().getId(), ver_id));
        }
        if( this.uniqueBean.getBean().getType().equals(SessionBeanEnum.SPEC_ENUM.db) ) {
            this.uniqueBean.setBean(this.ctx.getCatalogMgr().getSpecByIdVersion(
                    this.uniqueBean.getBean().getId(), ver_id));
        }
        if( this.uniqueBean.getBean().getType().equals(SessionBeanEnum.CTG_ENUM.db)) {
            this.uniqueBean.setBean(this.ctx.getCatalogMgr().getCatalogByIdVersion(
                    this.uniqueBean.getBean().getId(), ver_id));
        }
    }

    /**
     * This select bean has to be sequenced.
     */
    public boolean hasToBeSequenced() {
        return(true);
    }
}
