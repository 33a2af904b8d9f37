/*
 * AustinContext builds one object that gives callers a set of managers and contexts for a session
 * or job, plus per-thread resources and shortcuts for localized text. The constructor runs
 * initContext, which loads each manager by class name and calls its initContext with this object,
 * so managers reach each other through the getters here. The database, perf-log, lock and date
 * contexts are not stored in fields; they are fetched from ThreadResource for the calling thread
 * on each call, and cleanUp releases them. Static members are shared by all contexts: a memory and
 * cache status report, and a map of session usage guarded by synchronizing on it.
 */
package common.context;

import com.ibm.ccd.concurrency.interfaces.ILockMgr;
import com.ibm.ccd.connectivity.interfaces.IQueueMgr;
import com.ibm.ccd.content.common.EntryProcessorStatusMgr;
import com.ibm.ccd.content.interfaces.ICatalogMgr;
import com.ibm.ccd.content.interfaces.ICtgViewMgr;
import com.ibm.ccd.content.interfaces.IInheritanceRulesMgr;
import com.ibm.ccd.content.interfaces.ILkpMgr;
import com.ibm.ccd.docstore.interfaces.IDocStoreMgr;
import com.ibm.ccd.perf.common.MemoryMonitor;
import com.ibm.ccd.perf.interfaces.IPerfLog;
import com.ibm.ccd.rendering.interfaces.IRenderingMgr;
import com.ibm.ccd.report.interfaces.IReportMgr;
import com.ibm.ccd.workflow.interfaces.IWorkflowMgr;

import common.context.common.LocaleContext;
import common.context.interfaces.IDBContext;
import common.context.interfaces.IDateContext;
import common.context.interfaces.IEventContext;
import common.context.interfaces.IGUIContext;
import common.context.interfaces.ILocalContext;
import common.context.interfaces.ILocaleContext;
import common.context.interfaces.IPageMgr;
import common.context.interfaces.ISecurityContext;
import common.context.interfaces.ISessionContext;
import common.db.DBManagerInstance;
import common.error.AustinException;
import common.gendb.GenSecCmpCompany;
import common.gendb.GenSecCmpCompanyTable;
import common.gendb.GenSecScuUser;
import common.gendb.GenSecScuUserTable;
import common.locale.AustinMessage;
import common.locale.AustinPage;
import common.locale.MessageBundle;
import common.locale.ResourceList;
import common.logger.Logger;
import common.menu.SubMenu2;
import common.util.EncryptionUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

public class AustinContext
{
    public static final String copyright = "Licensed Material - Property of Sample Vendor Corp , 5724-I68. (C) Copyright Sample Vendor Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor Corp.";

    public static String serviceBindString = null;

    // anything that wants a new context should pass this to init
    private static final boolean NEW_CONTEXT   = true;
    /**
     * Passed by cleanContextForNewUser so that initContext keeps the existing security and locale
     * contexts and recreates the rest.
     */
    private static final boolean REFRESH_CONTEXT = false;
    /**
     * Used only by cleanUp to log errors raised while flushing the session cache.
     */
    private static Logger logger = Logger.getLogger(AustinContext.class.getName());

    /**
     * Each manager field stays null until initContext reaches its step. A manager that reads a
     * later field through a getter during its own initContext gets null or, on a refresh, the
     * previous instance.
     */
    private ICatalogMgr         catalogMgr          = null;
    private ICtgViewMgr         ctgViewMgr          = null;
    private IDocStoreMgr        docStoreMgr         = null;
    private IEventContext       eventContext        = null;
    private IGUIContext         guiContext          = null;
    private IInheritanceRulesMgr inheritanceRulesMgr = null;
    private ILkpMgr             lkpMgr              = null;
    private ILocalContext       localContext        = null;
    private ILocaleContext      localeContext       = null;
    private IPageMgr            pageMgr             = null;
    private IRenderingMgr       renderingMgr        = null;
    private IReportMgr          reportMgr           = null;
    private ISecurityContext    securityContext     = null;
    private ISessionContext     sessionContext      = null;
    private IWorkflowMgr        workflowMgr         = null;
    private IQueueMgr           queueMgr            = null;
    private EntryProcessorStatusMgr eps             = null;

