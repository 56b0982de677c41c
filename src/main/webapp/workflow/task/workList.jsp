<%-- task_workList: the tasks waiting on the signed-in user, by title, process and step --%>
<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<html>
<head><title>To do</title></head>
<body>
<h3>To do</h3>
<form method="get" action="task_workList.action">
	Title <input type="text" name="processTitle" value="<s:property value="processTitle"/>"/>
	Process <input type="text" name="processId" value="<s:property value="processId"/>"/>
	Step <input type="text" name="taskId" value="<s:property value="taskId"/>"/>
	<input type="submit" value="Find"/>
</form>
<table border="1" cellspacing="0" cellpadding="3">
	<tr><th>Title</th><th>Process</th><th>Step</th><th>From</th><th>Since</th><th>Overdue</th></tr>
	<s:iterator value="#request.pageView.records">
	<tr><td><a href="execution_toDoTask.action?eai=<s:property value="eai"/>"><s:property value="extTitle"/></a></td>
		<td><s:property value="extProcname"/></td><td><s:property value="extStepname"/></td><td><s:property value="extFromuser"/></td>
		<td><s:property value="cometime"/></td><td><s:property value="isTimeOut"/></td></tr>
	</s:iterator>
</table>
<%@ include file="../paging.jspf" %>
<p><a href="<%= request.getContextPath() %>/">Home</a></p>
</body>
</html>
