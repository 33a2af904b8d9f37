package com.ibm.ccd.envexpimp.common;

import static org.junit.Assert.assertTrue;

import com.ibm.ccd.envexpimp.utils.ExportImportLogger;

import common.context.AustinContext;
import common.setup.DataSourceCreator;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

/**
 * AbstractExporterImporter -action=export as its main runs it, for the sources of the seed
 * company: a source made by DataSourceCreator is written to the type's XML file.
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

            AbstractExporterImporter expImp = new SourcesExporterImporter();
            EnvObjectContainer envContainer = new EnvObjectContainer();
            envContainer.setType(expImp.getEntityType());
            envContainer.addAll();
            File dir = Files.createTempDirectory("envexp").toFile();
            expImp.exportEnv(ctx, envContainer, dir.getPath() + "/", new ExportImportLogger());

            String type = expImp.getEntityType();
            String xml = new String(Files.readAllBytes(new File(dir, type + "/" + type + ".xml").toPath()), "UTF-8");
            assertTrue(xml, xml.contains(name));
        } finally {
            ctx.getDBContext().rollback();
            ctx.getDBContext().cleanUp();
        }
    }
}
