<%-- task_workListStart and task_draftTask: the instances the signed-in user started and has not sent yet --%>
<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<html>
<head><title>Drafts</title></head>
<body>
<h3>Drafts <s:property value="#request.afProcess.processName"/></h3>
<form method="get" action="task_workListStart.action">
	Title <input type="text" name="processTitle" value="<s:property value="processTitle"/>"/>
	<input type="hidden" name="processId" value="<s:property value="processId"/>"/>
	<input type="submit" value="Find"/>
</form>
<table border="1" cellspacing="0" cellpadding="3">
	<tr><th>Title</th><th>Step</th><th>Since</th><th></th></tr>
	<s:iterator value="#request.pageView.records">
	<tr><td><a href="execution_toDoTask.action?eai=<s:property value="eai"/>"><s:property value="extTitle"/></a></td>
		<td><s:property value="extStepname"/></td><td><s:property value="cometime"/></td>
		<td><a href="execution_deleteProcess.action?deleteProcessType=start&amp;epi=<s:property value="epi"/>" onclick="return confirm('Delete this draft?')">delete</a></td></tr>
	</s:iterator>
</table>
<%@ include file="../paging.jspf" %>
<p><a href="<%= request.getContextPath() %>/">Home</a></p>
</body>
</html>
