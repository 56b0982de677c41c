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
<p>Page <s:property value="#request.pageView.currentpage"/> of <s:property value="#request.pageView.totalpage"/>
	(<s:property value="#request.pageView.totalrecord"/> users)
	<s:if test="#request.pageView.currentpage > 1"><a href="<s:url action="tools_toSelectUser"><s:param name="realname" value="realname"/><s:param name="loginname" value="loginname"/><s:param name="page" value="#request.pageView.currentpage - 1"/></s:url>">previous</a></s:if>
	<s:if test="#request.pageView.currentpage < #request.pageView.totalpage"><a href="<s:url action="tools_toSelectUser"><s:param name="realname" value="realname"/><s:param name="loginname" value="loginname"/><s:param name="page" value="#request.pageView.currentpage + 1"/></s:url>">next</a></s:if></p>
<p><a href="<s:url action="tools_toMenuIndex"/>">Tools</a></p>
</body>
</html>
