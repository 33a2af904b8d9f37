/*
 * Manages inheritance rules that link a source container, either a catalog or a hierarchy, to
 * target containers, using a rule table, a flat-target table and a target table. Every instance
 * method goes through the context stored by initContext, so that call has to come first. Copying
 * rules into a collaboration area runs a chain of SQL statements in a required order: rule rows
 * are copied first, then flat rows and targets are copied and matched to the new rules by name,
 * and then ids of the old container are rewritten to the new ones. Deletion collects the rule ids
 * of a container and hands them to InheritanceRule.delete, with or without flattening. Target
 * listing builds one table of candidate catalogs and hierarchies, filtered by the user's object
 * groups and sorted by name within each kind. The static inheritanceDisabled flag is read once
 * from the enable_inheritance setting and is true when that setting is absent or "NO".
 */
package com.ibm.ccd.content.common;

import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.IInheritanceRulesMgr;
import com.ibm.ccd.element.common.AttrGroup;
import com.ibm.ccd.element.common.InheritanceRule;
import com.ibm.ccd.element.interfaces.IContainer;

import common.context.AustinContext;
import common.db.IQuery;
import common.db.Int1DProcessor;
import common.db.QueryExec;
import common.enum_.gen.AttributeGroupTypeEnum;
import common.enum_.gen.ContainerTypeEnum;
import common.error.AustinException;
import common.gendb.GenCtgRulInheritanceRule;
import common.gendb.GenCtgRulInheritanceRuleTable;
import common.security.ObjectActionInfo;
import common.util.Checks;
import common.util.Configuration;
import common.util.DBConst;
import common.util.Debug;
import common.util.DelimitedStringTools;
import common.util.MultiTypeList;
import common.util.SQLConstJava;
import common.util.StringUtils;

import java.util.Arrays;
import java.util.Comparator;
import java.util.Set;

/**
 * This class is the implementation of the IInheritanceRulesMgr interface.
 */
public class InheritanceRulesMgr implements IInheritanceRulesMgr {

    /**
     * Disable inheritance through an install parameter.
     */
    public static final boolean inheritanceDisabled =
                        "NO".equalsIgnoreCase(Configuration.getValue("enable_inheritance", "NO"));

    /** copyright statement. */
    public static final String copyright =
                        "Licensed Material - Property of IBM "
                                        + ", 5724-I68. "
                                        + "(C) Copyright IBM Corp. "
                                        + "2000, 2004 - All Rights Reserved. US Government Users "
                                        + "Restricted Rights - Use, duplication or disclosure "
                                        + "restricted by GSA ADP Schedule Contract with IBM Corp.";

    /**
     * Holds the database, company id, security and locale access for every instance method. It is
     * null until initContext runs, so calling any other instance method first fails with a
     * NullPointerException.
     */
    private AustinContext m_ctx;

    // -----------------------------
    // METHODS
    // -----------------------------

    /**
     * {@inheritDoc}.
     */
    public void initContext(AustinContext ctx) {
        // Stored without a null check and replacing any earlier context. The name comparator built
        // in getContainerTargets also reads this field when it sorts, so it uses whichever context
        // is current at that moment.
        m_ctx = ctx;
    }


