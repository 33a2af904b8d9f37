/*
 * Renders one fixed-width text line from child operations taken in pairs. Each even-indexed child
 * gives a value, and the next child gives its width as an Integer. Each value is padded with
 * spaces and cut to its width, and the pieces are joined with no separator. A piece holding a line
 * break is wrapped in double quotes with inner quotes doubled, so that piece ends up longer than
 * its width.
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
public class BuildFixedWidthOperation extends COperation
{
    static public final String copyright = "Licensed Material - Property of IBM " +
                                    ", 5724-I68. (C) Copyright IBM Corp. 2000, 2004 - " +
                                    "All Rights Reserved. " +
                                    "US Government Users Restricted Rights - Use, " +
                                    "duplication or disclosure restricted by GSA ADP " + 
                                    "Schedule Contract with IBM Corp.";
    private static final String  cvsHeader   = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/interpreter/operation/BuildFixedWidthOperation.java#1 $";
    private static final String  cvsTagName  = "$Name$";

    protected void _init(ArrayList alChildren) throws AustinException {
        boolean bConstant = false;

        // Children are stored unchecked; with an odd count, looking up the last width throws
        // IndexOutOfBoundsException at invoke time.
        m_alChildren = alChildren;
    }

    /**
     * Concatenates value/width pairs, padding or truncating each value to its width
     *
     * @param hmContext context information for previous script commands
     * @return the fixed width line
     */
    protected Object _invoke(HashMap hmContext) throws AustinException {
        StringBuffer sb = new StringBuffer();
        for(int i = 0; i < m_alChildren.size(); i += 2) {
            String sValue = "" + ((IOperation)m_alChildren.get(i)).invoke(hmContext);
            // The width child must yield an Integer; another type fails the cast, and null fails
            // on intValue.
            int nWidth = ((Integer)((IOperation)m_alChildren.get(i+1)).invoke(hmContext)).intValue();

            String sPaddedValue = StringUtils.padRight(sValue, nWidth, ' ');
            // Longer values are cut to the width; for example, "ABCDEFG" at width 5 becomes
            // "ABCDE".
            if (sPaddedValue.length() > nWidth) {
                sPaddedValue = sPaddedValue.substring(0, nWidth);
            }

            // The quoting happens after truncation, so the quotes and doubled quotes add to the
            // piece's length.
            if (sPaddedValue.indexOf("\n") >= 0 || sPaddedValue.indexOf("\r") >= 0) {
                sb.append("\"");
                sb.append(StringUtils.replaceString(sPaddedValue, "\"", "\"\""));
                sb.append("\"");
            } else {
                sb.append(sPaddedValue);
            }
        }
        return sb.toString();
    }
}
