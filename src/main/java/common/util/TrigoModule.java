package common.util;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Class used to store global value that the Trigo module (main runtime process) being run.
 * This is used in many classes to determine differences in behavior for different startup
 * modes.
 *
 */
public class TrigoModule {
    public static final String copyright = "Licensed Material - Property of Acme , 5724-I68. (C) Copyright Acme Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Corp.";
    private final static String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/util/TrigoModule.java#1 $";
    private final static String cvsTagName = "$Name:  $";

    /**
     * An unset or empty property maps here, and ALL_MODULES leaves it out.
     */
    public static final String MODULE_DEFAULT = "";
    public static final String MODULE_ADMIN = "admin";
    public static final String MODULE_APPSVR = "appsvr";
    public static final String MODULE_SCHEDULER = "scheduler";
    public static final String MODULE_EVENTPROCESSOR = "eventprocessor";
    public static final String MODULE_QMGR = "queuemanager";
    public static final String MODULE_WORKFLOWENGINE = "workflowengine";


    public static final String[] ALL_MODULES = {
        MODULE_ADMIN,
        MODULE_APPSVR,
        MODULE_SCHEDULER,
        MODULE_EVENTPROCESSOR,
        MODULE_QMGR,
        MODULE_WORKFLOWENGINE
    };

    private static final String PROP_NAME = "trigo_module";

    public static String getModule(){
        // The module lives in a JVM system property, so every class in the process sees the same
        // value.
        return StringUtils.checkString(System.getProperty(PROP_NAME), MODULE_DEFAULT);
    }

    public static void setModule(String sModuleName){
        // Null or empty names turn into MODULE_DEFAULT before being stored.
        sModuleName = StringUtils.checkString(sModuleName, MODULE_DEFAULT);
        System.err.println("Trigo module set to: " + sModuleName);
        // Stored before the checks run, so a failing check still leaves the module set.
        System.setProperty(PROP_NAME, sModuleName);
        
        /*
         * Run tests for ensuring environment adequacy.
         */
        doRuntimeChecks(sModuleName);
    }


    /**
     * Static method to run different checks to ensure correct JVM environment.
     */
    private static void doRuntimeChecks(String module){
        /*
         * Check the default encoding being used by the JVM and print a warning
         * if it is not what's expected.
         */
        InputStream is = new ByteArrayInputStream(new byte[0]);
        InputStreamReader reader = new InputStreamReader(is);
        String encoding = reader.getEncoding();
        // Compared with the historical name that InputStreamReader.getEncoding returns, not the
        // canonical "ISO-8859-1".
        String expectedEncoding = "ISO8859_1";
        if(!expectedEncoding.equals(encoding)){
            // Only a warning; startup goes on with any encoding.
            System.err.println("JVM using unexpected default encoding [" + encoding + "]; expecting [" + expectedEncoding + "]");
        }
    }
}
