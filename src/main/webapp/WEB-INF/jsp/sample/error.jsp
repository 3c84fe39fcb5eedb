<%@ page contentType="text/html; charset=UTF-8" %>
<html>
<head><title>Sample error</title></head>
<body>
<h1>Error</h1>
<p>The request could not be completed.</p>
<form action="store.do" method="post"><input name="value"/> <input type="submit" value="Send"/></form>
</body>
</html>
