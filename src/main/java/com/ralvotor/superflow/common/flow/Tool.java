/*
 * Helpers for a workflow engine: a process-wide lock for submit and return steps, replacement of
 * chosen next handlers by their configured proxies, HQL and SQL lookups of employees, jobs, rights
 * and desks through CommonService, comma-list string utilities, and mail notices. User lists
 * travel as comma-separated pinyin strings, and desk info as comma-separated dept#desk#user
 * entries. specialUserFilter drives getDeskInfo and getSpecial, which saves AfOutUser rows through
 * insertOutUser, then merges with StrAdd, StrDel and SameFilter; getOutUser reads those rows back.
 * Lock state is static and shared by every thread, and most lookups log a failure and return an
 * empty or null default instead of throwing.
 */
package com.ralvotor.superflow.common.flow;

import com.base.common.spring.SpringContextUtil;
import com.ralvotor.common.mail.MailSender;
import com.ralvotor.superflow.common.UserUtil;
import com.ralvotor.superflow.common.db.CommonService;
import com.ralvotor.superflow.common.db.DatabaseFactory;
import com.ralvotor.superflow.common.form.Log;
import com.ralvotor.workflow.entity.AfOutUser;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Instances hold no state, since every field is static; they exist only to reach the non-static
 * helpers, as specialUserFilter does with new Tool().
 */
public class Tool
{
	/**
	 * Written as the desk field of every proxy entry that getSpecial builds, in place of the
	 * delegator's own desk id.
	 */
	public static String OUTDESK = "9";
	/**
	 * 选择特殊人员时的关系前缀。
	 */
	public static String[] relation = {"提交人$","提交人$角色","提交人$职位",
		"当前处理者$","当前处理者$角色","当前处理者$职位",
		"某一步处理者$","某一步处理者$角色","某一步处理者$职位",
		"业务相关人$","业务相关人$角色","业务相关人$职位",
		"机构相关人#","角色$",};
	
