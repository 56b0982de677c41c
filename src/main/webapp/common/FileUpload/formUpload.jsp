<%@ page contentType="text/html; charset=UTF-8" import="java.util.List,org.apache.commons.lang3.StringEscapeUtils,com.ralvotor.superflow.common.db.DatabaseFactory,com.ralvotor.superflow.common.flow.po.AfForm" %>
<%-- the form files (AfForm rows, files under workflow/FormDiy/FormModel); also the page formFileUpload.action answers with --%>
<%
	String base = request.getContextPath();
	List<?> forms = DatabaseFactory.getCommonService().find("from AfForm order by createTime desc");
%>
<html>
<head><title>Form files</title></head>
<body>
<h3>Form files</h3>
<form action="<%= base %>/common/formFileUpload.action" method="post" enctype="multipart/form-data">
	type <input type="text" name="formType"/> files <input type="file" name="formFile" multiple="multiple"/>
	<input type="submit" value="Upload"/>
</form>
<table border="1">
	<tr><th>Name and type</th><th>File</th><th>Uploaded</th><th></th></tr>
<% for (Object row : forms) {
	AfForm form = (AfForm) row;
	String id = StringEscapeUtils.escapeHtml4(form.getId()); %>
	<tr><td><form action="<%= base %>/common/formFileUpload.action" method="post">
			<input type="hidden" name="type" value="upd"/><input type="hidden" name="formId" value="<%= id %>"/>
			<input type="text" name="formName" value="<%= StringEscapeUtils.escapeHtml4(form.getResourceName()) %>"/>
			<input type="text" name="formType" size="8" value="<%= StringEscapeUtils.escapeHtml4(form.getResourceType()) %>"/>
			<input type="submit" value="Change"/></form></td>
		<td><a href="<%= base %>/workflow/FormDiy/FormModel/<%= StringEscapeUtils.escapeHtml4(form.getResourceLink()) %>"><%= StringEscapeUtils.escapeHtml4(form.getResourceLink()) %></a></td>
		<td><%= form.getCreateTime() %></td>
		<td><form action="<%= base %>/common/formFileUpload.action" method="post" onsubmit="return confirm('Delete?')">
			<input type="hidden" name="type" value="del"/><input type="hidden" name="formId" value="<%= id %>"/>
			<input type="submit" value="Delete"/></form></td></tr>
<% } %>
</table>
<p><a href="<%= base %>/">Home</a></p>
</body>
</html>
