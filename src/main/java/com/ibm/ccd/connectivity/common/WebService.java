/*
 * Models a web service whose configuration is stored as one database row, and builds the concrete
 * subclass from the stored protocol. The static factories look up a row by name or by id, or set
 * up a new unsaved object. They hand the row values to _initialize, which loads them into the row
 * object that every getter and setter uses. save() checks protocol, style, WSDL and script, then
 * runs name validation, deployment and the insert or update in one database transaction. delete()
 * must undeploy before it removes the row. getTransactions builds a filtered query over the
 * transaction records for the current company.
 */
package com.ibm.ccd.connectivity.common;

import com.ibm.ccd.docstore.interfaces.IDoc;
import com.ibm.ccd.soap.common.SOAPWebService;

import common.context.AustinContext;
import common.enum_.gen.DirectoriesEnum;
import common.enum_.gen.DocAttrsEnum;
import common.enum_.gen.WebServiceProtocolEnum;
import common.enum_.gen.WebServiceStyleEnum;
import common.error.AustinException;
import common.gendb.GenWbsWbsWebservice;
import common.gendb.GenWbsWbsWebserviceTable;
import common.gendb.GenWbsWtrTransaction;
import common.gendb.GenWbsWtrTransactionTable;
import common.interpreter.engine.Script;
import common.logger.Logger;
import common.util.Configuration;
import common.util.SQLConstJava;
import common.web.webobjects.controls.DateInputCtrl;

import java.io.Reader;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

import org.apache.xerces.parsers.DOMParser;
import org.xml.sax.InputSource;

/**
 * Subclasses supply _deploy and may override _validateProtocolVariables; the SOAP-over-HTTP
 * protocol value is the only one mapped to a subclass, SOAPWebService.
 */
public abstract class WebService 
{

    /**
     * Context used for document store and database access; it is null until _initialize runs, so
     * instance methods must not be called on an object built any other way.
     */
    private AustinContext m_ctx = null;
    /**
     * Row object that holds all persisted fields; every accessor reads or writes it directly, and
     * dbInsert and dbUpdate write it to the table as it stands.
     */
    private GenWbsWbsWebservice m_dbWbs = null;
    
    private static Logger logger = Logger.getLogger(WebService.class.getName());
    
    public final static String copyright="Licensed Material - Property of Example Corp , 5724-I68. (C) Copyright Example Corp 2000, 2004 - All Rights Reserved. US Government "
    + "Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$

	/**
     * createWebService
     * @param ctx
     * @param name
     * @param desc
     * @param protocol
     * @param style
     * @param storeIncoming
     * @param storeOutgoing
     * @param deployed
     * @return
     */
    public static WebService createWebService(AustinContext ctx, String name, 
                                               String desc, 
                                               String protocol, 
                                               String style, 
                                               boolean storeIncoming, 
                                               boolean storeOutgoing, 
                                               boolean deployed)
    {
        // Derives both document paths from the name by probing the document store for the first
        // free numbered path, then delegates to the full factory.
        return createWebService(ctx, name, desc, _getWsdlDocPathForName(ctx, name), protocol, style, _getImplScriptPathForName(ctx, name), 
                                  storeIncoming, storeOutgoing, deployed);
    }
    
    /**
     * createWebService
     * @param ctx
     * @param name
     * @param desc
     * @param wsdlDocPath
     * @param protocol
     * @param style
     * @param implScriptPath
     * @param storeIncoming
     * @param storeOutgoing
     * @param deployed
     * @return
     */
    public static WebService createWebService(AustinContext ctx, String name, 
                                               String desc, 
                                               String wsdlDocPath, 
                                               String protocol, 
                                               String style, 
                                               String implScriptPath, 
                                               boolean storeIncoming, 
                                               boolean storeOutgoing, 
                                               boolean deployed)
    {
        // Only the name is checked for a clash; the company of the found row decides which of the
        // two error messages is used.
        WebService wbs = getWebServiceByName(ctx, name);
        if (wbs != null)
        {
        	// A row whose company differs from the caller's company gives the "another company"
        	// message, so names must be unique across companies and not only within one.
        	if(wbs.getCmpId() != ctx.getCompanyId())
            {
            	throw new AustinException("A Web Service with the name '" + name + "'has already " +
            				"been created in another company ");
            }
            else
            	throw new AustinException("A Web Service with the name '" + name + "' already exists");
        }
        
        // The protocol is compared against the enum's stored value, and any other string is
        // rejected before an object is built.
        if (WebServiceProtocolEnum.SOAP_HTTP_ENUM.db.equals(protocol))
        {
            wbs = new SOAPWebService();
            // Id -1 is passed because no row exists yet; nothing is written here, so the caller
            // must call save() to persist the new service.
            wbs._initialize(ctx, -1, ctx.getCompanyId(), name, desc, wsdlDocPath, protocol, style, implScriptPath, storeIncoming, storeOutgoing, deployed);
            return wbs;
        }
        else
            throw new AustinException("Tried to create Web Service with unknown protocol " + protocol);
    }
    
