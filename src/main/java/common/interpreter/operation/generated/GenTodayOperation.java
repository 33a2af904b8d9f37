/*
 * Takes no operands and returns a new Date holding the current time on each invocation.
 */
package common.interpreter.operation.generated;

import common.error.AustinException;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class GenTodayOperation extends COperation
{
    /**
     * The argument list is ignored because the operation has no operands.
     */
    protected void _init(ArrayList al) throws AustinException
    {
    }

    protected Object _invoke(HashMap hmContext) throws AustinException
    {
        return new Date();
    }
}
