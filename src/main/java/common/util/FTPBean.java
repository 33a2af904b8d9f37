/*
 * Moves single files between this host and an FTP server through one protocol object per instance,
 * using a configured local temporary directory as the staging area for downloads. A download
 * connects, logs in, changes the local and remote directories, fetches the file into the temporary
 * directory and then hands it to the context's document store. An upload goes through the same
 * connect, login and directory steps and then sends a local file. The transfer methods share the
 * success flag, the accumulated message text, the last directory listing, the current file name
 * and the remote file size through fields, so calls on one instance overwrite each other's state
 * and getMessage and getPercentCompleted read what earlier calls left.
 */
package common.util;

import common.context.AustinContext;
import common.locale.ResourceList;
import common.logger.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

public class FTPBean {
  public static final String copyright =
      "Licensed Material - Property of ExampleCo , 5724-I68. " + "(C) Copyright ExampleCo Corp. 2000, 2004 "
          + "- All Rights Reserved. US Government Users "
          + "Restricted Rights - Use, duplication or disclosure "
          + "restricted by GSA ADP Schedule Contract with ExampleCo Corp.";

  private static final String cvsHeader =
      "$Header: " + "//depot/dev/release/5_2_0/gds_wpcpatches/src/java/" + "common/util/FTPBean.java#1 $";

  private static final String cvsTagName = "$Name$";

  /**
   * Used only by putFile, to log a send that is skipped while remote delivery is off.
   */
  private static Logger logger = Logger.getLogger(FTPBean.class.getName());

  /**
   * Set by the transfer methods and cleared by changeDir when a directory check fails; the listing
   * scans also use it as their stop condition.
   */
  private boolean success = false;
  /**
   * Localized failure texts are appended and never cleared, so after several failed calls it holds
   * every reason in call order.
   */
  private String message = "";
  /**
   * Holds the latest local or remote listing; getPercentCompleted replaces it with the local
   * temporary directory listing.
   */
  private Vector dirList;
  private com.ibm.network.ftp.FileInfo file;
  /**
   * Set at the start of each transfer so getPercentCompleted can look the same name up in the
   * temporary directory.
   */
  private String filename;
  private int eff_comp_id;
  private String address;
  private String port;
  /**
   * One protocol object per bean; each transfer connects it at the start and disconnects it before
   * returning.
   */
  private com.ibm.network.ftp.protocol.FTPProtocol ftp = new com.ibm.network.ftp.protocol.FTPProtocol();
  /**
   * Zero until a remote listing has supplied a size, and getPercentCompleted reports 0 while it is
   * zero rather than dividing by it.
   */
  private long remoteFileSize = 0L;

  /**
   * Passed to the protocol calls to pick the side they act on: true for the server, false for this
   * host.
   */
  private static final boolean bREMOTE = true;
  private static final boolean bLOCAL = false;
  private static final int iDOWNLOAD_OK = 226;
  /**
   * Read once at class load and joined directly to the file name to build the staging path, so
   * "/tmp/" with "a.dat" gives "/tmp/a.dat".
   */
  private static final String sLOCAL_TMP_DIR = Configuration.getValue("tmp_dir");

  /**
   * Read once at class load; while it is off, putFile only logs and reports success without
   * connecting.
   */
  private static boolean m_bRemoteMessageDelivery = Configuration.isOptionOn("remote_message_delivery");

  /**
   * These texts become the message element of the status list returned by the ten-argument
   * getFile.
   */
  private static final String sFTPServerNotConnected =
      "Failed to Connect to the Server. Please check if the server is running at the specified server:port and try again";
  private static final String sFTPInvalidUserNameOrPasswd = "Login Failed. Please Check the User Id and Password";
  private static final String sFTPRemoteFileNotFound = "No such file found in Remote File System";
  private static final String sFTPLocalDirNotFound = "No such Dir found on the Local File System";
  private static final String sFTPRemoteDirNotFound = "No such Dir found on the Remote File System";
  private static final String sFTPUnreachable =
      "Server can't be reached. Either the server is down or the network is unreachable";
  private static final String sFTPDocStoreUpload = "Unable to Upload to the docstore";

