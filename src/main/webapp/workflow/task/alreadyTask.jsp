<%-- task_alreadyTask: the tasks the signed-in user has sent on while their instance runs --%>
<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<html>
<head><title>Handled</title></head>
<body>
<h3>Handled</h3>
<table border="1" cellspacing="0" cellpadding="3">
	<tr><th>Title</th><th>Step</th><th>Since</th><th></th></tr>
	<s:iterator value="#request.pageView.records">
	<tr><td><a href="execution_viewTaskForm.action?<s:property value="extUri"/>&amp;epi=<s:property value="epi"/>&amp;processId=<s:property value="processId"/>"><s:property value="extTitle"/></a></td>
		<td><s:property value="extStepname"/></td><td><s:property value="cometime"/></td>
		<td><a href="task_viewIdea.action?<s:property value="extUri"/>&amp;epi=<s:property value="epi"/>&amp;processId=<s:property value="processId"/>">opinions</a></td></tr>
	</s:iterator>
</table>
<%@ include file="../paging.jspf" %>
<p><a href="<%= request.getContextPath() %>/">Home</a></p>
</body>
</html>