    /**
     * getWebServiceByName
     * @param ctx
     * @param name
     * @return
     */
    public static WebService getWebServiceByName(AustinContext ctx, String name)
    {
        // Returns null when no row matches, so callers such as createWebService and _validateName
        // can use a null result as "name is free".
        GenWbsWbsWebservice wbsDb = GenWbsWbsWebserviceTable.getWebServiceByName(ctx, name);
        WebService wbs = null;
        
        if (wbsDb != null)
        {
            String protocol = wbsDb.getProtocol();
            // A stored row with an unrecognised protocol throws instead of returning null, so a
            // bad row cannot be mistaken for a missing one.
            if (WebServiceProtocolEnum.SOAP_HTTP_ENUM.db.equals(protocol))
            {
                wbs = new SOAPWebService();
                // Stored flags are "Y"/"N" strings, and any value other than "Y", including null,
                // becomes false.
                wbs._initialize(ctx, wbsDb.getId(), wbsDb.getCmpId(), wbsDb.getName(), wbsDb.getDesc(), wbsDb.getWsdlDocPath(),
                          wbsDb.getProtocol(), wbsDb.getStyle(), wbsDb.getImplScriptPath(), "Y".equals(wbsDb.getStoreIncoming()), 
                          "Y".equals(wbsDb.getStoreOutgoing()), "Y".equals(wbsDb.getDeployed()));
                return wbs;
            }
            else
                throw new AustinException("Tried to get Web Service with unknown protocol " + protocol);
        }
        return null;
    }

    /**
     * getWebServiceById
     * @param ctx
     * @param id
     * @return
     */
    public static WebService getWebServiceById(AustinContext ctx, int id)
    {
        // Unlike the name lookup, this one is limited to the caller's company, so an id that
        // belongs to another company returns null.
        GenWbsWbsWebservice wbsDb = GenWbsWbsWebserviceTable.getWebServiceByCompanyAndId(ctx, ctx.getCompanyId(), id);
        WebService wbs = null;
        
        if (wbsDb != null)
        {
            String protocol = wbsDb.getProtocol();
            if (WebServiceProtocolEnum.SOAP_HTTP_ENUM.db.equals(protocol))
            {
                wbs = new SOAPWebService();
                wbs._initialize(ctx, wbsDb.getId(), wbsDb.getCmpId(), wbsDb.getName(), wbsDb.getDesc(), wbsDb.getWsdlDocPath(),
                          wbsDb.getProtocol(), wbsDb.getStyle(), wbsDb.getImplScriptPath(), "Y".equals(wbsDb.getStoreIncoming()), 
                          "Y".equals(wbsDb.getStoreOutgoing()), "Y".equals(wbsDb.getDeployed()));
                return wbs;
            }
            else
                throw new AustinException("Tried to get Web Service with unknown protocol " + protocol);
        }
        return null;
    }
       
