/*
 * Runs the execution actions through Struts and Spring on a definition deployed afresh in setUp,
 * each run with a new request and the same session. The tests follow an instance from the start
 * form through saving, sending to approval and approval to the end step, then check the rows that
 * each action leaves in the runtime, worklist, history, form and opinion tables. Others cover the
 * form's controls, escaping of saved values, a draft's deletion, the read-only view and the
 * recovery of a step already sent. Most set up their instance with start and sendToApproval before
 * running the action under test.
 */
package com.ralvotor.workflow.actions;

import com.ralvotor.workflow.entity.OutGoTransition;

import java.util.Arrays;
import java.util.List;

/** The execution_* jobs on flow/run.xpdl: a starts, fills, saves and sends; b approves to the end. */
public class ExecutionActionTest extends RunTestCase {

	/**
	 * The Struts and Spring context must exist before deploy runs.
	 */
	protected void setUp() throws Exception {
		super.setUp();
		deploy();
	}

	public void testLoadingProcessShowsTheStartFormWithItsControlsAndNextStep() throws Exception {
		signIn(a);
		assertEquals("success", run("/workflow/execution_loadingProcess", "processId", id));
		assertEquals("/workflow/execution/toDoTask.jsp", page());
		String form = (String) request.getAttribute("templateContent");
		// Each control is posted as a name and value pair at its index; amount is at index 1.
		assertTrue(form, form.contains("<input name =\"controlList[1].value\" id =\"amount\" type=\"text\""));
		assertTrue(form, form.contains("<input name =\"controlList[1].name\" type=\"hidden\" value=\"amount\" />"));
		OutGoTransition next = ((List<OutGoTransition>) request.getAttribute("activityOutgo")).get(0);
		assertEquals("4", next.getToActivity());
		assertEquals("Real " + b, next.getUserRealName());
		// The next step carries its waiting user both as a real name and as the participant JSON
		// of that step.
		assertEquals("{\"业务相关人$\":[{\"human\":\"" + b + "\",\"relation\":\"业务相关人$\"}]}", next.getWaitHuman());
	}

	public void testStartProcessStoresTheInstanceAsADraftOfTheStarter() throws Exception {
		signIn(a);
		assertEquals("success", run("/workflow/execution_startProcess", "processId", id));
		String epi = ((ExecutionAction) action).getEpi();
		// A started instance stays suspended at step 3 until it is sent, as a draft of the
		// starter.
		assertEquals(Arrays.asList("3:suspended"), column("select concat(activityId,':',activityStatus) from af_process_runtime where epi=?", epi));
		assertEquals(Arrays.asList(a + ":yes"), column("select concat(waitHuman,':',isStart) from af_worklist_tmp where epi=?", epi));
	}

	public void testSaveProcessDataStartsAnInstanceWithTheFormValues() throws Exception {
		signIn(a);
		// An empty eai makes the save start a new instance, which getEpi then answers.
		run("/workflow/execution_saveProcessData", "eai", "", "processId", id, "activityId", "3", "formId", formId, "tableName", table,
				"controlList[0].name", "title", "controlList[0].value", "Trip", "controlList[1].name", "amount", "controlList[1].value", "12");
		assertEquals(1, outcome());
		String epi = ((ExecutionAction) action).getEpi();
		// concat_ws joins the columns with spaces, so the title, amount and current task apply are
		// read as one value.
		assertEquals(Arrays.asList("Trip 12 apply"), column("select concat_ws(' ',title,amount,process_current_task) from " + table + " where process_epi=?", epi));
		assertEquals(Arrays.asList(a + ":yes"), column("select concat(waitHuman,':',isStart) from af_worklist_tmp where epi=?", epi));
	}

