/*
 * Script operation that extracts one calendar field from a date, chosen by a case-insensitive
 * field name such as YEAR or MONTH. The date is loaded into a Calendar and the matching field is
 * returned as an Integer.
 */
package common.interpreter.operation.generated;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class GenGetDateFieldOperation extends COperation {   
  
  /////////////////////////////////////////////////////////////////////////////////////
  // Data
  /////////////////////////////////////////////////////////////////////////////////////    
  
  protected IOperation m_iopDate = null;
  protected IOperation m_iopField = null;
  
  /////////////////////////////////////////////////////////////////////////////////////    
  //  Override Methods
  ////////////////////////////////////////////////////////////////////////////////////    
  
  protected void _init(ArrayList al) throws AustinException {
    m_iopDate = (IOperation)al.get(0);
    m_iopField = (IOperation)al.get(1);
  }

  protected Object _invoke(HashMap hmContext) throws AustinException {
      
    Date date = m_iopDate != null ? (Date)m_iopDate.invoke(hmContext) : null;
    String field = m_iopField != null ? (String)m_iopField.invoke(hmContext) : null;
    // A field name that matches none of the checks leaves val at 0, so an unknown field returns 0
    // rather than raising an error.
    int val = 0;
    // Calendar.getInstance uses the JVM default time zone, so HOUR_OF_DAY and even DATE can differ
    // for the same instant on differently configured servers.
    Calendar cal = Calendar.getInstance();
    cal.setTime(date);

    if ("DATE".equals(field.toUpperCase())) val = cal.get(Calendar.DATE);
    if ("HOUR_OF_DAY".equals(field.toUpperCase())) val = cal.get(Calendar.HOUR_OF_DAY);
    if ("MINUTE".equals(field.toUpperCase())) val = cal.get(Calendar.MINUTE);
    if ("SECOND".equals(field.toUpperCase())) val = cal.get(Calendar.SECOND);
    if ("YEAR".equals(field.toUpperCase())) val = cal.get(Calendar.YEAR);
    // January is 0 in Java Calendar, compensate
    if ("MONTH".equals(field.toUpperCase())) {
        // For example, a date in March gives Calendar.MONTH 2, which is returned as 3.
        val = cal.get(Calendar.MONTH);
        val++;
    }
    return new Integer(val);
  }
}
