/*
 * Builds RepositoryAction through StrutsSpringTestCase from applicationContext.xml. It checks the
 * repository_* actions against the database: flow lists, deploying (loadFlow), deleting (delFlow)
 * and withdrawing a sent step (dismissFlow). Every row a test writes carries the per-instance
 * type, either as flow type or as epi, and saved flow ids collect in flowIds. This lets tearDown
 * remove the deployed process, activities, transitions, runtime and worklist rows and saved flows.
 * save stores a flow from the approval.xpdl resource. run executes one action as a given session
 * user.
 */
package com.ralvotor.workflow.actions;

import com.opensymphony.xwork2.ActionProxy;
import com.ralvotor.common.workflow.services.XpdlFlowDAO;
import com.ralvotor.superflow.common.db.CommonService;
import com.ralvotor.superflow.common.db.DatabaseFactory;
import com.ralvotor.superflow.common.flow.po.XpdlFlow;
import com.ralvotor.workflow.entity.AfActivity;
import com.ralvotor.workflow.entity.AfProcess;
import com.ralvotor.workflow.entity.AfProcessRuntime;
import com.ralvotor.workflow.entity.AfWorklistTmp;
import com.ralvotor.workflow.entity.Userinfo;
import com.ralvotor.workflow.entity.base.PageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import org.apache.struts2.StrutsSpringTestCase;
import org.json.JSONObject;

/** RepositoryAction as Struts and Spring build it: flow lists, deploying, deleting, withdrawing a sent step. */
public class RepositoryActionTest extends StrutsSpringTestCase {
	private final CommonService service = DatabaseFactory.getCommonService();
	/**
	 * Unique for each test instance, it serves both as the flow type of saved flows and as the epi
	 * of runtime and worklist rows.
	 */
	private final String type = "repo-" + System.nanoTime();
	private final List<String> flowIds = new ArrayList<String>();
	/**
	 * With the \A delimiter, the Scanner returns the whole resource as one token.
	 */
	private final String xpdl = new Scanner(getClass().getResourceAsStream("/flow/approval.xpdl"), "UTF-8")
			.useDelimiter("\\A").next();

	protected String[] getContextLocations() {
		return new String[] { "classpath:applicationContext.xml" };
	}

	protected void tearDown() throws Exception {
		// Every collected id is cleaned, including ids that were only deployed against and never
		// saved.
		for (String flowId : flowIds) {
			for (String entity : new String[] { "AfProcess", "AfActivity", "AfTransition" }) {
				service.updateHql("delete from " + entity + " where processId=?", new Object[] { flowId });
			}
		}
		service.updateHql("delete from AfWorklistTmp where epi=?", new Object[] { type });
		service.updateHql("delete from AfProcessRuntime where epi=?", new Object[] { type });
		service.updateHql("delete from XpdlFlow where flowType=?", new Object[] { type });
		super.tearDown();
	}

	private Userinfo user(String login, String realName) {
		Userinfo user = new Userinfo();
		user.setULoginname(login);
		user.setURealname(realName);
		return user;
	}

	private String save(String name) throws Exception {
		// saveXpdl reports success as the string true and returns no id, so the new flow is looked
		// up by type and name. This means names must be unique within one test.
		assertEquals("true", new XpdlFlowDAO().saveXpdl("", name, type, "", xpdl, "0", ""));
		List<?> ids = service.find("select flowId from XpdlFlow where flowType=? and flowName=?", new Object[] { type, name });
		flowIds.add(String.valueOf(ids.get(0)));
		return flowIds.get(flowIds.size() - 1);
	}