    /**
     * getTransactions
     * A null or empty value for wbsId, from or to, or a date starting with "-----",
     * removes that parameter from the search criteria
     * Sort: Descending order of date
     *
     * @param ctx
     * @param wbsId
     * @param from Date in the DateInputCtrl.dateOnlyFormat
     * @param to Date in the DateInputCtrl.dateOnlyFormat
     * @return the matching Transactions
     */
    public static GenWbsWtrTransaction[] getTransactions(AustinContext ctx, String wbsId, String from, String to)
    {
        // Builds the SQL text by appending one clause per filter, each ending in a newline, so the
        // logged query reads one condition per line.
        StringBuffer query = new StringBuffer();
        query.append("SELECT * FROM wtr "); //$NON-NLS-1$
        query.append("\n");//$NON-NLS-1$
        
        // wtr_cmp_id
        query.append("WHERE wtr_cmp_id = ").append(ctx.getCompanyId());//$NON-NLS-1$
        query.append("\n");//$NON-NLS-1$

        // wbs_id
        if (wbsId!= null && wbsId.trim().length() > 0)
        {
            // The id is parsed to an int before it is appended, so a non-numeric wbsId throws
            // NumberFormatException instead of reaching the query.
            query.append(" AND wtr_wbs_id = ").append(Integer.parseInt(wbsId.trim())).append(" "); //$NON-NLS-1$//$NON-NLS-2$
            query.append("\n");//$NON-NLS-1$
        }
        
        // from
        if (from != null && !"".equals(from) && !(from.startsWith("-----")) ) //$NON-NLS-1$//$NON-NLS-2$
        {
            Date fromDateValue = null;
            try
            {
                // The date is parsed with the shared date-only format; a value that fails to parse
                // is rethrown wrapped in AustinException.
                fromDateValue = DateInputCtrl.dateOnlyFormat.parse(from);
            }
            catch (ParseException e)
            {
                throw new AustinException(e);
            }
            
            // The lower bound is inclusive and is formatted for the database by SQLConstJava, so
            // the start of the from day is included.
            query.append(" AND wtr_arrival_time >= "); //$NON-NLS-1$
            query.append(SQLConstJava.formatDate(ctx, fromDateValue));
            query.append("\n");//$NON-NLS-1$
        }
        // to
        if (to != null && !"".equals(to) && !(to.startsWith("-----")) ) { //$NON-NLS-1$//$NON-NLS-2$
        	
        	Date toDateValue = null;
            try
            {
                toDateValue = DateInputCtrl.dateOnlyFormat.parse(to);
            }
            catch (ParseException e)
            {
                throw new AustinException(e);
            }

            // The upper bound is moved one day later and used with a strict "<", so every arrival
            // time on the to day matches; for example to = 10th gives arrival < 11th, covering
            // 10th 00:00 to 23:59.
            Calendar cal = Calendar.getInstance();
        	cal.setTime(toDateValue);
        	cal.add(Calendar.DATE, 1);
        	toDateValue =  cal.getTime();
            
            query.append(" AND wtr_arrival_time < "); //$NON-NLS-1$
            query.append(SQLConstJava.formatDate(ctx, toDateValue));
            query.append(" \n "); //$NON-NLS-1$
        }
        
        // Newest transactions come first.
        query.append(" ORDER BY wtr_arrival_time DESC");//$NON-NLS-1$
        String sQuery = query.toString();
        logger.debug("Query is " + sQuery);//$NON-NLS-1$
        
        // The returned array is whatever execDynQuery yields for the built query text.
        return GenWbsWtrTransactionTable.execDynQuery(ctx, sQuery);
    }

    /**
     * listTransactions
     */
    public void listTransactions()
    {
        // Writes the stored incoming and outgoing documents of each transaction for this service
        // to standard output, and logs each arrival time at debug level.
        GenWbsWtrTransaction[] transactions = GenWbsWtrTransactionTable.getTransactionByWbsId(m_ctx, getId());
        for (int i = 0; i < transactions.length; i++)
        {
            GenWbsWtrTransaction transaction = transactions[i];
            String incomingPath = transaction.getIncomingPath();
            // A path that is empty or null means no document was stored for that direction, so
            // nothing is printed.
            if (!("".equals(incomingPath)) && (incomingPath != null)) 
            {
                m_ctx.getDocStoreMgr().get(incomingPath).getContent(System.out);
            }
            String outgoingPath = transaction.getOutgoingPath();
            if (!("".equals(outgoingPath)) && (outgoingPath != null)) 
            {
                m_ctx.getDocStoreMgr().get(outgoingPath).getContent(System.out);
            }
            logger.debug("Date:" + (transaction.getArrivalTime()));//$NON-NLS-1$
        }
    }
    
