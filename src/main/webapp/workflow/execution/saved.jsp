<%-- execution_saveProcessData: the draft was saved (result "object" 1) or not (0). --%>
<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<html>
<head><title>Saved</title></head>
<body>
<h3><s:property value="processTitle"/></h3>
<p>Result: <s:property value="#request.result"/>
	<s:if test="#request.result.object == 1">the draft is saved.</s:if><s:else>nothing was saved.</s:else></p>
<p><a href="execution_toDoTask.action?eai=<s:property value="eai"/>">Open it again</a> |
	<a href="task_workListStart.action">Drafts</a> | <a href="task_workList.action">To do</a></p>
</body>
</html>
