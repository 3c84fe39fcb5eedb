<%@ page contentType="text/html; charset=UTF-8" %>
<%@ page import="com.evratia.sample.SampleEventResponse" %>
<% SampleEventResponse result = (SampleEventResponse) request.getAttribute("EventResponse"); %>
<html>
<head><title>Sample result</title></head>
<body>
<h1>Result</h1>
<p id="message"><%= com.evratia.framework.component.util.JSPUtil.replaceForHTML(result.getMessage()) %></p>
<form action="store.do" method="post"><input name="value"/> <input type="submit" value="Send"/></form>
</body>
</html>
