/*
 * Builds and stores, for one container (a catalog or category tree) and one role, a map from
 * attribute group id string to AttrGroupHolder that records whether that group is viewable. Rows
 * are reached through a role-object mapping that links container id, container type and role to a
 * capability id, and that capability id owns one access row per attribute group. getByCtgRole and
 * getByCtgUser create the object and fill it through mergeRoleCap. A FullHashMap stands in when no
 * mapping applies, and toDB writes the map back under the same mapping.
 */
package com.ibm.ccd.content.common;

import com.ibm.ccd.content.interfaces.ICtgAccessPrv;
import com.ibm.ccd.element.common.AttrGroupHolder;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.element.interfaces.INode;

import common.context.AustinContext;
import common.enum_.gen.ContainerTypeEnum;
import common.enum_.gen.DatabaseActionEnum;
import common.enum_.gen.SessionBeanEnum;
import common.error.AustinException;
import common.gendb.GenSecCapCtgAccessPrv;
import common.gendb.GenSecCapCtgAccessPrvTable;
import common.gendb.GenSecCmaCapRoleObjectMap;
import common.gendb.GenSecCmaCapRoleObjectMapTable;
import common.gendb.GenSecRolRole;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class CtgAccessPrv implements ICtgAccessPrv {

    public static final String    copyright                = "Licensed Material - Property of Example Vendor , 5724-I68. (C) Copyright Example Vendor 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor";

    /**
     * getByCtgUser uses -1 for the default role, and toDB refuses to write while this holds
     * Integer.MIN_VALUE.
     */
    int                           m_iRoleId;

    IContainer                    m_container;

    AustinContext                 m_ctx;

    /**
     * Set only by getByCtgUser when role -1 has stored rows; once true, a role without a mapping
     * leaves the merged map untouched instead of turning it into a FullHashMap.
     */
    private boolean               m_allRoleDefined         = false;

    /**
     * The hashmap of attribute group holders that hold the editable/viewable
     * property of the node
     */
    HashMap m_hmAttrGroupHolder;

    public CtgAccessPrv(AustinContext ctx, IContainer container,
            int iRoleId, HashMap hmAttrGroupHolder, boolean dummy)
    {
        m_ctx = ctx;
        m_container = container;
        m_iRoleId = iRoleId;
        m_hmAttrGroupHolder = hmAttrGroupHolder;
    }

    /**
     * Each mapping row of the company yields one object, but only rows whose object type is a
     * category tree or a catalog; rows of other types are skipped. Each object is rebuilt through
     * getByCtgRole, which reads the mapping again.
     */
    public static Collection getAll(AustinContext ctx) throws AustinException {
        Collection caps = new ArrayList();
        GenSecCmaCapRoleObjectMap cmas[] = GenSecCmaCapRoleObjectMapTable
                .getByCompany(ctx, ctx.getCompanyId());
        for (int i = 0; i < cmas.length; i++) {
            ContainerTypeEnum cntEnum = null;
            SessionBeanEnum sesEnum = SessionBeanEnum.getEnumFromDbName(cmas[i]
                    .getObjectType());
            if (sesEnum == SessionBeanEnum.CATTREE_ENUM) {
                cntEnum = ContainerTypeEnum.CATEGORY_TREE_ENUM;
            }
            if (sesEnum == SessionBeanEnum.CTG_ENUM) {
                cntEnum = ContainerTypeEnum.CATALOG_ENUM;
            }
            if (null != cntEnum) {
                IContainer cnt = ctx.getCatalogMgr().getContainerByIdType(cmas[i].getObjectId(),cntEnum);
                CtgAccessPrv cap = CtgAccessPrv.getByCtgRole(ctx, cnt,
                        cmas[i].getRoleId());
                caps.add(cap);
            }
        }
        return caps;
    }

    /**
     * Builds the access privileges of one role on the container.
     */
    public static CtgAccessPrv getByCtgRole(AustinContext ctx, IContainer container,
            int iRoleId) throws AustinException {
        HashMap hmAttrGroupHolder = new HashMap();
        CtgAccessPrv cap = new CtgAccessPrv(ctx, container, iRoleId,
                hmAttrGroupHolder, true);
        // With a fresh empty map and m_allRoleDefined false, a role with no mapping for the
        // container ends with a FullHashMap.
        cap.mergeRoleCap(iRoleId);
        return cap;
    }

    /**
     * Gets the role identifier
     */
    public int getRoleId() {
        return m_iRoleId;
    }

    /**
     * @return the container.
     */
    public IContainer getContainer() {
        return m_container;
    }

    /**
     * Gets the access privileges on the container merged over all roles of
     * the current user.
     */
    public static CtgAccessPrv getByCtgUser(AustinContext ctx, IContainer container)
            throws AustinException {
        // the merge starts with the privileges stored for role -1
        ctx.getCompanyId();
        GenSecRolRole aUserRoles[] = ctx.getSecurityContext()
                .getAllRolesForUser(ctx.getSecurityContext().getUserId());
        CtgAccessPrv cap = CtgAccessPrv.getByCtgRole(ctx, container,
                -1);
        // A FullHashMap here means role -1 has no rows, so merging restarts from an empty map and
        // m_allRoleDefined stays false.
        if (cap.isFullHashMap()) {
            cap.m_hmAttrGroupHolder = new HashMap();
        } else {
            cap.m_allRoleDefined = true;
        }
        for (int i = 0; i < aUserRoles.length; i++) {
            int iRoleId = aUserRoles[i].getRoleId();
            // Later roles overwrite earlier ones per attribute group key. Example: role -1
            // unmapped, role A mapped with groups 5 and 7, role B unmapped; after A the map holds
            // "5" and "7", then B swaps it for a FullHashMap and those holders are dropped.
            cap.mergeRoleCap(iRoleId);
        }
        return cap;
    }

    /**
     * Merges the stored attribute group privileges of one role into
     * hmAttrGroupHolder. If the role has no mapping for the container and no
     * role was defined before, the map is replaced by a FullHashMap.
     */
    protected void mergeRoleCap(int iRoleId) throws AustinException {
        // The lookup key is container id, container type db name and role, matching what toDB
        // writes.
        GenSecCmaCapRoleObjectMap cma = GenSecCmaCapRoleObjectMapTable
                .getByObjectRole(m_ctx, m_container
                .getId(),m_container.getTypeEnum().db, iRoleId);
        if (cma != null) {
            GenSecCapCtgAccessPrv aPrvs[] = GenSecCapCtgAccessPrvTable
                    .getByCapId(m_ctx, cma.getCapId());
            for (int j = 0; j < aPrvs.length; j++) {
                GenSecCapCtgAccessPrv cap = aPrvs[j];
                AttrGroupHolder holder = new AttrGroupHolder(cap
                        .getAttrGroupId(), cap.getViewable());
                // Keys are the group id as a string (group 12 becomes "12"), so a repeated group
                // within a merge keeps only the last holder.
                m_hmAttrGroupHolder.put(cap.getAttrGroupId() + "", holder);
            }
        } else if (!m_allRoleDefined) {
            // Replaces the reference rather than clearing it, so any holders already merged are
            // discarded. Later puts still land in the FullHashMap but cannot be read back through
            // get.
            m_hmAttrGroupHolder = new FullHashMap();
        }

    }

    /**
     * Every get returns the one shared ALWAYS_EDITABLE holder whatever the key, including keys
     * never put, while containsKey, size and entrySet still reflect only real puts.
     */
    public static class FullHashMap extends HashMap {
        final static ViewValueHolder ALWAYS_EDITABLE = new ViewValueHolder('E');

        public Object get(Object key) {
            return ALWAYS_EDITABLE;
        }

        public String toString() {
            return "FullHashMap";
        }
    }

    public boolean isFullHashMap() {
        return m_hmAttrGroupHolder instanceof FullHashMap;
    }

    public boolean isPermissionAvailable(int iNodeId) {
        return true;
    }

    public boolean isPermissionAvailable(INode node) {
        return true;
    }

    public boolean isEditable(int iNodeId) {
        return true;
    }

    public boolean isEditable(INode node) {
        return true;
    }

    public HashMap getHmHolderToValue() {
        return null;
    }

    public HashMap getHmAttrGroupHolder() {
        return m_hmAttrGroupHolder;
    }

    public String toString() {
        return "CtgAccessPrv\n  " + "m_hmAttrGroupHolder ["
                + m_hmAttrGroupHolder.toString() + "]";
    }

    /**
     * Inserts/updates this access privs object to the db.
     * 
     * @param action
     *            the type of action; only INSERT, UPDATE and REPLACE are handled
     * @return true if written.
     */
    public boolean toDB(int action) throws AustinException {

        // Any other action value writes nothing and returns false.
        if ((DatabaseActionEnum.INSERT != action) && (DatabaseActionEnum.REPLACE != action) && (DatabaseActionEnum.UPDATE != action)) { return false; }
        if (Integer.MIN_VALUE == m_iRoleId) { return false; }
        int iCmpId = m_ctx.getCompanyId();
        // The cached views for this container are cleared before the rows change.
        m_ctx.getCtgViewMgr().cleanCacheForCtg(m_container
                .getTypeEnum(), m_container.getId());
        int capId;
        GenSecCmaCapRoleObjectMap cam = GenSecCmaCapRoleObjectMapTable
                .getByObjectRole(m_ctx, m_container
                .getId(),m_container.getTypeEnum().db, m_iRoleId);
        // Deleting the existing rows first makes the loop below a full replacement rather than an
        // append under the reused capability id.
        if (cam != null) {
            // Remove all the attribute group access mappings for this
            // role
            capId = cam.getCapId();
            GenSecCapCtgAccessPrvTable.delByCapId(m_ctx, cam.getCapId());

        } else {
            // Insert a new role object mapping
            capId = GenSecCmaCapRoleObjectMapTable.getSequence(m_ctx);
            // A new capability id from the sequence is tied to this company, role and container
            // before any access rows refer to it.
            GenSecCmaCapRoleObjectMapTable
                    .insertAll(m_ctx, new GenSecCmaCapRoleObjectMap(m_ctx
                    .getCompanyId(), m_iRoleId, m_container.
                    getId(), m_container.getTypeEnum().db,capId));

        }

        // Now, for each AttrGroupHolder object store the value.
        GenSecCapCtgAccessPrv capDb;
        Map.Entry entry;
        AttrGroupHolder holder;
        // Each value must be an AttrGroupHolder or the cast fails. A FullHashMap contributes only
        // entries actually put into it, so one that received none writes no access rows.
        for (Iterator it = m_hmAttrGroupHolder.entrySet().iterator(); it
                .hasNext();) {
            entry = (Map.Entry) it.next();
            holder = (AttrGroupHolder) entry.getValue();
            capDb = new GenSecCapCtgAccessPrv(iCmpId, capId,
                    holder.getAttrGroupId(), holder
                    .getViewable());
            GenSecCapCtgAccessPrvTable.insert(m_ctx, capDb);
        }
        return true;
    }
}
