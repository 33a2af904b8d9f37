package common.web.webactions;

/**
 * Exp (expression) class holds a JavaScript expression that is passed
 * to a web action instead of a literal value.
 *
**/
public class
Exp {

    public static final String copyright = "Licensed Material - Property of Example Corp. All Rights Reserved.";
    private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/web/webactions/Exp.java#1 $";
    private static final String cvsTagName = "$Name$";
    
    protected Exp () {
    }
    
    private String _exp = "";

    /**
     * Constructs an expression from its string form.
     *
     * @param exp the expression text
     */   
    public Exp (String exp) {
        _exp = exp;
    }

    public String toString () {
        // The text is returned unquoted and later placed straight into generated JavaScript calls,
        // so it is evaluated in the browser rather than sent as a literal string.
        return _exp;
    }

}
