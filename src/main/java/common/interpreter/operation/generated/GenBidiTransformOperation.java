/*
 * Runs a bidirectional text transform on a string, using six string options that the script
 * supplies with it. _init reads the first seven argument operations in a fixed order and ignores
 * any after them. _invoke evaluates each one, passes them to BidiUtils and returns the transformed
 * string.
 */
package common.interpreter.operation.generated;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;
import common.util.BidiUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class GenBidiTransformOperation extends COperation 
{
	protected IOperation m_iopSrcStr = null;
	protected IOperation m_iopDirection = null;
	protected IOperation m_iopTypeOfText = null;
	protected IOperation m_iopOrientation = null;
	protected IOperation m_iopSwap = null;
	protected IOperation m_iopNumShapes = null;
	protected IOperation m_iopTextShapes = null;
	
	protected void _init( ArrayList args ) throws AustinException
	{
		m_iopSrcStr = (IOperation)args.get(0);
		m_iopDirection = (IOperation)args.get(1);
		m_iopTypeOfText = (IOperation)args.get(2);
		m_iopOrientation = (IOperation)args.get(3);
		m_iopSwap = (IOperation)args.get(4);
		m_iopNumShapes = (IOperation)args.get(5);
		// The option order here follows the parameter order of bidiTransform: source, direction,
		// type of text, orientation, swap, number shapes and text shapes.
		m_iopTextShapes = (IOperation)args.get(6);
	}
	
	protected Object _invoke( HashMap hmContext ) throws AustinException
	{
		AustinContext ctx = (AustinContext) getVariable( hmContext, ScriptContextEnum.CTX_ENUM.db );
		String srcStr = m_iopSrcStr != null ? (String)m_iopSrcStr.invoke( hmContext ): null;
		String direction = m_iopDirection != null ? (String)m_iopDirection.invoke( hmContext ): null;
		String typeOfText = m_iopTypeOfText != null ? (String)m_iopTypeOfText.invoke( hmContext ): null;
		String orientation = m_iopOrientation != null ? (String)m_iopOrientation.invoke( hmContext ): null;
		String swap = m_iopSwap != null ? (String)m_iopSwap.invoke( hmContext ): null;
		String numShapes = m_iopNumShapes != null ? (String)m_iopNumShapes.invoke( hmContext ): null;
		String textShapes = m_iopTextShapes != null ? (String)m_iopTextShapes.invoke( hmContext ): null;
		
		String returnValue = null;
// Any exception from the transform is wrapped in an AustinException, so the script sees the
// interpreter's own error type. A failed call therefore never returns the null start value.
try {
	returnValue = BidiUtils.bidiTransform(srcStr, direction, typeOfText, orientation, swap, numShapes, textShapes);
}
catch (Exception e) {
	throw new AustinException(e);
}
	
	return (Object)returnValue;
	}
}
