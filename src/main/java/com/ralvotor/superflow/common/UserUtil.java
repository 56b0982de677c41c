/*
 * Looks up employees, the organizations they belong to and the roles they hold, using HQL queries
 * over user-role records joined to organizations. It also manages accounts: it adds users, checks
 * and changes MD5-encoded passwords, and mails a request to disable accounts. Every query goes
 * through the private find helper, which logs any query failure and returns null. Most lookup
 * methods therefore return null, not an empty collection, when no rows come back. getRoleType
 * ranks role ids, and several methods combine per-row lookups with that ranking to pick an
 * employee's highest role. configUtil and mailSender must be injected through their setters before
 * calling the methods that read settings or send mail.
 */
package com.ralvotor.superflow.common;

import com.ralvotor.common.mail.MailSender;
import com.ralvotor.superflow.common.db.DatabaseFactory;
import com.ralvotor.superflow.security.encoder.MD5PasswordEncoder;
import com.ralvotor.superflow.security.po.HrSecurityUsers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class UserUtil {
	/**
	 * Supplies the SYNC_USER_TO_AD and AD_ADMIN_EMAIL settings and the manager server path. It
	 * stays null until setConfigUtil is called, so getAddUser, changePassword and delADUser depend
	 * on it being set.
	 */
	private ConfigUtil configUtil=null;
	/**
	 * Used only by delADUser to send the account-disable request.
	 */
	private MailSender mailSender=null;
	
	static Logger logger=Logger.getLogger(UserUtil.class);
	/**
	 * 获得所给员工所在的所有组织
	 * 
	 * @param employeeId
	 * @return Map<String,String>
	 * @throws Exception
	 */
	public Map<String, String> getAllOrgsByEmployeeId(String employeeId)
			throws Exception {
		// Left null so that a caller gets null, not an empty map, when the employee has no rows or
		// the query fails.
		Map orgsMap = null;
		// Each row is [orgCode, organization name]. A null name is stored as an empty string.
		String queryString = "select a.orgCode,b.name from HrSecurityUserRoles a,Organization b where a.orgCode = b.code and a.hrSecurityUsers.employeeCode=?";
		List recList = find(queryString, employeeId);
		if (recList != null && !recList.isEmpty()) {
			orgsMap = new HashMap<String, String>();
			Object[] objs = null;
			for (int i = 0; i < recList.size(); i++) {
				objs = (Object[]) recList.get(i);
				// An employee with several roles in one organization yields several rows with the
				// same code. Only the first row's name is kept, so each org code appears once.
				if (!orgsMap.containsKey(objs[0].toString())) {
					orgsMap.put(objs[0].toString(),
							objs[1] == null ? "" : objs[1].toString());
				}
			}
			recList.clear();
			return orgsMap;
		} else {
			return orgsMap;
		}
	}
	/**
	 * 获得用户所有可处理的组织，多角色情况
	 * 
	 * @param employeePinyin
	 * @return {roleId,deptCode,deptName}
	 * @throws Exception
	 */
	public Map<String,String[]> getAllOrgsAndRoleTypesByEmplPinyin(String employeePinyin) throws Exception {
		Map<String,String[]> orgsMap = null;
		
		// The three role ids are written literally into the HQL, not bound as parameters. Only
		// assignments of these roles are returned.
		String roles="'ROLE_HR','ROLE_LEADER','ROLE_MANAGER'";
		String queryString = new StringBuilder()
			.append("select a.id,a.hrSecurityRoles.id,a.orgCode,b.name")
			.append(" from HrSecurityUserRoles a,Organization b")
			.append(" where a.orgCode = b.code and a.hrSecurityUsers.employeePinyin=? and a.hrSecurityRoles.id in(")
			.append(roles)
			.append(")").toString();
		// Each row is [user-role record id, role id, orgCode, organization name].
		List recList = find(queryString, employeePinyin);
		String[] row=null;
		if (recList != null && !recList.isEmpty()) {
			orgsMap = new HashMap<String,String[]>();
			Object[] objs = null;
			for (int i = 0; i < recList.size(); i++) {
				objs = (Object[]) recList.get(i);
				row=new String[3];
				row[0]=objs[1].toString();
				row[1]=objs[2].toString();
				row[2]=objs[3]==null?"":objs[3].toString();
				// Keyed by the user-role record id, so each role assignment is its own entry. For
				// example, HR and MANAGER in org D01 give two entries, {ROLE_HR, D01, name} and
				// {ROLE_MANAGER, D01, name}.
				orgsMap.put(objs[0].toString(),row);
			}
			recList.clear();
			return orgsMap;
		} else {
			return orgsMap;
		}
	}
	
	/**
	 * 获得所给员工在各组织中的所有角色
	 * 
	 * @param employeeId
	 * @return Map<String,List<String>>
	 * @throws Exception
	 */
	public Map<String, List<String>> getAllRolesByEmployeeId(String employeeId)
			throws Exception {
		Map rolesMap = null;
		// Each row is [orgCode, role id].
		String queryString = "select orgCode,hrSecurityRoles.id from HrSecurityUserRoles where hrSecurityUsers.employeeCode=?";
		List recList = find(queryString, employeeId);
		if (recList != null && !recList.isEmpty()) {
			rolesMap = new HashMap<String, List<String>>();
			String key = null;
			String value = null;
			List roles = null;
			Object[] objs = null;
			for (int i = 0; i < recList.size(); i++) {
				objs = (Object[]) recList.get(i);
				key = objs[0].toString();
				value = objs[1].toString();
				// Groups role ids under their org code and skips a role id already in that org's
				// list. For example, rows (D01,ROLE_HR), (D01,ROLE_MANAGER), (D02,ROLE_HR) become
				// {D01:[ROLE_HR,ROLE_MANAGER], D02:[ROLE_HR]}.
				if (rolesMap.containsKey(key)) {
					roles = (List) rolesMap.get(key);
					if (!roles.contains(value)) {
						roles.add(value);
					}
					rolesMap.remove(key);
				} else {
					roles = new ArrayList<String>();
					roles.add(value);
				}
				rolesMap.put(key, roles);
			}
			recList.clear();
			return rolesMap;
		} else {
			return rolesMap;
		}
	}
	/**
	 * 查询当前用户在所有部门中的角色
	 * @param employeeId
	 * @return
	 * @throws Exception
	 */
	public List<String> getEmployeeAllRoles(String employeeId)
	 throws Exception{
		// Returns find's list directly, so a failed query yields null instead of a list.
		String queryString = "select distinct hrSecurityRoles.id from HrSecurityUserRoles where hrSecurityUsers.employeeCode=?";
		return find(queryString, employeeId);
	}
	
	/**
	 * 获得指定用户的各部门的最大角色类型
	 * 
	 * @param employeeId
	 * @return Map<String,Integer>
	 * @throws Exception
	 */
	public Map<String, Integer> getAllRoleTypesGroupByOrg(String employeeId)
			throws Exception {
		Map<String, Integer> roleTypeMap = null;
		// Reuses the per-org role grouping, so a null result from it passes straight through as
		// null here.
		Map<String, List<String>> rolesMap = getAllRolesByEmployeeId(employeeId);
		if (rolesMap != null && !rolesMap.isEmpty()) {
			roleTypeMap = new HashMap<String, Integer>();
			Iterator it = rolesMap.keySet().iterator();
			String key = null;
			int value = -1;
			int tmpValue = -1;
			List roles = null;
			int index = 0;
			while (it.hasNext()) {
				key = (String) it.next();
				roles = rolesMap.get(key);
				// Reset for each org. Starting at -1 lets any role, whose lowest rank is 1,
				// replace it. For example, [ROLE_MANAGER, ROLE_OTHER] ranks 2 and 1, so 2 is
				// stored.
				value = -1;
				for (index = 0; index < roles.size(); index++) {
					tmpValue = getRoleType((String) roles.get(index));
					if (tmpValue > value) {
						value = tmpValue;
					}
				}
				roleTypeMap.put(key, value);
			}
			return roleTypeMap;
		} else {
			return roleTypeMap;
		}
	}

	/**
	 * 获得指定部门下拥有该角色的所有员工
	 * 
	 * @param orgCode
	 * @param roleName
	 * @return List<String[]>
	 * @throws Exception
	 */
	public List<String[]> getUserRoleTypesByOrgCodeAndRoleName(String orgCode,String roleName)
			throws Exception {
		// Matches on the role name, not the role id. distinct gives one [employeeCode, pinyin] row
		// per holder.
		String queryString = "select distinct hrSecurityUsers.employeeCode,hrSecurityUsers.employeePinyin from HrSecurityUserRoles where orgCode=? and hrSecurityRoles.name=?";
		List recList = find(queryString, orgCode, roleName);
		List rtnList = null;
		if (recList != null && !recList.isEmpty()) {
			rtnList=new ArrayList();
			Object[] objs=null;
			String[] values=null;
			List tmpList =null;
			for(int i=0;i<recList.size();i++){
				objs=(Object[])recList.get(i);
				// Output row layout is {orgCode, role-type slot, pinyin, employeeCode}.
				values=new String[4];
				values[0]=orgCode;
				// Passing a single code returns one row. That helper fills index 1 with an empty
				// string, so values[1] comes out empty. The helper also runs a name query for
				// every row.
				tmpList = getMaxEmployeeRoleTypeInOrg(objs[0].toString(),orgCode);
				values[1]=((String[])tmpList.get(0))[1];
				values[2]=objs[1].toString();
				values[3] = objs[0].toString();
				rtnList.add(values);
			}
			recList.clear();
			return rtnList;
		} else {
			return rtnList;
		}
	}

	/**
	 * 获得指定部门下所有员工的最大角色类型
	 * 
	 * @param orgCode
	 * @return List<String[]>
	 * @throws Exception
	 */
	public List<String[]> getRoleTypesInOrg(String orgCode) throws Exception {
		// No distinct here, so an employee with several role assignments in the org appears once
		// per assignment.
		String queryString = "select hrSecurityUsers.employeeCode,hrSecurityUsers.employeePinyin from HrSecurityUserRoles where orgCode=?";
		List recList = find(queryString, orgCode);
		List rtnList = null;
		if (recList != null && !recList.isEmpty()) {
			rtnList=new ArrayList();
			Object[] objs=null;
			String[] values=null;
			List tmpList =null;
			for(int i=0;i<recList.size();i++){
				objs=(Object[])recList.get(i);
				values=new String[4];
				values[0]=orgCode;
				tmpList = getMaxEmployeeRoleTypeInOrg(objs[0].toString(),orgCode);
				values[1]=((String[])tmpList.get(0))[1];
				values[2]=objs[1].toString();
				values[3] = objs[0].toString();
				rtnList.add(values);
			}
			recList.clear();
			return rtnList;
		} else {
			return rtnList;
		}
	}
	
	/**
	 * 获得指定部门下所有员工拥有的角色
	 * 
	 * @param orgCode
	 * @return List<String[]>
	 * @throws Exception
	 */
	public List<String[]> getRolesInOrg(String orgCode) throws Exception {
		// Keeps only roles whose flag is 0. There is one row per assignment, so the same role name
		// can repeat.
		String queryString = "select hrSecurityRoles.id,hrSecurityRoles.name from HrSecurityUserRoles where orgCode=? and hrSecurityRoles.flag=0";
		List recList = find(queryString, orgCode);
		List rtnList = null;
		if (recList != null && !recList.isEmpty()) {
			rtnList=new ArrayList();
			Object[] objs=null;
			String[] values=null;
			for(int i=0;i<recList.size();i++){
				objs=(Object[])recList.get(i);
				// Row layout is {orgCode, empty string, role name}.
				values=new String[3];
				values[0]=orgCode;
				values[1]="";
				values[2]=objs[1].toString();
				rtnList.add(values);
			}
			recList.clear();
			return rtnList;
		} else {
			return rtnList;
		}
	}

	/**
	 * 获得指定员工列表中拥有某角色的员工及其所在组织，及其角色
	 * 
	 * @param employeeIds
	 *            员工号列表，用逗号隔开
	 * @param roleName
	 * @return List<String[]>
	 * @throws Exception
	 */
	public List<String[]> getEmployeeRoleTypeByRoleName(String employeeIds, String roleName)
			throws Exception {
		// Builds one ? placeholder per comma-separated id. For example, "E1,E2" gives "?,?", and
		// the arguments become [E1, E2, roleName].
		String[] ids = employeeIds.split(",");
		StringBuilder str = new StringBuilder();
		for (int i = 0; i < ids.length; i++) {
			if (i > 0) {
				str.append(',');
			}
			str.append('?');
		}
		String queryString = "select hrSecurityUsers.employeeCode,hrSecurityUsers.employeePinyin from HrSecurityUserRoles where hrSecurityUsers.employeeCode in("
				+ str + ") and hrSecurityRoles.name=?";
		// Copies the ids into an Object array one slot longer. roleName goes in the last slot to
		// bind the final placeholder.
		Object[] args = Arrays.copyOf(ids, ids.length + 1, Object[].class);
		args[ids.length] = roleName;
		List recList = find(queryString, args);
		List rtnList = null;
		if (recList != null && !recList.isEmpty()) {
			rtnList=new ArrayList();
			Object[] objs=null;
			String[] values=null;
			String[] tmp=null;
			for(int i=0;i<recList.size();i++){
				objs=(Object[])recList.get(i);
				// Fills the row with {org of the highest role, its rank as text, pinyin,
				// employeeCode} from this employee's role rows.
				tmp=getMaxRoleTypeByEmployeeId(objs[0].toString());
				values=new String[4];
				values[0]=tmp[0];
				values[1]=tmp[1];
				values[2]=objs[1].toString();
				values[3]=objs[0].toString();
				rtnList.add(values);
			}
			recList.clear();
			return rtnList;
		} else {
			return rtnList;
		}
	}

	/**
	 * 获得指定组织机构下所给员工的信息
	 * 
	 * @param employeeIds
	 *            员工号列表，用逗号隔开
	 * @param orgCode
	 * @return List<String[]>
	 * @throws Exception
	 */
	public List<String[]> getMaxEmployeeRoleTypeInOrg(String employeeIds, String orgCode)
			throws Exception {
		// Builds one row per comma-separated id without any role query. Index 2 holds the pinyin
		// from getEmployeeNameById, which is null for an unknown id.
		String[] ary = employeeIds.split(",");
		String[] values=null;
		List rtnList=new ArrayList();
		for(int i=0;i<ary.length;i++){
			values=new String[4];
			values[0]=orgCode;
			values[1]="";
			values[2]=getEmployeeNameById(ary[i]);
			values[3]=ary[i];
			rtnList.add(values);
		}
		return rtnList;
	}

	/**
	 * Ranks role ids: ROLE_HR 4, ROLE_LEADER 3, ROLE_MANAGER 2, and any other id or null 1. The
	 * comparison is case-sensitive.
	 */
	public int getRoleType(String roleId) {
		if (roleId == null)	return 1;
		if (roleId.equals("ROLE_HR"))	return 4;
		if (roleId.equals("ROLE_LEADER"))	return 3;
		if (roleId.equals("ROLE_MANAGER"))	return 2;
		return 1;
	}

	/**
	 * 获得某员工在所有组织中最大的角色ID，及其所在部门
	 * 
	 * @param employeeId
	 * @return String[]
	 * @throws Exception
	 */
	public String[] getMaxRoleTypeByEmployeeId(String employeeId)
			throws Exception {
		// Each row is [role id, orgCode, pinyin]. The pinyin returned is taken from the last row
		// read.
		String queryString = "select hrSecurityRoles.id,orgCode,hrSecurityUsers.employeePinyin from HrSecurityUserRoles where hrSecurityUsers.employeeCode=?";
		List roleList = find(queryString, employeeId);
		// Starting at rank 1 with a null orgCode means that, if every role ranks 1, the result is
		// {null, "1", pinyin}.
		int roleType = 1;
		String orgCode=null;
		String pinyin="";
		if (roleList != null && !roleList.isEmpty()) {
			int tmpType = 0;
			Object[] objs = null;
			for(int i = 0 ;i<roleList.size();i++){
				objs=(Object[])roleList.get(i);
				pinyin=objs[2].toString();
				tmpType=getRoleType(objs[0].toString());
				// Rank 4 is the top, so the loop stops at the first HR row. Otherwise, the strict
				// comparison keeps the first org to reach a rank. For example, (MANAGER,D01),
				// (LEADER,D02), (LEADER,D03) gives {D02, "3", pinyin}.
				if(tmpType==4){
					roleType=tmpType;
					orgCode=objs[1].toString();
					break;
				}else if(tmpType>roleType){
					roleType=tmpType;
					orgCode=objs[1].toString();
				}
			}
			roleList.clear();
		} else {
			// Returns null when the employee has no role rows or the query fails.
			return null;
		}
		return new String[] { orgCode, String.valueOf(roleType), pinyin };
	}

	/**
	 * 判断是否在指定部门有指定角色
	 * 
	 * @param employeeId
	 * @param orgCode
	 * @param roleId
	 * @return boolean
	 */
	public boolean hasRoleInOrg(String employeeId, String orgCode, String roleId) {
		boolean flag = false;
		// count(*) yields a single value, so only the first element is read and compared as text
		// with "0".
		String qryString = "select count(*) from HrSecurityUserRoles where hrSecurityUsers.employeeCode=? and orgCode=? and hrSecurityRoles.id=?";
		List recList = find(qryString, employeeId, orgCode, roleId);
		// A failed query leaves the result false.
		if (recList != null && recList.size() > 0) {
			flag = !recList.get(0).toString().equals("0");
			recList.clear();
		}
		return flag;
	}

	/**
	 * 取得员工姓名
	 * 
	 * @param employeeId
	 * @return String
	 */
	public String getEmployeeNameById(String employeeId) {
		// Returns the employeePinyin of the first match. It returns null when no user has this
		// code or the query fails.
		String queryString = "select employeePinyin from HrSecurityUsers where employeeCode=?";
		List recList = find(queryString, employeeId);
		if (recList != null && !recList.isEmpty()) {
			String rtn = recList.get(0).toString();
			recList.clear();
			return rtn;
		} else {
			return null;
		}
	}
	/**
	 * 删除指定的员工列表信息
	 * 
	 * @param employeeIds
	 * @throws Exception
	 */
	public List<String> deleteUsers(String employeeIds)throws Exception {
		employeeIds="'"+employeeIds.replaceAll(",", "','")+"'";
		return null;
	}
	/**
	 * 新增加用户
	 * 
	 * @param employeeCode,employeePinyin,employeeName
	 * @return Serializable
	 */
	public Serializable getAddUser(String employeeCode,String employeePinyin,String employeeName,String password)throws Exception{
		// Rejects the new user and returns null when the employee code is already known, or, in
		// the next check, when the pinyin is already taken.
		Object obj = getEmployeeNameById(employeeCode);
		if (obj != null) {
			logger.info("编号为" + employeeCode + "的员工已经存在，不允许重复添加");
			return null;
		}
		List recList = find("from HrSecurityUsers where employeePinyin=?", employeePinyin);
		if (recList != null && !recList.isEmpty()) {
			recList.clear();
			logger.info("拼音码为" + employeePinyin + "的员工已经存在，不允许重复添加");
			return null;
		}
		String syncAd=configUtil.getValueByName("SYNC_USER_TO_AD");
		if(syncAd!=null){
			syncAd.equalsIgnoreCase("true");
		}
		// Sets only the code, pinyin and encoded password before saving. The saved entity is
		// returned as the Serializable result.
		HrSecurityUsers user=new HrSecurityUsers();
		user.setEmployeeCode(employeeCode);
		user.setEmployeePinyin(employeePinyin);
		MD5PasswordEncoder encoder=new MD5PasswordEncoder();
		// Stored as the MD5 encoder's output. validatePassword and changePassword encode with the
		// same encoder, so stored and compared values stay consistent.
		user.setPassword(encoder.encode(password));
		DatabaseFactory.getCommonService().save(user);
		return user;
	}

	/**
	 * 判断用户名和密码是否一致
	 * 
	 * @param employeePinyin
	 * @param password
	 * @return boolean
	 */
	public boolean validatePassword(String employeePinyin, String password) {
		boolean flag = false;
		MD5PasswordEncoder encoder=new MD5PasswordEncoder();
		// Encodes the supplied password first, so the match is done inside the query against the
		// stored hash. Any matching row means true, and a failed query means false.
		String psd=encoder.encode(password);
		String sql = "select employeeCode from HrSecurityUsers where employeePinyin=? and password=?";
		List recList=find(sql, employeePinyin, psd);
		if (recList != null && !recList.isEmpty()) {
			flag = true;
			recList.clear();
		}
		return flag;
	}

	/**
	 * 修改指定用户密码
	 * 
	 * @param employeePinyin
	 * @param password
	 * @return boolean
	 */
	public boolean changePassword(String employeePinyin, String password) {
		MD5PasswordEncoder encoder=new MD5PasswordEncoder();
		String psd=encoder.encode(password);
		String sql = "update HrSecurityUsers set password=? where employeePinyin=?";
		
		int count=0;
		try{
			String syncAd=configUtil.getValueByName("SYNC_USER_TO_AD");
			logger.debug("准备向AD服务器提交修改密码请求");
			long begin=System.currentTimeMillis();
			// When AD sync is on, the AD server is asked first and is sent the plain password. Any
			// reply other than "true" returns false before the database is touched, so the stored
			// hash stays unchanged.
			if(syncAd!=null&&syncAd.equalsIgnoreCase("true")){
				// The servlet name is appended directly to the configured manager server path.
				String serverPath=configUtil.getManagerServerPath()+"servlet/ADForClient";
				//使用关键字optType指出此请求用于修改密码
				String value=MyHttpConnection.getDataFromUrl(serverPath, 
						new String[][]{{"optType","modPsd"},{"un",employeePinyin},{"psd",password}});
				boolean flag=value!=null&&value.equals("true");
				if(flag==false){
					logger.error("为用户"+employeePinyin+"修改AD密码操作失败耗时" +(System.currentTimeMillis()-begin)+"毫秒");
					return false;
				}
			}
			logger.info("向AD服务器请求修改用户密码完成，耗时" +(System.currentTimeMillis()-begin)+"毫秒");
			// updateHql returns the affected row count. If no user has this pinyin the count is 0,
			// and the method returns false.
			count=DatabaseFactory.getCommonService().updateHql(sql, new Object[] { psd, employeePinyin });
			
		}catch (Exception err) {
			System.out.println("[UserUtil][changePassword][异常 Start]");
			err.printStackTrace();
			logger.error(err.getMessage());
			System.out.println("[UserUtil][changePassword][异常 End]");
			count=0;
		}
		
		if(count>0){
			return true;
		}else{
			return false;
		}
	}
	/**
	 * 发送邮件通知AD管理员停用指定用户的帐号
	 * 
	 * @param employeeIds 用户列表，用逗号隔开
	 */
	public void delADUser(String employeeIds)throws Exception {
		// Changes nothing itself. It mails the id list, as given, to the address stored under
		// AD_ADMIN_EMAIL, and a send failure propagates to the caller.
		String text="请停止以下用户的登录请求：["
				+employeeIds+"]";
		String toAddress=configUtil.getValueByName("AD_ADMIN_EMAIL");
		mailSender.send(toAddress,"禁用帐号",text,null,null);
	}
	
	/**
	 * Binds the values in order to the ? placeholders. Exceptions are logged by message and
	 * swallowed, and null is returned, which is why callers check for null before use.
	 */
	private List find(String hql, Object... values) {
		try {
			return DatabaseFactory.getCommonService().find(hql, values);
		} catch (Exception err) {
			logger.error(err.getMessage());
			return null;
		}
	}

	/**
	 * @return the configUtil
	 */
	public ConfigUtil getConfigUtil() {
		return configUtil;
	}
	/**
	 * @param configUtil the configUtil to set
	 */
	public void setConfigUtil(ConfigUtil configUtil) {
		this.configUtil = configUtil;
	}
	/**
	 * @return the mailSender
	 */
	public MailSender getMailSender() {
		return mailSender;
	}
	/**
	 * @param mailSender the mailSender to set
	 */
	public void setMailSender(MailSender mailSender) {
		this.mailSender = mailSender;
	}
}
