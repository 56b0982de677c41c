<%-- The form of a task (execution_loadingProcess, execution_startProcess, execution_toDoTask): the template
     with the instance's values, each current variable drawn by its control (controlList[i].name/value),
     the next steps with their participants, the opinion. It posts back what saveProcessData,
     toExecutionProcess and executionProcess read. --%>
<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<html>
<head><title>Task</title>
<script type="text/javascript">
function pick(radio) {
	radio.form.waithuman.value = radio.getAttribute("data-human");
	radio.form.waitHumanRealName.value = radio.getAttribute("data-names");
	radio.form.dealTimeOutDay.value = radio.getAttribute("data-days");
}
function ifFieldValueNull(id, info) {
	var field = document.getElementById(id);
	if (field != null && field.value == "") {
		alert(info);
		return true;
	}
	return false;
}
/* the checks of the variables the settings make required (checkingForm), before the form is sent on */
function send(form, method) {
	<s:property value="#request.checkingForm" escapeHtml="false"/>
	form.action = "execution_" + method + ".action";
	form.submit();
}
</script>
</head>
<body>
<h3><s:property value="#request.processDef.processName"/>: <s:property value="#request.currentActivity.activityName"/></h3>
<p>Title: <s:property value="processTitle"/> <s:if test="#request.processSign == 'isStart'">(new)</s:if></p>
<form method="post" action="execution_saveProcessData.action">
	<input type="hidden" name="eai" value="<s:property value="eai"/>"/>
	<input type="hidden" name="epi" value="<s:property value="epi"/>"/>
	<input type="hidden" name="processId" value="<s:property value="processId"/>"/>
	<input type="hidden" name="activityId" value="<s:property value="activityId"/>"/>
	<input type="hidden" name="formId" value="<s:property value="formId"/>"/>
	<input type="hidden" name="processTitle" value="<s:property value="processTitle"/>"/>
	<input type="hidden" name="goStepFlag" value="<s:property value="goStepFlag"/>"/>
	<input type="hidden" name="flags" value="<s:property value="flags"/>"/>
	<input type="hidden" name="tableName" value="<s:property value="#request.tableName"/>"/>
	<input type="hidden" name="ideaTableName" value="<s:property value="#request.ideaTableName"/>"/>
	<s:if test='eai == null || eai == "" || #request.activityToolMap.Save == "1"'><input type="hidden" name="submitFlag" value="t"/></s:if>
	<s:property value="#request.templateContent" escapeHtml="false"/>
	<h4>Next step</h4>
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
	<p>
		<input type="submit" value="Save draft"/>
		<input type="button" value="Save and choose the next step" onclick="send(this.form, 'toExecutionProcess')"/>
		<input type="button" value="Send" onclick="send(this.form, 'executionProcess')"/>
	</p>
</form>
<p><a href="task_workList.action">To do</a> | <a href="task_workListStart.action">Drafts</a> | <a href="<%= request.getContextPath() %>/">Home</a></p>
</body>
</html>
