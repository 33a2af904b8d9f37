/*
 * Describes one script document in the document store, extending DocBean with a script type, an
 * access mode, an editing flag and script metadata kept as document attributes. The constructor
 * derives the document type from the script type's database name and then calls init, which clears
 * content and attributes and chooses the store directory for that type. Most getters and setters
 * read or write attributes by DocAttrsEnum key, returning a default when the attribute is absent;
 * several setters also look up a spec or company so its name is stored beside the id. toDB hands
 * the content to Script.getScript before the parent save.
 */
package common.austinBeans;

import com.ibm.ccd.element.interfaces.ISpec;

import common.context.AustinContext;
import common.enum_.gen.ContainerTypeEnum;
import common.enum_.gen.DirectoriesEnum;
import common.enum_.gen.DocAttrsEnum;
import common.enum_.gen.ScriptTypeEnum;
import common.error.Assertion;
import common.error.AustinException;
import common.gendb.GenSecCmpCompany;
import common.gendb.GenSecCmpCompanyTable;
import common.generate.GenLocale;
import common.interpreter.engine.Script;
import common.locale.ResourceList;
import common.util.Checks;

import java.io.StringReader;
import java.util.HashMap;

public class ScriptBean extends DocBean {
    
   
    public final static String copyright = common.Config.COPYRIGHT;
   
    static private final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/austinBeans/ScriptBean.java#1 $";    
    static private final String cvsTagName = "$Name$";

    //
    // Members
    //
    
    public final static int NEW = 0;
    /**
     * NEW and EDIT are the values for the access mode taken by init and setAccessMode; the
     * constructor passes -1, which is neither, so a new bean holds no access mode until one of
     * those is called.
     */
    public final static int EDIT = 1;
    
    /**
     * False after construction; only getEditingMode and setEditingMode touch it, and init leaves
     * it unchanged.
     */
    protected boolean m_bEditingMode;
    
    /**
     * Context kept from the constructor; getDesc and getInputSpecName use it for localized
     * messages, whereas the other methods take a context argument.
     */
    protected AustinContext ctx;
    
    /**
     * Index into ScriptTypeEnum, also used to index the array from getDbNames, so it must lie
     * within that array.
     */
    protected int m_nScriptType;
	
    /**
     * The access mode
     * <ul>
     * <li> EDIT
     * <li> NEW
     * </ul>
     * @see #getAccessMode
     * @see #setAccessMode
     */
    private int m_accessMode;
    
    //
    // Constructor
    //
    
    
    public ScriptBean(AustinContext ctx, int type) throws AustinException {
        this.ctx = ctx;
        
        m_bEditingMode = false;
       
        m_nScriptType = type;
        // A type outside the range of getDbNames throws ArrayIndexOutOfBoundsException here,
        // before any state other than ctx, the editing flag and the type is set.
        String dbName = ScriptTypeEnum.getDbNames()[m_nScriptType];
        if (dbName.equals("CATALOG")||
	    dbName.equals("DISTRIBUTION") ||
	    dbName.equals("WORKFLOW_STEP")) {
	    
            // Only these three names gain the suffix, e.g. "WORKFLOW_STEP" becomes
            // "WORKFLOW_STEP_SCRIPT"; getDesc strips the suffix again to find the enum.
            this.setType(dbName + "_SCRIPT");
        }
        else {
            this.setType(dbName);
        }
	// Runs after setType; access mode -1 skips the NEW branch, so no generated attribute is added
	// at construction.
	this.init(type, -1);
        
        
    }
    
    /**
      Sets the script type
    *
    */
    public void setScriptType(int type) {
        // Changes only the field; the directory and document type chosen at construction stay as
        // they were, so init must be called to move them to the new type.
        m_nScriptType = type;

    }
    
    /**
     * Gets the script type
     *
     * @return The Script type
     */

    public int getScriptType() {
        return m_nScriptType;
    }
    
    /**
     * Determines whether this script type requires extra parameters
     *
     * @return true this script requires parameters , false otherwise 
     */

    public boolean scriptTypeRequiresParams() {
	// Only script type REPORT needs extra parameters, which is the one init maps to the report scripts
	// directory.
	return (m_nScriptType == ScriptTypeEnum.REPORT);
    }
    
	
	private static final String EMPTY = "";