  public FTPBean(int eff_comp_id, String address, String port) {
    this.eff_comp_id = eff_comp_id;
    this.address = address;
    this.port = port;
  }

  /**
   * Estimates download progress by listing the local temporary directory and dividing the size of
   * the entry named like the current file by the remote size recorded earlier; 2500 local bytes of
   * a 10000-byte file gives 25. Returns 0 when no remote size is known or the file is not listed
   * yet. It changes the shared protocol object's local directory and overwrites dirList and file.
   */
  public int getPercentCompleted(AustinContext ctx) {
    if (remoteFileSize != 0) {
      ftp.changeDir(sLOCAL_TMP_DIR, bLOCAL);

      ftp.fileList(bLOCAL);
      dirList = ftp.getLocalFileList();

      for (int i = 0; i < dirList.size(); i++) {
        file = (com.ibm.network.ftp.FileInfo) dirList.get(i);
        if (filename.equals(file.getName())) {
          // Float division then truncation, so 999 of 1000 bytes gives 99.9 and returns 99.
          return (int) ((Float.parseFloat(file.getSize()) / remoteFileSize) * 100f);
        }
      }
    }
    return 0;
  }

  /**
   * Delegates with bDeleteRemoteFile false, so the remote file is kept.
   */
  public boolean getFile(AustinContext ctx, String username, String password, String type, String sRemoteDir, String sRemoteFileName,
      String sDocStoreFileName) {

    return getFile(ctx, username, password, type, sRemoteDir, sRemoteFileName, sDocStoreFileName, false);
  }

