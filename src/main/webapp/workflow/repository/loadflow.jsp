<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<%-- RepositoryAction.loadflow: the outcome of deploying (loadFlow), deleting (delFlow) or withdrawing a sent
     step (dismissFlow); request attribute "result" is true or false, absent when nothing was tried --%>
<html>
<head><title>Process definitions</title></head>
<body>
<s:if test="#request.result == null">
	<h3>Nothing done</h3>
	<p>Sign in, and give the flow (or the steps) to act on.</p>
</s:if>
<s:elseif test="loadtype == 'loadFlow'">
	<h3>Flow <s:property value="flowId"/> <s:if test="#request.result">deployed</s:if><s:else>not deployed: no such flow, or its definition does not parse</s:else></h3>
	<p><s:a action="repository_getFlowStartList" namespace="/workflow">Start a process</s:a></p>
</s:elseif>
<s:elseif test="loadtype == 'delFlow'">
	<h3>Flow <s:property value="flowId"/> <s:if test="#request.result">deleted</s:if><s:else>not deleted</s:else></h3>
</s:elseif>
<s:elseif test="loadtype == 'dismissFlow'">
	<h3><s:if test="#request.result">Step withdrawn</s:if><s:else>The step cannot be withdrawn</s:else></h3>
	<p><s:a action="task_alreadyTask" namespace="/workflow">Handled tasks</s:a> | <s:a action="task_workList" namespace="/workflow">To do</s:a></p>
</s:elseif>
<p><s:a action="repository_getFlowList" namespace="/workflow">Process definitions</s:a></p>
<p><a href="<%= request.getContextPath() %>/">Back</a></p>
</body>
</html>
