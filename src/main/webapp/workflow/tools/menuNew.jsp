<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<html>
<head><title>Generate a menu</title></head>
<body>
<h3>Generate a menu entry</h3>
<form action="tools_generateMenu.action" method="post" onsubmit="dropEmptyRows()">
	<input type="hidden" name="flowId" value="<s:property value="flowId"/>"/>
	<p>Menu name <input type="text" name="superResource.resName" value="<s:property value="appName"/>"/>
		link <input type="text" name="superResource.resLink" size="50"/></p>
	<p>Note <input type="text" name="note" size="50"/></p>
	<table id="links"><tr><th>Link name</th><th>Address</th></tr></table>
	<button type="button" onclick="addRow()">more links</button> <input type="submit" value="Generate"/>
	(rows without a name are left out)
</form>
<script type="text/javascript">
var rows = 0;
function addRow() {
	var n = 'resource[' + rows++ + '].';
	document.getElementById('links').insertRow(-1).innerHTML = '<td><input type="text" name="' + n + 'resName"/></td>'
		+ '<td><input type="text" size="60" name="' + n + 'resLink"/></td>';
}
function dropEmptyRows() {
	var table = document.getElementById('links');
	for (var i = 1; i < table.rows.length; i++) {
		var inputs = table.rows[i].getElementsByTagName('input');
		inputs[1].disabled = inputs[0].disabled = inputs[0].value == '';
	}
}
addRow(); addRow();
</script>
<p><a href="<s:url action="tools_toMenuIndex"/>">Tools</a></p>
</body>
</html>
