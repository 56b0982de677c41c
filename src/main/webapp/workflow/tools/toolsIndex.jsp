<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<html>
<head><title>Tools</title></head>
<body>
<h3>Tools</h3>
<form action="tools_toGenerateMenu.action" method="get">
	Generate a menu entry <input type="text" name="flowId" placeholder="process id (optional)"/> <input type="submit" value="Go"/>
</form>
<form action="tools_toSetTitle.action" method="get">
	Title column of a process's instances <input type="text" name="flowId" placeholder="process id"/> <input type="submit" value="Go"/>
</form>
<p><a href="<s:url action="tools_toSelectUser"/>">Pick users</a></p>
<p>The process ids are on the <a href="<s:url action="repository_getFlowList"/>">process definitions</a> page.
	<a href="<%= request.getContextPath() %>/">Home</a></p>
</body>
</html>
