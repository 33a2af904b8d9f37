/*
 * Drives one request of the script editor page. It reads the script type and access mode from the
 * request, loads or resets the script bean, builds a sequence of selection widgets, saves when
 * those widgets are complete and the user may edit, then renders the form and its buttons.
 * display() is the entry point and fixes the order: setupScriptInfo, transaction start, load,
 * buildSelectBeans, saveScript, _display. The script bean, the container type bean and the catalog
 * or category tree beans are fetched from SessionBeanBasket and shared between the load, build and
 * save steps. The classification flags set by setupScriptInfo decide which container selector is
 * shown and which ids are written on save.
 */
package common.jspTools;

import common.austinBeans.CatalogBean;
import common.austinBeans.CategoryTreeBean;
import common.austinBeans.ContainerTypeBean;
import common.austinBeans.ScriptBean;
import common.austinBeans.ScriptTypeBean;
import common.context.AustinContext;
import common.enum_.gen.ContainerTypeEnum;
import common.enum_.gen.ScriptTypeEnum;
import common.error.AustinException;
import common.locale.ResourceList;
import common.menu.Tools;
import common.security.ObjectActionInfo;
import common.selectBeans.BackLink;
import common.selectBeans.ISelectBean;
import common.selectBeans.SelectBeanManager;
import common.selectBeans.SelectCategoryTree;
import common.selectBeans.SelectContainerType;
import common.selectBeans.SelectCtg;
import common.selectBeans.SelectScript;
import common.selectBeans.SelectScriptContent;
import common.selectBeans.SelectScriptInputSpecName;
import common.selectBeans.SelectScriptJspLike;
import common.selectBeans.SelectScriptMarketplace;
import common.selectBeans.SelectScriptName;
import common.selectBeans.SelectScriptSpecName;
import common.util.ButtonList;
import common.util.SessionBeanBasket;
import common.util.StringUtils;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspWriter;

/**
 * Used to view/add jsp like scripts and their content.
 */
 
public class EditScriptHelper {
  public static final String copyright = "Licensed Material - Property of Acme Software , 5724-I68. (C) Copyright Acme Software 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Software.";
 
  private AustinContext m_ctx;
  private HttpServletRequest m_request;
	/**
	 * Numeric script type id parsed in setupScriptInfo and compared with ScriptTypeEnum constants
	 * throughout.
	 */
	private int m_scriptType;
  private ScriptBean m_scriptBean;
	/**
	 * At most one of these five flags becomes true on a fresh helper, chosen by the switch in
	 * setupScriptInfo; a type not listed there leaves all of them false.
	 */
	private boolean m_isEntryScript = false;
	private boolean m_isImportExportScript = false;
	private boolean m_isPOScript = false;
  private boolean m_isCatalogScript = false;
	private boolean m_isCategoryTreeScript = false;
  /**
   * Filled lazily by getCatalogBean and getCategoryTreeBean, so loading and saving in one request
   * use the same bean instance.
   */
  private CatalogBean m_catalogBean = null;
  private CategoryTreeBean m_categoryTreeBean = null;
	private JspWriter m_out;
	/**
	 * Passed through to SelectBeanManager, its render call and the scroller.
	 */
	private int m_subMenu;
	/**
	 * Created in display and used by _display for the back button, so _display must run after
	 * display has set it.
	 */
	private BackLink m_backLink;
	
  /**
   * Only stores its arguments; nothing is looked up until display is called.
   */
  public EditScriptHelper(AustinContext ctx, HttpServletRequest request, JspWriter out, int subMenu) throws AustinException {
    m_ctx = ctx;
    m_request = request;
		m_out = out;
		m_subMenu = subMenu;
  }

