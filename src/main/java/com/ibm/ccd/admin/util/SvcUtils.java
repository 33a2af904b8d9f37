/*
 * Locates configuration files under Const.CCD_ETC_DIR and reads the current service's name, type
 * and RMI port from system properties and configuration. findFileInEtc prefers a service-specific
 * copy in a directory named after the service short name, falls back to the default directory, and
 * caches the resolved location. When no file is found, it reports the miss and normally ends the
 * process. The name and type getters write 'default' back into the system properties when those
 * are unset, so later reads agree.
 */
package com.ibm.ccd.admin.util;

import common.util.Configuration;
import common.util.Const;
import common.util.StringUtils;

import java.io.File;
import java.util.HashMap;

public class SvcUtils {
    public static final String copyright =
    		"Licensed Material - Property of IBM , 5724-I68. " +
    		"(C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. " +
    		"US Government Users Restricted Rights - Use, duplication or disclosure " +
    		"restricted by GSA ADP Schedule Contract with IBM Corp.";
    private static final String cvsHeader =
		"$Header: //depot/dev/main/src/java/common/util/TrigoModule.java#15 $";
	private static final String cvsTagName = "$Name:  $";

	/**
	 * Maps requested paths to resolved file names; it is static, shared by all callers and never
	 * cleared, so a file resolved once keeps that location for the life of the JVM.
	 */
	private static HashMap m_hmFileToRealLocation = new HashMap();

	public final static int DEFAULT_RMI_PORT = 0;

	public static String findFileInEtc(String sPath, boolean bCheckForExistingFile) {
		String sCurrentFileName = (String)m_hmFileToRealLocation.get(sPath);
		if (null != sCurrentFileName) {
			return sCurrentFileName;
		}
             try {
                // A leading '/' is dropped so the path joins cleanly after the directory and the
                // '/' added below.
                if ( null != sPath  &&  sPath.startsWith("/")) {
                	sPath = sPath.substring(1);
				}

				String sSvcShortName = getCurrentSvcShortName();

				if ( bCheckForExistingFile ) {
					// let's check if we have a service-specific file
					sCurrentFileName = Const.CCD_ETC_DIR+"/"+sSvcShortName+"/"+sPath;
					if ( new File(sCurrentFileName).exists()) {
						if ( !"default".equals(sSvcShortName)) {
							System.err.println("Using file: "+sCurrentFileName);
                        }
                        m_hmFileToRealLocation.put(sPath, sCurrentFileName);
        				return( sCurrentFileName);
					}
				}

				// default to generic config file
				sCurrentFileName = Const.CCD_ETC_DIR+"/default/"+sPath;
				// With bCheckForExistingFile false, the default path is returned and cached
				// without checking that the file exists.
				if ( new File(sCurrentFileName).exists()  ||  !bCheckForExistingFile) {
					if ( !"default".equals(sSvcShortName)) {
						System.err.println("Using file: "+sCurrentFileName);
					}
                    m_hmFileToRealLocation.put(sPath, sCurrentFileName);
					return( sCurrentFileName);
				}
			} catch (Throwable t) {
				System.err.println("Error in finding file in etc "+t);
				t.printStackTrace();
			}

            System.err.println(
                "Fatal error. File '$CCD_ETC_DIR/default/"+sPath+"' not found "+
                "(CCD_ETC_DIR='"+Const.CCD_ETC_DIR+"')");
            String sExitIfConfigFileNotFound = System.getProperty("exit_if_config_file_not_found");
            // Only the value NO, in any case, keeps the process running; null is then returned, so
            // callers of findFileInEtc must handle a null result.
            if (null != sExitIfConfigFileNotFound && 0 == "NO".compareToIgnoreCase(sExitIfConfigFileNotFound)) {
                System.err.println("Please stop the trigo application.");
            } else {
                System.err.println("Exiting.");
                System.exit(1);
            }

            return null;        
	}

	public static String findFileInEtc(String sPath) {
		return findFileInEtc(sPath, true);
	}

	public static String getCurrentSvcShortName() {
		String sName = System.getProperty("svc_name");
		if ( null == sName || "".equals(sName) ) {
			sName = "default";
			System.setProperty("svc_name", sName);
		}

		return( sName);
	}

	public static String getCurrentSvcType() {
		String sType = System.getProperty("svc_type");
		if ( null == sType || "".equals(sType) ) {
			sType = "default";
			System.setProperty("svc_type", sType);
		}

		return( sType);
	}

	/**
	 * Reads <shortname>_rmi_port from configuration, giving 0 when the value is absent or
	 * unusable; RMIUtils.bindLocalSvc reports 0 as an anonymous rmi port.
	 */
	public static int getCurrentRmiPort() {
		// e.g. "sc1_rmi_port"
		return StringUtils.checkInt(Configuration.getValue(getCurrentSvcShortName()+"_rmi_port"), 0);
	}
    
} // SvcUtils