	public void init(int type, int accessMode) throws AustinException {
		// Clears the content and replaces the whole attribute map, so any attribute set before
		// init is lost; set attributes after calling it.
		setContent(EMPTY);
		setAttributes(new HashMap<String, String>());
		m_nScriptType = type;
		m_accessMode = accessMode;
		// Only NEW adds the generated attribute, with an empty value; EDIT and any other mode
		// leave it absent.
		if (m_accessMode == NEW){
			setAttribute(DocAttrsEnum.GENERATED_ENUM.db, "");
		}
		
		// Each script type index from CTG_IMPORT to TRIGO_APP maps to its own document directory, and any other
		// value reaches the assertion.
		switch (type){
		case ScriptTypeEnum.CTG_IMPORT:
		    setDir(DirectoriesEnum.CTG_IMPORT_SCRIPTS_DIR_ENUM.str);
		    break;
		case ScriptTypeEnum.CTG_EXPORT:
		    setDir(DirectoriesEnum.CTG_EXPORT_SCRIPTS_DIR_ENUM.str);
		    break;
		case ScriptTypeEnum.CTG_DIFF_EXPORT:
		    setDir(DirectoriesEnum.CTG_DIFF_EXPORT_SCRIPTS_DIR_ENUM.str);
		    break;
		case ScriptTypeEnum.CATALOG:
		    setDir(DirectoriesEnum.CTG_SCRIPTS_DIR_ENUM.str);
		    break;
		case ScriptTypeEnum.CATEGORY_TREE:
		    setDir(DirectoriesEnum.CTR_SCRIPTS_DIR_ENUM.str);
		    break;
		case ScriptTypeEnum.ENTRY_PREVIEW:
		    setDir(DirectoriesEnum.ENTRY_PREVIEW_SCRIPTS_DIR_ENUM.str);
		    break;
		case ScriptTypeEnum.CATALOG_PREVIEW:
		    setDir(DirectoriesEnum.CATALOG_PREVIEW_SCRIPTS_DIR_ENUM.str);
		    break;
		case ScriptTypeEnum.ENTRY_BUILD:
		    setDir(DirectoriesEnum.ENTRY_BUILD_SCRIPTS_DIR_ENUM.str);
		    break;
		case ScriptTypeEnum.ENTRY_MACRO:
		    setDir(DirectoriesEnum.ENTRY_MACRO_SCRIPTS_DIR_ENUM.str);
		    break;
		case ScriptTypeEnum.PO_IMPORT:
		    setDir(DirectoriesEnum.PO_IMPORT_SCRIPTS_DIR_ENUM.str);
		    break;
		case ScriptTypeEnum.PO_EXPORT:
		    setDir(DirectoriesEnum.PO_EXPORT_SCRIPTS_DIR_ENUM.str);
		    break;
		case ScriptTypeEnum.PO_STATUS_UPDATE_IMPORT:
		    setDir(DirectoriesEnum.PO_STATUS_UPDATE_IMPORT_SCRIPTS_DIR_ENUM.str);
		    break;
		case ScriptTypeEnum.IMG_EXPORT:
		    setDir(DirectoriesEnum.IMG_EXPORT_SCRIPTS_DIR_ENUM.str);
		    break;
		case ScriptTypeEnum.IMG_DIFF_EXPORT:
		    setDir(DirectoriesEnum.IMG_DIFF_EXPORT_SCRIPTS_DIR_ENUM.str);
		    break;
		case ScriptTypeEnum.CTR_IMPORT:
		    setDir(DirectoriesEnum.CTR_IMPORT_SCRIPTS_DIR_ENUM.str);
		    break;
		case ScriptTypeEnum.LKP_IMPORT:
		    setDir(DirectoriesEnum.LKP_IMPORT_SCRIPTS_DIR_ENUM.str);
		    break;
		case ScriptTypeEnum.AGGREGATE_UPDATE:
		    setDir(DirectoriesEnum.AGGREGATE_UPDATE_SCRIPTS_DIR_ENUM.str);
		    break;
		case ScriptTypeEnum.DISTRIBUTION:
		    setDir(DirectoriesEnum.DISTRIBUTION_SCRIPTS_DIR_ENUM.str);
		    break;
		case ScriptTypeEnum.REPORT:
		    setDir(DirectoriesEnum.REPORT_SCRIPTS_DIR_ENUM.str);
		    break;
		case ScriptTypeEnum.WBS:
		    setDir(DirectoriesEnum.WBS_SCRIPTS_DIR_ENUM.str);
		    break;
		case ScriptTypeEnum.TRIGGER:
		    setDir(DirectoriesEnum.TRIGGER_SCRIPTS_DIR_ENUM.str);
		    break;
		case ScriptTypeEnum.SECURE_TRIGGER:
		    setDir(DirectoriesEnum.SECURE_TRIGGER_SCRIPTS_DIR_ENUM.str);
		    break;
		case ScriptTypeEnum.WORKFLOW_STEP:
		    setDir(DirectoriesEnum.WORKFLOW_SCRIPTS_DIR_ENUM.str);
		    break;
		case ScriptTypeEnum.QMSG_PROCESSOR:
		    setDir(DirectoriesEnum.QMSG_PROCESSOR_SCRIPTS_DIR_ENUM.str);
		    break;	
		case ScriptTypeEnum.CTLG_CTLG_EXPORT:
		    setDir(DirectoriesEnum.CTLG_CTLG_EXPORT_SCRIPTS_DIR_ENUM.str);
		    break;	
		case ScriptTypeEnum.TRIGO_APP:
		    setDir(DirectoriesEnum.TRIGO_APP_SCRIPTS_DIR_ENUM.str);
		    break;	
		default:
		    // Reached for a type that matches no case; init then sets no directory for the bean.
		    Assertion.fellThroughSwitch(type);
		}
	}
	

