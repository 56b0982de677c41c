/*
 * Checks UserUtil, OrganizationUtil, WorkflowEngine, Tool's mail lookup, MD5PasswordEncoder and
 * ConfigUtil against real tables, filled by a fresh HrData before each test and removed after it.
 * ConfigUtil reads its settings from a manage server, which the class starts once as a separate
 * Java process running stubs/ManageServer.java and waits for before any test. One test stops that
 * server to see the lookup fail and then starts it again. Beans come from the Spring context
 * through SpringContextUtil.
 */
package com.ralvotor.superflow.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.base.common.spring.SpringContextUtil;
import com.ralvotor.superflow.common.db.DatabaseFactory;
import com.ralvotor.superflow.common.flow.Tool;
import com.ralvotor.superflow.common.flow.WorkflowEngine;
import com.ralvotor.superflow.security.encoder.MD5PasswordEncoder;
import com.ralvotor.superflow.security.po.HrSecurityUsers;

import java.io.File;
import java.net.Socket;
import java.net.URL;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * UserUtil, OrganizationUtil and WorkflowEngine on their tables, and ConfigUtil asking the manage
 * server, here the stand-in stubs/ManageServer.java started as its own program.
 */
public class HrHelpersTest {
	/**
	 * Static so one process serves every test of the class; the ConfigUtil test replaces it with a
	 * new one.
	 */
	private static Process manageServer;
	private final UserUtil users = (UserUtil) SpringContextUtil.getBean("userUtil");
	private HrData hr;