  /**
   * Downloads like the boolean variant but returns a three-element list of a Boolean outcome, a
   * message and an Integer code, stopping at the first failing step. The code is -1 when the
   * server cannot be reached, 999 when the document store upload throws, 1 on success, and 530 or
   * 550 on the other failure paths. The step log goes to standard error when bLogMessages is set.
   */
  public ArrayList getFile(AustinContext ctx, String username, String password, String type, String sRemoteDir,
      String sRemoteFileName, String sDocStoreFileName, boolean bDeleteRemoteFile, boolean bLogMessages, boolean bDetailedTransferStatus) {

    ArrayList alStatus = new ArrayList();
    // Stored in the field so getPercentCompleted can follow this transfer.
    filename = sRemoteFileName;

    /* If remote directory is not specified, use current directory */
    if (sRemoteDir == null || sRemoteDir.equals(".")) {
      sRemoteDir = "";
    }

    StringBuffer sLog = new StringBuffer("----Started FTP Transfer in " + address + " -----\n");
    // Only -1 is treated as a failed connection; any other return continues.
    int nConnecting = ftp.connect(address, port);
    sLog.append("1. Trying to connect ...");

    if (nConnecting == -1) {
      alStatus.add(Boolean.FALSE);
      alStatus.add(sFTPServerNotConnected);
      alStatus.add(new Integer(-1));
      sLog.append("Failed.\n");
      sLog.append(sFTPServerNotConnected);
      sLog.append("------------Completed--------------\n");

      if (bLogMessages)
        System.err.println(sLog.toString());
      return alStatus;
    }
    sLog.append("Done\n");

    int nlogging = ftp.login(username, password);
    sLog.append("2. Trying to Login as " + username + " ...");

    // Only reply 530 counts as a failed login; any other reply goes on to the directory steps.
    if (nlogging == 530) {
      alStatus.add(Boolean.FALSE);
      alStatus.add(sFTPInvalidUserNameOrPasswd);
      alStatus.add(new Integer(530));
      sLog.append("Failed.\n");
      sLog.append(sFTPInvalidUserNameOrPasswd + "\n");
      sLog.append("------------Completed--------------\n");

      if (bLogMessages)
        System.err.println(sLog.toString());
      // The connection is open by now, so each later failure path disconnects before returning.
      ftp.disconnect();
      return alStatus;
    }
    sLog.append("Done\n");

    ftp.setType(type);
    sLog.append("3. Changing Local Directory...");
    int nLocalDir = ftp.changeDir(sLOCAL_TMP_DIR, bLOCAL);

    if (nLocalDir == 550) {
      alStatus.add(Boolean.FALSE);
      alStatus.add(sFTPLocalDirNotFound + " : " + sLOCAL_TMP_DIR);
      alStatus.add(new Integer(530));
      sLog.append("Failed.\n");
      sLog.append(sFTPLocalDirNotFound + " : " + sLOCAL_TMP_DIR + "\n");
      sLog.append("------------Completed--------------\n");

      if (bLogMessages)
        System.err.println(sLog.toString());
      ftp.disconnect();
      return alStatus;
    }
    sLog.append("Done\n");

    sLog.append("4. Changing Remote Directory...");
    int nRemoteDir = ftp.changeDir(sRemoteDir, bREMOTE);

    if (nRemoteDir == 550) {
      alStatus.add(Boolean.FALSE);
      alStatus.add(sFTPRemoteDirNotFound + " : " + sRemoteDir);
      alStatus.add(new Integer(530));
      sLog.append("Failed.\n");
      sLog.append(sFTPRemoteDirNotFound + " : " + sRemoteDir + "\n");
      sLog.append("------------Completed--------------\n");

      if (bLogMessages)
        System.err.println(sLog.toString());
      ftp.disconnect();
      return alStatus;
    }
    sLog.append("Done\n");

    sLog.append("5. Fetchig file...");
    int nGetFile = ftp.getFile(filename);

    // -1 means the server could not be reached and 550 that the file is missing; any other code is
    // taken as fetched.
    if (nGetFile == 550 || nGetFile == -1) {
      alStatus.add(Boolean.FALSE);

      if (nGetFile == -1) {
        alStatus.add(sFTPUnreachable);
        alStatus.add(new Integer(-1));
        sLog.append("Failed.\n");
        sLog.append(sFTPUnreachable + "\n");
        sLog.append("------------Completed--------------\n");
      } else {
        alStatus.add(sFTPRemoteFileNotFound + " : " + filename);
        alStatus.add(new Integer(550));
        sLog.append("Failed.\n");
        sLog.append(sFTPRemoteFileNotFound + " : " + filename + "\n");
        sLog.append("------------Completed--------------\n");
      }

      if (bLogMessages)
        System.err.println(sLog.toString());
      ftp.disconnect();
      return alStatus;
    }
    sLog.append("Done\n");
    sLog.append("6. Uploading to Docstore...");

    try {
      // The fetched file lands in the local temporary directory under its remote name.
      String sTmpFileName = sLOCAL_TMP_DIR + filename;
      ctx.getDocStoreMgr().upload(sTmpFileName, sDocStoreFileName);
      sLog.append("Done\n");

    } catch (Exception e) {
      alStatus.add(Boolean.FALSE);
      alStatus.add("Unable to upload to the Docstore");
      alStatus.add(new Integer(999));
      sLog.append("Failed.\n");
      sLog.append("Unable to upload to the DocStore.\n");
      sLog.append("------------Completed--------------\n");

      if (bLogMessages)
        System.err.println(sLog.toString());
      System.err.println(sLog.toString());
      ftp.disconnect();
      return alStatus;
    }
    sLog.append("------------Completed--------------\n");

    if (bLogMessages)
      System.err.println(sLog.toString());

    alStatus.add(Boolean.TRUE);
    alStatus.add("The file " + filename + " was successfully uploaded to docstore ");
    alStatus.add(new Integer(1));
    ftp.disconnect();
    return alStatus;
  }