    /**
     * Starts true and changes only through setValid; this class never reads it other than in
     * isValid.
     */
    private boolean             _valid              = true;
    /**
     * Only stored and returned here; nothing in this class checks it while working.
     */
    private boolean             m_bIsInterrupted    = false;
    private boolean             m_bIsInScript       = false;
    private boolean m_isProcessingWorkflowEvent = false;

        /**
         * Runs once when the class loads, before any context exists. The map's declaration below
         * has no initializer, so the value assigned here is kept; adding one there would replace
         * this map after this block runs.
         */
        static
        {
            MemoryMonitor.init();
            m_hmUsageSummary = new HashMap(64);
        }
        /**
         * Keys are "userId::hashCode" strings and values are Sets of names, filled by
         * recordSessionUsage.
         */
        private static HashMap m_hmUsageSummary;

    /**
     * Central access point to the local context and the core global managers.
     */
    public AustinContext()
    {
        // A context built this way has every manager, and the security and locale contexts,
        // freshly created.
        initContext(NEW_CONTEXT);
    }

    /////////////////////////////////////////////////////////////////////////////////
    // Overall initialization step for all global context.  (Called from ctor).  //
    /////////////////////////////////////////////////////////////////////////////////
    public void initContext(boolean bNewOrRefresh)
    {
        // Any failure is printed and passed on as an AustinException, so construction or refresh
        // fails rather than leaving a context with missing or stale managers.
        try
        {
            // The session context is recreated on both paths, so a refresh drops the previous
            // session context instance. It comes first, before any other manager is initialized.
            sessionContext              = (ISessionContext) Class.forName("common.context.common.SessionContext").newInstance();
            sessionContext.initContext(this);

            // A new context gets a fresh security context. A refresh keeps the current one so its
            // user and company stay set, and only clears its locale cache.
            if (bNewOrRefresh == NEW_CONTEXT)
            {
                securityContext         = (ISecurityContext) Class.forName("common.context.common.SecurityContext").newInstance();
                securityContext.initContext(this);
            }
            else
            {
                // On a refresh this assumes a security context already exists. Calling
                // initContext(false) on an instance whose first init failed before this point
                // throws a NullPointerException, which the catch below passes on.
                securityContext.resetLocaleCache();
            }

            // The managers are loaded by class name, so the types are only checked at run time. A
            // missing class or failed cast ends the sequence here and is passed on by the catch.
            catalogMgr          = (ICatalogMgr) Class.forName("com.ibm.ccd.content.common.CatalogMgr").newInstance();
            catalogMgr.initContext(this);

            ctgViewMgr          = (ICtgViewMgr) Class.forName("com.ibm.ccd.content.common.CtgViewMgr").newInstance();
            ctgViewMgr.initContext(this);

            inheritanceRulesMgr = (IInheritanceRulesMgr) Class.forName("com.ibm.ccd.content.common.InheritanceRulesMgr").newInstance();
            inheritanceRulesMgr.initContext(this);

            docStoreMgr         = (IDocStoreMgr) Class.forName("com.ibm.ccd.docstore.common.DocStoreMgr").newInstance();
            docStoreMgr.initContext(this);

            eventContext        = (IEventContext) Class.forName("common.context.common.EventContext").newInstance();
            eventContext.initContext(this);

            guiContext          = (IGUIContext) Class.forName("common.context.common.GUIContext").newInstance();
            guiContext.initContext(this);

            lkpMgr              = (ILkpMgr) Class.forName("com.ibm.ccd.content.common.LkpMgr").newInstance();
            lkpMgr.initContext(this);

            localContext        = (ILocalContext) Class.forName("common.context.common.LocalContext").newInstance();
            localContext.initContext(this);

            workflowMgr         = (IWorkflowMgr) Class.forName("com.ibm.ccd.workflow.common.WorkflowMgr").newInstance();
            workflowMgr.initContext(this);

            queueMgr            = (IQueueMgr) Class.forName("com.ibm.ccd.connectivity.common.QueueManager").newInstance();
            queueMgr.initContext(this);

            pageMgr             = (IPageMgr) Class.forName("common.context.common.PageMgr").newInstance();
            pageMgr.initContext(this);

            reportMgr           = (IReportMgr) Class.forName("com.ibm.ccd.report.common.ReportMgr").newInstance();
            reportMgr.initContext(this);

            renderingMgr        = (IRenderingMgr) Class.forName("com.ibm.ccd.rendering.common.RenderingMgr").newInstance();
            renderingMgr.initContext(this);

            // Unlike the other fields this one is typed by its concrete class, so the cast fails
            // if the loaded class is replaced by another implementation.
            eps                 = (EntryProcessorStatusMgr) Class.forName("com.ibm.ccd.content.common.EntryProcessorStatusMgr").newInstance();
            eps.initContext(this);

            // The locale context is created last, and only for a new context. After a refresh,
            // every message, image and page shortcut below still uses the same locale instance.
            if (bNewOrRefresh ==  NEW_CONTEXT)
            {
                localeContext               = (ILocaleContext) Class.forName("common.context.common.LocaleContext").newInstance();
                localeContext.initContext(this);
            }
        }
        catch (Exception x)
        {
            // AustinException is thrown from a method with no throws clause, so it is unchecked
            // and callers of the constructor need not declare it.
            x.printStackTrace();
            throw new AustinException(x);
        }
    }