  /**
   * setupScriptInfo must run first because m_scriptBean and m_scriptType are unset until then.
   */
  public void display() throws AustinException, IOException {
		setupScriptInfo();

    // Get a DB connection.
    m_ctx.getDBContext().useTransaction();
    
    // Next see if we have an existing script or if we are creating a new one. 
    m_backLink= new BackLink(m_request);
    // The fallback "new" given to checkString decides the mode when doit is absent; any value
    // other than new, edit or view skips loading and leaves the sequence as the manager set it.
    String doit = StringUtils.checkString(m_request.getParameter("doit"), "new");
    
    if ("new".equals(doit)) {
      // access mode NEW: new script
      m_scriptBean.init(m_scriptType, ScriptBean.NEW);
      // A blank name makes _display show the generic new-script title.
      m_scriptBean.setName("");
    } else if ("edit".equals(doit) || "view".equals(doit)) { 
      // access mode EDIT: existing script
      m_scriptBean.init(m_scriptType, ScriptBean.EDIT);
      // script_name takes precedence, and sel_script_name is only the fallback.
      String name = m_request.getParameter("script_name");
      if (name == null) {
        name = m_request.getParameter("sel_script_name");
      }
            
      m_scriptBean.setName(name);
      m_scriptBean.fromDb(m_ctx);

			//Validate non-NULL ctg_id.
			String catalogId = m_request.getParameter("ctg_id");
			// Only names starting with TEMP take the ctg_id parameter, overriding the catalog id
			// just loaded from the database; Integer.parseInt throws NumberFormatException on
			// non-numeric text.
			if (name.startsWith("TEMP") && catalogId != null) {
				m_scriptBean.setCatalogId(Integer.parseInt(catalogId));
			}

      if (m_isEntryScript) {
        ContainerTypeEnum containerType = m_scriptBean.getContainerType();
        int containerId = m_scriptBean.getContainerId();

        // container id -1 means unknown, -2 means all containers;
        // container type CATEGORY_TREE is a category tree, CATALOG is a catalog
        if ((containerType != null) && (containerId != -1) && (containerId != -2)) {
          if (containerType.num == ContainerTypeEnum.CATEGORY_TREE) {
            getCategoryTreeBean().setBean(m_ctx.getCatalogMgr().getCategoryTreeById(containerId));
          } else if (containerType.num == ContainerTypeEnum.CATALOG) {
            getCatalogBean().setBean(m_ctx.getCatalogMgr().getCatalogById(containerId));
          }
        } 
				else if (containerId == -2) {
					if (containerType.num == ContainerTypeEnum.CATEGORY_TREE) {
						getCategoryTreeBean().setAllCategoryTrees(true);
					}
					else if (containerType.num == ContainerTypeEnum.CATALOG) {
						getCatalogBean().setAllCatalogs(true);
					}
				}
				else {
          // For an unknown id (-1) or a missing container type, the session container selections
          // are cleared.
          SessionBeanBasket.clearContainerInfo(m_ctx);
        }

        // Stores the loaded container type in the bean that saveScript later reads back from
        // SessionBeanBasket.
        ContainerTypeBean containerTypeBean = SessionBeanBasket.getContainerTypeBean(m_ctx);
        containerTypeBean.setBean(containerType);
      } 
			else if (scriptHasCategoryTree()) {
        int categoryTreeId = m_scriptBean.getCategoryTreeId(); 
				// Category tree and catalog scripts use the same -2 convention for the all choice.
				if (categoryTreeId != -2) {
	        getCategoryTreeBean().setBean(m_ctx.getCatalogMgr().getCategoryTreeById(categoryTreeId));
				}
				else {
					getCategoryTreeBean().setAllCategoryTrees(true);
				}
      }
			else if (scriptHasCatalogId()) {
        int scriptCatalogId = m_scriptBean.getCatalogId();
				if (scriptCatalogId != -2) {
					getCatalogBean().setBean(m_ctx.getCatalogMgr().getCatalogById(scriptCatalogId));
				} 
				else {
					getCatalogBean().setAllCatalogs(true);
				}
			}
    }
    
    SelectBeanManager selectBeanManager = buildSelectBeans(m_subMenu, doit);
    
    // Edit and view put the sequence at the last bean so every widget shows together; new starts
    // at the first step.
    if ("edit".equals(doit) || "view".equals(doit)) {
      // no paging, all on one page 
      selectBeanManager.setSequence(selectBeanManager.getBeanCount());
    } else if("new".equals(doit)) {
      selectBeanManager.setSequence(1);
    }
    
    // Saving runs before rendering, so the result message prints above the form and a failed save
    // can move the sequence before it is drawn.
    saveScript(selectBeanManager, doit);
    _display(selectBeanManager, doit);
  }

