<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<html>
<head><title>Form template</title></head>
<body>
<h3><s:if test="formTemplate == null">New form template</s:if><s:else>Edit form template</s:else></h3>
<form action="<s:if test="formTemplate == null">form_saveForm.action</s:if><s:else>form_updateForm.action</s:else>" method="post">
	<s:if test="formTemplate != null">
		<input type="hidden" name="formTemplate.id" value="<s:property value="formTemplate.id"/>"/>
		<input type="hidden" name="formTemplate.deleteFlag" value="<s:property value="formTemplate.deleteFlag"/>"/>
	</s:if>
	<p>Name <input type="text" name="formTemplate.templateName" value="<s:property value="formTemplate.templateName"/>"/></p>
	<p>Business table <s:select theme="simple" id="businessTable" name="formTemplate.businessTable" list="#request.tableList" value="formTemplate.businessTable"/>
		opinion table <s:select theme="simple" name="formTemplate.taskResultTable" list="#request.taskResultTableList" value="formTemplate.taskResultTable" headerKey="" headerValue="(none)"/></p>
	<p>HTML (a field of the business table is written \${field})
		<button type="button" onclick="window.open('variable_getSelectVariable.action?type=table&tableName=' + encodeURIComponent(document.getElementById('businessTable').value), 'pick', 'width=400,height=400')">pick a field</button><br/>
	<textarea id="templateContent" name="formTemplate.templateContent" rows="15" cols="90"><s:property value="formTemplate.templateContent"/></textarea></p>
	<input type="submit" value="Save"/>
</form>
<p><a href="<s:url action="form_getFormList"/>">Form templates</a></p>
</body>
</html>
