<%--
  An example page of the console library (PAGE_OBJ_CONSOLES): the catalog console of the user logged in by login.jsp.
--%>
<%@ page contentType="text/html;charset=UTF-8"
    import="com.ibm.ccd.console.catalog.CatalogConsole, common.context.AustinContext, common.locale.ResourceList, common.util.FuzaoThread" %>
<%
    AustinContext ctx = (AustinContext) session.getAttribute("ctx");
    if (null == ctx)
    {
        response.sendRedirect("login.jsp");
        return;
    }
%>
<html><body>
<%
    FuzaoThread.registerJSP("consoles");
    try
    {
        CatalogConsole console = new CatalogConsole(ctx, request, out, ResourceList.PAGE_OBJ_CONSOLES);
        console.startTableForm(true);
        console.display();
        console.endTableForm();
    }
    finally
    {
        FuzaoThread.unregisterThread();
    }
%>
</body></html>