	/**
	 * accept标识,当进行提交，退回等操作时。必须用lock()函数申请锁，然后在finally中用unlock()函数释放锁；
	 */
	public static int lock = 0;
	/**
	 * The thread that holds the lock; only it releases it.
	 */
	private static Thread lockOwner = null;
	/**
	 * Through lock() the counter only moves from 0 to 1, so it is 0 or 1 and the method returns 1
	 * once the caller holds it; a waiter gives up the monitor while it waits. Pair every call with
	 * unlock() in a finally block.
	 */
	public static synchronized int lock()
	{
		// The counter is checked again in a loop because wait can return on timeout or on a
		// notifyAll before the lock is free; the 100 ms timeout caps the delay of a missed notify.
		while(lock>0)
		{
			try
			{
				// wait must be called on Tool.class because that is the monitor a static
				// synchronized method holds; waiting releases it so unlock() can get in.
				Tool.class.wait(100);
			}
			catch (Exception ex)
			{	
				// An interrupt is printed and swallowed, so the thread goes on waiting instead of
				// giving up.
				ex.printStackTrace();
			}
		}
		lock++;
		// Recorded so that unlock() can ignore calls from threads that do not hold the lock.
		lockOwner = Thread.currentThread();
		return lock;
	}
	/**
	 * Only the thread that holds the lock releases it; an unlock() of any other thread, or a second
	 * one, leaves the counter as it is, and it never drops below 0.
	 */
	public static synchronized void unlock()
	{
		if(lock>0 && lockOwner==Thread.currentThread())
		{
			lock--;
			lockOwner = null;
			// Wakes the threads parked in lock(); they re-enter under the same monitor, so only
			// one sees the counter at 0 and takes it.
			Tool.class.notifyAll();
		}
	}
	/**
	 * 转义HQL字符串常量中的单引号
	 */
	private static String escapeHql(String value)
	{
		// Doubling each quote keeps the value inside its quoted literal, e.g. a'b becomes a''b; a
		// null passes through and is then concatenated by callers as the text null.
		return value == null ? null : value.replace("'", "''");
	}
	/**
	 * 对特殊人员进行过滤
	 * @param epi 实例ID
	 * @param process_id 流程ID
	 * @param activity_id 步骤ID
	 * @param deskinfo 桌面信息
	 * @param pinyins 过滤前的人
	 * @return 返回两个信息，过滤后的人，原人员的代理人及其桌面信息
	 */
	public static String[] specialUserFilter(String epi,String process_id, String activity_id,String deskinfo, String pinyins)
	{
		// Starts as the unfiltered input, so the early return and every user without a proxy keep
		// their original pinyin and desk entries.
		String[] commitInfo = {pinyins, deskinfo};
		//如过过滤人员或桌面为空，则返回
		if ((pinyins == null) || (deskinfo == null) || ("".equals(pinyins.trim())) || ("".equals(deskinfo.trim())))
		{
			return commitInfo;
		}
		Log.debug("业务过滤开始-" + epi + "," + process_id + ","
				+ activity_id + "," + pinyins + "-" + deskinfo);
		String[] users = pinyins.split(",");
		String deptid = "";
		String deskid = "";
		Tool tool = new Tool();
		for (int i = 0; i < users.length; i++)
		{
			// getDeskInfo gives {"",""} when the user has no entry ending in #user, so the proxy
			// query then runs with an empty dept and desk.
			deptid = tool.getDeskInfo(users[i], deskinfo)[0];
			deskid = tool.getDeskInfo(users[i], deskinfo)[1];
			String[] user = tool.getSpecial(process_id, activity_id, deptid,
					users[i], deskid, epi);
			// No proxy is configured for this user at this step, so the user stays in the list.
			if (user[0].equals(""))
			{
				continue;
			}
			Log.debug("----------" + users[i] + "的代理人--" + user[0]
					+ "----------");
			// Proxies are added before the delegator is removed. Example: users a,b where c is a's
			// proxy give a,b,c and then b,c; the desk info keeps a's own entry and gains one
			// ending in #c.
			commitInfo[0] = tool.StrAdd(commitInfo[0], user[0]);
			commitInfo[1] = tool.StrAdd(commitInfo[1], user[1]);
			commitInfo[0] = tool.StrDel(commitInfo[0], users[i]);
		}
		// 去除相同值
		commitInfo[0] = SameFilter(commitInfo[0]);
		Log.debug("业务过滤完成-----下一步办理人" + commitInfo[0]+"桌面信息"+commitInfo[1]);
		// Ensures a trailing comma so that getDeskInfo's search for #user, also finds the last
		// entry; SameFilter inside StrAdd drops that comma whenever a proxy is merged in.
		if (commitInfo[1].charAt(commitInfo[1].length() - 1) !=  ',')
		{
			commitInfo[1] = commitInfo[1] + ",";
		}
		return commitInfo;
	}
	/**
	 * 获取权限人：谁有权限审批此步骤getRightUsers.
	 * @param process_id 流程编号
	 * @param activity_id 步骤编号
	 * @param dept_id 部门
	 * @return 返回两个信息，拼音串，权限人桌面信息。
	 */
	public Object[] getRightUsers(String process_id, String activity_id,
			String dept_id)
	{
		Log.debug("获取权限人getRightUsers：流程" + process_id + ",步骤" + activity_id + ",部门" + dept_id);
		// A missing or empty key returns null, as does an empty AfFilter result; a failure in a
		// later step instead returns the pinyins and desktop built so far.
		if ((dept_id == null) || (process_id == null) || (activity_id == null)
				|| (dept_id.equals("")) || (process_id.equals(""))
				|| (activity_id.equals("")))
		{
			return null;
		}
		String hql = "select employeeId from AfFilter where processId='"
				+ escapeHql(process_id) + "' and activityId='" + escapeHql(activity_id) + "' and deptId='" + escapeHql(dept_id) + "'";
		CommonService service = DatabaseFactory.getCommonService();
		List ls = null;
		Object obj = null;
		String employee_id = "";
		String pinyins = "";
		StringBuilder desktop = new StringBuilder("");
		try
		{
			ls = service.find(hql);
			Log.debug(ls.size() + hql);
			for (int i = 0; i < ls.size(); i++)
			{
				obj = ls.get(i);
				if ((obj == null ? "" : obj.toString()).trim().equals(""))
				{
					continue;
				}
				// The employee ids are joined with commas and passed as one string to getDesk_R11.
				employee_id = employee_id + obj.toString();
				if ((i + 1) < ls.size())
				{
					employee_id += ",";
				}
			}
			// The filter rows are cleared before ls is reused for the desk rows.
			if (ls != null)
			{
				ls.clear();
			}
			if (employee_id.trim().equals(""))
			{
				Log.debug("未设置权限人");
				return null;
			}
			Object[] o = null;
			ls = getDesk_R11(employee_id, dept_id);
			for (int i = 0; i < ls.size(); i++)
			{
				o = (Object[]) ls.get(i);
				// Rows with a null or empty value in any of the first three fields are dropped;
				// each remaining row becomes one desk entry first#second#third, ending in a comma,
				// and its third field goes into the pinyin list.
				if ((o == null) || (o[0] == null) || (o[1] == null)
						|| (o[2] == null) || (o[0].equals(""))
						|| (o[1].equals("")) || (o[2].equals("")))
				{
					continue;
				}
				desktop.append(o[0]).append("#").append(o[1]).append("#")
						.append(o[2]).append(",");
				pinyins = pinyins + o[2].toString();
				if ((i + 1) < ls.size())
				{
					pinyins = pinyins + ",";
				}
			}
			Log.debug(pinyins+"----"+desktop.toString());
		}
		catch (Exception eee)
		{
			Log.debug1("Tool.getRightUsers:" + eee.toString());
		}
		finally
		{
			if (ls != null)
			{
				ls.clear();
			}
			ls = null;
		}
		return new Object[]{pinyins,desktop.toString()};
	}
	/**
	 * 过滤重复值
	 * @param samestr
	 * @return
	 */
	public static String SameFilter(String samestr)
	{
		if ((samestr == null) || (samestr.trim().equals("")))
		{
			return "";
		}
		// Appending ,x keeps split from dropping trailing empty tokens and adds a last token that
		// the loop skips. Fewer than three tokens means samestr has no comma, so it is returned
		// untrimmed.
		String[] tempstr = (samestr + ",x").split(",");
		if (tempstr.length < 3)
		{
			return samestr;
		}
		String restr = "";
		for (int i = 0; i < tempstr.length - 1; i++)
		{
			if (tempstr[i].trim().equals(""))
			{
				continue;
			}
			// Each token is checked against the values kept so far, so the first-seen order is
			// kept; the check splits restr again for every token. Example: " a, b ,a,,c" gives
			// "a,b,c".
			String[] temp = restr.split(",");
			boolean t = true;
			for (int j = 0; j < temp.length; j++)
			{
				if ((!temp[j].equals("")) && (tempstr[i].trim().equals(temp[j])))
				{
					t = false;
					break;
				}
			}
			if (t)
			{
				restr = restr + tempstr[i].trim() + ",";
			}
		}
		// Drops the trailing comma; restr is empty only when every token was blank.
		if (restr.indexOf(",") > 0)
		{
			restr = restr.substring(0,restr.length() - 1);
		}
		return restr;
	}
	/**
	 * True when str1, trimmed, equals one trimmed token of the comma list str2; e.g. " b" is found
	 * in "a, b".
	 */
	public boolean IsInStr(String str1, String str2)
	{
		boolean found = false;
		if ((str1 == null) || (str2 == null))
		{
			return found;
		}
		if ((str1.equals("")) || (str2.equals("")))
		{
			return found;
		}
		String[] temp_human = str2.split(",");
		for (int i = 0; i < temp_human.length; i++)
		{
			if ((!temp_human.equals("")) && (str1.trim().equals(temp_human[i].trim())))
			{
				found = true;
				break;
			}
		}
		return found;
	}
	/**
	 * A null on one side gives the other side, and a blank str2 or str1 gives the other string
	 * untouched, with no dedup or trimming; otherwise the union is deduped in order by SameFilter.
	 */
	public String StrAdd(String str1, String str2)
	{
		if (str1 == null)
		{
			return str2 + "";
		}
		if (str2 == null)
		{
			return str1 + "";
		}
		if (str2.trim().equals(""))
		{
			return str1;
		}
		if (str1.trim().equals(""))
		{
			return str2;
		}
		return SameFilter(str1 + "," + str2);
	}
	/**
	 * Dedupes str1 and then removes every value listed in str2; e.g. StrDel("a,b,a,c","a") gives
	 * "b,c". A null str1 gives "", and a null or blank str2 leaves str1 as it is.
	 */
	public String StrDel(String str1, String str2)
	{
		if (str1 == null)
		{
			return "";
		}
		if (str2 == null)
		{
			return str1 + "";
		}
		if ((str2.trim().equals("")) || (str1.trim().equals("")))
		{
			return str1;
		}
		String[] arrystr = SameFilter(str1).split(",");
		String restr = "";
		for (int i = 0; i < arrystr.length; i++)
		{
			if (arrystr[i].trim().equals(""))
			{
				continue;
			}
			if (!IsInStr(arrystr[i], str2))
			{
				restr = restr + arrystr[i] + ",";
			}
		}
		if (restr.indexOf(",") > 0)
		{
			restr = restr.substring(0,restr.length() - 1);
		}
		return restr;
	}