    /**
     * {@inheritDoc}.
     */
    public void copyInheritanceRuleForCollab(
                    int collabId,
                    int oldCatalogId,
                    int oldCategoryTreeId,
                    int newCatalogId,
                    int newCategoryTreeId)
                    throws AustinException {
        IQuery query = null;
        // Copies rule rows first. Every later INSERT finds the new rules by selecting rules whose
        // source is the new container, so running them before this one would copy nothing. The
        // INSERT has no column list, so the SELECT columns must follow the table's column order:
        // company, the next value from the qctg_rul_id sequence fragment, name, then newCatalogId,
        // newCategoryTreeId and collabId, then the two version columns. Only rules of the old
        // container whose rul_next_version_id is 999999999 are copied. For example, an old
        // container with two such rules yields two new rows sourced at the new ids.
        StringBuffer rulQuery =
                        new StringBuffer(
                                        new StringBuffer()
                                                        .append(
                                                                        "\nINSERT INTO tctg_rul_inheritance_rule \n")
                                                        .append(
                                                                        " (SELECT rul_company_id, \n         ")
                                                        .append(DBConst.getSequenceNextvalStr("qctg_rul_id"))
                                                        .append(", ")
                                                        .append("\n")
                                                        .append("         rul_name, ")
                                                        .append("\n")
                                                        .append("         ")
                                                        .append(newCatalogId)
                                                        .append(", ")
                                                        .append("\n")
                                                        .append("         ")
                                                        .append(newCategoryTreeId)
                                                        .append(", ")
                                                        .append("\n")
                                                        .append("         ")
                                                        .append(collabId)
                                                        .append(", ")
                                                        .append("\n")
                                                        .append("         rul_version_id, ")
                                                        .append("\n")
                                                        .append("         rul_next_version_id ")
                                                        .append("\n")
                                                        .append("    FROM tctg_rul_inheritance_rule ")
                                                        .append("\n")
                                                        .append("   WHERE rul_src_ctg_id = ")
                                                        .append(oldCatalogId)
                                                        .append("\n")
                                                        .append("     AND rul_src_ctr_id = ")
                                                        .append(oldCategoryTreeId)
                                                        .append("\n")
                                                        .append("     AND rul_next_version_id = ")
                                                        .append(999999999)
                                                        .append(")")
                                                        .toString());

        // Insert the new rule
        m_ctx.getDBContext().executeUpdate(rulQuery.toString(),
                                           "Unable to copy RULES(rul) for Collaboration area");

        // This copies flat target rows of the old container into the new one. The rul_id it stores
        // comes from the cross join with tctg_rul_inheritance_rule, restricted to rules whose
        // source is the new container. So it depends on the rule copies from the previous INSERT
        // already existing. Each flat row is copied only to the new rule that has the same name as
        // the old rule that owns it.
        StringBuffer fltQuery =
                        new StringBuffer(
                                        new StringBuffer()
                                                        .append(
                                                                        "\nINSERT INTO tctg_flt_inh_flat_targets \n")
                                                        .append(
                                                                        " (SELECT flt_company_id, \n         rul_id, \n         ")
                                                        .append(newCatalogId)
                                                        .append(", ")
                                                        .append("\n")
                                                        .append("         ")
                                                        .append(newCategoryTreeId)
                                                        .append(", ")
                                                        .append("\n")
                                                        .append("         flt_attr_group_id, ")
                                                        .append("\n")
                                                        .append("         flt_dst_ctg_id, ")
                                                        .append("\n")
                                                        .append("         flt_dst_ctr_id, ")
                                                        .append("\n")
                                                        .append("         flt_dst_ctr_ctg_id, ")
                                                        .append("\n")
                                                        .append("         flt_order, ")
                                                        .append("\n")
                                                        .append("         flt_depth, ")
                                                        .append("\n")
                                                        .append("         flt_parent_order, ")
                                                        .append("\n")
                                                        .append("         flt_version_id, ")
                                                        .append("\n")
                                                        .append("         flt_next_version_id ")
                                                        .append("\n")
                                                        .append("    FROM tctg_flt_inh_flat_targets, tctg_rul_inheritance_rule ")
                                                        .append("\n")
                                                        .append("   WHERE flt_src_ctg_id = ")
                                                        .append(oldCatalogId)
                                                        .append("\n")
                                                        .append("     AND flt_src_ctr_id = ")
                                                        .append(oldCategoryTreeId)
                                                        .append("\n")
                                                        .append("     AND rul_src_ctg_id = ")
                                                        .append(newCatalogId)
                                                        .append("\n")
                                                        .append("     AND rul_src_ctr_id = ")
                                                        .append(newCategoryTreeId)
                                                        .append("\n")
                                                        .append("     AND flt_next_version_id = ")
                                                        .append(999999999)
                                                        .append("\n")
                                                        .append("     AND rul_next_version_id = ")
                                                        .append(999999999)
                                                        .append("\n")
                                                        .append("     AND rul_name = (SELECT A.rul_name FROM tctg_rul_inheritance_rule A WHERE A.rul_id = flt_rule_id AND A.rul_next_version_id = 999999999)")
                                                        .append("\n")
                                                        .append(" )")
                                                        .toString());

        // insert the new flat rules
        m_ctx.getDBContext().executeUpdate(fltQuery.toString(),
                                           "Unable to copy RULES(flt) for Collaboration area");

        // replace any reference to old catalog tree on the rule with the new catalog tree
        StringBuffer fltUpdate =
                        new StringBuffer(
                                        new StringBuffer()
                                                        .append(
                                                                        "\nUPDATE flt \n   SET flt_dst_ctr_id = ")
                                                        .append(newCategoryTreeId)
                                                        .append("\n")
                                                        .append(
                                                                        " WHERE flt_dst_ctr_id = ")
                                                        .append(oldCategoryTreeId)
                                                        .append("\n")
                                                        .append(
                                                                        "   AND flt_src_ctr_id = ")
                                                        .append(newCategoryTreeId)
                                                        .toString());

        // update any refences from a rule to the old to a rule in teh new Catalog Tree
        m_ctx.getDBContext().executeUpdate(fltUpdate.toString(),
                                           "Unable to update RULES(flt) for Collaboration area");

        // copy the targets of the old rules that do not point to the old category tree
        // to the new rules unchanged
        StringBuffer tarQuery =
                        new StringBuffer(
                                        new StringBuffer()
                                                        .append(
                                                                        "\nINSERT INTO tctg_tar_inheritance_targets \n")
                                                        .append(
                                                                        " (SELECT tar_company_id, \n         B.rul_id, \n")
                                                        .append(
                                                                        "         tar_dst_ctg_id, \n         tar_dst_ctr_id, \n")
                                                        .append(
                                                                        "         tar_order, \n         tar_version_id, \n")
                                                        .append(
                                                                        "         tar_next_version_id \n")
                                                        .append(
                                                                        "    FROM tctg_tar_inheritance_targets, tctg_rul_inheritance_rule A, tctg_rul_inheritance_rule B \n")
                                                        .append(
                                                                        "   WHERE A.rul_src_ctg_id = ")
                                                        .append(oldCatalogId)
                                                        .append("\n")
                                                        .append(
                                                                        "     AND A.rul_src_ctr_id = ")
                                                        .append(oldCategoryTreeId)
                                                        .append("\n")
                                                        .append(
                                                                        "     AND tar_dst_ctr_id != ")
                                                        .append(oldCategoryTreeId)
                                                        .append("\n")
                                                        .append(
                                                                        "     AND B.rul_src_ctg_id = ")
                                                        .append(newCatalogId)
                                                        .append("\n")
                                                        .append(
                                                                        "     AND B.rul_src_ctr_id = ")
                                                        .append(newCategoryTreeId)
                                                        .append("\n")
                                                        .append(
                                                                        "     AND A.rul_id = tar_rule_id\n     AND A.rul_name = B.rul_name")
                                                        .append("\n")
                                                        .append(
                                                                        "     AND A.rul_next_version_id = ")
                                                        .append(999999999)
                                                        .append("\n")
                                                        .append(
                                                                        "     AND B.rul_next_version_id = ")
                                                        .append(999999999)
                                                        .append("\n")
                                                        .append(
                                                                        "     AND tar_next_version_id = ")
                                                        .append(999999999)
                                                        .append(")")
                                                        .toString());

        // This copies targets whose destination hierarchy is not the old tree, with destinations
        // unchanged. A is the old rule that owns the target, and B is a rule of the new container
        // that receives the copy. A and B are matched by name, so each qualifying target is
        // copied only to the B rule that has the same name as its A rule.
        m_ctx.getDBContext().executeUpdate(tarQuery.toString(),
                                           "Unable to copy RULES(tar) for Collaboration area");

        // targets of the old rules that point to the old category tree are copied
        // to the new rules pointing to the new category tree instead
        tarQuery =
                        new StringBuffer(
                                        new StringBuffer()
                                                        .append(
                                                                        "\nINSERT INTO tctg_tar_inheritance_targets \n")
                                                        .append(
                                                                        " (SELECT tar_company_id, \n         B.rul_id, \n")
                                                        .append(
                                                                        "         tar_dst_ctg_id, \n         ")
                                                        .append(newCategoryTreeId)
                                                        .append(", ")
                                                        .append("\n")
                                                        .append("         tar_order, ")
                                                        .append("\n")
                                                        .append("         tar_version_id, ")
                                                        .append("\n")
                                                        .append("         tar_next_version_id ")
                                                        .append("\n")
                                                        .append(
                                                                        "    FROM tctg_tar_inheritance_targets, tctg_rul_inheritance_rule A, tctg_rul_inheritance_rule B ")
                                                        .append("\n")
                                                        .append(
                                                                        "   WHERE A.rul_src_ctg_id = ")
                                                        .append(oldCatalogId)
                                                        .append("\n")
                                                        .append(
                                                                        "     AND A.rul_src_ctr_id = ")
                                                        .append(oldCategoryTreeId)
                                                        .append("\n")
                                                        .append(
                                                                        "     AND tar_dst_ctr_id = ")
                                                        .append(oldCategoryTreeId)
                                                        .append("\n")
                                                        .append(
                                                                        "     AND B.rul_src_ctg_id = ")
                                                        .append(newCatalogId)
                                                        .append("\n")
                                                        .append(
                                                                        "     AND B.rul_src_ctr_id = ")
                                                        .append(newCategoryTreeId)
                                                        .append("\n")
                                                        .append(
                                                                        "     AND A.rul_id = tar_rule_id\n     AND A.rul_name = B.rul_name")
                                                        .append("\n")
                                                        .append(
                                                                        "     AND A.rul_next_version_id = ")
                                                        .append(999999999)
                                                        .append("\n")
                                                        .append(
                                                                        "     AND B.rul_next_version_id = ")
                                                        .append(999999999)
                                                        .append("\n")
                                                        .append(
                                                                        "     AND tar_next_version_id = ")
                                                        .append(999999999)
                                                        .append(")")
                                                        .toString());

        // This copies the remaining targets, those whose destination is the old tree, with
        // tar_dst_ctr_id rewritten to newCategoryTreeId. Together with the previous INSERT, every
        // target of the old rules is copied exactly once, to the B rule of the same name, because the != and =
        // conditions on oldCategoryTreeId split the rows without overlap.
        m_ctx.getDBContext().executeUpdate(tarQuery.toString(),
                                           "Unable to copy RULES(tar) for Collaboration area");

        // Receives both the old and the new container ids. By the time it runs, the rule, flat and
        // target rows for the new container have all been inserted and flat destinations have been
        // moved to the new tree. The flat catalog-id rewrite below still has to run after it.
        QueryExec.populateRgmForCollabRules(m_ctx,
                                            oldCatalogId,
                                            oldCategoryTreeId,
                                            newCatalogId,
                                            newCategoryTreeId);

        // Second rewrite of the copied flat rows. The earlier UPDATE changed flt_dst_ctr_id from
        // the old tree to the new one for rows sourced from the new tree. This one changes
        // flt_dst_ctr_ctg_id from the old catalog to the new one, but only where flt_parent_order
        // is 0 and the source catalog is the new one. With old catalog 10 and new catalog 20, a
        // copied row with flt_src_ctg_id 20, flt_dst_ctr_ctg_id 10 and flt_parent_order 0 becomes
        // 20. The same row with flt_parent_order 2 keeps 10.
        fltUpdate =
                        new StringBuffer(
                                        new StringBuffer()
                                                        .append(
                                                                        "\nUPDATE flt \n   SET flt_dst_ctr_ctg_id = ")
                                                        .append(newCatalogId)
                                                        .append("\n")
                                                        .append(
                                                                        " WHERE flt_dst_ctr_ctg_id = ")
                                                        .append(oldCatalogId)
                                                        .append("\n")
                                                        .append(
                                                                        "   AND flt_parent_order = 0 ")
                                                        .append("\n")
                                                        .append(
                                                                        "   AND flt_src_ctg_id = ")
                                                        .append(newCatalogId)
                                                        .toString());

        // make sure the Rules that splitting from the Collab Area's node, are set
        // to use the new Catalog Id
        m_ctx.getDBContext().executeUpdate(fltUpdate.toString(),
                                           "Unable to update RULES(flt) for Collaboration area");

    }


