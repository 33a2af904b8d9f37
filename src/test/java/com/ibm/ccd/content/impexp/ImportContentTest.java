package com.ibm.ccd.content.impexp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.IItem;
import com.ibm.ccd.element.interfaces.IMutableNode;
import com.ibm.ccd.element.interfaces.IMutableSpec;

import common.context.AustinContext;
import common.enum_.gen.BasicTypeEnum;
import common.enum_.gen.CategoryTreeTypeEnum;
import common.enum_.gen.NodeTypeEnum;
import common.enum_.gen.ObjectGroupEnum;
import common.enum_.gen.SchemaFacetEnum;
import common.enum_.gen.SpecAttributeEnum;
import common.enum_.gen.SpecTypeEnum;
import common.gendb.GenSecCmpCompany;
import common.gendb.GenSecCmpCompanyTable;
import common.setup.CatalogCreator;
import common.setup.CategoryTreeCreator;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * ImportContent run in its own JVM as an operator runs it: a control file names a catalog of a
 * new company and a data file, which the given import script (in the doc store) turns into
 * categorized items through the item queue and its temp tables.
 */
public class ImportContentTest
{
    @Test
    public void entriesOfTheControlFileAreImported() throws Exception
    {
        int cmpId = 400000 + (int) (System.nanoTime() / 1000 % 500000);
        String code = "imc" + cmpId;
        AustinContext ctx = new AustinContext();
        GenSecCmpCompanyTable.insert(ctx, new GenSecCmpCompany(cmpId, code, code, "", code, ""));
        ctx.getSecurityContext().insertObjectGroup(ObjectGroupEnum.DEFAULT_ENUM.db, "Default Access Control Group", cmpId);
        ctx.getDBContext().commit();
        ctx = new AustinContext();
        ctx.getSecurityContext().setCompanyId(1);
        assertTrue(ctx.getSecurityContext().setEffCmpUsingCode(code));

        IMutableSpec spec = ctx.getCatalogMgr().newSpec();
        spec.setCompanyId(ctx.getCompanyId());
        spec.setName("spec");
        spec.setType(SpecTypeEnum.PRIMARY_SPEC_ENUM.db);
        spec.setAttributeValue(SpecAttributeEnum.PRIMARY_KEY_ENUM.db, "spec/pk");
        String[] names = { "pk", "name" };
        for (int i = 0; i < names.length; i++)
        {
            IMutableNode node = spec.newNode(names[i]);
            node.setNodeType(NodeTypeEnum.ATTRIBUTE_ENUM);
            node.addToAttributeValues(SchemaFacetEnum.MAX_OCCURRENCE_ENUM.db, "1");
            node.addToAttributeValues(SchemaFacetEnum.MIN_OCCURRENCE_ENUM.db, "0");
            node.addToAttributeValues(SchemaFacetEnum.MAXLENGTH_ENUM.db, "100");
            node.addToAttributeValues(SchemaFacetEnum.TYPE_ENUM.db, BasicTypeEnum.STRING_ENUM.db);
            node.setOrder(i + 1);
        }
        spec.toDB(0);
        CategoryTreeCreator.createCategoryTree(ctx, "tree", CategoryTreeTypeEnum.CATEGORY_TREE_ENUM.db,
                "", "spec", "spec/pk", "spec/pk", "no");
        CatalogCreator.createCatalog(ctx, "ctg", "CATALOG", "spec", null, "tree", null, null, null, null, null);

        File dir = File.createTempFile("imc", "");
        dir.delete();
        dir.mkdirs();
        write(new File(dir, "import.script"), "var ctr = getCategoryTreeByName(\"tree\");\n"
            + "var parser = newDelimParser(in, \"|\");\n"
            + "var attrs = parser.splitLine();\n"
            + "while (null != attrs)\n{\n"
            + "    var item = buildCtgItem();\n"
            + "    item.setCtgItemAttrib(\"spec/pk\", attrs[0]);\n"
            + "    item.setCtgItemAttrib(\"spec/name\", attrs[1]);\n"
            + "    item.mapCtgItemToCategory(ctr.buildCategory(attrs[2], \"/\"), false, true);\n"
            + "    item.saveCtgItem();\n"
            + "    attrs = parser.splitLine();\n}\n"
            + "ctr.saveCategoryTree();\n");
        ctx.getDocStoreMgr().upload(new File(dir, "import.script").getPath(), "scripts/import/imc.script", "UTF-8");
        ctx.getDBContext().commit();
        write(new File(dir, "items.txt"), "A-1|Saw|Tools/Saws\nA-2|Drill|Tools\n");
        write(new File(dir, "control.xml"), "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<ExportContainerEntries><Container>"
            + "<ContainerType>CATALOG</ContainerType><ContainerName>ctg</ContainerName>"
            + "<EntryDataFilePath>items.txt</EntryDataFilePath><Encoding>UTF-8</Encoding></Container></ExportContainerEntries>\n");

        List cmd = new ArrayList();
        cmd.add(System.getProperty("java.home") + "/bin/java");
        cmd.add("-DTOP=" + System.getProperty("TOP"));
        if (null != System.getProperty("TRIGO_ETC_DIR"))
            cmd.add("-DTRIGO_ETC_DIR=" + System.getProperty("TRIGO_ETC_DIR"));
        cmd.add("-cp");
        cmd.add(System.getProperty("java.class.path"));
        cmd.add(ImportContent.class.getName());
        cmd.add("--company_code=" + code);
        cmd.add("--control_file=" + new File(dir, "control.xml"));
        cmd.add("--input_directory=" + dir);
        cmd.add("--catalog_import_script_path=scripts/import/imc.script");
        File log = new File(dir, "run.log");
        // exit status 1 marks a completed run
        assertEquals(log.getPath(), 1, new ProcessBuilder(cmd).redirectErrorStream(true).redirectOutput(log).start().waitFor());

        ctx = new AustinContext();
        ctx.getSecurityContext().setCompanyId(1);
        assertTrue(ctx.getSecurityContext().setEffCmpUsingCode(code));
        ICatalog ctg = ctx.getCatalogMgr().getCatalogByName("ctg");
        IItem saw = ctg.getItemById(ctg.getItemIdByPrimaryKey("A-1"));
        assertEquals("Saw", saw.getAttributeValueUsingPath("spec/name").getValueString());
        assertEquals("[tree/Tools/Saws]", saw.getCategoryPaths("/", true).toString());
        assertTrue(ctg.getItemIdByPrimaryKey("A-2") > 0);
    }

    private static void write(File f, String s) throws Exception
    {
        FileWriter w = new FileWriter(f);
        w.write(s);
        w.close();
    }
}
