package common.interpreter.util;

import common.context.AustinContext;
import common.enum_.gen.DirectoriesEnum;
import common.enum_.gen.DocAttrsEnum;
import common.enum_.gen.ScriptTypeEnum;
import common.error.Assertion;
import common.error.AustinException;
import common.util.Const;
import common.util.StringUtils;

/**
 * Class used to manage Austin scripts.
 */
public class ScriptManager {
	public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	
	private AustinContext _ctx;

	/**
	 * Constructor.
	 */
	public ScriptManager(AustinContext ctx) {
		_ctx = ctx;
	}
	
	/**
	 * Returns an array of all script names for the given type.
	 */
	public String[] getScriptNames(ScriptTypeEnum type) throws AustinException {
		// Entries are reduced to bare names. A null result becomes the shared empty array, not
		// null.
		String[] paths = _ctx.getDocStoreMgr().getSubTree(getScriptDirectoryByType(type));
		if( paths != null ) {
			for( int i=0; i<paths.length; i++ ) {
				paths[i] = StringUtils.getNameFromPath(paths[i]);
			}
		} else {
			return Const.JAVA_LANG_STRING_EMPTY_ARRAY;
		}
		return paths;
	}
	
	/**
	 * Returns an array of all script names that have the given
	 * attribute for the given type.
	 */
	public String[][] getScriptNamesWithAttrib(ScriptTypeEnum type, DocAttrsEnum attribEnum) throws AustinException {
		String scriptDirByType = getScriptDirectoryByType(type);
		String[][] paths = _ctx.getDocStoreMgr().getSubTreeWithAttribute(scriptDirByType, attribEnum);
		if( paths != null ) {
			for( int i=0; i<paths.length; i++ ) {
				// This strips the directory prefix plus one more character. Each path must start
				// with the directory and be longer than it.
				paths[i][0] = paths[i][0].substring(scriptDirByType.length()+1);
			}
		} else {
			return Const.JAVA_LANG_STRING_EMPTY_ARRAY_2D;
		}
		return paths;
	}

	/**
	 * Returns the full path for a given script type and script name
	 */
	public static String getScriptPath(ScriptTypeEnum type, String scriptName) throws AustinException {
		// The directory string must already end with its separator, because the name is appended
		// directly.
		return (new StringBuffer()).append(getScriptDirectoryByType(type)).append(scriptName).toString();
	}
	 
