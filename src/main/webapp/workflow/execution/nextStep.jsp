<%-- execution_toExecutionProcess: the form was saved; choose the next step and send (execution_executionProcess). --%>
<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<html>
<head><title>Next step</title>
<script type="text/javascript">
function pick(radio) {
	radio.form.waithuman.value = radio.getAttribute("data-human");
	radio.form.waitHumanRealName.value = radio.getAttribute("data-names");
	radio.form.dealTimeOutDay.value = radio.getAttribute("data-days");
}
</script>
</head>
<body>
<h3><s:property value="processTitle"/>: choose the next step</h3>
<p>Saved: <s:property value="#request.result"/> (object 1 = saved, 0 = not saved)</p>
<form method="post" action="execution_executionProcess.action">
	<input type="hidden" name="eai" value="<s:property value="eai"/>"/>
	<input type="hidden" name="epi" value="<s:property value="epi"/>"/>
	<input type="hidden" name="processId" value="<s:property value="processId"/>"/>
	<input type="hidden" name="activityId" value="<s:property value="activityId"/>"/>
	<input type="hidden" name="formId" value="<s:property value="formId"/>"/>
	<input type="hidden" name="processTitle" value="<s:property value="processTitle"/>"/>
	<input type="hidden" name="goStepFlag" value="<s:property value="goStepFlag"/>"/>
	<input type="hidden" name="tableName" value="<s:property value="tableName"/>"/>
	<input type="hidden" name="ideaTableName" value="<s:property value="ideaTableName"/>"/>
	<s:iterator value="#request.activityOutgo" status="st">
		<label><input type="radio" name="next_Activity_id" value="<s:property value="toActivity"/>" onclick="pick(this)"
			data-human="<s:property value="waitHuman"/>" data-names="<s:property value="userRealName"/>"
			data-days="<s:property value="dealTimeOutDay"/>" <s:if test="#st.first">checked="checked"</s:if>/>
		<s:property value="transName"/></label> (<s:property value="userRealName"/>)<br/>
	</s:iterator>
	<input type="hidden" name="waithuman" value="<s:property value="#request.activityOutgo[0].waitHuman"/>"/>
	<input type="hidden" name="waitHumanRealName" value="<s:property value="#request.activityOutgo[0].userRealName"/>"/>
	<input type="hidden" name="dealTimeOutDay" value="<s:property value="#request.activityOutgo[0].dealTimeOutDay"/>"/>
	<h4>Opinion</h4>
	<textarea name="taskResult.idea" rows="3" cols="60"></textarea>
	<p><input type="submit" value="Send"/></p>
</form>
<p><a href="execution_toDoTask.action?eai=<s:property value="eai"/>">Back to the form</a></p>
</body>
</html>