  private void saveScript(SelectBeanManager selectBeanManager, String doit) throws AustinException, IOException {
    // The same check is repeated in _display to decide whether the commit button appears.
    boolean canEdit = canEdit(doit);
    
    //This is write operation and thus is a place for security check
    if (selectBeanManager.isComplete() && canEdit)  {
      if (m_isEntryScript) {
        ContainerTypeBean containerTypeBean = SessionBeanBasket.getContainerTypeBean(m_ctx);
        // The enum's num is the integer id compared against the ContainerTypeEnum constants below.
        int containerType = containerTypeBean.getBean().num;
        m_scriptBean.setContainerType(containerType);
        int containerId = -1;
        // Only CATALOG and CATEGORY_TREE are valid here; anything else aborts the save
        // with an exception.
        if (containerType == ContainerTypeEnum.CATEGORY_TREE) {
          containerId = getCategoryTreeBean().getBeanId(); 
        } else if (containerType == ContainerTypeEnum.CATALOG) {
          containerId = getCatalogBean().getBeanId(); 
        } else {
          throw new AustinException("Illegal container type: " + containerType);
        }
      
        m_scriptBean.setContainerId(containerId);
      } else if (scriptHasCategoryTree()) {
				// In edit mode a stored -2 (all trees) is kept; a new script, or one bound to a
				// single tree, takes the tree currently selected. Example: editing with stored -2
				// leaves -2, while editing with stored 7 writes whichever tree is now selected.
				boolean bNew = m_scriptBean.getAccessMode() == ScriptBean.NEW;
				if (bNew || m_scriptBean.getCategoryTreeId() != -2) {
					m_scriptBean.setCategoryTreeId(getCategoryTreeBean().getBeanId());
				}
      } else if (scriptHasCatalogId()) {
				boolean bNew = m_scriptBean.getAccessMode() == ScriptBean.NEW;
				// Catalogs follow the same rule as category trees above.
				if (bNew || m_scriptBean.getCatalogId() != -2) {
					m_scriptBean.setCatalogId(getCatalogBean().getBeanId());
				}
      }
			
			// Export between catalogs also records the source and destination catalogs held in the
			// session under those two keys.
			if (m_scriptType == ScriptTypeEnum.CTLG_CTLG_EXPORT_ENUM.num) {
				CatalogBean sourceCtgBean = SessionBeanBasket.getCtg(m_ctx, "source");
				CatalogBean destinationCtgBean = SessionBeanBasket.getCtg(m_ctx, "destination");

				m_scriptBean.setSourceCatalogId(sourceCtgBean.getBeanId());
				m_scriptBean.setDestinationCatalogId(destinationCtgBean.getBeanId());
			}

      try {                        
        // Commit happens only after toDB succeeds; an AustinException from either call rolls back
        // the transaction opened in display.
        m_scriptBean.toDB(m_ctx);
        m_ctx.getDBContext().commit();
				//Reload the left navigation frame.
				if (m_scriptType == ScriptTypeEnum.TRIGO_APP_ENUM.num) {
					m_out.println("<script>");
					m_out.println("parent.document.all.leftframe.src=\"" + Tools.getURL(m_ctx, ResourceList.PAGE_OBJ_CTG_LEFT_NAV_PANE) + "\";");
					m_out.println("</script>");
				}
        
        m_out.println(UtilBean.showResult(m_ctx, m_ctx.getMessage(ResourceList.CATALOG_INFO_SCRIPT_SAVED_SUCCESSFULLY).toString()));
      }  catch (AustinException e) {
        m_out.println(UtilBean.showError(m_ctx, m_ctx.getMessage(ResourceList.GENERAL_INFO_EXCEPTION_OCCURED).toString()));
        // Moves to the last step so the whole form is redisplayed with the user's input after the
        // failure.
        selectBeanManager.setSequence(selectBeanManager.getBeanCount());
        m_ctx.getDBContext().rollback();
      }
    }
  }

