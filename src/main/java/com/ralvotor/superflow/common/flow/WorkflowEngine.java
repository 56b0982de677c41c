/*
 * Resolves organization codes and the users holding a role in them. Codes are handled as a
 * 15-character prefix of 3-character segments plus a suffix. The level methods cut the prefix to a
 * higher level and zero-pad it, getdeptCode climbs parent rows, and getUnitIdByDownLevel lists
 * child units. getUserByLevelRole chains these: login name to employee id, then target units, then
 * comma-joined users from getUserByUnitRole. Most errors are printed and become "", null or "-1"
 * results.
 */
package com.ralvotor.superflow.common.flow;

import com.ralvotor.superflow.common.OrganizationUtil;
import com.ralvotor.superflow.common.db.CommonService;
import com.ralvotor.superflow.common.db.DatabaseFactory;

import java.util.List;

public class WorkflowEngine {

	/*
	 * 跟据机构编码和相对级别取得上级机构编码
	 */
	public String getUnitIdByLevel(String unitid, String level) {
		// Returns "-1" when the unit's level is not deeper than level. A non-numeric level throws
		// from parseInt, which sits outside the try; other failures are printed and return
		// whatever uid held.
		OrganizationUtil orgUtil = null;
		// 查找被操作用户所在分局的组织代码,分局代码的级别应该为3级
		String uid = "";
		String nid = "";
		int thislev = 0;
		int l = Integer.parseInt(level);
		try {
			// 取本级别
			thislev = OrganizationUtil.getLevelByCode(unitid);
			if (thislev <= l) {
				return "-1";
			}
			/* 查找部门id* */

			nid = unitid.substring(15);
			System.out.println("+++++++被操作用户编码及级别：" + unitid + "___"
					+ thislev);
			System.out.println("+++++++相对级别：" + l);
			// Keeps (thislev - l) three-character segments, zero-fills to 15 and re-appends
			// everything after position 15; e.g. thislev 4 and level "1" keep 9 characters, add
			// six '0's, then the suffix.
			uid = unitid.substring(0, (thislev - l) * 3);

			for (int i = uid.length(); i < 15; i++) {
				uid += "0";
			}

			uid += nid;
			System.out.println("+++++++返回编码：" + uid);
		} catch (Exception eee) {
			System.out.println("geUnitIdByLevel() ERROR:" + eee.toString());

		}
		return uid;
	}

	/* 跟据机构code查询部门code */

	String getdeptCode(String uintId) {
		// For at most six steps, follows parent_id from the unit's row until companyType is 3 or
		// less and returns that row's code. row[0] is companyType, row[1] parent_id, row[2] code;
		// with no such ancestor in six steps, code stays null.
		String sql = "select companyType,parent_id,code  from organization where code='"
				+ uintId + "'";

		Object[] row = null;
		String code = null;
		List templs = null;
		int companyType = 0;
		CommonService service = DatabaseFactory.getCommonService();

		for (int i = 0; i < 6; i++) {

			try {
				templs = service.findBySql(sql);
			} catch (Exception err) {
				err.printStackTrace();

			}

			row = (Object[]) templs.get(0);
			if (row != null) {
				companyType = Integer.parseInt(row[0].toString());
				if (companyType <= 3) {
					code = row[2].toString();
					break;
				} else {

					sql = "select companyType,parent_id,code  from organization where org_id='"
							+ row[1].toString() + "'";

				}
			}
		}

		templs.clear();
		templs = null;

		return code;
	}

	/*
	 * 跟据用户ID和相对级别取得上级部门编码
	 */
	public String getUnitIdByUpLevel(String userid, String level) {
		// Same arithmetic as getUnitIdByLevel, but the level comes from the ancestor found by
		// getdeptCode while the prefix is cut from the employee's own code.
		OrganizationUtil orgUtil = new OrganizationUtil();
		String unitid = "";

		// 查找被操作用户所在分局的组织代码,分局代码的级别应该为3级
		String uid = "";
		String nid = "";
		int thislev = 0;
		int l = Integer.parseInt(level);
		try {
			unitid = orgUtil.getOrganizationCodeByEmployeeId(userid);

			// 取本级别
			thislev = OrganizationUtil.getLevelByCode(getdeptCode(unitid));

			System.out.println("_____getdeptCode return:___________" + thislev);
			if (thislev <= l) {
				return "-1";
			}
			/* 查找部门id* */

			nid = unitid.substring(15);
			uid = unitid.substring(0, (thislev - l) * 3);

			for (int i = uid.length(); i < 15; i++) {
				uid += "0";
			}

			uid += nid;
			System.out.println("+++++++返回编码：" + uid);
		} catch (Exception eee) {
			System.out.println("geUnitIdByLevel() ERROR:" + eee.toString());
		}
		return uid;
	}

