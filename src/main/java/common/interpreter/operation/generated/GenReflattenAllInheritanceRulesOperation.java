/*
 * Takes no arguments, reflattens all inheritance rules by passing the script context's context to
 * InheritanceRule.flattenRules, and returns null.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.element.common.InheritanceRule;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenReflattenAllInheritanceRulesOperation extends COperation
{
	/**
	 * There are no arguments, so nothing is stored.
	 */
	protected void _init(ArrayList args) throws AustinException
	{
	}
	protected Object _invoke(HashMap hmContext) throws AustinException
	{
		AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
		InheritanceRule.flattenRules(ctx);
		return null;
	}
}