	/**
	 * Ids come back in result order, not input order; pinyins with no match are simply absent, and
	 * a failed query gives "".
	 */
	public String getEmployeeIdByPinyin(String userPinyin)
	{
		String employeeid = "";
		List ls = null;
		StringBuilder employeeIds = new StringBuilder("");
		if (userPinyin == null)
		{
			return "";
		}
		if (userPinyin.trim().equals(""))
		{
			return "";
		}
		// Escaping runs before each comma is turned into ',' so the added quotes are not doubled;
		// a,b becomes the in-list ('a','b').
		String users = escapeHql(userPinyin).replaceAll(",", "','");
		CommonService service = DatabaseFactory.getCommonService();
		try
		{
			ls = service
					.find("select employeeId from BaseRyxxYgjb where employeePinyin in ('"
							+ users + "')");
			for (int i = 0; i < ls.size(); i++)
			{
				employeeIds.append("," + ls.get(i).toString());
			}
			employeeid = employeeIds.toString();
			if (employeeid.length() > 0)
			{
				employeeid = employeeid.substring(1);
			}
			employeeIds = null;
		}
		catch (Exception eee)
		{
			Log.debug1("Tool.getEmployeeIdByPinyin:" + eee.toString());
		}
		finally
		{
			if (ls != null)
			{
				ls.clear();
			}
			ls = null;
		}
		return employeeid;
	}
	/**
	 * 根据用户拼音获取用户的信息
	 * @param userPinyin用户拼音
	 * @return 部门 职位 姓名
	 */
	public String getInfoByPinyin(String userPinyin)
	{
		String infoText = "";
		List ls = null;
		StringBuilder infoLines = new StringBuilder("");
		if (userPinyin == null)
		{
			return "";
		}
		if (userPinyin.trim().equals(""))
		{
			return "";
		}
		String users = escapeHql(userPinyin).replace(",", "','");
		CommonService service = DatabaseFactory.getCommonService();
		try
		{
			// Only job rows that pass both the isUse and isEffect filters are joined; a person
			// with several such job or unit rows yields one line per combination.
			ls = service
					.find("select t0.employeeName,t1.jobName,(select o.name from Organization o where o.code=t2.deptId) from BaseRyxxYgjb t0,BaseRyxxYgzw t1,BaseRyxxYgdw t2 where t0.employeeId=t1.employeeId and t0.employeeId=t2.employeeId and t1.isUse='是' and t1.isEffect='1' and t0.employeePinyin in ('"
							+ users + "')");
			for (int i = 0; i < ls.size(); i++)
			{
				Object[] info = (Object[])ls.get(i);
				infoLines.append("<br>").append(info[2] == null ?"":info[2].toString()).append(info[1] == null ?"":info[1].toString()).append("&nbsp;").append(info[0] == null ?"":info[0].toString());
			}
			infoText = infoLines.toString();
			if (infoText.length() > 0)
			{
				// Removes the four-character <br> in front of the first line, so <br> only
				// separates entries; each entry is dept name, job name, a non-breaking space and
				// employee name, with nulls as empty.
				infoText = infoText.substring(4);
			}
			infoLines = null;
		}
		catch (Exception eee)
		{
			Log.debug1("Tool.getInfoByPinyin:" + eee.toString());
		}
		finally
		{
			if (ls != null)
			{
				ls.clear();
			}
			ls = null;
		}
		return infoText;
	}
	
