<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<html>
<head><title>Result</title></head>
<body>
<p>Result: <s:property value="#request.result"/></p>
<p><a href="<%= request.getContextPath() %>/">Back</a></p>
</body>
</html>
