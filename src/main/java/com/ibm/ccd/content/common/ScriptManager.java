package com.ibm.ccd.content.common;

import common.context.AustinContext;
import common.enum_.gen.DirectoriesEnum;
import common.enum_.gen.DocAttrsEnum;
import common.enum_.gen.ScriptTypeEnum;
import common.error.Assertion;
import common.error.AustinException;
import common.util.Const;
import common.util.StringUtils;

/**
 * The purpose of this class is an uniform access to directories with script files 
 * Each script type has its own directory for storing scripts.  
 *
 */
public class ScriptManager {
    public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure" +
						" restricted by GSA ADP Schedule Contract with Example Corp.";

	private AustinContext _ctx;

	/**
	 * Constructor for ScriptManager.
	 */
	public ScriptManager(AustinContext ctx) {	
		_ctx = ctx;
	}	

    /**
     * return an array of script names stored in the directory of the given script type
     * @param type script type
     * @return an array of corresponding file names
     * @throws AustinException
     */
    public String[] getScriptNames(ScriptTypeEnum type) throws AustinException {
    	// Entries from the doc store are full paths; they are cut down to bare names in place.
    	String[] paths = _ctx.getDocStoreMgr().getSubTree(getScriptDirectoryByType(type));
    	if (paths!=null) {
    		for (int i = 0; i < paths.length; ++i) {
    			paths[i] = StringUtils.getNameFromPath(paths[i]);
    		}
    		return paths;
    	} else {
    		// A missing directory gives an empty array, never null, so callers can loop without a
    		// null check.
    		return Const.JAVA_LANG_STRING_EMPTY_ARRAY;
    	}
    }
    
    /**
     * return an array of pairs scriptName, attribute value of scripts of the given script type
     * @param type script type
     * @param attribEnum attribute to fetch
     * @throws AustinException
     */
    public String[][] getScriptNamesWithAttrib( ScriptTypeEnum type, DocAttrsEnum attribEnum ) throws AustinException {
    	String scriptDirByType = getScriptDirectoryByType(type);
    	String[][] paths = _ctx.getDocStoreMgr().getSubTreeWithAttribute(scriptDirByType, attribEnum);
    	if (paths!=null) {
    		for (int i = 0; i < paths.length; ++i) {
    			// Cuts the directory prefix and one more character (the separator), e.g. dir
    			// "scripts/x" and "scripts/x/a.js" give "a.js". This assumes every returned path
    			// starts with that directory.
    			paths[i][0] = paths[i][0].substring(scriptDirByType.length()+1);
    		}
    		return paths;
    	} else {
    		return Const.JAVA_LANG_STRING_EMPTY_ARRAY_2D;
    	}
    }

	/**
	 * builds complete script path in document storage (just path concatenation) 
	 * @param type script type
	 * @param scriptName
	 * @return script directory followed by scriptName
	 * @throws AustinException
	 */
	public static String getScriptPath( ScriptTypeEnum type, String scriptName ) throws AustinException {
		// No separator is inserted, so the directory string must already end with one for the path
		// to be well formed.
		return getScriptDirectoryByType(type) + scriptName;
	}

