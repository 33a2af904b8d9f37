// Stand-in for com.ibm.network.ftp.protocol.FTPProtocol: an FTP client session with a local and
// a remote current directory, handed on to commons-net's FTPClient. Methods return the FTP reply
// code of the last command, or -1 when the server cannot be reached.
package com.ibm.network.ftp.protocol;

import com.ibm.network.ftp.FileInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Vector;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;
import org.apache.commons.net.ftp.FTPReply;

public class FTPProtocol {

  private static final int FILE_NOT_FOUND = 550;

  private final FTPClient m_client = new FTPClient();

  private File m_localDir = new File(System.getProperty("user.dir"));

  private Vector m_vLocalFiles = new Vector();

  private Vector m_vRemoteFiles = new Vector();

  private int reply() {
    return m_client.getReplyCode();
  }

  /** connects to host:port (21 when port is empty); -1 when the server cannot be reached */
  public int connect(String sHost, String sPort) {
    try {
      int iPort = (null == sPort || sPort.trim().length() == 0) ? FTP.DEFAULT_PORT : Integer.parseInt(sPort.trim());
      m_client.connect(sHost, iPort);
      return reply();
    } catch (IOException e) {
      return -1;
    } catch (NumberFormatException e) {
      return -1;
    }
  }

  /** 230 when logged in, 530 when refused */
  public int login(String sUser, String sPassword) {
    try {
      m_client.login(sUser, sPassword);
      if (m_client.getReplyCode() == FTPReply.USER_LOGGED_IN) {
        m_client.enterLocalPassiveMode();
      }
      return reply();
    } catch (IOException e) {
      return -1;
    }
  }

  /** "BINARY" (or "I") sets binary transfers; anything else ASCII */
  public int setType(String sType) {
    try {
      boolean bBinary = "BINARY".equalsIgnoreCase(sType) || "I".equalsIgnoreCase(sType);
      m_client.setFileType(bBinary ? FTP.BINARY_FILE_TYPE : FTP.ASCII_FILE_TYPE);
      return reply();
    } catch (IOException e) {
      return -1;
    }
  }

  /**
   * Changes the remote (bRemote) or local current directory; a relative local directory is taken
   * from the current local one. 250 when done, 550 when there is no such directory.
   */
  public int changeDir(String sDir, boolean bRemote) {
    if (bRemote) {
      try {
        m_client.changeWorkingDirectory(sDir);
        return reply();
      } catch (IOException e) {
        return -1;
      }
    }
    File f = new File(sDir);
    if (!f.isAbsolute()) {
      f = new File(m_localDir, sDir);
    }
    if (!f.isDirectory()) {
      return FILE_NOT_FOUND;
    }
    try {
      m_localDir = f.getCanonicalFile();
    } catch (IOException e) {
      m_localDir = f.getAbsoluteFile();
    }
    return FTPReply.FILE_ACTION_OK;
  }

  public String getRemoteDir() {
    try {
      String s = m_client.printWorkingDirectory();
      return (null == s) ? "" : s;
    } catch (IOException e) {
      return "";
    }
  }

  public String getLocalDir() {
    return m_localDir.getPath();
  }

  /** lists the files of the remote or local current directory; read with get*FileList */
  public int fileList(boolean bRemote) {
    Vector v = new Vector();
    if (bRemote) {
      try {
        FTPFile[] files = m_client.listFiles();
        for (int i = 0; null != files && i < files.length; i++) {
          if (null != files[i]) {
            v.add(new FileInfo(files[i].getName(), files[i].getSize()));
          }
        }
        m_vRemoteFiles = v;
        return reply();
      } catch (IOException e) {
        m_vRemoteFiles = v;
        return -1;
      }
    }
    File[] files = m_localDir.listFiles();
    for (int i = 0; null != files && i < files.length; i++) {
      v.add(new FileInfo(files[i].getName(), files[i].length()));
    }
    m_vLocalFiles = v;
    return FTPReply.CLOSING_DATA_CONNECTION;
  }

  public Vector getLocalFileList() {
    return m_vLocalFiles;
  }

  public Vector getRemoteFileList() {
    return m_vRemoteFiles;
  }

  /** downloads the remote file into the local current directory; 226 when done, 550 when missing */
  public int getFile(String sFileName) {
    File f = new File(m_localDir, sFileName);
    OutputStream os = null;
    try {
      os = new FileOutputStream(f);
      boolean bDone = m_client.retrieveFile(sFileName, os);
      os.close();
      os = null;
      if (!bDone) {
        f.delete();
      }
      return reply();
    } catch (IOException e) {
      f.delete();
      return -1;
    } finally {
      close(os);
    }
  }

  /** uploads the file of the local current directory; 226 when done */
  public int putFile(String sFileName) {
    InputStream in = null;
    try {
      in = new FileInputStream(new File(m_localDir, sFileName));
      m_client.storeFile(sFileName, in);
      return reply();
    } catch (IOException e) {
      return -1;
    } finally {
      close(in);
    }
  }

  /** deletes the remote (bRemote) or local file; 250 when done */
  public int deleteFile(String sFileName, boolean bRemote) {
    if (bRemote) {
      try {
        m_client.deleteFile(sFileName);
        return reply();
      } catch (IOException e) {
        return -1;
      }
    }
    if (new File(m_localDir, sFileName).delete()) {
      return FTPReply.FILE_ACTION_OK;
    }
    return FILE_NOT_FOUND;
  }

  public void disconnect() {
    try {
      if (m_client.isConnected()) {
        m_client.logout();
      }
    } catch (IOException e) {
    }
    try {
      if (m_client.isConnected()) {
        m_client.disconnect();
      }
    } catch (IOException e) {
    }
  }

  private static void close(java.io.Closeable c) {
    if (null != c) {
      try {
        c.close();
      } catch (IOException e) {
      }
    }
  }
}
