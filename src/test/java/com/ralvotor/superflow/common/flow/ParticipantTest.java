/*
 * Checks who a step goes to: each test builds a Participant from one rule, written as JSON by
 * rule(), and resolves it against a running instance. start() builds HR data and a definition,
 * starts an instance and has zhang complete the first step, so every test sees the same starter
 * and the same earlier handler. Some tests also read the desk that resolving a rule leaves behind,
 * and the last one checks how a saved substitute is added to that desk.
 */
package com.ralvotor.superflow.common.flow;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ralvotor.superflow.common.HrData;
import com.ralvotor.workflow.entity.AfSpecialUser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Who works a step: the rules of Tool.relation resolved by Participant on a running instance. */
public class ParticipantTest {
	/**
	 * Fresh HR data for each test; remove() deletes it after the definition built on it is
	 * deleted.
	 */
	private HrData hr;
	private Definition def;
	private String epi;

	@Before
	public void start() throws Exception {
		hr = new HrData();
		def = new Definition(hr.unitPrefix, hr.role);
		// The instance id that every Participant call below resolves against.
		epi = def.start();
		def.complete(epi, def.zhang);
	}

	@After
	public void remove() throws Exception {
		def.remove();
		hr.remove();
	}

	/**
	 * Builds one rule as JSON; for example, rule("提交人$", "", "提交人$") gives
	 * {"提交人$":[{"human":"","relation":"提交人$"}]}. The human and detail are placed between quotes as
	 * they are, so they must not contain a double quote.
	 */
	private static String rule(String relation, String human, String detail) {
		return "{\"" + relation + "\":[{\"human\":\"" + human + "\",\"relation\":\"" + detail + "\"}]}";
	}

	@Test
	public void theStarterWithTheDeskAndDeptHeStartedFrom() {
		Participant p = new Participant(def.li, rule("提交人$", "", "提交人$"));
		// The rule resolves to the user who completed the first step in start(); the desk info is
		// a department and a desk number, and getStartUser answers the starter's department, desk
		// and id together.
		assertEquals(def.zhang, p.getEmployeeIds(epi, ""));
		assertArrayEquals(new String[] { "123456781000000000100000000010000000001000000000", "1" }, p.getDeskInfo(def.zhang));
		assertEquals(def.dept, p.getDeptIds(epi, "", "4"));
		assertArrayEquals(new String[] { def.dept, "1", def.zhang }, ParticipantTool.getStartUser(epi));
	}

	@Test
	public void theCurrentHandler() {
		// The current handler is the user passed to the constructor, here def.li, and not the
		// starter.
		assertEquals(def.li, new Participant(def.li, rule("当前处理者$", "", "当前处理者$")).getEmployeeIds(epi, ""));
	}

	@Test
	public void theHandlerOfAnEarlierStep() {
		// The human "3" names the step whose handler is wanted; zhang is expected because start()
		// had him complete it.
		assertEquals(def.zhang, new Participant(def.li, rule("某一步处理者$", "3", "某一步处理者$")).getEmployeeIds(epi, ""));
	}

	@Test
	public void theRoleHolderInTheUnitOneLevelAboveAUser() {
		// The detail is written as level#role, here "1#" plus the role, and the human is the login
		// name the search starts from.
		assertEquals(hr.boss, new Participant(def.li, rule("业务相关人$角色", hr.askerPinyin, "1#" + hr.role)).getEmployeeIds(epi, ""));
	}

	@Test
	public void theRoleHolderOneLevelAboveAUserWithAnApostropheInHisLoginName() throws Exception {
		// Gives the asker a login name with an apostrophe, kept unique by hr.n, so the lookup must
		// match it exactly as written.
		Definition.service.updateHql("update BaseRyxxYgjb set employeePinyin=? where employeeId=?", new Object[] { "o'brien" + hr.n, hr.asker });
		assertEquals(hr.boss, new Participant(def.li, rule("业务相关人$角色", "o'brien" + hr.n, "1#" + hr.role)).getEmployeeIds(epi, ""));
	}

