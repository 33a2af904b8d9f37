package com.ibm.ccd.services.spell;

import java.util.Locale;

/**
 * CCDLexicon
 *
 * Encapsulates a lexicon definition. Associated with a lexicon name are a locale
 * and handles to the text and compressed versions of the lexicon.
 */
public class CCDLexicon {
    public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    private String m_name;

    private Locale m_locale;

    private String m_description;

    private String clxcode = null;

    private String filename = null;

    /**
     * Both lexicon handles are kept as plain Objects, so this class does not depend on any vendor
     * type.
     */
    private Object m_textLexicon, m_compressedLexicon;

    /**
     * This constructor leaves clxcode and filename null.
     */
    public CCDLexicon(String name, Locale locale, String description, Object textLexicon,
            Object compressedLexicon) {
        m_name = name;
        m_locale = locale;
        m_description = description;
        m_textLexicon = textLexicon;
        m_compressedLexicon = compressedLexicon;
    }

    public CCDLexicon(String name, Locale locale, String description, Object textLexicon,
            Object compressedLexicon, String clxcode, String filename) {
        m_name = name;
        m_locale = locale;
        m_description = description;
        m_textLexicon = textLexicon;
        m_compressedLexicon = compressedLexicon;
        this.clxcode = clxcode;
        this.filename = filename;
    }

    /**
     * Returns the m_name.
     * 
     * @return java.lang.String
     */
    public String getName() {
        return m_name;
    }

    /**
     * @return java.lang.String
     */
    public String getFileName() {
        return filename;
    }

    /**
     * @return java.lang.String
     */
    public String getClxCode() {
        return clxcode;
    }

    /**
     * Returns the m_locale.
     * 
     * @return java.util.Locale
     */
    public Locale getLocale() {
        return m_locale;
    }

    /**
     * Returns the m_description.
     * 
     * @return java.lang.String
     */
    public String getDescription() {
        return m_description;
    }

    /**
     * Returns the m_textLexicon.
     * 
     * @return java.lang.Object
     */
    public Object getTextLexicon() {
        return m_textLexicon;
    }

    /**
     * Returns the m_compressedLexicon.
     * 
     * @return java.lang.Object
     */
    public Object getCompressedLexicon() {
        return m_compressedLexicon;
    }
}
