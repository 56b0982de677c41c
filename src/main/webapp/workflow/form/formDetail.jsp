<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<html>
<head><title>Form template</title></head>
<body>
<s:set var="form" value="#request.findUsers"/>
<h3>Form template <s:property value="#form.templateName"/></h3>
<table border="1">
	<tr><th>Id</th><td><s:property value="#form.id"/></td></tr>
	<tr><th>Business table</th><td><s:property value="#form.businessTable"/></td></tr>
	<tr><th>Opinion table</th><td><s:property value="#form.taskResultTable"/></td></tr>
	<tr><th>Saved</th><td><s:property value="#form.createDate"/></td></tr>
	<tr><th>Deleted</th><td><s:property value="#form.deleteFlag == 1 ? 'yes' : 'no'"/></td></tr>
	<tr><th>HTML</th><td><pre><s:property value="#form.templateContent"/></pre></td></tr>
</table>
<p><a href="<s:url action="form_viewForm"><s:param name="formTemplate.id" value="#form.id"/></s:url>">Show</a>
	<a href="<s:url action="form_toUpdateForm"><s:param name="formTemplate.id" value="#form.id"/></s:url>">Edit</a>
	<a href="<s:url action="form_getFormList"/>">Form templates</a></p>
</body>
</html>
