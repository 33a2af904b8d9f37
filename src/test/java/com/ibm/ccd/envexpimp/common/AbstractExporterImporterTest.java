/*
 * Exercises the environment export and import classes against a live database context. Each test
 * opens a transaction and builds its fixtures through creator classes,
 * Distribution.createDistribution or interpreter scripts. It then runs exportEnv, importEnv or
 * both with an EnvObjectContainer that names the objects, and checks the database or the written
 * XML. exportEnv returns the paths of the files it wrote, and importEnv takes such a list back, so
 * several tests edit those files in between to steer the import. The pending tests call importEnv
 * a second time with a null file list to import what the first call left in the container. Names
 * end in System.nanoTime() so runs do not collide, and every test rolls back in finally.
 */
package com.ibm.ccd.envexpimp.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ibm.ccd.connectivity.common.Distribution;
import com.ibm.ccd.connectivity.common.Feed;
import com.ibm.ccd.connectivity.common.Syndication;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.envexpimp.utils.ExportImportLogger;

import common.context.AustinContext;
import common.enum_.gen.DirectoriesEnum;
import common.enum_.gen.ExportTypeEnum;
import common.enum_.gen.FeedTypeEnum;
import common.gendb.GenDisDgpDistributionGroupTable;
import common.gendb.GenSecObgObjectGroupTable;
import common.gendb.GenSecScuUser;
import common.gendb.GenSecScuUserTable;
import common.gendb.GenDisDstMktDistributionTable;
import common.interpreter.engine.Script;
import common.security.SecurityUtils;
import common.setup.DataSourceCreator;
import common.setup.FeedCreator;
import common.util.AustinNode;
import common.util.XMLUtils;

import java.io.File;
import java.io.FileReader;
import java.io.StringReader;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;

/**
 * AbstractExporterImporter -action=export as its main runs it, for the seed company: a source made
 * by DataSourceCreator, and a report made by the script operation, are written to their type's XML file.
 */
public class AbstractExporterImporterTest
{
    /**
     * The only check is that the generated source name appears somewhere in the XML written for
     * the whole source type.
     */
    @Test
    public void sourcesAreExported() throws Exception
    {
        String name = "expsrc" + System.nanoTime();
        // This test opens its context with a different user name from the other tests, which use
        // Admin.
        AustinContext ctx = AustinContext.getInitializedContext("trigo", "trigo_root");
        ctx.getDBContext().useTransaction();
        try {
            // The constructor is called only for its side effect of creating a source of this
            // name; the instance is not kept.
            new DataSourceCreator(ctx, name, "DOC_STORE");

            // The XML is also passed as the assertion message, so a failure prints what was
            // written.
            String xml = exportAll(ctx, new SourcesExporterImporter());
            assertTrue(xml, xml.contains(name));
        } finally {
            ctx.getDBContext().rollback();
            ctx.getDBContext().cleanUp();
        }
    }

    /** The export of all reports lists them (ReportMgr.getAllReports), each with its distribution's name. */
    @Test
    public void reportsAreExported() throws Exception
    {
        String name = "exprpt" + System.nanoTime();
        AustinContext ctx = AustinContext.getInitializedContext("trigo", "Admin");
        ctx.getDBContext().useTransaction();
        try {
            // An empty document named after the test is stored under the report scripts directory,
            // next to the report of the same name made below.
            ctx.getDocStoreMgr().create(DirectoriesEnum.REPORT_SCRIPTS_DIR_ENUM.str + name).setContent("");
            // These four keys describe a distribution of type F with host and output path; the
            // same parameters recur in every test that needs a distribution.
            HashMap params = new HashMap();
            params.put("distribution_name", name);
            params.put("type", "F");
            params.put("hostname", "localhost");
            params.put("path", "/out");
            Distribution.createDistribution(ctx, params);
            // The script looks the distribution up by name, so it must run after
            // createDistribution above.
            Script.getScript(ctx, new StringReader("new Report(\"" + name + "\", \"" + name + "\", getDistributionByName(\""
                + name + "\"));\n"), false).run(ctx, new HashMap());

            String xml = exportAll(ctx, new ReportsExporterImporter());
            // The report and its distribution share one name, so the test matches the
            // DistributionName element rather than the bare name, which would also match the
            // report itself.
            assertTrue(xml, xml.contains("<DistributionName>" + name + "</DistributionName>"));
        } finally {
            ctx.getDBContext().rollback();
            ctx.getDBContext().cleanUp();
        }
    }

