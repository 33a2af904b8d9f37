/*
 * Holds one object-type record: an int id, a name, a description and a one-character
 * default-object-group value. String lengths are capped both in the four-argument constructor and
 * in the setters.
 */
package common.gendb;

import common.util.StringUtils;

public class GenSecObtObjectType implements Cloneable {

    // ======== CONSTRUCTORS ========

    public GenSecObtObjectType( ) {
    }

    /**
     * Each string first passes through StringUtils.checkString with an empty default, then
     * checkStringLength caps it at 60, 200 and 1 for name, desc and defaultObg.
     */
    public GenSecObtObjectType(int id, String name, String desc, String defaultObg ) {
        m_id = id;
        m_name = StringUtils.checkStringLength(StringUtils.checkString(name, ""), 60);
        m_desc = StringUtils.checkStringLength(StringUtils.checkString(desc, ""), 200);
        m_defaultObg = StringUtils.checkStringLength(StringUtils.checkString(defaultObg, ""), 1);
    }

    // ======== STATIC VARIABLES ========
    public static final GenSecObtObjectType[] EMPTY_ARRAY = new GenSecObtObjectType[] {};

    // ======== MEMBER VARIABLES ========
    protected int  m_id = -1;                 // <getter> <setter>
    /**
     * The no-argument constructor leaves these defaults: id -1 and empty strings.
     */
    protected String  m_name = "";            // <getter> <setter>
    protected String  m_desc = "";            // <getter> <setter>
    protected String  m_defaultObg = "";      // <getter> <setter>

    // ======== FUNCTIONS ========
    public int getId() {                      // <getter>

        return m_id;
    }

    public void setId(int id) {               // <setter>

        m_id = id;
    }

    public String getName() {                 // <getter>

        return m_name;
    }

    public void setName(String name) {        // <setter>

        // Setters only cap the length. Unlike the constructor, they skip checkString, so the
        // argument reaches checkStringLength as given.
        m_name = StringUtils.checkStringLength(name, 60);
    }

    public String getDesc() {                 // <getter>

        return m_desc;
    }

    public void setDesc(String desc) {        // <setter>

        m_desc = StringUtils.checkStringLength(desc, 200);
    }

    public String getDefaultObg() {           // <getter>

        return m_defaultObg;
    }

    public void setDefaultObg(String defaultObg) {// <setter>

        m_defaultObg = StringUtils.checkStringLength(defaultObg, 1);
    }

    public String toString() {
        // Prints each field on its own line between opening and closing markers.
        StringBuffer output = new StringBuffer();
        output.append("<== object 'GenSecObtObjectType'\n");
        output.append("    m_id = '"+m_id+"'\n");
        output.append("    m_name = '"+m_name+"'\n");
        output.append("    m_desc = '"+m_desc+"'\n");
        output.append("    m_defaultObg = '"+m_defaultObg+"'\n");
        output.append("==>\n");
        return output.toString();
    }

    public Object clone() throws CloneNotSupportedException {
        // Object.clone gives a shallow copy; the String fields share references with the original.
        return super.clone();
    }


}