	/**
	 * Returns the full docstore directory path for the given script type,
	 * or null if not found.
	 */
	public static String getScriptDirectoryByType(ScriptTypeEnum type) throws AustinException {
		String res = null;
		// case values are ScriptTypeEnum numbers
		switch (type.num) {
			case 0:  res = DirectoriesEnum.CTG_IMPORT_SCRIPTS_DIR_ENUM.str; break;
			case 1:  res = DirectoriesEnum.CTG_EXPORT_SCRIPTS_DIR_ENUM.str; break;
			case 2:  res = DirectoriesEnum.CTG_DIFF_EXPORT_SCRIPTS_DIR_ENUM.str; break;
			case 3:  res = DirectoriesEnum.CTG_SCRIPTS_DIR_ENUM.str; break;
			case 4:  res = DirectoriesEnum.CTR_SCRIPTS_DIR_ENUM.str; break;
			case 5:  res = DirectoriesEnum.ENTRY_PREVIEW_SCRIPTS_DIR_ENUM.str; break;
			case 6:  res = DirectoriesEnum.CATALOG_PREVIEW_SCRIPTS_DIR_ENUM.str; break;
			case 7:  res = DirectoriesEnum.ENTRY_BUILD_SCRIPTS_DIR_ENUM.str; break;
			case 8:  res = DirectoriesEnum.ENTRY_MACRO_SCRIPTS_DIR_ENUM.str; break;
			case 9:  res = DirectoriesEnum.PO_IMPORT_SCRIPTS_DIR_ENUM.str; break;
			case 10: res = DirectoriesEnum.PO_EXPORT_SCRIPTS_DIR_ENUM.str; break;
			case 11: res = DirectoriesEnum.PO_STATUS_UPDATE_IMPORT_SCRIPTS_DIR_ENUM.str; break;
			case 12: res = DirectoriesEnum.IMG_EXPORT_SCRIPTS_DIR_ENUM.str; break;
			case 13: res = DirectoriesEnum.IMG_DIFF_EXPORT_SCRIPTS_DIR_ENUM.str; break;
			case 14: res = DirectoriesEnum.CTR_IMPORT_SCRIPTS_DIR_ENUM.str; break;
			case 15: res = DirectoriesEnum.LKP_IMPORT_SCRIPTS_DIR_ENUM.str; break;
			case 16: res = DirectoriesEnum.AGGREGATE_UPDATE_SCRIPTS_DIR_ENUM.str; break;
			case 17: res = DirectoriesEnum.DISTRIBUTION_SCRIPTS_DIR_ENUM.str; break;
			case 18: res = DirectoriesEnum.REPORT_SCRIPTS_DIR_ENUM.str; break;
			case 19: res = DirectoriesEnum.WBS_SCRIPTS_DIR_ENUM.str; break;
			case 20: res = DirectoriesEnum.TRIGGER_SCRIPTS_DIR_ENUM.str; break;
			case 21: res = DirectoriesEnum.SECURE_TRIGGER_SCRIPTS_DIR_ENUM.str; break;
			case 22: res = DirectoriesEnum.WORKFLOW_SCRIPTS_DIR_ENUM.str; break;
			case 23: res = DirectoriesEnum.QMSG_PROCESSOR_SCRIPTS_DIR_ENUM.str; break;
			case 24: res = DirectoriesEnum.CTLG_CTLG_EXPORT_SCRIPTS_DIR_ENUM.str; break;
			case 25: res = DirectoriesEnum.TRIGO_APP_SCRIPTS_DIR_ENUM.str; break;
			
			// An unknown number goes to the assertion. res stays null if that call returns.
			default: Assertion.fellThroughSwitch(type.num);break;
		}
		return res;
	}
	
	
	/**
	 * Returns script type from the script directory, or null if dir does not correspond to script type.
	 */
	public static ScriptTypeEnum getScriptTypeByDirectory(String sDir) throws AustinException {
		ScriptTypeEnum res = null;

		DirectoriesEnum dir = DirectoriesEnum.getEnumFromStrValue(sDir);
		// An unknown directory string maps to -1 and so to null.
		int dirNum = dir==null ? -1 : dir.num;
		// case values are DirectoriesEnum numbers
		switch( dirNum ) {
			case 4:  res = ScriptTypeEnum.AGGREGATE_UPDATE_ENUM; break;
			case 7:  res = ScriptTypeEnum.CTG_DIFF_EXPORT_ENUM; break;
			case 8:  res = ScriptTypeEnum.CTG_EXPORT_ENUM; break;
			case 10: res = ScriptTypeEnum.CTG_IMPORT_ENUM; break;
			case 11: res = ScriptTypeEnum.ENTRY_MACRO_ENUM; break;
			case 12: res = ScriptTypeEnum.CATALOG_ENUM; break;
			case 14: res = ScriptTypeEnum.ENTRY_PREVIEW_ENUM; break;
			case 15: res = ScriptTypeEnum.CATALOG_PREVIEW_ENUM; break;
			case 16: res = ScriptTypeEnum.CATEGORY_TREE_ENUM; break;
			case 18: res = ScriptTypeEnum.CTLG_CTLG_EXPORT_ENUM; break;
			case 19: res = ScriptTypeEnum.CTR_IMPORT_ENUM; break;
			case 21: res = ScriptTypeEnum.DISTRIBUTION_ENUM; break;
			case 23: res = ScriptTypeEnum.ENTRY_BUILD_ENUM; break;
			case 26: res = ScriptTypeEnum.IMG_DIFF_EXPORT_ENUM; break;
			case 27: res = ScriptTypeEnum.IMG_EXPORT_ENUM; break;
			case 30: res = ScriptTypeEnum.LKP_IMPORT_ENUM; break;
			case 36: res = ScriptTypeEnum.PO_EXPORT_ENUM; break;
			case 37: res = ScriptTypeEnum.PO_IMPORT_ENUM; break;
			case 44: res = ScriptTypeEnum.PO_STATUS_UPDATE_IMPORT_ENUM; break;
			case 49: res = ScriptTypeEnum.REPORT_ENUM; break;
			case 50: res = ScriptTypeEnum.SECURE_TRIGGER_ENUM; break;
			case 55: res = ScriptTypeEnum.TRIGGER_ENUM; break;
			case 58: res = ScriptTypeEnum.WORKFLOW_STEP_ENUM; break;
			case 59: res = ScriptTypeEnum.TRIGO_APP_ENUM; break;
			case 60: res = ScriptTypeEnum.QMSG_PROCESSOR_ENUM; break;
			case 64: res = ScriptTypeEnum.WBS_ENUM; break;
			default: res = null; break;
		}
		return res;
	}
	
}
