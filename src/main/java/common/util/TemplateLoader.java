package common.util;

import java.text.MessageFormat;
import java.util.HashMap;

/**
 * This class contains utilities to load templates from a template XML file
 */

public class TemplateLoader
{
    public static final String copyright = "Licensed Material - Property of Acme , 5724-I68. (C) Copyright Acme Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Corp.";
    private final static String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/util/TemplateLoader.java#1 $";
    private final static String cvsTagName = "$Name$";

    
    /**
     * Loads templates from file
     * 
     * @param sFileName Template file name
     * @return Templates (key=template name, value = MessageFormat)
     */
    public static HashMap loadTemplates(String sFileName) throws Exception
    {
        HashMap hm = new HashMap();
                    
        AustinReader reader = new AustinReader(sFileName);
        // Each "template" child gives one entry keyed by its name attribute; a later template with
        // the same name replaces the earlier one.
        AustinNode root = new AustinNode(XMLUtils.read(reader, false).getDocumentElement());
        
        AustinNode[] anTemplates = root.getNodes("template"); 

        for (int i = 0; i < anTemplates.length; i++)
        {
            String sTemplateName = anTemplates[i].getValue("@name");
            // Each template is compiled once here, so a malformed pattern fails the whole load
            // with an exception.
            MessageFormat mf = new MessageFormat(makeMessageFormatTemplate(anTemplates[i].getValue()));
            hm.put(sTemplateName, mf);
        }
        return hm;
    }

    /**
     * This method is called by the loadTemplates method.
     * It transforms the template to use the substitution syntax provided by 
     * java.text.MessageFormat: literal curly braces are quoted, and double
     * square brackets are turned into curly braces, like so:
     * <br>
     * The input String: {x} [[0]] will therefore be returned as:
     * <br>
     * String: '{'x'}' {0}
     *
     * @see java.text.MessageFormat
     * @param s The String to be converted.
     * @return The converted String.
     */
    private static String makeMessageFormatTemplate(String s) 
    {
        // escape curly braces around format stuff
        s = StringUtils.replaceString(s, "{", "'{'");
        // Braces are quoted before the [[ ]] step; reversing the order would quote the
        // placeholders too.
        s = StringUtils.replaceString(s, "}", "'}'");

        // substitute back the double square brackets as marker for substitutions
        s = StringUtils.replaceString(s, "[[", "{");
        // "Hello [[0]]" becomes "Hello {0}", ready for MessageFormat.format with one argument.
        s = StringUtils.replaceString(s, "]]", "}");
        
        // substitute back CDATA tags
        s = StringUtils.replaceString(s, "___START___CDATA___", "<![CDATA[");
        // Runs last so the "]]" of the restored "]]>" is not turned into "}".
        s = StringUtils.replaceString(s, "___END___CDATA___", "]]>");
        
        return s;
    }

}