	/**
	 * Requires the create/modify scripts permission, and view mode refuses editing even when that
	 * permission is held.
	 */
	private boolean canEdit(String doit) {
		boolean canEdit = m_ctx.getSecurityContext().hasAccess(ObjectActionInfo.Script__create_modify_scripts);
		if (doit.equals("view")) {
			canEdit = false;
		}

		return canEdit;
	}

  /**
   * True only for category tree scripts.
   */
  private boolean scriptHasCategoryTree() {
    return m_scriptBean.getScriptType() == ScriptTypeEnum.CATEGORY_TREE_ENUM.num;
  }

  /**
   * Covers the same four types that set m_isCatalogScript.
   */
  private boolean scriptHasCatalogId() {
    return m_scriptType == ScriptTypeEnum.CATALOG_ENUM.num ||
					 m_scriptType == ScriptTypeEnum.CATALOG_PREVIEW_ENUM.num ||
					 m_scriptType == ScriptTypeEnum.CTLG_CTLG_EXPORT_ENUM.num ||
					 m_scriptType == ScriptTypeEnum.AGGREGATE_UPDATE_ENUM.num;
  }

	private void setupScriptInfo() throws AustinException {
    ScriptTypeBean scriptTypeBean = SessionBeanBasket.getScriptTypeBean(m_ctx);
    
    // A script_type parameter replaces the type held in the session bean; without it the previous
    // type stays in force.
    String newScriptType = m_request.getParameter("script_type");
    if (newScriptType != null) {
      scriptTypeBean.setType(newScriptType);
    }

    // The stored type must be numeric text, or Integer.parseInt throws NumberFormatException.
    m_scriptType = Integer.parseInt(scriptTypeBean.getType());
    m_scriptBean = SessionBeanBasket.getScriptBean(m_ctx, m_scriptType);

		// Classify the script type by its numeric id.
		switch (m_scriptType) {
			case ScriptTypeEnum.CTG_IMPORT:
			case ScriptTypeEnum.CTG_EXPORT:
			case ScriptTypeEnum.CTG_DIFF_EXPORT:
			case ScriptTypeEnum.IMG_EXPORT:
			case ScriptTypeEnum.IMG_DIFF_EXPORT: {
				m_isImportExportScript = true;
			}
			break;

			case ScriptTypeEnum.CATALOG: 
			case ScriptTypeEnum.CATALOG_PREVIEW: 
			case ScriptTypeEnum.AGGREGATE_UPDATE:
			case ScriptTypeEnum.CTLG_CTLG_EXPORT: {
				m_isCatalogScript = true;
			}
			break;
			
			case ScriptTypeEnum.CATEGORY_TREE: {
				m_isCategoryTreeScript = true;
			}
			break;

			case ScriptTypeEnum.ENTRY_PREVIEW:
			case ScriptTypeEnum.ENTRY_BUILD:
			case ScriptTypeEnum.ENTRY_MACRO: {
				m_isEntryScript = true;
			}
			break;

			case ScriptTypeEnum.PO_IMPORT: {
				m_isPOScript = true;
			}
			break;
		}		
	}
    
