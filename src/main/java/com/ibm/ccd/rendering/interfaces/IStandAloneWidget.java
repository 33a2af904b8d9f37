/*
 * A widget tree handled on its own: plug writes it for a request to a Writer, and it carries a
 * key, a validity flag and a freeWidget call.
 */
package com.ibm.ccd.rendering.interfaces;

import java.io.Writer;

import javax.servlet.http.HttpServletRequest;

public interface IStandAloneWidget
{
    public void freeWidget();

    public String getKey();

    public IWidget getTopWidget();

    public void plug(HttpServletRequest request, Writer out);

    public void setKey(String key);

    public void setValid(boolean bValid);
}
