package common.util;

import common.context.AustinContext;
import common.db.QueryExec;
import common.enum_.gen.DirectoriesEnum;
import common.error.AustinException;
import common.gendb.GenSecCmpCompany;
import common.gendb.GenSecCmpCompanyTable;
import common.locale.ResourceList;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URL;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * FileUtils.java
 * 
 * Utility functions regarding files
 */
public class FileUtils {

    /** Standard copyright message */
    public static final String copyright =
        "Licensed Material - Property of IBM , 5724-I68. "
            + "(C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. "
            + "US Government Users Restricted Rights - Use, duplication or "
            + "disclosure restricted by GSA ADP Schedule Contract with "
            + "IBM Corp.";

    /** CVS header id */
    private static final String cvsHeader = 
        "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/util/FileUtils.java#1 $";
    /** CVS tag name */        
    private static final String cvsTagName = 
        "$Name:  $";
  

      /**
     *
     * @param ctx
     * @return a new temp directory, retrying with new names until one can be created
     * @throws IOException
     */
    public static synchronized File newTempDirectory  (AustinContext ctx) throws IOException {
        // Loops until mkdirs succeeds, so a base directory that can never be created makes this
        // spin forever; each pass takes a fresh counter value.
        while (true) {
            File f = new File(newTempFilename(ctx));
            if (f.mkdirs()) {
                return f;
            }
        }        
    }

  /**
     * counter used to differentiate the temporary files.
     */
    private static long tempFileCounter = 0;

    /**
     * Retries with new names until a file that did not exist yet is created.
     * @param ctx
     * @return a unique temp file
     */
    public static synchronized File newTempFile  (AustinContext ctx) throws IOException {
        // createNewFile is atomic, so a name already taken by a leftover file is skipped rather
        // than reused; as above, an unwritable directory never ends the loop.
        while (true) {
            File f = new File(newTempFilename(ctx));
            if (f.createNewFile()) {
                return f;                
            }
        }
    }

    /**
     * @return a new temporary file name within the temp directory of the effective company
     */
    public static synchronized String newTempFilename(AustinContext ctx) {
       // Resolving the base also creates the company temp directory, so the loops above only fail
       // on a name clash or a permission problem.
       String base = getDirOffSupplierBase(ctx, ctx.getSecurityContext().getEffCmpId(), DirectoriesEnum.TMP_DIR_ENUM.str);
       // The counter is per JVM and restarts at zero, e.g. newTempFile-0.tmp, newTempFile-1.tmp;
       // clashes with files from an earlier run are left to the callers' retry loops.
       return base + "/newTempFile-" + (tempFileCounter++) + ".tmp";
    }   
    
    /**
     * @param sOriginalName
     * @return the name with every character of the base name hex-encoded, keeping the extension
     */
    public static String getEncodedFileName (String sOriginalName) {    
        String sExt = "";
        // Only the last dot counts, so "a.tar.gz" keeps ".gz" and encodes "a.tar"; a name with no
        // dot is encoded whole.
        int iIndexExt = sOriginalName.lastIndexOf('.');
        if (-1 != iIndexExt) {
            sExt = sOriginalName.substring(iIndexExt);
            sOriginalName = sOriginalName.substring(0, iIndexExt);
        }
     
        StringBuffer sbResult = new StringBuffer(500);
        for (int i = 0; i < sOriginalName.length(); i++) {
            // Hex digits are not padded, so "ab" gives "6162" but a char below 0x10 gives one
            // digit and the encoding cannot be split back into chars.
            sbResult.append(Integer.toHexString((int)sOriginalName.charAt(i)));
        }       
        return sbResult.toString() + sExt;
    }  
    
    
    /**
     * Get an unique number
     * @return the generated number
     * @throws AustinException
     */
    public static synchronized int getUniqueNumber (AustinContext ctx) throws AustinException {
        String[][] res = QueryExec.getFileNextSeq(ctx);
        // An empty result means no sequence value came back, which is reported as an error instead
        // of returning a default.
        if (res.length == 0) {
            throw new AustinException(ctx.getMessage(ResourceList.UTIL_ERROR_UNIQUE_NUMBER_GEN, null));
        } 
        // A non-numeric value comes back as -1 rather than failing.
        return StringUtils.checkInt(res[0][0], -1);
    }
    
    /**
     * @param fileName
     * @return a new unique file name with the base path in param, ${n} param
     * @throws common.error.AustinException
     */
    public static String getUniqueFileName (AustinContext ctx, String fileName) throws AustinException {
        return getUniqueFileName(ctx, "", fileName);         
    }