    /**
     * {@inheritDoc}.
     */
    public void deleteInheritanceRuleForCollab(int catalogId, int categoryTreeId)
                    throws AustinException {
        // delete the rules in the COLLABORATION
        deleteInheritanceRuleForContainer(catalogId, categoryTreeId, false);

    }


    /**
     * {@inheritDoc}.
     */
    public void deleteInheritanceRuleForContainer(int catalogId, int categoryTreeId)
                    throws AustinException {
        // delete the rules in the container, with flattening
        deleteInheritanceRuleForContainer(catalogId, categoryTreeId, true);

    }


    /**
     * Deletes all current rules whose source is the given container.
     * 
     * @param catalogId
     * @param categoryTreeId
     * @param doFlatten
     * @throws AustinException
     */
    protected void deleteInheritanceRuleForContainer(int catalogId, int categoryTreeId,
                    boolean doFlatten)
                    throws AustinException {
        // get the IDs of the rules we need to delete for the destination
        IQuery q =
                        QueryExec.getAllRuleIdsByObjectIdQ(m_ctx,
                                                           catalogId,
                                                           categoryTreeId,
                                                           999999999,
                                                           0,
                                                           catalogId,
                                                           categoryTreeId,
                                                           999999999,
                                                           0);
        // The query receives the catalog id, the tree id, 999999999 and 0, and then the same four
        // values again. Int1DProcessor turns the result into an int array of rule ids, which is
        // passed as a whole to InheritanceRule.delete. doFlatten is false when the call comes from
        // deleteInheritanceRuleForCollab. It is true when the call comes from the public
        // two-argument overload, which both deleteRuleBy methods also use.
        int[] rule_ids = (int[]) q.execute(Int1DProcessor.inst());
        // delete the rules
        InheritanceRule.delete(m_ctx, rule_ids, doFlatten);
    }