	/**
	 * Builds the same quoted in-list as getEmployeeIdByPinyin, but returns employee names joined
	 * by commas in result order.
	 */
	public String getRealNameByPinyin(String userPinyin)
	{
		String names = "";
		List ls = null;
		StringBuilder nameList = new StringBuilder("");
		if (userPinyin == null)
		{
			return "";
		}
		if (userPinyin.trim().equals(""))
		{
			return "";
		}
		String users = escapeHql(userPinyin).replace(",", "','");
		CommonService service = DatabaseFactory.getCommonService();
		try
		{
			ls = service
					.find("select employeeName from BaseRyxxYgjb where employeePinyin in ('"
							+ users + "')");
			for (int i = 0; i < ls.size(); i++)
			{
				nameList.append("," + ls.get(i).toString());
			}
			names = nameList.toString();
			if (names.length() > 0)
			{
				names = names.substring(1);
			}
			nameList = null;
		}
		catch (Exception eee)
		{
			Log.debug1("Tool.getRealNameByPinyin:" + eee.toString());
		}
		finally
		{
			if (ls != null)
			{
				ls.clear();
			}
			ls = null;
		}
		return names;
	}

	/**
	 * 获取关系map
	 * 
	 * @param jobinfoid
	 * @return 返回的string数组中，有deptid,desktop_id。两项信息。
	 */
	public static String[] getJobMap(String jobinfoid)
	{
		// Two empty strings are returned when no AfJobMap row matches or the query fails; when
		// several rows match, only the first is used.
		String[] jobMap = {"",""};
		List ls = null;
		CommonService service = DatabaseFactory.getCommonService();
		try
		{
			ls = service
					.find("select jobDeptId,deskId from AfJobMap where jobId ='"
							+ escapeHql(jobinfoid) + "'");
			if (ls.size() > 0)
			{
				Object[] obj = (Object[]) ls.get(0);
				jobMap[0] = (obj[0] == null ? "" : obj[0].toString());
				jobMap[1] = (obj[1] == null ? "" : obj[1].toString());
				obj = null;
			}
		}
		catch (Exception eee)
		{
			Log.error("getJobMap:" + eee.toString());
		}
		finally
		{
			if (ls != null)
			{
				ls.clear();
			}
			ls = null;
		}
		return jobMap;
	}
	// {拼音,桌面信息}
	private String[] getSpecial(String process_id, String activity_id,
			String deptid, String pinyin, String deskid, String epi)
	{
		// Returns {pinyin list, desk list}, each with a trailing comma. Example: proxies c and d
		// for user a in dept D give {"c,d,", "D#9#c,D#9#d,"}.
		String[] specialUser = {"",""};
		CommonService service = DatabaseFactory.getCommonService();
		List ls = null;
		try
		{
			String hql = "select deptId,deskId,employeePinyin from AfSpecialUser where processId='"
					+ escapeHql(process_id)
					+ "' and activityId='"
					+ escapeHql(activity_id)
					+ "' and filterdeptId='"
					+ escapeHql(deptid)
					+ "' and filteremployeePinyin='" + escapeHql(pinyin) + "'";
			ls = service.find(hql);
			Log.debug("获取代理人Tool.getSpecial:" + ls.size() + hql);
			Object[] obj = null;
			StringBuilder pinyins = new StringBuilder("");
			StringBuilder deskEntries = new StringBuilder("");
			for (int i = 0; i < ls.size(); i++)
			{
				obj = (Object[]) ls.get(i);
				// A row with any blank column is skipped; only its third column is used, and the
				// delegator's dept is written in place of the proxy's own dept and desk.
				if (((obj[0] == null ? "" : obj[0].toString()).trim().equals("")) || (
						(obj[1] == null ? "" : obj[1].toString()).trim().equals("")) || (
						(obj[2] == null ? "" : obj[2].toString()).trim().equals("")))
				{
					continue;
				}
				pinyins.append(obj[2].toString()).append(",");
				deskEntries.append(deptid).append("#").append(OUTDESK)
						.append("#").append(obj[2].toString()).append(",");
				// One AfOutUser row is saved per proxy before the lists are returned; a save
				// failure is logged inside insertOutUser and does not stop the loop.
				insertOutUser(epi, pinyin, deptid, deskid, obj[2].toString());
			}
			specialUser[0] = pinyins.toString();
			specialUser[1] = deskEntries.toString();
			if (ls.size() > 0)
			{
				Log.debug(pinyins.toString() + "---" + deskEntries.toString());
			}
			pinyins = null;
			deskEntries = null;
		}
		catch (Exception eee)
		{
			Log.debug1("Tool.getSpecial:" + eee.toString());
		}
		finally
		{
			if (ls != null)
			{
				ls.clear();
			}
			ls = null;
		}
		return specialUser;
	}
	//返回{代理人拼音,AfOutUser对象}，无代理人时返回null
	public Object[] getSpecialHql(String process_id, String activity_id,
			String deptid, String pinyin, String deskid, String epi)
	{
		// Unlike getSpecial this uses only the first matching row and saves nothing: the AfOutUser
		// is built and handed back for the caller to persist. It returns null when no row matches
		// or that row has a blank column.
		Object[] specialUser = null;
		CommonService service = DatabaseFactory.getCommonService();
		List ls = null;
		try
		{
			String hql = "select deptId,deskId,employeePinyin from AfSpecialUser where processId='"
					+ escapeHql(process_id)
					+ "' and activityId='"
					+ escapeHql(activity_id)
					+ "' and filterdeptId='"
					+ escapeHql(deptid)
					+ "' and filteremployeePinyin='" + escapeHql(pinyin) + "'";
			ls = service.find(hql);
			Log.debug("获取代理人Tool.getSpecialHql:" + ls.size() + hql);
			Object[] obj = null;
			if (ls.size() > 0)
			{
				specialUser = new Object[2];
				obj = (Object[]) ls.get(0);
				if (((obj[0] == null ? "" : obj[0].toString()).trim().equals("")) || (
						(obj[1] == null ? "" : obj[1].toString()).trim().equals("")) || (
						(obj[2] == null ? "" : obj[2].toString()).trim().equals("")))
				{
					return null;
				}
				specialUser[0] = obj[2].toString();
				Log.debug("获取代理人结果:" + obj[2].toString());
				String datestr = getTime();
				AfOutUser out = new AfOutUser();
				out.setEpi(epi);
				out.setOutUser(pinyin);
				out.setOutDesk(deskid);
				out.setOutDept(deptid);
				out.setDelegationUser(obj[2].toString());
				out.setDelegationDate(datestr);
				specialUser[1] = out;
			}
		}
		catch (Exception eee)
		{
			Log.debug1("Tool.getSpecialHql:" + eee.toString());
		}
		finally
		{
			if (ls != null)
			{
				ls.clear();
			}
			ls = null;
		}
		return specialUser;
	}
	/**
	 * 获取人的桌面
	 * @param pinYin
	 * @param deskInfo
	 * @return {deptid,deskid}
	 */
	private String[] getDeskInfo(String pinYin, String deskInfo)
	{
		String[] info = {"",""};
		String s = deskInfo == null ? "" : deskInfo;
		// The user must be the last field of an entry and be followed by a comma; the entry starts
		// after the comma before it. A match at position 0 is ignored, and the method then returns
		// {"",""}.
		int pos = s.indexOf("#" + pinYin + ",");
		if (pos > 0)
		{
			s = s.substring(s.lastIndexOf(",", pos) + 1, pos);
			// Example: in "D1#K1#a,D2#K2#b," the user b matches at #b,, the entry between the
			// preceding comma and that match is "D2#K2", and it splits into {D2, K2}.
			info = s.split("#");
		}
		return info;
	}
	private String getTime()
	{
		// A new formatter is made on every call, so no SimpleDateFormat instance is shared between
		// threads.
		SimpleDateFormat dateformat1 = new SimpleDateFormat(
				DatabaseFactory.DATE_FORMAT_LONG);
		return dateformat1.format(new Date());
	}

