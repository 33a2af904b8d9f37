/*
 * Tests user creation and cloning. CreateUser and CloneUser are each run as a separate JVM, and
 * the test asserts on the exit status and on what they wrote to the database. The clone test first
 * creates a user with the Admin role in a given organization, then clones it, then reads the
 * clone's roles and organization entries. Other tests check each of these: an unknown role makes
 * CreateUser exit with status 1, the users table escapes an apostrophe, the cloneUser script
 * operation fails on an unknown role without creating a user, and SecurityUtils.createUser fails
 * without a role list.
 */
package common.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.content.interfaces.ICategoryTree;

import common.context.AustinContext;
import common.db.QueryExec;
import common.error.AustinException;
import common.gendb.GenSecRolRole;
import common.gendb.GenSecScuUser;
import common.gendb.GenSecScuUserTable;
import common.interpreter.engine.Script;
import common.security.gui.UsersTable;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;

/**
 * CreateUser and CloneUser, each in its own JVM as a user runs them: CreateUser gives the new user
 * the roles it is given, CloneUser gives the clone the roles and the organization of the original.
 */
public class CreateUserTest
{
    /**
     * Fails unless the child exits with status 0; the main class name in args[0] is used as the
     * failure message.
     */
    private static void run(String... args) throws Exception
    {
        assertEquals(args[0], 0, exitCode(args));
    }

    /**
     * Builds the child command from this JVM's java.home, TOP property and classpath, followed by
     * the given main class and arguments. inheritIO sends the child's output to the test's
     * console, and waitFor blocks until the child ends.
     */
    private static int exitCode(String... args) throws Exception
    {
        List cmd = new ArrayList();
        cmd.add(System.getProperty("java.home") + "/bin/java");
        cmd.add("-DTOP=" + System.getProperty("TOP"));
        cmd.add("-cp");
        cmd.add(System.getProperty("java.class.path"));
        for (int i = 0; i < args.length; i++)
            cmd.add(args[i]);
        return new ProcessBuilder(cmd).inheritIO().start().waitFor();
    }

    @Test
    public void clonedUserHasTheRolesAndOrganizationOfTheCreatedOne() throws Exception
    {
        AustinContext ctx = AustinContext.getInitializedContext("trigo", "trigo_root");
        ICategoryTree ctr = ctx.getCatalogMgr().getCategoryTreeByName("Default Organization Hierarchy");
        ICategory org = ctr.getCategoryByPath(ctr.getName() + "/Default Organization", "/", true, true);
        // The modulo keeps at most 8 digits, so the name has at most 10 characters. For example,
        // nanoTime 123456789012345 gives 89012345 and the name "cu89012345".
        String s = "cu" + System.nanoTime() % 100000000;

        // The organization and tree ids come from the default organization hierarchy looked up
        // above, so the created user sits in a known organization.
        run("common.security.CreateUser", "-cmp_code=trigo", "-username=" + s, "-firstname=A", "-lastname=B",
            "-email=a@b.c", "-roles=Admin", "-organizationId=" + org.getId(), "-organizationTreeId=" + ctr.getId());
        run("common.security.CloneUser", "-cmp_code=trigo", "-original_username=" + s, "-username=" + s + "c",
            "-firstname=C", "-lastname=D", "-email=c@d.e", "-enabled=Y");

        // The clone's username is the original's with "c" appended, as passed to CloneUser.
        int id = GenSecScuUserTable.getByUserCompany(ctx, s + "c", 1).getUserId();
        GenSecRolRole[] roles = ctx.getSecurityContext().getRolesForUser(id, 1);
        // Exactly one role, Admin, matches the role given to the original, so the clone copied its
        // roles.
        assertEquals(1, roles.length);
        assertEquals("Admin", roles[0].getRoleName());
        String[][] orgs = QueryExec.getDstEntriesForSrcEntry(ctx, 1, id, -1, 999999999, 999999999);
        assertEquals(1, orgs.length);
        // The first column of the single row must equal the organization id given to the original,
        // showing the clone inherited that organization.
        assertEquals("" + org.getId(), orgs[0][0]);
    }

    @Test
    public void createUserWithUnknownRoleExitsWithFailure() throws Exception
    {
        // Expects exit status 1, not merely nonzero, when the only role named does not exist.
        assertEquals(1, exitCode("common.security.CreateUser", "-cmp_code=trigo", "-username=cu" + System.nanoTime() % 100000000,
            "-firstname=A", "-lastname=B", "-email=a@b.c", "-roles=NoSuchRole"));
    }

    @Test
    public void usersTableShowsAnApostropheInANameAsText() throws Exception
    {
        AustinContext ctx = AustinContext.getInitializedContext("trigo", "Admin");
        // The user is built in memory only and borrows Admin's id; nothing is saved.
        GenSecScuUser u = new GenSecScuUser();
        u.setUserId(GenSecScuUserTable.getByUserCompany(ctx, "Admin", 1).getUserId());
        u.setUsername("o'brien");
        u.setFirstName("Pat");
        u.setLastName("o'brien");
        u.setActive("Y");
        String html = new UsersTable().getUsersTableHTML(null, ctx, 0, "Users", new GenSecScuUser[] { u }).toString();
        // The apostrophe in both the username and the last name must appear as the numeric entity
        // &#39;. The assertFalse checks that no raw occurrence is left.
        assertTrue(html, html.contains("o&#39;brien"));
        assertFalse(html, html.contains("o'brien"));
    }

    @Test
    public void cloneUserScriptWithUnknownRoleFailsAndLeavesNoUser() throws Exception
    {
        AustinContext ctx = AustinContext.getInitializedContext("trigo", "Admin");
        String s = "cl" + System.nanoTime() % 100000000;
        try {
            ctx.getDBContext().useTransaction();
            // The role array names only an unknown role, so the clone must fail.
            Script.getScript(ctx, new StringReader("var r = [];\nr[0] = \"NoSuchRole\";\n"
                + "cloneUser(\"Admin\", \"" + s + "\", \"A\", \"B\", \"a@b.c\", true, \"pw\", null, r);\n"), false)
                .run(ctx, new HashMap());
            // Reached only if the script ran without throwing.
            fail("cloneUser with an unknown role succeeded");
        } catch (AustinException e) {
        } finally {
            // cleanUp without rollback, so the null check below shows that the failed call itself
            // left no user.
            ctx.getDBContext().cleanUp();
        }
        assertNull(GenSecScuUserTable.getByUserCompany(ctx, s, 1));
    }

    @Test
    public void createUserWithoutRolesFails() throws Exception
    {
        AustinContext ctx = AustinContext.getInitializedContext("trigo", "Admin");
        ICategoryTree ctr = ctx.getCatalogMgr().getCategoryTreeByName("Default Organization Hierarchy");
        ICategory org = ctr.getCategoryByPath(ctr.getName() + "/Default Organization", "/", true, true);
        try {
            // Passes null as the role list; AustinException is the expected outcome.
            SecurityUtils.createUser(ctx, "cr" + System.nanoTime() % 100000000, "pw", "A", "B", "a@b.c", true, false, org, null, true);
            fail("createUser without a role list succeeded");
        } catch (AustinException e) {
        }
    }
}
