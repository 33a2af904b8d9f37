/*
 * Tests the login path. Each test sets up a company and a user through one AustinContext acting as
 * admin and commits. It then checks credentials in newly created contexts. The third test compares
 * an admin's own access with what the per-user access query reports for a user it has just added.
 */
package common.security.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import common.context.AustinContext;
import common.context.common.LocaleContext;
import common.enum_.gen.UserSettingEnum;
import common.gendb.GenSecCmpCompany;
import common.gendb.GenSecCmpCompanyTable;
import common.security.ObjectActionInfo;

import org.junit.Test;

/**
 * Login as the program does it: SecurityContext.validate through DefaultAuthenticationHandler,
 * against a company and a user that the test creates as CreateUser does.
 */
public class DefaultAuthenticationHandlerTest {

    @Test
    public void userIsAuthenticatedWithItsPasswordOnly() throws Exception {
        // The company id comes from the clock: 1000 + millis mod 100000 falls in 1000..100999, so
        // repeated runs rarely reuse an id or code. For example, millis ending in 42345 give 43345
        // and the code "auth43345".
        int cmpId = 1000 + (int) (System.currentTimeMillis() % 100000);
        String code = "auth" + cmpId;

        AustinContext admin = new AustinContext();
        GenSecCmpCompanyTable.insert(admin, new GenSecCmpCompany(cmpId, code, code, "", code, ""));
        admin.getSecurityContext().setCompanyId(1);
        // Company 1 is set first, then the effective company is switched by code. The assertion
        // proves the company inserted just above is found by its code before the user is added.
        assertTrue(admin.getSecurityContext().setEffCmpUsingCode(code));
        int userId = admin.getSecurityContext().addUser("jdoe", "John", "Doe", -1, -1);
        admin.getSecurityContext().resetPasswordForUser(userId, "secret1");
        admin.getSecurityContext().setActiveForUser(userId, "Y");
        // Commits the company, user, password and active flag before any other context tries to
        // log in with them.
        admin.getDBContext().commit();

        // The wrong password is tried in a throwaway context, so a failed attempt cannot affect
        // the context that logs in successfully below.
        assertFalse(new AustinContext().getSecurityContext().validate("jdoe", "wrong", code));
        AustinContext ctx = new AustinContext();
        assertTrue(ctx.getSecurityContext().validate("jdoe", "secret1", code));
        // A successful validate also sets the context's user id, and it must equal the id that
        // addUser returned.
        assertTrue(ctx.getSecurityContext().getUserId() == userId);
    }

    /** A locale setting with a language only ("de", no bundle of its own) logs in with the default bundle. */
    @Test
    public void userWithLanguageOnlyLocaleLogsIn() throws Exception {
        // The offset 200000 puts these ids in 200000..299999, disjoint from the first test's
        // range. The two tests therefore never share a company even within the same millisecond.
        int cmpId = 200000 + (int) (System.currentTimeMillis() % 100000);
        String code = "auth" + cmpId;

        AustinContext admin = new AustinContext();
        GenSecCmpCompanyTable.insert(admin, new GenSecCmpCompany(cmpId, code, code, "", code, ""));
        admin.getSecurityContext().setCompanyId(1);
        assertTrue(admin.getSecurityContext().setEffCmpUsingCode(code));
        int userId = admin.getSecurityContext().addUser("jdoe", "John", "Doe", -1, -1);
        admin.getSecurityContext().resetPasswordForUser(userId, "secret1");
        admin.getSecurityContext().setActiveForUser(userId, "Y");
        admin.getDBContext().commit();

        AustinContext ctx = new AustinContext();
        assertTrue(ctx.getSecurityContext().validate("jdoe", "secret1", code));
        // Stores the language-only locale "de" for the logged-in user and commits it. The next
        // login in a new context then reads this setting.
        ctx.getSecurityContext().setUserSettingValue(UserSettingEnum.LOCALE_ENUM.db, "DEFAULT_INSTANCE", "de");
        ctx.getDBContext().commit();

        AustinContext again = new AustinContext();
        assertTrue(again.getSecurityContext().validate("jdoe", "secret1", code));
        // Logging in with "de" must not fail, and the locale falls back to the default one.
        assertEquals(LocaleContext.getDefaultLocale(), again.getLocaleContext().getLocale());
    }

    /** An admin asking about another user is told that user's own privileges, not the admin's. */
    @Test
    public void adminIsToldOtherUsersOwnAccess() throws Exception {
        AustinContext admin = AustinContext.getInitializedContext("trigo", "Admin");
        // The name suffix is nanoTime mod 100000000, at most eight digits, for example
        // "oa12345678", so runs do not collide on the user name.
        int userId = admin.getSecurityContext().addUser("oa" + System.nanoTime() % 100000000, "A", "B", -1, -1);
        admin.getDBContext().commit();
        int obg = admin.getSecurityContext().getDefaultObjectGroupId();
        assertTrue(admin.getSecurityContext().hasAccess(ObjectActionInfo.Admin__access, obg));
        // The admin holds Admin__access on this object group, yet the same query made for the new
        // user must answer false.
        assertFalse(admin.getSecurityContext().hasAccessToObjectActionForUser(userId, 1, ObjectActionInfo.Admin__access, obg));
    }
}
