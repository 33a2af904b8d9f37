package common.interpreter.operation.generated;

import com.ibm.ccd.content.interfaces.ILookupTable;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * <p>
 * Replaces whole words of a text using the values of a lookup table.
 * </p>
 * <p>
 * How it works:
 * It initially sorts the keys based on name and iterates through starting from the end, replacing
 * every whole-word occurrence of a key with the first value found for that key.
 * </p>
 * <p>
 * This particular operation will replace only whole tokens. Case is preserved when no replacement
 * is found. However, in the case of a substitution, the case of the found value will be used as is.
 * The tokens are split on spaces.
 * </p>
 */
public class GenReplaceUsingLookupTableOperation extends COperation {
  /** 
   * <p>
   * Default constructor.
   * </p>
   */
  public GenReplaceUsingLookupTableOperation() {
    m_iopS=null;
    m_iopLkp=null;
  }
  /** 
   * <p>
   * Initializes the Operation. Must be called prior to invoke.
   * </p>
   * @param al    parameter list data
   * @exception AustinException  will be thrown in case of a parse or tokenizer problem
   */
  protected void _init(ArrayList al) throws AustinException {
    m_iopS=(IOperation)al.get(0);
    m_iopLkp=(IOperation)al.get(1);
  }
  /** 
   * <p>
   * Invokes the Operation.
   * </p>
   * <p>
   * <p>
   * See the description on the class.
   * </p>
   * @param hmContext    the context map for running the Script
   * @return    a <code>Object</code> which is the text with replacements
   * @exception AustinException  will be thrown in case of a Script execution problem
   */
  protected Object _invoke(HashMap hmContext) throws AustinException {
    String s=(String)(m_iopS!=null?m_iopS.invoke(hmContext):null);
    ILookupTable lkp=(ILookupTable)(m_iopLkp!=null?m_iopLkp.invoke(hmContext):null); // lookup table
    // A null text or lookup table from the sub operations fails here or in the loop below, because
    // neither is checked.
    String[] aoKeys=lkp.getKeys();
    // Keys are sorted ascending and walked from the end, so for keys "ab" and "abc" the key "abc"
    // is replaced before "ab".
    Arrays.sort(aoKeys);
    for(int i=aoKeys.length-1;i>=0;i--) {
      String sKey=aoKeys[i];
      String asValues[]=lkp.lookup(sKey);
      // Keys with no values, or an empty value array, leave the text unchanged; only the first
      // value is ever used.
      if(asValues!=null&&asValues.length>0) {
        // Padding both sides with spaces limits the match to whole space-separated tokens, so
        // "cat" inside "catalog" is not replaced.
        int iPos=s.indexOf(" "+sKey+" ");
        while(iPos>=0) {
          s=s.substring(0,iPos+1)+asValues[0]+s.substring(iPos+1+sKey.length());
          iPos=s.indexOf(" "+sKey+" ",iPos+1+asValues[0].length());
        }
        // The first token has no leading space, so it is matched separately; for "cat sat" and key
        // "cat" with value "dog", the result is "dog sat".
        if(s.startsWith(sKey+" ")) s=asValues[0]+s.substring(sKey.length());
        if(s.endsWith(" "+sKey)) s=s.substring(0,s.length()-sKey.length())+asValues[0];  
        // A text made only of the key has no surrounding spaces, so none of the checks above would
        // match it.
        if(s.equals(sKey)) s=asValues[0]; 
      }
    }
    return s;
  }
  // Sub operations
  protected IOperation m_iopS;
  protected IOperation m_iopLkp;
}
