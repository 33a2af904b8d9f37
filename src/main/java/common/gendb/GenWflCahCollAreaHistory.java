package common.gendb;

import common.util.StringUtils;

import java.util.Date;

/** <ul>
 *  <li><b>Constructor</b>: Constructor with no parameters
 *  <li><b>Constructor</b>: Constructor with all parameters
 *  <li><b>getCaName(...)</b>: Getter for field 'CaName'
 *  <li><b>setCaName(...)</b>: Setter for field 'CaName'
 *  <li><b>getActionType(...)</b>: Getter for field 'ActionType'
 *  <li><b>setActionType(...)</b>: Setter for field 'ActionType'
 *  <li><b>getUserName(...)</b>: Getter for field 'UserName'
 *  <li><b>setUserName(...)</b>: Setter for field 'UserName'
 *  <li><b>getDate(...)</b>: Getter for field 'Date'
 *  <li><b>setDate(...)</b>: Setter for field 'Date'
 *  <li><b>getData(...)</b>: Getter for field 'Data'
 *  <li><b>setData(...)</b>: Setter for field 'Data'
 *  <li><b>toString()</b>: Method used to get the internal state of the object
 *  <li><b>clone()</b>: Clone current object
 *  </ul> */

public class GenWflCahCollAreaHistory implements Cloneable
{
    //Final Static
    public static final GenWflCahCollAreaHistory[] EMPTY_ARRAY = new GenWflCahCollAreaHistory[0];

    //Member Variables
    protected String m_caName = "";
    protected String m_actionType = "";
    protected String m_userName = "";
    /**
     * Unlike the string fields, the date has no empty default and may stay null.
     */
    protected Date m_date = null;
    protected String m_data = "";

    //Default Constructor
    public GenWflCahCollAreaHistory()
    {
    }

    //Regular Constructor
    public GenWflCahCollAreaHistory(String caName, String actionType, String userName, Date date, String data)
    {
        // The constructor turns null into "" before checking length. The setters only check
        // length, so they do not replace null.
        m_caName = StringUtils.checkStringLength(StringUtils.checkString(caName, ""), 3000);
        // The action type is limited to one character.
        m_actionType = StringUtils.checkStringLength(StringUtils.checkString(actionType, ""), 1);
        m_userName = StringUtils.checkStringLength(StringUtils.checkString(userName, ""), 3000);
        m_date = date;
        m_data = StringUtils.checkStringLength(StringUtils.checkString(data, ""), 3000);
    }

    //Getter for field CaName
    public String getCaName()
    {
        return m_caName;
    }

    //Setter for field CaName
    public void setCaName(String caName)
    {
        // Unlike the constructor, null is not turned into "" here.
        m_caName = StringUtils.checkStringLength(caName, 3000); 
    }

    //Getter for field ActionType
    public String getActionType()
    {
        return m_actionType;
    }

    //Setter for field ActionType
    public void setActionType(String actionType)
    {
        m_actionType = StringUtils.checkStringLength(actionType, 1); 
    }

    //Getter for field UserName
    public String getUserName()
    {
        return m_userName;
    }

    //Setter for field UserName
    public void setUserName(String userName)
    {
        m_userName = StringUtils.checkStringLength(userName, 3000); 
    }

    //Getter for field Date
    public Date getDate()
    {
        return m_date;
    }

    //Setter for field Date
    public void setDate(Date date)
    {
        m_date = date; 
    }

    //Getter for field Data
    public String getData()
    {
        return m_data;
    }

    //Setter for field Data
    public void setData(String data)
    {
        m_data = StringUtils.checkStringLength(data, 3000); 
    }

    public String toString()
    {
        
        return "<== object 'GenWflCahCollAreaHistory'\n" +
            "    m_caName = '" + m_caName + "'\n" +
            "    m_actionType = '" + m_actionType + "'\n" +
            "    m_userName = '" + m_userName + "'\n" +
            "    m_date = '" + m_date + "'\n" +
            "    m_data = '" + m_data + "'\n" +
            "==>\n";
    }

    /**
     * Object.clone makes a shallow copy, so the clone and the original share the same Date
     * instance.
     */
    public Object clone() throws CloneNotSupportedException
    {
        return super.clone();
    }

}
