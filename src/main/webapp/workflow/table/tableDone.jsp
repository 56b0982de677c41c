<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<html>
<head><title>Table</title></head>
<body>
<s:if test="type == 'updateTableName'">
	<p>Table <s:property value="tableName"/> renamed to <s:property value="tableNameIn"/>.
	<a href="<s:url action="table_toUpdateTable"><s:param name="type" value="'update'"/><s:param name="tableName" value="tableNameIn"/></s:url>">Edit it</a></p>
</s:if>
<s:elseif test="type == 'delTable'"><p>Table <s:property value="tableName"/> dropped.</p></s:elseif>
<p><a href="<s:url action="table_getTableList"/>">Tables</a></p>
</body>
</html>