	/*
	 * 方法说明:查询下级所有机构
	 */
	public List getUnitIdByDownLevel(String userid, String level) {
		OrganizationUtil orgUtil = new OrganizationUtil();

		CommonService service = DatabaseFactory.getCommonService();

		String unitid = "";
		// 查找被操作用户所在分局的组织代码,分局代码的级别应该为3级
		List ls = null;
		String orgid = "";
		try {

			unitid = orgUtil.getOrganizationCodeByEmployeeId(userid);

			// Selects the codes of units whose parentId is the orgId of the user's unit, so only
			// direct children; ls stays null if the lookup fails.
			String hql = "select code from Organization a where a.parentId=(select orgId from Organization where code=?)";

			ls = service.find(hql, new Object[] { unitid });

		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return ls;
	}

	/*
	 * 方法说明:根据当前的登陆名和相对级别查找用户
	 */
	public String getUserByLevelRole(String loginname, String level,
			String roleName) {
		String userid = "";
		String name = "";

		List ls = null;
		CommonService service = DatabaseFactory.getCommonService();

		try {
			// Maps the login name to an employee id via employeePinyin; with no match userid stays
			// "".
			String hql = "select employeeId from BaseRyxxYgjb where employeePinyin=?";

			ls = service.find(hql, new Object[] { loginname });

			if (ls.size() > 0) {
				userid = ls.get(0).toString();
			}

			// "-1" gathers users of each direct child unit joined by commas, where childless-role
			// units add "shibai". Any other level resolves one ancestor, and a "-1" from
			// getUnitIdByUpLevel is passed on as the unit code.
			if (level.equals("-1")) {
				// 如果为-1 则查询下级所有单位，跟据角色查人员
				ls = getUnitIdByDownLevel(userid, level);

				for (int i = 0; i < ls.size(); i++) {
					name += ("," + (getUserByUnitRole(ls.get(i).toString(),
							roleName)));

				}
				if (name.length() > 0) {
					name = name.substring(1);
				}
			} else {

				name = getUserByUnitRole(getUnitIdByUpLevel(userid, level),
						roleName);
			}

		} catch (Exception eee) {
			System.out.println("+++++++++getUserByLevelRole() ERROR:"
					+ eee.toString());
		} finally {
			if (ls != null)
				ls.clear();
			ls = null;
		}
		return name;
	}

	/*
	 * 根据机构编码和角色名查询用户编码，多个以逗号分隔
	 */
	public String getUserByUnitRole(String code, String roleName) {
		// Joins each matching employeeCode with commas, e.g. "a,b,c" for three holders; no holders
		// give the literal "shibai", and a query failure leaves null.
		String name = null;
		String hql = "select hrSecurityUsers.employeeCode from HrSecurityUserRoles where "
				+ "orgCode=? and "
				+ " hrSecurityRoles.name=?";
		StringBuffer employeeId = new StringBuffer();

		List lsName = null;
		try {

			CommonService service = DatabaseFactory.getCommonService();
			lsName = service.find(hql, new Object[] { code, roleName });
			if (lsName.size() > 0) {
				for (int i = 0; i < lsName.size(); i++) {
					employeeId.append(lsName.get(i).toString());
					if (i < lsName.size() - 1) {
						employeeId.append(",");
					}
				}
				name = employeeId.toString();
			} else {
				name = "shibai";
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (lsName != null)
				lsName.clear();
			lsName = null;
		}

		return name;

	}

	/*
	 * 根据机构编码和角色名查询用户登录名，多个以逗号分隔
	 */
	public String getUseridByUnitRole(String code, String roleName) {

		// Same as getUserByUnitRole but joins employeePinyin login names, with the same "shibai"
		// and null outcomes.
		String name = null;

		String hql = "select hrSecurityUsers.employeePinyin from HrSecurityUserRoles where "
				+ "orgCode=? and "
				+ " hrSecurityRoles.name=?";

		StringBuffer pinyins = new StringBuffer();

		List lsName = null;
		try {
			CommonService service = DatabaseFactory.getCommonService();
			lsName = service.find(hql, new Object[] { code, roleName });
			if (lsName.size() > 0) {
				for (int i = 0; i < lsName.size(); i++) {
					pinyins.append(lsName.get(i).toString());
					if (i < lsName.size() - 1) {
						pinyins.append(",");
					}
				}
				name = pinyins.toString();
			} else {
				name = "shibai";
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (lsName != null)
				lsName.clear();
			lsName = null;
		}

		return name;
	}

}
