/*
 * Script operation with no arguments that switches off item batch processing by setting the item
 * merge set script variable to null; it returns null.
 */
package common.interpreter.operation.generated;

import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenDisableBatchProcessingForItemsOperation extends COperation
{
	protected void _init(ArrayList al) throws AustinException
	{
	}


	protected Object _invoke(HashMap hmContext) throws AustinException
	{
		setVariable(hmContext, common.enum_.gen.ScriptContextEnum.ITEM_MERGE_SET_ENUM.db, null);
		return null;
	}
}
