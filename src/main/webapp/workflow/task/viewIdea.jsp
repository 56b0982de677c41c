<%-- task_viewIdea: the opinions written in an instance (#request.epi), read from the form's opinion table --%>
<%@ page contentType="text/html; charset=UTF-8" import="com.base.common.spring.SpringContextUtil,java.util.List,java.util.Map,javax.sql.DataSource,org.springframework.jdbc.core.JdbcTemplate" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<%
	String ideaTable = (String) request.getAttribute("ideaTable");
	if (ideaTable != null && !ideaTable.equals("")) {
		JdbcTemplate jdbc = new JdbcTemplate((DataSource) SpringContextUtil.getBean("dataSource"));
		request.setAttribute("ideas", jdbc.queryForList("select process_task_name,fromUserName,check_date,idea from " + ideaTable + " where process_epi=? order by check_date", request.getAttribute("epi")));
	}
%>
<html>
<head><title>Opinions</title></head>
<body>
<h3>Opinions</h3>
<table border="1" cellspacing="0" cellpadding="3">
	<tr><th>Step</th><th>By</th><th>At</th><th>Opinion</th></tr>
	<s:iterator value="#request.ideas">
	<tr><td><s:property value="top['process_task_name']"/></td><td><s:property value="top['fromUserName']"/></td>
		<td><s:property value="top['check_date']"/></td><td><s:property value="top['idea']"/></td></tr>
	</s:iterator>
</table>
<p><a href="javascript:history.back()">Back</a> | <a href="<%= request.getContextPath() %>/">Home</a></p>
</body>
</html>
