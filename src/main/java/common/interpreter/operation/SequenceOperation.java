package common.interpreter.operation;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;

import java.util.ArrayList;
import java.util.HashMap;

public class SequenceOperation extends COperation {
	public static final String copyright = "Licensed Material - Property of Northwind Labs , 5724-I68. (C) Copyright Northwind Labs 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Northwind Labs.";
	private static final String cvsHeader  = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/interpreter/operation/SequenceOperation.java#1 $";
	private static final String cvsTagName = "$Name$";
		
	public SequenceOperation() {
		m_alChildren = new ArrayList();
	}

	/**
	 * Add child operation to this operation.
	 * A comment following another comment is merged into it.
	 * @param iop an operation to be a child of this object
	 */
	public void add (IOperation iop) {
		IOperation iopLast;

		// Consecutive comments collapse into one child: the new text is appended to the previous
		// comment and its offsets widen to span from the first comment's start to the new one's
		// end, taking the new line.
		if ((iop instanceof CommentOperation) &&
		    (m_alChildren.size() > 0) &&
		    ((iopLast = ((IOperation)m_alChildren.get(m_alChildren.size()-1)))
		     instanceof CommentOperation)) {
			((CommentOperation)iopLast).appendComment(((CommentOperation)iop).getComment());
			iopLast.setOffset(iop.getLine(),
			                  iopLast.getBeginOffset(),
			                  iop.getEndOffset());
		} else {
			m_alChildren.add(iop);
		}
	}

	protected Object _invoke(HashMap hmContext) throws AustinException {

		// iterate through each child and invoke it
		for (int i = 0; i < m_alChildren.size(); i++) {
			((IOperation)m_alChildren.get(i)).invoke(hmContext);
		}

		// A sequence never yields a value of its own.
		return null;
	}

}
