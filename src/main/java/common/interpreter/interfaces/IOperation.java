package common.interpreter.interfaces;

import common.error.AustinException;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * An executable node of a parsed script: the parser builds a tree of these and the engine
 * evaluates it by calling {@link #invoke} on the root. {@link common.interpreter.operation.COperation}
 * implements it for all operations.
 */
public interface IOperation {

	/** Initializes the operation with its argument operations. */
	public void init(ArrayList al) throws AustinException;

	/** Evaluates the operation within the given script context and returns its result. */
	public Object invoke(HashMap hmContext) throws AustinException;

	/** The child operations, or null for a constant operation. */
	public ArrayList getChildren();

	/** True if the operation always yields the same value, computed once at parse time. */
	public boolean isConstant();

	/** Records where in the script source the operation stands. */
	public void setOffset(int iLine, int iBegin, int iEnd);

	/**
	 * The line passed to setOffset.
	 */
	public int getLine();

	/**
	 * The start offset passed to setOffset. Together with getEndOffset it bounds the operation's
	 * source text.
	 */
	public int getBeginOffset();

	/**
	 * The end offset passed to setOffset.
	 */
	public int getEndOffset();
}
