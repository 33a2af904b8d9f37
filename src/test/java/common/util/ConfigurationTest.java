package common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotEquals;

import java.io.File;

import org.junit.Test;

/**
 * Run with -DTOP set to the repository root: settings come from TOP/etc/default/common.properties.
 */
public class ConfigurationTest {

  @Test
  public void readsDefaultCommonPropertiesUnderTop() {
    assertEquals("org.mariadb.jdbc.Driver", Configuration.getValue("db_class_name"));
    String tmpDir = Configuration.getValue("tmp_dir");
    assertTrue(tmpDir, tmpDir.endsWith("/") && new File(tmpDir).isDirectory());
  }

  @Test
  public void fileThenSystemPropertyThenDefault() {
    // db_class_name is also in the file, and the file value must win over this system property.
    System.setProperty("db_class_name", "other");
    System.setProperty("configuration_test_key", "fromSystem");
    try {
      assertEquals("org.mariadb.jdbc.Driver", Configuration.getValue("db_class_name", "dflt"));
      assertEquals("fromSystem", Configuration.getValue("configuration_test_key", "dflt"));
      assertEquals("dflt", Configuration.getValue("configuration_test_missing_key", "dflt"));
    } finally {
      // Cleared in finally so that later tests never see these properties, even when an assertion
      // fails.
      System.clearProperty("db_class_name");
      System.clearProperty("configuration_test_key");
    }
  }

  @Test
  public void missingCommonPropertiesEndsTheToolWithAFailureStatus() throws Exception {
    // A TOP with etc/default present but no common.properties in it.
    File top = new File(System.getProperty("java.io.tmpdir"), "cfgtest" + System.nanoTime());
    new File(top, "etc/default").mkdirs();
    // Output goes to a file because a pipe that is never read could fill up and block the child.
    Process p = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-DTOP=" + top,
        "-cp", System.getProperty("java.class.path"), "common.util.Configuration", "--cmd=version")
        .redirectErrorStream(true).redirectOutput(new File(top, "out")).start();
    assertNotEquals(0, p.waitFor());
  }
}