	public void testToDoTaskFillsTheFormWithTheSavedValues() throws Exception {
		String epi = start("Trip", "12");
		assertEquals("success", run("/workflow/execution_toDoTask", "eai", epi));
		// The saved title is written into the control's value attribute.
		assertTrue(((String) request.getAttribute("templateContent")).contains("id =\"title\" type=\"text\"  dataType=\"Require\" require=\"false\"  msg=\"null\"  value=\"Trip\""));
		assertEquals("OR", ((ExecutionAction) action).getGoStepFlag());
		assertEquals(ideaTable, request.getAttribute("ideaTableName"));
	}

	/**
	 * Sets a style, an event and an option query on title, and turns amount into a select, before
	 * trying title as each control type.
	 */
	public void testControlsShowASavedValueAsTypedWithTheirStyleAndEvent() throws Exception {
		String epi = start("The \"big\" trip", "12");
		jdbc.update("update af_variable_config set variableStyle='width:300px', variableEvent='this.select()', variableUrl=? where formId=? and variableName='title'",
				"select title from " + table, formId);
		jdbc.update("update af_variable_config set variableType='select', variableUrl=? where formId=? and variableName='amount'", "select amount from " + table, formId);
		for (String control : new String[] { "text", "textCurrentUserName", "dateSelect", "textarea", "select", "hiddenInput", "currentDate" }) {
			jdbc.update("update af_variable_config set variableType=? where formId=? and variableName='title'", control, formId);
			assertEquals("success", run("/workflow/execution_toDoTask", "eai", epi));
			String form = (String) request.getAttribute("templateContent");
			// Every type writes the saved quotes as &quot;, and none writes them raw.
			assertTrue(control + ": " + form, form.contains("The &quot;big&quot; trip") && !form.contains("\"big\""));
			// Only text, textCurrentUserName and dateSelect carry the event and style.
			assertEquals(control, control.matches("text|textCurrentUserName|dateSelect"), form.contains(" onclick=\"this.select()\" style=\"width:300px\""));
			// the saved amount is the selected option of its select
			assertTrue(form, form.contains("<option  selected value=\"12\">12</option>"));
		}
	}

	public void testExecutionProcessSendsOnAndEndsAtTheEndStep() throws Exception {
		String epi = start("Trip", "");
		sendToApproval(epi);
		assertEquals(1, outcome());
		// Sending locks the sender's row and adds an open one for b; rows are ordered by arrival,
		// starting rows first.
		assertEquals(Arrays.asList(a + ":lock", b + ":"), column("select concat(waitHuman,':',lockStatus) from af_worklist_tmp where epi=? order by cometime,isStart desc", epi));
		signIn(b);
		// Signed in as b, this posts the step from 4 to 2 with a new amount and an opinion.
		assertEquals("success", send(task(epi, b), epi, "4", "2", "OR", "waithuman", "", "controlList[0].name", "amount",
				"controlList[0].value", "10", "taskResult.idea", "agreed"));
		assertEquals(1, outcome());
		// the end step moves the instance to history and runs the process's end SQL
		assertEquals(0, column("select eai from af_process_runtime where epi=? union select eai from af_worklist_tmp where epi=?", epi, epi).size());
		// Both steps are kept in history, the approval as terminate.
		assertEquals(Arrays.asList("3:completed", "4:terminate"), column("select concat(activityId,':',activityStatus) from af_process_history where epi=? order by activityId", epi));
		assertEquals(2, column("select eai from af_worklist_history where epi=?", epi).size());
		assertEquals(Arrays.asList("Trip 10 归档 approved by " + b), column("select concat_ws(' ',title,amount,process_current_task,note) from " + table + " where process_epi=?", epi));
		// The opinion row records the task name, the sender's real name, the opinion and the user
		// it belongs to.
		assertEquals(Arrays.asList("approval Real " + b + " agreed " + a), column("select concat_ws(' ',process_task_name,fromUserName,idea,user) from " + ideaTable + " where process_epi=?", epi));
	}