	private void insertOutUser(String epi, String outuser, String outdept,
			String outdesk, String deleuser)
	{
		// Stores who delegated (outuser with dept and desk) to whom (deleuser) in instance epi,
		// with a timestamp; getOutUser later reads these rows by instance and proxy.
		Log.debug("保存代理人" + outuser + "桌面信息到AfOutUser中");
		String datestr = getTime();
		AfOutUser out = new AfOutUser();
		out.setEpi(epi);
		out.setOutUser(outuser);
		out.setOutDesk(outdesk);
		out.setOutDept(outdept);
		out.setDelegationUser(deleuser);
		out.setDelegationDate(datestr);
		CommonService service = DatabaseFactory.getCommonService();
		try
		{
			service.save(out);
			out = null;
		}
		catch (Exception e)
		{
			Log.debug1("Tool.insertOutUser" + e.getMessage());
		}
	}

	/**
	 * @param epi实例ID
	 * @param deleuser 代理人拼音（AfOutUser.delegationUser）
	 * @return
	 */
	public static String[] getOutUser(String epi, String deleuser)
	{
		Log.debug("获取"+epi+","+deleuser+"的被代理人信息");
		// Returns {dept, desk, user} from the newest row by delegationDate; it returns null when
		// no row exists or the query fails, and a null column also ends there because its toString
		// throws.
		String[] user ={"","",""};
		String hql = "select outDept,outDesk,outUser from AfOutUser where epi='"
				+ escapeHql(epi) + "' and delegationUser='" + escapeHql(deleuser)
				+ "' order by delegationDate desc";
		CommonService service = DatabaseFactory.getCommonService();
		List ls = null;
		Object[] obj = null;
		try
		{
			ls = service.find(hql);
			if (ls.size() > 0)
			{
				obj = (Object[]) ls.get(0);
				user[0] = obj[0].toString();
				user[1] = obj[1].toString();
				user[2] = obj[2].toString();
			}
			else
			{
				user = null;
			}
		}
		catch (Exception eee)
		{
			Log.debug1("Tool.getOutUser:" + eee.toString());
			user = null;
		}
		finally
		{
			if (ls != null)
			{
				ls.clear();
			}
			ls = null;
		}
		if(user != null)
		{
			Log.debug(user[0] + "#" + user[1]+"#"+user[2] + hql);
		}
		return user;
	}

