/*
 * Creates a new company row with its default access control group and commits it. It then logs in
 * as trigo_root, switches to that company, runs default_hierarchies.script and commits. Finally it
 * feeds GenerateCompanySetup.generateUserRoles one UserRole control node and checks that user1 now
 * exists in the new company. Each commit comes before the next step, which works on what the
 * previous step stored.
 */
package com.ibm.ccd.content.impexp;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import common.context.AustinContext;
import common.enum_.gen.ObjectGroupEnum;
import common.gendb.GenSecCmpCompany;
import common.gendb.GenSecCmpCompanyTable;
import common.gendb.GenSecScuUserTable;
import common.interpreter.engine.Script;
import common.util.AustinNode;
import common.util.AustinReader;
import common.util.XMLUtils;

import java.io.StringReader;
import java.util.HashMap;

import org.junit.Test;

/**
 * The install script src/db/scripts/default_hierarchies.script gives a company its Default
 * Organization Hierarchy, in whose Default Organization the USER_ROLE step of
 * GenerateCompanySetup creates its users.
 */
public class DefaultHierarchiesTest
{
    @Test
    public void userRoleStepCreatesUsersInTheDefaultOrganization() throws Exception
    {
        // Picks a company id in 400000..899999 from the clock. For example, nanoTime/1000 =
        // 1234567 gives 1234567 % 500000 = 234567, so cmpId is 634567 and the code is dhi634567.
        int cmpId = 400000 + (int) (System.nanoTime() / 1000 % 500000);
        String code = "dhi" + cmpId;
        AustinContext ctx = new AustinContext();
        GenSecCmpCompanyTable.insert(ctx, new GenSecCmpCompany(cmpId, code, code, "", code, ""));
        ctx.getSecurityContext().insertObjectGroup(ObjectGroupEnum.DEFAULT_ENUM.db, "Default Access Control Group", cmpId);
        // Committed so the context opened next can find the company by its code.
        ctx.getDBContext().commit();

        // as TestScript -companycode=<code> -scriptpath=... runs it
        ctx = AustinContext.getInitializedContext("trigo", "trigo_root");
        // setEffCmpUsingCode returns true only when it finds the code, and it points the script's
        // writes at the new company.
        assertTrue(ctx.getSecurityContext().setEffCmpUsingCode(code));
        ctx.getDBContext().useTransaction();
        // The TOP system property must be set, otherwise the path starts with null.
        String path = System.getProperty("TOP") + "/src/db/scripts/default_hierarchies.script";
        Script.getScript(ctx, new AustinReader(path, "UTF-8"), false).run(ctx, new HashMap());
        ctx.getDBContext().commit();

        // The control node asks for one role with one user per role, so only one user, user1, is
        // expected.
        AustinNode root = new AustinNode(XMLUtils.read(new StringReader("<CompanySetup><DataModel><Functionality name=\"USER_ROLE\">"
                + "<UserRoles><UserRole total_roles=\"1\" users_per_role=\"1\"/></UserRoles></Functionality></DataModel></CompanySetup>"),
                false).getDocumentElement());
        // Index 0 is the only UserRole in the control XML.
        GenerateCompanySetup.generateUserRoles(ctx, root.getNodes("DataModel/Functionality/UserRoles/UserRole")[0]);
        ctx.getDBContext().commit();

        assertNotNull(GenSecScuUserTable.getByUserCompany(ctx, "user1", cmpId));
    }
}
