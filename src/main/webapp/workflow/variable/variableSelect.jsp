<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<html>
<head><title>Pick a field</title></head>
<body>
<h4>Fields of <s:property value="tableName"/></h4>
<p>A click writes the field into the form's HTML.</p>
<ul>
	<s:iterator value="#request.variableList">
	<li><a href="#" onclick="return pick('<s:property value="variableName" escapeJavaScript="true"/>')"><s:property value="variableName"/></a> <s:property value="variableType"/></li>
	</s:iterator>
</ul>
<script type="text/javascript">
function pick(name) {
	var content = window.opener && window.opener.document.getElementById('templateContent');
	if (content) {
		content.value += '$' + '{' + name + '}';
	}
	return false;
}
</script>
</body>
</html>
