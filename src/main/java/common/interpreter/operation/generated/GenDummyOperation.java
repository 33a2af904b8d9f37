/*
 * Script operation that takes no arguments and does nothing: init reads nothing from its list and
 * invoke always returns null.
 */
package common.interpreter.operation.generated;

import common.error.AustinException;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenDummyOperation extends COperation
{
	protected void _init(ArrayList al) throws AustinException
	{
	}


	protected Object _invoke(HashMap hmContext) throws AustinException
	{
		return null;
	}
}
