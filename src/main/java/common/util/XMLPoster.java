package common.util;

import common.error.AustinException;
import common.logger.Logger;

import java.io.FileReader;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.w3c.dom.Document;

/**
 * XMLPoster posts an XML doc to the given URL.
 * Note: This is not the most efficient way to post but it is generic.
 * If the application is willing to take on the POST though it again,
 * much better efficiencies can be realized. The goal of the class here
 * is to generically post an XML document and capture the response
 *
 */
public class XMLPoster {

  public final static String copyright =
    "Licensed Material - Property of Acme Software , 5724-I68. " +
    "(C) Copyright Acme Software 2000, 2004 - All Rights Reserved. " +
    "US Government Users Restricted Rights - Use, duplication or disclosure restricted " +
    "by GSA ADP Schedule Contract with Acme Software.";
  private final static String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/util/XMLPoster.java#1 $";
  private final static String cvsTagName = "$Name:  $";

  private static Logger logger = Logger.getLogger(XMLPoster.class.getName());

  protected String m_sURL;
  protected String m_sResponse = "";
  protected Document m_xmlResponse = null;  // This doesn't make much sense
                                            // unless a valid xml doc is expected.
  protected int m_nResponseCode = -1;

  public XMLPoster(String sURL) {
    m_sURL = sURL;
  }

  /**
   * get the xml doc returned, only makes sense to call if xml doc is expected.
   */
  public Document getXmlResponse() {
    return m_xmlResponse;
  }

  /**
   * get the reponse code of the post, usually you want 200
   */
  public int getResponseCode() {
    return m_nResponseCode;
  }

  /**
   * get the response string from the post.
   */
  public String getResponse() {
    return m_sResponse;
  }

  /**
   * send the post
   */
  public int send(Document xmlRequest) throws AustinException {
    try {
      URL url = new URL(m_sURL);
      HttpURLConnection conn = (HttpURLConnection)url.openConnection();
      conn.setDoOutput(true);
      conn.setRequestProperty("content-type", "text/xml");

      // The body must be fully written and closed before getResponseCode, which sends the request
      // and waits for the reply.
      PrintStream outStream = new PrintStream(conn.getOutputStream());
      XMLUtils.write(xmlRequest, new PrintWriter(outStream));
      outStream.close();

      // capture the response code
      m_nResponseCode = conn.getResponseCode();

      // capture the response string
      AustinReader inReader = new AustinReader(conn.getInputStream());
      String sLine = "";
      StringBuffer sbResponse = new StringBuffer("");
      // Blank lines are dropped and every kept line ends with a newline, so the stored text
      // differs from the raw body.
      while (null != (sLine = inReader.readLine())) {
        if ( "".equals(sLine) )  continue;
        sbResponse.append(sLine);
        sbResponse.append("\n");
      }
      m_sResponse = sbResponse.toString();

      // capture the xml response from the already read body
      m_xmlResponse = XMLUtils.read(new StringReader(m_sResponse), false);
    }
    catch (Exception e) {
      logger.warn("URL Connection error: " + e.toString());
    }

    return m_nResponseCode;
  }

  /**
   * Command line check: argv[0] is the URL and argv[1] is a file holding the request XML. Missing
   * arguments end in a printed stack trace.
   */
  public static void main(String[] argv){
    try {
      String url = argv[0];

      Document xmlDoc = XMLUtils.read(new FileReader(argv[1]), true);
      System.out.println("url: " + url);     // to check the url that is passed.

      XMLPoster cp = new XMLPoster(url);
      cp.send(xmlDoc);

      // dump the sent doc
      XMLUtils.write(xmlDoc, new PrintWriter(System.out));

      // debug the response
      System.out.println("===\nResponse code:\n" + cp.getResponseCode());
      System.out.println("===\nResponse String:\n" + cp.getResponse());
      System.out.println("===\nResponse XML:\n");
      XMLUtils.write(cp.getXmlResponse(), new PrintWriter(System.out));
    }
    catch (Exception e) {
      e.printStackTrace(System.out);
    }
  }
}
