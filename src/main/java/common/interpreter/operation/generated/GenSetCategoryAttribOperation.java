/*
 * Script operation that writes one attribute of an entry, addressed by a path. _init keeps three
 * argument operations in order: entry, path and value. Each _invoke evaluates all three against
 * the same context map, turns the value into text and writes that text onto the entry.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.element.interfaces.IEntry;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Operation implementation for 'setCategoryAttrib' function
 */
public class GenSetCategoryAttribOperation extends COperation {


  /**
   * The argument operations are evaluated again on every _invoke, so each call sees the current
   * script values.
   */
  protected IOperation m_iopEntry = null;
  protected IOperation m_iopSEntryAttribPath = null;
  protected IOperation m_iopValue = null;



  /* (non-Javadoc)
   * @see common.interpreter.operation.COperation#_init(java.util.ArrayList)
   */
  protected void _init(ArrayList args) throws AustinException {
    m_iopEntry = (IOperation)args.get(0);
    m_iopSEntryAttribPath = (IOperation)args.get(1);
    m_iopValue = (IOperation)args.get(2);
  } 


  /* (non-Javadoc)
   * @see common.interpreter.operation.COperation#_invoke(java.util.HashMap)
   */
  protected Object _invoke(HashMap hmContext) throws AustinException {

    //  Gather all needed variables
    //
    AustinContext ctx = (AustinContext)getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);

    //  Put incoming arguments into usable forms
    //
    IEntry entry = (m_iopEntry != null) ? (IEntry)m_iopEntry.invoke(hmContext) : null;
    String sEntryAttribPath = (m_iopSEntryAttribPath != null) ? (String)m_iopSEntryAttribPath.invoke(hmContext) : null;    
    Object value = (m_iopValue != null) ? m_iopValue.invoke(hmContext) : null;  
    // The value may be any object, and toString gives the text the entry stores. A null value
    // stays null rather than becoming the text "null".
    String sEntryAttribValue = value != null ? value.toString() : null;

    //  Set the attribute value by path
    //
    entry.setAttributeValueUsingPath(sEntryAttribPath, sEntryAttribValue, false);    

    // Returns the text that was written, so a script passing 5 gets back "5".
    return sEntryAttribValue;
  } 


}
