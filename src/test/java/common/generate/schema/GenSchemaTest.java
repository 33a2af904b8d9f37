/*
 * Runs GenSchema in a child JVM on a temporary tree that holds one module with one table, then
 * reads the generated row class. The check is that each char column's setter trims to the column's
 * length: 3 for a char column with length 3, and 1 for a char_str column with no length.
 */
package common.generate.schema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * GenSchema, run from its main on a schema file, writes the row class of each table.
 */
public class GenSchemaTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void setterOfAWideCharColumnKeepsItsLength() throws Exception
    {
        // The temporary folder serves as TOP for the child run.
        File top = tmp.getRoot();
        // Creates the directories the generator reads from and writes to under TOP.
        String[] dirs = {"build/tmp", "logs", "src/java/common/util", "src/java/common/db/query", "src/db/schema/gen",
                "src/db/schema/sanitychecks", "src/java/common/gendb/checks", "src/java/common/gendb/cleanup",
                "src/java/common/gendb/indexes"};
        for (int i = 0; i < dirs.length; i++)
            new File(top, dirs[i]).mkdirs();
        // Creates the checks include file, empty.
        new File(top, "src/java/common/util/checks.incl.txt").createNewFile();
        File xml = new File(top, "tst.xml");
        // Module tst has table "code" with synonym "cod", a char column of length 3 and a char_str
        // column with no length.
        Files.write(xml.toPath(), ("<module name=\"tst\"><table syn=\"cod\" name=\"code\"><columns>"
                + "<column name=\"code\" type=\"char\" length=\"3\"/><column name=\"flag\" type=\"char_str\"/>"
                + "</columns></table></module>").getBytes(StandardCharsets.UTF_8));
        // The generator finds its schema files through this list, which names only tst.xml.
        Files.write(new File(top, "build/tmp/schema_files_list.txt").toPath(), xml.getPath().getBytes(StandardCharsets.UTF_8));

        // The child JVM uses the temporary TOP, this run's etc directory and the same class path,
        // and inheritIO shows its output in the test log.
        Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-DTOP=" + top,
                "-DTRIGO_ETC_DIR=" + System.getProperty("TOP") + "/etc", "-cp", System.getProperty("java.class.path"),
                GenSchema.class.getName()).inheritIO().start();
        // An exit code of 0 means generation finished without error.
        assertEquals(0, p.waitFor());
        // The row class name GenTstCodCode combines module tst, synonym cod and table code.
        String row = new String(Files.readAllBytes(new File(top, "src/java/common/gendb/GenTstCodCode.java").toPath()),
                StandardCharsets.UTF_8);
        assertTrue(row, row.contains("m_code = StringUtils.checkStringLength(code, 3);"));
        // The char_str column without a length is checked against length 1.
        assertTrue(row, row.contains("m_flag = StringUtils.checkStringLength(flag, 1);"));
    }
}