    /**
     * Returns the child node ids of nodId at one version. It looks up the node's spec ids first
     * and then queries children under that spec. currentVersion serves as both version bounds in
     * each query.
     */
    private int[] getChildNodes(int nodId, int currentVersion)
                    throws AustinException {
        IQuery qry = QueryExec.getSpecIdByNodeIdQ(m_ctx, nodId, currentVersion, currentVersion);
        int[] spec_ids = (int[]) qry.execute(Int1DProcessor.inst());
        // A node with no spec rows has no children to look up, so an empty array is returned
        // rather than running the second query.
        if (spec_ids == null || spec_ids.length <= 0) { return new int[0]; }
        // Only the first spec id is used. Any further spec ids returned for the node are ignored.
        int spcid = spec_ids[0];
        // The spec id, the version pair and the company id each appear twice in the argument list,
        // with nodId between the two groups. The order of the arguments has to match what
        // getAllChildrenForNodeIdQ expects.
        qry =
                        QueryExec.getAllChildrenForNodeIdQ(m_ctx,
                                                           spcid,
                                                           currentVersion,
                                                           currentVersion,
                                                           m_ctx.getCompanyId(),
                                                           nodId,
                                                           spcid,
                                                           currentVersion,
                                                           currentVersion,
                                                           m_ctx.getCompanyId());
        // Returned as produced by Int1DProcessor, with no filtering or sorting here.
        int[] child_nods = (int[]) qry.execute(Int1DProcessor.inst());

        return child_nods;
    };