	@BeforeClass
	public static void startManageServer() throws Exception {
		// Runs the single-file source program with the same Java runtime as the tests; its output
		// and errors are appended to target/manage-server.log across restarts.
		manageServer = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/ManageServer.java")
				.redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.appendTo(new File("target/manage-server.log"))).start();
		// Host and port come from ConfigUtil's own server path, so the wait probes exactly where
		// ConfigUtil will connect.
		URL server = new URL(((ConfigUtil) SpringContextUtil.getBean("configUtil")).getManagerServerPath());
		// Up to 300 tries 100 ms apart, about 30 seconds; the first successful connect returns at
		// once, and if none succeeds the loop just ends and later assertions fail.
		for (int i = 0; i < 300; i++) {
			// The socket is closed at once; opening it only proves the port is listening.
			try (Socket up = new Socket(server.getHost(), server.getPort())) {
				return;
			} catch (java.io.IOException notYet) {
				Thread.sleep(100);
			}
		}
	}

	@AfterClass
	public static void stopManageServer() {
		manageServer.destroy();
	}

	@Before
	public void data() throws Exception {
		hr = new HrData();
	}

	@After
	public void remove() throws Exception {
		// Removes the user the password test may add with code "p" + n, which HrData.remove() does
		// not cover.
		DatabaseFactory.getCommonService().updateHql("delete from HrSecurityUsers where employeeCode=?", new Object[] { "p" + hr.n });
		hr.remove();
	}

	@Test
	public void userUtilAnswersWithUsersRolesAndTheirUnits() throws Exception {
		// The boss holds the role only in unit, so each per-organization map has that single key;
		// "org2-" + n is unit's name.
		assertEquals(Collections.singletonMap(hr.unit, "org2-" + hr.n), users.getAllOrgsByEmployeeId(hr.boss));
		assertEquals(Collections.singletonMap(hr.unit, Arrays.asList(hr.roleId)), users.getAllRolesByEmployeeId(hr.boss));
		assertEquals(Arrays.asList(hr.roleId), users.getEmployeeAllRoles(hr.boss));
		assertEquals(Collections.singletonMap(hr.unit, 1), users.getAllRoleTypesGroupByOrg(hr.boss));
		assertTrue(users.hasRoleInOrg(hr.boss, hr.unit, hr.roleId));
		// The asker has no role row, so this is false even for the right unit and role id.
		assertFalse(users.hasRoleInOrg(hr.asker, hr.unit, hr.roleId));
		// The answer is the pinyin stored on the user, not the "name of ..." employee name.
		assertEquals(hr.bossPinyin, users.getEmployeeNameById(hr.boss));
		List<String[]> holders = users.getUserRoleTypesByOrgCodeAndRoleName(hr.unit, hr.role);
		assertEquals(1, holders.size());
		// Row layout as returned: org code, empty string, pinyin, employee code.
		assertArrayEquals(new String[] { hr.unit, "", hr.bossPinyin, hr.boss }, holders.get(0));
		// Both employees are passed comma-separated, yet only the boss holds the role, so one row
		// comes back.
		holders = users.getEmployeeRoleTypeByRoleName(hr.asker + "," + hr.boss, hr.role);
		assertEquals(1, holders.size());
		assertArrayEquals(new String[] { null, "1", hr.bossPinyin, hr.boss }, holders.get(0));
	}

	@Test
	public void organizationUtilAnswersWithUnitsAndTheirTree() throws Exception {
		OrganizationUtil orgs = new OrganizationUtil();
		// unit was saved with org id n + "2".
		assertEquals(hr.n + "2", orgs.getOrganizationByCode(hr.unit).getOrgId());
		assertEquals(hr.dept, orgs.getOrganizationCodeByEmployeeId(hr.asker));
		assertEquals(hr.dept, orgs.getOrganizationCodeByEmployeePinyin(hr.askerPinyin));
		// Only unit is a direct child of top; dept, a grandchild, is left out.
		assertEquals(Collections.singletonMap(hr.unit, "org2-" + hr.n), orgs.findFirstLvChildrenByOrgCode(hr.top));
		// The full name joins the names from top down to dept with "-".
		assertEquals("org1-" + hr.n + "-org2-" + hr.n + "-org3-" + hr.n, orgs.getOrganizationFullName(hr.dept));
	}

	@Test
	public void theEngineFindsUnitsByLevelAndTheUnitMailOfAUser() {
		WorkflowEngine engine = new WorkflowEngine();
		// One level up from the asker's dept gives unit, two levels up from dept gives top, and
		// "-1" from the boss's unit gives dept below it.
		assertEquals(hr.unit, engine.getUnitIdByUpLevel(hr.asker, "1"));
		assertEquals(hr.top, engine.getUnitIdByLevel(hr.dept, "2"));
		assertEquals(Arrays.asList(hr.dept), engine.getUnitIdByDownLevel(hr.boss, "-1"));
		assertEquals(hr.boss, engine.getUserByUnitRole(hr.unit, hr.role));
		// The mail is the office mail HrData put on the employee's unit row.
		assertEquals(hr.bossPinyin + "@mail.example", Tool.getDanWeiMail(hr.bossPinyin));
	}

	@Test
	public void aPasswordSetByAddValidatesAndChangesThroughTheDirectory() throws Exception {
		MD5PasswordEncoder md5 = new MD5PasswordEncoder();
		// The first check fixes the unsalted encoding of a known input; after setSalt the same
		// input must match a different hash, so the salt changes the result.
		assertEquals("900150983cd24fb0d6963f7d28e17f72", md5.encode("abc"));
		md5.setSalt("s");
		assertTrue(md5.isValidPassword("2778329536657b88152bfe467bcdd0aa", "abc"));

		String code = "p" + hr.n, pinyin = "pw" + hr.n;
		assertEquals(pinyin, ((HrSecurityUsers) users.getAddUser(code, pinyin, "Pw", "secret")).getEmployeePinyin());
		// Adding a second user with the same code returns null, even with a different pinyin.
		assertNull(users.getAddUser(code, "other" + hr.n, "Pw", "secret"));
		assertTrue(users.validatePassword(pinyin, "secret"));
		// Passwords are compared case-sensitively.
		assertFalse(users.validatePassword(pinyin, "Secret"));
		assertTrue(users.changePassword(pinyin, "renewed"));
		assertTrue(users.validatePassword(pinyin, "renewed"));
		assertFalse(users.validatePassword(pinyin, "secret"));
	}

	@Test
	public void configUtilReadsItsSettingsFromTheManageServer() throws Exception {
		ConfigUtil config = (ConfigUtil) SpringContextUtil.getBean("configUtil");
		// waitFor makes sure the process has exited and its port is closed before the lookup.
		manageServer.destroy();
		manageServer.waitFor();
		try {
			// With no server the lookup answers null rather than throwing.
			assertNull(config.getValueByName("AD_ADMIN_EMAIL"));
		} finally {
			// Restarted in finally so later tests and the @AfterClass destroy always have a
			// running process, even if the assertion fails.
			startManageServer();
		}
		assertEquals("ad-admin@mail.example", config.getValueByName("AD_ADMIN_EMAIL"));
		assertNull(config.getValueByName("NO_SUCH_SETTING"));
	}
}
