/*
 * Wraps an HttpServletRequest so that parameters come back re-decoded. The constructor reads every
 * parameter of the original request once and stores the results in a table. getParameter,
 * getParameterValues and getParameterNames answer only from that table. Every other method,
 * including getParameterMap, passes straight through to the original request.
 */
package common.appsvr.current.context;

import common.logger.Logger;
import common.util.Const;
import common.util.StringUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.Principal;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Map;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletInputStream;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

//*****************************************************************************
///
/// Wraps an HttpServletRequest. Parameter names and values are re-decoded
/// from ISO8859-1 bytes into Const.CHARSET_VALUE and have their entities
/// unescaped; all other calls are delegated to the original request.
///
//*****************************************************************************
public class FuzaoRequest implements HttpServletRequest { 
	public static final String copyright = "Licensed Material - Property of Acme Software , 5724-I68. (C) Copyright Acme Software 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Software.";
	private static final String cvsHeader = "$Header: /cvs/repo/common/src/java/common/appsvr/websphere5/context/Attic/FuzaoRequest.java,v 1.1.2.1 2003/07/25 21:04:18 devuser Exp $";
	private static final String cvsTagName = "$Name:  $";
	/**
	 * Used only to report a name or value whose bytes could not be re-decoded.
	 */
	private static Logger logger = Logger.getLogger(FuzaoRequest.class.getName());

	/**
	 * Receives every call that is not a parameter lookup. Attributes and session state therefore
	 * live on the original request.
	 */
	private HttpServletRequest _origRequest;
	/**
	 * Maps each decoded parameter name to an ArrayList of decoded value strings, in the order the
	 * original request returned them. It is filled only in the constructor and never changes
	 * afterwards.
	 */
	private Hashtable _htRequest;
	
	public FuzaoRequest(HttpServletRequest request) {
		_htRequest = new Hashtable();
		_origRequest = request;
		
		String param_name, real_param_name;
		String[] param_values;
		Enumeration param_enum;
		
		// Parameter names are read from the original request, so later lookups must use the
		// decoded form, not these raw names.
		param_enum = request.getParameterNames();
		while (param_enum.hasMoreElements()) {
			param_name = (String)param_enum.nextElement();

			try {
				// Turning the string back into ISO8859-1 bytes recovers the bytes the container
				// decoded one per character. Those bytes are then decoded again as
				// Const.CHARSET_VALUE. For example, if that is UTF-8, the two characters Ã© (bytes
				// C3 A9) become é before entities are unescaped.
				real_param_name = StringUtils.unescapeEntities(
					new String(param_name.getBytes("ISO8859-1"), Const.CHARSET_VALUE));
			} catch (UnsupportedEncodingException e) {
				// If the charset is unavailable, the raw name is kept as it is, without entity
				// unescaping.
				real_param_name = param_name;
				logger.fatal("Encountered an unexpected error trying to parse the input parameter name:" + param_name);
			}

			// Values are fetched with the raw name, because the original request does not know the
			// decoded one.
			param_values = request.getParameterValues(param_name);
			
			// A name whose values are null gets no entry, so it also drops out of
			// getParameterNames.
			if (null != param_values) {
				for (int i=0; i<param_values.length; i++) {
					// The list is looked up again for each value. Two raw names that decode to the
					// same name therefore share one list, and their values are merged in arrival
					// order.
					ArrayList list = (ArrayList)_htRequest.get(real_param_name);
					
					if (list == null) {
						list = new ArrayList();
						_htRequest.put (real_param_name, list);
					}
					
					try {
						list.add (StringUtils.unescapeEntities(
								   new String(param_values[i].getBytes("ISO8859-1"), Const.CHARSET_VALUE)));
					} catch (UnsupportedEncodingException e) {
						// The fallback unescapes the value as it arrived, without the byte
						// re-decoding step.
						list.add (StringUtils.unescapeEntities(new String(param_values[i])));
						logger.fatal("Encountered an unexpected error trying to parse the input parameter value:" + param_values[i]);
					}
				}
			}
		}
	}
	
	////// Parameter access uses the re-decoded parameters
	public String getParameter(String param_name) {
		// Looks up the decoded name. It returns the first stored value, or null when the name is
		// absent or its list is empty.
		ArrayList param_values = (ArrayList)_htRequest.get(param_name);
		if (null != param_values) {
			if (param_values.size() == 0)
				return null;
			else
				return (String)param_values.toArray(Const.JAVA_LANG_STRING_EMPTY_ARRAY)[0];
		}
		else
			return null;
	}
	
	/**
	 * Looks up the decoded name and returns all of its values in order.
	 */
	public String[] getParameterValues(String param_name) {
		ArrayList param_values;

		param_values = (ArrayList)_htRequest.get(param_name);
		
		if (param_values != null) {
			// Never returns null. Unknown names and empty lists both yield the shared empty array
			// from Const.
			if (param_values.size() == 0)
				return Const.JAVA_LANG_STRING_EMPTY_ARRAY;
			else
				return (String[])param_values.toArray(Const.JAVA_LANG_STRING_EMPTY_ARRAY);
		}
		else
			return Const.JAVA_LANG_STRING_EMPTY_ARRAY;
	}
	
