/*
 * Models an inheritance rule in memory, loads it from its versioned rule, group-map and target
 * rows, and writes it back through toDB. Loading goes through populateRule, which fills the shared
 * m_targets and m_attrGroups lists; validate and insert read those same lists when saving. Every
 * write uses the catalog manager's current version, and each toDB call then rebuilds the company's
 * flat target table. The rebuild walks each live rule's targets depth-first and follows a target
 * into another rule when that rule has the target as its source and covers all of this rule's
 * attribute groups.
 */
package com.ibm.ccd.element.common;

import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.element.interfaces.IIdSource;
import com.ibm.ccd.element.interfaces.INamed;

import common.context.AustinContext;
import common.context.interfaces.IDBContext;
import common.db.AbstractRsProcessor;
import common.db.IQuery;
import common.db.Query;
import common.db.QueryExec;
import common.enum_.gen.BridgeTypeEnum;
import common.enum_.gen.ContainerTypeEnum;
import common.enum_.gen.DatabaseActionEnum;
import common.error.AustinException;
import common.gendb.GenCtgFltInhFlatTargets;
import common.gendb.GenCtgFltInhFlatTargetsTable;
import common.gendb.GenCtgRgmRulGroupMap;
import common.gendb.GenCtgRgmRulGroupMapTable;
import common.gendb.GenCtgRulInheritanceRule;
import common.gendb.GenCtgRulInheritanceRuleTable;
import common.gendb.GenCtgTarInheritanceTargets;
import common.gendb.GenCtgTarInheritanceTargetsTable;
import common.locale.ResourceList;
import common.logger.Logger;
import common.util.Checks;
import common.util.Debug;
import common.util.DelimitedStringTools;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/*
 * Inheritance rule: links a source catalog or category tree and a set of
 * attribute groups to an ordered list of target containers. Stored in
 * tctg_rul_inheritance_rule, tctg_rgm_rul_group_map and
 * tctg_tar_inheritance_targets; the flattened target paths are kept in
 * tctg_flt_inh_flat_targets.
 */

