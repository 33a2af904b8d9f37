/*
 * Maps script types to the docstore directories that hold their scripts and back again, and lists
 * the scripts stored under a type's directory. The two static switches are exact inverses over the
 * same 26 type/directory pairs, so a new script type needs a case in both. Listing goes through
 * the docstore manager of the context given to the constructor. Path building and the
 * type/directory lookups are static and need no context.
 */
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
	
	/**
	 * Used only by the instance listing methods, for its docstore manager.
	 */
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
		// getSubTree yields full paths. Each element is overwritten in place with the bare name
		// from StringUtils.getNameFromPath, and the same array is returned.
		String[] paths = _ctx.getDocStoreMgr().getSubTree(getScriptDirectoryByType(type));
		if( paths != null ) {
			for( int i=0; i<paths.length; i++ ) {
				paths[i] = StringUtils.getNameFromPath(paths[i]);
			}
		} else {
			// A null subtree yields a constant empty array instead of null, so callers can loop
			// over the result without a null check.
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
		// Only column 0 of each row is rewritten. The other columns are returned exactly as the
		// docstore manager gave them.
		String[][] paths = _ctx.getDocStoreMgr().getSubTreeWithAttribute(scriptDirByType, attribEnum);
		if( paths != null ) {
			for( int i=0; i<paths.length; i++ ) {
				// Drops the directory prefix plus one more character. With a 20-character
				// directory string, for example, each name is taken from index 21 onwards. This
				// relies on every returned path starting with that directory.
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
		// No separator is inserted, so any separator between directory and name has to be part of
		// the directory string itself.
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
			case ScriptTypeEnum.CTG_IMPORT:  res = DirectoriesEnum.CTG_IMPORT_SCRIPTS_DIR_ENUM.str; break;
			case ScriptTypeEnum.CTG_EXPORT:  res = DirectoriesEnum.CTG_EXPORT_SCRIPTS_DIR_ENUM.str; break;
			case ScriptTypeEnum.CTG_DIFF_EXPORT:  res = DirectoriesEnum.CTG_DIFF_EXPORT_SCRIPTS_DIR_ENUM.str; break;
			case ScriptTypeEnum.CATALOG:  res = DirectoriesEnum.CTG_SCRIPTS_DIR_ENUM.str; break;
			case ScriptTypeEnum.CATEGORY_TREE:  res = DirectoriesEnum.CTR_SCRIPTS_DIR_ENUM.str; break;
			case ScriptTypeEnum.ENTRY_PREVIEW:  res = DirectoriesEnum.ENTRY_PREVIEW_SCRIPTS_DIR_ENUM.str; break;
			case ScriptTypeEnum.CATALOG_PREVIEW:  res = DirectoriesEnum.CATALOG_PREVIEW_SCRIPTS_DIR_ENUM.str; break;
			case ScriptTypeEnum.ENTRY_BUILD:  res = DirectoriesEnum.ENTRY_BUILD_SCRIPTS_DIR_ENUM.str; break;
			case ScriptTypeEnum.ENTRY_MACRO:  res = DirectoriesEnum.ENTRY_MACRO_SCRIPTS_DIR_ENUM.str; break;
			case ScriptTypeEnum.PO_IMPORT:  res = DirectoriesEnum.PO_IMPORT_SCRIPTS_DIR_ENUM.str; break;
			case ScriptTypeEnum.PO_EXPORT: res = DirectoriesEnum.PO_EXPORT_SCRIPTS_DIR_ENUM.str; break;
			case ScriptTypeEnum.PO_STATUS_UPDATE_IMPORT: res = DirectoriesEnum.PO_STATUS_UPDATE_IMPORT_SCRIPTS_DIR_ENUM.str; break;
			case ScriptTypeEnum.IMG_EXPORT: res = DirectoriesEnum.IMG_EXPORT_SCRIPTS_DIR_ENUM.str; break;
			case ScriptTypeEnum.IMG_DIFF_EXPORT: res = DirectoriesEnum.IMG_DIFF_EXPORT_SCRIPTS_DIR_ENUM.str; break;
			case ScriptTypeEnum.CTR_IMPORT: res = DirectoriesEnum.CTR_IMPORT_SCRIPTS_DIR_ENUM.str; break;
			case ScriptTypeEnum.LKP_IMPORT: res = DirectoriesEnum.LKP_IMPORT_SCRIPTS_DIR_ENUM.str; break;
			case ScriptTypeEnum.AGGREGATE_UPDATE: res = DirectoriesEnum.AGGREGATE_UPDATE_SCRIPTS_DIR_ENUM.str; break;
			case ScriptTypeEnum.DISTRIBUTION: res = DirectoriesEnum.DISTRIBUTION_SCRIPTS_DIR_ENUM.str; break;
			case ScriptTypeEnum.REPORT: res = DirectoriesEnum.REPORT_SCRIPTS_DIR_ENUM.str; break;
			case ScriptTypeEnum.WBS: res = DirectoriesEnum.WBS_SCRIPTS_DIR_ENUM.str; break;
			case ScriptTypeEnum.TRIGGER: res = DirectoriesEnum.TRIGGER_SCRIPTS_DIR_ENUM.str; break;
			case ScriptTypeEnum.SECURE_TRIGGER: res = DirectoriesEnum.SECURE_TRIGGER_SCRIPTS_DIR_ENUM.str; break;
			case ScriptTypeEnum.WORKFLOW_STEP: res = DirectoriesEnum.WORKFLOW_SCRIPTS_DIR_ENUM.str; break;
			case ScriptTypeEnum.QMSG_PROCESSOR: res = DirectoriesEnum.QMSG_PROCESSOR_SCRIPTS_DIR_ENUM.str; break;
			case ScriptTypeEnum.CTLG_CTLG_EXPORT: res = DirectoriesEnum.CTLG_CTLG_EXPORT_SCRIPTS_DIR_ENUM.str; break;
			case ScriptTypeEnum.TRIGO_APP: res = DirectoriesEnum.TRIGO_APP_SCRIPTS_DIR_ENUM.str; break;
			
			// An unmapped number goes to Assertion.fellThroughSwitch. If that call returns, the
			// method returns null.
			default: Assertion.fellThroughSwitch(type.num);break;
		}
		return res;
	}
	
	
	/**
	 * Returns script type from the script directory, or null if dir does not correspond to script type.
	 */
	public static ScriptTypeEnum getScriptTypeByDirectory(String sDir) throws AustinException {
		ScriptTypeEnum res = null;

		// A string that getEnumFromStrValue does not recognise gives null, which is turned into
		// -1. That falls to the default case, so the method returns null instead of failing.
		DirectoriesEnum dir = DirectoriesEnum.getEnumFromStrValue(sDir);
		int dirNum = dir==null ? -1 : dir.num;
		// case values are DirectoriesEnum numbers
		switch( dirNum ) {
			// Each case reverses one case of getScriptDirectoryByType. The order differs but the
			// pairs are the same: for example, CTG_SCRIPTS_DIR maps back to CATALOG_ENUM and
			// WORKFLOW_SCRIPTS_DIR to WORKFLOW_STEP_ENUM.
			case DirectoriesEnum.AGGREGATE_UPDATE_SCRIPTS_DIR:  res = ScriptTypeEnum.AGGREGATE_UPDATE_ENUM; break;
			case DirectoriesEnum.CTG_DIFF_EXPORT_SCRIPTS_DIR:  res = ScriptTypeEnum.CTG_DIFF_EXPORT_ENUM; break;
			case DirectoriesEnum.CTG_EXPORT_SCRIPTS_DIR:  res = ScriptTypeEnum.CTG_EXPORT_ENUM; break;
			case DirectoriesEnum.CTG_IMPORT_SCRIPTS_DIR: res = ScriptTypeEnum.CTG_IMPORT_ENUM; break;
			case DirectoriesEnum.ENTRY_MACRO_SCRIPTS_DIR: res = ScriptTypeEnum.ENTRY_MACRO_ENUM; break;
			case DirectoriesEnum.CTG_SCRIPTS_DIR: res = ScriptTypeEnum.CATALOG_ENUM; break;
			case DirectoriesEnum.ENTRY_PREVIEW_SCRIPTS_DIR: res = ScriptTypeEnum.ENTRY_PREVIEW_ENUM; break;
			case DirectoriesEnum.CATALOG_PREVIEW_SCRIPTS_DIR: res = ScriptTypeEnum.CATALOG_PREVIEW_ENUM; break;
			case DirectoriesEnum.CTR_SCRIPTS_DIR: res = ScriptTypeEnum.CATEGORY_TREE_ENUM; break;
			case DirectoriesEnum.CTLG_CTLG_EXPORT_SCRIPTS_DIR: res = ScriptTypeEnum.CTLG_CTLG_EXPORT_ENUM; break;
			case DirectoriesEnum.CTR_IMPORT_SCRIPTS_DIR: res = ScriptTypeEnum.CTR_IMPORT_ENUM; break;
			case DirectoriesEnum.DISTRIBUTION_SCRIPTS_DIR: res = ScriptTypeEnum.DISTRIBUTION_ENUM; break;
			case DirectoriesEnum.ENTRY_BUILD_SCRIPTS_DIR: res = ScriptTypeEnum.ENTRY_BUILD_ENUM; break;
			case DirectoriesEnum.IMG_DIFF_EXPORT_SCRIPTS_DIR: res = ScriptTypeEnum.IMG_DIFF_EXPORT_ENUM; break;
			case DirectoriesEnum.IMG_EXPORT_SCRIPTS_DIR: res = ScriptTypeEnum.IMG_EXPORT_ENUM; break;
			case DirectoriesEnum.LKP_IMPORT_SCRIPTS_DIR: res = ScriptTypeEnum.LKP_IMPORT_ENUM; break;
			case DirectoriesEnum.PO_EXPORT_SCRIPTS_DIR: res = ScriptTypeEnum.PO_EXPORT_ENUM; break;
			case DirectoriesEnum.PO_IMPORT_SCRIPTS_DIR: res = ScriptTypeEnum.PO_IMPORT_ENUM; break;
			case DirectoriesEnum.PO_STATUS_UPDATE_IMPORT_SCRIPTS_DIR: res = ScriptTypeEnum.PO_STATUS_UPDATE_IMPORT_ENUM; break;
			case DirectoriesEnum.REPORT_SCRIPTS_DIR: res = ScriptTypeEnum.REPORT_ENUM; break;
			case DirectoriesEnum.SECURE_TRIGGER_SCRIPTS_DIR: res = ScriptTypeEnum.SECURE_TRIGGER_ENUM; break;
			case DirectoriesEnum.TRIGGER_SCRIPTS_DIR: res = ScriptTypeEnum.TRIGGER_ENUM; break;
			case DirectoriesEnum.WORKFLOW_SCRIPTS_DIR: res = ScriptTypeEnum.WORKFLOW_STEP_ENUM; break;
			case DirectoriesEnum.TRIGO_APP_SCRIPTS_DIR: res = ScriptTypeEnum.TRIGO_APP_ENUM; break;
			case DirectoriesEnum.QMSG_PROCESSOR_SCRIPTS_DIR: res = ScriptTypeEnum.QMSG_PROCESSOR_ENUM; break;
			case DirectoriesEnum.WBS_SCRIPTS_DIR: res = ScriptTypeEnum.WBS_ENUM; break;
			// Unlike getScriptDirectoryByType, an unknown directory triggers no assertion and is
			// simply reported as null.
			default: res = null; break;
		}
		return res;
	}
	
}