    /**
     * dbInsert
     */
    public void dbInsert()
    {
        // Used by save() when no row with this company and id exists yet.
        GenWbsWbsWebserviceTable.insert(m_ctx, m_dbWbs);
    }
    
    /**
     * dbUpdate
     */
    public void dbUpdate()
    {
        // Used by save() when a row already exists; it overwrites all columns with the current
        // field values, matched by id.
        GenWbsWbsWebserviceTable.updateAllById(m_ctx, m_dbWbs);
    }
    
    /**
     * save
     */
    public void save()
    {
        // These checks need no database transaction and run first, so an invalid service fails
        // before a transaction is started.
        _validateProtocol();
        _validateStyle();
        _validateProtocolVariables();
        _validateWSDL();
        _validateImplScript();
        
        // Name validation stores the trimmed name, so it
        // must be performed before any persistence work is done.
        
        m_ctx.getDBContext().useTransaction();

        // Every AustinException thrown from here on rolls back the transaction and is rethrown;
        // commit is reached only when the whole block succeeds.
        try
        {
            // Runs inside the transaction because it looks up existing names and stores the
            // trimmed name before the insert or update.
            _validateName();
        
            // The row as currently stored decides both the insert-or-update choice and the
            // deployed value to restore if deployment fails.
            GenWbsWbsWebservice dbWbs = GenWbsWbsWebserviceTable.getWebServiceByCompanyAndId(m_ctx, m_ctx.getCompanyId(), getId());
        
            try
            {
                // A deployment failure does not abort the save; the deployed flag is reset
                // instead, and the rest of the configuration is still stored.
                _deploy(isDeployed());
            }
            catch (AustinException e)
            {
                // A new service whose deployment failed is stored as not deployed; an existing one
                // keeps its previously stored deployed value.
                if (dbWbs == null)
                {
                    setDeployed(false);
                }
                else
                {
                    setDeployed("Y".equals(dbWbs.getDeployed()));
                }
            }
        
            // No stored row means insert; otherwise every column is updated by id.
            if (dbWbs == null)
            {
                dbInsert();
            }
            else
            {
                dbUpdate();            
            }
        }
        catch (AustinException e)
        {
            // Rolls back so that a failed name check or a failed write leaves no partial change,
            // then rethrows the original exception to the caller.
            m_ctx.getDBContext().rollback();
            throw e;
        }
        // Commit happens only when no AustinException was thrown inside the try block.
        m_ctx.getDBContext().commit();
    }
    
    /**
     * delete
     */
    public void delete()
    {
        try
        {
            // Undeploying comes first; if it fails, the row is kept and a new exception naming the
            // service replaces the original one.
            _deploy(false);
        }
        catch (AustinException e)
        {
            throw new AustinException("Deletion of service '" + getName() + "' failed because it could not be undeployed.");
        }
        // The delete is limited to the caller's company and this object's id.
        GenWbsWbsWebserviceTable.delByCompanyAndId(m_ctx, m_ctx.getCompanyId(), getId());
    }
    
    /**
     * getId
     * @return
     */
    public int getId()
    {
        // All accessors delegate to m_dbWbs and fail if _initialize has not run.
        return (m_dbWbs.getId());
    }
    
    /**
     * getCmpId
     * @return
     */
    public int getCmpId()
    {
        return (m_dbWbs.getCmpId());
    }
    
    /**
     * setCmpId
     * @param cmpId
     */
    public void setCmpId(int cmpId)
    {
        m_dbWbs.setCmpId(cmpId);
    }
    
    /**
     * getName
     * @return
     */
    public String getName()
    {
        return (m_dbWbs.getName());
    }
    
    /**
     * setName
     * @param name
     */
    public void setName(String name)
    {
        m_dbWbs.setName(name);
    }
    
    /**
     * getDesc
     * @return
     */
    public String getDesc()
    {
        return (m_dbWbs.getDesc());
    }
    
    /**
     * setDesc
     * @param desc
     */
    public void setDesc(String desc)
    {
        m_dbWbs.setDesc(desc);
    }
    
    /**
     * getUrl
     * @return
     */
    public String getUrl()
    {
        // The URL is computed from the protocol and name on each call, not read from the row,
        // whose URL columns hold fixed placeholder text.
        return _getUrlForProtocol(getProtocol(), getName());
    }
    
