/*
 * Script operation that reports whether one attribute group is viewable under a catalog access
 * privilege. It evaluates the privilege and attribute-group-name arguments, resolves the group
 * name to an id, and looks that id up in the privilege's holder map, whose keys are ids as
 * strings. The result is the holder's viewable flag as a string, null for an empty name, and null
 * when any step throws.
 */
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

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetCtgAccessPrvPermissionOperation extends COperation {
	protected IOperation m_iopCap = null;
	protected IOperation m_iopAcName = null;

	public GenGetCtgAccessPrvPermissionOperation() {
	}
	
	/**
	 * Both arguments are required; a list with fewer than two elements throws on get.
	 */
	protected void _init(ArrayList al) throws AustinException {
		m_iopCap = (IOperation) al.get(0);
		m_iopAcName = (IOperation) al.get(1);
	}
	
	protected Object _invoke(HashMap hmContext) throws AustinException {
		AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
		ICtgAccessPrv cap = (ICtgAccessPrv) ((m_iopCap != null) ? m_iopCap.invoke(hmContext) : null);
		String acName = (String) ((m_iopAcName != null) ? m_iopAcName.invoke(hmContext) : null);

		try {
			String returnVal = null;
			// A null name is not equal to "", so it still goes on to the lookup.
			if (!("".equals(acName))) {	
				int id = AttrGroup.getIdByName(ctx,acName);

				HashMap hmAttrGroupHolder = cap.getHmAttrGroupHolder();

				// The key is built by string concatenation, e.g. id 42 becomes "42".
				AttrGroupHolder agh = (AttrGroupHolder)hmAttrGroupHolder.get((id) + "");

        returnVal = (agh.getViewable() +"");
			}
			return returnVal;
		} catch (Exception e) {
			// Any exception, such as a missing holder entry or a null privilege, is logged here
			// and turned into a null result.
			Logger logger = Logger.getLogger("GEnGetCtgAccessPrvPermission");
			logger.error("Exception caught", e);
			return null;
		}
	}
}
