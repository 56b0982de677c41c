/*
 * Checks the rules behind the execution actions on flow/run.xpdl, deployed by the inherited deploy
 * and run as users a, b and c. The rules covered are: who may load a process for starting, how an
 * OR condition on a field the form lacks fails, how participant settings resolve to users, when an
 * AND step finishes, and when recoverProcess refuses to take a step back. Instances are started by
 * a and sent to approval with the inherited helpers. column and outcome read the resulting state
 * back.
 */
package com.ralvotor.workflow.actions;

import com.base.common.spring.SpringContextUtil;
import com.ralvotor.workflow.entity.AfWorklistTmp;
import com.ralvotor.workflow.service.ExecutionService;
import com.ralvotor.workflow.service.impl.GetParticipant;
import com.ralvotor.workflow.service.impl.SetParticipant;

import java.util.ArrayList;
import java.util.Arrays;

/** The rules the execution jobs rest on: the start checks, participants of a step, the AND join, when a step may be taken back. */
public class RunRulesTest extends RunTestCase {

	public void testLoadingProcessLetsOnlyAFiledUserStartAProcessNotStartedYet() throws Exception {
		deploy();
		signIn(c);
		// c has no filing, so loading fails with processnoba and leaves a flow control row for c
		// with flag 1.
		assertEquals("fail", run("/workflow/execution_loadingProcess", "processId", id));
		assertEquals("processnoba", request.getAttribute("result"));
		assertEquals(Arrays.asList("1"), column("select flag from elite_flow_control where user=? and processId=?", c, id));
		signIn(a);
		assertEquals("success", run("/workflow/execution_loadingProcess", "processId", id));
		// Flag 2 on a's own row makes the next load fail with processLoaded.
		jdbc.update("update elite_flow_control set flag=2 where user=? and processId=?", a, id);
		assertEquals("fail", run("/workflow/execution_loadingProcess", "processId", id));
		assertEquals("processLoaded", request.getAttribute("result"));
		// the annual inspection (process 3) is refused only in an active check period that leaves today out
		jdbc.update("insert into elite_flow_control(user,flag,processId) values(?,1,'3')", a);
		// The inserted period runs from tomorrow to 30 days ahead with state 0. The test asserts
		// only that the result is not processnjdate.
		jdbc.update("insert into elite_checkset(starttimes,endtimes,state) values(curdate()+interval 1 day,curdate()+interval 30 day,0)");
		try {
			run("/workflow/execution_loadingProcess", "processId", "3");
			assertFalse("processnjdate".equals(request.getAttribute("result")));
		} finally {
			// Removes just the period inserted above, matched by its state and start day.
			jdbc.update("delete from elite_checkset where state=0 and starttimes=curdate()+interval 1 day");
		}
	}

	public void testAnOrConditionOnAFieldTheFormLacksDoesNotHold() throws Exception {
		deploy();
		String epi = start("Trip", "12");
		String title = "{\"Type\":\"字符类型\",\"Variable\":\"title\",\"Expression\":\"等于\",\"Values\":\"Hotel\"}";
		String category = title.replace("title", "category").replace("Hotel", "x");
		// Group 0 needs title equal to Hotel, but the instance saved Trip. Group 1 tests category,
		// which the form lacks, so neither side of the OR holds.
		jdbc.update("update af_transition set relation='OR', transCondition=? where processId=? and toId='4'",
				"{\"0\":[" + title + "],\"1\":[" + category + "]}", id);
		assertEquals("fail", run("/workflow/execution_toDoTask", "eai", epi));
		assertEquals("errorCondition", request.getAttribute("result"));
	}

	public void testParticipantsOfAStepAreItsUsersOrTheStarter() throws Exception {
		deploy();
		String epi = start("Trip", "12");
		sendToApproval(epi);
		// b appears twice in the list, yet the names resolve to Real b and Real c once each.
		String users = "{\"业务相关人$\":[{\"human\":\"" + b + "," + c + "," + b + "\",\"relation\":\"业务相关人$\"}]}";
		assertEquals("Real " + b + ",Real " + c, new GetParticipant(users).getEmployeeIds(epi).get("participantName"));
		ArrayList<Object> tasks = new ArrayList<Object>();
		new SetParticipant(users).setParticipant(tasks, new AfWorklistTmp(), epi);
		// One task is built for each distinct user, and the second waits on c.
		assertEquals(2, tasks.size());
		assertEquals(c, ((AfWorklistTmp) tasks.get(1)).getWaitHuman());
		String starter = "{\"提交人$\":[{\"human\":\"提交人\",\"relation\":\"提交人$\"}]}";
		// The starter setting resolves to a, who started the instance.
		assertEquals(a, new GetParticipant(starter).getEmployeeIds(epi).get("participantValue"));
	}

	public void testAnAndStepEndsOnlyAfterEverySignerSent() throws Exception {
		deploy(b + "," + c, "AND", "");
		ExecutionService service = (ExecutionService) SpringContextUtil.getBean("executionService");
		String epi = start("Trip", "12");
		sendToApproval(epi);
		String step = task(epi, b);
		// Both signers share one task eai, which is the step the AND rule is checked on.
		assertEquals(step, task(epi, c));
		assertEquals("no", service.goStepFlag("AND", step, id));
		assertNull(service.goStepFlag("OR", step, id));
		signIn(b);
		send(step, epi, "4", "2", "AND", "waithuman", "", "taskResult.idea", "");
		assertEquals(1, outcome());
		// After b sends, the outcome is committed and b's row is locked, while c's row stays open.
		assertEquals(Arrays.asList(b + ":lock", c + ":"), column("select concat(waitHuman,':',lockStatus) from af_worklist_tmp where eai=? order by waitHuman", step));
		assertNull(service.goStepFlag("AND", step, id));
		signIn(c);
		send(step, epi, "4", "2", "AND", "waithuman", "", "taskResult.idea", "");
		// Once c sends too, the instance leaves no runtime rows and its three worklist rows are in
		// history.
		assertEquals(0, column("select eai from af_process_runtime where epi=?", epi).size());
		assertEquals(3, column("select eai from af_worklist_history where epi=?", epi).size());
	}

	public void testAStepIsNotTakenBackFromTheFirstStepOrAfterItsSqlRan() throws Exception {
		deploy(b, "OR", "update @TABLE@ set note='sent by #{user}' where process_epi='#{form_id}'");
		String epi = start("Trip", "12");
		sendToApproval(epi);
		// The apply step ran its SQL when a sent the instance on, writing a's login into note.
		assertEquals(Arrays.asList("sent by " + a), column("select note from " + table + " where process_epi=?", epi));
		for (String activityId : new String[] { "1", "3" }) {
			run("/workflow/execution_recoverProcess", "eai", epi, "epi", epi, "activityId", activityId, "processId", id);
			// Both the first step and the step whose SQL already ran are refused with outcome 2.
			assertEquals(2, outcome());
		}
		// The worklist is unchanged: a's start row is locked and b's approval task is open.
		assertEquals(Arrays.asList(a + ":lock", b + ":"), column("select concat(waitHuman,':',lockStatus) from af_worklist_tmp where epi=? order by isStart desc", epi));
	}
}