    /**
     * Add a newline character at the end of the content. Set the content.
     *
     * @param sContent
     * @throws AustinException
     */
    public void setContent(AustinContext ctx, String  sContent) throws AustinException{
		// Appends exactly one newline per call, e.g. "x" is stored as "x\n"; the ctx argument is
		// not read.
		sContent += "\n";
        super.setContent(sContent);
    }

    public void toDB(AustinContext ctx) throws AustinException {
		String sContent = getContent();
		// The newline goes onto this local copy only, so the stored content is not altered by
		// toDB.
		sContent += "\n";
		String sBoolean = getJspLike();
		// getJspLike defaults to "false", and Boolean.valueOf yields true only for "true" in any
		// letter case, so every other value means false.
		boolean bJspLike = (Boolean.valueOf(sBoolean)).booleanValue();
		// The result is discarded; if this call throws, super.toDB is never reached and nothing is
		// written.
		Script.getScript(ctx, new StringReader(sContent), bJspLike);
        super.toDB(ctx);
	}

    public void fromDb(AustinContext ctx) throws AustinException {
		super.fromDb(ctx);
	}


	public String[] getScriptPaths(AustinContext ctx) throws AustinException  {
        // Lists documents under this bean's directory, which init sets from the script type.
        String[] scripts = ctx.getDocStoreMgr().getSubTree(getDir());
		return scripts;
	}
        
        public String[] getScriptWithAttributes(AustinContext ctx, String[] asAttrNames, String[] asAttrValues, boolean[] abEqual) throws AustinException  {
            // The three arrays are parallel, one entry per attribute, and are passed to the
            // document store unchanged.
            String[] scripts = ctx.getDocStoreMgr().getDocsWithAttributes(getDir(), asAttrNames, asAttrValues, abEqual);
            return scripts;
	}        

	public String getJspLike() {
		return getAttribute(DocAttrsEnum.ATTR_JSPLIKE_ENUM.db, "false");
	}

	public void setJspLike(String sJspLike) {
		setAttribute(DocAttrsEnum.ATTR_JSPLIKE_ENUM.db, sJspLike);
	}
        
        public void setInputSpecId(AustinContext ctx, int sScriptInputSpecId) throws AustinException{
            // The id is stored before the lookup, so if getSpecById throws, the new id sits beside
            // the previous name.
            setAttribute(DocAttrsEnum.ATTR_SCRIPT_INPUT_SPEC_ID_ENUM.db, Integer.toString(sScriptInputSpecId));
            ISpec spec = null;
            boolean mutable = true;
                
            spec = ctx.getCatalogMgr().getSpecById(sScriptInputSpecId);
            // An id with no spec stores the localized "none" message as the name.
            String sScriptInputSpecName = (null != spec) ? spec.getName() : ctx.getMessage(ResourceList.AUSTINBEANS_INFO_NONE).toString();
            setAttribute(DocAttrsEnum.ATTR_SCRIPT_INPUT_SPEC_NAME_ENUM.db, sScriptInputSpecName);
        }
        
