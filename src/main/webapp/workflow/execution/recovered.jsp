<%-- execution_recoverProcess: the step was taken back (object 1), or it may not be (2: the first step, or a step that ran SQL). --%>
<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<html>
<head><title>Taken back</title></head>
<body>
<p>Result: <s:property value="#request.result"/>
	<s:if test="#request.result.object == 1">the step is back with <s:property value="#request.waitHumanRealName"/>.</s:if>
	<s:elseif test="#request.result.object == 2">this step cannot be taken back.</s:elseif>
	<s:else>nothing was taken back.</s:else></p>
<p><a href="task_workListStart.action">Drafts</a> | <a href="task_workList.action">To do</a> | <a href="task_monitorFlow.action">Monitor</a></p>
</body>
</html>