  /**
   * Downloads sRemoteFileName and stores it in the document store as sDocStoreFileName, returning
   * true only when every step succeeded and appending reasons to message otherwise. The file is
   * found in the remote listing to learn its size, fetched, then confirmed by a local entry with
   * the same name and exactly that size before upload. The staging copy is deleted once the fetch
   * has been tried, and the remote file is deleted only on success when bDeleteRemoteFile is set.
   */
  public boolean getFile(AustinContext ctx, String username, String password, String type, String sRemoteDir,
      String sRemoteFileName, String sDocStoreFileName, boolean bDeleteRemoteFile) {

    filename = sRemoteFileName;

    /* If remote directory is not specified, use current directory */
    if (sRemoteDir == null || sRemoteDir.equals(".")) {
      // An empty path makes changeDir skip the remote change, so the login directory is used.
      sRemoteDir = "";
    }

    // Starts true because changeDir only ever clears it, on a mismatch.
    success = true;
    ftp.connect(address, port);
    ftp.login(username, password);
    changeDir(sLOCAL_TMP_DIR, bLOCAL, ctx);
    changeDir(sRemoteDir, bREMOTE, ctx);
    ftp.setType(type);

    // The outcome of both directory changes is kept, so a failure recorded by changeDir stops the
    // file lookup and the transfer.
    boolean bDirsChanged = success;
    success = false;
    // Collects " index name" lines for the failure message, such as " 0 a.txt\n 1 b.txt\n".
    String dirListString = "";
    ftp.fileList(bREMOTE);
    dirList = ftp.getRemoteFileList();

    // Stops at the first name match; if a directory change failed the loop does not run and
    // success stays false.
    for (int i = 0; bDirsChanged && (i < dirList.size()) && (!success); i++) {
      file = (com.ibm.network.ftp.FileInfo) dirList.get(i);
      dirListString += " " + i + " " + file.getName() + "\n";
      if (filename.equals(file.getName())) {
        success = true;
        // Kept for the size check after the fetch and for getPercentCompleted.
        remoteFileSize = Long.parseLong(file.getSize());
      }
    }

    if (!success) {
      message +=
          ctx.getMessage(ResourceList.FILE_INFO_UNABLE_TO_FIND_FILENAME).toString(new Object[] {filename, sRemoteDir});
      message +=
          ctx.getMessage(ResourceList.FILE_INFO_DIRECTORY_CONTAINED).toString(new Object[] {dirListString,
              String.valueOf(dirList.size())});
    }

    if (success) {
      String sTmpFileName = sLOCAL_TMP_DIR + filename;
      try {
        ftp.getFile(filename);
        // Reset so the local listing alone decides whether the fetch produced the file.
        success = false;
        ftp.fileList(bLOCAL);
        dirList = ftp.getLocalFileList();

        for (int i = 0; (i < dirList.size()) && (!success); i++) {
          file = (com.ibm.network.ftp.FileInfo) dirList.get(i);
          // Name and byte count must both match; a fetched copy of a different size fails here.
          if (filename.equals(file.getName()) && (Long.parseLong(file.getSize()) == remoteFileSize)) {
            success = true;
          }
        }

        if (!success) {
          message += ctx.getMessage(ResourceList.FILE_INFO_FILE_NAME_COULDNOT_BE_RETRIEVED).toString(new Object[] {filename});
        } else {
          ctx.getDocStoreMgr().upload(sTmpFileName, sDocStoreFileName);
        }

      } catch (Exception e) {
        // Any exception from the fetch, the listing, the size parse or the upload ends here as a
        // failed copy.
        success = false;
        message += ctx.getMessage(ResourceList.FILE_INFO_ERROR_COPYING_FILE).toString(new Object[] {sDocStoreFileName});
      } finally {
        // Runs on every path through the try, so the staging copy is removed after success and
        // failure alike.
        File f = new File(sTmpFileName);
        f.delete();
      }
    }

    // Remote deletion happens only after the upload has gone through.
    if ((success) && (bDeleteRemoteFile)) {
      ftp.deleteFile(filename, bREMOTE);
    }

    ftp.disconnect();
    return success;
  }

