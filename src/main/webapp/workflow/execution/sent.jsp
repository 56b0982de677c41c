<%-- execution_executionProcess: the task was sent on to the next step, or the process ended at the end step. --%>
<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<html>
<head><title>Sent</title></head>
<body>
<h3><s:property value="processTitle"/></h3>
<p>Result: <s:property value="#request.result"/>
	<s:if test="#request.result.object == 1">sent<s:if test='next_Activity_id == "2"'>; the process is finished</s:if><s:else> to <s:property value="#request.waitHumanRealName"/></s:else>.</s:if>
	<s:else>nothing was sent.</s:else></p>
<p><a href="task_workList.action">To do</a> | <a href="task_alreadyTask.action">Handled</a> |
	<a href="task_monitorFlow.action">Monitor</a> | <a href="task_historyTask.action">Finished</a></p>
</body>
</html>
