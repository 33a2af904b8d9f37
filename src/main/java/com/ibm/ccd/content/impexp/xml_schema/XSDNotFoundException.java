/*
 * Carries the schema file names that could not be read. getMessage reports their count, then one
 * name per line.
 */
package com.ibm.ccd.content.impexp.xml_schema;

import java.io.FileNotFoundException;

public class XSDNotFoundException extends FileNotFoundException{

    public static final String copyright = "Licensed Material - Property of Example Vendor , 5724-I68. (C) Copyright Example Vendor Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor Corp.";

    protected String[] m_missingFiles;

    public XSDNotFoundException(String[] missingFiles) {
        m_missingFiles = missingFiles;
    }

    public String[] getMissingFiles() {
        return m_missingFiles;
    }
    
    /**
     * For example, files "a.xsd" and "b.xsd" give "Missing the following 2 required files:"
     * followed by each name on its own line.
     */
    public String getMessage() {
        StringBuffer sb = new StringBuffer();
        sb.append("Missing the following ");
        sb.append(m_missingFiles.length);
        sb.append(" required files: \n");
        
        for (int i = 0; i < m_missingFiles.length; i++) {
            sb.append(m_missingFiles[i]);
            sb.append("\n");
        }

        return sb.toString();
    }
}
