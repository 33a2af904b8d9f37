package common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;

/**
 * Run with -DTOP=/work/main (the repository root): settings come from TOP/etc/default/common.properties.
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
    System.setProperty("db_class_name", "other");
    System.setProperty("configuration_test_key", "fromSystem");
    try {
      assertEquals("org.mariadb.jdbc.Driver", Configuration.getValue("db_class_name", "dflt"));
      assertEquals("fromSystem", Configuration.getValue("configuration_test_key", "dflt"));
      assertEquals("dflt", Configuration.getValue("configuration_test_missing_key", "dflt"));
    } finally {
      System.clearProperty("db_class_name");
      System.clearProperty("configuration_test_key");
    }
  }
}
