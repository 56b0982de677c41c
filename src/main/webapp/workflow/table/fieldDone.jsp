<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<html>
<head><title>Field</title></head>
<body>
<p>Result: <s:if test="type == null || type == ''">failed</s:if><s:else><s:property value="type"/> done</s:else></p>
<p><a href="<s:url action="table_toUpdateTable"><s:param name="type" value="'update'"/><s:param name="tableName" value="tableName"/></s:url>">Back to <s:property value="tableName"/></a></p>
</body>
</html>
