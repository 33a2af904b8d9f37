package common.gendb;

import common.util.StringUtils;

/**
 * Generated Object 'GenSchSrvServer'.
 */
public class GenSchSrvServer
  implements Cloneable
{
  
  
  
  
  
  
  
    
  
  
  
  
    
    /**
     * Shared zero-length array, used as the type token when a table processor converts its result
     * list with toArray.
     */
    public static final GenSchSrvServer[] EMPTY_ARRAY = new GenSchSrvServer[0];
  
    protected int m_port;
    
    protected String m_server;
    
    /**
     * constructor with No arguments.
     * 
     */
    public GenSchSrvServer()
    {
      
        // Minus one is the marker for a port that has not been set; the table reader uses the same
        // value for a NULL srv_port.
        m_port = -1;
        m_server = "";
      
    }

    /**
     * constructor with All members.
     * 
     */
    public GenSchSrvServer
        (
            int port,
            String server
            
        )
    {
        // Port is stored as given, with no range check, so negative or out-of-range values pass
        // through.
        m_port = port;
        // For string cut it if needed else some String
        m_server = StringUtils.checkStringLength(StringUtils.checkString(server, ""), 100);
    }

    
    /**
     * @return the port
     */
    public int getPort()
    {
        return m_port;

    }
    /**
     * @param port the port to set
     */
    public void setPort( int port )
    {
        m_port = port;
    }
    
    
    /**
     * @return the server
     */
    public String getServer()
    {
        // Never null after either constructor, but setServer can store null if passed null.
        return m_server;

    }
    /**
     * @param server the server to set
     */
    public void setServer( String server )
    {
        // For string cut it if needed
        m_server = StringUtils.checkStringLength(server, 100);
    }
    
    
    /**
     * @return string representation of this object.
     */
    public String toString()
    {
        return 
            new StringBuffer()
                .append("<== object 'GenSchSrvServer'")
                .append("\n")
//- start print attributes
                .append( "    m_port = '" ).append( m_port ).append("'\n")
                .append( "    m_server = '" ).append( m_server ).append("'\n")
//- end print attributes
                .append("==>\n")
                .toString();
    }
        
    /**
     * Implements cloning of this object
     * 
     * @see java.lang.Cloneable
     * 
     * @return cloned object.
     * 
     * @throws CloneNotSupportedException
     */
    public Object clone() throws CloneNotSupportedException
    {
        // Shallow copy; with only an int and an immutable String, the copy shares no mutable
        // state.
        return super.clone();
    }
      
} // end Object 'GenSchSrvServer'
