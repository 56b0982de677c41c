/*
 * Deploys the process before each test, then starts instances, sends them on and signs in as a or
 * b before calling each task_* action and reading the pageView rows it left. listed turns those
 * rows into one value per row, so each test can compare a whole list with Arrays.asList.
 */
package com.ralvotor.workflow.actions;

import com.ralvotor.workflow.entity.base.PageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The work lists (task_*) of a and b while an instance of flow/run.xpdl runs and after it ended. */
public class TaskActionTest extends RunTestCase {

	protected void setUp() throws Exception {
		super.setUp();
		deploy();
	}

	/** the rows of the list the last action left, each as its property (or column) named */
	private List<Object> listed(String property) throws Exception {
		List<Object> values = new ArrayList<Object>();
		for (Object row : ((PageView) request.getAttribute("pageView")).getRecords()) {
			// For Object[] rows the property is a column index, e.g. listed("0") reads the first
			// column. For any other row it names a public no-argument getter called by reflection,
			// e.g. getEai.
			values.add(row instanceof Object[] ? ((Object[]) row)[Integer.parseInt(property)] : row.getClass().getMethod(property).invoke(row));
		}
		return values;
	}

	public void testWorkListFindsTheTasksWaitingByProcessAndStep() throws Exception {
		String epi = start("Trip", "12");
		sendToApproval(epi);
		signIn(b);
		// After sendToApproval the task waits at step 4 for b, so taskId 4 lists exactly b's task
		// and taskId 3 lists nothing.
		assertEquals("success", run("/workflow/task_workList", "processId", id, "taskId", "4"));
		assertEquals("/workflow/task/workList.jsp", page());
		assertEquals(Arrays.asList(task(epi, b)), listed("getEai"));
		run("/workflow/task_workList", "processId", id, "taskId", "3");
		assertEquals(0, listed("getEai").size());
	}

	/**
	 * While unsent, an instance shows in both the start list and the draft list. Once sent, it
	 * drops out of the start list.
	 */
	public void testWorkListStartAndDraftTaskListTheDraftsNotSent() throws Exception {
		String epi = start("Trip", "12");
		assertEquals("success", run("/workflow/task_workListStart", "processId", id));
		assertEquals(Arrays.asList(epi), listed("getEpi"));
		assertEquals("success", run("/workflow/task_draftTask", "processId", id));
		assertEquals(Arrays.asList(epi), listed("getEpi"));
		assertEquals("6", request.getAttribute("flags"));
		sendToApproval(epi);
		run("/workflow/task_workListStart", "processId", id);
		assertEquals(0, listed("getEpi").size());
	}

	/**
	 * Apostrophes appear in the login, the real name and the title filter. Filtered searches must
	 * run and return no rows, while unfiltered lists still find the instance.
	 */
	public void testListsOfAUserNamedOBrienAndSearchesForATitleWithAnApostrophe() throws Exception {
		signIn("o'brien" + id, "O'Brien");
		assertEquals("success", run("/workflow/execution_startProcess", "processId", id));
		String epi = ((ExecutionAction) action).getEpi();
		assertEquals("success", run("/workflow/task_workListStart", "processId", id, "processTitle", "O'Brien"));
		assertEquals(0, listed("getEpi").size());
		run("/workflow/task_workListStart", "processId", id);
		assertEquals(Arrays.asList(epi), listed("getEpi"));
		sendToApproval(epi);
		assertEquals(1, outcome());
		run("/workflow/task_alreadyTask", "processId", id);
		assertEquals(Arrays.asList(epi), listed("getEai"));
		assertEquals("success", run("/workflow/task_workList", "processId", id, "processTitle", "O'Brien"));
		assertEquals(0, listed("getEai").size());
	}

	public void testDesktopWorkListCountsTasksByTitleAndShowsTheNoticeBoard() throws Exception {
		String epi = start("Trip", "12");
		sendToApproval(epi);
		// A delete log row for a, with yy set to id, feeds the notice board; finally removes it by
		// yy.
		jdbc.update("insert into elite_ry_log(user,actiontype,yy,addtimes) values(?,'delete',?,now())", a, id);
		try {
			signIn(b);
			assertEquals("success", run("/workflow/task_desktopWorkList"));
			// Desktop rows are Object[]: column 0 holds the count as a Long and column 1 the
			// title.
			assertEquals(Arrays.asList(1L), listed("0"));
			assertEquals(Arrays.asList("expense"), listed("1"));
			boolean noticed = false;
			for (Object row : (List) request.getAttribute("plist")) {
				noticed |= Arrays.asList((Object[]) row).containsAll(Arrays.asList("Real " + a, id));
			}
			assertTrue(noticed);
		} finally {
			jdbc.update("delete from elite_ry_log where yy=?", id);
		}
	}

	public void testAlreadyTaskAndMonitorFlowListTheStepsSentWhileRunning() throws Exception {
		String epi = start("Trip", "12");
		sendToApproval(epi);
		assertEquals("success", run("/workflow/task_alreadyTask", "processId", id));
		assertEquals(Arrays.asList(epi), listed("getEai"));
		assertEquals("success", run("/workflow/task_monitorFlow", "processId", id));
		assertEquals(Arrays.asList("3"), listed("getActivityId"));
	}

	public void testHistoryTaskListsFinishedInstancesAndViewIdeaNamesTheirOpinions() throws Exception {
		String epi = start("Trip", "12");
		sendToApproval(epi);
		signIn(b);
		// b's send from step 4 with the opinion agreed ends the instance. a's history then lists
		// it under step apply, and viewIdea names the opinion table.
		send(task(epi, b), epi, "4", "2", "OR", "waithuman", "", "taskResult.idea", "agreed");
		signIn(a);
		assertEquals("success", run("/workflow/task_historyTask", "processId", id));
		assertEquals(Arrays.asList("apply"), listed("getExtStepname"));
		assertEquals("success", run("/workflow/task_viewIdea", "formId", formId, "epi", epi, "processId", id));
		assertEquals(ideaTable, request.getAttribute("ideaTable"));
	}
}
