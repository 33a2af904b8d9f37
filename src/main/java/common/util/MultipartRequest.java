package common.util;

import common.context.AustinContext;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;

/**
 * A multipart/form-data request, read whole when constructed: each uploaded file is saved in the
 * given directory, the other fields become the request's parameters (the query string's
 * parameters stay reachable for names the form does not send).
 */
public class MultipartRequest extends HttpServletRequestWrapper {

  /**
   * Shared by all instances and changed only under the class lock in addPart. Together with the
   * time, it keeps saved names distinct.
   */
  private static int s_iCounter = 0;

  /** field name -> ArrayList of String values, in form order */
  private final LinkedHashMap m_hmParameters = new LinkedHashMap();

  /** field name -> File saved */
  private final LinkedHashMap m_hmFiles = new LinkedHashMap();

  /** field name -> file name sent by the browser */
  private final HashMap m_hmDisplayNames = new HashMap();

  /**
   * @param sSaveDir directory the uploaded files are written to (created if missing)
   * @param bUniqueNames true saves each file under a new name (a unique prefix), so that uploads
   *        of the same file name do not overwrite each other; false keeps the sent name
   */
  public MultipartRequest(HttpServletRequest request, AustinContext ctx, String sSaveDir, boolean bUniqueNames)
      throws IOException {
    super(request);

    String sContentType = request.getContentType();
    // The search runs on a lowercased copy, but the substring is taken from the original string,
    // so the boundary keeps its case.
    int iBoundary = (null == sContentType) ? -1 : sContentType.toLowerCase().indexOf("boundary=");
    if (iBoundary < 0) {
      throw new IOException("Not a multipart/form-data request: " + sContentType);
    }
    String sBoundary = sContentType.substring(iBoundary + "boundary=".length()).trim();
    // Anything after the boundary is cut off: "abc; charset=x" gives "abc".
    int iSemi = sBoundary.indexOf(';');
    if (iSemi >= 0) {
      sBoundary = sBoundary.substring(0, iSemi).trim();
    }
    // A quoted boundary loses its quotes. The length check keeps a lone quote from being cut to a
    // negative length.
    if (sBoundary.startsWith("\"") && sBoundary.endsWith("\"") && sBoundary.length() > 1) {
      sBoundary = sBoundary.substring(1, sBoundary.length() - 1);
    }
    // Headers and field values are decoded with the request encoding, or with UTF-8 when the
    // request names none.
    String sCharset = StringUtils.checkString(request.getCharacterEncoding(), Const.CHARSET_VALUE);

    File fDir = new File(sSaveDir);
    // The result of mkdirs is not checked; a directory that cannot be created shows up as a
    // failure when a file is written.
    fDir.mkdirs();

    // The whole body is held in memory before parsing starts.
    byte[] data = readAll(request.getInputStream());
    // ISO-8859-1 maps each character to exactly one byte, so the boundary can be matched byte by
    // byte.
    byte[] delim = ("--" + sBoundary).getBytes("ISO-8859-1");

    int iPos = indexOf(data, delim, 0);
    while (iPos >= 0) {
      int iPartStart = iPos + delim.length;
      // "--" after the boundary closes the body
      if (iPartStart + 1 < data.length && data[iPartStart] == '-' && data[iPartStart + 1] == '-') {
        break;
      }
      iPartStart = skipLineBreak(data, iPartStart);
      // Without a blank line ending the headers, parsing stops; the parts read so far are kept.
      int iHeadersEnd = indexOf(data, "\r\n\r\n".getBytes("ISO-8859-1"), iPartStart);
      if (iHeadersEnd < 0) {
        break;
      }
      String sHeaders = new String(data, iPartStart, iHeadersEnd - iPartStart, sCharset);
      int iContentStart = iHeadersEnd + 4;
      // A body cut off before the next delimiter drops this part and ends parsing.
      int iNext = indexOf(data, delim, iContentStart);
      if (iNext < 0) {
        break;
      }
      // the content ends before the line break that precedes the boundary
      int iContentEnd = iNext;
      if (iContentEnd >= 2 && data[iContentEnd - 2] == '\r' && data[iContentEnd - 1] == '\n') {
        iContentEnd -= 2;
      }
      // An empty part ("\r\n\r\n--boundary") would give an end two bytes before the start;
      // Math.max makes it zero length.
      addPart(sHeaders, data, iContentStart, Math.max(iContentEnd, iContentStart), fDir, bUniqueNames, sCharset);
      iPos = iNext;
    }
  }

