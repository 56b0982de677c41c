<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<html>
<head><title>Add a field</title></head>
<body>
<h3>Add a field to <s:property value="tableName"/></h3>
<form action="table_addUpdateDelField.action" method="post">
	<input type="hidden" name="tableName" value="<s:property value="tableName"/>"/><input type="hidden" name="type" value="add"/>
	Field <input type="text" name="fieldEntity.fieldName"/>
	<select name="fieldEntity.fieldType"><option>varchar</option><option>int</option></select>
	length <input type="text" size="5" name="fieldEntity.fieldLong" value="50"/>
	<input type="submit" value="Add"/>
</form>
</body>
</html>
