/*
 * Looks up inheritance rules by id or by name at a version id and deletes them by category tree id
 * or catalog id. It lists a source container's targets as a String table, and copies or deletes
 * rules for a collaboration from an old catalog and category tree pair to a new one.
 */
package com.ibm.ccd.content.interfaces;

import com.ibm.ccd.element.common.InheritanceRule;
import com.ibm.ccd.element.interfaces.IContainer;
import common.context.AustinContext;
import common.error.AustinException;

public interface IInheritanceRulesMgr {

	public void deleteRuleByCategoryTreeId(int ctrId) throws AustinException;
	public String[][] getContainerTargets(IContainer sourceContainer) throws AustinException;
	public InheritanceRule getInheritanceRuleById(int ruleId, int versionId) throws AustinException;
	public InheritanceRule getInheritanceRuleByName(String ruleName, int versionId) throws AustinException;
	/**
	 * Supplies the context; it declares no exception, unlike the other methods.
	 */
	public void initContext(AustinContext ctx);
	public void deleteRuleByCatalogId(int ctgId) throws AustinException;
	public void deleteInheritanceRuleForCollab(int catalogId, int categoryTreeId) throws AustinException;
	public void copyInheritanceRuleForCollab(int collabId, int oldCatalogId, int oldCategoryTreeId, int newCatalogId, int newCategoryTreeId) throws AustinException;
}