    /**
     * getWsdlUrl
     * @return
     */
    public String getWsdlUrl()
    {
        // The WSDL address is the service URL with the "?wsdl" query appended.
        return getUrl() + "?wsdl"; //$NON-NLS-1$
    }
    
    /**
     * getWsdlDocPath
     * @return
     */
    public String getWsdlDocPath()
    {
        return (m_dbWbs.getWsdlDocPath());
    }
    
    /**
     * setWsdlDocPath
     * @param wsdlDocPath
     */
    public void setWsdlDocPath(String wsdlDocPath)
    {
        m_dbWbs.setWsdlDocPath(wsdlDocPath);
    }
    
    /**
     * getProtocol
     * @return
     */
    public String getProtocol()
    {
        return (m_dbWbs.getProtocol());
    }
    
    /**
     * setProtocol
     * @param protocol
     */
    public void setProtocol(String protocol)
    {
        m_dbWbs.setProtocol(protocol);
    }
    
    /**
     * getStyle
     * @return
     */
    public String getStyle()
    {
        return (m_dbWbs.getStyle());
    }
    
    /**
     * setStyle
     * @param style
     */
    public void setStyle(String style)
    {
        m_dbWbs.setStyle(style);
    }
    
    /**
     * getImplScriptPath
     * @return
     */
    public String getImplScriptPath()
    {
        return (m_dbWbs.getImplScriptPath());
    }
    
    /**
     * setImplScriptPath
     * @param implScriptPath
     */
    public void setImplScriptPath(String implScriptPath)
    {
        m_dbWbs.setImplScriptPath(implScriptPath);
    }
    
    /**
     * getStoreIncoming
     * @return
     */
    public boolean getStoreIncoming()
    {
        // Booleans are stored as "Y"/"N"; any other stored value reads as false.
        return "Y".equals(m_dbWbs.getStoreIncoming());
    }
    
    /**
     * setStoreIncoming
     * @param storeIncoming
     */
    public void setStoreIncoming(boolean storeIncoming)
    {
        // The setter writes only "Y" or "N", which keeps the column readable by the "Y" check in
        // the getter.
        m_dbWbs.setStoreIncoming((storeIncoming) ? "Y" : "N");
    }
    
    /**
     * getStoreOutgoing
     * @return
     */
    public boolean getStoreOutgoing()
    {
        return "Y".equals(m_dbWbs.getStoreOutgoing());
    }
    
    /**
     * setStoreOutgoing
     * @param storeOutgoing
     */
    public void setStoreOutgoing(boolean storeOutgoing)
    {
        m_dbWbs.setStoreOutgoing((storeOutgoing) ? "Y" : "N");
    }
    
    /**
     * setDeployed
     * @param deployed
     */
    public void setDeployed(boolean deployed)
    {
        // Logs the row object's hash code so that updates to the same instance can be matched
        // across log lines.
        logger.debug("Setting deployed to " + deployed + " for object " + m_dbWbs.hashCode());//$NON-NLS-1$ //$NON-NLS-2$
        m_dbWbs.setDeployed((deployed) ? "Y" : "N");
    }
    
    /**
     * isDeployed
     * @return
     */
    public boolean isDeployed()
    {
        return "Y".equals(m_dbWbs.getDeployed());
    }
    
    /**
     * getImplScript
     * @return
     */
    public Script getImplScript()
    {
        String scriptPath = getImplScriptPath();
        // A path with no document gives an AustinException that names both the service and the
        // expected location.
        IDoc docScript = m_ctx.getDocStoreMgr().get(scriptPath);
        if (docScript == null)
        {
            throw new AustinException("No script defined for web service " + getName() + ". Expected location was " + scriptPath);
        }
        // The document attribute must equal the string "true" to select the JSP-like mode; a
        // missing attribute or any other value selects the normal mode.
        boolean mode = "true".equals(docScript.getAttribute(DocAttrsEnum.ATTR_JSPLIKE_ENUM.db));
        Script script = Script.getScript(m_ctx, docScript.getContentReader(), mode);
        return script;
    }
    
    /**
     * _deploy
     * @param shouldDeploy
     */
    protected abstract void _deploy(boolean shouldDeploy);

