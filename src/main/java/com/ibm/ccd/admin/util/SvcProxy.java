package com.ibm.ccd.admin.util;

import com.ibm.ccd.admin.interfaces.IRemoteSvc;

import common.util.Separator;
import common.util.StringUtils;
import common.util.TestUtils;

import java.util.HashMap;

public class SvcProxy {
    public static final String copyright =
    	"Licensed Material - Property of IBM , 5724-I68. " +
    	"(C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. " +
    	"US Government Users Restricted Rights - Use, duplication or disclosure " +
    	"restricted by GSA ADP Schedule Contract with IBM Corp.";
    private static final String cvsHeader =
		"$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/com/ibm/ccd/admin/util/SvcProxy.java#1 $";
	private static final String cvsTagName = "$Name:  $";

	private String m_sHost = null;
	private String m_sShortName = null;
	private int m_iPort = -1;
	private String m_sType = null;
	private String m_sUser = null;

	private String m_sSvcFullName = null;

	// Splits a name of the form rmi://host:port/user/type/shortname into its parts
	public SvcProxy(String sSvcFullName) {
		m_sSvcFullName = sSvcFullName;

		Separator sep1 = new Separator(sSvcFullName, "//");
		// sep1 is reassigned here: its before part is the host:port text, and its after part is
		// user/type/shortname, which the next two splits take apart.
		sep1 = new Separator(sep1.sAfter, "/");
		Separator sep2 = new Separator(sep1.sAfter, "/");
		m_sUser = sep2.sBefore;
		// The remainder after the user is type/shortname, so the text before this '/' is the
		// service type and the text after it is the short name.
		Separator sep4 = new Separator(sep2.sAfter, "/");
		m_sShortName = sep4.sAfter;
		m_sType = sep4.sBefore;
		Separator sep3 = new Separator(sep1.sBefore, ":");
		m_sHost = sep3.sBefore;
		// -1 is passed as the fallback, so getPort gives -1 when no usable number follows the
		// colon, the same value the field starts with.
		m_iPort = StringUtils.checkInt(sep3.sAfter, -1);
	}

	public IRemoteSvc getSvc() {
		return RMIUtils.getSvc(m_sSvcFullName);
	}

	public String getHost() {
		return m_sHost;
	}

	public int getPort() {
		return m_iPort;
	}

	public String getUser() {
		return m_sUser;
	}

	public String getType() {
		return m_sType;
	}

	public String getShortName() {
		return m_sShortName;
	}

	public String getFullName() {
		return m_sSvcFullName;
	}

	public static void main(String[] argv) {
		HashMap hmParameters = TestUtils.parseInputParameters(argv);
		String sName = StringUtils.checkString((String)hmParameters.get("name"),
			"rmi://host1.example:9100/svcuser/scheduler/sc1");
			
		SvcProxy svcProxy = new SvcProxy(sName);
		System.out.println("m_sHost ["+svcProxy.m_sHost+"]");
		System.out.println("m_sShortName ["+svcProxy.m_sShortName+"]");
		System.out.println("m_iPort ["+svcProxy.m_iPort+"]");
		System.out.println("m_sType ["+svcProxy.m_sType+"]");
		System.out.println("m_sUser ["+svcProxy.m_sUser+"]");
		System.exit(0);
	}

} // SvcProxy