  /**
   * Uploads filename from lDirectory to rDirectory and returns true when the name then appears in
   * the remote listing; failure reasons are appended to message. The local directory must list the
   * file before it is sent.
   */
  public boolean putFile(String username, String password, String type, String lDirectory, String rDirectory, String filename,
      AustinContext ctx) {
    if (!m_bRemoteMessageDelivery) {
      logger.warn("Remote message delivery off: should send ftp (file: '" + filename + "') to '" + address + "'");
      return true;
    }

    this.filename = filename;
    // Starts true because changeDir only clears it, on a mismatch.
    success = true;

    /* If the local or remote directories are not specified, use the
     * current directory.
     */
    if (lDirectory == null) {
      // An empty path makes changeDir skip the local change, so the current local directory is
      // used.
      lDirectory = "";
    }

    if (rDirectory == null || rDirectory.equals(".")) {
      rDirectory = "";
    }

    ftp.connect(address, port);
    ftp.login(username, password);
    changeDir(lDirectory, bLOCAL, ctx);
    changeDir(rDirectory, bREMOTE, ctx);
    ftp.setType(type);

    // Skipped when a directory change failed, leaving success false.
    if (success) {
      ftp.fileList(bLOCAL);
      dirList = ftp.getLocalFileList();

      // Cleared so that the loop below decides whether the file exists locally.
      success = false;
      for (int i = 0; (i < dirList.size()) && (!success); i++) {
        file = (com.ibm.network.ftp.FileInfo) dirList.get(i);
        if (filename.equals(file.getName())) {
          success = true;
        }
      }

      if (!success) {
        message += ctx.getMessage(ResourceList.FILE_INFO_FILE_NOT_FOUND_IN_LOCAL_MACHINE).toString(new Object[] {filename});
      }
    }

    if (success) {
      // The put call's return code is not checked; success is judged only by finding the name in
      // the remote listing afterwards, not by size.
      ftp.putFile(filename);
      success = false;
      String dirListString = "";
      ftp.fileList(bREMOTE);
      dirList = ftp.getRemoteFileList();

      for (int i = 0; (i < dirList.size()) && (!success); i++) {
        file = (com.ibm.network.ftp.FileInfo) dirList.get(i);
        dirListString += " " + i + " " + file.getName() + "\n";
        if (filename.equals(file.getName())) {
          success = true;
          remoteFileSize = Long.parseLong(file.getSize());
        }
      }

      if (!success) {
        message += ctx.getMessage(ResourceList.FILE_INFO_UNABLE_TO_FIND_FILENAME).toString(new Object[] {filename, rDirectory});
        message +=
            ctx.getMessage(ResourceList.FILE_INFO_DIRECTORY_CONTAINED).toString(new Object[] {dirListString,
                String.valueOf(dirList.size())});
      }
    }

    ftp.disconnect();

    return success;
  }

  /**
   * Treats a path as Windows-style when its second character is a colon, as in "C:\data"; paths
   * shorter than two characters give false.
   */
  private boolean isWindows(String rDir) {
    rDir.trim();
    if (rDir.length() > 1) {
      return (rDir.charAt(1) == ':');

    } else {
      return false;
    }
  }

  public String getMessage() {
    return message;
  }