    /**
     * Each cleanup is skipped when its manager is null. Only the session, rendering and database
     * contexts are touched. The thread resources themselves are released by cleanUp, not here.
     */
    public void cleanUpContextForLogout()
    {
        if (null != getSessionContext())
        {
            getSessionContext().cleanUp();
        }
        if (null != getRenderingMgr())
        {
            getRenderingMgr().cleanUp();
        }
        // getDBContext looks up the calling thread's resource, so this cleans the database context
        // of the thread that runs logout.
        if (null != getDBContext())
        {
            getDBContext().cleanUp();
        }
    }


    /////////////////////////////////////////////////////////////
    // Get methods for global and local context managers.     //
    /////////////////////////////////////////////////////////////
    public ILocalContext         getLocalContext()        { return localContext; }
    /**
     * All the locale shortcuts below call this and dereference the result directly, so they need
     * initContext to have reached its last step.
     */
    public ILocaleContext        getLocaleContext()       { return localeContext; }

    /**
     * These three, and getDateContext, resolve through ThreadResource with this context on every
     * call, so the same context used on two threads can return different objects.
     */
    public IDBContext            getDBContext() { return ThreadResource.getResourceForCurrentThread(this).getDBContext(); }
    public IPerfLog              getPerfLog() { return ThreadResource.getResourceForCurrentThread(this).getPerfLog(); }
    public ILockMgr              getLockMgr() { return ThreadResource.getResourceForCurrentThread(this).getLockMgr(); }

    public IGUIContext           getGUIContext()          { return guiContext; }
    public ISessionContext       getSessionContext()      { return sessionContext; }
    public IEventContext         getEventContext()        { return eventContext; }
    public ISecurityContext      getSecurityContext()     { return securityContext; }
    public ICatalogMgr           getCatalogMgr()          { return catalogMgr; }
    public IInheritanceRulesMgr  getInheritanceRulesMgr() { return inheritanceRulesMgr; }
    public IDocStoreMgr          getDocStoreMgr()         { return docStoreMgr; }
    public IReportMgr            getReportMgr()           { return reportMgr; }
    public IRenderingMgr         getRenderingMgr()        { return renderingMgr; }
    public ILkpMgr               getLkpMgr()              { return lkpMgr; }
    public IDateContext          getDateContext()         { return ThreadResource.getResourceForCurrentThread(this).getDateContext(); }
    public IWorkflowMgr          getWorkflowMgr()         { return workflowMgr; }
    public IQueueMgr             getQueueMgr()            { return queueMgr; }
    public IPageMgr              getPageMgr()             { return pageMgr; }
    public EntryProcessorStatusMgr getEntryProcessorStatusMgr() { return eps; }
    public ICtgViewMgr           getCtgViewMgr()          { return ctgViewMgr; }


