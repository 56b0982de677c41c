<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<html>
<head><title>Form template</title></head>
<body>
<s:if test="formTemplate != null">
	<p>Form template <s:property value="formTemplate.templateName"/> saved.
	<a href="<s:url action="form_viewForm"><s:param name="formTemplate.id" value="formTemplate.id"/></s:url>">Show it</a>
	<a href="<s:url action="variable_getFormVariable"><s:param name="formId" value="formTemplate.id"/><s:param name="tableName" value="formTemplate.businessTable"/></s:url>">Its variables</a></p>
</s:if>
<s:else><p>Form template(s) <s:property value="formId"/> deleted.</p></s:else>
<p><a href="<s:url action="form_getFormList"/>">Form templates</a></p>
</body>
</html>
