<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<html>
<head><title>Form templates</title></head>
<body>
<h3>Form templates</h3>
<form action="form_deleteForm.action" method="post" onsubmit="return joinIds(this)">
<input type="hidden" name="formId"/>
<table border="1">
	<tr><th></th><th>Name</th><th>Business table</th><th>Opinion table</th><th>Saved</th><th></th></tr>
	<s:iterator value="#request.pageView.records">
	<tr><td><input type="checkbox" class="pick" value="<s:property value="id"/>"/></td>
		<td><s:property value="templateName"/></td><td><s:property value="businessTable"/></td>
		<td><s:property value="taskResultTable"/></td><td><s:property value="createDate"/></td>
		<td><a href="<s:url action="form_viewForm"><s:param name="formTemplate.id" value="id"/></s:url>">show</a>
			<a href="<s:url action="form_findById"><s:param name="formTemplate.id" value="id"/></s:url>">details</a>
			<a href="<s:url action="form_toUpdateForm"><s:param name="formTemplate.id" value="id"/></s:url>">edit</a>
			<a href="<s:url action="variable_getFormVariable"><s:param name="formId" value="id"/><s:param name="tableName" value="businessTable"/></s:url>">variables</a></td></tr>
	</s:iterator>
</table>
<input type="submit" value="Delete the ticked forms"/>
</form>
<script type="text/javascript">
function joinIds(form) {
	var ids = [], picks = document.querySelectorAll('input.pick:checked');
	for (var i = 0; i < picks.length; i++) {
		ids.push(picks[i].value);
	}
	form.formId.value = ids.join(',');
	return ids.length > 0 && confirm('Delete ' + ids.length + ' form(s)?');
}
</script>
<%@ include file="../paging.jspf" %>
<p><a href="<s:url action="form_toSaveForm"/>">New form template</a> <a href="<s:url action="history_getFormList"/>">Short list</a>
	<a href="<%= request.getContextPath() %>/">Home</a></p>
</body>
</html>