	/**
	 * The enumeration holds the decoded names, so each one works as a key for getParameter.
	 */
	public Enumeration getParameterNames() {
		return _htRequest.keys();
	}

	/////// methods delegated to the original HttpServletRequest Object
	public java.lang.String getAuthType() {
		return _origRequest.getAuthType();
	}
	public java.lang.String getContextPath() {
		return _origRequest.getContextPath();
	}
	public Cookie[] getCookies() {
		return _origRequest.getCookies();
	}
	public long getDateHeader(String name) {
		return _origRequest.getDateHeader( name );
	}
	public String getHeader(String name) {
		return _origRequest.getHeader( name );
	}
	public Enumeration getHeaderNames() {
		return _origRequest.getHeaderNames();
	}
	public Enumeration getHeaders(String name) {
		return _origRequest.getHeaders( name );
	}
	public int getIntHeader(String name) {
		return _origRequest.getIntHeader( name );
	}
	public String getMethod() {
		return _origRequest.getMethod();
	}
	public String getPathInfo() {
		return _origRequest.getPathInfo();
	}
	public String getPathTranslated() {
		return _origRequest.getPathTranslated();
	}
	public String getQueryString() {
		return _origRequest.getQueryString();
	}
	public String getRemoteUser() {
		return _origRequest.getRemoteUser();
	}
	public String getRequestURI() {
		return _origRequest.getRequestURI();
	}
	public String getRequestedSessionId() {
		return _origRequest.getRequestedSessionId();
	}
	public String getServletPath() {
		return _origRequest.getServletPath();
	}
	public HttpSession getSession() {
		return _origRequest.getSession();
	}
	public HttpSession getSession(boolean create) {
		return _origRequest.getSession( create );
	}
	public Principal getUserPrincipal() {
		return _origRequest.getUserPrincipal();
	}
	public boolean isRequestedSessionIdFromCookie() {
		return _origRequest.isRequestedSessionIdFromCookie();
	}
	public boolean isRequestedSessionIdFromURL() {
		return _origRequest.isRequestedSessionIdFromURL();
	}
	
	//deprecated
	public boolean isRequestedSessionIdFromUrl() {
		return _origRequest.isRequestedSessionIdFromUrl();
	}
	public boolean isRequestedSessionIdValid() {
		return _origRequest.isRequestedSessionIdValid();
	}
	public boolean isUserInRole(String role) {
		return _origRequest.isUserInRole ( role );
	}
	public Object getAttribute(String name) {
		return _origRequest.getAttribute( name );
	}
	public Enumeration getAttributeNames() {
		return _origRequest.getAttributeNames();
	}
	public String getCharacterEncoding() {
		return _origRequest.getCharacterEncoding();
	}
	public int getContentLength() {
		return _origRequest.getContentLength();
	}
	public String getContentType() {
		return _origRequest.getContentType();
	}
	public ServletInputStream getInputStream() throws IOException {
		return _origRequest.getInputStream();
	}
	public Locale getLocale() {
		return _origRequest.getLocale();
	}
	public Enumeration getLocales() {
		return _origRequest.getLocales();
	}
	public String getProtocol() {
		return _origRequest.getProtocol();
	}
	public BufferedReader getReader() throws IOException {
		return _origRequest.getReader();
	}
	public String getRealPath(String path) {
		return _origRequest.getRealPath( path );
	}
	public String getRemoteAddr() {
		return _origRequest.getRemoteAddr();
	}
	public String getRemoteHost() {
		return _origRequest.getRemoteHost();
	}
	public RequestDispatcher getRequestDispatcher(String path) {
		return _origRequest.getRequestDispatcher( path );
	}
	public String getScheme() {
		return _origRequest.getScheme();
	}
	public String getServerName() {
		return _origRequest.getServerName();
	}
	public int getServerPort() {
		return _origRequest.getServerPort();
	}
	public boolean isSecure() {
		return _origRequest.isSecure();
	}
	public void removeAttribute(String name) {
		_origRequest.removeAttribute(name);
	}
	public void setAttribute(String name, Object value) {
		_origRequest.setAttribute(name, value);
	}
	
	public java.lang.StringBuffer getRequestURL() {
		return _origRequest.getRequestURL();
	}
	public void setCharacterEncoding (java.lang.String env) throws java.io.UnsupportedEncodingException {
		_origRequest.setCharacterEncoding(env);
	}
	/**
	 * Delegated, so the map holds the original names and values without re-decoding or unescaping,
	 * unlike the three accessors above.
	 */
	public java.util.Map getParameterMap() {
		return _origRequest.getParameterMap();
	}
}
