<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<html>
<head><title>Title column</title></head>
<body>
<p>The instances of process <s:property value="flowId"/> are titled by <s:property value="apTitle.titleName"/>.</p>
<p><a href="<s:url action="tools_toSetTitle"><s:param name="flowId" value="flowId"/></s:url>">Back</a>
	<a href="<s:url action="tools_toMenuIndex"/>">Tools</a></p>
</body>
</html>
