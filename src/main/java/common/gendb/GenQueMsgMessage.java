/*
 * Holds one message queue record as a plain mutable bean with fifteen fields: four int ids, eight
 * strings and three Date timestamps. The no-arg constructor puts a placeholder value (-1, "" or
 * null) in every field. The full constructor replaces null strings with "" and passes each one
 * through a per-field length check. String setters repeat only the length check, toString prints
 * every field on its own line, and clone returns a shallow copy.
 */
package common.gendb;

import common.util.StringUtils;

import java.util.Date;

public class GenQueMsgMessage implements Cloneable
{
	/**
	 * Shared zero-length array, usable as the typed argument to toArray.
	 */
	public static final GenQueMsgMessage [] EMPTY_ARRAY = new GenQueMsgMessage [ 0 ] ;

	/**
	 * -1 marks an id that the no-arg constructor left unset.
	 */
	protected int m_msgId ;
	protected int m_cmpId ;
	protected int m_userId ;
	protected int m_queueId ;
	protected String m_processable ;
	protected String m_status ;
	protected String m_docPath ;
	protected String m_protocolRspPath ;
	protected String m_appRspPath ;
	/**
	 * Date fields keep the reference passed in, with no copy, so later changes to the caller's
	 * Date show through here.
	 */
	protected Date m_arrivalTime ;
	protected String m_arrivalInfo ;
	protected Date m_sendPickupTime ;
	protected Date m_syncCompletionTime ;
	protected String m_syncStatusType ;
	protected String m_syncStatus ;

	/**
	 * Ints start at -1, strings at "" and dates at null, so the string getters return "" rather
	 * than null on a fresh object.
	 */
	public GenQueMsgMessage ( ) 
	{
		m_msgId = -1 ;
		m_cmpId = -1 ;
		m_userId = -1 ;
		m_queueId = -1 ;
		m_processable = "" ;
		m_status = "" ;
		m_docPath = "" ;
		m_protocolRspPath = "" ;
		m_appRspPath = "" ;
		m_arrivalTime = null ;
		m_arrivalInfo = "" ;
		m_sendPickupTime = null ;
		m_syncCompletionTime = null ;
		m_syncStatusType = "" ;
		m_syncStatus = "" ;

	}
	/**
	 * Arguments follow the order the fields are declared in. Each string becomes "" if null
	 * through StringUtils.checkString and then goes to StringUtils.checkStringLength with its
	 * limit: 20 for processable and syncStatusType, 40 for status, 1000 for each path, 100 for
	 * arrivalInfo and 2000 for syncStatus.
	 */
	public GenQueMsgMessage (  int msgId , int cmpId , int userId , int queueId , String processable , String status , String docPath , String protocolRspPath , String appRspPath , Date arrivalTime , String arrivalInfo , Date sendPickupTime , Date syncCompletionTime , String syncStatusType , String syncStatus ) 
	{
		m_msgId = msgId ;
		m_cmpId = cmpId ;
		m_userId = userId ;
		m_queueId = queueId ;
		m_processable = StringUtils.checkStringLength( StringUtils.checkString( processable , "" ) , 20 ) ;
		m_status = StringUtils.checkStringLength( StringUtils.checkString( status , "" ) , 40 ) ;
		m_docPath = StringUtils.checkStringLength( StringUtils.checkString( docPath , "" ) , 1000 ) ;
		m_protocolRspPath = StringUtils.checkStringLength( StringUtils.checkString( protocolRspPath , "" ) , 1000 ) ;
		m_appRspPath = StringUtils.checkStringLength( StringUtils.checkString( appRspPath , "" ) , 1000 ) ;
		m_arrivalTime = arrivalTime ;
		m_arrivalInfo = StringUtils.checkStringLength( StringUtils.checkString( arrivalInfo , "" ) , 100 ) ;
		m_sendPickupTime = sendPickupTime ;
		m_syncCompletionTime = syncCompletionTime ;
		m_syncStatusType = StringUtils.checkStringLength( StringUtils.checkString( syncStatusType , "" ) , 20 ) ;
		m_syncStatus = StringUtils.checkStringLength( StringUtils.checkString( syncStatus , "" ) , 2000 ) ;

	}