	/**
	 * 用户是否有此权限
	 * @param process_id 流程ID
	 * @param activity_id 步骤ID
	 * @param dept_id 部门ID
	 * @param user 用户
	 * @return
	 */
	public boolean hasRight_bak(String process_id, String activity_id,
			String dept_id, String user)
	{
		Log.println("hasRight: " + process_id + " - " + activity_id + " - "
				+ dept_id + " - " + user);
		// The right is granted when the AfFilter rows for this process, step and dept hold exactly
		// this pinyin, or when there are no rows at all, so an unconfigured step is open to
		// anyone; a failed query gives false.
		boolean right = false;
		String hql = "select employeePinyin from AfFilter where processId='"
				+ escapeHql(process_id) + "' and activityId='" + escapeHql(activity_id)
				+ "' and deptId='" + escapeHql(dept_id) + "'";
		CommonService service = DatabaseFactory.getCommonService();
		List ls = null;
		Object obj = null;
		try
		{
			ls = service.find(hql);
			for (int i = 0; i < ls.size(); i++)
			{
				obj = ls.get(i);
				if ((obj == null ? "" : obj.toString()).trim().equals(""))
				{
					continue;
				}
				if (obj.toString().equals(user))
				{
					right = true;
					break;
				}
			}
			if (ls.size() < 1)
				right = true;
		}
		catch (Exception eee)
		{
			Log.error("hasRight:" + eee.toString());
		}
		finally
		{
			if (ls != null)
			{
				ls.clear();
			}
			ls = null;
		}
		Log.println("hasRight: " + right);
		return right;
	}
	/**
	 * 计算插入顺序
	 * 
	 * @param obj
	 *            哪个是.-1.忽略
	 */
	public static Integer[] getInserOrder(Integer[] obj)
	{
		// d[p] becomes the input index placed at position p: items with a wanted position obj[i]
		// take it, and the rest fill the free slots in input order.
		Integer[] d = new Integer[obj.length];
		for (int i = 0; i < d.length; i++)
		{
			d[i] = -1;
		}
		for (int i = 0; i < obj.length; i++)
		{
			// A position past the end is overwritten with -1 in the caller's own array, so that
			// item joins the unplaced ones.
			if (obj[i] > d.length - 1)
			{
				obj[i] = -1;
			}
			if (obj[i] != -1)
			{
				d[obj[i]] = i;
			}
		}
		// j only moves forward, so each unplaced item is used once, in input order.
		int j = 0;
		for (int i = 0; i < d.length; i++)
		{
			if (d[i] == -1)
			{
				while (j < obj.length)
				{
					if (obj[j] == -1)
					{
						break;
					}
					j++;
				}
				d[i] = j;
				j++;
			}
		}
		for (int i = 0; i < d.length; i++)
		{
			Log.println(i + "---------------"+ d[i]);
		}
		return d;
	}
	/** R12 部分人有此角色 Array(Org code:String,User code:String,Role code:String)
	 * @param dept_id 部门
	 * @param role_name 角色名称
	 * @return
	 */
	public static List getDesk_R12(String dept_id ,String role_name)
	{
		// Starts as an empty list, so a failed lookup still returns a list; a row with a null part
		// throws while it is logged, and the whole fetched list is then returned.
		List ls = new ArrayList();
		UserUtil userUtil = (UserUtil) SpringContextUtil.getBean("userUtil");
		try
		{
			Log.debug("获取桌面Tool.getDesk_R12-> getUserRoleTypesByOrgCodeAndRoleName("+dept_id+","+role_name+")");
			ls = userUtil.getUserRoleTypesByOrgCodeAndRoleName(dept_id, role_name);
			for(int i=0;i<ls.size();i++)
			{
				Object[] info = (Object[]) ls.get(i);
				Log.debug(i+":"+info[0].toString()+"#"+info[1].toString()+"#"+info[2].toString());
			}
		}
		catch(Exception e)
		{
			Log.debug1("Tool.getDesk_R12 "+e.getMessage());
		}
		return ls;
	}
	/** R10角色拥有者 array(Org code:String,User code:String,Role code:String)
	 * @param employee_id 用户
	 * @param role_name 角色名称
	 * @return
	 */
	public static List getDesk_R10(String employee_id ,String role_name)
	{
		// Same shape as getDesk_R12, but it asks UserUtil by employee and role name; the bean is
		// fetched from the Spring context on each call.
		List ls = new ArrayList();
		UserUtil userUtil = (UserUtil) SpringContextUtil.getBean("userUtil");
		try
		{
			Log.debug("获取桌面Tool.getDesk_R10-> getEmployeeRoleTypeByRoleName("+employee_id+","+role_name+")");
			ls = userUtil.getEmployeeRoleTypeByRoleName(employee_id, role_name);
			for(int i=0;i<ls.size();i++)
			{
				Object[] info = (Object[]) ls.get(i);
				Log.debug(i+":"+info[0].toString()+"#"+info[1].toString()+"#"+info[2].toString());
			}
		}
		catch(Exception e)
		{
			Log.debug1("Tool.getDesk_R10 "+e.getMessage());
		}
		return ls;
	}
	/**
	 * 获取桌面 R11，获取某人（employee_id）在部门（dept_id)之下最高级别的角色
	 * @param employee_id 用户
	 * @param dept_id 部门
	 * @return
	 */
	public static List getDesk_R11(String employee_id,String dept_id)
	{
		// The empty start list is what a caller gets when the lookup throws, which lets
		// getRightUsers call size() on the result.
		List ls = new ArrayList();
		UserUtil userUtil = (UserUtil) SpringContextUtil.getBean("userUtil");
		try
		{
			Log.debug("获取桌面Tool.getDesk_R11-> getMaxEmployeeRoleTypeInOrg("+employee_id+","+dept_id+")");
			ls = userUtil.getMaxEmployeeRoleTypeInOrg(employee_id, dept_id);
			for(int i=0;i<ls.size();i++)
			{
				Object[] info = (Object[]) ls.get(i);
				Log.debug(i+":"+info[0].toString()+"#"+info[1].toString()+"#"+info[2].toString());
			}
		}
		catch(Exception e)
		{
			Log.debug1("Tool.getDesk_R11 "+e.getMessage());
		}
		return ls;
	}
	/**
	 * 获取用户在部门的最高职务（机构有效)。
	 * @param userId 用户Id
	 * @param deptId 部门id
	 * @return 部门的最高职务信息
	 */
	public static String getJobId(String userId,String deptId)
	{
		// A null or blank userId returns "" before any query; deptId is used as given. If either
		// query fails, the result is "" or the id already found.
		Log.debug("获取"+userId+"在"+deptId+" 的职位");
		List ls = null;
		if(userId == null)
			return "";
		if(userId.trim().equals(""))
			return "";
		CommonService service = DatabaseFactory.getCommonService();
		//先按非编制单位查询，最前面的记录即为最高职位；无结果时再按编制单位查询
		
		String hql = "select a.jobId from BaseRyxxYgzw a,OperZwglZwxxlb b where a.jobId=b.jobInfoId and b.unitId='"+
					escapeHql(deptId)+"' and a.isEffect='1' and a.employeeId='"+escapeHql(userId)+"' order by a.jobLevel desc";
		String jobId = "";
		try
		{
			ls = service.find(hql);
			if (ls.size() > 0)
			{
				jobId = ls.get(0).toString();
			}
			else
			{	//编制
				hql = "select a.jobId from BaseRyxxYgzw a,OperZwglZwsms b where a.jobId=b.jobManualId and b.fusername='"+escapeHql(deptId)
				+"' and a.isEffect='1' and a.employeeId='"+escapeHql(userId)+"' order by a.jobLevel desc";
				if (ls != null)
				{
					ls.clear();
				}
				ls = service.find(hql);
				if (ls.size() > 0)
				{
					jobId = ls.get(0).toString();
				}
			}
		}
		catch (Exception eee)
		{ 
			Log.debug1("Tool.getJobId "+eee.toString());
		}
		finally
		{
			if (ls != null)
			{
				ls.clear();
			}
			ls = null;
		}
		Log.debug((jobId.equals("没找到职位")?"":jobId) + hql);
		return jobId;
	}
	/**
	 * 获取主要职务
	 * @param userId
	 * @return
	 */
	public static String getMainJob(String userId)
	{
		Log.debug("获取"+userId+"的主要职位");
		List ls = null;
		if(userId == null)
			return "";
		if(userId.trim().equals(""))
			return "";
		CommonService service = DatabaseFactory.getCommonService();
		
		// Takes the first effective, in-use job row with no ordering, so when several rows match,
		// the one returned depends on the database.
		String hql = "select a.jobId from BaseRyxxYgzw a where a.isUse='是' and a.isEffect='1' and a.employeeId='"+escapeHql(userId)+"'";
		String jobId = "";
		try
		{
			ls = service.find(hql);
			if (ls.size() > 0)
			{
				jobId = ls.get(0).toString();
			}
		}
		catch (Exception eee)
		{
			Log.debug1("Tool.getMainJob:" + eee.toString());
		}
		finally
		{
			if (ls != null)
			{
				ls.clear();
			}
			ls = null;
		}
		Log.debug((jobId.equals("没找到职位")?"":jobId) + hql);
		return jobId;
	}
	/**
	 * 获取用户的单位邮箱
	 * @param pinyin
	 * @return
	 */
	public static String getDanWeiMail(String pinyin)
	{
		List ls = null;
		if (pinyin == null)
		{
			return "";
		}
		if (pinyin.trim().equals(""))
		{
			return "";
		}
		Log.debug("获取" + pinyin + "的单位邮箱");
		CommonService service = DatabaseFactory.getCommonService();
		// Plain SQL run through findBySql on table and column names; it reuses escapeHql, whose
		// quote doubling is also the SQL rule for string literals.
		String sql = "select  t1.office_mail from base_ryxx_ygjb t0,base_ryxx_ygdw t1 where t0.employee_id = t1.employee_id and t0.employee_pinyin ='"
				+ escapeHql(pinyin) + "'";
		String mail = "";
		try
		{
			ls = service.findBySql(sql);
			if (ls.size() > 0)
			{
				mail = ls.get(0).toString();
			}
			// sql is nulled only on success, so the log line below shows the query text only when
			// the lookup failed.
			sql = null;
		}
		catch (Exception eee)
		{
			Log.debug1("Tool.getDanWeiMail:" + eee.toString());
		}
		finally
		{
			if (ls != null)
			{
				ls.clear();
			}
			ls = null;
		}
		Log.debug(mail + sql);
		return mail;
	}

