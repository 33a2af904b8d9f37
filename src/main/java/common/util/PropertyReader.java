/*
 * Loads one properties file in the constructor and hands out the loaded values; a missing or
 * unreadable file is reported on standard error and leaves the properties empty.
 */
package common.util;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Reads a java.util.Properties file; a missing or unreadable file gives no properties.
 */
public class PropertyReader {

  private final Properties m_props = new Properties();

  public PropertyReader(String sFile) {
    InputStream in = null;
    try {
      in = new FileInputStream(sFile);
      m_props.load(in);
    } catch (IOException e) {
      System.err.println("Could not read property file '" + sFile + "': " + e);
    } finally {
      if (null != in) {
        try {
          // A failure to close is ignored, since the values are already loaded.
          in.close();
        } catch (IOException e) {
        }
      }
    }
  }

  public Properties getProperties() {
    // Returns the held object itself, so changes made by any caller are seen by all.
    return m_props;
  }
}
