/*
 * Checks that sorting roles by their number of assigned users compares those counts as numbers.
 * Two roles are created with 10 and 2 user mappings. A name search limits the id source to those
 * two roles, and the ids must come back in the order two, then ten. Everything runs in a
 * transaction that is rolled back.
 */
package com.ibm.ccd.console.role;

import static org.junit.Assert.assertArrayEquals;

import com.ibm.ccd.console.common.SortedQueryIdSource;

import common.context.AustinContext;
import common.db.Int1DProcessor;
import common.enum_.gen.ConsoleSearchCriteriaEnum;
import common.enum_.gen.ConsoleSortingCriteriaEnum;
import common.enum_.gen.SortingOrderEnum;
import common.gendb.GenSecUrmUserRoleMap;
import common.gendb.GenSecUrmUserRoleMapTable;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * The role console's sort by number of users, as it builds its id source.
 */
public class RoleSortCriteriaTest
{
    @Test
    public void sortByNumberOfUsersOrdersTheCountsAsNumbers() throws Exception
    {
        AustinContext ctx = AustinContext.getInitializedContext("trigo", "Admin");
        String s = "RS" + System.nanoTime();
        try
        {
            ctx.getDBContext().useTransaction();
            int ten = ctx.getSecurityContext().addRole(s + "a", "");
            int two = ctx.getSecurityContext().addRole(s + "b", "");
            // Role ten is mapped to user ids -900001 to -900010, and role two only to -900001 and
            // -900002, giving counts of 10 and 2.
            for (int u = 1; u <= 10; u++)
            {
                map(ctx, ten, -900000 - u);
                if (u <= 2)
                    map(ctx, two, -900000 - u);
            }
            RoleSearchCriteria search = new RoleSearchCriteria(ctx, ConsoleSearchCriteriaEnum.ROLE_NAME_ENUM);
            // Both role names start with s, and the assertion expects only these two ids.
            search.setSearchData(s, true);
            List list = new ArrayList();
            list.add(search);
            int[] ids = (int[]) new SortedQueryIdSource(ctx, list, new RoleSortCriteria(ctx,
                ConsoleSortingCriteriaEnum.ROLE_ASSIGNEDTO_ENUM, SortingOrderEnum.ASCENDING_ENUM)).getQuery()
                .execute(Int1DProcessor.inst());
            // Sorted as numbers, 2 comes before 10. Sorted as text, "10" would come before "2" and
            // reverse this order.
            assertArrayEquals(new int[] { two, ten }, ids);
        }
        finally
        {
            // Rollback removes the roles and mappings whether or not the assertion passed.
            ctx.getDBContext().rollback();
            ctx.getDBContext().cleanUp();
        }
    }

    /**
     * Inserts one user-role mapping row in the context's company.
     */
    private static void map(AustinContext ctx, int roleId, int userId) throws Exception
    {
        GenSecUrmUserRoleMap urm = new GenSecUrmUserRoleMap();
        urm.setCompanyId(ctx.getCompanyId());
        urm.setUserId(userId);
        urm.setRoleId(roleId);
        GenSecUrmUserRoleMapTable.insert(ctx, urm);
    }
}
