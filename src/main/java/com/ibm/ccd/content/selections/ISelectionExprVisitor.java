package com.ibm.ccd.content.selections;

/**
 * Walks a parsed selection expression; each expression hands itself to the visit that fits it.
 */
public interface ISelectionExprVisitor {

	public void visit(SimpleSelectionExpr expr);

	/**
	 * A new expression type needs a visit method here and in every implementation.
	 */
	public void visit(CompoundSelectionExpr expr);
}
