<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<%-- RepositoryAction.getFlowList: the saved flow definitions, 20 a page; deploy or delete each --%>
<html>
<head><title>Process definitions</title></head>
<body>
<h3>Process definitions</h3>
<s:form action="repository_getFlowList" namespace="/workflow" method="get" theme="simple">
	Flow type: <s:textfield name="flowType"/> <s:submit value="Show"/>
</s:form>
<table border="1" cellpadding="4">
	<tr><th>Id</th><th>Name</th><th>Type</th><th>Saved</th><th></th></tr>
	<s:iterator value="#request.pageView.records">
	<tr>
		<td><s:property value="flowId"/></td>
		<td><s:property value="flowName"/></td>
		<td><s:property value="flowType"/></td>
		<td><s:property value="defTime"/></td>
		<td>
			<s:url var="deployUrl" action="repository_loadflow" namespace="/workflow">
				<s:param name="loadtype">loadFlow</s:param><s:param name="flowId" value="flowId"/>
			</s:url>
			<s:a href="%{#deployUrl}">Deploy</s:a>
			<s:if test="allowDel == 'allow'">
				<s:url var="deleteUrl" action="repository_loadflow" namespace="/workflow">
					<s:param name="loadtype">delFlow</s:param><s:param name="flowId" value="flowId"/>
				</s:url>
				| <s:a href="%{#deleteUrl}" onclick="return confirm('Delete this flow and its deployment?')">Delete</s:a>
			</s:if>
			<s:else>| in use</s:else>
		</td>
	</tr>
	</s:iterator>
</table>
<%@ include file="../paging.jspf" %>
<p><a href="<%= request.getContextPath() %>/">Back</a></p>
</body>
</html>
