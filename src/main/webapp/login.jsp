<%--
  The login of the web application: the user name, password and company code are checked by the security context;
  on success the context goes into the session as "ctx", with the LoginLogoutListener that records the login and
  logout times of the session.
--%>
<%@ page contentType="text/html;charset=UTF-8"
    import="common.context.AustinContext, common.locale.ResourceList, common.security.LoginLogoutListener, common.util.FuzaoThread, common.util.StringUtils" %>
<html><body>
<%
    String sUserName = request.getParameter("username");
    if (null != sUserName)
    {
        FuzaoThread.registerJSP("login");
        try
        {
            AustinContext ctx = new AustinContext();
            if (ctx.getSecurityContext().validate(sUserName, request.getParameter("password"), request.getParameter("company_code")))
            {
                session.setAttribute("ctx", ctx);
                session.setAttribute(LoginLogoutListener.NAME, new LoginLogoutListener(ctx));
                out.println("<p>Logged in: " + StringUtils.escapeForHTML(sUserName) + "</p>");
            }
            else
            {
                out.println("<p>" + StringUtils.escapeForHTML(ctx.getMessage(ResourceList.SECURITY_ERROR_INVALID_USER, new Object[] { sUserName })) + "</p>");
            }
        }
        finally
        {
            FuzaoThread.unregisterThread();
        }
    }
%>
<form method="post" action="login.jsp">
  User name <input name="username"> Password <input type="password" name="password"> Company code <input name="company_code">
  <input type="submit" value="Log in">
</form>
</body></html>
