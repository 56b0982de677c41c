<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<html>
<head><title>Menu</title></head>
<body>
<p>Menu entry generated<s:if test="note != null && note != ''"> (<s:property value="note"/>)</s:if>.</p>
<p><a href="<s:url action="tools_toGenerateMenu"><s:param name="flowId" value="flowId"/></s:url>">Another one</a>
	<a href="<s:url action="tools_toMenuIndex"/>">Tools</a></p>
</body>
</html>