    /** Importing a distribution whose name already exists updates it to the imported values. */
    @Test
    public void existingDistributionIsUpdatedOnImport() throws Exception
    {
        String name = "expdst" + System.nanoTime();
        AustinContext ctx = AustinContext.getInitializedContext("trigo", "Admin");
        ctx.getDBContext().useTransaction();
        try {
            HashMap params = new HashMap();
            params.put("distribution_name", name);
            params.put("type", "F");
            params.put("hostname", "localhost");
            params.put("path", "/out");
            Distribution.createDistribution(ctx, params);
            // The container names the single distribution to export, and the same container is
            // handed to importEnv later.
            DistributionsExporterImporter expImp = new DistributionsExporterImporter();
            EnvObjectContainer envContainer = new EnvObjectContainer();
            envContainer.setType(expImp.getEntityType());
            envContainer.add(name);
            // The directory path is passed with a trailing separator, as exportAll also does; the
            // returned list holds the paths of the written files.
            List files = expImp.exportEnv(ctx, envContainer,
                Files.createTempDirectory("envexp").toFile().getPath() + "/", new ExportImportLogger());

            // The stored path is changed only after the export, so the value exported is /out and
            // only an import that updates the existing row can bring it back.
            Distribution dist = Distribution.getByName(ctx, name);
            dist.setPath("/changed");
            dist.commitToDb(ctx);
            expImp.importEnv(ctx, new ArrayList(files), envContainer, new ExportImportLogger());
            // The row is read through the table class, and its path must again be the exported
            // one.
            assertEquals("/out", GenDisDstMktDistributionTable.getByName(ctx, ctx.getCompanyId(), name).getPath());
        } finally {
            ctx.getDBContext().rollback();
            ctx.getDBContext().cleanUp();
        }
    }

    /** A catalog attribute with several values keeps all of them through an export and an import. */
    @Test
    public void catalogAttributeValuesAreImported() throws Exception
    {
        String s = "expctg" + System.nanoTime();
        AustinContext ctx = AustinContext.getInitializedContext("trigo", "Admin");
        ctx.getDBContext().useTransaction();
        try {
            // The script saves a primary spec keyed on id and a hierarchy spec keyed on Name,
            // builds a category tree on the hierarchy spec, and creates a catalog on the primary
            // spec with id as its display attribute.
            Script.getScript(ctx, new StringReader("var s = \"" + s + "\";\n"
                + "var sp = buildSpec(s, \"PRIMARY_SPEC\");\n"
                + "buildSpecNode(sp, s + \"/id\", 1);\n"
                + "setAttribute(sp, \"PRIMARY_KEY\", s + \"/id\");\n"
                + "saveSpec(sp);\n"
                + "var hs = buildSpec(s + \"H\", \"PRIMARY_SPEC\");\n"
                + "buildSpecNode(hs, s + \"H/Name\", 1);\n"
                + "setAttribute(hs, \"PRIMARY_KEY\", s + \"H/Name\");\n"
                + "saveSpec(hs);\n"
                + "var ctr = new CategoryTree(hs, s + \"T\", []);\n"
                + "saveCategoryTree(ctr);\n"
                + "var args = [];\n"
                + "args[\"displayAttribute\"] = getSpecByName(s).getNodeByPath(s + \"/id\");\n"
                + "new Catalog(getSpecByName(s), s, ctr, args);\n"), false).run(ctx, new HashMap());
            ICatalog ctg = ctx.getCatalogMgr().getCatalogByName(s);
            ArrayList values = new ArrayList();
            values.add("a");
            values.add("b");
            // The colours attribute gets two values, a and b, and the catalog is written back with
            // toDB(2).
            ctg.setAttributeValues("colours", values);
            ctg.toDB(2);
            CatalogsExporterImporter expImp = new CatalogsExporterImporter();
            EnvObjectContainer envContainer = new EnvObjectContainer();
            envContainer.setType(expImp.getEntityType());
            envContainer.add(s);
            List files = expImp.exportEnv(ctx, envContainer,
                Files.createTempDirectory("envexp").toFile().getPath() + "/", new ExportImportLogger());

            // After the export the catalog is reloaded and its colours list emptied, so the import
            // has to restore both values.
            ctg = ctx.getCatalogMgr().getCatalogByName(s);
            ctg.setAttributeValues("colours", new ArrayList());
            ctg.toDB(2);
            expImp.importEnv(ctx, new ArrayList(files), envContainer, new ExportImportLogger());
            // Comparing the toString form checks both values and their order in one assertion.
            assertEquals("[a, b]", ctx.getCatalogMgr().getCatalogByName(s).getAttributeValues("colours").toString());
        } finally {
            ctx.getDBContext().rollback();
            ctx.getDBContext().cleanUp();
        }
    }