    /**
     * @param sFileName
     * @return a new unique file name with the base path in param, ${n} param
     * @throws common.error.AustinException
     */
    public static String getUniqueFileName (AustinContext ctx, String sPrefix, String sFileName) throws AustinException {
        try {
            // getting the new id
            int newNumber = getUniqueNumber (ctx);

            // Every "${n}" is replaced by the same number; a name without the token is returned
            // unchanged and is not unique.
            sFileName = StringUtils.replaceString (sFileName, "${n}", "" + newNumber);
            
            // creating the path if it doesn't exist!            
            File parentDir = new File (sPrefix + sFileName).getParentFile();
            if (parentDir != null) {
                parentDir.mkdirs();
            }
        } catch (Exception e) {
            // Any failure, including the sequence query, becomes one generic message with the
            // cause attached.
            throw new AustinException(ctx.getMessage(ResourceList.UTIL_ERROR_UNIQUE_FILE_NAME_CREATION, null), e);
        }
        return sFileName;
    }

    /**
     * Adds all the files within a directory into one ZIP file
     * The order of the files is platform dependent - no promises
     * there.
     */
    public static void compressFiles (String dirPath, String zipFilename) throws IOException {
        byte[] buf = new byte[1024];
        
        try {
            File dirName = new File(dirPath);
            // Returns null if the path is not a readable directory; subdirectories are listed too
            // and opening them as files fails.
            File[] listOfFiles = dirName.listFiles();
            // Create the ZIP output stream
            ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipFilename));
            // Now compress all the files
            FileInputStream[] in = new FileInputStream[listOfFiles.length];