	@Test
	public void theRoleHolderOfAUnitNamedInTheDefinition() {
		// Activity 7 of the definition has its rule stored as unit#role; getParticipantHuman
		// resolves that stored rule rather than one built here.
		Activity archive = new Activity("7", def.id);
		assertTrue(archive.getParticipant(), archive.getParticipant().contains("\"human\":\"" + hr.unit + "#" + hr.role + "\""));
		assertEquals(hr.boss, archive.getParticipantHuman(def.li, epi, "")[0]);
	}

	@Test
	public void theHolderOfTheJobAboveAUsersMainJobOnItsMappedDesk() {
		Participant p = new Participant(def.li, rule("业务相关人$职位", hr.askerPinyin, "1"));
		assertEquals(hr.boss, p.getEmployeeIds(epi, ""));
		// getDeskTop is only filled once getEmployeeIds has run; each entry has the form
		// dept#desk#loginname and ends with a comma.
		assertEquals(hr.unit + "#2#" + hr.bossPinyin + ",", p.getDeskTop());
	}

	@Test
	public void aUserIsFoundInTheDeskByHisOwnEntryWhateverTheLengthOfItsDept() {
		Participant p = new Participant(def.li, rule("提交人$", "", "提交人$"));
		// Appends the boss under hr.unit before setDesk_R0 adds the instance's entries, so the
		// desk holds entries from two departments.
		p.appendDesk(hr.unit, "2", hr.bossPinyin);
		p.setDesk_R0(epi);
		assertArrayEquals(new String[] { def.dept, "1" }, p.getDeskInfo(def.zhang));
		assertTrue(p.inDesk(def.zhang));
		// A value that is not one of the desk's users is not found, even though the desk contains
		// text from zhang's entry.
		assertFalse(p.inDesk("zhang"));
	}

	@Test
	public void theUsersOfTheFormDataAndNoneForADefinitionWithoutRules() {
		// A FormData rule lists user ids directly; they come back comma-joined in the order given.
		assertEquals(def.li + "," + def.wang, new Participant(def.li, "{\"FormData\":[\"" + def.li + "\",\"" + def.wang + "\"]}").getEmployeeIds(epi, ""));
		// A definition without rules gives empty ids and departments, and null for a parameter it
		// lacks.
		Participant none = new Participant(def.li, "{}");
		assertEquals("", none.getEmployeeIds(epi, ""));
		assertEquals("", none.getDeptIds(epi, "", "4"));
		assertNull(none.getParameterValue("FORMS"));
	}

	@Test
	public void aSubstituteTakesTheStepOfAUserFoundOnTheDesk() throws Exception {
		// A substitute record: in process def.id at step 4, def.li from def.dept is replaced by
		// def.wang on desk 1 of the same department.
		AfSpecialUser substitute = new AfSpecialUser();
		substitute.setProcessId(def.id);
		substitute.setActivityId("4");
		substitute.setFilterdeptId(def.dept);
		substitute.setFilteremployeePinyin(def.li);
		substitute.setEmployeePinyin(def.wang);
		substitute.setDeptId(def.dept);
		substitute.setDeskId("1");
		Definition.service.save(substitute);
		try {
			String desk = hr.unit + "#2#" + hr.bossPinyin + "," + def.dept + "#1#" + def.li + ",";
			// The filter answers the substitute and the desk with an entry for him added under
			// desk number 9.
			assertArrayEquals(new String[] { def.wang, desk + def.dept + "#9#" + def.wang + "," },
					Tool.specialUserFilter(epi, def.id, "4", desk, def.li));
		} finally {
			// Runs even when an assertion fails, so later tests never find the substitute or any
			// AfOutUser row of this instance.
			Definition.service.updateHql("delete from AfSpecialUser where processId=?", new Object[] { def.id });
			Definition.service.updateHql("delete from AfOutUser where epi=?", new Object[] { epi });
		}
	}
}
