<%@ page contentType="text/html; charset=UTF-8" import="com.ralvotor.workflow.common.CommonUtil" %>
<% String base = request.getContextPath(); String user = CommonUtil.getCurrentUser(request).getULoginname(); %>
<html>
<head><title>Workflow</title></head>
<body>
<h3>Workflow</h3>
<p>
<% if (user == null || user.equals("")) { %>
	Not signed in. <a href="<%= base %>/login.jsp">Sign in</a>
<% } else { %>
	Signed in as <%= user %>. <a href="<%= base %>/login.jsp?logout=1">Sign out</a>
<% } %>
</p>
<ul>
	<li><a href="<%= base %>/workflow/repository_getFlowList.action">Process definitions</a></li>
	<li><a href="<%= base %>/workflow/repository_getFlowStartList.action">Start a process</a></li>
	<li><a href="<%= base %>/workflow/task_workList.action">To do</a></li>
	<li><a href="<%= base %>/workflow/task_workListStart.action">Drafts</a></li>
	<li><a href="<%= base %>/workflow/task_desktopWorkList.action">Desktop</a></li>
	<li><a href="<%= base %>/workflow/task_alreadyTask.action">Handled</a></li>
	<li><a href="<%= base %>/workflow/task_historyTask.action">Finished</a></li>
	<li><a href="<%= base %>/workflow/task_monitorFlow.action">Monitor</a></li>
	<li><a href="<%= base %>/workflow/table_getTableList.action">Business tables</a></li>
	<li><a href="<%= base %>/workflow/form_getFormList.action">Form templates</a></li>
	<li><a href="<%= base %>/workflow/tools_toMenuIndex.action">Tools</a></li>
	<li><a href="<%= base %>/common/FileUpload/formUpload.jsp">Form files</a></li>
</ul>
</body>
</html>
