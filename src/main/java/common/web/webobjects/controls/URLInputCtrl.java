/*
 * A text field of length 40 followed by a URL pop-up link, laid out side by side in a one-row
 * table. The link comes from getUrlPopUpFromForm using the base, the name of a Form built from the
 * constructor's form name, and the field's name.
 */
package common.web.webobjects.controls;

import common.context.AustinContext;
import common.web.webobjects.Form;

public class URLInputCtrl extends TextInputCtrl
{
    private String _base;

    public URLInputCtrl( AustinContext ctx,
                         String name,
                         String value,
                         String base,
                         String formName )
    {
        super(ctx, name, value, 40);
        setForm(new Form(_ctx, formName));
        this._base = base;
    }

    public String getFormName()
    {
        return getForm().getName();
    }
    public String getBase()
    {
        return this._base ;
    }
    
    public void setBase(String base)
    {
        this._base = base ;
    }

    public String toString()
    {
        StringBuffer buf = new StringBuffer();

        buf.append("<table border=0 cellspacing=0 cellpadding=0><tr><td>");

        buf.append( super.toString() );

        buf.append("</td><td>");

        // Uses getName(), which becomes uniqueId + "/text" once a unique id is set, so the link
        // names the rendered field.
        buf.append( getUrlPopUpFromForm(_ctx, getBase(), getFormName(), getName()) );

        buf.append("</td></tr></table>");

        return buf.toString();
    }
}
