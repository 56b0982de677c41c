<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<html>
<head><title>Form templates</title></head>
<body>
<h3>Form templates, five a page</h3>
<table border="1">
	<tr><th>Name</th><th>Business table</th><th>Saved</th></tr>
	<s:iterator value="#request.pageView.records">
	<tr><td><a href="<s:url action="history_findById"><s:param name="formTemplate.id" value="id"/></s:url>"><s:property value="templateName"/></a></td>
		<td><s:property value="businessTable"/></td><td><s:property value="createDate"/></td></tr>
	</s:iterator>
</table>
<%@ include file="../paging.jspf" %>
<h4>New form template</h4>
<form action="history_saveForm.action" method="post">
	<input type="hidden" name="formTemplate.deleteFlag" value="0"/>
	name <input type="text" name="formTemplate.templateName"/> business table <input type="text" name="formTemplate.businessTable"/>
	opinion table <input type="text" name="formTemplate.taskResultTable"/><br/>
	<textarea name="formTemplate.templateContent" rows="6" cols="90"></textarea><br/>
	<input type="submit" value="Save"/>
</form>
<p><a href="<s:url action="form_getFormList"/>">Form templates</a></p>
</body>
</html>
