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
<p>
	Flows: <s:property value="#request.pageView.totalrecord"/>, page <s:property value="#request.pageView.currentpage"/>
	of <s:property value="#request.pageView.totalpage"/>
	<s:if test="#request.pageView.currentpage > 1">
		<s:url var="prevUrl" action="repository_getFlowStartList" namespace="/workflow">
			<s:param name="page" value="#request.pageView.currentpage - 1"/><s:param name="flowType" value="flowType"/>
		</s:url>
		<s:a href="%{#prevUrl}">Previous</s:a>
	</s:if>
	<s:if test="#request.pageView.currentpage < #request.pageView.totalpage">
		<s:url var="nextUrl" action="repository_getFlowStartList" namespace="/workflow">
			<s:param name="page" value="#request.pageView.currentpage + 1"/><s:param name="flowType" value="flowType"/>
		</s:url>
		<s:a href="%{#nextUrl}">Next</s:a>
	</s:if>
</p>
<p><a href="<%= request.getContextPath() %>/">Back</a></p>
</body>
</html>