    /**
     * {@inheritDoc}.
     */
    public void deleteRuleByCategoryTreeId(int ctrId)
                    throws AustinException {
        // if we are deleting a category we want to make sure we delete the rules in that containter
        deleteInheritanceRuleForContainer(Checks.CATALOG_ID_DEFAULT_VALUE, ctrId);
    }

    /**
     * {@inheritDoc}.
     */
    public void deleteRuleByCatalogId(int ctgId)
                    throws AustinException {
        // if we are deleteing a catalog, make sure we delete the rule in that container as well
        deleteInheritanceRuleForContainer(ctgId, Checks.CATEGORY_TREE_ID_DEFAULT_VALUE);
    }

    /**
     * {@inheritDoc}.
     */
    public InheritanceRule[] getInheritanceRulesForCatalog(int catalogId, int versionId)
                    throws AustinException {
        // Loads the generated rows for rules whose source is this catalog. The default category
        // tree id fills the hierarchy half of the source key, and versionId is passed as both
        // version bounds.
        GenCtgRulInheritanceRule[] genRules =
                        GenCtgRulInheritanceRuleTable.getBySrcObjectId(m_ctx,
                                                                       catalogId,
                                                                       Checks.CATEGORY_TREE_ID_DEFAULT_VALUE,
                                                                       versionId,
                                                                       versionId);
        // One slot per generated row, in the same order. An empty row set gives an empty array
        // rather than null.
        InheritanceRule[] rules = new InheritanceRule[genRules.length];
        for (int i = 0; i < genRules.length; ++i) {
            // Each slot is filled by reloading the full rule by id at the same versionId. Every
            // rule therefore costs a separate lookup after the first query.
            rules[i] =
                            InheritanceRule.getByIdVersion(m_ctx,
                                                           genRules[i].getId(),
                                                           versionId);
        }

        return rules;
    }

    /**
     * {@inheritDoc}.
     */
    public InheritanceRule[] getInheritanceRulesForCategory(int catTreeId, int versionId)
                    throws AustinException {
        // Mirror of getInheritanceRulesForCatalog with the key halves swapped. The default catalog
        // id together with catTreeId identify a hierarchy as the source.
        GenCtgRulInheritanceRule[] genRules =
                        GenCtgRulInheritanceRuleTable.getBySrcObjectId(m_ctx,
                                                                       Checks.CATALOG_ID_DEFAULT_VALUE,
                                                                       catTreeId,
                                                                       versionId,
                                                                       versionId);
        InheritanceRule[] rules = new InheritanceRule[genRules.length];
        for (int i = 0; i < genRules.length; ++i) {
            // Same per-row reload by id and version as in the catalog variant, so the result keeps
            // the generated rows' order.
            rules[i] =
                            InheritanceRule.getByIdVersion(m_ctx,
                                                           genRules[i].getId(),
                                                           versionId);
        }

        return rules;
    }

    /**
     * {@inheritDoc}.
     */
    public InheritanceRule getInheritanceRuleById(int ruleId, int versionId)
                    throws AustinException {
        // Thin delegate with no caching or extra checks. An unknown id gives whatever
        // InheritanceRule.getByIdVersion gives.
        return InheritanceRule.getByIdVersion(m_ctx, ruleId, versionId);
    }

    /**
     * {@inheritDoc}.
     */
    public InheritanceRule getInheritanceRuleByName(String ruleName, int versionId)
                    throws AustinException {
        // Only the name and version are passed, with no container. newInheritanceRule uses this
        // method with 999999999 to detect a name that is already in use.
        return InheritanceRule.getByNameVersion(m_ctx, ruleName, versionId);
    }

