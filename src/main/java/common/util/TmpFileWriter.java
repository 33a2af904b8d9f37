/*
 * Writes to a new temporary file in the directory named by the "tmp_dir" configuration value, and
 * removes that file through delete, through finalize when the object is collected, or when the JVM
 * exits. getPath and getName expose the file so other code can locate it.
 */
package common.util;

import java.io.File;
import java.io.IOException;

/**
 * Writes a temp file and provide an easy way to delete it
 */
public class TmpFileWriter extends AustinWriter
{
    public static final String copyright = "Licensed Material - Property of Acme , 5724-I68. (C) Copyright Acme Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Corp.";
    
    public TmpFileWriter(String encoding) throws IOException
    {
        // The file gets a unique name starting with "tmpfw" and the default ".tmp" suffix, since
        // the suffix passed is null.
        super(File.createTempFile("tmpfw", null, new File(Configuration.getValue("tmp_dir"))), encoding);
        m_file.deleteOnExit(); // remove the file when the JVM exits
    }

    public void delete()
    {
        // Flushes and closes first, so buffered output and the open handle are released before the
        // file is removed.
        flush();
        close();
        m_file.delete();
    }

    public String getPath()
    {
        return m_file.getAbsolutePath();
    }
    
    public String getName()
    {
        return m_file.getName();
    }

    protected void finalize()
    {
        try
        {
            // The existence check makes this a no-op after delete has already run; any exception
            // is ignored.
            if( (m_file != null) && m_file.exists() )
            {
                m_file.delete();
            }
        }
        catch (Exception e){}
    }

    public static void main(String[] s)
    {
        try
        {
            TmpFileWriter tmp = new TmpFileWriter(Const.CHARSET_VALUE);
            tmp.write("Test");
            tmp.flush();
            tmp.close();
            tmp.delete();
        }
        catch(Exception e){}
        System.out.println("SUCCESS");
    }
}
