<%@ page contentType="text/html; charset=UTF-8" %>
<%@ page import="com.evratia.sample.SampleEventResponse" %>
<% SampleEventResponse result = (SampleEventResponse) request.getAttribute("EventResponse"); %>
<html>
<head><title>Sample result</title></head>
<body>
<h1>Result</h1>
<p id="message"><%= com.evratia.framework.component.util.JSPUtil.replaceForHTML(result.getMessage()) %></p>
<h2>Stored values</h2>
<ul>
<% for (int i = 0; i < result.getValues().size(); i++) { %>
<li><%= com.evratia.framework.component.util.JSPUtil.replaceForHTML((String) result.getValues().get(i)) %></li>
<% } %>
</ul>
<form action="store.do" method="post"><input name="value"/> <input type="submit" value="Send"/></form>
</body>
</html>
