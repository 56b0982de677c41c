<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<html>
<head><title>Table</title></head>
<body>
<h3>Table <s:property value="tableName"/></h3>
<table border="1">
	<tr><th>Field</th><th>Type</th><th>Null allowed</th><th>Default</th></tr>
	<s:iterator value="#request.list">
	<tr><td><s:property value="variableName"/></td><td><s:property value="variableType"/></td>
		<td><s:property value="isNull == 1 ? 'yes' : 'no'"/></td><td><s:property value="variableDefault"/></td></tr>
	</s:iterator>
</table>
<p><a href="<s:url action="table_toUpdateTable"><s:param name="type" value="'update'"/><s:param name="tableName" value="tableName"/></s:url>">Edit</a>
	<a href="<s:url action="table_getTableList"/>">Tables</a></p>
</body>
</html>
