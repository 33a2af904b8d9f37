package common.util;

import common.logger.Logger;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.Reader;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

/**
 * This is a generic Poster class that can directly post &
 * return results into WAS.
 *
 * <p>Limitation is it cannot handle authentication, etc.
 */
public class Poster {
	public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/util/Poster.java#1 $";
	private static final String cvsTagName = "$Name:  $";

	/**
	 * The option is read once when the class loads; changing it later has no effect until reload.
	 */
	private static Logger logger = Logger.getLogger(Poster.class.getName());
	private static boolean m_bRemoteMessageDelivery =
		Configuration.isOptionOn("remote_message_delivery");

	/**
	 * Posts a doGet to a URL.
	 *
	 * @param sUrl the url to post to, including the http://
	 * @return the http response
	 * @throws IOException can happen
	 */
	public static BufferedReader doGet(String sUrl) throws IOException {
		URL url = new URL(sUrl);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setDoOutput(false);
		conn.setRequestMethod("GET");

		// now, start the response and check the content
		int nResponseCode = conn.getResponseCode();
		// The encoding is worked out but not passed to the reader below, which uses the platform
		// default charset.
		String sEncoding =
			null != conn.getContentEncoding() ?
				conn.getContentEncoding() :
		        Const.CHARSET_VALUE;

		// Read the response
		return new BufferedReader(new InputStreamReader(conn.getInputStream()));
	}

	/**
	 * Posts a string to a URL.
	 *
	 * @param url the url to post to
	 * @param content the string to post.
	 * @param contentType the content type. e.g. text.xml;charset=UTF8
	 * @return the http response.
	 * @throws IOException can happen
	 */
	public static BufferedReader sendString(
		String url,
		String content,
		String contentType) throws IOException
	{
		StringReader sr = new StringReader(content);
		BufferedReader br = sendReaderContents(url, sr, contentType);
		// Closing the source is only done after sendReaderContents has written it fully to the
		// connection.
		sr.close();
	    return br;
	}

	/**
	 * Posts a file to a url..
	 *
	 * @param url the url to post to, with the http
	 * @param fileName the file to post.
	 * @param contentType the type of the file contents.
	 * @return the http response.
	 * @throws IOException can happen.
	 */
	public static BufferedReader sendFile(
	    String url, String fileName, String contentType) throws IOException
	{
		// With the remote_message_delivery option off, no request is made and null is returned, so
		// callers must handle a null reader.
		if (!m_bRemoteMessageDelivery) {
			logger.warn("Remote message delivery off: should send post (file: '" +
				fileName + "') to '" + url + "'");
			return null;
		}
		InputStreamReader ir = new InputStreamReader(new FileInputStream(fileName));
	    BufferedReader br = sendReaderContents(url, ir, contentType);
	    ir.close();
	    return br;
    }

	/**
	 * Posts the contents of a reader to a URL.
	 *
	 * @param sUrl the url to post to
	 * @param reader the source of the contents to post
	 * @param sContentType the content type
	 * @return the http response.
	 * @throws IOException can happen
	 */
	public static BufferedReader sendReaderContents(
	    String sUrl, Reader reader, String sContentType) throws IOException
	{
		URL url = new URL(sUrl);

		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setDoOutput(true);
		conn.setRequestMethod("POST");
		conn.setRequestProperty("content-type", sContentType);

        // The PrintWriter uses the platform default charset regardless of any charset named in the
        // content type.
        PrintWriter outWriter = new PrintWriter(conn.getOutputStream());
        char[] buffer = new char[1024];
        int length = -1;
        while ((length = reader.read(buffer)) != -1)
        {
            outWriter.write(buffer, 0, length);
        }
        // Closing the writer completes the request body; the response can only be read after this.
        outWriter.close();

	    // Read the response
		return new BufferedReader(new InputStreamReader(conn.getInputStream()));
	}

	/**
	 * Command-line entry: posts a file, or gets the url if no file is given,
	 * and prints the response.
	 *
	 * @param argv -file_path=xxx -content_type=yyy -url=zzz
	 */
	public static void main(String[] argv) {
		// printUsage exits the JVM, so nothing below runs when help is asked for or there are no
		// arguments.
		if (argv.length < 1 || "--help".equals(argv[0])) {
			printUsage(0);
		}
		HashMap hmParameters = TestUtils.parseInputParameters(argv);

		try {
			String sFilePath = (String) hmParameters.get("file_path");
			String sUrl = (String) hmParameters.get("url");
			String sContentType = (String) hmParameters.get("content_type");

			// A url is required; a file path alone is not enough.
			if (null == sUrl) printUsage(0);

			BufferedReader in = null;
			if (null != sFilePath) {
				in = sendFile(sUrl, sFilePath, sContentType);
			}
			else {
				in = doGet(sUrl);
			}

			String sLine = "";
			StringBuffer sbResponse = new StringBuffer("");
			// If sendFile returned null because delivery is off, this readLine throws and the
			// stack trace is printed.
			while (null != (sLine = in.readLine())) {
				sbResponse.append(sLine);
				sbResponse.append("\n");
			}

			System.out.println("sbResponse is [" + sbResponse + "]");
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

    public static void printUsage(int nReturnCode) {
		System.out.println("Usage:\n-file_path=xxx -content_type=yyy -url=zzz\n--help");
		System.exit(nReturnCode);
	}

}