	public static String getScriptDirectoryByType( ScriptTypeEnum type ) throws AustinException {
		String res = null;
		// Maps by the numeric enum value, so new ScriptTypeEnum values need a case here. Value QMSG_PROCESSOR
		// has no case and goes to the default.
		switch (type.num) {
		case ScriptTypeEnum.CTG_IMPORT:
			res = DirectoriesEnum.CTG_IMPORT_SCRIPTS_DIR_ENUM.str;
			break;
		case ScriptTypeEnum.CTG_EXPORT:
			res = DirectoriesEnum.CTG_EXPORT_SCRIPTS_DIR_ENUM.str;
			break;
		case ScriptTypeEnum.CTG_DIFF_EXPORT:
			res = DirectoriesEnum.CTG_DIFF_EXPORT_SCRIPTS_DIR_ENUM.str;
			break;
		case ScriptTypeEnum.CATALOG:
			res = DirectoriesEnum.CTG_SCRIPTS_DIR_ENUM.str;
			break;
		case ScriptTypeEnum.CATEGORY_TREE:
			res = DirectoriesEnum.CTR_SCRIPTS_DIR_ENUM.str;
			break;
		case ScriptTypeEnum.ENTRY_PREVIEW:
			res = DirectoriesEnum.ENTRY_PREVIEW_SCRIPTS_DIR_ENUM.str;
			break;
		case ScriptTypeEnum.CATALOG_PREVIEW:
			res = DirectoriesEnum.CATALOG_PREVIEW_SCRIPTS_DIR_ENUM.str;
			break;
		case ScriptTypeEnum.ENTRY_BUILD:
			res = DirectoriesEnum.ENTRY_BUILD_SCRIPTS_DIR_ENUM.str;
			break;
		case ScriptTypeEnum.ENTRY_MACRO:
			res = DirectoriesEnum.ENTRY_MACRO_SCRIPTS_DIR_ENUM.str;
			break;
		case ScriptTypeEnum.PO_IMPORT:
			res = DirectoriesEnum.PO_IMPORT_SCRIPTS_DIR_ENUM.str;
			break;
		case ScriptTypeEnum.PO_EXPORT:
			res = DirectoriesEnum.PO_EXPORT_SCRIPTS_DIR_ENUM.str;
			break;
		case ScriptTypeEnum.PO_STATUS_UPDATE_IMPORT:
			res = DirectoriesEnum.PO_STATUS_UPDATE_IMPORT_SCRIPTS_DIR_ENUM.str;
			break;
		case ScriptTypeEnum.IMG_EXPORT:
			res = DirectoriesEnum.IMG_EXPORT_SCRIPTS_DIR_ENUM.str;
			break;
		case ScriptTypeEnum.IMG_DIFF_EXPORT:
			res = DirectoriesEnum.IMG_DIFF_EXPORT_SCRIPTS_DIR_ENUM.str;
			break;
		case ScriptTypeEnum.CTR_IMPORT:
			res = DirectoriesEnum.CTR_IMPORT_SCRIPTS_DIR_ENUM.str;
			break;
		case ScriptTypeEnum.LKP_IMPORT:
			res = DirectoriesEnum.LKP_IMPORT_SCRIPTS_DIR_ENUM.str;
			break;
		case ScriptTypeEnum.AGGREGATE_UPDATE:
			res = DirectoriesEnum.AGGREGATE_UPDATE_SCRIPTS_DIR_ENUM.str;
			break;
		case ScriptTypeEnum.DISTRIBUTION:
			res = DirectoriesEnum.DISTRIBUTION_SCRIPTS_DIR_ENUM.str;
			break;
		case ScriptTypeEnum.REPORT:
			res = DirectoriesEnum.REPORT_SCRIPTS_DIR_ENUM.str;
			break;
		case ScriptTypeEnum.WBS:
			res = DirectoriesEnum.WBS_SCRIPTS_DIR_ENUM.str;
			break;
		case ScriptTypeEnum.TRIGGER:
			res = DirectoriesEnum.TRIGGER_SCRIPTS_DIR_ENUM.str;
			break;
		case ScriptTypeEnum.SECURE_TRIGGER:
			res = DirectoriesEnum.SECURE_TRIGGER_SCRIPTS_DIR_ENUM.str;
			break;
		case ScriptTypeEnum.WORKFLOW_STEP:
			res = DirectoriesEnum.WORKFLOW_SCRIPTS_DIR_ENUM.str;
			break;
		case ScriptTypeEnum.CTLG_CTLG_EXPORT:
			res = DirectoriesEnum.CTLG_CTLG_EXPORT_SCRIPTS_DIR_ENUM.str;
			break;
		case ScriptTypeEnum.TRIGO_APP:
			res = DirectoriesEnum.TRIGO_APP_SCRIPTS_DIR_ENUM.str;
			break;
		default:
			// Any unmapped type goes through the assertion helper; if it returns, the result is
			// null.
			Assertion.fellThroughSwitch( type.num );
		}
		return res;
	}

}