	/**
	 * params alternate name and value, so an odd count throws ArrayIndexOutOfBoundsException.
	 * Clearing parameters and attributes keeps one call's values out of the next. For
	 * repository_loadflow actions it returns the result attribute, and for the rest it returns
	 * pageView.
	 */
	private Object run(String action, Userinfo user, String... params) throws Exception {
		request.removeAllParameters();
		request.clearAttributes();
		for (int i = 0; i < params.length; i += 2) {
			request.setParameter(params[i], params[i + 1]);
		}
		ActionProxy proxy = getActionProxy("/workflow/" + action);
		request.getSession().setAttribute(Userinfo.USER_OBJECT, user);
		assertEquals("success", proxy.execute());
		return action.startsWith("repository_loadflow") ? request.getAttribute("result") : request.getAttribute("pageView");
	}

	private int count(String entity, String flowId) throws Exception {
		return service.find("from " + entity + " where processId=?", new Object[] { flowId }).size();
	}

	/**
	 * Builds a completed runtime row for eai, sent from fromEai, with waitHuman and stepHuman both
	 * set to the given user.
	 */
	private AfProcessRuntime step(String eai, String fromEai, String waitHuman) {
		AfProcessRuntime step = new AfProcessRuntime();
		step.setEai(eai);
		step.setFromEai(fromEai);
		step.setEpi(type);
		step.setWaitHuman(waitHuman);
		step.setActivityStatus("completed");
		step.setStepHuman(waitHuman);
		return step;
	}

	private AfWorklistTmp work(String eai) {
		AfWorklistTmp work = new AfWorklistTmp();
		work.setEai(eai);
		work.setEpi(type);
		return work;
	}

	private AfProcessRuntime runtime(String eai) throws Exception {
		List<?> rows = service.find("from AfProcessRuntime where eai=?", new Object[] { eai });
		// Returns the first matching row, or null when the step has no runtime row.
		return rows.isEmpty() ? null : (AfProcessRuntime) rows.get(0);
	}

	public void testFlowListsShowTheSavedFlowsAndPageThem() throws Exception {
		String first = save("f0");
		for (int i = 1; i < 6; i++) {
			save("f" + i);
		}
		// Only f0 gets a runtime row, so f0 reports noAllow for deletion and f1 reports allow.
		AfProcessRuntime started = step(type + "-a", "start", "alice");
		started.setProcessId(first);
		assertTrue(service.commit(new Object[] { started }));

		PageView<?> definitions = (PageView<?>) run("repository_getFlowList", user("alice", "Alice"), "flowType", type);
		assertEquals(6, definitions.getRecords().size());
		assertEquals("noAllow", ((XpdlFlow) definitions.getRecords().get(0)).getAllowDel());
		assertEquals("allow", ((XpdlFlow) definitions.getRecords().get(1)).getAllowDel());

		// Six records make two pages, and page 2 begins with f5, the sixth flow saved.
		PageView<?> startable = (PageView<?>) run("repository_getFlowStartList", user("alice", "Alice"), "flowType", type, "page", "2");
		assertEquals(6, startable.getTotalrecord());
		assertEquals(2, startable.getTotalpage());
		assertEquals("f5", ((XpdlFlow) startable.getRecords().get(0)).getFlowName());
	}

	public void testDeployWritesProcessActivitiesAndTransitions() throws Exception {
		String flowId = save("Leave request");
		assertEquals(Boolean.TRUE, run("repository_loadflow", user("alice", "Alice"), "loadtype", "loadFlow", "flowId", flowId));
		AfProcess process = (AfProcess) service.find("from AfProcess where processId=?", new Object[] { flowId }).get(0);
		// The deployed process takes its defPerson from the session user's real name.
		assertEquals("Alice", process.getDefPerson());
		assertEquals(type, process.getProcessType());
		// approval.xpdl yields three activities joined by two transitions.
		assertEquals(3, count("AfActivity", flowId));
		assertEquals(2, count("AfTransition", flowId));
		AfActivity approval = (AfActivity) service.find("from AfActivity where processId=? and activityId='4'", new Object[] { flowId }).get(0);
		// The participant is stored as JSON; the first entry under the shown key holds the human
		// value.
		JSONObject human = new JSONObject(approval.getParticipant()).getJSONArray("机构相关人#").getJSONObject(0);
		assertEquals("001002000000000000000000000000000000000000000000#manager", human.getString("human"));
	}