        public String getInputSpecId(){
            // Absent attribute yields Checks.SPEC_ID_DEFAULT_VALUE as a string;
            // needInputParameters passes this result to Checks.isSpecIdValid.
            return getAttribute(DocAttrsEnum.ATTR_SCRIPT_INPUT_SPEC_ID_ENUM.db, Checks.SPEC_ID_DEFAULT_VALUE + "");
        }

        public boolean needInputParameters(){
            return Checks.isSpecIdValid(getInputSpecId());
        }
        
        public String getInputSpecName(){
            // Uses the constructor's ctx for the localized default, unlike the setter, which takes
            // its own context.
            return getAttribute(DocAttrsEnum.ATTR_SCRIPT_INPUT_SPEC_NAME_ENUM.db, ctx.getMessage(ResourceList.AUSTINBEANS_INFO_NONE).toString());
        }

        public String getSpecName(){
            return getAttribute(DocAttrsEnum.ATTR_SPEC_NAME_ENUM.db, "");
        }
        
        public String getSpecId(){
            return getAttribute(DocAttrsEnum.ATTR_SPEC_ID_ENUM.db, "");
        }
        
        public void setSpecId(AustinContext ctx, int sSpecId) throws AustinException{
            setAttribute(DocAttrsEnum.ATTR_SPEC_ID_ENUM.db, Integer.toString(sSpecId));
            ISpec spec = null;
            boolean mutable = true;
                
            spec = ctx.getCatalogMgr().getSpecById(sSpecId);
            // A missing spec is stored as "-", unlike the localized "none" that setInputSpecId
            // stores.
            String sSpecName = (null != spec) ? spec.getName() : "-";
            setAttribute(DocAttrsEnum.ATTR_SPEC_NAME_ENUM.db, sSpecName);
        }
        
        public int getCatalogId(){
            // The stored string, or the catalog default when absent, is converted by
            // Checks.checkCatalogId; the source and destination getters below use the same
            // pattern.
            return Checks.checkCatalogId(
                    getAttribute(DocAttrsEnum.CATALOG_ID_ENUM.db, Checks.CATALOG_ID_DEFAULT_VALUE + ""));
        }
    
        public void setCatalogId(int ctgId) throws AustinException{
            setAttribute(DocAttrsEnum.CATALOG_ID_ENUM.db, Integer.toString(ctgId));
        }

        public int getSourceCatalogId(){
            return Checks.checkCatalogId(
                    getAttribute(DocAttrsEnum.CATALOG_CATALOG_EXPORT_SOURCE_CATALOG_ID_ENUM.db,
                    Checks.CATALOG_ID_DEFAULT_VALUE + ""));
        }
    
        public void setSourceCatalogId(int ctgId) throws AustinException{
            setAttribute(DocAttrsEnum.CATALOG_CATALOG_EXPORT_SOURCE_CATALOG_ID_ENUM.db, Integer.toString(ctgId));
        }

        public int getDestinationCatalogId(){
            return Checks.checkCatalogId(
                    getAttribute(DocAttrsEnum.CATALOG_CATALOG_EXPORT_DEST_CATALOG_ID_ENUM.db,
                    Checks.CATALOG_ID_DEFAULT_VALUE + ""));
        }
    
        public void setDestinationCatalogId(int ctgId) throws AustinException{
            setAttribute(DocAttrsEnum.CATALOG_CATALOG_EXPORT_DEST_CATALOG_ID_ENUM.db, Integer.toString(ctgId));
        }
        
        
        public int getCategoryTreeId(){
            return Checks.checkCategoryTreeId(
                    getAttribute(DocAttrsEnum.CATEGORY_TREE_ID_ENUM.db, Checks.CATEGORY_TREE_ID_DEFAULT_VALUE + ""));
        }
    
        public void setCategoryTreeId(int ctrId) throws AustinException{
            setAttribute(DocAttrsEnum.CATEGORY_TREE_ID_ENUM.db, Integer.toString(ctrId));
        }
		
		public int getContainerId(){
            // The stored string, or Checks.ID_DEFAULT_VALUE when absent, goes through
            // Checks.checkCategoryTreeId.
            return Checks.checkCategoryTreeId(
                    getAttribute(DocAttrsEnum.CONTAINER_ID_ENUM.db, Checks.ID_DEFAULT_VALUE + ""));
        }

		public void setContainerId(int containerId){
            setAttribute(DocAttrsEnum.CONTAINER_ID_ENUM.db, Integer.toString(containerId));
        }
		
