/*
 * Creates two companies with an Editor role each, runs AddDocPrivs -all=yes in a child JVM, and
 * then checks that both roles may view doc store files.
 */
package common.migration.to310;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import common.context.AustinContext;
import common.enum_.gen.ObjectGroupEnum;
import common.gendb.GenSecCmpCompany;
import common.gendb.GenSecCmpCompanyTable;
import common.security.ObjectActionInfo;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * AddDocPrivs -all=yes, in its own JVM as a user runs it, grants the doc store privileges to the
 * roles of every company, each in the default object group of its own company.
 */
public class AddDocPrivsTest
{
    /**
     * The company row and its default object group are written and committed first, then a root
     * login switches to that company by code so the role is added there.
     */
    private static int newCompanyWithRole(int cmpId) throws Exception
    {
        String code = "adp" + cmpId;
        AustinContext ctx = new AustinContext();
        GenSecCmpCompanyTable.insert(ctx, new GenSecCmpCompany(cmpId, code, code, "", code, ""));
        ctx.getSecurityContext().insertObjectGroup(ObjectGroupEnum.DEFAULT_ENUM.db, "Default Access Control Group", cmpId);
        ctx.getDBContext().commit();
        ctx = AustinContext.getInitializedContext("trigo", "trigo_root");
        assertTrue(ctx.getSecurityContext().setEffCmpUsingCode(code));
        int roleId = ctx.getSecurityContext().addRole("Editor", "");
        ctx.getDBContext().commit();
        return roleId;
    }

    @Test
    public void allCompaniesRolesGetViewFilesInTheirOwnDefaultGroup() throws Exception
    {
        // A company id from 400000 to 899999 drawn from the clock, such as 400000 + 123456 =
        // 523456, with cmpId + 1 for the second company.
        int cmpId = 400000 + (int) (System.nanoTime() / 1000 % 500000);
        int[] roles = { newCompanyWithRole(cmpId), newCompanyWithRole(cmpId + 1) };

        List cmd = new ArrayList();
        cmd.add(System.getProperty("java.home") + "/bin/java");
        cmd.add("-DTOP=" + System.getProperty("TOP"));
        cmd.add("-cp");
        cmd.add(System.getProperty("java.class.path"));
        cmd.add("common.migration.to310.AddDocPrivs");
        cmd.add("-all=yes");
        // The child uses the same TOP and class path and shows its output here; it must exit with
        // 0.
        assertEquals(0, new ProcessBuilder(cmd).inheritIO().start().waitFor());

        AustinContext ctx = new AustinContext();
        // A fresh context reads the grants the child committed, role by role.
        for (int i = 0; i < roles.length; i++)
            assertTrue(ctx.getSecurityContext().hasAccessToObjectActionForRole(roles[i], ObjectActionInfo.DocStore__view_files));
    }
}
