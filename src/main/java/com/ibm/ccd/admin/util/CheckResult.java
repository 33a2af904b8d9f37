/*
 * Pairs an AdminCheckEnum status with an arbitrary object, so a check can return both together.
 * The constructor sets both fields and the getters return them as stored.
 */
package com.ibm.ccd.admin.util;

import common.enum_.gen.AdminCheckEnum;

public class CheckResult {

	AdminCheckEnum m_adminCheck;

	/**
	 * Untyped payload that may be null; callers cast it to whatever type the producer stored.
	 */
	Object m_o;
    public static final String copyright =
    	"Licensed Material - Property of IBM , 5724-I68. " +
    	"(C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. " +
    	"US Government Users Restricted Rights - Use, duplication or disclosure " +
    	"restricted by GSA ADP Schedule Contract with IBM Corp.";
    private static final String cvsHeader =
		"$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/com/ibm/ccd/admin/util/CheckResult.java#1 $";
	private static final String cvsTagName = "$Name:  $";

	public CheckResult( AdminCheckEnum admincheck, Object obj ) {
		m_adminCheck = admincheck;
		m_o = obj;
	}

	public AdminCheckEnum getAdminCheck() {
		return m_adminCheck;
	}

	public Object getObject() {
		return( m_o );
	}

} // CheckResult