    /////////////////////////////////////////////////////////////////////////////////
    // These methods are convenience methods for the more frequently used locale  //
    // methods from the local context object.                                     //
    /////////////////////////////////////////////////////////////////////////////////
    public AustinMessage  getMessage(int index)                                     { return getLocaleContext().getMessage(index); }
    public String         getMessage(int index, Object[] args)                      { return getLocaleContext().getMessage(index, args); }
    public String         getCustomMessage(String index)                            { return getLocaleContext().getCustomMessage(index); }
    public String         getCustomMessage(String index, Object[] args)             { return getLocaleContext().getCustomMessage(index, args); }
    public String         getMessageByNameAndLocale(String name, Locale loc)        { return getLocaleContext().getMessageByNameAndLocale(name, loc); }
    public String         getMessageByIdAndLocale(int index, Locale loc)            { return getLocaleContext().getMessageByIdAndLocale(index, loc); }
    public String         getCustomMessageByNameAndLocale(String name, Locale loc)  { return getLocaleContext().getCustomMessageByNameAndLocale(name, loc); }
    public String         getErrorMessageDescription(int index)                     { return getLocaleContext().getErrorMessageDescription(index); }

    public MessageBundle.Image      getImage(int index)  { return getLocaleContext().getImage(index); }

    /**
     * Looks up the image for the index, then passes it through MessageBundle.dup with only the id
     * given and the other arguments left null or -1.
     */
    public MessageBundle.Image      getImage(int index, String id)
    {
        MessageBundle.Image img = getLocaleContext().getImage(index);
        return MessageBundle.dup(this, img, null, -1, -1, null, id);
    }

    public String         getImageSrc(int index)                                    { return getLocaleContext().getImageSrc(index); }
    public String         getImageAlt(int index)                                    { return getLocaleContext().getImageAlt(index); }

    public String         getImageString(int index)                                 { return getLocaleContext().getImageString(index); }
    public String         getImageString(int index, String alt)                     { return getLocaleContext().getImageString(index, alt); }
    public String         getImageString(int index, String align, int border)       { return getLocaleContext().getImageString(index, align, border); }

    public String         getImageString(int index, String alt, int width, int height, String align, int border)   { return getLocaleContext().getImageString(index, alt, width, height, align, border); }

    public String         getImageString(int index, String align, String alt, int border)  { return getLocaleContext().getImageString(index, align, border); }
    public String         getImageString(int index, int width, int height, int border)                           { return getLocaleContext().getImageString(index, width, height, border); }

    public String         getImageString(int index, int width, int height, String align)                         { return getLocaleContext().getImageString(index, width, height, align); }
    public String         getImageString(int index, int width, int height, String align, String imageId)         { return getLocaleContext().getImageString(index, width, height, align, imageId); }
    public String         getImageString(int index, String alt, int width, int height, String align, String imageId)   { return getLocaleContext().getImageString(index, alt, width, height, align, imageId); }

    public MessageBundle.Map getMap(int index)                          { return getLocaleContext().getMap(index); }
    public String getMapText(int index)                                 { return getLocaleContext().getMapText(index); }
    public String getMapAlt(int index)                                  { return getLocaleContext().getMapAlt(index); }
    public String getMapString(int index)                               { return getLocaleContext().getMapString(index); }

    public AustinPage getPage(int index)                                { return getLocaleContext().getPage(index); }
    public String getPageId(int index)                                  { return getLocaleContext().getPageId(index); }
    public String getPageId(String nameOrId)                            { return getLocaleContext().getPageId(nameOrId); }
    public String getPageName(int index)                                { return getLocaleContext().getPageName(index); }
    public String getPageName(String nameOrId)                          { return getLocaleContext().getPageName(nameOrId); }
    public String getPageTitle(int index)                               { return getLocaleContext().getPageTitle(index); }
    public String getPageURL(int index)                                 { return getLocaleContext().getPageURL(index); }
    public String getPageURL(String nameOrId)                           { return getLocaleContext().getPageURL(nameOrId); }
    public String getPageDescription(int index)                         { return getLocaleContext().getPageDescription(index); }
    public boolean getPageAddFlag(int index)                            { return getLocaleContext().getPageAddFlag(index); }
    public boolean getPageExpandableFlag(int index)                     { return getLocaleContext().getPageExpandableFlag(index); }
    public boolean getPageAustinOnlyFlag(int index)                     { return getLocaleContext().getPageAustinOnlyFlag(index); }
    public boolean getPageAustinOnlyFlag(String nameOrId)               { return getLocaleContext().getPageAustinOnlyFlag(nameOrId); }

    public String getPageColorScheme(int index)                         { return getLocaleContext().getPageColorScheme(index); }
    public String getPageAutoGen(int index)                             { return getLocaleContext().getPageAutoGen(index); }
    public String getLayoutPageMainPage(int index)                      { return getLocaleContext().getLayoutPageMainPage(index); }

