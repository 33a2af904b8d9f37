package common.security;

import com.ibm.ccd.admin.util.RMIUtils;
import com.ibm.ccd.admin.util.SvcUtils;

import common.context.AustinContext;
import common.enum_.gen.DirectoriesEnum;
import common.error.AustinException;
import common.event.Enqueue;
import common.gendb.GenSecLotLoginTimes;
import common.gendb.GenSecLotLoginTimesTable;
import common.locale.ResourceList;
import common.logger.Logger;
import common.util.FileUtils;
import common.util.FuzaoThread;

import java.io.File;
import java.util.Date;

import javax.servlet.http.HttpSessionBindingEvent;
import javax.servlet.http.HttpSessionBindingListener;

/**
 * <p>Title: LoginLogoutListener</p>
 * <p>Description: this class records both the login and logout time</p>
 */
public class LoginLogoutListener implements HttpSessionBindingListener {

    /**
     * A session attribute that records login and logout times and cleans up the context. One
     * instance belongs to one session and one context.
     */
    public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
    private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/security/LoginLogoutListener.java#1 $";
    private static final String cvsTagName = "$Name$";

    // key used to identify this listener
    public static final String NAME = "LoginLogoutListener";
    
    // the austin context that will be closed
    private AustinContext m_ctx;
    
    // the id of the session recorded in the login times table
    private int iSessionId;
    
    // true if the user signed out manually (as opposed
    // to the context getting cleaned up due to session time out)
    private boolean bUserLoggedOutManually = false;
    
    // constructor
    public LoginLogoutListener(AustinContext ctx) {
        m_ctx = ctx;
    }
    
    // set the bUserLoggedOutManually bit
    public void setUserLoggedOutManually(boolean value) {
        bUserLoggedOutManually = value;
    }

    //======================================================================
    /**
     * <p>Title: setLogoutTimesOnServerRestart</p>
     *
     * <p>Description: Clears the login time records of the service
     * when the service is restarted.
     * </p>
     *
     *
     * <p>Arguments:
     * @param ctx - AustinContext instance
     * @param serviceLongName - full name of the service
     * </p>
     *
     * 
     * <p>Returns: none
     * </p>
     *
     * 
     * <p>Algorithm: 
     * 1. Delete all the records using the service full name.
     * </p>
     */
    public static void setLogoutTimesOnServerRestart(
            AustinContext ctx, 
            String serviceLongName) {
            // Delete the service's records from the GenSecLotLoginTimes table.
            try {
                GenSecLotLoginTimesTable.delByService(ctx, serviceLongName);
            } catch (AustinException e) {
                e.printStackTrace();
            }
    }

    /**
     * This function returns the session id of this session
     */
    public int getSessionId() {
        return iSessionId;
    }
    
    /** 
     * Records the login time of the session in the database and
     * enqueues a user login event.
     * @param event
     */
    public void valueBound(HttpSessionBindingEvent event) {
        // record the login time into the database
        try {
            Date loginTime = new Date();
            // get a new sequence
            iSessionId = GenSecLotLoginTimesTable.getSequence(m_ctx);
            String serviceLongName = RMIUtils.
                                    findSvcFullName(SvcUtils.getCurrentSvcShortName());
            GenSecLotLoginTimesTable.insertAll(
                m_ctx, new GenSecLotLoginTimes( 	
                    iSessionId,
                    m_ctx.getSecurityContext().getUserId(),
                    m_ctx.getSecurityContext().getEffCmpId(),
                    loginTime, null, null,
                    serviceLongName));
            String user = 
                m_ctx.getSecurityContext().getFirstName() + " " +
                m_ctx.getSecurityContext().getLastName();
            Object[] args = {user};
            String loginMsg = m_ctx.getMessage(ResourceList.ENQUEUE_INFO_USERLOGIN, args);
            Enqueue.enQueueUserLogin(m_ctx, loginMsg, user);
        } catch (AustinException e) {
            e.printStackTrace();
        }
    }
    
    /** 
     * Records the logout time and method of the session, enqueues a user
     * logout event, deletes the session's tmp files and cleans up the context.
     * @param event
     */
    public void valueUnbound(HttpSessionBindingEvent event) {

        try {
            // register the current thread
            FuzaoThread.registerJSP("logoutListener");
        
            // update the logout time into the database
            GenSecLotLoginTimes row = new GenSecLotLoginTimes();
            row.setSessionId(iSessionId);
            row.setLogoutTime(new Date());
            // U marks a manual logout and T marks a session timeout. A timeout is the default
            // unless setUserLoggedOutManually(true) was called before unbind.
            if (bUserLoggedOutManually) {
                row.setLogoutMethod("U");
            } else {
                row.setLogoutMethod("T");
            }
            GenSecLotLoginTimesTable.updateLogout(m_ctx, row);
        
            String sUser = 
                m_ctx.getSecurityContext().getFirstName() + " " +
                m_ctx.getSecurityContext().getLastName();

            Object[] args = {
                m_ctx.getSecurityContext().getUsername(), 
                sUser,
                m_ctx.getSecurityContext().getCompanyName(), 
                new Date()};

            String sTxt = m_ctx.getMessage(ResourceList.ENQUEUE_INFO_USERLOGOUT, args);
            
            Enqueue.enQueueUserLogout(m_ctx, sTxt, sUser);
            Logger.getLogger("jsp.signout").error(sTxt);
            
            // delete the tmp files owned by this session 
            int iCmpId = m_ctx.getCompanyId();
            
            String sTmpDir = FileUtils.getDirOffSupplierBase(
                m_ctx, iCmpId, DirectoriesEnum.TMP_DIR_ENUM.str);
            
            File fTmpDir = new File(sTmpDir);
            // File.list returns null when the directory is missing or cannot be read. That throws
            // here, and the throw is absorbed by the outer catch.
            String [] asAllFiles = fTmpDir.list();
            // get the file prefix
            String sBaseName = getBaseNameForTmpFile();
            
            for (int i=0; i<asAllFiles.length; i++) {
                // tmp file prefix : tmp_<sessionId>_
                if (asAllFiles[i].startsWith(sBaseName)) {
                    try {
                        File fileDeleted = new File(fTmpDir, asAllFiles[i]);
                        fileDeleted.delete();
                    } catch (Exception e) {
                    }
                }	
            }

        } catch (Throwable t) {
        } finally {
            // close the context
            try {
                if (m_ctx!=null) {
                    m_ctx.cleanUpContextForLogout();
                }
            } catch(Throwable t) {
                t.printStackTrace();
            }finally {
                FuzaoThread.unregisterThread();
            }
        }
    }
    
    /**
     * Returns the prefix of the tmp file names owned by this session.
     */
    public String getBaseNameForTmpFile() {
        // For example, session 42 gives tmp_42_.
        return "tmp_" + iSessionId + "_";
    }

}
