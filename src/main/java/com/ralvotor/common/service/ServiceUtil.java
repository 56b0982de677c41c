/*
 * Looks up users, roles and departments with hand-built SQL run through JDBCDaoImpl.executeQuery,
 * and maps each ResultSet row onto Userinfo, SuperRole or SuperDept objects. Text arguments pass
 * through escapeQuotes before they are placed in quoted literals. The single lookups getUser,
 * getRole and getDept feed the comma-list helpers getUserRealNames, getRoleNames and getDeptNames,
 * which turn a list of ids or login names into display names. Every query method catches
 * SQLException, prints it and returns what it had gathered, so callers get an empty or partial
 * result rather than an exception.
 */
package com.ralvotor.common.service;

import com.ralvotor.superflow.common.db.DatabaseFactory;
import com.ralvotor.workflow.dao.impl.JDBCDaoImpl;
import com.ralvotor.workflow.entity.SuperDept;
import com.ralvotor.workflow.entity.SuperRole;
import com.ralvotor.workflow.entity.Userinfo;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class ServiceUtil {

	// Doubles single quotes so a value can sit inside a quoted SQL literal
	private static String escapeQuotes(String value){
		return String.valueOf(value).replace("'", "''");
	}

	/**
	 * Filters by substring on real name and/or login name. A null or empty argument is left out of
	 * the WHERE clause, and when both are empty every user row is returned. Example: realname "li"
	 * with loginname "" gives ... WHERE u_realname LIKE '%li%'; setting both joins the two
	 * conditions with AND.
	 */
	public static List<Userinfo> getUserList(String realname, String loginname){
		List<Userinfo> list = new ArrayList();
		StringBuffer sb = new StringBuffer();
		sb.append("SELECT u_id,u_realname,u_loginname,u_email,u_phone FROM super_userinfo ");
		
		if((realname != null && !realname.equals("")) 
				|| (loginname != null && !loginname.equals(""))){
			sb.append("WHERE ");
			if(realname != null && !realname.equals("")){
				sb.append("u_realname LIKE '%"+escapeQuotes(realname)+"%'");
			}
			if(loginname != null && !loginname.equals("")){
				// The AND is written only when a realname condition came before it, so the clause
				// stays valid when only loginname is set.
				if(realname != null && !realname.equals("")){
					sb.append(" AND ");
				}
				sb.append("u_loginname LIKE '%"+escapeQuotes(loginname)+"%'");
			}
		}
		ResultSet rs = JDBCDaoImpl.executeQuery(sb.toString());
		DatabaseFactory.getCommonService();
		try{
			// Rows are mapped in result order; an SQLException in the middle of the loop leaves
			// the users read so far in the returned list.
			while (rs.next()) {
				String u_id = rs.getString("u_id");
				String u_realname = rs.getString("u_realname");
				String u_loginname = rs.getString("u_loginname");
				String u_email = rs.getString("u_email");
				String u_phone = rs.getString("u_phone");
				
				Userinfo u = new Userinfo();
				u.setUId(u_id);
				u.setURealname(u_realname);
				u.setULoginname(u_loginname);
				u.setUEmail(u_email);
				u.setUPhone(u_phone);
				list.add(u);
			}
		}catch (SQLException e) {
			e.printStackTrace();
		}
		return list;
	}
	
	/**
	 * Returns the user from the first row whose login name matches exactly. When none matches it
	 * returns a fresh Userinfo with no fields set, never null, so callers test the fields rather
	 * than the reference. A null argument is matched as the text 'null' because escapeQuotes uses
	 * String.valueOf.
	 */
	public static Userinfo getUser(String loginname){
		List<Userinfo> list = new ArrayList();
		Userinfo user = new Userinfo();
		String queryString = "SELECT u_id,u_realname,u_loginname,u_email,u_phone FROM super_userinfo "
				+"where u_loginname='"+escapeQuotes(loginname)+"'";
		ResultSet rs = JDBCDaoImpl.executeQuery(queryString);
		try{
			while (rs.next()) {
				String u_id = rs.getString("u_id");
				String u_realname = rs.getString("u_realname");
				String u_loginname = rs.getString("u_loginname");
				String u_email = rs.getString("u_email");
				String u_phone = rs.getString("u_phone");
				
				Userinfo u = new Userinfo();
				u.setUId(u_id);
				u.setURealname(u_realname);
				u.setULoginname(u_loginname);
				u.setUEmail(u_email);
				u.setUPhone(u_phone);
				list.add(u);
			}
		}catch (SQLException e) {
			e.printStackTrace();
		}
		// list is never null here, so only the size check matters; rows after the first are
		// ignored.
		if(list != null && list.size() > 0){
			user = list.get(0);
		}
		return user;
	}
	
	/**
	 * Maps a comma-separated list of login names to real names, keeping the login name for any
	 * user without a real name. Example: "ann,bob", where ann's real name is "Ann Li" and bob has
	 * none, gives "Ann Li,bob". Only the whole string is trimmed, so a space after a comma stays
	 * in that name and changes the exact-match lookup. A null argument throws at trim.
	 */
	public static String getUserRealNames(String loginname){
		String loginnametrim = loginname.trim();
		StringBuffer sb = new StringBuffer();
		String[] userArr = loginnametrim.split(",");
		for(int i=0; i < userArr.length; i++){
			Userinfo user = getUser(userArr[i]);
			if(user == null || user.getURealname() == null || user.getURealname().equals("")){
				// A comma goes before an entry only when the buffer already holds text, so the
				// result never starts with a comma.
				if(sb != null && !sb.toString().equals("")){
					sb.append(",");
				}
				sb.append(userArr[i]);
			}else{
				if(sb != null && !sb.toString().equals("")){
					sb.append(",");
				}
				sb.append(user.getURealname());
			}
		}
		// sb is always non-null, so the joined string always replaces the trimmed input.
		if(sb != null)
			loginnametrim = sb.toString();
		return loginnametrim;
	}
	
	/**
	 * Substring match on role name; a null or empty name returns all roles. r_id and r_type are
	 * read with getInt, so SQL NULL in those columns comes back as 0.
	 */
	public static List<SuperRole> getRoleList(String rolename){
		List<SuperRole> list = new ArrayList();
		StringBuffer sb = new StringBuffer();
		sb.append(" SELECT r_id,r_name,r_type,r_memo FROM super_role ");
		
		if(rolename != null && !rolename.equals("")){
			sb.append("WHERE ");
			sb.append("r_name LIKE '%"+escapeQuotes(rolename)+"%'");
		}
		ResultSet rs = JDBCDaoImpl.executeQuery(sb.toString());
		DatabaseFactory.getCommonService();
		try{
			while (rs.next()) {
				int r_id = rs.getInt("r_id");
				String r_name = rs.getString("r_name");
				int r_type = rs.getInt("r_type");
				String r_memo = rs.getString("r_memo");
				
				SuperRole r = new SuperRole();
				r.setRId(r_id);
				r.setRName(r_name);
				r.setRType(r_type);
				r.setRMemo(r_memo);
				list.add(r);
			}
		}catch (SQLException e) {
			e.printStackTrace();
		}
		return list;
	}
	
	/**
	 * Fills one SuperRole from the matching row. With no match, the returned object has no fields
	 * set. With a null or empty id there is no WHERE clause, so the loop walks every role, the
	 * last row's values win and RId stays unset.
	 */
	public static SuperRole getRole(String r_id){
		List<SuperRole> list = new ArrayList();
		StringBuffer sb = new StringBuffer();
		sb.append(" SELECT r_id,r_name,r_type,r_memo FROM super_role ");
		
		if(r_id != null && !r_id.equals("")){
			sb.append("WHERE ");
			sb.append("r_id = '"+escapeQuotes(r_id)+"'");
		}
		SuperRole r = new SuperRole();
		ResultSet rs = JDBCDaoImpl.executeQuery(sb.toString());
		try{
			while (rs.next()) {
				String r_name = rs.getString("r_name");
				int r_type = rs.getInt("r_type");
				String r_memo = rs.getString("r_memo");

				if(r_id != null && !r_id.equals("")){
					// The id comes from the argument, not from the row. This line runs only for a
					// matched row, and Integer.valueOf throws NumberFormatException for
					// non-numeric text, which is not caught here.
					r.setRId(Integer.valueOf(r_id));
				}
				r.setRName(r_name);
				r.setRType(r_type);
				r.setRMemo(r_memo);
			}
		}catch (SQLException e) {
			e.printStackTrace();
		}
		return r;
	}
	
	/**
	 * Uses the same comma-list scheme as getUserRealNames, resolving role ids through getRole and
	 * keeping an id whose role has no name. Example: "3,9", with role 3 named "Audit" and no role
	 * 9, gives "Audit,9".
	 */
	public static String getRoleNames(String roleId){
		String roleIdtrim = roleId.trim();
		StringBuffer sb = new StringBuffer();
		String[] roleIdArr = roleIdtrim.split(",");
		for(int i=0; i < roleIdArr.length; i++){
			SuperRole role = getRole(roleIdArr[i]);
			if(role == null || role.getRName() == null || role.getRName().equals("")){
				if(sb != null && !sb.toString().equals("")){
					sb.append(",");
				}
				sb.append(roleIdArr[i]);
			}else{
				if(sb != null && !sb.toString().equals("")){
					sb.append(",");
				}
				sb.append(role.getRName());
			}
		}
		if(sb != null)
			roleIdtrim = sb.toString();
		return roleIdtrim;
	}
	
	/**
	 * Returns the department name for an id, or "" when no row matches. An empty id drops the
	 * WHERE clause and returns the name from the last department row read.
	 */
	public static String getDept(String d_id){
		String d_name = "";
		StringBuffer sb = new StringBuffer();
		sb.append(" SELECT dep_id,dep_name,dep_type FROM super_dept ");
		
		if(d_id != null && !d_id.equals("")){
			sb.append("WHERE ");
			sb.append("dep_id = '"+escapeQuotes(d_id)+"'");
		}
		ResultSet rs = JDBCDaoImpl.executeQuery(sb.toString());
		try{
			while (rs.next()) {
				d_name = rs.getString("dep_name");
			}
		}catch (SQLException e) {
			e.printStackTrace();
		}
		return d_name;
	}
	
	/**
	 * Turns comma-separated department ids into names through getDept, keeping any id that
	 * resolves to "" or null.
	 */
	public static String getDeptNames(String deptId){
		String deptIdtrim = deptId.trim();
		StringBuffer sb = new StringBuffer();
		String[] deptIdArr = deptIdtrim.split(",");
		for(int i=0; i < deptIdArr.length; i++){
			String deptName = getDept(deptIdArr[i]);
			if(deptName == null || deptName.equals("")){
				if(sb != null && !sb.toString().equals("")){
					sb.append(",");
				}
				sb.append(deptIdArr[i]);
			}else{
				if(sb != null && !sb.toString().equals("")){
					sb.append(",");
				}
				sb.append(deptName);
			}
		}
		if(sb != null)
			deptIdtrim = sb.toString();
		return deptIdtrim;
	}	
	
	/**
	 * Users linked to the role through the super_userinfo_role join table; a user appears once for
	 * each matching link row.
	 */
	public static List<Userinfo> getUserByRoleId(String r_id){
		List<Userinfo> list = new ArrayList<>();
		String queryString = " SELECT su.u_id, su.u_realname, su.u_loginname, su.u_email, su.u_phone "
				+"FROM super_userinfo su,super_userinfo_role sr where su.u_id=sr.u_id and sr.r_id='"+escapeQuotes(r_id)+"'";
		ResultSet rs = JDBCDaoImpl.executeQuery(queryString);
		DatabaseFactory.getCommonService();
		try{
			while (rs.next()) {
				String u_id = rs.getString("u_id");
				String u_realname = rs.getString("u_realname");
				String u_loginname = rs.getString("u_loginname");
				String u_email = rs.getString("u_email");
				String u_phone = rs.getString("u_phone");
				
				Userinfo u = new Userinfo();
				u.setUId(u_id);
				u.setURealname(u_realname);
				u.setULoginname(u_loginname);
				u.setUEmail(u_email);
				u.setUPhone(u_phone);
				list.add(u);
			}
		}catch (SQLException e) {
			e.printStackTrace();
		}
		return list;
	}
	
	/**
	 * Users in one department, joining super_dept to super_userinfo through super_dept_userinfo on
	 * dep_id and u_id.
	 */
	public static List<Userinfo> getUserByDeptId(String d_id){
		List<Userinfo> list = new ArrayList<>();
		String queryString = "SELECT su.u_id, su.u_realname, su.u_loginname, su.u_email, su.u_phone "
				+"from super_dept d,super_dept_userinfo du, super_userinfo su where du.dep_id = d.dep_id "
				+" and du.u_id = su.u_id   " 
				+"and d.dep_id='"+escapeQuotes(d_id)+"'";
		ResultSet rs = JDBCDaoImpl.executeQuery(queryString);
		DatabaseFactory.getCommonService();
		try{
			while (rs.next()) {
				String u_id = rs.getString("u_id");
				String u_realname = rs.getString("u_realname");
				String u_loginname = rs.getString("u_loginname");
				String u_email = rs.getString("u_email");
				String u_phone = rs.getString("u_phone");
				
				Userinfo u = new Userinfo();
				u.setUId(u_id);
				u.setURealname(u_realname);
				u.setULoginname(u_loginname);
				u.setUEmail(u_email);
				u.setUPhone(u_phone);
				list.add(u);
			}
		}catch (SQLException e) {
			e.printStackTrace();
		}
		return list;
	}	
	
	/**
	 * Returns matching departments as SuperDept objects with only id, name and dep_person set; an
	 * unknown id gives an empty list.
	 */
	public static List<SuperDept> getDeptByDeptId(String d_id){
		List<SuperDept> list = new ArrayList<>();
		String queryString = "SELECT d.dep_id, d.dep_name, d.dep_person "
				+"from super_dept d where dep_id='"+escapeQuotes(d_id)+"'";
		ResultSet rs = JDBCDaoImpl.executeQuery(queryString);
		DatabaseFactory.getCommonService();
		try{
			while (rs.next()) {
				String dep_id = rs.getString("dep_id");
				String dep_name = rs.getString("dep_name");
				String dep_person = rs.getString("dep_person");
				
				SuperDept u = new SuperDept();
				u.setDepId(dep_id);
				u.setDepName(dep_name);
				u.setDepPerson(dep_person);
				list.add(u);
			}
		}catch (SQLException e) {
			e.printStackTrace();
		}
		return list;
	}	
	
	/**
	 * Prints how many users are linked to role id "51".
	 */
	public static void main(String[] args){
		System.out.println(getUserByRoleId("51").size());
	}
}
