/*
 * Holds one message definition row: a type id, a company id and a message type, with getters,
 * setters, a field dump for logging and a shallow clone. The integer fields start at -1 and the
 * text starts as an empty string when nothing is set.
 */
package common.gendb;

import common.util.StringUtils;

public class GenQueMsdMessageDefinition implements Cloneable {

    /**
     * Shared zero-length array, usable as the typed argument to toArray.
     */
    public static final GenQueMsdMessageDefinition[] EMPTY_ARRAY = new GenQueMsdMessageDefinition[0];
    protected int m_typeId = -1;
    protected int m_cmpId = -1;
    protected String m_messageType = "";

    public GenQueMsdMessageDefinition() {}

    public GenQueMsdMessageDefinition( 
            int typeId, 
            int cmpId, 
            String messageType ) 
    {
        m_typeId = typeId;
        m_cmpId = cmpId;
        // A null message type becomes an empty string before it is passed to checkStringLength
        // with a limit of 256.
        m_messageType = StringUtils.checkStringLength( StringUtils.checkString( messageType, "" ), 256 );
    }

    public int getTypeId() 
    { 
        return m_typeId; 
    }

    public void setTypeId( int typeId ) 
    { 
        m_typeId = typeId; 
    }

        public int getCmpId() 
    { 
        return m_cmpId; 
    }

    public void setCmpId( int cmpId ) 
    { 
        m_cmpId = cmpId; 
    }

        public String getMessageType() 
    { 
        return m_messageType; 
    }

    public void setMessageType( String messageType ) 
    { 
        // Passes the value to checkStringLength with the same 256 limit, but without the
        // null-to-empty step that the constructor applies.
        m_messageType = StringUtils.checkStringLength( messageType, 256 );
    }

    public String toString() {

        return
            new StringBuffer()
            .append( "<== object 'GenQueMsdMessageDefinition'\n" )
            .append( "    m_typeId = '" ).append( m_typeId ).append( "'\n" )
            
            .append( "    m_cmpId = '" ).append( m_cmpId ).append( "'\n" )

            .append( "    m_messageType = '" )
            .append( m_messageType ).append( "'\n" )

            .append( "==>\n" )
            .toString() ;
    }

    public Object clone() throws CloneNotSupportedException {
        // Object.clone copies all three fields; the string is immutable, so the copy shares no
        // state that could change.
        return super.clone();
    }
}