		public ContainerTypeEnum getContainerType() {
            
        	String containerType =  
        		getAttribute(DocAttrsEnum.CONTAINER_TYPE_ENUM.db, null);
        	
            // Null when no container type has been stored; otherwise the stored database name is
            // mapped back to its enum.
            if(containerType != null) {
                return ContainerTypeEnum.getEnumFromDbName(containerType);	
            }

            return null;        
		}
		
		public void setContainerType(int containerType) {
		                
			// The int is converted to its enum and stored by database name, the form
			// getContainerType reads back; if the conversion yields null, reading cte.db throws
			// NullPointerException.
			ContainerTypeEnum cte = ContainerTypeEnum.getEnumFromIntValue(containerType);
			setAttribute(DocAttrsEnum.CONTAINER_TYPE_ENUM.db, cte.db);
		}
        
		public String getMarketplaceName(){
		 return getAttribute(DocAttrsEnum.ATTR_MARKETPLACE_NAME_ENUM.db, "");
		 
		}
	
		public String getMarketplaceId(){
		 // Default "-1" is a string, while the name getter above defaults to "".
		 return getAttribute(DocAttrsEnum.ATTR_MARKETPLACE_ID_ENUM.db, "-1");
		}
	
		public boolean getEditingMode(){
			return m_bEditingMode;
		}
	
		public void setEditingMode(boolean bEditingMode){
			m_bEditingMode = bEditingMode;
		}
	
		public void setMarketplaceId(AustinContext ctx, int sMarketplaceId) throws AustinException{
			// As with the spec setters, the id is stored first and the company name looked up
			// after; no matching company stores "-" as the name.
			setAttribute(DocAttrsEnum.ATTR_MARKETPLACE_ID_ENUM.db, sMarketplaceId + "");
			GenSecCmpCompany genCmp = null;
				
			genCmp = GenSecCmpCompanyTable.getById(ctx, sMarketplaceId);
			String sMarketplaceName = (null != genCmp) ? genCmp.getCompanyName() : "-";
			setAttribute(DocAttrsEnum.ATTR_MARKETPLACE_NAME_ENUM.db, sMarketplaceName);
		}
	  
		/**
		 * Returns the access mode
		 * <ul>
		 * <li> EDIT
		 * <li> NEW
		 * </ul>
		 *
		 * @return the accessMode
		 * @see #setAccessMode
		 */
		public int getAccessMode() {
			return m_accessMode;
		}
	
		/**
		 * Sets the access mode
		 * 
		 * @param mode The access mode
		 * @see #getAccessMode
		 */
		public void setAccessMode(int mode) {
			m_accessMode = mode;
		}


	    public String toString() {
	        StringBuffer buf = new StringBuffer();
	        buf.append("ScriptBean [\n");
	        buf.append("super:\n");
	        buf.append(super.toString());
	        buf.append("this:\n");
	        buf.append("m_bEditingMode: " + m_bEditingMode + "\n");
	        buf.append("m_nScriptType: " + m_nScriptType + "\n");
            // Calls getCatalogId, so the printed value has already passed through
            // Checks.checkCatalogId.
            buf.append("_ctgid: " + getCatalogId() + "\n");
	        buf.append("]");
	        return buf.toString();
	    }        
        
	
     	/**
     	 * Get a bean description
     	 * 
     	 * @return the localized description of this bean's type
     	 */
     	public String getDesc() {
         
         String msg = "";
         String beanType = getType();
         // Tries the document type as a database name first; if that finds nothing and "_SCRIPT"
         // occurs after the first character, the part before it is looked up, e.g.
         // "CATALOG_SCRIPT" gives "CATALOG".
         if(ScriptTypeEnum.getEnumFromDbName(beanType)!=null){ 
             msg = ScriptTypeEnum.getEnumFromDbName(beanType).toString(ctx);
         }else if(beanType.indexOf("_SCRIPT") > 0){
             msg = ScriptTypeEnum.getEnumFromDbName(beanType.substring(0,beanType.indexOf("_SCRIPT"))).toString(ctx);
         }else{
             // Otherwise a message key is built from "selectbeans_info" and the type; any
             // exception while resolving it yields fallback text that names the key.
             String msgName = GenLocale.formatName("selectbeans_info", this.getType());    
             try {
                 int msgIdx = ResourceList.getId(msgName);
                 msg = ctx.getMessage(msgIdx).toString();
             } catch (Exception e) {
                 msg = "No message for current select: " +msgName;
             }
         }
             
         return msg;
     }
  
}
