/*
 * Holds one row of tbil_bil_billing_info (company id, usage name and rate) with getters, setters,
 * a multi-line toString dump and a shallow clone.
 */
package common.gendb;

import common.util.StringUtils;

/** 
 * Class definition for table 'TBIL_BIL_BILLING_INFO'
 */
public class GenBilBilBillingInfo implements Cloneable {
/** 
 * Field definitions
 */
    public static final GenBilBilBillingInfo[] EMPTY_ARRAY = new GenBilBilBillingInfo[0];

    /**
     * The defaults -1, "" and -1.0 match the table class's substitutes for SQL NULL.
     */
    protected int m_cmpId = -1;
    protected String m_usage = "";
    protected double m_rate = -1.0;

/** 
 * Default (empty) constructor
 */
    public GenBilBilBillingInfo() { }


/** 
 * Constructor with field initialization
 */
    public GenBilBilBillingInfo(int cmpId, String usage, double rate) {
        this.m_cmpId = cmpId;
        // A null usage becomes "" before the length check against 256, the width of bil_usage.
        // setUsage skips that null substitution and applies only the length check.
        this.m_usage = StringUtils.checkStringLength(StringUtils.checkString(usage, ""), 256);
        this.m_rate = rate;
    }

/**
 * Getters & Setters
 */
    public int getCmpId() {
        return m_cmpId;
    }

    public void setCmpId(int cmpId) {
        this.m_cmpId = cmpId;
    }

    public String getUsage() {
        return m_usage;
    }

    public void setUsage(String usage) {
        this.m_usage = StringUtils.checkStringLength(usage, 256);
    }

    public double getRate() {
        return m_rate;
    }

    public void setRate(double rate) {
        this.m_rate = rate;
    }

/**
 * Overriden methods from java.lang.Object class.
 */
    public String toString() {
        StringBuffer result = new StringBuffer();
        result.append("<== object 'GenBilBilBillingInfo'\n")
              .append("    m_cmpId = '").append(m_cmpId).append("'\n")
              .append("    m_usage = '").append(m_usage).append("'\n")
              .append("    m_rate = '").append(m_rate).append("'\n")
              .append("==>\n");
        return result.toString();
    }

    /**
     * super.clone copies the fields directly; since they are primitives and a String, the copy
     * shares nothing mutable.
     */
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

}
