/*
 * Renders a titled multi-line text box as HTML and writes two page functions, named after the
 * control, that insert text into the box at the current selection. setValueExp and addSpecAttr
 * only build call strings for those functions. An action that uses them therefore works only on a
 * page where this control's toString output was rendered. The title, style and rows fields must be
 * set before toString to take effect, and the value is HTML-escaped into the textarea body.
 */
package common.web.webobjects.controls;

import common.context.AustinContext;
import common.locale.ResourceList;
import common.util.StringUtils;
import common.web.webactions.Exp;
import common.web.webobjects.WebWidgetRenderer;

import java.text.MessageFormat;

/**
 * Represents an HTML TEXTAREA element.
 */
public class EditorPaneCtrl extends TextInputCtrl
{
	public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	
 // Version control
    private static final String	cvsHeader  = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/web/webobjects/controls/EditorPaneCtrl.java#1 $";
    private static final String	cvsTagName = "$Name$";
    

    /**
     * Starts as the localized script-pane caption; setTitle replaces it, and it fills slot {0} of
     * the template in toString.
     */
    private String _title = _ctx.getMessage(ResourceList.GENERAL_INFO_SCRIPT_PANE).toString();
    private int    _rows  = 10;
    private String _style = "width=100%";
    /**
     * _cols has no setter in this class, so every rendered textarea gets cols='80'.
     */
    private int    _cols  = 80;

    public String getJSName()
    {
        return "editor_pane_ctrl";
    }    

    public EditorPaneCtrl(AustinContext ctx, String name, String value)
    {
        super(ctx, name, value, 0);
    }
    
    public void setTitle(String title)
    {
        _title = title;
    }
    
    public void setStyle(String style)
    {
        _style = style;
    }
    
    /**
     * The given pool becomes the rows attribute on the next toString and is not range-checked.
     */
    public void setRows(int pool)
    {
        _rows = pool;
    }

    /**
     * Builds a call to the generated add-operator function: for a control named rule and
     * expression x the result reads rule_add_operator(x), with expr inserted as its string form
     * and not quoted.
     */
    public Exp setValueExp(Exp expr)
    {
        return new Exp( 
                getName() + "_add_operator(" + expr + ")");
    }
    
    public Exp setValueExp(String str)
    {
        return setValueExp( new Exp(str));
    }

    /**
     * Passes the three expressions as the value, pattern and parsePath arguments of the generated
     * function; a JavaScript null for parseOrNot is treated there as true.
     */
    public Exp addSpecAttr(Exp value, Exp pattern, Exp parseOrNot)
    {
        return new Exp( 
                getName() + "_add_spec_attribute(" + value + ", " +
                    pattern + ", " + parseOrNot +")");
    }

    /**
     * Render the initialization  
     */
    public void init(String[] strings)
    {
        super.init(strings);
    }
    
    public String toString()
    {
        final String templateStr = "\n<table width='100%'>\n   <tr>\n       <td><b>{0}</b></td>\n   </tr>\n"+
                                                            "   <tr>\n       <td>{1}</td>\n   </tr>\n</table>";
        StringBuffer buf = new StringBuffer();
        
        // A disabled control is rendered readonly, which blocks edits while the browser still
        // submits the text.
        buf.append("<textarea name=" + getName() +" " +
                     "style='" +    _style + "' "+
                     "cols='" +     _cols + "' " +
                     "rows='" +     _rows + "'" +
                     (isDisabled() ? " readonly" : ""));
                 
        WebWidgetRenderer.renderJSEventHandlers(buf, getMappedHandlers());
        // Escaping keeps a value that contains markup such as </textarea> from ending the element
        // early.
        buf.append( ">"+StringUtils.escapeForHTML(getValue()) +
                    "\n</textarea>\n");
        String editBox = buf.toString();
        
        StringBuffer buf1 = new StringBuffer();
        
        // The textarea goes in as argument {1}, not as part of the pattern, so MessageFormat does
        // not interpret its braces or quotes.
        buf1.append(MessageFormat.format(templateStr, _title, editBox));
        
        // The add-operator function reads active_text after calling getActiveText. If the box or
        // the selection is empty, the new text is appended; otherwise String.replace swaps only
        // the first occurrence of the selected text. A trailing space is always added.
        buf1.append("\n<script language='JavaScript'>\n"+
                "   function " + getName() +"_add_operator(stringToAdd)     "+
                "\n   {     "+
                "\n       getActiveText();     "+
                "\n       var selected_text = active_text;     "+
                "\n       var after = '';     "+
                "\n       var attribute_handle = '"+
                    StringUtils.replaceString("#s", "#s", "' + stringToAdd + '")+"';     "+
                "\n       var old_rule = "+ getJSHandle()+".value;     "+
                "\n       if ('' == old_rule || '' == selected_text)     "+
                "\n           after = attribute_handle;     "+
                "\n       else     "+
                "\n           old_rule = old_rule.replace(selected_text, attribute_handle);     "+
                "\n       "+ getJSHandle()+".value = old_rule + after + ' ';     "+
                "\n   }     " +
                "\n      "+
                "\n      "+
                "\n   function " + getName() + 
                        "_add_spec_attribute(value, pattern, parsePath)     "+
                "\n   {     "+
                "\n       if ( null == parsePath )     "+
                "\n          parsePath = true;     "+
                "\n       getActiveText();     "+
                "\n       var selected_text = active_text;     "+
                "\n       var selected_attribute='';     "+
                "\n       selected_attribute = value.text;     "+
                
                "\n       if (selected_attribute != '')     "+
                "\n       {     "+
                "\n           var after = '';     "+
                "\n           var attribute_handle = '';     "+
                "\n           var old_rule = " + getJSHandle()+".value;     "+
                "\n           if ( parsePath )  "+
                "\n           {                 "+ 
                "\n               var attribs = unflattenAttribs(value.value);  "+
                "\n               selected_attribute = attribs[\"trigo_path\"]; "+
                "\n           }                 "+
                "\n           var escapeStr = /" +
                                        "#s" + "/g;" +
                "\n           attribute_handle = pattern.replace(escapeStr, selected_attribute);    "+
                "\n           if ('' == old_rule || '' == selected_text)     "+
                "\n               after = attribute_handle;     "+
                "\n           else     "+
                "\n               old_rule = old_rule.replace(selected_text, attribute_handle);     "+
                "\n       "+
                "\n           "+ getJSHandle()+".value = old_rule + after + ' ';     "+
                "\n       }     "+
                "\n       else     "+
                "\n           showError('No category specific attribute was selected');     "+
                "\n   }     "+
                "\n</script>" );
        // The add-spec-attribute function takes the option text, or with parsePath the trigo_path
        // entry of unflattenAttribs(value.value). It replaces every #s in pattern through the
        // global regex, then inserts the result as add-operator does. If the option text is empty,
        // it calls showError instead.
        return buf1.toString();
    }
}
