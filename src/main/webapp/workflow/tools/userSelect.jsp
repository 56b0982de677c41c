<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<html>
<head><title>Users</title></head>
<body>
<h3>Users</h3>
<form action="tools_toSelectUser.action" method="get">
	name <input type="text" name="realname" value="<s:property value="realname"/>"/>
	login <input type="text" name="loginname" value="<s:property value="loginname"/>"/> <input type="submit" value="Find"/>
</form>
<table border="1">
	<tr><th>Name</th><th>Login</th><th>Mail</th></tr>
	<s:iterator value="#request.pageView.records">
	<tr><td><s:property value="URealname"/></td><td><s:property value="ULoginname"/></td><td><s:property value="UEmail"/></td></tr>
	</s:iterator>
</table>
<%@ include file="../paging.jspf" %>
<p><a href="<s:url action="tools_toMenuIndex"/>">Tools</a></p>
</body>
</html>
