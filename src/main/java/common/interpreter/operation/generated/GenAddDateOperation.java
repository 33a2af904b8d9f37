/*
 * Uses a Calendar in the default time zone and locale, moves it by the integer operand, and
 * returns the resulting Date; a negative value moves the date backwards.
 */
package common.interpreter.operation.generated;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

/**
 * This class is to add a value (integer) to a particular date field based
 * on the field value passed to the function.
 */

public class GenAddDateOperation extends COperation {

  protected IOperation m_iopDate = null;

  protected IOperation m_iopField = null;

  protected IOperation m_iopValue = null;

  protected void _init(ArrayList al) throws AustinException  {
    m_iopDate = (IOperation) al.get(0);
    m_iopField = (IOperation) al.get(1);
    m_iopValue = (IOperation) al.get(2);
  }

  protected Object _invoke(HashMap hmContext) throws AustinException  {
    Date date = m_iopDate!=null?
        (Date)m_iopDate.invoke(hmContext):null;
    String field = m_iopField!=null?
        (String)m_iopField.invoke(hmContext):null;
    Integer value = m_iopValue!=null?
        (Integer)m_iopValue.invoke(hmContext):null;
    Calendar cal = Calendar.getInstance();
    cal.setTime(date);
    // The field name is matched without regard to case, because it is upper-cased before
    // comparison. Only DATE, HOUR, MINUTE, YEAR and MONTH change the time; any other name returns
    // the input time unchanged. For example, adding MONTH 1 to day 31 of a month lands on the last
    // day of a shorter next month, since Calendar.add clamps the day.
    if("DATE".equals(field.toUpperCase())){
        cal.add(Calendar.DATE,value);
    }
    if("HOUR".equals(field.toUpperCase())){
        cal.add(Calendar.HOUR,value);
    }
    if("MINUTE".equals(field.toUpperCase())){
        cal.add(Calendar.MINUTE,value);
    }
    if("YEAR".equals(field.toUpperCase())){
        cal.add(Calendar.YEAR,value);
    }
    if("MONTH".equals(field.toUpperCase())){
        cal.add(Calendar.MONTH,value);
    }
    return cal.getTime();
  }
}