	public int getMsgId ( ) 
	{
		return ( m_msgId ) ;
	}
	/**
	 * Int and Date setters store the value as given, with no range or null check.
	 */
	public void setMsgId ( int msgId ) 
	{
		m_msgId = msgId ;
	}
	public int getCmpId ( ) 
	{
		return ( m_cmpId ) ;
	}
	public void setCmpId ( int cmpId ) 
	{
		m_cmpId = cmpId ;
	}
	public int getUserId ( ) 
	{
		return ( m_userId ) ;
	}
	public void setUserId ( int userId ) 
	{
		m_userId = userId ;
	}
	public int getQueueId ( ) 
	{
		return ( m_queueId ) ;
	}
	public void setQueueId ( int queueId ) 
	{
		m_queueId = queueId ;
	}
	public String getProcessable ( ) 
	{
		return ( m_processable ) ;
	}
	/**
	 * Unlike the full constructor, string setters call checkStringLength without checkString
	 * first, so this class does not turn a null passed here into "".
	 */
	public void setProcessable ( String processable ) 
	{
		m_processable = StringUtils.checkStringLength ( processable , 20 ) ;
	}
	public String getStatus ( ) 
	{
		return ( m_status ) ;
	}
	public void setStatus ( String status ) 
	{
		m_status = StringUtils.checkStringLength ( status , 40 ) ;
	}
	public String getDocPath ( ) 
	{
		return ( m_docPath ) ;
	}
	public void setDocPath ( String docPath ) 
	{
		m_docPath = StringUtils.checkStringLength ( docPath , 1000 ) ;
	}
	public String getProtocolRspPath ( ) 
	{
		return ( m_protocolRspPath ) ;
	}
	public void setProtocolRspPath ( String protocolRspPath ) 
	{
		m_protocolRspPath = StringUtils.checkStringLength ( protocolRspPath , 1000 ) ;
	}
	public String getAppRspPath ( ) 
	{
		return ( m_appRspPath ) ;
	}
	public void setAppRspPath ( String appRspPath ) 
	{
		m_appRspPath = StringUtils.checkStringLength ( appRspPath , 1000 ) ;
	}
	public Date getArrivalTime ( ) 
	{
		return ( m_arrivalTime ) ;
	}
	public void setArrivalTime ( Date arrivalTime ) 
	{
		m_arrivalTime = arrivalTime ;
	}
	public String getArrivalInfo ( ) 
	{
		return ( m_arrivalInfo ) ;
	}
	public void setArrivalInfo ( String arrivalInfo ) 
	{
		m_arrivalInfo = StringUtils.checkStringLength ( arrivalInfo , 100 ) ;
	}
	public Date getSendPickupTime ( ) 
	{
		return ( m_sendPickupTime ) ;
	}
	public void setSendPickupTime ( Date sendPickupTime ) 
	{
		m_sendPickupTime = sendPickupTime ;
	}
	public Date getSyncCompletionTime ( ) 
	{
		return ( m_syncCompletionTime ) ;
	}
	public void setSyncCompletionTime ( Date syncCompletionTime ) 
	{
		m_syncCompletionTime = syncCompletionTime ;
	}
	public String getSyncStatusType ( ) 
	{
		return ( m_syncStatusType ) ;
	}
	public void setSyncStatusType ( String syncStatusType ) 
	{
		m_syncStatusType = StringUtils.checkStringLength ( syncStatusType , 20 ) ;
	}
	public String getSyncStatus ( ) 
	{
		return ( m_syncStatus ) ;
	}
	public void setSyncStatus ( String syncStatus ) 
	{
		m_syncStatus = StringUtils.checkStringLength ( syncStatus , 2000 ) ;
	}


	/**
	 * Writes one line per field as name = 'value'; StringBuffer prints a null Date as 'null'.
	 */
	@Override
	public String toString ( ) 
	{
		return new StringBuffer ( ).append ( "<== object 'GenQueMsgMessage'" ).append ( '\n' )
				.append ( "    m_msgId = '" ).append ( m_msgId ).append( "'").append ( '\n' )
				.append ( "    m_cmpId = '" ).append ( m_cmpId ).append( "'").append ( '\n' )
				.append ( "    m_userId = '" ).append ( m_userId ).append( "'").append ( '\n' )
				.append ( "    m_queueId = '" ).append ( m_queueId ).append( "'").append ( '\n' )
				.append ( "    m_processable = '" ).append ( m_processable ).append( "'").append ( '\n' )
				.append ( "    m_status = '" ).append ( m_status ).append( "'").append ( '\n' )
				.append ( "    m_docPath = '" ).append ( m_docPath ).append( "'").append ( '\n' )
				.append ( "    m_protocolRspPath = '" ).append ( m_protocolRspPath ).append( "'").append ( '\n' )
				.append ( "    m_appRspPath = '" ).append ( m_appRspPath ).append( "'").append ( '\n' )
				.append ( "    m_arrivalTime = '" ).append ( m_arrivalTime ).append( "'").append ( '\n' )
				.append ( "    m_arrivalInfo = '" ).append ( m_arrivalInfo ).append( "'").append ( '\n' )
				.append ( "    m_sendPickupTime = '" ).append ( m_sendPickupTime ).append( "'").append ( '\n' )
				.append ( "    m_syncCompletionTime = '" ).append ( m_syncCompletionTime ).append( "'").append ( '\n' )
				.append ( "    m_syncStatusType = '" ).append ( m_syncStatusType ).append( "'").append ( '\n' )
				.append ( "    m_syncStatus = '" ).append ( m_syncStatus ).append( "'").append ( '\n' )
				.append ( "==>" ).append ( '\n' ).toString ( ) ;
	}
	/**
	 * Object.clone copies each field as is, so the clone shares the same Date objects with the
	 * original, while its Strings cannot change; implementing Cloneable keeps super.clone from
	 * throwing.
	 */
	public Object clone ( ) throws CloneNotSupportedException 
	{
		return super.clone ( ) ;
	}
}