    /**
     * {@inheritDoc}.
     */
    public InheritanceRule newInheritanceRule(String ruleName, IContainer sourceContainer)
                    throws AustinException {
        // The uniqueness check looks only at version 999999999. It is not limited to
        // sourceContainer, because the lookup takes no container argument.
        InheritanceRule current = getInheritanceRuleByName(ruleName, 999999999);

        // Refuses a second rule with the same name. The collaboration-area copy matches old and
        // new rules by rul_name. If a container held two such rules of one name, their flat and
        // target rows would each be copied to both new rules.
        if (current != null) { throw new AustinException("Inheritance Rule with that name already " +
                        "exists"); }

        // The new rule takes its source id and container type from sourceContainer. This method
        // returns it as built and makes no further calls on it.
        current =
                        new InheritanceRule(m_ctx,
                                            ruleName,
                                            sourceContainer.getId(),
                                            sourceContainer.getContainerType());
        return current;
    }

    /**
     * {@inheritDoc}.
     */
    public String[][] getContainerTargets(IContainer sourceContainer)
                    throws AustinException {

        // Placeholder only. Both branches below replace it before the return, so the result is
        // never this empty array.
        String[][] ret = new String[0][0];

        // Any container type other than CATALOG_ENUM takes the else branch and is treated as a
        // hierarchy.
        if (sourceContainer.getContainerType() == ContainerTypeEnum.CATALOG_ENUM) {
            // the source is a catalog
            // so populate with the Hierarchies that are marked for inheritance
            // or other catalogs.

            // We will restrict the catalogs to other catalogs that have
            // the same Inheritance Key Node
            int object_action_id = ObjectActionInfo.Catalog__list;

            // (possible refactoring point, get delim list of actionIds)
            MultiTypeList mObgIds =
                            m_ctx.getSecurityContext().getObjectGroupsWithObjectAction(object_action_id);

            // Joins the object groups in which the user may list catalogs into a comma-separated
            // string. The string goes straight into an SQL IN clause, and "-1" is the alternative
            // string handed to checkString.
            String delimObgIds =
                            StringUtils.checkString(DelimitedStringTools.arrayListToDelim(mObgIds,
                                                                                          ","),
                                                    "-1");

            // The cast holds only because this branch runs for CATALOG_ENUM containers. The key
            // node limits catalog targets to catalogs that carry the same key node id.
            int inhKeyNodeId = ((ICatalog) sourceContainer).getInheritanceKeyNodeId();

            // Returns rows of [id, name]. The admin flag lets the catalog query drop its
            // object-group filter for admins.
            String[][] ctgList = getAvailableDstCtgIds(m_ctx,
                                                       sourceContainer.getId(),
                                                       delimObgIds,
                                                       m_ctx.getSecurityContext().isAdmin(),
                                                       inhKeyNodeId);

            // Orders rows by element 1, the name. The rows must therefore have at least two
            // elements, and both catalog and hierarchy lists use this layout.
            Comparator containerNameSorter = new Comparator() {

                // Name is in position 1 of the string array
                public int compare(Object o1, Object o2) {
                    String[] s1 = (String[]) o1;

                    String name1 = s1[1];

                    String[] s2 = (String[]) o2;

                    String name2 = s2[1];

                    // Upper-casing before the collator compare keeps case from affecting the
                    // order. For example, "beta" and "Alpha" compare as "BETA" and "ALPHA", so
                    // Alpha comes first. A null name would throw a NullPointerException from
                    // toUpperCase during the sort.
                    return m_ctx.getLocaleContext()
                                    .getCollator()
                                    .compare(name1.toUpperCase(), name2.toUpperCase());

                }
            };

            // Same security lookup, now for the hierarchy list action. Hierarchy candidates are
            // filtered by the groups in which the user may list hierarchies, which can differ from
            // the catalog groups.
            object_action_id = ObjectActionInfo.Hierarchy__list;

            // (possible refactoring point, get delim list of actionIds)
            mObgIds =
                            m_ctx.getSecurityContext().getObjectGroupsWithObjectAction(object_action_id);

            // Overwrites the catalog group list, which has already been used, so the hierarchy
            // query gets only hierarchy groups.
            delimObgIds =
                            StringUtils.checkString(DelimitedStringTools.arrayListToDelim(mObgIds,
                                                                                          ","),
                                                    "-1");

            // Returns only hierarchies that are mapped to the source catalog through its
            // CATEGORY_TREE_ID attribute, that are not collaboration areas, and that carry an
            // INHERITANCE_ON attribute.
            String[][] ctrList = getAvailableDstCtrIds(m_ctx,
                                                       sourceContainer.getId(),
                                                       delimObgIds,
                                                       m_ctx.getSecurityContext().isAdmin());

            Arrays.sort(ctrList, containerNameSorter);

            // Total row count. With 3 catalogs and 2 hierarchies it reaches 5: rows 0 to 2 hold
            // catalogs and rows 3 and 4 hold hierarchies.
            int retLength = 0;

            if (ctgList != null && ctgList.length > 0) {
                // Catalogs are sorted among themselves and hierarchies among themselves, so the
                // result is not sorted as a whole. Every catalog comes before every hierarchy.
                Arrays.sort(ctgList, containerNameSorter);
                retLength = retLength + ctgList.length;
            }

            if (ctrList != null && ctrList.length > 0) {
                Arrays.sort(ctrList, containerNameSorter);
                retLength = retLength + ctrList.length;
            }

            // Column 0 holds the type-tagged id and column 1 the display label.
            ret = new String[retLength][2];

            // Shared by both loops, so hierarchy rows continue where the catalog rows stopped.
            int index = 0;

            for (int i = 0; i < ctgList.length; i++) {
                // A catalog id is written as the catalog type's db code, a vertical bar, then the
                // id, so the container type travels with the id in one string.
                ret[index][0] = ContainerTypeEnum.CATALOG_ENUM.db + "|" + ctgList[i][0];
                // The suffix marks the row as a catalog in the label. The post-increment moves
                // index only after both columns of the row are set.
                ret[index++][1] = ctgList[i][1] + " (Catalog)";
            }

            for (int i = 0; i < ctrList.length; i++) {
                // Uses the same encoding with the hierarchy type code. A catalog and a hierarchy
                // that share an id number still get different strings.
                ret[index][0] = ContainerTypeEnum.CATEGORY_TREE_ENUM.db + "|" + ctrList[i][0];
                // Label suffix for hierarchies. index increments here the same way as in the
                // catalog loop.
                ret[index++][1] = ctrList[i][1] + " (Hierarchy)";
            }
        } else {
            // The source is a Hierarchy
            // so target can ONLY be itself
            ret = new String[1][2];
            // A hierarchy can only target itself, so the single row holds its bare id without the
            // type code and "|" used in the catalog branch. Whoever reads the result must handle
            // both formats.
            ret[0][0] = new StringBuffer().append("").append(sourceContainer.getId()).toString();
            // The label is the container's name with no suffix, unlike both catalog-branch loops.
            ret[0][1] = sourceContainer.getName();
        }

        return ret;
    }


