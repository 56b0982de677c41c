/*
 * Checks what XpdlParseAF turns a saved flow into before deployment writes it. Each test reads the
 * bundled approval.xpdl, with its first "processId" replaced by 77, and parses it; load answers
 * whether the flow was accepted and getHql answers the rows to write, which hold statements and
 * entities in a fixed order. The tests then inspect the process, activities and transitions in
 * that array, or edit the XPDL text first to see how the parser handles a new step or a missing
 * element.
 */
package com.ralvotor.superflow.common.flow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ralvotor.workflow.entity.AfActivity;
import com.ralvotor.workflow.entity.AfProcess;
import com.ralvotor.workflow.entity.AfTransition;
import com.ralvotor.workflow.entity.ConditionBean;
import com.ralvotor.workflow.service.impl.ParseJson;

import java.util.List;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

/** What XpdlParseAF makes of a saved flow (flow/approval.xpdl) before deployment writes it. */
public class XpdlParseRulesTest {
	/**
	 * The "\A" delimiter only matches at the start of the input, so next() returns the whole
	 * resource as one string.
	 */
	private final String xpdl = new Scanner(getClass().getResourceAsStream("/flow/approval.xpdl"), "UTF-8")
			.useDelimiter("\\A").next().replaceFirst("processId", "77");

	private Object[] parse() {
		XpdlParseAF parser = new XpdlParseAF();
		// The author is set before load so that the AfProcess row records it.
		parser.setDefPerson("Alice");
		assertTrue(parser.load("leave", xpdl));
		return parser.getHql();
	}

	@Test
	public void startAndEndActivitiesBecomeSteps1And2() {
		Object[] rows = parse();
		// Nine rows: the delete of an earlier copy first, then the AfProcess at 3, the activities
		// at 4 to 6 and the transitions at 7 and 8.
		assertEquals(9, rows.length);
		assertEquals("delete from AfProcess where processId='77'", rows[0]);
		AfProcess process = (AfProcess) rows[3];
		assertEquals("77", process.getProcessId());
		assertEquals("Leave request", process.getProcessName());
		assertEquals("leave", process.getProcessType());
		assertEquals("Alice", process.getDefPerson());
		// Activities keep their document order, start, approval and end, while the start and end
		// get ids 1 and 2.
		assertEquals("1", ((AfActivity) rows[4]).getActivityId());
		assertEquals("4", ((AfActivity) rows[5]).getActivityId());
		assertEquals("2", ((AfActivity) rows[6]).getActivityId());
		AfTransition send = (AfTransition) rows[7];
		AfTransition approve = (AfTransition) rows[8];
		assertEquals("1->4", send.getFromId() + "->" + send.getToId());
		assertEquals("4->2", approve.getFromId() + "->" + approve.getToId());
	}

	@Test
	public void conditionsBecomeTheJsonTheEngineReads() {
		Object[] rows = parse();
		AfTransition send = (AfTransition) rows[7];
		AfTransition approve = (AfTransition) rows[8];
		// A transition whose Conditions element is empty gets an empty string rather than empty
		// JSON.
		assertEquals("", send.getTransCondition());
		assertEquals("AND", approve.getRelation());
		List<ConditionBean> conditions = ParseJson.getJsonConditionBean(approve.getTransCondition());
		assertEquals(1, conditions.size());
		ConditionBean days = conditions.get(0);
		assertEquals(ConditionBean.szlx, days.getType());
		// The condition keeps its variable, operator and value as ParseJson reads them, here days,
		// xy and 3.
		assertEquals("days " + ConditionBean.xy + " 3", days.getVariable() + " " + days.getExpression() + " " + days.getValues());
	}

	@Test
	public void participantJsonKeepsTheWholeDepartmentPaddedTo48() {
		Object[] rows = parse();
		AfActivity start = (AfActivity) rows[4];
		AfActivity approval = (AfActivity) rows[5];
		assertEquals("", start.getParticipant());
		JSONArray humans = new JSONObject(approval.getParticipant()).getJSONArray("机构相关人#");
		assertEquals(1, humans.length());
		// The department code 001002 is padded with zeros to 48 characters before "#manager" is
		// added.
		String dept = "001002000000000000000000000000000000000000000000";
		assertEquals(48, dept.length());
		assertEquals(dept + "#manager", humans.getJSONObject(0).getString("human"));
		assertEquals("机构相关人#", humans.getJSONObject(0).getString("relation"));
		assertEquals("AND", approval.getHumanType());
		assertEquals("form-leave", approval.getForms());
		// The activity's tools are stored as JSON, and FORMS repeats the value held in the forms
		// column.
		JSONObject tools = new JSONObject(approval.getActivityTool());
		assertEquals("1", tools.getString("GoBack"));
		assertEquals("form-leave", tools.getString("FORMS"));
	}

	@Test
	public void aStepAfterTheApprovalKeepsItsOwnParticipantAndNoneOfItsSettings() {
		XpdlParseAF parser = new XpdlParseAF();
		// Inserts activity 8, with a 业务相关人$ participant, in front of activity 5, so it becomes the
		// second activity and is found at rows[6].
		assertTrue(parser.load("leave", xpdl.replace("<Activity Id=\"5\"", "<Activity Id=\"8\" Name=\"Filing\"><Participants><Participant>"
				+ "<ParticipantType Type=\"业务相关人$\"/><ExtendedAttributes><ExtendedAttribute>00123</ExtendedAttribute></ExtendedAttributes>"
				+ "</Participant></Participants></Activity><Activity Id=\"5\"")));
		Object[] rows = parser.getHql();
		AfActivity filing = (AfActivity) rows[6];
		assertEquals("8", filing.getActivityId());
		// The human stays text, with its leading zeros kept.
		assertEquals("00123", new JSONObject(filing.getParticipant()).getJSONArray("业务相关人$").getJSONObject(0).getString("human"));
		// Without the approval's settings, the step gets OR as its human type and no forms; the
		// next activity also has none.
		assertEquals("OR", filing.getHumanType());
		assertNull(filing.getForms());
		assertNull(((AfActivity) rows[7]).getForms());
	}

	@Test
	public void aTransitionWithoutConditionsDoesNotLoad() {
		XpdlParseAF parser = new XpdlParseAF();
		// Removing every Conditions element, even an empty one, makes the whole flow fail to load.
		assertFalse(parser.load("leave", xpdl.replace("<Conditions Type=\"AND\"/>", "")));
	}
}
