<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<%-- RepositoryAction.getFlowStartList: the flows a user can start, 5 a page, each opening its start form --%>
<html>
<head><title>Start a process</title></head>
<body>
<h3>Start a process</h3>
<s:form action="repository_getFlowStartList" namespace="/workflow" method="get" theme="simple">
	Flow type: <s:textfield name="flowType"/> <s:submit value="Show"/>
</s:form>
<ul>
	<s:iterator value="#request.pageView.records">
	<s:url var="startUrl" action="execution_loadingProcess" namespace="/workflow">
		<s:param name="processId" value="flowId"/>
	</s:url>
	<li><s:a href="%{#startUrl}"><s:property value="flowName"/></s:a> (<s:property value="flowType"/>)</li>
	</s:iterator>
</ul>
<%@ include file="../paging.jspf" %>
<p><a href="<%= request.getContextPath() %>/">Back</a></p>
</body>
</html>