    /**
     * Gets all the inheritance attr groups.
     * 
     * @param ctx
     *            must be non-null
     * @param container
     *            not used
     * @return a Set of values of type String[] of 2 elements where [0]
     *         has the attr group id and [1] has the attr group name.
     * @throws AustinException
     *             if there is an error
     */
    public static Set getContainerAttrGroupsForInheritance(AustinContext ctx, IContainer container)
                    throws AustinException {
        // The container argument is ignored, so every container gets the same set: all attr groups
        // of type INHERITANCE_ENUM.
        Set containerAttrGroups =
                        AttrGroup.getAllAttrGroupIdNameByType(ctx,
                                                              AttributeGroupTypeEnum.INHERITANCE_ENUM);
        return containerAttrGroups;
    }

    /**
     * Get list of catalogs that can be inheritance targets of the given catalog.
     * 
     * @param ctx
     *            to use
     * @param src_ctg_id
     *            the source catalog
     * @return table with 2 columns; catalog id, catalog name
     * @throws AustinException
     *             on error
     */
    public static String[][] getAvailableDstCtgIds(AustinContext ctx, int src_ctg_id,
                    String delimObgIds, boolean isAdmin, int inh_key_node_id)
                    throws AustinException {

        // Appended only when isAdmin is false. delimObgIds is inserted as raw SQL text, so it must
        // be a comma-separated list of numbers.
        String SECURITY_FILTER =
                        "\n   AND ctg_object_group_id in (" + delimObgIds + ")";

        // A candidate must belong to the same company, have type CATALOG and differ from the
        // source. It must have no flat-target row, with version bounds spanning 999999999, that
        // has the candidate as source and the source catalog as destination. Its
        // INHERITANCE_KEY_NODE_ID attribute must be non-null and, cast to an integer, equal
        // inh_key_node_id. For example, with source 3 and key node 100, catalog 7 whose attribute
        // is 100 is listed, unless 7 already has such a flat row pointing at 3.
        String query =
                        "\nSELECT ctg_id,\n" + "       ctg_name\n" + "  FROM tctg_ctg_catalog\n"
                                        + " WHERE ctg_company_id = " + ctx.getCompanyId()
                                        + (isAdmin ? "" : SECURITY_FILTER) + "\n"
                                        + "   AND ctg_type = 'CATALOG'\n"
                                        + "   AND ctg_id != " + src_ctg_id + "\n"
                                        + "   AND NOT EXISTS (select 1\n"
                                        + "                   from tctg_flt_inh_flat_targets\n"
                                        + "                   where flt_company_id = "
                                        + ctx.getCompanyId() + "\n"
                                        + "                   and flt_src_ctg_id = ctg_id\n"
                                        + "                   and flt_dst_ctg_id = "
                                        + src_ctg_id + "\n"
                                        + "                   and flt_version_id <= "
                                        + 999999999 + "\n"
                                        + "                   and flt_next_version_id >= "
                                        + 999999999
                                        + ")\n"
                                        + "   AND EXISTS ( SELECT 1\n"
                                        + "                      FROM TCTG_CAA_CATALOG_ATTRIBUTES\n"
                                        + "                     WHERE CAA_CATALOG_ID = CTG_ID\n"
                                        + "                       AND CAA_NAME = 'INHERITANCE_KEY_NODE_ID'\n"
                                        + "                       AND "
                                        + SQLConstJava.isNotNull("CAA_VALUE")
                                        + "\n                       and "
                                        + SQLConstJava.formatIntegerCast("CAA_VALUE")
                                        + " = " + inh_key_node_id + ")";

        // Rows come back as [ctg_id, ctg_name] strings, the layout the name comparator and the
        // encoding loop in getContainerTargets rely on.
        String[][] res = ctx.getDBContext().executeQuery(query);
        return res;
    }


