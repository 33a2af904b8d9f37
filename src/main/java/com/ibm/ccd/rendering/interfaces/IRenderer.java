/*
 * Renders a widget tree for an HTTP request. processRequest takes a request in, and render writes
 * the whole output, or only the sub-widget at a path, to a Writer.
 */
package com.ibm.ccd.rendering.interfaces;

import java.io.Writer;

import javax.servlet.http.HttpServletRequest;

public interface IRenderer
{
    public HttpServletRequest getRequest();

    public int getSubMenu();

    public IWidget getTopWidget();

    public IWidgetsManager getWidgetsManager();

    public void processRequest(HttpServletRequest request);

    public void render(Writer out, String sSubWidgetPath);

    public void render(Writer out);
}