public class InheritanceRule implements INamed
 {

	public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; 

//	****************************************************************************
//		Class variables  
//	****************************************************************************
	private static Logger logger = Logger.getLogger (InheritanceRule.class.getName());

	private static int MAX_RULE_NAME_LENGTH = 300;

//	****************************************************************************
//		Instance variables  
//	****************************************************************************
	private int 				m_ruleId;		//the rules ID in the database.
	private String 				m_ruleName;			//the rules name in the database.
	private int 				m_sourceId;	//the rules source ID (this is the containerID)
	private ContainerTypeEnum 	m_sourceTypeEnum;	//can be CATALOG or TREE
	/**
	 * The list position of each entry is its order: insert writes the list index as the stored
	 * order, and populateRule puts targets back by that order.
	 */
	private ArrayList 			m_targets;		//List of targets (InheritanceTarget)
	/**
	 * Holds group IDs as decimal strings, because addGroup appends ""+grpId; removeGroup compares
	 * strings and insert parses them back with Integer.parseInt.
	 */
	private ArrayList 			m_attrGroups;		//List of Rule attribute groups
	/**
	 * Supplies the company ID, database context, catalog manager and localized messages for every
	 * instance method.
	 */
	private AustinContext m_ctx;

//	****************************************************************************
//		Constructors and inits   
//	****************************************************************************
	public InheritanceRule (AustinContext ctx)
	{
		m_ctx = ctx;
		// Starts with no rule ID; insert draws one from the sequence whenever Checks.isRuleIdValid
		// rejects the current value.
		m_ruleId = -1;
		m_ruleName = null;
		m_sourceId = -1;
		m_sourceTypeEnum = null;
		m_targets = new ArrayList();
		m_attrGroups = new ArrayList();
	}

	public InheritanceRule (AustinContext ctx, String ruleName, int sourceId, ContainerTypeEnum sourceType)
	{
		// this(ctx) already sets the -1 and empty-list defaults; the lines after it set the name
		// and source on top of them.
		this (ctx);
		m_ruleId = -1;
		m_ruleName = ruleName;
		m_sourceId = sourceId;
		m_sourceTypeEnum = sourceType;
		m_targets = new ArrayList();
		m_attrGroups = new ArrayList();
	}

	//----------------------------------------------------------------------------
//	****************************************************************************
//		Static methods
//	****************************************************************************
//------------------------------------------------------------------------------
// method:      getByNameVersion()
// description: Load a rule by name and version in the default collaboration area
//
//------------------------------------------------------------------------------
	public static InheritanceRule getByNameVersion(AustinContext ctx, String ruleName,int version_id) throws AustinException
	{		
		// Uses the default collaboration area, so this overload cannot find rules stored under any
		// other area.
		return getByNameVersion(ctx, ruleName, version_id, Checks.COLLABORATION_AREA_ID_DEFAULT_VALUE);
	}  

    /**
	 * getByNameVersion
	 * 
	 * @param ruleName
	 * @param version_id
	 * @param collabId
	 * @throws AustinException
	 * @return the inheritancerule by name and versionid
	 */
	public static InheritanceRule getByNameVersion(AustinContext ctx, String ruleName,int version_id, int collabId) throws AustinException
	{		
		InheritanceRule rule = null;
		int cmpId = ctx.getCompanyId();
		// Passes version_id for both version arguments; when no rule row matches, rule stays null
		// and the method returns null without reading targets or groups.
		GenCtgRulInheritanceRule rul  = GenCtgRulInheritanceRuleTable.getByNameVersion(ctx, cmpId, ruleName, collabId, version_id, version_id);
		if (rul!=null)
		{
			rule = new InheritanceRule(ctx);
			int ruleId = rul.getId();
			
			GenCtgTarInheritanceTargets tar[] = GenCtgTarInheritanceTargetsTable.getByRuleIdVersion(ctx, cmpId, ruleId, version_id, version_id);

			GenCtgRgmRulGroupMap rgm[] = GenCtgRgmRulGroupMapTable.getByRuleIdVersion(ctx, cmpId, ruleId, version_id, version_id);
			
			// Targets and groups are read by the rule's ID and the same version before
			// populateRule combines all three row sets.
			rule.populateRule(rul, rgm, tar);
		}
		return rule;
	}
	//---------------------------------------------------------------------------
	
	public static InheritanceRule getByIdVersion(AustinContext ctx, int ruleId, int version_id) throws AustinException
	{		
		// Unlike getByNameVersion, this always returns an object. If no rule row exists,
		// populateRule leaves name, ID and source at their defaults and the source type null, so
		// no targets load, but any group rows found for the ID are still added.
		InheritanceRule rule = new InheritanceRule(ctx);

		int cmpId = ctx.getCompanyId();

		GenCtgRulInheritanceRule rul  = GenCtgRulInheritanceRuleTable.getByIdVersion(ctx, ruleId, version_id, version_id);
		
		GenCtgTarInheritanceTargets tar[] = GenCtgTarInheritanceTargetsTable.getByRuleIdVersion(ctx, cmpId, ruleId, version_id, version_id);
		
		GenCtgRgmRulGroupMap rgm[] = GenCtgRgmRulGroupMapTable.getByRuleIdVersion(ctx, cmpId, ruleId, version_id, version_id);
		
		rule.populateRule(rul, rgm, tar);
		
		
	    return rule;
	}
	//---------------------------------------------------------------------------
	
	
	private void populateRule(GenCtgRulInheritanceRule rul,GenCtgRgmRulGroupMap rgm[],GenCtgTarInheritanceTargets tar[]) throws AustinException{
		if(rul!=null)
		{
			setName(rul.getName());
			setId(rul.getId());
			// A rule row carries both source columns, and only one of them holds a real ID. A
			// valid catalog ID makes this a catalog rule; any other value makes it a category-tree
			// rule that uses the tree column.
			if(Checks.isCatalogIdValid(rul.getSrcCtgId())){
				setSourceId(rul.getSrcCtgId());
				setSourceType(ContainerTypeEnum.CATALOG_ENUM);
			}else{
				setSourceId(rul.getSrcCtrId());
				setSourceType(ContainerTypeEnum.CATEGORY_TREE_ENUM);
			}
		}

		// A category-tree rule's one stored target row is its own tree, which insert writes for
		// flattening; it is not a target of the rule, so only a catalog rule loads its targets.
		if(tar!=null && m_sourceTypeEnum == ContainerTypeEnum.CATALOG_ENUM)
		{
			this.resetTarget();
			// Keys each target by its order as a string, so the next loop can read them back in
			// order whatever order the rows arrived in. For example, rows with orders 1, 0, 2 are
			// added as targets 0, 1, 2.
			HashMap orderedEntries = new HashMap();
			for (int y=0;y<tar.length;y++)
			{
				orderedEntries.put(Integer.toString(tar[y].getOrder()),tar[y]);
			}

			// Expects the orders to run 0 to length-1 without gaps. Orders 0, 2 would make the
			// lookup for 1 return null, and target.getDstCtgId() would then throw
			// NullPointerException. Two rows with the same order overwrite each other in the map
			// and leave such a gap.
			for (int x=0;x<tar.length;x++)
			{
				GenCtgTarInheritanceTargets target = (GenCtgTarInheritanceTargets)orderedEntries.get(Integer.toString(x));
				// insert fills the unused destination column with the default catalog ID, so that
				// default marks a category-tree target.
				if(target.getDstCtgId() == Checks.CATALOG_ID_DEFAULT_VALUE)
					addTarget(target.getDstCtrId(),ContainerTypeEnum.CATEGORY_TREE_ENUM);
				else
					addTarget(target.getDstCtgId(),ContainerTypeEnum.CATALOG_ENUM);
			}

		}

		// Each stored group ID goes through addGroup, so IDs that Checks rejects are dropped
		// without an error.
		if(rgm!=null)
		{
			for (int y=0;y<rgm.length;y++)
			{
				GenCtgRgmRulGroupMap grp=rgm[y];
				addGroup(grp.getAttrGroupId());
			}
		}
	}
//	****************************************************************************
//		Public methods   
//	****************************************************************************
//------------------------------------------------------------------------------
// method:      getType()
// description: Return the bridge type of an inheritance rule
//------------------------------------------------------------------------------
public String getType()
{
  // Returns the database code of the bridge type. The code is the same for every rule and does not
  // depend on the instance.
  return BridgeTypeEnum.INHERITANCE_RULE_ENUM.db;
}
  
  
//  ****************************************************************************
//      Public methods   
//  ****************************************************************************
//  ------------------------------------------------------------------------------
// method:      getName()
// description: Return the Name of the rule
//------------------------------------------------------------------------------
	public String getName() 
	{
		return m_ruleName;
	}

	//----------------------------------------------------------------------------
//------------------------------------------------------------------------------
// method:  getCompanyId()
// description: Return the ID of the company to which the rule belongs.
//------------------------------------------------------------------------------
	public int getCompanyId() 
	{
		// Read from the context, not stored, so a rule loaded under one company reports whichever
		// company its context holds now.
		return m_ctx.getCompanyId();
	}

	//----------------------------------------------------------------------------
//------------------------------------------------------------------------------
// method:      getSourceId()
// description: Return the rule's source container ID
//------------------------------------------------------------------------------
	public int getSourceId() 
	{
		return m_sourceId;
	}
	//----------------------------------------------------------------------------
//------------------------------------------------------------------------------
// method:      getSourceName()
// description: Return the rule's source container name
//------------------------------------------------------------------------------
	public String getSourceName() throws AustinException
	{
		// Any type other than CATALOG, including null, is looked up as a category tree.
		if(getSourceType() == ContainerTypeEnum.CATALOG_ENUM)
			return m_ctx.getCatalogMgr().getCatalogNameById(this.getSourceId());
		else
			return m_ctx.getCatalogMgr().getCategoryTreeNameById(this.getSourceId());
	}
	//----------------------------------------------------------------------------
//------------------------------------------------------------------------------
// method:      getSourceType()
// description: Return the rule's source container type
//------------------------------------------------------------------------------
	public ContainerTypeEnum getSourceType() 
	{
		return m_sourceTypeEnum;
	}

  public String getSourceTypeStr(){
      // Throws NullPointerException while no source type has been set, as on a rule built with the
      // one-argument constructor.
      return getSourceType().toString(m_ctx);      
  }
	//----------------------------------------------------------------------------
//------------------------------------------------------------------------------
// method:      getId()
// description: Return the rule's ID
//------------------------------------------------------------------------------
	public int getId() 
	{
		return m_ruleId;
	}
  //----------------------------------------------------------------------------
//------------------------------------------------------------------------------
// method:      getAttrGroups()
// description: Return the list containing the attribute groups for this rule
//------------------------------------------------------------------------------
	public ArrayList getAttrGroups()
	{
		// Returns the live list of group-ID strings; changes to it change what validate and insert
		// see.
		return m_attrGroups;
	}
	//----------------------------------------------------------------------------
//------------------------------------------------------------------------------
// method:      getTargets()
// description: Return the list containg the targets for this rule
//------------------------------------------------------------------------------
	public ArrayList getTargets()
	{
		// Returns the live list, but resetTarget later swaps in a new list, so a list obtained
		// earlier stops tracking the rule after that call.
		return m_targets;
	}

	//----------------------------------------------------------------------------
	public int getTargetSize()
	{
		return m_targets.size();
	}
	//----------------------------------------------------------------------------
//------------------------------------------------------------------------------
// method:      setId()
// description: Set the rule's ID in our instance member
//------------------------------------------------------------------------------
	public void setId (int rulId) 
	{
		m_ruleId = rulId;
	}  
	
//------------------------------------------------------------------------------
// method:      setName()
// description: Set the Name of the rule
//------------------------------------------------------------------------------
	public void setName (String name)
	{
		m_ruleName = name;
	}

	//----------------------------------------------------------------------------
//------------------------------------------------------------------------------
// method:      setSourceId()
// description: Set the rules source container ID
//------------------------------------------------------------------------------
	public void setSourceId (int sourceId)
	{
		m_sourceId = sourceId;
	}

	//----------------------------------------------------------------------------
//------------------------------------------------------------------------------
// method:      setSourceType()
// description: Set the rules source container type
//------------------------------------------------------------------------------
	public void setSourceType (ContainerTypeEnum sourceType) 
	{
		m_sourceTypeEnum = sourceType;
	}  

  
	//----------------------------------------------------------------------------
//------------------------------------------------------------------------------
// method:      addGroup()
// description: Add an attribute group to the rule
//------------------------------------------------------------------------------
	public boolean addGroup(int grpId)
	{
		//Only valid attribute group IDs are added.
		if (Checks.isAttrGroupIdValid(grpId))
		{
			// Duplicates are not filtered. The same group added twice is stored twice, and insert
			// would write two map rows for it.
			m_attrGroups.add(""+grpId);
			return true;
		}
		else
			return false;
	}

	//-----------------------------------------------------------------------------
//------------------------------------------------------------------------------
// method:      removeGroup()
// description: Remove the given attribute group from the rule
//------------------------------------------------------------------------------
	public boolean removeGroup(int grpId)
	{
		// ArrayList.remove(Object) removes only the first equal string, so one call undoes one
		// addGroup of that ID.
		if (m_attrGroups!=null)
			return m_attrGroups.remove(grpId+"");
		else
			return false;
	}

	//----------------------------------------------------------------------------
//------------------------------------------------------------------------------
// method:      setTarget()
// description: Replace the target at the given index, if that index exists.
//------------------------------------------------------------------------------
	public void setTarget(int index, int targetId, ContainerTypeEnum targetType)
			throws AustinException
	{
		// An index at or beyond the list size is ignored without error, while a negative index
		// makes ArrayList.set throw IndexOutOfBoundsException.
		if (index<m_targets.size())
		{
			InheritanceTarget target = new InheritanceTarget (targetId, targetType);
			m_targets.set(index,target);
		}
	}
	//-----------------------------------------------------------------------------
//------------------------------------------------------------------------------
// method:      resetTarget()
// description: delete all targets from the rule
//------------------------------------------------------------------------------
	public void resetTarget() throws AustinException
	{
		// Assigns a new empty list instead of clearing, so callers holding the old list from
		// getTargets still see the old targets; clearAllTargets clears the same list in place.
		m_targets= new ArrayList();
	}

	//-----------------------------------------------------------------------------
//------------------------------------------------------------------------------
// method:      addTarget()
// description: Append a target container to the rule.
//------------------------------------------------------------------------------
	public void addTarget(int targetId, ContainerTypeEnum targetType)
			throws AustinException
	{
		// Appends at the end, so the new target gets the next order when insert writes the rule.
		InheritanceTarget target = new InheritanceTarget (targetId, targetType);
		m_targets.add(target);
	}

	public void clearAllTargets(){
		m_targets.clear();
	}

	public void clearAllGroups()
	{
		m_attrGroups.clear();
	}

	/**
	 * toString
	 * 
	 * @return String
	 */
	public String toString() {
		// The name and attribute groups are left out of this text.
		return "\nruleId->" + m_ruleId + "\nsourceId->" + m_sourceId + "\nsourceType->"
				+ m_sourceTypeEnum + "\nm_targets -> " + Debug.toStr(m_targets);
	} 
/*********************************************************************************/
	

	/**
	 * Exception thrown when the rule fails validation
	 */
	public static class ValidationException extends Exception {
		/**
		 * Carries a localized message that validate builds from the context's resources.
		 */
		public ValidationException(String msg) {
			super(msg);
		}

		/**
		 * Returns only the message, without the class name that Throwable.toString would add.
		 */
		public String toString() {
			return getMessage();
		}
	}
	
	private void validateAttrGroups() throws ValidationException {
		// A rule with no attribute groups is rejected before any database query runs.
		if (m_attrGroups == null || m_attrGroups.isEmpty()) {
			throw new ValidationException(m_ctx.getMessage(
				ResourceList.INHERITANCE_INFO_ERROR_NO_ATTRIBUTE_COLLECTIONS)
					.toString());
		}

		// The source column this rule does not use stays -1 in the query, so only rules with the
		// same one-sided source can match.
		int ctgId = -1;
		int ctrId = -1;
		if (m_sourceTypeEnum == ContainerTypeEnum.CATALOG_ENUM) {
			ctgId = m_sourceId;
		} else {
			ctrId = m_sourceId;
		}

		// Builds the rgm_attr_group_id predicate from the group strings. Those strings come only
		// from addGroup, which makes them integers.
		String inClause = DelimitedStringTools.fixInStatementMaxExpression("rgm_attr_group_id in"
				, m_attrGroups, false);
		
		// is this attr collection already associated with a different rule
		// for the same source catalog or category tree?
		String query = "\nSELECT 1 from dual \n"
				+ " WHERE EXISTS (SELECT 1 \n"
				+ "                 FROM tctg_rgm_rul_group_map, tctg_rul_inheritance_rule \n"
				+ "                WHERE rul_src_ctg_id = " + ctgId + "\n"
				+ "                  AND rul_id != " + m_ruleId + "\n"
				+ "                  AND rul_src_ctr_id = " + ctrId + "\n"
				+ "                  AND rgm_rule_id = rul_id " + "\n"
				+ "                  AND rgm_next_version_id >= "
						+ 999999999 + "\n"
				+ "                  AND rgm_version_id <= "
						+ 999999999 + "\n"
				+ "                  AND rul_next_version_id >= "
						+ 999999999 + "\n"
				+ "                  AND rul_version_id <= "
						+ 999999999 + "\n"
				+ "                  AND "
				+ inClause
				+ ")";

		// The query selects from dual only when another live rule with the same source and
		// different ID maps any of these groups. The range conditions use the same 999999999
		// next-version value that update replaces when it closes rows.
		IQuery q = m_ctx.getDBContext().newQuery(query);
		String res[][] = (String[][]) q.execute();
		// Any returned row means a conflict. For example, if this rule has groups 3 and 5 and
		// another rule on the same catalog has group 5, saving fails.
		if (res.length > 0) {
			throw new ValidationException(
				m_ctx.getMessage(ResourceList.INHERITANCE_INFO_ERROR_ATTRIBUTE_COLLECTIONS_ALREADY_ASSOCIATED)
					.toString());
		}
	}

	/**
	 * The group check comes first, so a rule with no groups fails on that before its targets are
	 * checked.
	 */
	private void validate() throws AustinException, ValidationException {
		//check attr groups...
		validateAttrGroups();
		
		//DestinationCatalog required if Inheritance@CAtalog
		if (m_sourceTypeEnum == ContainerTypeEnum.CATALOG_ENUM) 
		{
			// A catalog rule must name at least one target container.
			if (m_targets == null || m_targets.isEmpty()) 
			{
				throw new ValidationException(m_ctx.getMessage(ResourceList.INHERITANCE_INFO_ERROR_NO_TARGETS)
						.toString());
			}

		} 
		else if (m_sourceTypeEnum == ContainerTypeEnum.CATEGORY_TREE_ENUM) 
		{
			// A category-tree rule may not have targets of its own; insert writes its single
			// target row from the source tree instead.
			if (m_targets != null && !m_targets.isEmpty()) 
			{
				throw new ValidationException(m_ctx.getMessage(ResourceList.INHERITANCE_INFO_ERROR_CANNOT_HAVE_TARGETS)
						.toString());
			}
		}
	}
/*********************************************************************************/	
    /**
     * toDb. Inserts/updates/deletes the rule, its attribute groups and
     * targets, then rebuilds the flattened targets.
     * 
     * @param action
     * @throws AustinException
     * @throws ValidationException
     */

public void toDB(DatabaseActionEnum action) throws AustinException, ValidationException
{
	// One version number is read here and shared by update, insert and the flatten run, so all
	// rows written by one call carry the same version.
	int version_id = m_ctx.getCatalogMgr().getCurrentVersion();

	if (DatabaseActionEnum.UPDATE_ENUM == action)
	{
		// UPDATE closes the old rows and writes new ones under the same rule ID. insert keeps that
		// ID because it is already valid.
		validate();
		update(version_id);
		insert(version_id);
	}
	else if (DatabaseActionEnum.INSERT_ENUM == action)
	{
		validate();
		// isInheritanceAllowed returns a message when the source container forbids inheritance and
		// throws when the container is gone.
		String errMsg = isInheritanceAllowed();
		if (errMsg != null)
		{
			throw new AustinException(errMsg);
		}
		else if (Checks.isRuleIdValid(getId()))
		{
			// An ID that is already valid means the rule exists, so INSERT refuses it and callers
			// must use UPDATE or REPLACE.
			throw new AustinException("Can only *INSERT* a new rule, trying to insert rule with ID");
		}
		insert(version_id);
	}
	else if (DatabaseActionEnum.DELETE_ENUM == action)
	{
		// DELETE removes every version of the rule's rows and performs no validation.
		delete();
	}
	else if (DatabaseActionEnum.REPLACE_ENUM == action)
	{
		// REPLACE deletes every version and then inserts at the current version. It skips validate
		// and the inheritance check, and keeps the same ID because delete does not reset it.
		delete();
		insert(version_id);
	}

	// Runs after every action, including one matching no branch, and rebuilds the flat targets of
	// all the company's rules, not just this one.
	flattenRules(m_ctx, version_id);
}

	private String isInheritanceAllowed() throws AustinException
	{
	    IContainer container;
        // Switches on the numeric enum code; a rule with no source type set throws
        // NullPointerException here.
        switch (m_sourceTypeEnum.num)
        {
        	case ContainerTypeEnum.CATALOG:
        	{
        		container = m_ctx.getCatalogMgr().getCatalogById(m_sourceId);
        		break;
        	}
        	case ContainerTypeEnum.CATEGORY_TREE:
        	{
        		container = m_ctx.getCatalogMgr().getCategoryTreeById(m_sourceId);
        		break;
        	}
        	default:
        	{//can't get here, if we do, throw exception
        		throw new AustinException("fell through switch:"+ m_sourceTypeEnum.db);
        	}
        } 
  		
  		// The catalog manager returns null for a missing container; that case throws, while an
  		// existing container yields null or a message.
  		if (container != null)
  		{
  			String result;
  			// A null result means the container allows inheritance and toDB may go on.
  			if (container.hasInheritanceDefined()==true)
  			{
  				result = null;
  			}
  			else
  			{
  				result = new StringBuffer()
  					.append(m_sourceTypeEnum.toString(m_ctx))
  					.append(" [")
  					.append(container.getName())
  					.append("] doesn't allow inheritance")
  					.toString();
  			}
  			return result;
  		}
  		else
  		{//the source catalog/category tree does not exist
  			throw new AustinException(new StringBuffer()
  				.append(m_sourceTypeEnum.toString(m_ctx))
				.append(" does not exists or has been deleted")
				.toString()
				)
			;
		}
	
	}
/*********************************************************************************/
private GenCtgRulInheritanceRule getDBRul(int version_id)
{	
	// Starts with default values in both source columns and the default collaboration area, and
	// with a version range from version_id to 999999999; the next lines fill in the one real
	// source column.
	GenCtgRulInheritanceRule dbRUL = new GenCtgRulInheritanceRule(getCompanyId(),
			getId(), getName(),
			Checks.CATALOG_ID_DEFAULT_VALUE,
			Checks.CATEGORY_TREE_ID_DEFAULT_VALUE, 
			Checks.COLLABORATION_AREA_ID_DEFAULT_VALUE,
			version_id, 999999999);

		// Only the column for the rule's source type receives the source ID, which is what
		// populateRule and validateAttrGroups rely on.
		if (getSourceType()==ContainerTypeEnum.CATALOG_ENUM){
			dbRUL.setSrcCtgId(getSourceId());
		}else{
			dbRUL.setSrcCtrId(getSourceId());
		}
		
	return dbRUL;

}
/*********************************************************************************/

	private void insert(int version_id) throws AustinException 
	{
		try
		{
			int rulId = getId();
			if (!Checks.isRuleIdValid(getId()))
			{
				// Insert the rule into the generic copy of the rule table
				// Get the ID from the sequencer
				rulId = GenCtgRulInheritanceRuleTable.getSequence(m_ctx);
				// The new ID is stored on the instance before any rows are written, so the group
				// and target rows below use it, and a later toDB(UPDATE) reuses it.
				setId(rulId);
			}

			int cmpId = getCompanyId();
			
			//save rule
			GenCtgRulInheritanceRule dbRUL = getDBRul(version_id);
			// Written first, so the rule row exists before its group-map and target rows refer to
			// its ID.
			GenCtgRulInheritanceRuleTable.insertAll(m_ctx, dbRUL);
			
			
			//save attribute collection asociations
			Iterator it = m_attrGroups.iterator();
			// One map row per list entry, each with version range version_id to 999999999.
			while (it.hasNext())
			{
				String grpStr = (String)it.next();
				
				GenCtgRgmRulGroupMap dbRGM = new GenCtgRgmRulGroupMap(cmpId,
						rulId, Integer.parseInt(grpStr), version_id, 999999999);
					
				GenCtgRgmRulGroupMapTable.insert(m_ctx, dbRGM);
			}
				
			// Only catalog rules write their target list; category-tree rules take the else
			// branch.
			if (m_sourceTypeEnum == ContainerTypeEnum.CATALOG_ENUM) 
			{
				// Orders start at 0 and rise by one per target, which matches the 0 to n-1
				// sequence populateRule expects. Targets A, B get orders 0 and 1.
				int order = 0;
				Iterator it1 = m_targets.iterator();
				while (it1.hasNext()) 
				{
					InheritanceTarget target = (InheritanceTarget) it1.next();
					
					
					// Both destination columns start at their defaults, and the branch below fills
					// the one matching the target type. A target that is not a catalog is written
					// as a category tree.
					GenCtgTarInheritanceTargets dbTAR = new GenCtgTarInheritanceTargets(cmpId, rulId, 
						Checks.CATALOG_ID_DEFAULT_VALUE, Checks.CATEGORY_TREE_ID_DEFAULT_VALUE, order++, version_id, 999999999);
					
					if (target.getContainerType() == ContainerTypeEnum.CATALOG_ENUM)
					{
						dbTAR.setDstCtgId(target.getContainerId());
					}
					else
					{
						dbTAR.setDstCtrId(target.getContainerId());
					}
					
					GenCtgTarInheritanceTargetsTable.insert(m_ctx, dbTAR);
				}
			} 
			else 
			{
				// A category-tree rule stores its own source tree as its one target, with order 0,
				// so the flattening walk has a row to start from; populateRule skips this row on
				// load.
				GenCtgTarInheritanceTargets dbTAR = new GenCtgTarInheritanceTargets (cmpId, rulId, 
						Checks.CATALOG_ID_DEFAULT_VALUE, getSourceId(),0, version_id, 999999999);
				
				GenCtgTarInheritanceTargetsTable.insert(m_ctx, dbTAR);
			}
		} 
		catch (Exception e) 
		{
			// Any failure, including a sequence or parse error, becomes an AustinException. Rows
			// written before the failure are not removed here.
			throw new AustinException("Error inserting rule into DB", e);
		}
	}

	public static void flattenRules(AustinContext ctx) throws AustinException 
	{
		// Uses the catalog manager's current version, the same number toDB passes.
		int version_id = ctx.getCatalogMgr().getCurrentVersion();
		flattenRules(ctx,version_id);
	}

	private static void flattenRules(AustinContext ctx, final int curVer) throws AustinException 
	{
		int cmpId = ctx.getCompanyId();
		// Removes the company's flat rows already written at this version, so a rerun at the same
		// version does not duplicate them.
		QueryExec.delFromFltForCmpIdVerId(ctx, cmpId, curVer);
		// Applies verDelFltForCmpId with the previous version number before the new flat rows are
		// written.
		QueryExec.verDelFltForCmpId(ctx, curVer - 1, cmpId);

		// Selects the company's rule rows in the default collaboration area, passing 999999999 for
		// both version arguments.
		IQuery q = QueryExec.genCtgRulInheritanceRuleGetbycompanyidQ(ctx, 
				ctx.getCompanyId(), Checks.COLLABORATION_AREA_ID_DEFAULT_VALUE, 999999999, 999999999);

		// The processor gets each result row in turn, with batching turned on in preProcess and
		// committed in postProcess.
		q.execute(new AbstractRsProcessor() 
		{
			private int batchedCnt = 0;
			// Commits start once more than 200 flat rows are pending, so one batch holds at most
			// 200 plus the rows of the rule that went over the limit.
			private static final int BATCH_SIZE = 200;
			
			public void preProcess(AustinContext ctx) throws AustinException
			{
				// Turns batching on before the first row, so the inserts in processRecord are
				// collected until a commit.
				ctx.getDBContext().useBatch();
			}

			public void postProcess(AustinContext ctx) throws AustinException
			{
				// Commits whatever remains after the last rule, however far below the limit it is.
				ctx.getDBContext().commitBatch();
			}

			public Object processRecord(AustinContext ctx, ResultSet rs) throws AustinException, SQLException
			{
				GenCtgRulInheritanceRule rule=GenCtgRulInheritanceRuleTable.processRecord(ctx, rs);
				
				// The template carries the rule's company, ID, source columns and version range,
				// and each flat row is cloned from it; the destination, order, depth and
				// parent-order fields are set later.
				GenCtgFltInhFlatTargets template = new GenCtgFltInhFlatTargets(
						rule.getCompanyId(), rule.getId(), rule.getSrcCtgId(),
						rule.getSrcCtrId(), -1, Checks.CATALOG_ID_DEFAULT_VALUE,
						Checks.CATEGORY_TREE_ID_DEFAULT_VALUE, -1, 0, 0, 0, curVer, 999999999);
				
				// A one-element array so the recursion can share and advance one order counter; it
				// restarts at 0 for each rule, so every rule's first flat row gets order 1.
				int order[] = new int[1];
				order[0] = 0;
				// A new empty path list is passed for each top-level rule, so the cycle guard
				// starts clear.
				GenCtgFltInhFlatTargets [] flattenedPath = getFlattenedPathForRule(ctx, rule, 0, order, template, new ArrayList());

				if (flattenedPath != null)
				{//do insert into FLT_INH_FLAT_TARGETS
					int len=flattenedPath.length;
					for(int i=0;i<len;i++)
					{
						GenCtgFltInhFlatTargetsTable.insert(ctx, flattenedPath[i]);
					}
					batchedCnt += len;
					// For example, counts of 150 and then 60 give 210, which passes 200: the batch
					// is committed, a new one is opened and the count goes back to 0.
					if(batchedCnt > BATCH_SIZE)
					{
						ctx.getDBContext().commitBatch();
						ctx.getDBContext().useBatch();
						batchedCnt = 0;
					}
				}
				
				// The rows are written as a side effect, so there is no result to return per
				// record.
				return null;
			}
		});
	}

//------------------------------------------------------------------------------
// method:      getFlattenedRules()
// description: Return an array of structs of for each FLT relationships that a
//				rule can relate to.
//------------------------------------------------------------------------------
	private static GenCtgFltInhFlatTargets[] getFlattenedRules(AustinContext ctx, InheritanceRule rule, GenCtgFltInhFlatTargets fltTemplate) 
		throws AustinException 
	{
		int order[] = new int[1];
		order[0] = 0;
		// Builds the rule row from this in-memory rule with the template's version, but its
		// targets are still read from the live database rows by rule ID.
		return getFlattenedPathForRule(ctx, rule.getDBRul(fltTemplate.getVersionId()), 0, order, fltTemplate, new ArrayList());
	}

	private static GenCtgFltInhFlatTargets[] getFlattenedPathForRule(AustinContext ctx, GenCtgRulInheritanceRule rul,
			int depth, int[] order, GenCtgFltInhFlatTargets fltTemplate, ArrayList ruleIds) throws AustinException 
	{
		// Collects rows depth-first: each target's row is followed at once by the rows of any
		// chained rule. If R targets A and B and rule S on A targets C, the result is A(order 1,
		// depth 0, parent 0), C(2, 1, 1), B(3, 0, 0).
		ArrayList flattenedPath = new ArrayList();
		try{
		// The IDs of the rules on the way down to this one, this one included.
		ruleIds.add(Integer.valueOf(rul.getId()));
		
		// The order counter's value on entry becomes the parent order of this rule's rows: 0 for a
		// top-level rule, and the order of the target that led here for a chained rule.
		int parentOrder = order[0];
		int cmpId = ctx.getCompanyId();
		// Reads the rule's target rows with 999999999 for both version arguments, in whatever
		// order the table returns them; the stored order column is not used to sort them.
		GenCtgTarInheritanceTargets targets[] = GenCtgTarInheritanceTargetsTable.getByRuleIdVersion(ctx, cmpId, rul.getId(), 999999999, 999999999);

		for (int i = 0; i < targets.length; i++) 
		{
			// Incremented before use and shared through the array, so orders stay unique and
			// rising across all depths of one rule's walk.
			order[0]++;
			GenCtgTarInheritanceTargets currentTarget = targets[i];
			// Clones the template so each flat row is a separate object; only the fields set below
			// differ between rows.
			GenCtgFltInhFlatTargets flt = (GenCtgFltInhFlatTargets)fltTemplate.clone();

			flt.setOrder(order[0]);
			flt.setDepth(depth);
			flt.setParentOrder(parentOrder);
			flt.setDstCtgId(currentTarget.getDstCtgId());
			flt.setDstCtrId(currentTarget.getDstCtrId());
			
			// The -3 here comes from the code as written.
			if(Checks.isCatalogIdValid(rul.getSrcCtgId()))
				flt.setDstCtrCtgId(rul.getSrcCtgId());
			else
				flt.setDstCtrCtgId(-3);

			flattenedPath.add(flt);

			// The chain continues only where another current rule has this target as its source
			// and covers every attribute group of this rule, and that rule is not already on the
			// way down, so rules that target each other's sources do not recurse forever.
			GenCtgRulInheritanceRule subRule = getSubRule(ctx, rul.getId(), 
					currentTarget.getDstCtgId(), currentTarget.getDstCtrId());

			// ruleIds holds only the rules on the current path, so a rule can still appear under
			// two different branches, but never twice within one chain.
			if (subRule != null && !ruleIds.contains(Integer.valueOf(subRule.getId()))) 
			{
				GenCtgFltInhFlatTargets subTargets[] = getFlattenedPathForRule(ctx,
					subRule, depth + 1, order, fltTemplate, ruleIds);
				for (int j = 0; j < subTargets.length; j++) 
				{
					flattenedPath.add(subTargets[j]);
				}
			}
		}
		// Takes this rule off the path before returning, so sibling targets of the caller can
		// reach it again.
		ruleIds.remove(ruleIds.size() - 1);
		
} catch (Exception e) 
{ e.printStackTrace(); throw new AustinException("Error building FLATTEN rule", e); }
		// Returns an empty array when the rule has no target rows, so callers can loop over the
		// result without a null check.
		return (GenCtgFltInhFlatTargets []) flattenedPath.toArray(new GenCtgFltInhFlatTargets[]{});
	}

//------------------------------------------------------------------------------
// method:      getSubRule()
// description: Return the current rule whose source is the given target
//				container and which shares all attribute groups of the rule.
//------------------------------------------------------------------------------
	private static GenCtgRulInheritanceRule getSubRule(AustinContext context, int ruleId, int ctgId, int ctrId) 
		throws AustinException 
	{
		// The exists clause needs at least one shared group, and the double not exists needs every
		// group of this rule to be mapped by the candidate. Rule groups {1,2} match a candidate
		// with {1,2,3} but not one with {1}, and a rule with no groups matches nothing.
		String query = "\n" 
			+"select distinct * " + "\n"
			+"  from rul " + "\n"
			+" where rul_src_ctg_id = " + ctgId + "\n"
			+"   and rul_src_ctr_id = " + ctrId + "\n"
			+"   and rul_id != " + ruleId + "\n"
			+"   and rul_next_version_id = " + 999999999 + "\n"
			+"   and exists (select 1 from rgm DSTMAP, rgm SRCMAP " + "\n" 
			+"                where SRCMAP.rgm_rule_id = " + ruleId + "\n"
			+"                  and DSTMAP.rgm_rule_id = rul_id " + "\n"
			+"                  and DSTMAP.rgm_attr_group_id = SRCMAP.rgm_attr_group_id" + "\n"
			+"                  and DSTMAP.rgm_next_version_id = " + 999999999+ "\n"
			+"                  and SRCMAP.rgm_next_version_id = " + 999999999+ "\n"
			+"              )" + "\n"
			+"   and not exists (select 1 from rgm SRCMAP2" + "\n" 
			+"                    where SRCMAP2.rgm_rule_id = " + ruleId + "\n"
			+"                      and SRCMAP2.rgm_next_version_id = " + 999999999+ "\n"
			+"                      and not exists (select 1" + "\n" 
			+"                                        from rgm DSTMAP2" + "\n"
			+"                                       where DSTMAP2.rgm_rule_id = rul_id" + "\n"
			+"                                         and DSTMAP2.rgm_attr_group_id = SRCMAP2.rgm_attr_group_id" + "\n"
			+"                                         and DSTMAP2.rgm_next_version_id = " + 999999999+"\n"
			+"                                     )" + "\n"
			+"                  )";

		Query q = new Query(context, query, null);
		q.setErrMsg(context.getMessage(ResourceList.SPEC_INFO_FAIL_QUERY).toString());
		// Rows are turned into rule objects by the rule table's processor.
		GenCtgRulInheritanceRule[] subRulId = (GenCtgRulInheritanceRule[]) q
				.execute(GenCtgRulInheritanceRuleTable.inst());

		if (subRulId != null && subRulId.length > 0) 
		{
			// With several matches only the first is followed, and the query has no ORDER BY, so
			// the database decides which one.
			return subRulId[0];
		}
		return null;
	}  


//------------------------------------------------------------------------------
// method:      update()
// description: Removes the rule's rows of the current version and closes the
//				previous version of the rul, rgm and tar rows.
//------------------------------------------------------------------------------
	private void update(int version_id) throws AustinException 
	{
		try 
		{
			// Old rows are closed at the version just before the current one. With current version
			// 7, live rows get next version 6 and insert then writes the new rows from 7.
			int next_version_id = version_id - 1;

            int rulId = getId();
    		int cmpId = getCompanyId();

			//delete from rul
			QueryExec.deleteRulCurrentVersion(m_ctx, cmpId, rulId, version_id);
			// Each table is purged of rows at the current version before its live rows are closed.
			// Otherwise a row written earlier at version 7 would survive with a next version of 6.
			QueryExec.updateRulNextVersion(m_ctx, next_version_id, cmpId, rulId, 999999999);
			// delete from rgm
			QueryExec.deleteRgmCurrentVersion(m_ctx, cmpId, rulId, version_id);
			QueryExec.updateRgmNextVersion(m_ctx, next_version_id, cmpId, rulId, 999999999);
			//delete from tar
			QueryExec.deleteTarCurrentVersion(m_ctx, cmpId, rulId, version_id);
			QueryExec.updateTarNextVersion(m_ctx, next_version_id, cmpId, rulId, 999999999);
		} 
		catch (Exception e) 
		{
			throw new AustinException("Error updating the Verion info for Inheritance Rule", e);
		}
	}

	//----------------------------------------------------------------------------
//------------------------------------------------------------------------------
// method:      delete()
// description: Deletes a rule by its ID.
//------------------------------------------------------------------------------
	private void delete() throws AustinException 
	{
		try 
		{
            // Removes all versions of the rule and its flat rows, not just the current one.
            int rulId = getId();
    		int cmpId = getCompanyId();

			//delete from rul
			GenCtgRulInheritanceRuleTable.delByRuleId(m_ctx, rulId);
			
			//delete from tar
			GenCtgTarInheritanceTargetsTable.delByRuleId(m_ctx, cmpId, rulId);

			//delete from rgm
			GenCtgRgmRulGroupMapTable.delByRuleId(m_ctx, cmpId, rulId);

			//delete from FLT
			GenCtgFltInhFlatTargetsTable.delByRuleId(m_ctx, cmpId, rulId);
		} catch (Exception e) {throw new AustinException("Error deleting the rule", e);}
	}
	//----------------------------------------------------------------------------      
    
    public class InheritanceTarget
    {
      /**
       * Holds one destination container, which insert writes into the catalog or category-tree
       * column by its type.
       */
      private int m_dstContainerId;
      private ContainerTypeEnum m_dstContainerType;
      
      public InheritanceTarget(int id, ContainerTypeEnum type)
      {
        m_dstContainerId = id;
        m_dstContainerType = type;
      }

      public int getContainerId(){
        return m_dstContainerId;
      }
      
      public ContainerTypeEnum getContainerType()
      {
        return m_dstContainerType;
      }

      /**
       * Any type other than CATALOG is looked up as a category tree.
       */
      public String getTargetName(AustinContext ctx)throws AustinException
      {
        if(m_dstContainerType == ContainerTypeEnum.CATALOG_ENUM)
          return ctx.getCatalogMgr().getCatalogNameById(m_dstContainerId);
        else
          return ctx.getCatalogMgr().getCategoryTreeNameById(m_dstContainerId);
      }
      
      
      public String toString()
        {
          // Uses the database code of the type, as in "<code> ID:<id>".
          return (new StringBuffer())
            .append(m_dstContainerType.db)
            .append(" ID:")
            .append(m_dstContainerId)
            .toString();
        }
    }
    /*********************************************************************************/

	public static void delete(AustinContext ctx, IIdSource idSrc) 
	{
		// Takes the IDs from the source and deletes them with flattening turned on.
		delete(ctx, idSrc.getIds());
	}

	public static void delete(AustinContext ctx, int ids[]) 
	{
		delete(ctx, ids, true);
	}

	public static void delete(AustinContext ctx, int ids[], boolean doFlatten) 
	{
		// Removes all versions of the listed rules from the rule, target, group-map and flat
		// tables, with no validation or version check.
		if (ids != null && ids.length > 0) 
		{
			IDBContext dbCtx = ctx.getDBContext();
			// Joins the IDs with commas, and fixInStatementMaxExpression turns the list into each
			// table's IN predicate.
			String idList = DelimitedStringTools.arrayToDelim(ids, ",");
			dbCtx.executeUpdate(new StringBuffer().append(
					"DELETE FROM tctg_rul_inheritance_rule WHERE ").append(
					DelimitedStringTools.fixInStatementMaxExpression(
							"rul_id IN", idList, false)).toString());
			dbCtx.executeUpdate(new StringBuffer().append(
					"DELETE FROM tctg_tar_inheritance_targets WHERE ").append(
					DelimitedStringTools.fixInStatementMaxExpression(
							"tar_rule_id IN", idList, false)).toString());
			dbCtx.executeUpdate(new StringBuffer().append(
					"DELETE FROM tctg_rgm_rul_group_map WHERE ").append(
					DelimitedStringTools.fixInStatementMaxExpression(
							"rgm_rule_id IN", idList, false)).toString());
			dbCtx.executeUpdate(new StringBuffer().append(
					"DELETE FROM tctg_flt_inh_flat_targets WHERE ").append(
					DelimitedStringTools.fixInStatementMaxExpression(
							"flt_rule_id IN", idList, false)).toString());
		}
		// The rebuild runs even when ids is null or empty, and it covers all of the company's
		// rules.
		if (doFlatten) 
		{
			flattenRules(ctx);
		}
	}
/*********************************************************************************/
	public static void main(String[] args) throws Exception
	{
		try
		{
			// Builds a context from the first two command-line arguments; fewer than two arguments
			// throw ArrayIndexOutOfBoundsException.
			AustinContext ctx =  AustinContext.getInitializedContext(args[0], args[1]);
			flattenRules(ctx);
		}
		finally
		{
			// Runs in finally, so the process exits with status 1 whether the rebuild succeeds or
			// fails.
			System.exit(1);
		}
	}
/*********************************************************************************/
    
}  // End of INHERITANCE Rule Object