    /**
     * _initialize
     *
     * @param ctx
     * @param id
     * @param cmpId
     * @param name
     * @param desc
     * @param wsdlDocPath
     * @param protocol
     * @param style
     * @param implScriptPath
     * @param storeIncoming
     * @param storeOutgoing
     * @param deployed
     */
    protected void _initialize(AustinContext ctx, 
                               int id, 
                               int cmpId, 
                               String name, 
                               String desc, 
                               String wsdlDocPath, 
                               String protocol, 
                               String style, 
                               String implScriptPath, 
                               boolean storeIncoming, 
                               boolean storeOutgoing, 
                               boolean deployed)
    {
        // Replaces both the context and the row object, so calling this again discards any earlier
        // changes that were not saved.
        m_ctx = ctx;
        // url and wsdl url are stored as placeholder values
        m_dbWbs = new GenWbsWbsWebservice(id, cmpId, name, desc, "url", "wsdl url", wsdlDocPath, protocol, style, implScriptPath, 
                                          storeIncoming ? "Y" : "N", storeOutgoing ? "Y" : "N", deployed ? "Y" : "N");
    }

	/**
     * _validateProtocolVariables
     */
    protected void _validateProtocolVariables()
    {
        // Hook for subclasses to check their own protocol settings during save(); here it does
        // nothing, so the check always passes.
        return;
    }

    /**
     * _getUrlForProtocol
     * @param protocol
     * @param name
     * @return
     */
    private static String _getUrlForProtocol(String protocol, String name)
    {
        // Only the SOAP-over-HTTP protocol has a URL: the SOAP base URL, a slash, then the service
        // name.
        if (WebServiceProtocolEnum.SOAP_HTTP_ENUM.db.equals(protocol))
        {
            return SOAPWebService.getSoapBaseUrl() + "/" + name; //$NON-NLS-1$
        }
        throw new AustinException("Tried to get default URL for unknown protocol " + protocol);
    }
    
    /**
     * _getWsdlDocPathForName
     * @param ctx
     * @param name
     * @return
     */
	private static String _getWsdlDocPathForName(AustinContext ctx, String name)
	{
		// Adds a counter to the name until the document store has no document at that path; for a
		// name "orders" it tries "orders0", then "orders1", after the WSDL directory prefix.
		String docpath = null;		

		// add a number to the name of the document,
		// and increment it until a name collision stops occuring
		int index = 0;
		do
		{
            // The post-increment uses index before raising it, so the first candidate ends in 0.
            docpath = DirectoriesEnum.WBS_WSDL_DIR_ENUM.str + name + index++;
		} while (ctx.getDocStoreMgr().get(docpath, false) != null);
		return docpath;
	}

    /**
     * _getImplScriptPathForName
     * @param ctx
     * @param name
     * @return
     */
	private static String _getImplScriptPathForName(AustinContext ctx, String name)
	{
		// Same probing as the WSDL path but under the scripts directory; the two counters are
		// independent, so the two paths may end in different numbers.
		String docpath = null;		

		// add a number to the name of the document,
		// and increment it until a name collision stops occuring
		int index = 0;
		do
		{
            docpath = DirectoriesEnum.WBS_SCRIPTS_DIR_ENUM.str + name + index++;
		} while (ctx.getDocStoreMgr().get(docpath, false) != null);
		return docpath;
	}
	
    /**
     * Name of the web service configuration property that holds the Trigo URL
     */
    public static String TRIGO_URL_PROPERTY = "trigo_web_url"; //$NON-NLS-1$
    
    /**
     * Get the url to the trigo server to be used for all web services
     * from the austin configuration property <code>trigo_web_url</code>
     * with fallback on the java system property <code>trigo_url</code>
     *  
     * @return
     */
    public static String getTrigoUrl()
    {
        // The configuration value takes precedence; an empty or whitespace-only value falls back
        // to the Java system property.
        String trigoUrl = Configuration.getValue(TRIGO_URL_PROPERTY);
        if ((trigoUrl == null) || (trigoUrl.trim().length() == 0))
            trigoUrl = System.getProperty("trigo_url");
        // Throws when neither source gives a non-empty value; the message names only the
        // configuration property.
        if ((trigoUrl == null) || (trigoUrl.length() == 0))
            throw new AustinException("Property \'"+TRIGO_URL_PROPERTY+"\' needs to be set.");
        // The value is trimmed before the slash check, so surrounding spaces do not hide a
        // trailing slash.
        trigoUrl = trigoUrl.trim();
        // Only one trailing slash is removed, so a value ending in "//" keeps one slash.
        if (trigoUrl.endsWith("/"))
            trigoUrl = trigoUrl.substring(0, trigoUrl.length()-1);
        return trigoUrl;
    }