    /** A feed whose import fails on a missing access control group keeps the feed already there. */
    @Test
    public void failedFeedImportKeepsExistingFeed() throws Exception
    {
        String name = "expfee" + System.nanoTime();
        AustinContext ctx = AustinContext.getInitializedContext("trigo", "Admin");
        ctx.getDBContext().useTransaction();
        try {
            new DataSourceCreator(ctx, name, "DOC_STORE");
            // A binary feed reading from the source of the same name, with a script path under
            // scripts/ named after the test; the other arguments are left null or -1.
            new FeedCreator(ctx, name, FeedTypeEnum.BINARY_FEED_ENUM.db, null, name, "-1", "-1", null, null,
                "scripts/" + name, null, null, null, null, null);
            FeedsExporterImporter expImp = new FeedsExporterImporter();
            EnvObjectContainer envContainer = new EnvObjectContainer();
            envContainer.setType(expImp.getEntityType());
            envContainer.add(name);
            List files = expImp.exportEnv(ctx, envContainer,
                Files.createTempDirectory("envexp").toFile().getPath() + "/", new ExportImportLogger());
            // The first returned path is taken as the feed's XML file and rewritten in place
            // before the import.
            File file = new File((String) files.get(0));
            String xml = new String(Files.readAllBytes(file.toPath()), "UTF-8");
            // The pattern takes an AccessControl element's text up to the next tag, so
            // <AccessControl>X</AccessControl> becomes
            // <AccessControl>nosuchexpfee42</AccessControl> when the name is expfee42; replaceAll
            // changes every such element.
            Files.write(file.toPath(), xml.replaceAll("<AccessControl>[^<]*<", "<AccessControl>nosuch" + name + "<")
                .getBytes("UTF-8"));

            // importEnv has to return normally here, since the test does not catch an exception,
            // and the feed created above must still be found afterwards.
            expImp.importEnv(ctx, new ArrayList(files), envContainer, new ExportImportLogger());
            assertNotNull(Feed.getByName(ctx, name));
        } finally {
            ctx.getDBContext().rollback();
            ctx.getDBContext().cleanUp();
        }
    }