  private void addPart(String sHeaders, byte[] data, int iStart, int iEnd, File fDir, boolean bUniqueNames, String sCharset)
      throws IOException {
    String sDisposition = null;
    String[] asLines = sHeaders.split("\r\n");
    for (int i = 0; i < asLines.length; i++) {
      // The header name is matched case-insensitively; if there are several, the last
      // Content-Disposition line wins.
      if (asLines[i].toLowerCase().startsWith("content-disposition:")) {
        sDisposition = asLines[i];
      }
    }
    if (null == sDisposition) {
      return;
    }
    String sName = getHeaderParam(sDisposition, "name");
    String sFileName = getHeaderParam(sDisposition, "filename");
    if (null == sName) {
      return;
    }
    // A part without a filename is an ordinary field; repeated names collect their values in form
    // order.
    if (null == sFileName) {
      ArrayList al = (ArrayList) m_hmParameters.get(sName);
      if (null == al) {
        al = new ArrayList();
        m_hmParameters.put(sName, al);
      }
      al.add(new String(data, iStart, iEnd - iStart, sCharset));
      return;
    }
    // browsers may send the whole client path; keep its last part
    String sDisplayName = sFileName.substring(Math.max(sFileName.lastIndexOf('/'), sFileName.lastIndexOf('\\')) + 1);
    if (sDisplayName.length() == 0) {
      // a file field left empty
      return;
    }
    String sSaveName = sDisplayName;
    if (bUniqueNames) {
      synchronized (MultipartRequest.class) {
        // The saved name is the time, the counter and the sent name, joined by underscores.
        sSaveName = System.currentTimeMillis() + "_" + (s_iCounter++) + "_" + sDisplayName;
      }
    }
    File f = new File(fDir, sSaveName);
    // With bUniqueNames false, a second upload of the same name overwrites the first.
    OutputStream os = new FileOutputStream(f);
    try {
      os.write(data, iStart, iEnd - iStart);
    } finally {
      os.close();
    }
    // A second file under the same field name replaces the first in the maps, but the first stays
    // on disk.
    m_hmFiles.put(sName, f);
    m_hmDisplayNames.put(sName, sDisplayName);
  }

  private static String getHeaderParam(String sHeader, String sParam) {
    String sLower = sHeader.toLowerCase();
    int i = 0;
    while ((i = sLower.indexOf(sParam + "=", i)) >= 0) {
      // the parameter name must start a word: "name=" must not match "filename="
      char cBefore = (i == 0) ? ' ' : sLower.charAt(i - 1);
      // i moves past "name=" before the check, so continue does not find the same match again.
      i += sParam.length() + 1;
      if (cBefore != ' ' && cBefore != ';') {
        continue;
      }
      if (i < sHeader.length() && sHeader.charAt(i) == '"') {
        // A missing closing quote takes the rest of the header.
        int iEnd = sHeader.indexOf('"', i + 1);
        return sHeader.substring(i + 1, iEnd < 0 ? sHeader.length() : iEnd);
      }
      int iEnd = sHeader.indexOf(';', i);
      return sHeader.substring(i, iEnd < 0 ? sHeader.length() : iEnd).trim();
    }
    return null;
  }

  private static int skipLineBreak(byte[] data, int i) {
    if (i < data.length && data[i] == '\r') {
      i++;
    }
    if (i < data.length && data[i] == '\n') {
      i++;
    }
    return i;
  }

  private static int indexOf(byte[] data, byte[] pattern, int iFrom) {
    outer:
    for (int i = iFrom; i <= data.length - pattern.length; i++) {
      for (int j = 0; j < pattern.length; j++) {
        if (data[i + j] != pattern[j]) {
          continue outer;
        }
      }
      return i;
    }
    return -1;
  }

  private static byte[] readAll(InputStream in) throws IOException {
    ByteArrayOutputStream os = new ByteArrayOutputStream();
    byte[] buf = new byte[65536];
    int n;
    while ((n = in.read(buf)) != -1) {
      os.write(buf, 0, n);
    }
    return os.toByteArray();
  }

  public String getParameter(String sName) {
    ArrayList al = (ArrayList) m_hmParameters.get(sName);
    // A form field wins; the query string is asked only for names the form did not send.
    if (null != al && al.size() > 0) {
      return (String) al.get(0);
    }
    return super.getParameter(sName);
  }

  public String[] getParameterValues(String sName) {
    ArrayList al = (ArrayList) m_hmParameters.get(sName);
    if (null != al) {
      return (String[]) al.toArray(Const.JAVA_LANG_STRING_EMPTY_ARRAY);
    }
    return super.getParameterValues(sName);
  }

  public Enumeration getParameterNames() {
    // Form field names come first, then the query string names not already listed.
    Vector v = new Vector(m_hmParameters.keySet());
    for (Enumeration e = super.getParameterNames(); e.hasMoreElements(); ) {
      Object o = e.nextElement();
      if (!v.contains(o)) {
        v.add(o);
      }
    }
    return v.elements();
  }

  /** names of the file fields that carried a file */
  public Enumeration getFileNames() {
    // File fields left empty are not listed, since addPart returns before storing them.
    return Collections.enumeration(m_hmFiles.keySet());
  }

  /** the saved file of a file field, or null */
  public File getFile(String sName) {
    return (File) m_hmFiles.get(sName);
  }

  /** the name the file was saved under in the save directory, or null */
  public String getFilesystemName(String sName) {
    File f = getFile(sName);
    return (null == f) ? null : f.getName();
  }

  /** the file name the browser sent, or null */
  public String getDisplayFileName(String sName) {
    return (String) m_hmDisplayNames.get(sName);
  }
}
