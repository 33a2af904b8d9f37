<%--
  The page of inbound HTTP messages (PAGE_OBJ_INVOKE_QUEUE): a request with queue=<name> makes a message of that
  queue and runs the queue's sync script (HTTPUtils.handleIncomingHTTPMessage).
--%>
<%@ page import="com.ibm.ccd.connectivity.common.HTTPUtils" %><%
    HTTPUtils.handleIncomingHTTPMessage(request, response, out);
%>
