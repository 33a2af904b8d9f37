/*
 * Renders one delimited text line from child operations. The first child gives the delimiter, the
 * second the text qualifier, and each further child one field. Fields are written in child order
 * with the delimiter between them. A field that holds the delimiter, a line feed or a carriage
 * return is wrapped in the qualifier, with any qualifier inside it doubled.
 */
package common.interpreter.operation;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Builds a string
 */
public class BuildDelimOperation extends COperation
{
    static public final String copyright = "Licensed Material - Property of IBM " +
                                    ", 5724-I68. (C) Copyright IBM Corp. 2000, 2004 - " +
                                    "All Rights Reserved. " +
                                    "US Government Users Restricted Rights - Use, " +
                                    "duplication or disclosure restricted by GSA ADP " + 
                                    "Schedule Contract with IBM Corp.";
    private static final String  cvsHeader   = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/interpreter/operation/BuildDelimOperation.java#1 $";
    private static final String  cvsTagName  = "$Name$";

    protected void _init(ArrayList alChildren) throws AustinException {
        boolean bConstant = false;

        // Children are kept as given and evaluated on each call; the list needs at least the
        // delimiter and qualifier entries.
        m_alChildren = alChildren;
    }

    /**
     * Joins the child values with the delimiter, quoting values that contain
     * the delimiter or a line break
     *
     * @param hmContext context information for previous script commands
     * @return the delimited line
     */
    protected Object _invoke(HashMap hmContext) throws AustinException {
        StringBuffer sb = new StringBuffer();
        // Concatenating with "" turns any child result into a string, so a null result becomes
        // "null".
        String sDelim = "" + ((IOperation)m_alChildren.get(0)).invoke(hmContext);
        String sTextQualifier = "" + ((IOperation)m_alChildren.get(1)).invoke(hmContext);
        for (int i = 2; i < m_alChildren.size(); i++) {
            String sChildValue = "" + ((IOperation)m_alChildren.get(i)).invoke(hmContext);
            // The delimiter goes before every field except the first, which sits at index 2.
            if (i > 2) {
                sb.append(sDelim);
            }

            if (sChildValue.indexOf(sDelim) >= 0 || sChildValue.indexOf("\n") >= 0 || sChildValue.indexOf("\r") >= 0) {
                sb.append(sTextQualifier);
                // Example: with delimiter , and qualifier " the field a,"b" is written as
                // "a,""b"".
                sb.append(StringUtils.replaceString(sChildValue, sTextQualifier, sTextQualifier + sTextQualifier));
                sb.append(sTextQualifier);
            } else {
                sb.append(sChildValue);
            }
        }
        return sb.toString();
    }
}
