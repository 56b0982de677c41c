/*
 * Builds, in its constructor, one set of HR rows for a test: three nested organizations, two
 * employees with unit and job records, job-hierarchy rows, a desk mapping, two security users and
 * one role the boss holds in the unit. Every id, name and code is derived from one nanoTime string
 * n, so rows of different instances don't clash and remove() can find exactly these rows again.
 * Callers must call remove() when done, since the constructor commits everything to the database.
 */
package com.ralvotor.superflow.common;

import com.ralvotor.superflow.common.db.CommonService;
import com.ralvotor.superflow.common.db.DatabaseFactory;
import com.ralvotor.superflow.common.po.AfJobMap;
import com.ralvotor.superflow.common.po.BaseRyxxYgdw;
import com.ralvotor.superflow.common.po.BaseRyxxYgjb;
import com.ralvotor.superflow.common.po.BaseRyxxYgzw;
import com.ralvotor.superflow.common.po.OperZwglZwxxlb;
import com.ralvotor.superflow.common.po.Organization;
import com.ralvotor.superflow.security.po.HrSecurityRoles;
import com.ralvotor.superflow.security.po.HrSecurityUserRoles;
import com.ralvotor.superflow.security.po.HrSecurityUsers;

/**
 * The HR rows of one test, marked with one number: the units top > unit > dept (48-digit codes),
 * the employee asker in dept on job, the boss in unit on bossJob (the job above job, mapped to
 * desk 2 of unit), their users, and the boss holding role in unit. remove() drops them.
 */
public class HrData {
	/**
	 * Codes are padded with this to 48 characters, so code() needs a prefix of at most 48
	 * characters.
	 */
	private static final String ZEROS = "000000000000000000000000000000000000000000000000";
	private final CommonService service = DatabaseFactory.getCommonService();
	/**
	 * Public so tests can build expected values such as "org2-" + n.
	 */
	public final String n = String.valueOf(System.nanoTime());
	/**
	 * For n ending in "789012", a takes characters -6..-4 ("78") and b characters -4..-2 ("90"),
	 * giving a = "978" and b = "990".
	 */
	private final String a = "9" + n.substring(n.length() - 6, n.length() - 4), b = "9" + n.substring(n.length() - 4, n.length() - 2);
	/**
	 * With the example above this is "001978990".
	 */
	public final String unitPrefix = "001" + a + b;
	/**
	 * Each level adds one three-character segment: top from "001978", unit from "001978990", dept
	 * from "001978990912"; the prefix chain is what makes dept lie under unit and unit under top.
	 */
	public final String top = code("001" + a), unit = code(unitPrefix), dept = code(unitPrefix + "9" + n.substring(n.length() - 2));
	/**
	 * The prefixes keep the two employees, and their pinyins, distinct though they share n.
	 */
	public final String asker = "e" + n, askerPinyin = "ask" + n, boss = "b" + n, bossPinyin = "boss" + n;
	public final String job = "j" + n, bossJob = "bj" + n, role = "role" + n;
	/**
	 * Read from the role object only after the commit that saves it.
	 */
	public final String roleId;

	public HrData() throws Exception {
		// Org ids are n+"1", n+"2" and n+"3"; each parent id points at the level above, and the
		// digit also becomes companyType.
		organization("1", top, null);
		organization("2", unit, n + "1");
		organization("3", dept, n + "2");
		employee(asker, askerPinyin, dept, job);
		employee(boss, bossPinyin, unit, bossJob);
		// job's direct superior is bossJob, which has none, so the boss sits one job level above
		// the asker.
		jobInfo(job, bossJob, dept);
		jobInfo(bossJob, "", unit);
		// Maps bossJob in unit to desk "2".
		AfJobMap map = new AfJobMap();
		map.setJobId(bossJob);
		map.setJobDeptId(unit);
		map.setDeskId("2");
		HrSecurityRoles r = new HrSecurityRoles(0);
		r.setName(role);
		// The boss's user is built inline and read back through holds, so the same object is
		// committed as both the user row and the link's user.
		HrSecurityUserRoles holds = new HrSecurityUserRoles(user(boss, bossPinyin), r, unit);
		// One commit writes the map, both users, the role and the link; the users and the role
		// come before the link that refers to them.
		service.commit(new Object[] { map, user(asker, askerPinyin), holds.getHrSecurityUsers(), r, holds });
		roleId = r.getId();
	}

	/**
	 * code("001978") gives "001978" followed by 42 zeros; a prefix longer than 48 characters makes
	 * substring throw.
	 */
	private static String code(String prefix) {
		return prefix + ZEROS.substring(prefix.length());
	}

	private void organization(String id, String code, String parentId) throws Exception {
		Organization org = new Organization();
		org.setOrgId(n + id);
		org.setCode(code);
		org.setName("org" + id + "-" + n);
		org.setParentId(parentId);
		org.setCompanyType(Integer.valueOf(id));
		service.save(org);
	}

	/**
	 * Writes the three records of one employee in one commit: person, unit membership with office
	 * mail, and job post.
	 */
	private void employee(String id, String pinyin, String deptId, String jobId) throws Exception {
		BaseRyxxYgjb person = new BaseRyxxYgjb();
		person.setEmployeeId(id);
		person.setEmployeePinyin(pinyin);
		person.setEmployeeName("name of " + pinyin);
		BaseRyxxYgdw unitOf = new BaseRyxxYgdw();
		unitOf.setEmployeeId(id);
		unitOf.setDeptId(deptId);
		unitOf.setOfficeMail(pinyin + "@mail.example");
		BaseRyxxYgzw post = new BaseRyxxYgzw();
		post.setEmployeeId(id);
		post.setJobId(jobId);
		post.setIsUse("是");
		post.setIsEffect("1");
		service.commit(new Object[] { person, unitOf, post });
	}

	private void jobInfo(String jobId, String upJobId, String unitId) throws Exception {
		OperZwglZwxxlb info = new OperZwglZwxxlb();
		info.setJobInfoId(jobId);
		info.setDirectJobId(upJobId);
		info.setUnitId(unitId);
		service.save(info);
	}

	private HrSecurityUsers user(String code, String pinyin) {
		HrSecurityUsers user = new HrSecurityUsers();
		user.setEmployeeCode(code);
		user.setEmployeePinyin(pinyin);
		return user;
	}

	/**
	 * Link rows go first, before the role and users they name; organizations go last.
	 */
	public void remove() throws Exception {
		Object[] people = { asker, boss };
		service.updateHql("delete from HrSecurityUserRoles where orgCode=?", new Object[] { unit });
		service.updateHql("delete from HrSecurityRoles where name=?", new Object[] { role });
		service.updateHql("delete from HrSecurityUsers where employeeCode in (?,?)", people);
		for (String entity : new String[] { "BaseRyxxYgjb", "BaseRyxxYgdw", "BaseRyxxYgzw" }) {
			service.updateHql("delete from " + entity + " where employeeId in (?,?)", people);
		}
		service.updateHql("delete from OperZwglZwxxlb where jobInfoId in (?,?)", new Object[] { job, bossJob });
		service.updateHql("delete from AfJobMap where jobId=?", new Object[] { bossJob });
		// In LIKE, "_" matches exactly one character, so n + "_" hits the three org ids n+"1" to
		// n+"3" and no longer id.
		service.updateHql("delete from Organization where orgId like ?", new Object[] { n + "_" });
	}
}
