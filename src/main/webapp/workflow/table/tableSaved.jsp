<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<html>
<head><title>New table</title></head>
<body>
<p>Result: <s:property value="type"/></p>
<s:if test="type == 'SUCCESS'">
	<p>Table <s:property value="tableName"/> created.
	<a href="<s:url action="table_toUpdateTable"><s:param name="type" value="'update'"/><s:param name="tableName" value="tableName"/></s:url>">Edit it</a></p>
</s:if>
<s:elseif test="type == 'nullfail'"><p>No fields given: nothing created.</p></s:elseif>
<s:else><p>The table could not be created.</p></s:else>
<p><a href="<s:url action="table_getTableList"/>">Tables</a></p>
</body>
</html>