	/**
	 * 发送邮件，标题和内容一样。
	 * 
	 * @param users人员拼音串
	 * @param title
	 */
	public static void sendMail(String users, String title)
	{
		// A file named mail.debug in the working directory switches to a dry run that only logs
		// recipients and title; this check comes before the null test, so it logs even for empty
		// input.
		File f = new File("mail.debug");
		if (f.exists())
		{
			Log.println("如果正式发送邮件，请删除文件-----" + f.getAbsolutePath());
			Log.println("mailto#" + users + "#" + title);
			return;
		}
		if (users == null)
		{
			return;
		}
		if (users.trim().equals(""))
		{
			return;
		}
		String[] user = users.split(",");
		Log.debug("Tool.sendMail ... " + users);	
		MailSender mailSender = (MailSender) SpringContextUtil.getBean("mailSender");
		String mail = "";
		for (int i = 0; i < user.length; i++)
		{
			if (user[i].trim().equals(""))
			{
				continue;
			}
			// Users with no office mail are skipped, and a failed send is logged so that the
			// remaining users still get their mail; subject and body both start with title.
			mail = getDanWeiMail(user[i].trim());
			if (mail.equals(""))
			{
				continue;
			}
			try
			{
				mailSender.send(mail, title,
						title + "需要您审批。<br> 登录 http://oa.company.example 中员工门户办理审批业务", null, null);
			}
			catch (Exception e)
			{
				Log.debug1("Tool.sendMail" + e.getMessage());
			}
		}
	}

	/**
	 * Demo run: o = {-1,-1,1,-1,3,-1} gives d = {0,2,1,4,3,5}, placing items 2 and 4 at positions
	 * 1 and 3, so the second loop prints -1,1,-1,3,-1,-1.
	 */
	public static void main(String[] args)
	{
		Integer[] o = { -1, -1, 1, -1, 3, -1 };
		Integer[] d = null;
		new Tool();
		d = Tool.getInserOrder(o);
		for (int i = 0; i < d.length; i++)
		{
			Log.println(d[i].toString());
		}
		for (int i = 0; i < d.length; i++)
		{
			Log.println((o[d[i]]).toString());
		}
	}
}
