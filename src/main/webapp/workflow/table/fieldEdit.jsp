<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<html>
<head><title>Change a field</title></head>
<body>
<h3>Field <s:property value="fieldEntity.fieldName"/> of <s:property value="tableName"/></h3>
<form action="table_addUpdateDelField.action" method="post">
	<input type="hidden" name="tableName" value="<s:property value="tableName"/>"/><input type="hidden" name="type" value="Update"/>
	<input type="hidden" name="fieldEntity.fieldName" value="<s:property value="fieldEntity.fieldName"/>"/>
	Name <input type="text" name="fieldEntityIn.fieldName" value="<s:property value="fieldEntity.fieldName"/>"/>
	<s:select theme="simple" name="fieldEntityIn.fieldType" list="{'varchar','int'}" value="fieldEntity.fieldType"/>
	length <input type="text" size="5" name="fieldEntityIn.fieldLong" value="<s:property value="fieldEntity.fieldLong"/>"/>
	default <input type="text" name="fieldEntityIn.defaultValue" value="<s:property value="fieldEntity.defaultValue"/>"/>
	<s:select theme="simple" name="fieldEntityIn.ifNull" list="{1, 0}" listValue="top == 1 ? 'null allowed' : 'not null'" value="fieldEntity.ifNull"/>
	<input type="submit" value="Change"/>
</form>
<form action="table_addUpdateDelField.action" method="post" onsubmit="return confirm('Drop the field and its data?')">
	<input type="hidden" name="tableName" value="<s:property value="tableName"/>"/><input type="hidden" name="type" value="Del"/>
	<input type="hidden" name="fieldEntity.fieldName" value="<s:property value="fieldEntity.fieldName"/>"/>
	<input type="submit" value="Drop the field"/>
</form>
</body>
</html>