    public SubMenu2 getMenu(int index)                                  { return getLocaleContext().getMenu(index); }
    public ArrayList getTopMenus()                                      { return getLocaleContext().getTopMenus(); }

    /**
     * Returns the effective company id, while isAustin reads the security context's company id;
     * the two can differ.
     */
    public int getCompanyId()
    {
        return getSecurityContext().getEffCmpId();
    }

    /**
     * True only when the security context's company id equals 1, the value initializedContext sets
     * before its lookups.
     */
    public boolean isAustin()
    {
        return (1 == getSecurityContext().getCompanyId());
    }

    public boolean isValid()
    {
        return (_valid);
    }

    public void setValid(boolean valid)
    {
        _valid = valid;
    }

    /**
     * Recreates every manager except the security and locale contexts, which keep their instances;
     * the security context only loses its locale cache.
     */
    public void cleanContextForNewUser()
    {
        initContext(REFRESH_CONTEXT);
    }

    /**
     * Same as cleanUp(true): flush the session cache and release this context's thread resources.
     */
    public void cleanUp()
    {
        cleanUp(true);
    }

    /**
     * Any Throwable from flushing is logged and printed but not rethrown. The finally block makes
     * sure resources are still released when flushing fails. With false, the thread resources stay
     * in place.
     */
    public void cleanUp(boolean bCleanUpResources)
    {
        try
        {
            if (null != getSessionContext())
                getSessionContext().flushShortTermCache();
        }
        catch (Throwable e)
        {
                 logger.error("Caught error in cleanUp", e);
                 e.printStackTrace();
        }
        finally
        {
            if(bCleanUpResources){
                ThreadResource.cleanUpResourcesForCtx(this);
            }
        }
    }

    public boolean isInterrupted()
    {
        return m_bIsInterrupted;
    }

    public void setInterrupted(boolean bIsInterrupted)
    {
        m_bIsInterrupted = bIsInterrupted;
    }

        /**
         * Calls System.gc first so the used figure is taken after a collection. Used memory is
         * total minus free, divided by 1000: total 512,000,000 and free 212,000,000 give
         * 300,000,000 bytes, shown as "300000k". The HTML is the memory line, then the database
         * manager status, then the cache section.
         */
        public static String getStatus()
        {
            System.gc();
            Runtime rt = Runtime.getRuntime();
            long totalusage = rt.totalMemory() - rt.freeMemory();
            MessageBundle defaultBundle = new MessageBundle(LocaleContext.getDefaultLocale());
            String memUsage = defaultBundle.getMessage(ResourceList.SYSSTATUS_INFO_MEMORY_USAGE).toString();
            StringBuffer cacheUsage = new StringBuffer(1000);
            cacheUsage.append("<ul><li>"+defaultBundle.getMessage(ResourceList.SYSSTATUS_INFO_STATUS_INFO).toString()+"<ul>");
            // With the memory monitor disabled, the status-info message text is appended where the
            // cache usage HTML would go.
            if (!MemoryMonitor.getENABLE_MEMMON())
            {
                cacheUsage.append(defaultBundle.getMessage(ResourceList.SYSSTATUS_INFO_STATUS_INFO).toString());
            }
            else
            {
                cacheUsage.append(MemoryMonitor.getHTMLCacheUsage());
            }

            return "<ul><li><b>"+memUsage+"::"+(totalusage/1000)+"k</b></li></ul>"+
                        DBManagerInstance.getInstance().getStatus()+
                        cacheUsage.toString()
                        ;

        }
        /**
         * The usage map is a plain static HashMap shared by every context and never pruned here.
         * Access to it and its sets is guarded by synchronizing on the map.
         */
        public static String getSessionUsage()
        {
            // Keys and names are written in HashMap and HashSet iteration order, so the report is
            // unsorted and its order can change between calls.
            StringBuffer sb = new StringBuffer(2000);
            synchronized (m_hmUsageSummary)
            {
            sb.append("\n\n Session Count = "+m_hmUsageSummary.size() + "\n");
            Iterator i = m_hmUsageSummary.keySet().iterator();
            while(i.hasNext())
            {
                String k = (String)i.next();
                Set usageSet = (Set)m_hmUsageSummary.get(k);
                if (usageSet != null)
                {
                    sb.append("\n\t\tKey "+k+" TOTAL ["+usageSet.size()+"]\n");
                    Iterator x = usageSet.iterator();
                    while(x.hasNext())
                    {
                        String name = (String)x.next();
                        sb.append("\t\t\t\t"+name + "\n");
                    }
                }
            }
            }
            return sb.toString();
        }
        /**
         * Needs a security context with a user loaded. For user 42 and hash code 1234567 the key
         * is "42::1234567"; this class does not override hashCode, so two contexts of one user get
         * separate keys. A name recorded twice under one key is stored once, because the values
         * are Sets.
         */
        public void recordSessionUsage(String sName)
        {
            int userId = getSecurityContext().getUserId();
            int hashCode = this.hashCode();
            String key = userId + "::" +hashCode;
            synchronized (m_hmUsageSummary)
            {
            Set setBox = (Set)m_hmUsageSummary.get(key);
            if (setBox == null)
            {
                setBox = new HashSet();
                m_hmUsageSummary.put(key,setBox);
            }
            setBox.add(sName);
            }
        }

