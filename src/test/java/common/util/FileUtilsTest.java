/*
 * Expects compressFiles to throw IOException when the input folder holds a subdirectory named sub,
 * while writing the zip into the temporary root; TemporaryFolder deletes both afterwards.
 */
package common.util;

import java.io.File;
import java.io.IOException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileUtilsTest {

  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  @Test(expected = IOException.class)
  public void compressFilesReportsAFileItCannotRead() throws Exception {
    File dir = tmp.newFolder("in");
    new File(dir, "sub").mkdir();
    FileUtils.compressFiles(dir.getPath(), new File(tmp.getRoot(), "out.zip").getPath());
  }
}