    /**
     * Get list of hierarchies that can be inheritance targets of the given catalog.
     * 
     * @param ctx
     *            to use
     * @param src_ctg_id
     *            the source catalog; only hierarchies mapped to it are returned
     * @return table with 2 columns; hierarchy id, hierarchy name
     * @throws AustinException
     *             on error
     */
    private static String[][] getAvailableDstCtrIds(AustinContext ctx, int src_ctg_id,
                    String delimObgIds, boolean isAdmin)
                    throws AustinException {
        // Used in the query below only when isAdmin is false.
        String SECURITY_FILTER =
                        "\n   AND ctr_object_group_id in (" + delimObgIds + ")";
        // Ensures that only containers returned are those mapped to
        // this catalog.
        String CATALOG_MAPPING_FILTER =
                        "\n   AND EXISTS (select 1\n"
                                        + "                 from tctg_caa_catalog_attributes\n"
                                        + "                where caa_company_id = "
                                        + ctx.getCompanyId()
                                        + "\n"
                                        + "                  AND caa_catalog_id = "
                                        + src_ctg_id
                                        + "\n"
                                        + "                  AND caa_name = 'CATEGORY_TREE_ID'\n"
                                        + "                  AND "
                                        + SQLConstJava.formatIntegerCast("caa_value")
                                        + " = ctr_id"
                                        + "\n                  AND caa_next_version_id = 999999999)";

        // A candidate must belong to the same company, not be a collaboration area, be in one of
        // the listed object groups, and be the tree named by the source catalog's CATEGORY_TREE_ID
        // attribute whose next version is 999999999. It must also carry an INHERITANCE_ON
        // attribute. Only the existence of that attribute is checked, not its value.
        String query =
                        "\nSELECT ctr_id,\n"
                                        + "       ctr_name\n"
                                        + "  FROM tctg_ctr_category_tree\n"
                                        + " WHERE ctr_company_id = "
                                        + ctx.getCompanyId()
                                        + "\n"
                                        + "   AND ctr_type != 'COLLABORATION_AREA'"
                                        + "\n   AND ctr_object_group_id in (" + delimObgIds + ")"
                                        + (isAdmin ? "" : SECURITY_FILTER) + CATALOG_MAPPING_FILTER
                                        + "\n   AND EXISTS ( select 1\n"
                                        + "                      from tctg_cta_categ_tree_attribute\n"
                                        + "                     where cta_company_id = "
                                        + ctx.getCompanyId() + "\n"
                                        + "                       and cta_cat_tree_id = ctr_id\n"
                                        + "                       and cta_name = 'INHERITANCE_ON')";

        // Rows are [ctr_id, ctr_name] strings, matching the catalog query's layout so one
        // comparator can sort both.
        String[][] res = ctx.getDBContext().executeQuery(query);

        return res;
    }

    /**
     * Manual check. It builds a context from two literal arguments, loads catalog 3 through the
     * catalog manager, and prints the targets that getContainerTargets returns for it.
     */
    public static void main(String[] args)
                    throws AustinException {

        AustinContext ctx = AustinContext.getInitializedContext("trigo", "Admin");

        IInheritanceRulesMgr mgr = ctx.getInheritanceRulesMgr();
        // A hard-coded id. If no catalog 3 exists, what happens depends on getCatalogById and on
        // how getContainerTargets handles the result.
        IContainer ctg = ctx.getCatalogMgr().getCatalogById(3);
        String[][] ret = mgr.getContainerTargets(ctg);

        // Debug.toStr renders the two-dimensional array so each encoded id and label pair can be
        // read in the output.
        System.out.println(" 17 [InheritanceRulesMgr.java] ret -> " + Debug.toStr(ret));

        // Ends the JVM with status 0 even if other non-daemon threads are still running.
        System.exit(0);

    }

};