  /**
   * Builds the ordered widget list: container type (entry scripts only), context selector (when
   * one applies), input spec name, script name (new only), SelectScriptJspLike, then content.
   */
  private SelectBeanManager buildSelectBeans(int subMenu, String doit) throws AustinException {
		int nScriptType = m_scriptBean.getScriptType();
    ISelectBean selectScriptCtxObj = null;
    ISelectBean selectContainerType = null;
		// Content stays editable in every mode except view.
		boolean editableContent = !doit.equals("view");

		//If the script is an entry script, then the user has to choose between catalogs and categoriy trees.
		//In which case they can choose from one catalog or one tree or all catalogs or all trees.
    if (m_isEntryScript) {
			ISelectBean [] temp = getSelectBeansForEntryScripts();
			selectContainerType = temp[0];
			selectScriptCtxObj = temp[1];
    } else if (m_isCategoryTreeScript) {		//Load the selectCategoryTree for category tree scripts.
      selectScriptCtxObj = new SelectCategoryTree(m_ctx, SessionBeanBasket.getCatTree(m_ctx), null);
			((SelectCategoryTree)selectScriptCtxObj).setShowAllContainer();
    } else if (m_isCatalogScript) {
    	Object securityObject_ctg_list = m_ctx.getSecurityContext().getSelectBeanSecurityObject(ObjectActionInfo.Catalog__list);
      selectScriptCtxObj = new SelectCtg(m_ctx, SessionBeanBasket.getCtg(m_ctx), securityObject_ctg_list);
			((SelectCtg)selectScriptCtxObj).setShowAllContainer();
    } else if (m_isPOScript) {
			selectScriptCtxObj = new SelectScriptMarketplace(m_ctx, m_scriptBean);
    } else if (m_isImportExportScript) {
			selectScriptCtxObj = new SelectScriptSpecName(m_ctx, m_scriptBean);
		}

    boolean isNew = (m_scriptBean.getAccessMode() == ScriptBean.NEW);
    // Three fixed beans (input spec name, SelectScriptJspLike, content) plus one each for a new
    // script, a context selector and an entry container type. For example, a new entry script
    // needs 3+1+1+1 = 6, and an existing PO script needs 3+0+1+0 = 4. This count must match the
    // i++ writes below.
    int selectBeansSize = 3 + (isNew ? 1 : 0) + (selectScriptCtxObj != null ? 1 : 0) + (m_isEntryScript ? 1 : 0);
    
    ISelectBean [] selectBeans = new ISelectBean[selectBeansSize];
    
    if (!isNew) {
      ISelectBean special = new SelectScript(m_ctx, m_scriptBean, SelectScript.B_NO_BUTTONS);
			if (nScriptType == ScriptTypeEnum.AGGREGATE_UPDATE || nScriptType == ScriptTypeEnum.CTLG_CTLG_EXPORT) {
				//Get the catalog name
				int ctgId = m_scriptBean.getCatalogId();
				String ctgName = m_ctx.getCatalogMgr().getCatalogNameById(ctgId);
				((SelectScript) special).setAggregateUpdateMode(ctgName, m_scriptBean.getSpecId());
			}
    }

    // i tracks the next free slot in selectBeans.
    int i = 0;    
    if (m_isEntryScript) {
      selectBeans[i++] = selectContainerType;
    }
    
    if (selectScriptCtxObj != null) {
      selectBeans[i++] = selectScriptCtxObj; 
    }
		//Specification Name type of script.
    selectBeans[i++] = new SelectScriptInputSpecName(m_ctx, m_scriptBean);

    if (isNew) {
      selectBeans[i++] = new SelectScriptName(m_ctx, m_scriptBean, m_scriptBean.getType());
    }

    selectBeans[i++] = new SelectScriptJspLike(m_ctx, m_scriptBean);
    selectBeans[i++] = new SelectScriptContent(m_ctx, m_scriptBean, m_request, editableContent);
    
    SelectBeanManager selectBeanManager = new SelectBeanManager(m_ctx, m_request, subMenu, 
                                                                m_ctx.getMessage(ResourceList.CATALOG_INFO_CREATE_OR_EDIT).toString(), 
                                                                "", false, selectBeans);
    return selectBeanManager;
  }