	public void testDeleteRemovesTheFlowAndItsDeployment() throws Exception {
		String flowId = save("Leave request");
		run("repository_loadflow", user("alice", "Alice"), "loadtype", "loadFlow", "flowId", flowId);
		assertEquals(Boolean.TRUE, run("repository_loadflow", user("alice", "Alice"), "loadtype", "delFlow", "flowId", flowId));
		// XpdlFlow keys flows by a numeric flowId, while process rows use the id as text.
		assertEquals(0, service.find("from XpdlFlow where flowId=?", new Object[] { Integer.valueOf(flowId) }).size());
		assertEquals(0, count("AfProcess", flowId) + count("AfActivity", flowId) + count("AfTransition", flowId));
	}

	public void testDeployingAnUnknownIdChangesNothing() throws Exception {
		// Gives a value from 1000000000 up to 1999999999, which is still within int range. It is
		// added to flowIds so tearDown removes the row committed next.
		String unknown = String.valueOf(1000000000 + System.nanoTime() % 1000000000);
		flowIds.add(unknown);
		AfProcess earlier = new AfProcess();
		earlier.setProcessId(unknown);
		assertTrue(service.commit(new Object[] { earlier }));
		assertEquals(Boolean.FALSE, run("repository_loadflow", user("alice", "Alice"), "loadtype", "loadFlow", "flowId", unknown));
		// The earlier process row survives the failed deploy unchanged.
		assertEquals(1, count("AfProcess", unknown));
	}

	public void testWithdrawingASentStepReopensItForItsSenderOnly() throws Exception {
		String mine = type + "-a", next = type + "-b", other = type + "-c";
		// Alice sent mine on to next (waiting on bob). other waits on bob too, but came from an
		// unrelated step.
		assertTrue(service.commit(new Object[] { step(mine, type + "-0", "alice"), step(next, mine, "bob"), work(next),
				step(other, type + "-9", "bob"), work(other) }));

		// Bob is not the one who sent mine, so the withdrawal is refused and next stays.
		assertEquals(Boolean.FALSE, run("repository_loadflow", user("bob", "Bob"), "loadtype", "dismissFlow", "fromEai", mine, "eai", next));
		assertNotNull(runtime(next));
		// a step not sent from hers stays
		assertEquals(Boolean.FALSE, run("repository_loadflow", user("alice", "Alice"), "loadtype", "dismissFlow", "fromEai", mine, "eai", other));
		assertNotNull(runtime(other));
		assertEquals(1, service.find("from AfWorklistTmp where eai=?", new Object[] { other }).size());

		// Withdrawing removes next and its worklist row, then suspends mine and clears its
		// stepHuman.
		assertEquals(Boolean.TRUE, run("repository_loadflow", user("alice", "Alice"), "loadtype", "dismissFlow", "fromEai", mine, "eai", next));
		assertNull(runtime(next));
		assertEquals(0, service.find("from AfWorklistTmp where eai=?", new Object[] { next }).size());
		assertEquals("suspended", runtime(mine).getActivityStatus());
		assertEquals("", runtime(mine).getStepHuman());
	}

	public void testWithdrawingTheFirstStepRemovesTheInstance() throws Exception {
		String mine = type + "-a", next = type + "-b";
		// A fromEai of start marks mine as the first step of the instance.
		assertTrue(service.commit(new Object[] { step(mine, "start", "alice"), step(next, mine, "bob"), work(next) }));
		assertEquals(Boolean.TRUE, run("repository_loadflow", user("alice", "Alice"), "loadtype", "dismissFlow", "fromEai", mine, "eai", next));
		// Withdrawing from the first step leaves no runtime or worklist row for the epi.
		assertEquals(0, service.find("from AfProcessRuntime where epi=?", new Object[] { type }).size());
		assertEquals(0, service.find("from AfWorklistTmp where epi=?", new Object[] { type }).size());
	}
}
