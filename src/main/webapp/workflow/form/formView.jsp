<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<html>
<head><title><s:property value="#request.formTemplate.templateName"/></title></head>
<body>
<h3><s:property value="#request.formTemplate.templateName"/></h3>
<div style="border: 1px solid gray; padding: 8px"><s:property value="#request.formTemplate.templateContent" escapeHtml="false"/></div>
<p><a href="<s:url action="form_getFormList"/>">Form templates</a></p>
</body>
</html>