	/**
	 * Returns the container type selector at index 0 and the container selector at index 1; that
	 * selector is a catalog selector for CATALOG and a category tree selector for any other type
	 * id.
	 */
	private ISelectBean[] getSelectBeansForEntryScripts() throws AustinException {
    ContainerTypeBean containerTypeBean = SessionBeanBasket.getContainerTypeBean(m_ctx);
    SelectContainerType selectContainerType = new SelectContainerType(m_ctx, containerTypeBean);

		ISelectBean selectContainer = null;

    // if no container type was selected, fall back to the stored one, then to CATALOG
    int containerTypeId = SelectContainerType.getSelectedContainerTypeId(m_request);
    // Falls back first to the type stored in the session, then to CATALOG, so containerTypeId
    // is never -1 after these checks.
    if (containerTypeId == -1) {
      containerTypeId = containerTypeBean.getBean().num;
    }
    if (containerTypeId == -1) {
      containerTypeId = ContainerTypeEnum.CATALOG;
    }
    if (containerTypeId != -1) {
      if (containerTypeId == ContainerTypeEnum.CATALOG) {
        Object securityObject_ctg_list = m_ctx.getSecurityContext().getSelectBeanSecurityObject(ObjectActionInfo.Catalog__list);
        selectContainer = new SelectCtg(m_ctx, SessionBeanBasket.getCtg(m_ctx), securityObject_ctg_list);
				((SelectCtg)selectContainer).setShowAllContainer();
      } else {
				selectContainer = new SelectCategoryTree(m_ctx, SessionBeanBasket.getCatTree(m_ctx), null);
				((SelectCategoryTree)selectContainer).setShowAllContainer();
      }
    }
		return new ISelectBean[]{selectContainerType, selectContainer};
	}

	/**
	 * Fetched once per helper and cached, so display and saveScript set and read the same bean.
	 */
	private CatalogBean getCatalogBean() throws AustinException {
		if (m_catalogBean == null) {
			m_catalogBean = SessionBeanBasket.getCtg(m_ctx);
		}
		return m_catalogBean;
	}

	private CategoryTreeBean getCategoryTreeBean() throws AustinException{
		if (m_categoryTreeBean == null) {
			m_categoryTreeBean = SessionBeanBasket.getCatTree(m_ctx);
		}
		return m_categoryTreeBean;
	}

  /**
   * The title is the script description followed by a context string, and script names are
   * HTML-escaped before they go into the message.
   */
  private void _display(SelectBeanManager selectBeanManager, String doit) throws IOException, AustinException {
    String contextStr = "";
    if (m_scriptBean.getAccessMode() == ScriptBean.NEW) {
      String name = m_scriptBean.getName();
      // When checkString yields the null fallback for the name, the plain new-script text is used.
      if (StringUtils.checkString(name, null, true) == null) {
        contextStr = m_ctx.getMessage(ResourceList.SELECTBEANS_INFO_NEW).toString();
      } else {
        contextStr = m_ctx.getMessage(ResourceList.SELECTBEANS_INFO_NEW1).toString(new String[]{escapeHtml(name)});
      }
    } else {
      contextStr = m_ctx.getMessage(ResourceList.CATALOG_INFO_EDIT_SCRIPT_BEAN, new Object[]{ escapeHtml(m_scriptBean.getName()) }).toString();
    }

    m_out.write(selectBeanManager.render(m_subMenu, "" + m_scriptBean.getDesc() + " " + contextStr, ""));
    
    ButtonList buttonList = new ButtonList();
    buttonList.addButton(m_ctx, m_backLink);

    // The commit button appears only at the final step and only when canEdit allows it.
    if ((selectBeanManager.getSequence() == selectBeanManager.getBeanCount()) && canEdit(doit)) {
      buttonList.addButton(UtilBean.getSubmitButton(m_ctx, m_ctx.getImage(ResourceList.COMMON_IMAGE_COMMIT_BUTTON), "editor", true, null));
    }

    m_out.println(m_ctx.getGUIContext().getLook().getScroller(m_subMenu, buttonList));
    m_out.println(buttonList.toString());
  }

  /**
   * Replaces the five HTML-special characters with entities, and null passes through as null.
   * Example: Tom's <b> becomes Tom&#39;s &lt;b&gt;.
   */
  private static String escapeHtml(String s) {
    if (s == null) {
      return null;
    }
    StringBuffer sb = new StringBuffer(s.length());
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      switch (c) {
        case '<': sb.append("&lt;"); break;
        case '>': sb.append("&gt;"); break;
        case '&': sb.append("&amp;"); break;
        case '"': sb.append("&quot;"); break;
        case '\'': sb.append("&#39;"); break;
        default: sb.append(c);
      }
    }
    return sb.toString();
  }

}
