package com.ibm.ccd.admin.util;

import com.ibm.ccd.admin.interfaces.IRemoteSvc;

import common.context.AustinContext;
import common.enum_.gen.AdminCheckEnum;
import common.enum_.gen.AdminSvcTypeEnum;
import common.error.AustinException;
import common.logger.Logger;
import common.security.LoginLogoutListener;
import common.util.AustinNode;
import common.util.Configuration;
import common.util.Const;
import common.util.StringUtils;
import common.util.TestUtils;
import common.util.XMLUtils;

import java.io.ByteArrayInputStream;
import java.io.FileReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.rmi.Naming;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class RMIUtils {
    public static final String copyright =
    		"Licensed Material - Property of IBM , 5724-I68. " +
    		"(C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. " +
    		"US Government Users Restricted Rights - Use, duplication or disclosure " +
    		"restricted by GSA ADP Schedule Contract with IBM Corp.";

    private static final String USER_NAME = Configuration.getValue("db_userName");

    private static final String RMI_PORT = Configuration.getValue("rmi_port");

    private static final String APPSVR_PORT = Configuration.getValue("appsvr_port");

    public static final String LOCALHOST = "localhost";

    /**
     * Resolves against "localhost", which checkValidHostName turns into the local short host name
     * before checking it against the cluster host list.
     */
    public static String resolveRMIName(String sSvcShortName, AdminSvcTypeEnum svcType) throws AustinException {
        return resolveRMIName(LOCALHOST, sSvcShortName, svcType);
    }

    public static String resolveRMIName(String sHost, String sSvcShortName, AdminSvcTypeEnum svcType)
    	throws AustinException {

		return new StringBuffer()
			.append(resolveRMIHost(sHost))
			.append("/")
			.append(USER_NAME)
			.append("/")
			.append(svcType.str)
			.append("/")
			.append(sSvcShortName)
			.toString();
	}

    public static String resolveRMIHost(String sHost) throws AustinException {
		return new StringBuffer()
			.append("rmi://")
			.append(checkValidHostName(sHost))
			.append(":")
			.append(RMI_PORT)
			.toString();
	}

	/**
	 * Binds the current service in the RMI registry and stores the bound name in the AustinContext.
	 * The RMI name has the format:
	 *			rmi://<hostname>:port/user/<servicetype>/<name>
	 *
	 * where
	 * 		hostname = hostname where the service is running
	 * 		port = port on which java registry is running
	 * 		user = configured database user name
	 * 		servicetype = service type
	 * 		name = short name of service
	 *
	 * For instance <rmi://host1.example:9100/svcuser/system/report>
	 *
	 * @exception RemoteException If the registry cannot be contacted
	 * @exception MalformedURLException If the resolved name is not a valid URL
	 */
    public static String bindLocalSvc(AustinContext ctx, IRemoteSvc svc) throws RemoteException, MalformedURLException {

		// Refuses a second binding of the same short name anywhere in the cluster, not just on
		// this host, by listing every registry.
		String sSvcShortName = SvcUtils.getCurrentSvcShortName();
		String sOldSvc = findSvcFullName(sSvcShortName);

		if (null != sOldSvc) {
			throw new AustinException( "service '"+sSvcShortName+"' already bound to '"+sOldSvc+"'");
		}

    	String sSvcType = SvcUtils.getCurrentSvcType();
		// getCurrentSvcType returns "default" when svc_type is unset or empty, so reaching here
		// means setSvcTypeAndName was not called first.
		if ( "default".equals(sSvcType)) {
			throw new AustinException( "unknown service type '"+sSvcType+"'");
		}

		String sSvcFullName = resolveRMIName(sSvcShortName, AdminSvcTypeEnum.getEnumFromStrValue(sSvcType));
		// rebind, not bind, so a stale entry under the exact same full name is replaced rather
		// than causing a failure.
		Naming.rebind(sSvcFullName, svc);

		AustinContext.serviceBindString = sSvcFullName;

		int iSvcRmiPort = SvcUtils.getCurrentRmiPort();
		// A port of 0 comes from getCurrentRmiPort when no "<shortname>_rmi_port" value is
		// configured.
		String sRmiMsg = (0 != iSvcRmiPort ?
			"(using rmi port "+iSvcRmiPort+")" : "(using anonymous rmi port)");

		System.out.println("Service bound to '"+sSvcFullName+"' "+sRmiMsg+" on "+new Date());

		// Only app server services reset logout times on restart, and the comparison uses the
		// enum's db value against the type string.
		if ( AdminSvcTypeEnum.APPSVR_ENUM.db.equals(sSvcType) ) {
			LoginLogoutListener.setLogoutTimesOnServerRestart(ctx, findSvcFullName(sSvcShortName));
		}

		return( sSvcFullName );

    } // bindLocalSvc

    /**
     * Unbind failures are swallowed, so callers cannot tell whether the name was bound.
     */
    public static void unbindSvc(IRemoteSvc svc) {
    	if (null != svc) {
	        try {
				Naming.unbind(svc.getSvcFullName());
			} catch (Exception e) {
				// do nothing ..
			}
         }
	}

	/**
	 * The service type is unknown here, so every type's name is tried; most attempts are expected
	 * to fail and are ignored.
	 */
	public static void unbindLocalSvc(String sSvcShortName) {

		// loop thru all possible servicetypes
        AdminSvcTypeEnum[] aTypes = AdminSvcTypeEnum.getEnums();
        for (int i = 0; i < aTypes.length; i++) {
			try {
				String sSvcFullName = RMIUtils.resolveRMIName(sSvcShortName, aTypes[i]);
				Naming.unbind(sSvcFullName);
			} catch (Exception e) {
				// do nothing
			}
		}
	}

	/*
	 * The parameter is a fully qualified rmi name:
	 *		rmi://host1.example:9100/svcuser/system/sc1
	 * The return is the remote object bound under that name, or null.
	 */
	public static IRemoteSvc getSvc(String sSvcFullName) {
		// A lookup failure and a null name both return null, so callers cannot tell an unbound
		// name from an unreachable registry.
		if (null == sSvcFullName) {
			return null;
		}

		IRemoteSvc obj = null;
		try {
			obj = (IRemoteSvc)Naming.lookup(sSvcFullName);
		} catch (Exception e) {
			obj = null;
		}
		
		return obj;
	}

	public static IRemoteSvc getSvc(String sHost, String sSvcShortName, AdminSvcTypeEnum svcType)
		throws AustinException {

		return getSvc(resolveRMIName(sHost, sSvcShortName, svcType));
	}

	/**
	 * @param svc An object bound in RMI registry
	 * @return An object that contains the status of this object
	 */
	public static AdminCheckEnum checkSvc(IRemoteSvc svc) {

		if (null == svc) {
			return AdminCheckEnum.NOT_FOUND_ENUM;
        }
		try {
			svc.heartBeat();
		} catch (Exception e) {
			return AdminCheckEnum.FOUND_NOT_RESPONDING_ENUM;
		}
		
        return AdminCheckEnum.RUNNING_ENUM;
	}

    /**
     * Hosts whose registry cannot be listed are skipped. Returns null both when the host list
     * cannot be read and when no names are found, never an empty list.
     */
    public static ArrayList findSvcFullNames() {
        String[] aHosts = getListOfHosts();

        if (null == aHosts) {
        	return null;
        }

        ArrayList alSvcFullNames = new ArrayList(50);

        for (int i = 0; i < aHosts.length; i++) {
			String sHost = aHosts[i];
			try {
				String[] aNames = Naming.list(resolveRMIHost(sHost));
				if ( null != aNames) {
					for (int j = 0; j < aNames.length; j++) {
						alSvcFullNames.add(aNames[j]);
					}
				}
			} catch (Exception e) {
				continue;
			}
		}

		if (alSvcFullNames.size() == 0) {
			return null;
		}

		return alSvcFullNames;

    } // findSvcFullNames

	/*
	 * This method finds a service by its short name amongst all nodes.
	 */
    public static String findSvcFullName(String sSvcShortName) {
        if (null == sSvcShortName) {
        	return null;
        }

        String[] aHosts = getListOfHosts();
		if ( null == aHosts) {
			return null;
		}

		for (int i = 0; i < aHosts.length; i++) {
			String sHost = aHosts[i];
			try {
				String[] aNames = Naming.list(resolveRMIHost( sHost));
				if ( null != aNames) {
					for (int j = 0; j < aNames.length; j++) {
						String sName = aNames[j];
						int iIndex = sName.lastIndexOf("/");
						if (-1 != iIndex) {
							if (sSvcShortName.equals(sName.substring(iIndex+1))) {
								return( sName);
							}
						}
					}
				}
			} catch (Exception e) {
				continue;
			}
		}
        
        return( null);
    } // findSvcFullName

	// Reads the cluster hosts from the admin properties file, replacing "localhost"
	// by the local short host name. Returns null if the file cannot be read.
	public static String[] getListOfHosts() {

		try {
			AustinNode anRoot = new AustinNode(XMLUtils.read(
				new FileReader(SvcUtils.findFileInEtc("admin_properties.xml")), false));

			ArrayList alHost = new ArrayList();

			AustinNode[] ans = anRoot.getNodes("cluster/host", false);
			if ( null != ans) {
				for (int i = 0; i < ans.length; i++) {
					String sHost = ans[i].getValue( "@name");

					// Only the exact lowercase "localhost" is replaced here, while
					// checkValidHostName matches it case-insensitively.
					if ( LOCALHOST.equals(sHost) ) {
						sHost = resolveLocalHost();
					}
					
					// Keeps hosts unique so the same registry is not listed twice.
					if (!alHost.contains(sHost)) {
						alHost.add(sHost);
					}
				}
			}

			return (String[])alHost.toArray(Const.JAVA_LANG_STRING_EMPTY_ARRAY);
		} catch (Exception e) {
			return null;
		}

	} // getListOfHosts

	public static String resolveLongLocalHost() throws AustinException {
		String sHost = null;

		try {
			InetAddress address = InetAddress.getLocalHost();
			sHost = address.getHostName();
		} catch (Exception e) {
			throw new AustinException("Can not resolve localhost name");
		}

		return( sHost);
	}

	// This method gets the local host short name

	private static String resolveLocalHost() throws AustinException {
		String sHost = null;

		try {
			InetAddress address = InetAddress.getLocalHost();
			sHost = address.getHostName();
			int iIndex = sHost.indexOf(".");
			if (-1 != iIndex) {
				sHost = sHost.substring(0, iIndex);
			}
		} catch (Exception e) {
			throw new AustinException("Can not resolve localhost name");
		}

		return( sHost);
	}

	public static String checkValidHostName(String sHost) throws AustinException {
		return( checkValidHostName( sHost, false) );
    }

	// If "sHost" is found in "allHosts", then it returns the value.
	// Else, it throws an exception
	public static String checkValidHostName(String sHost, boolean bUpper) throws AustinException {

        // Rereads the admin properties file on every call.
        String[] allHosts = getListOfHosts();
        boolean bFound = false;

		// Maps "localhost" to the short name because the cluster list stores short names.
		if ( LOCALHOST.equalsIgnoreCase(sHost) ) {
			sHost = resolveLocalHost();
		}

		// A null host or an unreadable host list leaves bFound false, so this throws. The null
		// return below is therefore never reached.
		if (null != allHosts  &&  null != sHost) {
			for (int i = 0; i < allHosts.length; i++) {
				if (sHost.equalsIgnoreCase(allHosts[i])) {
					bFound = true;
					break;
				}
			}
		}
		
		if ( !bFound ) {
			throw new AustinException("Invalid hostname. '"+sHost+"' not found in cluster");
		}
		
		if (null == sHost) {
			return null;
		} else {
			return (bUpper ? sHost.toUpperCase() : sHost);
		}

	} // checkValidHostName

	/**
	 * Must run before the service binds or looks up its config, because it sets the svc_type and
	 * svc_name system properties those steps read.
	 */
	public static void setSvcTypeAndName(AdminSvcTypeEnum svcType) {
		if (null == svcType) {
			System.err.println("Invalid service type. Exiting");
			// Exits with status 0 even though this is an error.
			System.exit(0);
		}

		String sSvcType = svcType.str;
		System.setProperty("svc_type", sSvcType);

		// Type ADMIN names the service "admin_" plus the upper-cased short host name, e.g.
		// host1 gives admin_HOST1. This throws if the host is not in the cluster.
		if ( AdminSvcTypeEnum.ADMIN == svcType.num) {
			System.setProperty("svc_name", getAdminShortNameOnHost(LOCALHOST));
		}

		String sSvcShortName = System.getProperty("svc_name");

		if ( null == sSvcShortName || "".equals(sSvcShortName) ) {
			sSvcShortName = "default";
			System.setProperty("svc_name", sSvcShortName);
		}

		System.err.println(
			"Trigo service set to: "+sSvcShortName+
				" (type: "+sSvcType+")");

		Logger.configureSystem();

		// Report the JVM default encoding
		doRuntimeChecks(sSvcType);
    }

    private static void doRuntimeChecks(String module) {
		// An empty stream is enough because only the reader's default charset is read, not any
		// data.
		InputStream is = new ByteArrayInputStream("".getBytes());
		InputStreamReader reader = new InputStreamReader(is);
		String encoding = reader.getEncoding();
		System.out.println("JVM using default encoding ["+ encoding +"].");
	}
    
	public static String getAdminShortNameOnHost(String sHost) throws AustinException {
		sHost = checkValidHostName(sHost, true);
		return( "admin_"+sHost);
	}

	public static String getHostAndPort() throws AustinException {
		return checkValidHostName(LOCALHOST)+":"+APPSVR_PORT;
	}

	public static void main(String[] argv) throws AustinException {
		HashMap hmParameters = TestUtils.parseInputParameters(argv);
		String sHost = StringUtils.checkString((String)hmParameters.get("host"),LOCALHOST);
		
		System.out.println("localhost: "+resolveLocalHost());
		System.out.println("long localhost: "+resolveLongLocalHost());
		System.out.println("shortname: "+checkValidHostName(sHost));
		System.out.println("localhost and port: "+getHostAndPort());
		
	}
} // RMIUtils
