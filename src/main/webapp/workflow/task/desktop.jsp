<%-- task_desktopWorkList: the signed-in user's tasks counted by title, and the notice board (deletions of the last seven days in elite_ry_log) --%>
<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<html>
<head><title>Desktop</title></head>
<body>
<h3>Waiting for me</h3>
<table border="1" cellspacing="0" cellpadding="3">
	<tr><th>Title</th><th>Tasks</th><th>Due</th></tr>
	<s:iterator value="#request.pageView.records">
	<tr><td><a href="task_workList.action"><s:property value="top[1]"/></a></td>
		<td><s:property value="top[0]"/></td><td><s:property value="top[2]"/></td></tr>
	</s:iterator>
</table>
<%@ include file="../paging.jspf" %>
<p><a href="<%= request.getContextPath() %>/">Home</a></p>
<h3>Notice board</h3>
<ul>
	<s:iterator value="#request.plist">
	<li><s:property value="top[0]"/> <s:property value="top[1]"/>: <s:property value="top[2]"/></li>
	</s:iterator>
</ul>
</body>
</html>
