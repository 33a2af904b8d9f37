/*
 * Hands out stand-alone widgets built from a request, a root widget type and name, and a sub-menu
 * number, and frees them again. It may throw AustinException on creation, and also has initContext
 * and cleanUp calls.
 */
package com.ibm.ccd.rendering.interfaces;

import common.context.AustinContext;
import common.error.AustinException;

import javax.servlet.http.HttpServletRequest;

public interface IRenderingMgr
{
    public void cleanUp();

    public void freeStandAloneWidget(IStandAloneWidget w);

    public void initContext(AustinContext context);

    public IStandAloneWidget getNewStandAloneWidget(HttpServletRequest request, String sRootWidgetType, String sRootWidgetName, int subMenu) throws AustinException;
}
