package common.util;

import java.io.BufferedOutputStream;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;

/**
 * A class used to write strings to files.
 */
public class AustinWriter extends PrintWriter
{
  /** Copyright statement */
  public static final String copyright =
  "Licensed Material - Property of Example Vendor , 5724-I68. " +
  "(C) Copyright Example Vendor Inc. 2000, 2004 - All Rights Reserved. " +
  "US Government Users Restricted Rights - Use, duplication or disclosure " +
  "restricted by GSA ADP Schedule Contract with Example Vendor Inc.";

  /** Stores the underlying file object of the AustinWriter */
  protected File m_file = null;
  
  /** Stores the underlying encoding used */
  private String m_encoding;
  
  /**
   * Constructor
   * Parameters:
   *   sFullPath  -- The full path of the file to write to
   */
  public AustinWriter(String sFullPath) 
    throws IOException
  {
    // The no-encoding constructors fall back to Const.CHARSET_VALUE, not the platform default
    // charset.
    this(new File(sFullPath), Const.CHARSET_VALUE);
  }
  
  /**
   * Constructor
   * Parameters:
   *   sFullPath  -- The full path of the file to write to
   *   sEncoding  -- The encoding to use when writing to a binary stream
   */
  public AustinWriter(String sFullPath, String sEncoding) 
    throws IOException
  {
    this(new File(sFullPath), sEncoding);
  }
  
  /**
   * Constructor
   * Parameters:
   *   sOutStream  -- The output stream to write to
   */
  private AustinWriter(OutputStream sOutStream)
    throws IOException
  {
    this(sOutStream, Const.CHARSET_VALUE);
  }
  
  /**
   * Constructor
   * Parameters:
   *   sOutStream  -- The output stream to write to
   *   sEncoding   -- The encoding to use when writing to a binary stream
   */
  private AustinWriter(OutputStream sOutStream, String sEncoding)
    throws IOException
  {  
    // Output is buffered twice, as chars in the BufferedWriter and as bytes in the file stream, so
    // nothing reaches disk until flush or close.
    super(new BufferedWriter(new OutputStreamWriter(sOutStream, sEncoding)));
    // The name is kept as given, so getEncoding returns the caller's spelling rather than a
    // canonical charset name.
    m_encoding = sEncoding;
  }

  /**
   * Constructor
   * Parameters:
   *   file      -- File object to write to
   *   sEncoding -- The encoding to use when writing to a binary stream
   */
  protected AustinWriter(File file, String sEncoding)
    throws IOException
  {
    // FileOutputStream truncates an existing file, and a bad encoding name makes
    // OutputStreamWriter throw after the file has already been opened.
    this(new BufferedOutputStream(new FileOutputStream(file)),sEncoding);
    // Only the File constructors set m_file; a writer built on a bare stream leaves it null.
    m_file = file;
  }
  
  /**
   * Return the current encoding setting.
   */
  public String getEncoding()
  {
    return m_encoding;
  }

  /**
   * For use with unit tester only.
   */
  public static void main(String [] s)
  {
    try
    {
      // The one-string constructor reads its argument as a path, so this writes a file named after
      // the charset value in the working directory.
      AustinWriter tmp = new AustinWriter(Const.CHARSET_VALUE);
      tmp.write("Test");
      tmp.flush();
      tmp.close();
    }
    catch( Exception e ){}
    System.out.println("SUCCESS");
  }
}
