<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<html>
<head><title>Business tables</title></head>
<body>
<h3>Business and opinion tables</h3>
<table border="1">
	<tr><th>Table</th><th>Created</th><th>Kind</th><th></th></tr>
	<s:iterator value="#request.pageView.records">
	<tr>
		<td><s:property value="tableName"/></td><td><s:property value="createTime"/></td><td><s:property value="tableType"/></td>
		<td><a href="<s:url action="table_toUpdateTable"><s:param name="type" value="'view'"/><s:param name="tableName" value="tableName"/></s:url>">view</a>
			<a href="<s:url action="table_toUpdateTable"><s:param name="type" value="'update'"/><s:param name="tableName" value="tableName"/></s:url>">edit</a></td>
	</tr>
	</s:iterator>
</table>
<%@ include file="../paging.jspf" %>

<h4>New table</h4>
<form action="table_saveTable.action" method="post" onsubmit="dropEmptyRows()">
	<select name="tableType"><option value="WF_BUSINESS_">business table (WF_BUSINESS_)</option><option value="WF_IDEA_">opinion table (WF_IDEA_)</option></select>
	name <input type="text" name="tableName"/>
	<table id="fields"><tr><th>Field</th><th>Type</th><th>Length</th><th>Default</th></tr></table>
	<button type="button" onclick="addRow()">more fields</button> <input type="submit" value="Create"/>
	(rows without a field name are left out)
</form>
<script type="text/javascript">
var rows = 0;
function addRow() {
	var n = 'fieldList[' + rows++ + '].';
	document.getElementById('fields').insertRow(-1).innerHTML = '<td><input type="text" name="' + n + 'fieldName"/></td>'
		+ '<td><select name="' + n + 'fieldType" onchange="if (this.value == \'int\' && this.form[\'' + n + 'defaultValue\'].value == \'\') this.form[\'' + n + 'defaultValue\'].value = \'0\'">'
		+ '<option>varchar</option><option>int</option></select></td>'
		+ '<td><input type="text" size="5" name="' + n + 'fieldLong" value="50"/></td><td><input type="text" size="10" name="' + n + 'defaultValue"/></td>';
}
function dropEmptyRows() {
	var table = document.getElementById('fields');
	for (var i = 1; i < table.rows.length; i++) {
		var inputs = table.rows[i].querySelectorAll('input,select');
		for (var j = 0; j < inputs.length; j++) {
			inputs[j].disabled = inputs[0].value == '';
		}
	}
}
addRow(); addRow(); addRow();
</script>
<p><a href="<%= request.getContextPath() %>/">Home</a></p>
</body>
</html>
