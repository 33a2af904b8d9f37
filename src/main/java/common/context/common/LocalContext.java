package common.context.common;

import common.context.AustinContext;
import common.context.interfaces.ILocalContext;

import java.util.HashMap;

/**
 * This is the  hashtable like class useful for transfer
 * of the parameter information between the service It is used between method in a given webpage.
 * 
 */
public class LocalContext  implements ILocalContext 
{
    public static final String copyright = "Licensed Material - Property of Acme Systems , 5724-I68. (C) Copyright Acme Systems 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Systems.";

    //-----------------------------------------------------
    // Section: header
    //-----------------------------------------------------
    /** A header variable which contains the CVS file name and version */
    private static final String cvsHeader   = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/context/common/LocalContext.java#1 $";
    /** A tag variable which contains the CVS tag name */
    private static final String cvsTagName  = "$Name$";
    //-----------------------------------------------------


    protected  HashMap m_hm= new HashMap();
    
    /**
     * -1 means no page set; the first setPage call then clears and stores the page.
     */
    protected int m_page=-1;
    

	/**
	 * Does nothing; this context keeps no reference to the Austin context.
	 */
	public void initContext(AustinContext ctx)
	{
	}


    /**
     * Sets the page for the local context object; the stored values are
     * cleared when the page changes.
     */
    public void setPage(int page)
    {
        // Calling again with the same page keeps the stored values; only a different page clears
        // them.
        if(page!=m_page){
        	m_hm.clear();
        	m_page=page;        	
        }        	        
    }
    
	/**
	* get the current page
	* @return the page id
	*/
	public int getPage(){
		return m_page;
	}
    
    /**
     * Get a value with the name given in parameter.
     * @param sName the name of the parameter
     * @return Object the parameter
     */
    public Object get(String sName)
    {
        return m_hm.get(sName);
    }

    /**
     * Put a parameter in the context (a parameter is
     * a value associated with a name)
     * @param sName the name of the parameter
     * @param o the parameter. Must a subclass of Object
     */
    public void put(String sName,Object o)
    {
       m_hm.put(sName,o);
    }
    
    /**
     * Clean up the content of the local context before storing it into
     * the session context list.
     * 
     */
    public void cleanUpPage()
    {
    	// Resets to the initial state so the next setPage call clears again, even for the same
    	// page.
    	m_page = -1;
    	m_hm.clear();
    }
}