            // Entries are flat: only the file name is stored, no directory part.
            for (int i = 0; i < listOfFiles.length; i++) {
                in[i] = new FileInputStream(listOfFiles[i]);
                out.putNextEntry(new ZipEntry(listOfFiles[i].getName()));
                // Transfer bytes from the file to the ZIP file
                int len;
                while ((len = in[i].read(buf)) > 0) {
                    out.write(buf, 0, len);
                }
                in[i].close();
            }
            // Complete the last entry
            out.closeEntry();
            // Complete the ZIP file
            out.close();
        } catch (IOException e) {
            throw e;
        }
    } 

    /** copy with 512 bytes size of buffer */
    private static final int BUFFER_SIZE = 512;

    /**
     * Utility method to unzip a zipFile to a destination directory.
     * 
     * @param zipFile the file to be unzipped
     * @param destDir destination directory
     */
    public static void unzip(String zipFile, String destDir) throws IOException  {
        ZipInputStream zin =
            new ZipInputStream(new BufferedInputStream(new FileInputStream(zipFile)));
        byte[] buffer = new byte[BUFFER_SIZE];
        // The canonical base is what each entry is compared with, so symlinks and ".." in destDir
        // do not skew the check.
        File baseDir = new File(destDir + File.separatorChar).getCanonicalFile();
        ZipEntry e;
        while ((e = zin.getNextEntry()) != null) {
            String newFileName = destDir + File.separatorChar + e.getName();
            // Entry names with ".." or absolute paths are rejected before anything is written, and
            // the whole extraction stops at the first such entry.
            if (!isInsideDirectory(baseDir, new File(newFileName).getCanonicalFile())) {
                zin.close();
                throw new IOException("Zip entry " + e.getName() + " is outside of " + destDir);
            }
            
            if (e.isDirectory()) {
                // mkdirs returns false both on failure and when the directory already exists,
                // hence only a message and not an error.
                if (!(new File(newFileName)).mkdirs()) {
                    System.out.println("Could not create directory " + newFileName +
                                       ": assuming it already exists.");
                }
                continue;
            }
            FileOutputStream out = null;
            int len;
            try {
                String parentPath = StringUtils.getParentPath(newFileName);
                // Parents are made even when no directory entry precedes the file, since ZIPs need
                // not list them.
                if (!StringUtils.isEmpty(parentPath)) {   
                    // create the parents path if don't exists
                    new File(parentPath).mkdirs();
                }                                
                out = new FileOutputStream(newFileName);
            } catch (IOException ie) {                
                // Wrapped here, so failure to create the output surfaces as an AustinException
                // rather than an IOException.
                throw new AustinException(ie);                  
            }
            // The zip stream reads only to the end of the current entry, so each file gets just
            // its own bytes.
            while ((len = zin.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.close();
        }
        zin.close();
    }

    /**
     * @return true if target is the base directory or lies below it
     */
    private static boolean isInsideDirectory(File base, File target) {
        String basePath = base.getPath();
        // The separator is appended so that a sibling like "/data2" does not pass as inside
        // "/data".
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        String targetPath = target.getPath();
        return targetPath.equals(basePath) || targetPath.startsWith(prefix);
    }


    /**
     * Gets the Web directory corresponding to a certain supplier account.
     * The returned path starts with "/".
     * @param comp_id the supplier's account id
     * @param subdir the name of the directory within its own account (ie: "public", "archives", etc)
     */
    public static String getWebDirOffSupplierBase(
        AustinContext ctx,
        int comp_id,
        String subdir)
        throws AustinException {

        // An unknown company id falls back to the "errors" directory instead of failing.
        String ans = "errors";
        GenSecCmpCompany res =
            GenSecCmpCompanyTable.getById(ctx, comp_id);
        if (res != null) {
            ans = res.getDirectory();
        }
        // The configured base has its root name removed twice and is prefixed by "/", giving a
        // web-relative path; the directory is not created here, unlike getDirOffSupplierBase.
        String dirName =
          "/"
          + StringUtils.getRidOfRootNameInPath(
            StringUtils.getRidOfRootNameInPath(
            Configuration.getValue("supplier_base_dir"),
                "/"), "/")
            + ans
            + "/"
            + ((subdir != null && !subdir.equals(""))
                ? subdir + "/"
                : "");
           
        return dirName;
    }

    /**
     * Gets the full directory corresponding to a certain supplier account.
     * 
     * @param comp_id the supplier's account id
     * @param subdir the name of the directory within its own account (ie: "public", "archives", etc)
     */
    public static String getDirOffSupplierBase(
        AustinContext ctx,
        int comp_id,
        String subdir)
        throws AustinException {

        // An unknown company id falls back to the "errors" directory.
        String ans = "errors";
        GenSecCmpCompany res =
            GenSecCmpCompanyTable.getById(ctx, comp_id);
        if (res != null) {
            ans = res.getDirectory();
        }
        // The result always ends in "/", so callers can append a file name directly.
        String dirName =
            Const.TOP
            + Configuration.getValue("supplier_base_dir")
            + ans
            + "/"
            + ((subdir != null && !subdir.equals(""))
                ? subdir + "/"
                : "");

        // create the directory in case it doesn't exists
        new File(dirName).mkdirs();
        
        return dirName;
    }

    /**
     * Downloads a file from a URL.
     *
     * @param url the url from which the document will be downloaded
     * @param fullFileName file name with complete path where the url will be saved
     */
    public static long downloadFile(
        URL url,
        String fullFileName)
        throws AustinException {
       
        File file = null;
        OutputStream outstream = null;
        BufferedInputStream instream = null;
       
        try {
            instream = new BufferedInputStream(url.openStream());
            file = new File(fullFileName);      
            outstream = new FileOutputStream(file);
           
            byte[] buffer = new byte[1024];
            int length= -1;
            
            while ((length = instream.read(buffer)) != -1) {
                outstream.write(buffer, 0, length);
            }
            
            // The length is read before the finally block closes the output stream, so buffered
            // bytes may not yet be counted.
            return file.length();
            
        } catch (IOException e) {
            // Read or write errors are only printed; the method then returns -1.
            e.printStackTrace();
        } finally {
            
            if (null != outstream) {
                try {
                    outstream.close();
                } catch (Exception e) {}
            }
            
            if (null != instream) {
                try {
                    instream.close();
                } catch (Exception e) {}
            }
        }
        
        // -1 is reached only after an IOException.
        return -1;
    }
  
    /**
     * Copies a file.
     *
     * @param srcFullFileName the source file name with full path
     * @param dstFullFileName the destination file name with full path
     * @return the size of the copied file, or -1 on error
     */
    public static long copyFile(
        String srcFullFileName,
        String dstFullFileName)
        throws AustinException {
       
        File file = null;
        OutputStream outstream = null;
        FileInputStream instream = null;
       
        try {
            instream = new FileInputStream(srcFullFileName);
            file = new File(dstFullFileName);      
            // The destination is overwritten if it exists.
            outstream = new FileOutputStream(file);
           
            byte[] buffer = new byte[1024];
            int length= -1;
            
            while ((length = instream.read(buffer)) != -1) {
                outstream.write(buffer, 0, length);
            }
            
            return file.length();
            
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            
            if (null != outstream) {
                try {
                    outstream.close();
                } catch (Exception e) {}
            }
            
            if (null != instream) {
                try {
                    instream.close();
                } catch (Exception e) {}
            }
        }
        
        return -1;
    }   

    
    /**
     * Move a file
     *
     * @param srcFullFileName the source file name with full path
     * @param dstFullFileName the destination file name with full path
     */
    public static long moveFile(
        String srcFullFileName,
        String dstFullFileName)
        throws AustinException {

        boolean bSuccess = false;
        File file = null;
        
        // A zero-length copy counts as failure below, so an empty source is never deleted and -1
        // is returned.
        long fileSize = copyFile(srcFullFileName, dstFullFileName);

        if (fileSize > 0)
        {
            file = new File(srcFullFileName);      
            // If the delete fails the copy remains at the destination, yet -1 is returned.
            bSuccess = file.delete();
        }
                
        if (bSuccess)
        {
            return fileSize;
        }
        else
        {
            return -1;
        }
    }     
  
    /**
     * For Testing only.
     * Expects two parameters as argument: URL address and destination file name
     */
    public static void main(String[] args) {
        
        try {
        
            URL url = new URL(args[0]);
            
            downloadFile(url, args[1]);
            
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        System.exit(0);
    }
}
