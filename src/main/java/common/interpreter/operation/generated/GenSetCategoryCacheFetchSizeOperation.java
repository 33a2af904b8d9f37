/*
 * Script operation that sets how many categories a category cache fetches per bulk get; the first
 * argument yields the cache and the second the size, and both are evaluated on each _invoke.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.content.interfaces.ICategoryCache;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Operation implementation for 'setCategoryCacheFetchSize' function
 */
public class GenSetCategoryCacheFetchSizeOperation extends COperation {


  protected IOperation m_iopCat_cache = null;
  protected IOperation m_iopI = null;



  /* (non-Javadoc)
   * @see common.interpreter.operation.COperation#_init(java.util.ArrayList)
   */
  protected void _init(ArrayList args) throws AustinException {
    m_iopCat_cache = (IOperation)args.get(0);
    m_iopI = (IOperation)args.get(1);
  } 


  /* (non-Javadoc)
   * @see common.interpreter.operation.COperation#_invoke(java.util.HashMap)
   */
  @SuppressWarnings("unchecked")
  protected Object _invoke(HashMap hmContext) throws AustinException {

    //  Get args
    //
    ICategoryCache catCache = (m_iopCat_cache != null) ? (ICategoryCache)m_iopCat_cache.invoke(hmContext) : null;
    // The size argument must evaluate to an Integer object; any other numeric type fails this cast
    // with a ClassCastException.
    Integer fetchSize = (m_iopI != null) ? (Integer)m_iopI.invoke(hmContext) : null;    

    //  Set the fetch size used for bulk gets
    //
    catCache.setFetchSizeForBulkGet(fetchSize);    

    // Returns null, since the only effect is on the cache.
    return null;
  } 
}