    /** A spec whose name holds "&" is exported as XML that reads back with that name. */
    @Test
    public void specNameWithAmpersandIsExportedAsXml() throws Exception
    {
        // The name holds a space and an ampersand, and the ampersand has to be escaped for the
        // file to be well-formed XML.
        String s = "expspc" + System.nanoTime() + " & co";
        AustinContext ctx = AustinContext.getInitializedContext("trigo", "Admin");
        ctx.getDBContext().useTransaction();
        try {
            Script.getScript(ctx, new StringReader("var s = \"" + s + "\";\n"
                + "var sp = buildSpec(s, \"PRIMARY_SPEC\");\n"
                + "buildSpecNode(sp, s + \"/id\", 1);\n"
                + "setAttribute(sp, \"PRIMARY_KEY\", s + \"/id\");\n"
                + "saveSpec(sp);\n"), false).run(ctx, new HashMap());
            EnvObjectContainer envContainer = new EnvObjectContainer();
            // Specs are exported through SpecsExporter, with the primary-spec type set directly
            // instead of taken from getEntityType.
            envContainer.setType(ExportTypeEnum.PRIMARYSPEC_ENUM.db);
            envContainer.add(s);
            List files = new SpecsExporter().exportEnv(ctx, envContainer,
                Files.createTempDirectory("envexp").toFile().getPath() + "/", new ExportImportLogger());

            // Parsing fails if the ampersand was written raw; after parsing, Header/SpecName must
            // read back the name unchanged.
            AustinNode root = new AustinNode(XMLUtils.read(new FileReader((String) files.get(0)), false).getDocumentElement());
            assertEquals(s, root.getValue("Header/SpecName"));
        } finally {
            ctx.getDBContext().rollback();
            ctx.getDBContext().cleanUp();
        }
    }

    /** Groups left pending in two files, for a distribution added later, are all imported on the pending pass. */
    @Test
    public void pendingGroupsOfEachFileAreImported() throws Exception
    {
        String name = "expdgp" + System.nanoTime();
        AustinContext ctx = AustinContext.getInitializedContext("trigo", "Admin");
        ctx.getDBContext().useTransaction();
        try {
            File dir = Files.createTempDirectory("envimp").toFile();
            ArrayList files = new ArrayList();
            // Two files, 1.xml and 2.xml, each hold one group named name plus its index, and both
            // refer to a distribution that does not exist yet.
            for (int i = 1; i <= 2; i++) {
                File file = new File(dir, i + ".xml");
                Files.write(file.toPath(), ("<DistributionGroups><DISTRIBUTION_GROUP><Name>" + name + i + "</Name><Distributions>"
                    + "<Distribution>" + name + "</Distribution></Distributions></DISTRIBUTION_GROUP></DistributionGroups>").getBytes("UTF-8"));
                files.add(file.getPath());
            }
            EnvObjectContainer pending = new EnvObjectContainer();
            pending.setType(ExportTypeEnum.DISTRIB_GROUP_ENUM.db);
            // The distribution is missing at this point, so neither group can be imported; a count
            // of 2 shows that one entry was kept from each file.
            new DistributionGroupExporterImporter().importEnv(ctx, files, pending, new ExportImportLogger());
            assertEquals(2, pending.getCurrentObjectCount());
            HashMap params = new HashMap();
            params.put("distribution_name", name);
            params.put("type", "F");
            params.put("hostname", "localhost");
            params.put("path", "/out");
            Distribution.createDistribution(ctx, params);
            // With a null file list this second call works only from the container, now that the
            // distribution exists.
            new DistributionGroupExporterImporter().importEnv(ctx, null, pending, new ExportImportLogger());
            // The group from the second file is checked, so entries kept from a later file must
            // not be lost.
            assertNotNull(GenDisDgpDistributionGroupTable.getByName(ctx, ctx.getCompanyId(), name + "2"));
            assertEquals(0, pending.getCurrentObjectCount());
        } finally {
            ctx.getDBContext().rollback();
            ctx.getDBContext().cleanUp();
        }
    }