        /**
         * Renders the delimiter image's HTML with the alignment "absmiddle", using the current
         * locale context.
         */
        public String getCategoryDisplayPathDelimiter()
    {
        return getImage(ResourceList.CATALOG_IMAGE_DATA_ENTRY_CATEGORY_FULL_PATH_DELIMITER).toString(-1, -1, "absmiddle");
    }

    /**
     * Stored for callers; nothing in this class acts on it.
     */
    public boolean isInScript() {
        return m_bIsInScript;
    }

    public void setIsInScript(boolean value) {
        this.m_bIsInScript = value;
    }

    /**
     * Stored for callers; nothing in this class acts on it.
     */
    public boolean isProcessingWorkflowEvent(){return m_isProcessingWorkflowEvent;}
    public void setProcessingWorkflowEvent(boolean processingWorkflowEvent){m_isProcessingWorkflowEvent = processingWorkflowEvent;}

    /**
     * Initializes this context from the login information carried in the request URL.
     */
    public boolean initializeContextFromRequest(HttpServletRequest request)
    {
        // Rebuilds the full request path. "/app/login" with query "a=1" gives "/app/login?a=1". A
        // null or empty query adds no "?".
        String sUrl = request.getRequestURI();
        String sQuery=request.getQueryString();
        if (null != sQuery && 0 != sQuery.length())
            sUrl += "?" + sQuery;
        // The result, and any change to this context, come from EncryptionUtil working on that
        // rebuilt URL.
        return EncryptionUtil.initializeContextUsingLoginInfo(this, sUrl);
    }

    /**
     * Setting company id 1 first makes the company and user lookups run with company 1 in the
     * security context. If either lookup fails, the id stays 1.
     */
    public void initializedContext(String sCompanyCode, String sUserName) throws AustinException
    {
        getSecurityContext().setCompanyId(1);
        GenSecCmpCompany cmp=GenSecCmpCompanyTable.getByCode(this, sCompanyCode);
        if (null==cmp)
        {
            // The message is localized through the locale context, with the unknown company code
            // as its argument.
            throw new AustinException(getMessage(ResourceList.SECURITY_ERROR_INVALID_COMPANY, new Object[]{sCompanyCode}));
        }
        // The user is looked up by name within the company just found, so the same name under
        // another company does not match.
        GenSecScuUser genUser=GenSecScuUserTable.getByUserCompany(this, sUserName, cmp.getCompanyId());
        if (null==genUser)
        {
            throw new AustinException(getMessage(ResourceList.SECURITY_ERROR_INVALID_USER, new Object[]{sUserName}));
        }
        // On success the security context loads the found user's data under that user's own ids.
        getSecurityContext().getUserData(genUser.getUserId(), genUser.getCompanyId());
    }
    /**
     * Builds a new context and then sets its user; if setting the user throws, the exception
     * passes to the caller and the new context is not returned.
     */
    public static AustinContext getInitializedContext(String sCompanyCode, String sUserName)throws AustinException
    {
        AustinContext ctx=new AustinContext();
        ctx.initializedContext(sCompanyCode, sUserName);
        return ctx;
    }
}
