package common.web.webobjects.controls;

import common.context.AustinContext;
import common.error.AustinException;
import common.util.StringUtils;

/**
 * A SelectIdCtrl represents a html select field holding integer ids
 */
public class SelectIdCtrl extends SelectInputCtrl {
    public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/web/webobjects/controls/SelectIdCtrl.java#1 $";
    private static final String cvsTagName = "$Name:  $";

    // keeps track of the default value for Id
    private int _idDefaultValue = Integer.MIN_VALUE;
    /**
     * Integer.MIN_VALUE is the "no id" marker. An id equal to it is shown as an empty selection
     * and is never reported as valid.
     */
    public static final int DEFAULT_VALUE = Integer.MIN_VALUE;

    public SelectIdCtrl(AustinContext ctx, String name, int idValue)
        throws AustinException {
        // The marker becomes an empty string, so nothing is preselected. Any other id is written
        // in decimal, e.g. 42 gives "42".
        this(
            ctx,
            name,
            (idValue == DEFAULT_VALUE) ? "" : (idValue + ""));
    }

    public SelectIdCtrl(AustinContext ctx, String name)
        throws AustinException {
        this(ctx, name, Integer.MIN_VALUE);
    }

    private SelectIdCtrl(AustinContext ctx, String name, String value)
        throws AustinException {
        super(ctx, name);
        setValue(value);
    }

    /**
     * isValidIdSelected() 
     * 
     * <p>notes:</p>
     * <ul>
     * <li>return true if the ID Value selected from drop down is 
     * a valid integer other than DEFAULT_VALUE.</li>
     * <li>return false for an empty string.</li>
     * </ul>
     * 
     * @return boolean
     */
    public boolean isValidIdSelected() {
        // The empty check short-circuits, so checkInt only sees non-empty strings. A result equal
        // to DEFAULT_VALUE counts as no selection.
        return !"".equals(getValue()) && ((StringUtils.checkInt(getValue(), DEFAULT_VALUE) != DEFAULT_VALUE));
    }

    public void setIdDefaultValue(int value) {
        _idDefaultValue = value;
    }

    public int getId() {
        // parseInt runs only after the validity check. Otherwise the result is _idDefaultValue,
        // which is DEFAULT_VALUE unless setIdDefaultValue changed it.
        return isValidIdSelected() ? Integer.parseInt(getValue()) : _idDefaultValue;
    }

    public void setId(int id) {
        setValue(id + "");
    }
}