    /** Syndications of one file left pending, for a distribution added later, are all imported on the pending pass. */
    @Test
    public void pendingSyndicationsOfOneFileAreImported() throws Exception
    {
        String s = "h2syn" + System.nanoTime();
        AustinContext ctx = AustinContext.getInitializedContext("trigo", "Admin");
        ctx.getDBContext().useTransaction();
        try {
            // The script saves a primary spec, a hierarchy spec, a catalog on a new category tree,
            // a market spec keyed on code, and a catalog-to-market spec map that maps id to code.
            Script.getScript(ctx, new StringReader("var s = \"" + s + "\";\n"
                + "var sp = buildSpec(s, \"PRIMARY_SPEC\");\n"
                + "buildSpecNode(sp, s + \"/id\", 1);\n"
                + "setAttribute(sp, \"PRIMARY_KEY\", s + \"/id\");\n"
                + "saveSpec(sp);\n"
                + "var hs = buildSpec(s + \"H\", \"PRIMARY_SPEC\");\n"
                + "buildSpecNode(hs, s + \"H/Name\", 1);\n"
                + "setAttribute(hs, \"PRIMARY_KEY\", s + \"H/Name\");\n"
                + "saveSpec(hs);\n"
                + "var args = [];\n"
                + "args[\"displayAttribute\"] = getSpecByName(s).getNodeByPath(s + \"/id\");\n"
                + "var ctg = new Catalog(getSpecByName(s), s + \"C\", new CategoryTree(hs, s + \"T\", []), args);\n"
                + "var ms = buildSpec(s + \"M\", \"MKT_SPEC\");\n"
                + "buildSpecNode(ms, s + \"M/code\", 1);\n"
                + "setAttribute(ms, \"PRIMARY_KEY\", s + \"M/code\");\n"
                + "saveSpec(ms);\n"
                + "var map = new SpecMap(s + \"Map\", \"CATALOG_MKT_MAP\", ctg, getSpecByName(s + \"M\"));\n"
                + "map.map(s + \"/id\", s + \"M/code\");\n"
                + "map.saveSpecMap();\n"), false).run(ctx, new HashMap());
            // This commit makes the specs, catalog and map permanent; the rollback in finally
            // undoes only the work done after this point.
            ctx.getDBContext().commit();
            StringBuffer xml = new StringBuffer("<Syndication>");
            // Both EXPORTS entries, suffixed E1 and E2, point at the catalog, hierarchy, market
            // spec and map made above, and at a distribution named s that is created only later.
            for (int i = 1; i <= 2; i++) {
                xml.append("<EXPORTS name=\"" + s + "E" + i + "\"><DestinationSpec>" + s + "M</DestinationSpec>"
                    + "<CatalogName>" + s + "C</CatalogName><CatalogVersion>Latest version</CatalogVersion>"
                    + "<CatalogGroupItems>Entire catalog</CatalogGroupItems><CatalogGroupItemsType>E</CatalogGroupItemsType>"
                    + "<HierarchyName>" + s + "T</HierarchyName><SyndicationType>CONTENT_ALL</SyndicationType>"
                    + "<CharsetName>UTF-8</CharsetName><SpecMapping>" + s + "Map</SpecMapping>"
                    + "<Distributions><DistributionName>" + s + "</DistributionName></Distributions>"
                    + "<CatalogExportScriptPath>scripts/export/" + s + "</CatalogExportScriptPath>"
                    + "<FileType>" + s + "</FileType></EXPORTS>");
            }
            File file = new File(Files.createTempDirectory("envimp").toFile(), "EXPORTS.xml");
            Files.write(file.toPath(), xml.append("</Syndication>").toString().getBytes("UTF-8"));
            ArrayList files = new ArrayList();
            files.add(file.getPath());
            EnvObjectContainer pending = new EnvObjectContainer();
            pending.setType(ExportTypeEnum.EXPORTS_ENUM.db);
            // Both syndications wait on the missing distribution, so the first call leaves two
            // entries in the container.
            new SyndicationExporterImporter().importEnv(ctx, files, pending, new ExportImportLogger());
            assertEquals(2, pending.getCurrentObjectCount());
            HashMap params = new HashMap();
            params.put("distribution_name", s);
            params.put("type", "F");
            params.put("hostname", "localhost");
            params.put("path", "/out");
            Distribution.createDistribution(ctx, params);
            // The second call, with a null file list, imports from the container alone and empties
            // it.
            new SyndicationExporterImporter().importEnv(ctx, null, pending, new ExportImportLogger());
            assertNotNull(Syndication.getByName(ctx, s + "E2"));
            assertEquals(0, pending.getCurrentObjectCount());
        } finally {
            ctx.getDBContext().rollback();
            ctx.getDBContext().cleanUp();
        }
    }

