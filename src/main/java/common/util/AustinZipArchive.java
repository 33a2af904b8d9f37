package common.util;

import common.context.AustinContext;
import common.error.AustinException;
import common.locale.ResourceList;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class AustinZipArchive
{
  /** Copyright statement */
  public static final String copyright =
  "Licensed Material - Property of Example Vendor , 5724-I68. " +
  "(C) Copyright Example Vendor Inc. 2000, 2004 - All Rights Reserved. " +
  "US Government Users Restricted Rights - Use, duplication or disclosure " +
  "restricted by GSA ADP Schedule Contract with Example Vendor Inc.";
  private static final String cvsHeader =
  "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/util/AustinZipArchive.java#1 $";
  private static final String cvsTagName = "$Name:  $";

  /** Stores the underlying file object of the AustinZipArchive */
  protected File m_archiveFile = null;
    
  protected ZipOutputStream out = null;  
  
  /**
   * Constructor
   * Parameters:
   *   ctx           -- Context
   *   sArchiveFilePath  -- full path where the archive should go
   */
  public AustinZipArchive(AustinContext ctx, String sArchiveFilePath) throws AustinException
  {
    // The File is kept only for the name and path getters; the stream below is opened on the same
    // path string.
    m_archiveFile = new File(sArchiveFilePath);
      
    try
    {
      // This creates or truncates the archive file at once, and the stream stays open until
      // closeArchive.
      out =  new ZipOutputStream((new FileOutputStream(sArchiveFilePath)));
    } 
    catch (IOException ioe)
    {
      throw new AustinException(ctx.getMessage(ResourceList.SYSTEM_ERROR_GENERIC_IO_ERROR, null), ioe);
    }
  }

  /**
   * Returns the internal archive file object
   */
  public File getArchiveFile()
  {
    return m_archiveFile;
  }
  
  /**
   * Returns the path to the archive file
   */
  public String getArchiveFilePath()
  {
    return m_archiveFile.getAbsolutePath();
  }
  
  /**
   * Returns the name of the archive file
   */
  public String getArchiveFileName()
  {
    return m_archiveFile.getName();
  }

  

  /**
   * Adds an additional file to the archive from another location.
   *  
   *   sInFilePath    -- The input file to add to the archive
   *   bUpperCaseFileName -- True if the file name in the archive should be
   *               capitalized, false otherwise.  
   * Returns true if successful, false otherwise.
   */
  public boolean addFileToZipArchive(AustinContext ctx, String sInFilePath, boolean bUpperCaseFileName) throws AustinException
  {
    // The parent path computed here is never used, because the entry below is named by the
    // file name alone.
    File f = new File(sInFilePath);
    String ZipPath = f.getParent(); 
    String fileName = f.getName();
    
    if (bUpperCaseFileName)
      fileName = fileName.toUpperCase();

    if(f.exists())
    { 
      try
      {
        byte[] buf = new byte[1024];
            
        // If a later write throws, this input stream is never closed.
        FileInputStream in = new FileInputStream(sInFilePath);
    
        // Add ZIP entry to output stream.
        if (out == null)
          throw new AustinException("out is null");
        // Entries use the file name as their name, so adding two files with the same name makes
        // ZipOutputStream throw on the duplicate entry.
        out.putNextEntry(new ZipEntry(fileName));
        // Transfer bytes from the file to the ZIP file
        int len;
        // read returns -1 at end of file; a 0 read also ends the copy.
        while ((len = in.read(buf)) > 0)
        {
          out.write(buf, 0, len);
        }
        // Complete the entry
        out.closeEntry();
        in.close();
        return true;
      }
      catch (IOException ioe)
      { 
        throw new AustinException(ctx.getMessage(ResourceList.SYSTEM_ERROR_GENERIC_IO_ERROR, null), ioe);
      }
    }
    else
    {
      // A missing input adds nothing to the archive and is reported only through this false
      // result.
      return false;
    }
  }

  /**
   * Closes the ZIP archive.
   */
  public void closeArchive(AustinContext ctx) throws AustinException
  {
    try{
      // Complete the ZIP file
    out.close();
    }catch (Exception e){throw new AustinException(ctx.getMessage(ResourceList.SYSTEM_ERROR_GENERIC_IO_ERROR, null), e);}
  }

  public static void main(String[] argv)
  {
    AustinContext ctx = new AustinContext();

    // These constructor and method calls declare AustinException but are not caught here.
    AustinZipArchive ata = new AustinZipArchive(ctx, "/tmp/sample/myZip.zip");
    ata.addFileToZipArchive(ctx, "/tmp/fstab", false);
    ata.closeArchive(ctx);
  }
}