	public void testValuesTitlesAndOpinionsWithAnApostropheAreSaved() throws Exception {
		// An apostrophe in the starting title, then in the new title and in the opinion, must
		// reach both tables unchanged.
		String epi = start("O'Brien", "12");
		assertEquals(1, outcome());
		sendToApproval(epi);
		signIn(b);
		send(task(epi, b), epi, "4", "2", "OR", "waithuman", "", "controlList[0].name", "title",
				"controlList[0].value", "O'Brien's trip", "taskResult.idea", "It's fine");
		assertEquals(1, outcome());
		assertEquals(Arrays.asList("O'Brien's trip"), column("select title from " + table + " where process_epi=?", epi));
		assertEquals(Arrays.asList("It's fine"), column("select idea from " + ideaTable + " where process_epi=?", epi));
	}

	public void testTheEndStepWithoutAnOpinionEndsTheInstance() throws Exception {
		String epi = start("Trip", "12");
		sendToApproval(epi);
		signIn(b);
		// No taskResult.idea is posted, and the instance still ends.
		send(task(epi, b), epi, "4", "2", "OR", "waithuman", "");
		assertEquals(1, outcome());
		assertEquals(Arrays.asList("3:completed", "4:terminate"), column("select concat(activityId,':',activityStatus) from af_process_history where epi=? order by activityId", epi));
	}

	public void testToExecutionProcessSavesAndOffersTheNextSteps() throws Exception {
		String epi = start("Trip", "12");
		// The empty amount is saved as 0 before the next steps are offered on nextStep.jsp.
		assertEquals("success", run("/workflow/execution_toExecutionProcess", "eai", epi, "processId", id, "activityId", "3", "formId", formId,
				"tableName", table, "controlList[0].name", "amount", "controlList[0].value", ""));
		assertEquals("/workflow/execution/nextStep.jsp", page());
		assertEquals("4", ((List<OutGoTransition>) request.getAttribute("activityOutgo")).get(0).getToActivity());
		assertEquals(Arrays.asList("0"), column("select amount from " + table + " where process_epi=?", epi));
	}

	public void testDeleteProcessDropsADraft() throws Exception {
		String epi = start("Trip", "12");
		// A draft deleted from the start list redirects back to that list and leaves no runtime or
		// worklist row.
		assertEquals("workListStart", run("/workflow/execution_deleteProcess", "epi", epi, "deleteProcessType", "start"));
		assertEquals("/workflow/task_workListStart.action", response.getRedirectedUrl());
		assertEquals(0, column("select eai from af_process_runtime where epi=? union select eai from af_worklist_tmp where epi=?", epi, epi).size());
	}

	public void testViewTaskFormShowsTheValuesReadOnly() throws Exception {
		String epi = start("Trip <b>1</b>", "12");
		assertEquals("success", run("/workflow/execution_viewTaskForm", "formId", formId, "epi", epi, "tableName", table));
		// The view is a table of label and value cells, with saved HTML escaped.
		assertEquals("<table><tr><td>Title</td><td>Trip &lt;b&gt;1&lt;/b&gt;</td></tr><tr><td>Amount</td><td>12</td></tr></table>", request.getAttribute("templateContent"));
	}

	public void testRecoverProcessTakesBackAStepSent() throws Exception {
		String epi = start("Trip", "12");
		sendToApproval(epi);
		// Taking back the send returns the instance to step 3, with only the starter's row left
		// and no lock.
		assertEquals("success", run("/workflow/execution_recoverProcess", "eai", epi, "epi", epi, "activityId", "3", "processId", id));
		assertEquals(1, outcome());
		assertEquals(Arrays.asList("3:suspended"), column("select concat(activityId,':',activityStatus) from af_process_runtime where epi=?", epi));
		assertEquals(Arrays.asList(a + "::yes"), column("select concat(waitHuman,':',lockStatus,':',isStart) from af_worklist_tmp where epi=?", epi));
	}
}