    /** A user's fax, phone and address are imported both onto the user already there and onto a new user. */
    @Test
    public void userContactDataIsImported() throws Exception
    {
        // The modulo keeps at most nine digits after the prefix: a nanoTime of 1234567890123 gives
        // h2u567890123.
        String name = "h2u" + System.nanoTime() % 1000000000;
        AustinContext ctx = AustinContext.getInitializedContext("trigo", "Admin");
        ctx.getDBContext().useTransaction();
        try {
            ICategoryTree org = ctx.getCatalogMgr().getCategoryTreeByName("Default Organization Hierarchy");
            ArrayList roles = new ArrayList();
            roles.add("Admin");
            // The new user is placed in the Default Organization category of the default
            // organization hierarchy and given the Admin role.
            GenSecScuUser user = SecurityUtils.createUser(ctx, name, "pw", "First", "Last", "u@example.com", true, false,
                org.getCategoryByPath(org.getName() + "/Default Organization", "/", true, true), roles, false);
            user.setUserFax("555-1");
            user.setUserPhone("555-2");
            user.setUserAddress("1 Main St");
            // The fax, phone and address set above are stored with updUsrProfile before the
            // export.
            GenSecScuUserTable.updUsrProfile(ctx, user);
            UsersExporterImporter expImp = new UsersExporterImporter();
            EnvObjectContainer envContainer = new EnvObjectContainer();
            envContainer.setType(expImp.getEntityType());
            envContainer.add(name);
            List files = expImp.exportEnv(ctx, envContainer,
                Files.createTempDirectory("envexp").toFile().getPath() + "/", new ExportImportLogger());
            File file = new File((String) files.get(0));
            String xml = new String(Files.readAllBytes(file.toPath()), "UTF-8");
            // The text from the first USERS element up to the closing Users tag is copied, any
            // element text equal to the user name is changed to the name plus n, and the copy is
            // appended. The file then describes both the existing user and a new one.
            Files.write(file.toPath(), xml.replace("</Users>", xml.substring(xml.indexOf("<USERS>"), xml.indexOf("</Users>"))
                .replace(">" + name + "<", ">" + name + "n<") + "</Users>").getBytes("UTF-8"));

            // Clearing the stored fields means the existing user can show the exported values
            // again only if the import writes them.
            user.setUserFax("");
            user.setUserPhone("");
            user.setUserAddress("");
            GenSecScuUserTable.updUsrProfile(ctx, user);
            expImp.importEnv(ctx, new ArrayList(files), envContainer, new ExportImportLogger());
            user = SecurityUtils.getUserByName(ctx, "trigo", name);
            assertEquals("555-1|555-2|1 Main St", user.getUserFax() + "|" + user.getUserPhone() + "|" + user.getUserAddress());
            // The copied entry must create a new user that carries the same contact data.
            user = SecurityUtils.getUserByName(ctx, "trigo", name + "n");
            assertEquals("555-1|555-2|1 Main St", user.getUserFax() + "|" + user.getUserPhone() + "|" + user.getUserAddress());
        } finally {
            ctx.getDBContext().rollback();
            ctx.getDBContext().cleanUp();
        }
    }

