package com.ibm.ccd.envexpimp.common;

import static org.junit.Assert.assertTrue;

import com.ibm.ccd.connectivity.common.Distribution;
import com.ibm.ccd.envexpimp.utils.ExportImportLogger;

import common.context.AustinContext;
import common.enum_.gen.DirectoriesEnum;
import common.interpreter.engine.Script;
import common.setup.DataSourceCreator;

import java.io.File;
import java.io.StringReader;
import java.nio.file.Files;
import java.util.HashMap;

import org.junit.Test;

/**
 * AbstractExporterImporter -action=export as its main runs it, for the seed company: a source made
 * by DataSourceCreator, and a report made by the script operation, are written to their type's XML file.
 */
public class AbstractExporterImporterTest
{
    @Test
    public void sourcesAreExported() throws Exception
    {
        String name = "expsrc" + System.nanoTime();
        AustinContext ctx = AustinContext.getInitializedContext("trigo", "trigo_root");
        ctx.getDBContext().useTransaction();
        try {
            new DataSourceCreator(ctx, name, "DOC_STORE");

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
            ctx.getDocStoreMgr().create(DirectoriesEnum.REPORT_SCRIPTS_DIR_ENUM.str + name).setContent("");
            HashMap params = new HashMap();
            params.put("distribution_name", name);
            params.put("type", "F");
            params.put("hostname", "localhost");
            params.put("path", "/out");
            Distribution.createDistribution(ctx, params);
            Script.getScript(ctx, new StringReader("new Report(\"" + name + "\", \"" + name + "\", getDistributionByName(\""
                + name + "\"));\n"), false).run(ctx, new HashMap());

            String xml = exportAll(ctx, new ReportsExporterImporter());
            assertTrue(xml, xml.contains("<DistributionName>" + name + "</DistributionName>"));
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
        envContainer.addAll();
        File dir = Files.createTempDirectory("envexp").toFile();
        expImp.exportEnv(ctx, envContainer, dir.getPath() + "/", new ExportImportLogger());

        String type = expImp.getEntityType();
        return new String(Files.readAllBytes(new File(dir, type + "/" + type + ".xml").toPath()), "UTF-8");
    }
}
