/*
 * Carries the outcome of a remote command as a serializable object: a success flag, a status text
 * with trailing returns removed, an optional value, and the command name stamped with the creation
 * time. The exception constructor builds a failed result from the exception text and also logs it.
 * toString renders a success or failure prefix and the name on one line, with the status text
 * below it.
 */
package com.ibm.ccd.admin.util;

import common.logger.Logger;
import common.util.StringUtils;

import java.io.Serializable;
import java.util.Date;

public class RemoteValue implements Serializable {
    public static final String copyright =
    	"Licensed Material - Property of IBM , 5724-I68. " +
    	"(C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. " +
    	"US Government Users Restricted Rights - Use, duplication or disclosure " +
    	"restricted by GSA ADP Schedule Contract with IBM Corp.";
    private static final String cvsHeader =
		"$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/com/ibm/ccd/admin/util/RemoteValue.java#1 $";
	private static final String cvsTagName = "$Name:  $";

    private static Logger logger = Logger.getLogger(RemoteValue.class.getName());

	private boolean m_bStatus = false;

	private String m_sStatus = "";

	private Object m_value = null;

	private String m_sCmdName = null;

	public RemoteValue(String sCmdName, boolean bStatus, String sStatus, Object value) {
		// The creation time is appended to the name, so 'restart' becomes 'restart (<date>)', and
		// toString shows when the result was made.
		m_sCmdName = sCmdName + " (" + new Date() + ")";
		m_bStatus = bStatus;
		m_sStatus = StringUtils.removeTrailingReturns(sStatus);
		m_value = value;
	}

	public RemoteValue(String sCmdName, boolean bStatus, String sStatus) {
		this(sCmdName, bStatus, sStatus, null);
	}

	/**
	 * e must not be null, since e.toString() is evaluated before anything is logged.
	 */
	public RemoteValue(String sCmdName, Exception e) {
		this(sCmdName, false, e.toString(), null);
		logger.error("Error executing remote command", e);
	}

	public String toString() {
		String sPrefix = "";
		if (m_bStatus) {
			sPrefix = "++ [success] ";
		} else {
			sPrefix = "-- [failed] ";
		}
		return sPrefix+StringUtils.checkString(m_sCmdName, "?")+"\n"+m_sStatus;
	}

	public boolean getStatus() {
		return m_bStatus;
	}

	public String getStringStatus() {
		return m_sStatus;
	}

	public Object getValue() {
		return m_value;
	}

} // RemoteValue
