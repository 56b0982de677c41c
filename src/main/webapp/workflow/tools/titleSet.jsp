<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<html>
<head><title>Title column</title></head>
<body>
<h3>Title of the instances of <s:property value="#request.processName"/></h3>
<p>Now: <s:property value="#request.formTitle == null ? '(none)' : #request.formTitle"/></p>
<form action="tools_setTitle.action" method="post">
	<input type="hidden" name="flowId" value="<s:property value="#request.flowId"/>"/>
	<input type="hidden" name="apTitle.tableName" value="<s:property value="#request.tableName"/>"/>
	Column of <s:property value="#request.tableName"/>
	<s:select theme="simple" name="formTitle" list="#request.variableList" listKey="variableName" listValue="variableName" value="#request.formTitle"/>
	default value <input type="text" name="apTitle.titleValueDefaut" value="<s:property value="#request.apTitle.titleValueDefaut"/>"/>
	<input type="submit" value="Set"/>
</form>
<p><a href="<s:url action="tools_toMenuIndex"/>">Tools</a></p>
</body>
</html>
