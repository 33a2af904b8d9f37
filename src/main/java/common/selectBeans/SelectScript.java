package common.selectBeans;

import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.docstore.interfaces.IDoc;

import common.austinBeans.ScriptBean;
import common.context.AustinContext;
import common.enum_.gen.DirectoriesEnum;
import common.enum_.gen.DocAttrsEnum;
import common.enum_.gen.ScriptTypeEnum;
import common.error.Assertion;
import common.error.AustinException;
import common.locale.ResourceList;
import common.menu.Tools;
import common.security.ObjectActionInfo;
import common.util.Const;
import common.util.StringUtils;

import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;

/**
 *  A drop down select list bean for selecting a Script
 *
 * @see     ScriptBean
 */
 public class SelectScript extends DropDownSelectBean
 {
    public static final String copyright =
        "Licensed Material - Property of IBM , 5724-I68. " +
        "(C) Copyright IBM Corp. 2000, 2004 - " +
        "All Rights Reserved. US Government Users Restricted Rights " +
        "- Use, duplication or disclosure restricted by GSA ADP " +
        "Schedule Contract with IBM Corp.";

    private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/selectBeans/SelectScript.java#1 $";
    private static final String cvsTagName = "$Name$";

    // Constants to determine how many buttons will be displayed around the drop down
    public static final int B_NO_BUTTONS = 0;
    public static final int B_EXTRA_BUTTONS = 1;
    public static final int B_EXTRA_BUTTONS_PLUS_SKIP = 2;

    public static final String SCRIPT_TYPE= "script_type";
    public static final String NEW = "new_script";

    public static int getEditSequence(int nScriptType)
        throws AustinException
    {
        int iEditSequence = 0;

        // Maps a numeric script type to the edit page sequence, 6 for one group and 5 for the
        // other. Any other value is reported through Assertion.fellThroughSwitch, and 0 is
        // returned if that does not throw.
        switch (nScriptType)
        {
            case ScriptTypeEnum.CTG_IMPORT :
            case ScriptTypeEnum.CTG_EXPORT :
            case ScriptTypeEnum.CTG_DIFF_EXPORT :
            case ScriptTypeEnum.CATALOG :
            case ScriptTypeEnum.CATEGORY_TREE :
            case ScriptTypeEnum.ENTRY_PREVIEW :
            case ScriptTypeEnum.ENTRY_BUILD :
            case ScriptTypeEnum.ENTRY_MACRO :
            case ScriptTypeEnum.PO_IMPORT :
            case ScriptTypeEnum.IMG_EXPORT :
            case ScriptTypeEnum.IMG_DIFF_EXPORT :
            case ScriptTypeEnum.AGGREGATE_UPDATE :
            case ScriptTypeEnum.CTLG_CTLG_EXPORT :
            {
                iEditSequence = 6;
                break;
            }
            case ScriptTypeEnum.CATALOG_PREVIEW :
            case ScriptTypeEnum.PO_EXPORT :
            case ScriptTypeEnum.PO_STATUS_UPDATE_IMPORT :
            case ScriptTypeEnum.CTR_IMPORT :
            case ScriptTypeEnum.LKP_IMPORT :
            case ScriptTypeEnum.DISTRIBUTION :
            case ScriptTypeEnum.REPORT :
            case ScriptTypeEnum.WBS :
            case ScriptTypeEnum.TRIGGER :
            case ScriptTypeEnum.SECURE_TRIGGER :
            case ScriptTypeEnum.WORKFLOW_STEP :
            case ScriptTypeEnum.QMSG_PROCESSOR :
            case ScriptTypeEnum.TRIGO_APP :
            {
                iEditSequence = 5;
                break;
            }
            default:
            {
                Assertion.fellThroughSwitch(nScriptType);
            }
        }

        return iEditSequence;
    }

    /**
     * Method to get the edit sequence for the ScriptBean
     *
     * @return - int containing the edit sequence page id
     */
    public static int getEditSequence(ScriptBean scriptBean)
        throws AustinException
    {
        return getEditSequence(scriptBean.getScriptType());
    }

    /**
     * Method to get the add/new sequence for the Scripts
     *
     * @return - int containing the add sequence page id
     */
    public static int getNewSequence(int nScriptType)
    {
        // Script type DISTRIBUTION opens the new-script page at sequence 3, and every other type opens it at
        // 4.
        if (nScriptType == ScriptTypeEnum.DISTRIBUTION)
        {
            return 3;
        }
        else
        {
            return 4; 
        }
    } 

    // Class members
    protected String[] m_asAttrNames = null;
    protected String[] m_asAttrValues = null;
    protected boolean[] m_abEqual = null;
    protected int bExtraButtons = B_NO_BUTTONS;
    protected int nEditSequence;
    private boolean _isAggregateUpdate = false;
    private String _ctgName;
    private String _specId;

    /**
     * Gets the ScriptBean.
     *
     * @return ScriptBean in use for this Select Object.
     */
    public ScriptBean getBean()
    {
        return (ScriptBean) this.bean;
    }

    /**
     * Constructor.
     *
     * @param ctx the AustinContext
     * @param scriptBean the script bean to set
     * @param bExtraButtons used to turn on additional buttons
     *
     * @throws common.error.AustinException
     */
    public SelectScript(AustinContext ctx, ScriptBean scriptBean, int bExtraButtons)
            throws AustinException
    {
        super(ctx, scriptBean);
        this.nEditSequence = getEditSequence(scriptBean);
        this.bExtraButtons = bExtraButtons;
        // The prefix is the database name indexed by script type, so a type outside the range of
        // getDbNames throws ArrayIndexOutOfBoundsException.
        prefix = ScriptTypeEnum.getDbNames()[scriptBean.getScriptType()];
    }
    
    /**
     * Returns the ID of the catalog given by the catalog name set
     * for aggregate update mode.
     * 
     * @return ID of catalog, or -1 if there is no such catalog
     * @throws AustinException
     */
    private int getCatalogId() throws AustinException
    {
    	// With the single-argument setAggregateUpdateMode the catalog name stays null, and the
    	// result then depends on how getCatalogByName handles a null name.
    	ICatalog ctg = ctx.getCatalogMgr().getCatalogByName(_ctgName);
        if (null != ctg)
        	return ctg.getId();
        else
            return -1;
    }
    
    /**
     * Sets the Aggregate Update Mode
     * @param ctgName catalog Name
     * @param specId spec Id
     */
    public void setAggregateUpdateMode(String ctgName, String specId)
    {
    	this._isAggregateUpdate = true;
    	this._ctgName = ctgName;
        this._specId = specId;
    }
    
    /**
     * Unlike the two-argument form, this leaves the catalog name unchanged, so the listing and the
     * temporary script name use whatever name was set before, which may be null.
     */
    public void setAggregateUpdateMode(String specId)
    {
    	this._isAggregateUpdate = true;
        this._specId = specId;
    }
    
    public void setExtraButtons(int bExtraButtons)
    {
    	this.bExtraButtons = bExtraButtons;
    }
    
    public String getSpecId()
    {
        return this._specId;
    }

    /**
     * Method to filter the Collection SelectBean by Attribute Values
     *
     * @param asAttrNames - String[] containing the names of the attributes
     * @param asAttrValues - String[] containing the values of the attributes
     * @param abEqual - boolean[] containing true at the indices in the
     *                  attribute name and value arrays where you want the
     *                  Attribute to be Equal to the value you supply
     *                  False at the indices where the attribute needs to
     *                  be contained in the Value String.
     *
     * NOTE: All Attributes are treated as text attributes in this method
     */
    public void filterByAttributes(String[] asAttrNames, String[] asAttrValues, boolean[] abEqual)
    {
        m_asAttrNames = asAttrNames;
        m_asAttrValues = asAttrValues;
        m_abEqual = abEqual;
    }

    /**
     * Method to filter the Collection SelectBean by Attribute Values
     *
     * @param asAttrNames - String[] containing the names of the attributes
     * @param asAttrValues - String[] containing the values of the attributes
     *
     * NOTE: All Attributes are treated as text attributes in this method
     */
    public void filterByAttributes(String[] asAttrNames, String[] asAttrValues)
    {
        // Passing null for abEqual leaves the equality rule to getScriptWithAttributes.
        this.filterByAttributes(asAttrNames, asAttrValues, null);
    }

    /**
     * Creates the list of scripts to display. In aggregate update mode
     * only the aggregate update scripts of the catalog are listed, with
     * a temporary script first, which is created if it does not exist yet.
     *
     * @return A <code>StringBuffer</code> that contains a drop down select
     *			box or a message saying to add something.
     * @throws  AustinException
     */
    public StringBuffer getCurrent(HttpServletRequest request)
            throws AustinException
    {
        // set up the initial value
        this.initialValue = StringUtils.checkString(this.getBean().getName(), "");
    	// Users without the create and modify permission get a view-only dropdown.
    	this.viewOnly = !ctx.getSecurityContext().hasAccess(ObjectActionInfo.Script__create_modify_scripts); 

        // set up the FormMapping for getting the selected value. This
        // form is mapped back to here to use another bean
        this.fmSelect = new FormMapping(url, getSelectBeanString(), nextSequence, new String[] {"", "sel_script_name"});

        if (this.bExtraButtons != B_NO_BUTTONS)
        {
        	// The edit and new forms both carry the script type, and in aggregate update mode also
        	// the catalog ID, which is -1 if the catalog cannot be found.
        	String sJSEdit=
        	    "<input type=hidden name=" + SCRIPT_TYPE + " value='" + getBean().getScriptType()+ "'>"+
        	    (_isAggregateUpdate?"<input type=hidden name=ctg_id value="+ getCatalogId() +">":"");
        	String sJSNew=
        	    "<input type=hidden name="+ SCRIPT_TYPE + " value='" + getBean().getScriptType() + "'>"+
        	    (_isAggregateUpdate?"<input type=hidden name=ctg_id value="+ getCatalogId() +">":"");
            this.fmView = new FormMapping(Tools.getURL(ctx, ResourceList.PAGE_OBJ_EDIT_SCRIPT),
                    "edit", this.nEditSequence, new String[] {"", "sel_script_name"},sJSEdit);
            this.fmEdit = new FormMapping(Tools.getURL(ctx, ResourceList.PAGE_OBJ_EDIT_SCRIPT),
                    "edit", this.nEditSequence, new String[] {"", "sel_script_name"},sJSEdit);
            this.fmNew = new FormMapping(Tools.getURL(ctx, ResourceList.PAGE_OBJ_EDIT_SCRIPT),
                    "new", getNewSequence(getBean().getScriptType()), null,sJSNew);
        }

        if (this.bExtraButtons == B_EXTRA_BUTTONS_PLUS_SKIP)
        {
            // Skip submits back to this bean with the name "-1", which getAfter treats as no
            // script chosen.
            this.fmSkip = new FormMapping(url, getSelectBeanString(), nextSequence, null,
                    "<input type=hidden name=sel_script_name value='-1'>");
        }

        // in aggregate update mode only the catalog's aggregate update scripts are listed
        String[] asPaths = this.getScriptsList();
        ArrayList al = new ArrayList();
        // One temporary script is kept for each catalog, identified by this name. Entries starting
        // with "TEMP_SCRIPT" are left out of the list below, and the temporary entry is added
        // first instead.
        String tempName = "TEMP_SCRIPT ("+ this._ctgName + ")";
        if (_isAggregateUpdate)
        {
            // filter aggregate update scripts only
        	ICatalog ctg = ctx.getCatalogMgr().getCatalogByName(_ctgName);
            String[] values = null;
            String[] paths = ctx.getDocStoreMgr().getSubTree(DirectoriesEnum.AGGREGATE_UPDATE_SCRIPTS_DIR_ENUM.str);
            ArrayList names = new ArrayList();
            if (null != paths && paths.length != 0)
            {
            	for (int i=0;i<paths.length;i++)
                {
            		IDoc document = ctx.getDocStoreMgr().get(paths[i], true);
            		String attrValue = document.getAttribute(DocAttrsEnum.CATALOG_ID_ENUM.db);
                    if (null != attrValue)
                    {
                    	int ctgId = Integer.parseInt(attrValue);
                        if (null != ctg && ctgId == ctg.getId())
                        {
                        	String value =StringUtils.getNameFromPath(paths[i]);
                            names.add(value);
                        }
                    }
                }
            }
            // In aggregate update mode the filtered list replaces the general list. It then holds
            // bare names, which getNameFromPath handles again in the loop below.
            asPaths = (String[])names.toArray(Const.JAVA_LANG_STRING_EMPTY_ARRAY);
            al.add(tempName);
        }
            
        boolean foundTemp = false;
        if (null != asPaths   &&
            0    != asPaths.length)
        {
            for (int i = 0; i < asPaths.length; i++)
            {
                String value = StringUtils.getNameFromPath(asPaths[i]);
                if (!value.startsWith("TEMP_SCRIPT"))
                {
                    al.add(value);
                }
                else
                {
                    foundTemp = true;
                }
            }
        }
        if (this._isAggregateUpdate)
        {
        	ICatalog ctg = ctx.getCatalogMgr().getCatalogByName(_ctgName);
            // The temporary script is created as type AGGREGATE_UPDATE with empty content only when it is
            // missing from the listing. Since it is already added to the displayed list, it can be
            // selected on the first render.
            if (!foundTemp && null != ctg)
            {
            	  ScriptBean bean = new ScriptBean(ctx, ScriptTypeEnum.AGGREGATE_UPDATE);
                  bean.setCatalogId(ctg.getId());
                  bean.setName(tempName);
                  bean.setContent("");
                  bean.toDB(ctx);
            }
        }
        String[] asDisplayNames = new String[al.size()];
        String[] asNames = new String[al.size()];
        // Display text and value are the same name for each entry.
        for (int i=0; i < asNames.length; i++)
        {
            asNames[i] = (String)al.get(i);
            asDisplayNames[i] = (String)al.get(i);
        }
        this.selectTxts = asDisplayNames;
        this.selectValues = asNames;
        return super.getCurrent(request);
    }

    public String[] getScriptsList()
    	throws AustinException
    {
    	String[] asPaths;
        if (null != m_asAttrNames &&
            null != m_asAttrValues)
        {
        	asPaths = this.getBean().getScriptWithAttributes(
                    this.ctx, m_asAttrNames, m_asAttrValues, m_abEqual);
        }
        else
        {
        	asPaths = this.getBean().getScriptPaths(this.ctx);
        }
        return asPaths;
    }

    /**
     * Implementation of doSelect which simply sets the script
     * name from the selected name.
     *
     * @param request specifies the AustinRequest
     *
     * @throws common.error.AustinException
     */
    public void doSelect(HttpServletRequest request) throws AustinException
    {
        setRequest(request);
        String sName= StringUtils.checkString(
            request.getParameter("sel_script_name"), "");
        this.getBean().setName(sName);
        // The bean is reloaded by the submitted name. An absent parameter becomes the empty name.
        this.getBean().fromDb(this.ctx);
    }

    /**
     * Method to return an appropriate after message.
     *
     * @return A <code>StringBuffer</code> that contains the
     *			after message for the type of Script selected.
     */
    public StringBuffer getAfter()
    {
        // The marker "-1" from Skip produces the after message with no script name.
        if ("-1".equals(this.getBean().getName()))
        {
            return new StringBuffer(this.getAfterMsg(bean.getType(), null));
        }
        else
        {
            return new StringBuffer(this.getAfterMsg(bean.getType(), bean.getName()));
        }
    }
}