    /** A user left pending for a role added later is imported on the pending pass and leaves the pending list. */
    @Test
    public void importedPendingUserLeavesPendingList() throws Exception
    {
        // The same nine-digit trim as in the test above keeps this name short.
        String name = "h2p" + System.nanoTime() % 1000000000;
        AustinContext ctx = AustinContext.getInitializedContext("trigo", "Admin");
        ctx.getDBContext().useTransaction();
        try {
            File file = new File(Files.createTempDirectory("envimp").toFile(), "USERS.xml");
            // The single user names a role that has the test's name and does not exist yet.
            Files.write(file.toPath(), ("<Users><USERS><Username>" + name + "</Username><FirstName>First</FirstName>"
                + "<LastName>Last</LastName><Email>u@example.com</Email><Fax></Fax><Phone></Phone><Address></Address>"
                + "<Active>true</Active><LdapEnabled>false</LdapEnabled><Password>pw</Password><Role>" + name + "</Role>"
                + "<CompanyCode>trigo</CompanyCode></USERS></Users>").getBytes("UTF-8"));
            ArrayList files = new ArrayList();
            files.add(file.getPath());
            EnvObjectContainer pending = new EnvObjectContainer();
            pending.setType(ExportTypeEnum.USERS_ENUM.db);
            // The missing role leaves the user pending, so the container holds one entry.
            new UsersExporterImporter().importEnv(ctx, files, pending, new ExportImportLogger());
            assertEquals(1, pending.getCurrentObjectCount());
            // The role is added under the test's name, so the pending pass can resolve it.
            ctx.getSecurityContext().addRole(name, "");
            new UsersExporterImporter().importEnv(ctx, null, pending, new ExportImportLogger());
            assertNotNull(SecurityUtils.getUserByName(ctx, "trigo", name));
            assertEquals(0, pending.getCurrentObjectCount());
        } finally {
            ctx.getDBContext().rollback();
            ctx.getDBContext().cleanUp();
        }
    }

    /** An import that fails partway through its file keeps none of that file, as the tool's import then commits. */
    @Test
    public void failedImportKeepsNothingOfItsFile() throws Exception
    {
        String name = "h3acg" + System.nanoTime();
        AustinContext ctx = AustinContext.getInitializedContext("trigo", "Admin");
        ctx.getDBContext().useTransaction();
        try {
            File file = new File(Files.createTempDirectory("envimp").toFile(), "ACG.xml");
            // The second ACG has no Name element, so the import of this file fails after the
            // first, valid group has been read.
            Files.write(file.toPath(), ("<AccessControlGroups><ACG><Name>" + name + "</Name><Description>d</Description></ACG>"
                + "<ACG><Description>d</Description></ACG></AccessControlGroups>").getBytes("UTF-8"));
            ArrayList files = new ArrayList();
            files.add(file.getPath());
            // A fresh container is passed and not checked again; only the database is examined.
            new ACGExporterImporter().importEnv(ctx, files, new EnvObjectContainer(), new ExportImportLogger());
            // The first group must be absent too, which shows that the second group's failure
            // undoes the whole file.
            assertNull(GenSecObgObjectGroupTable.getByName(ctx, name, ctx.getCompanyId()));
        } finally {
            ctx.getDBContext().rollback();
            ctx.getDBContext().cleanUp();
        }
    }

    /** Exports every object of the type as the environment export does; returns the type's XML file. */
    private static String exportAll(AustinContext ctx, AbstractExporterImporter expImp) throws Exception
    {
        EnvObjectContainer envContainer = new EnvObjectContainer();
        envContainer.setType(expImp.getEntityType());
        // addAll makes the container cover every object of the type, not a named list.
        envContainer.addAll();
        File dir = Files.createTempDirectory("envexp").toFile();
        expImp.exportEnv(ctx, envContainer, dir.getPath() + "/", new ExportImportLogger());

        String type = expImp.getEntityType();
        // The export writes the type's file as type/type.xml under the given directory, and that
        // file is read back as UTF-8.
        return new String(Files.readAllBytes(new File(dir, type + "/" + type + ".xml").toPath()), "UTF-8");
    }
}
