<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<html>
<head><title>Form template</title></head>
<body>
<s:set var="form" value="#request.findUsers"/>
<h3>Form template <s:property value="#form.templateName"/></h3>
<form action="history_updateForm.action" method="post">
	<input type="hidden" name="formTemplate.id" value="<s:property value="#form.id"/>"/>
	<input type="hidden" name="formTemplate.deleteFlag" value="<s:property value="#form.deleteFlag"/>"/>
	name <input type="text" name="formTemplate.templateName" value="<s:property value="#form.templateName"/>"/>
	business table <input type="text" name="formTemplate.businessTable" value="<s:property value="#form.businessTable"/>"/>
	opinion table <input type="text" name="formTemplate.taskResultTable" value="<s:property value="#form.taskResultTable"/>"/><br/>
	<textarea name="formTemplate.templateContent" rows="10" cols="90"><s:property value="#form.templateContent"/></textarea><br/>
	<input type="submit" value="Save"/>
</form>
<p><a href="<s:url action="history_getFormList"/>">Back</a></p>
</body>
</html>