  /**
   * Changes directory on one side, ignores the change call's return code and reads back the
   * current directory to check it. Both paths get a trailing slash, Windows-style paths get
   * forward slashes, and the returned path must end with the expected one: "in" against
   * "/home/u/in" becomes "in/" and "/home/u/in/", which matches. A mismatch clears success and
   * appends a localized message with both paths. Null or empty expected paths are skipped.
   */
  private void changeDir(String sExpectedDir, boolean bRemote, AustinContext ctx) {
    if ((sExpectedDir == null) || (sExpectedDir.equals(""))) {
      return;
    }

    ftp.changeDir(sExpectedDir, bRemote);
    String sReturnedDir = null;

    if (bRemote) {
      sReturnedDir = ftp.getRemoteDir();

    } else {
      sReturnedDir = ftp.getLocalDir();
    }

    // normalize
    if (isWindows(sReturnedDir)) {
      sReturnedDir = sReturnedDir.replace('\\', '/');
      sExpectedDir = sExpectedDir.replace('\\', '/');
    }
    if (!sReturnedDir.endsWith("/")) {
      sReturnedDir = sReturnedDir + '/';
    }
    if (!sExpectedDir.endsWith("/")) {
      sExpectedDir = sExpectedDir + '/';
    }

    if (!sReturnedDir.endsWith(sExpectedDir)) {
      success = false;
      if (bRemote) {
        message +=
            ctx.getMessage(ResourceList.FILE_INFO_UNABLE_TO_CHANGE_TO_REMOTE_DIRECTORY).toString(
                new Object[] {sExpectedDir, sReturnedDir});
      } else {
        message +=
            ctx.getMessage(ResourceList.FILE_INFO_UNABLE_TO_CHANGE_TO_LOCAL_DIRECTORY).toString(
                new Object[] {sExpectedDir, sReturnedDir});
      }
    }
  }

  /**
   * Command-line check that resolves a company code to an effective company id and downloads
   * remote_file from remote_dir into the document store as local_file in binary mode. The database
   * transaction is committed only when the download succeeds, and the finally block cleans up and
   * exits with status 0.
   */
  public static void main(String[] argv) {
    if (argv.length < 1 || "--help".equals(argv[0])) {
      printUsage(0);
    }

    HashMap hmParameters = TestUtils.parseInputParameters(argv);

    String sCompanyCode = StringUtils.checkString((String) hmParameters.get("code"), null);
    String sHostname = StringUtils.checkString((String) hmParameters.get("host"), null);
    String sPort = StringUtils.checkString((String) hmParameters.get("port"), "21");
    String sUsername = (String) hmParameters.get("username");
    String sPassword = (String) hmParameters.get("password");
    String sRemoteDir = (String) hmParameters.get("remote_dir");
    String sRemoteFile = (String) hmParameters.get("remote_file");
    String sLocalFile = (String) hmParameters.get("local_file");

    if ((null == sCompanyCode) || (null == sHostname) || (null == sPort) || (null == sUsername) || (null == sPassword)
        || (null == sRemoteDir) || (null == sRemoteFile) || (null == sLocalFile)) {
      // printUsage ends the process here, so later steps never see a missing option.
      printUsage(0);
    }

    AustinContext ctx = new AustinContext();
    ctx.getSecurityContext().setCompanyId(1);
    FTPBean ftp;
    try {
      // resolve company code
      boolean bSucc = ctx.getSecurityContext().setEffCmpUsingCode(sCompanyCode);
      if (!bSucc) {
        System.err.println("--- Unknown company code <" + sCompanyCode + ">");
        return;
      }
      ftp = new FTPBean(ctx.getSecurityContext().getEffCmpId(), sHostname, sPort);
      // The commit below runs only on success; cleanUp in the finally block runs either way.
      ctx.getDBContext().useTransaction();
      boolean ret = ftp.getFile(ctx, sUsername, sPassword, "BINARY", sRemoteDir, sRemoteFile, sLocalFile);

      if (!ret) {
        System.err.println("--- Error sending file via ftp: reason <" + ftp.getMessage() + ">");

      } else {
        ctx.getDBContext().commit();
      }

    } catch (Exception e) {
      e.printStackTrace();

    } finally {
      ctx.getDBContext().cleanUp();
      System.exit(0);
    }
  }

  /**
   * Prints the option summary and ends the process with the given code; both callers here pass 0,
   * so a help request and missing options exit with 0.
   */
  public static void printUsage(int nReturnCode) {
    System.out.println("Usage:\n" + "-host=h [-port=p] -username=u -password=p -remote_dir=r -remote_file=r2 "
        + "-local_file=l\n" + "--help");

    System.exit(nReturnCode);
  }
}
