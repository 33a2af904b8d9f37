package common.interpreter.operation.generated;

import com.ibm.ccd.connectivity.common.SendPostOperation;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Send Http String to the passed in url.
 *
 *@returns: the result of <code>SendPostOperation.sendPostString()</code>
 */
public class GenSendHttpStringOperation extends COperation
{
  /**
   * Arguments are taken by position: url, then content, then content type.
   */
  protected IOperation m_iopUrl = null;
  protected IOperation m_iopContent = null;
  protected IOperation m_iopContentType = null;
    /**
      *Initialize itself based on an ArrayList of arguments as IOperation's
      *@param ArrayList al:  list of arguments
      *@throws AustinException if initialization failed
      */
    protected void _init(ArrayList al) throws AustinException
    {
      m_iopUrl = (IOperation)al.get(0);
      m_iopContent = (IOperation)al.get(1);
      // All three arguments are required by position; a list shorter than three fails in _init.
      m_iopContentType = (IOperation)al.get(2);
    }

    /**
      * Invokes itself with a HashMap of context variables and return an Object
      * @param  HashMap hmContext:  	key-value pairs of parameters
      *@return Object
      *@throws AustinException  if processing failed at any time
      */
    protected Object _invoke(HashMap hmContext) throws AustinException
    {
			AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
			String url = null;
			if (m_iopUrl != null)
			{
				url = (String) m_iopUrl.invoke(hmContext);
			}

			String content = null;
			if (m_iopContent != null)
			{
				content = (String) m_iopContent.invoke(hmContext);
			}

			String contentType = null;
			if (m_iopContentType != null)
			{
				contentType = (String) m_iopContentType.invoke(hmContext);
			}

			// contentType is passed before content, the reverse of the argument order, so keep the
			// swap if editing.
			return SendPostOperation.sendPostString(ctx, url, contentType,
					content);
		}	// _invoke

}
