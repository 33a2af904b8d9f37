package common.interpreter.operation.generated;

import com.ibm.ccd.content.interfaces.ICtgAccessPrv;
import com.ibm.ccd.element.common.AttrGroup;
import com.ibm.ccd.element.common.AttrGroupHolder;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;
import common.logger.Logger;
import common.util.Checks;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Sets a particular Attr Group to some level of viewing privilege
 * or removes permissions if permission is null.
 * @returns : true if no errors, false otherwise
*/
public class GenSetAccessPrvOperation extends COperation
{
  /**
   * Arguments are the access privilege, the attribute group name and the permission string, in
   * that order.
   */
  protected IOperation m_iopCap = null;
  protected IOperation m_iopAttrGroupName = null;
  protected IOperation m_iopPermission = null;
    /**
      *Initialize itself based on an ArrayList of arguments as IOperation's
      *@param ArrayList al:  list of arguments
      *@throws AustinException if initialization failed
      */
    protected void _init(ArrayList al) throws AustinException
    {
      m_iopCap = (IOperation)al.get(0);
      m_iopAttrGroupName = (IOperation)al.get(1);
      m_iopPermission = (IOperation)al.get(2);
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
			ICtgAccessPrv cap = null;
			if (m_iopCap != null)
			{
				cap = (ICtgAccessPrv) m_iopCap.invoke(hmContext);
			}

			String attrGroupName = null;
			if (m_iopAttrGroupName != null)
			{
				attrGroupName = (String) m_iopAttrGroupName.invoke(hmContext);
			}

			String permission = null;
			if (m_iopPermission != null)
			{
				permission = (String) m_iopPermission.invoke(hmContext);
			}

			try
			{
				// A missing cap or group name returns false instead of throwing.
				if ((cap != null) && (attrGroupName != null))
				{
					// The holder map is changed in place. Nothing is saved here, so a later save
					// of cap must persist the change.
					Map map = cap.getHmAttrGroupHolder();
					int attrGroupId = AttrGroup.getIdByName(ctx, attrGroupName);
					// The default id means the name was not found. That AustinException is caught
					// below and becomes false.
					if (attrGroupId == Checks.ATTR_GROUP_ID_DEFAULT_VALUE)
					{
						throw new AustinException(
								"Invalid Attribute Collection Name: "
										+ attrGroupName);
					}
					// A null permission removes the group's entry, clearing its privilege.
					if (null != permission)
					{
						AttrGroupHolder attrGroupHolder = new AttrGroupHolder(
								attrGroupId);
						// Only the first character of permission is used. An empty string throws
						// here, which is caught and returns false.
						char chr = permission.charAt(0);
						attrGroupHolder.setViewable(chr);
						// Keys are the group id as a String, e.g. id 12 is stored under "12".
						map.put(attrGroupId + "", attrGroupHolder);
					}
					else
					{
						map.remove(attrGroupId + "");
					}
					return new Boolean(true);
				}
				else
				{
					return new Boolean(false);
				}
			}
			catch (Exception e)
			{
				// Any exception, including the invalid-name one, is logged and turned into false.
				Logger.getLogger("setAccessPrv").error("Exception caught", e);
				return new Boolean(false);
			}
		}	// _invoke
}
