<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<html>
<head><title>Edit table</title></head>
<body>
<h3>Edit table <s:property value="tableName"/></h3>
<table border="1">
	<tr><th>Field</th><th>Type</th><th>Null allowed</th><th>Default</th><th></th></tr>
	<s:iterator value="#request.list">
	<tr><td><s:property value="variableName"/></td><td><s:property value="variableType"/></td>
		<td><s:property value="isNull == 1 ? 'yes' : 'no'"/></td><td><s:property value="variableDefault"/></td>
		<td><a href="<s:url action="table_toAddUpdateDelField"><s:param name="tableName" value="tableName"/><s:param name="fieldEntity.fieldName" value="variableName"/><s:param name="fieldEntity.fieldType" value="variableType"/><s:param name="fieldEntity.ifNull" value="isNull"/><s:param name="fieldEntity.defaultValue" value="variableDefault"/></s:url>">change or drop</a></td></tr>
	</s:iterator>
</table>
<p><a href="<s:url action="table_toAddField"><s:param name="tableName" value="tableName"/></s:url>">Add a field</a></p>
<form action="table_updateDelTable.action" method="post">
	<input type="hidden" name="tableName" value="<s:property value="tableName"/>"/><input type="hidden" name="type" value="updateTableName"/>
	New name <input type="text" name="tableNameIn" value="<s:property value="tableName"/>"/> <input type="submit" value="Rename"/>
</form>
<form action="table_updateDelTable.action" method="post" onsubmit="return confirm('Drop the table and its data?')">
	<input type="hidden" name="tableName" value="<s:property value="tableName"/>"/><input type="hidden" name="type" value="delTable"/>
	<input type="submit" value="Drop the table"/>
</form>
<p><a href="<s:url action="table_getTableList"/>">Tables</a></p>
</body>
</html>
