/*
 * Creates a catalog from a spec, a name, a category tree and an optional HashMap of settings, then
 * inserts it. _invoke reads the optional keys, configures a new ICatalog from the catalog manager
 * in a fixed order (name, spec, primary tree, object group, lookup-table attributes, inheritance
 * key, display attribute) and only then writes it with toDB INSERT and returns it. Lookup-table
 * mode swaps the given tree for a default lookup hierarchy and rejects inheritance.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.element.interfaces.INode;

import common.context.AustinContext;
import common.context.common.LocaleContext;
import common.enum_.gen.CatalogAttributeEnum;
import common.enum_.gen.CatalogTypeEnum;
import common.enum_.gen.DatabaseActionEnum;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.gendb.GenSecObgObjectGroup;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Generated class GenNewCatalogOperation extends COperation.
 *
 * This header is global for all operations
 * 
 * (USE: Create a new Catalog. {Optional Arguments} is a collection of optional arguments
 * 		arg0 (m_iopSpec)
 * 		arg1 (m_iopName)
 * 		arg2 (m_iopCategoryTree)
 * 		arg3 (m_iopOptionalArgs)
 */
public class GenNewCatalogOperation extends COperation
{
	protected IOperation m_iopSpec = null;
	protected IOperation m_iopName = null;
	protected IOperation m_iopCategoryTree = null;
	protected IOperation m_iopOptionalArgs = null;

	protected void _init(ArrayList al) throws AustinException
	{
		m_iopSpec = (IOperation) al.get(0);
		m_iopName = (IOperation) al.get(1);
		m_iopCategoryTree = (IOperation) al.get(2);
		// The optional-arguments map is a fourth entry; without it every option keeps its default.
		if ( al.size() > 3 )
			m_iopOptionalArgs = (IOperation) al.get(3);
	}
	
	protected Object _invoke(HashMap hmContext) throws AustinException
	{
		
AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);

com.ibm.ccd.element.interfaces.ISpec spec = m_iopSpec != null ? (com.ibm.ccd.element.interfaces.ISpec) m_iopSpec.invoke(hmContext) : null;
java.lang.String name = m_iopName != null ? (String) m_iopName.invoke(hmContext) : null;
com.ibm.ccd.content.interfaces.ICategoryTree categoryTree = m_iopCategoryTree != null ? (com.ibm.ccd.content.interfaces.ICategoryTree) m_iopCategoryTree.invoke(hmContext) : null;
java.util.HashMap optionalArgs = m_iopOptionalArgs != null ? (java.util.HashMap) m_iopOptionalArgs.invoke(hmContext) : null;

		Boolean isLkp = null;
		Boolean useInheritance = null;
		INode displayAttribute = null;
		GenSecObgObjectGroup accessControlGroup = null;

		// Recognized keys are isLookupTable and useInheritance (Boolean), displayAttribute (INode)
		// and accessControlGroup (GenSecObgObjectGroup); missing keys stay null, other keys are
		// ignored, and a value of the wrong type throws ClassCastException.
		if (optionalArgs != null) 
		{
			isLkp = (Boolean) optionalArgs.get("isLookupTable");
			useInheritance = (Boolean) optionalArgs.get("useInheritance");
			displayAttribute = (INode) optionalArgs.get("displayAttribute");
			accessControlGroup = (GenSecObgObjectGroup) optionalArgs.get("accessControlGroup");
		}

		ICatalog ctg = ctx.getCatalogMgr().newCatalog();
		ctg.setName(name);
		ctg.setSpec(spec);
		// A missing or null isLookupTable counts as false, so a map holding only
		// useInheritance=true builds an ordinary catalog with inheritance.
		boolean bLkp = (isLkp == null ? false : isLkp.booleanValue());
		// For an ordinary catalog the passed tree becomes primary; for a lookup table it is
		// ignored and replaced in the lookup block below.
		if (!bLkp) {
			ctg.setPrimaryCategoryTree(categoryTree);
		}

		// Starts from the security context's default object group id; an accessControlGroup in the
		// options replaces it with that group's id.
		int objectGroupId = ctx.getSecurityContext().getDefaultObjectGroupId();
		if (null != accessControlGroup) {
			objectGroupId = accessControlGroup.getId();
		}

		ctg.setObjectGroupId(objectGroupId);

		// Lookup tables get a single-string lookup key type, the lookup-table catalog type and a
		// primary tree found by name.
		if (bLkp) {
			ctg.setAttributeValue(CatalogAttributeEnum.LOOKUP_KEY_TYPE_ENUM.db, 
					CatalogAttributeEnum.LOOKUP_SINGLE_STRING_ENUM.db);
			ctg.setCatalogType(CatalogTypeEnum.LOOKUP_TABLE_ENUM.db);

			String msgIndex = "CREATE_COMPANY_INFO_DEFAULT_LOOKUP_TABLE_HIERARCHY_NAME";
			// The hierarchy name comes from a message resource resolved in the default locale, not
			// the current user's locale, so the lookup by name below uses that text.
			String defaultLTHierachyName = ctx.getMessageByNameAndLocale(msgIndex, LocaleContext.getDefaultLocale());
			ctg.setPrimaryCategoryTree(ctx.getCatalogMgr().getCategoryTreeByName(defaultLTHierachyName));
		}

		// Checked after the lookup settings; asking for inheritance on a lookup table throws
		// AustinException before toDB, so the insert is skipped.
		if ((useInheritance != null) && useInheritance.booleanValue()) {
			if (bLkp) {
				throw new AustinException("You may not turn on inheritance for a lookup table in script operation 'new Catalog'");
			}
			// The inheritance key node is the spec's primary key attribute id.
			int inhKey = spec.getPrimaryKeyAttribute();
			ctg.setInheritanceKeyNodeId(inhKey);
		}

		if (null != displayAttribute) {
			ctg.setDisplayAttribute(displayAttribute);
		}

		// toDB is the only write in this method and comes after every setter, so any exception
		// earlier skips it.
		ctg.toDB(DatabaseActionEnum.INSERT);

		return ctg;
	}
	
}
