<%-- execution_viewTaskForm: the form of an instance with its values, read only. --%>
<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<html>
<head><title>Form</title></head>
<body>
<h3><s:property value="processTitle"/></h3>
<p><s:property value="#request.warningInfo"/></p>
<s:property value="#request.templateContent" escapeHtml="false"/>
<p><a href="task_viewIdea.action?formId=<s:property value="formId"/>&amp;epi=<s:property value="epi"/>&amp;processId=<s:property value="processId"/>">Opinions</a> |
	<a href="javascript:history.back()">Back</a></p>
</body>
</html>
