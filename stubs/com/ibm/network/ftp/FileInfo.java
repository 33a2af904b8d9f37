// Stand-in for com.ibm.network.ftp.FileInfo: name and size of one entry of a local or remote
// directory listing.
package com.ibm.network.ftp;

public class FileInfo {

  private final String m_sName;

  private final long m_lSize;

  public FileInfo(String sName, long lSize) {
    m_sName = sName;
    m_lSize = lSize;
  }

  public String getName() {
    return m_sName;
  }

  /** size in bytes, as a decimal string */
  public String getSize() {
    return String.valueOf(m_lSize);
  }
}