    /**
     * _validateProtocol
     */
    private void _validateProtocol()
    {
        // Accepts only the SOAP-over-HTTP value, the same one the factories use to pick
        // SOAPWebService.
        String protocol = getProtocol();
        if (WebServiceProtocolEnum.SOAP_HTTP_ENUM.db.equals(protocol))
        {
            return;
        }
        throw new AustinException("Protocol \'" + protocol + "\' is not a valid Web Service protocol.");
    }
    
    /**
     * _validateStyle
     */
    private void _validateStyle()
    {
        String style = getStyle();
        // Valid styles are the RPC/encoded and document/literal enum values; a null style also
        // fails.
        if (WebServiceStyleEnum.SOAP_STYLE_RPC_ENCODED_ENUM.db.equals(style) 
            || WebServiceStyleEnum.SOAP_STYLE_DOCUMENT_LITERAL_ENUM.db.equals(style))
        {
            return;
        }
        throw new AustinException("Style \'" + style + "\' is not a valid Web Service style.");
    }
    
    /**
     * _validateWSDL
     */
    private void _validateWSDL()
    {
        try 
        {
            String scriptPath = getWsdlDocPath();
            // The WSDL document is loaded from the document store and parsed as XML only to check
            // that it is well-formed.
            IDoc docScript = m_ctx.getDocStoreMgr().get(scriptPath);
            if (docScript == null)
            {
                throw new AustinException("Could not find WSDL in docstore; expected location was \'" + scriptPath + "\'");
            }
            Reader docReader = docScript.getContentReader();
            DOMParser parser = new DOMParser();
            // do not resolve external entities or load external DTDs
            parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
            parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            parser.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            // External general and parameter entities and external DTDs are turned off above, so
            // parsing reads only the stored document content.
            parser.parse(new InputSource(docReader));
            parser.getDocument();
        } 
        catch (Exception e) 
        {
            // Any exception in the try block, including the missing-document AustinException,
            // comes out as this single message.
            throw new AustinException("WSDL is not valid XML");
        }
    }
    
    /**
     * _validateImplScript
     */
    private void _validateImplScript()
    {
        // Only checks that a document exists at the script path; the script content is not parsed
        // here.
        String scriptPath = getImplScriptPath();
        IDoc docScript = m_ctx.getDocStoreMgr().get(scriptPath);
        if (docScript == null)
        {
            throw new AustinException("Could not find implementation script in docstore; expected location was \'" + scriptPath + "\'");
        }
    }
    
    /**
     * _validateName
     */
    private void _validateName()
    {
        String name = getName();
        // The trimmed name is stored back on the object, so the later insert or update writes the
        // trimmed form.
        name = name.trim();
        setName(name);
        if ("".equals(name))
        {
            throw new AustinException("Web Service Name is empty");
        }
        // Rejects whitespace anywhere inside the name, not just at the ends, which were already
        // removed by the trim.
        for (int i = 0; i < name.length(); i++) 
        {
            if (Character.isWhitespace(name.charAt(i)))
            {
                throw new AustinException("A Web Service Name may not contain whitespace");
            }
        }
        // Same lookup as createWebService, so a name clash is detected across companies.
        WebService wbs = getWebServiceByName(m_ctx, name);
        // A match with this object's own id is the service itself being saved again and is not
        // treated as a duplicate.
        if (wbs != null && wbs.getId()!=getId())
        {
            if(wbs.getCmpId()!=getCmpId())
            {
            	throw new AustinException("A Web Service with the name '" + name + "'has already " +
        				"been created in another company ");
            }
            else
            	throw new AustinException("A Web Service with the name '" + name + "' already exists");
        }
    }
}
