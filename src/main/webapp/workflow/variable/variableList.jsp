<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<html>
<head><title>Form variables</title></head>
<body>
<h3>Variables of the form (table <s:property value="tableName"/>)</h3>
<s:if test="#request.result == 'success'"><p>Settings saved.</p></s:if>
<form action="variable_saveFormVariable.action" method="post">
<input type="hidden" name="formId" value="<s:property value="formId"/>"/><input type="hidden" name="tableName" value="<s:property value="tableName"/>"/>
<s:set var="form" value="formId"/>
<table border="1">
	<tr><th>Field</th><th>Control</th><th>Default</th><th>Required</th><th>Message</th><th>Check</th><th>Style</th><th>Event</th><th>Options SQL</th></tr>
	<s:iterator value="#request.pageView.records" status="row">
	<s:set var="n" value="'variableConfigList[' + #row.index + ']'"/>
	<tr><td><s:property value="variableName"/>
			<input type="hidden" name="<s:property value="#n"/>.variableName" value="<s:property value="variableName"/>"/>
			<input type="hidden" name="<s:property value="#n"/>.formId" value="<s:property value="#form"/>"/>
			<input type="hidden" name="<s:property value="#n"/>.getindex" value="<s:property value="getindex"/>"/></td>
		<td><s:select theme="simple" name="%{#n}.variableType" list="#request.formControlList" listKey="id" listValue="name" value="variableType" headerKey="" headerValue="(none)"/></td>
		<td><input type="text" size="10" name="<s:property value="#n"/>.variableDefault" value="<s:property value="variableDefault"/>"/></td>
		<td><s:select theme="simple" name="%{#n}.isNull" list="{0, 1}" listValue="top == 1 ? 'yes' : 'no'" value="isNull"/></td>
		<td><input type="text" size="12" name="<s:property value="#n"/>.alertInfo" value="<s:property value="alertInfo"/>"/></td>
		<td><input type="text" size="8" name="<s:property value="#n"/>.validatorType" value="<s:property value="validatorType"/>"/></td>
		<td><input type="text" size="8" name="<s:property value="#n"/>.variableStyle" value="<s:property value="variableStyle"/>"/></td>
		<td><input type="text" size="12" name="<s:property value="#n"/>.variableEvent" value="<s:property value="variableEvent"/>"/></td>
		<td><input type="text" size="20" name="<s:property value="#n"/>.variableUrl" value="<s:property value="variableUrl"/>"/></td></tr>
	</s:iterator>
</table>
<input type="submit" value="Save the settings"/>
</form>
<p><a href="<s:url action="form_getFormList"/>">Form templates</a></p>
</body>
</html>
