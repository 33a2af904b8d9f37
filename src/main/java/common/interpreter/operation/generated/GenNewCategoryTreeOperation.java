/*
 * Creates a category tree or organization tree for a spec and inserts it. An optional HashMap can
 * give the inheritance flag, tree type, display and path attributes and an access control group;
 * anything missing is derived from defaults before the catalog manager's newCategoryTree builds
 * the tree. The tree is then inserted with toDB; if any attributes are reported invalid they are
 * logged as a warning and null is returned instead of the tree.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.element.interfaces.INode;

import common.context.AustinContext;
import common.enum_.gen.CategoryTreeTypeEnum;
import common.enum_.gen.DatabaseActionEnum;
import common.enum_.gen.SaveEventTypeEnum;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.gendb.GenSecObgObjectGroup;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Generated class GenNewCategoryTreeOperation extends COperation.
 *
 * This header is global for all operations
 * 
 * (USE: Creates a category tree for the given spec. 'options' is a collection of booleans and control fields for the new category tree)
 * 		arg0 (m_iopCtrSpec)
 * 		arg1 (m_iopSCtrName)
 * 		arg2 (m_iopOptionalArgs)
 */
public class GenNewCategoryTreeOperation extends COperation
{
	protected IOperation m_iopCtrSpec = null;
	protected IOperation m_iopSCtrName = null;
	protected IOperation m_iopOptionalArgs = null;

	protected void _init(ArrayList al) throws AustinException
	{
		m_iopCtrSpec = (IOperation) al.get(0);
		m_iopSCtrName = (IOperation) al.get(1);
		// The options map is an optional third entry; without it every option takes its default.
		if ( al.size() > 2 )
			m_iopOptionalArgs = (IOperation) al.get(2);
	}
	
	protected Object _invoke(HashMap hmContext) throws AustinException
	{
		
AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);

com.ibm.ccd.element.interfaces.ISpec ctrSpec = m_iopCtrSpec != null ? (com.ibm.ccd.element.interfaces.ISpec) m_iopCtrSpec.invoke(hmContext) : null;
java.lang.String sCtrName = m_iopSCtrName != null ? (java.lang.String) m_iopSCtrName.invoke(hmContext) : null;
java.util.HashMap optionalArgs = m_iopOptionalArgs != null ? (java.util.HashMap) m_iopOptionalArgs.invoke(hmContext) : null;

		Boolean bUseInheritance = null;
		Boolean bIsOrganizationTree = null;
		INode displayAttribute = null;
		INode pathAttribute = null;
		GenSecObgObjectGroup accessControlGroup = null;

		// Recognized keys are useInheritance and isOrganizationTree (Boolean), displayAttribute
		// and pathAttribute (INode) and accessControlGroup; missing keys stay null and others are
		// ignored.
		if (optionalArgs != null) {
			bUseInheritance = (Boolean) optionalArgs.get("useInheritance");
			bIsOrganizationTree = (Boolean) optionalArgs.get("isOrganizationTree");
			displayAttribute = (INode) optionalArgs.get("displayAttribute");
			pathAttribute = (INode) optionalArgs.get("pathAttribute");
			accessControlGroup = (GenSecObgObjectGroup) optionalArgs.get("accessControlGroup");
		}

		boolean isOrganizationTree = (bIsOrganizationTree != null ? bIsOrganizationTree.booleanValue() : false);
		// isOrganizationTree=true picks ORGANIZATION_TREE_ENUM.db; false or missing picks
		// CATEGORY_TREE_ENUM.db.
		String treeType = (isOrganizationTree ? CategoryTreeTypeEnum.ORGANIZATION_TREE_ENUM.db : CategoryTreeTypeEnum.CATEGORY_TREE_ENUM.db);

		boolean useInheritance = (bUseInheritance != null ? bUseInheritance.booleanValue() : false); 
		// Defaults to the id of the security context's default object group, replaced by the
		// accessControlGroup's id when one is given.
		int objectGroupId = ctx.getSecurityContext().getDefaultObjectGroup().getId();
		if (null != accessControlGroup) {
			objectGroupId = accessControlGroup.getId();
		}

		// The path fallback must run before the display fallback: with neither given both become
		// the spec's primary key node; with only displayAttribute given the path still becomes the
		// primary key node.
		if (pathAttribute == null) {
			pathAttribute = ctrSpec.getPrimaryKeyNode();
		}

		if (displayAttribute == null) {
			displayAttribute = pathAttribute;
		}

		ICategoryTree ctr = ctx.getCatalogMgr().newCategoryTree(ctx, sCtrName, treeType, ctrSpec, displayAttribute, pathAttribute, useInheritance, objectGroupId);

		// toDB fills this list with the attributes it rejects during the insert.
		java.util.ArrayList invalidAttrs = new java.util.ArrayList();
		ctr.toDB(DatabaseActionEnum.INSERT, invalidAttrs, SaveEventTypeEnum.SCRIPT_SAVE_CTR_ENUM);
		// A non-empty list is formatted and logged at warn level under the "CategoryTree" logger,
		// and the method falls through to return null, so script callers must check for null.
		if (invalidAttrs.size() > 0) {
			String errors = common.util.StringUtils.formatErrors(invalidAttrs);
			common.logger.Logger.getLogger("CategoryTree").warn(errors);
		} else {
			// The tree is returned only when toDB reported no invalid attributes.
			return ctr;
		}
		return null;
	}
	
}
