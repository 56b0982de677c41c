<%-- task_monitorFlow: the steps the signed-in user completed in running instances; a step is taken back with execution_recoverProcess --%>
<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<html>
<head><title>Monitor</title></head>
<body>
<h3>Monitor</h3>
<table border="1" cellspacing="0" cellpadding="3">
	<tr><th>Title</th><th>Step</th><th>Sent at</th><th></th></tr>
	<s:iterator value="#request.pageView.records">
	<tr><td><a href="execution_viewTaskForm.action?<s:property value="extUri"/>&amp;epi=<s:property value="epi"/>&amp;processId=<s:property value="processId"/>"><s:property value="extTitle"/></a></td>
		<td><s:property value="extStepname"/></td><td><s:property value="stepTime"/></td>
		<td><a href="execution_recoverProcess.action?eai=<s:property value="eai"/>&amp;epi=<s:property value="epi"/>&amp;activityId=<s:property value="activityId"/>&amp;processId=<s:property value="processId"/>">take back</a>
		| <a href="task_viewIdea.action?<s:property value="extUri"/>&amp;epi=<s:property value="epi"/>&amp;processId=<s:property value="processId"/>">opinions</a></td></tr>
	</s:iterator>
</table>
<%@ include file="../paging.jspf" %>
<p><a href="<%= request.getContextPath() %>/">Home</a></p>
</body>
</html>
