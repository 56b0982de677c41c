/*
 * Static lookups that return the department, desk, pinyin or job id of workflow participants. Each
 * method builds one HQL string with quote-escaped literals, runs it through a fresh CommonService,
 * reads only the first row, then clears the result list. Errors are logged with Log.error and
 * never rethrown. The no-match results differ: getStartUser and getDeskInfoByJob return three
 * empty strings, getDeskInfo returns null, and getJobIdByDesk returns "".
 */
package com.ralvotor.superflow.common.flow;

import com.ralvotor.superflow.common.db.CommonService;
import com.ralvotor.superflow.common.db.DatabaseFactory;
import com.ralvotor.superflow.common.form.Log;

import java.util.List;

public class ParticipantTool {
	/**
	 * 获取流程的起草人部门,桌面,拼音
	 * @param epi
	 * 实例ID
	 * @return 
	 * 数组:部门,桌面,拼音
	 */
	public static String[] getStartUser(String epi) {
		String[] desk = { "", "", "" };
		List ls = null;
		String hql = "select b.deptId,b.deskId,b.waitHuman from AfWorklistTmp b " +
				"where  b.eai in (" +
				"select a.eai from AfProcessRuntime a " + 
				"where a.epi='"+escapeLiteral(epi)+"' and a.fromEai='start')";		

		CommonService service = DatabaseFactory.getCommonService();
		try {
			ls = service.find(hql);
			if (ls.size() > 0) {
				// 每行是一个数组:部门,桌面,拼音
				Object[] obj = (Object[]) ls.get(0);
				desk[0] = obj[0] == null ? "" : obj[0].toString();
				desk[1] = obj[1] == null ? "" : obj[1].toString();
				desk[2] = obj[2] == null ? "" : obj[2].toString();
			}
			hql = null;
		} catch (Exception eee) {
			Log.error("getStartUser:" + eee.toString());
		} finally {
			if (ls != null)
				ls.clear();
			ls = null;
		}
		return desk;
	}

	/**
	 * 获取参与人部门
	 * 
	 * @param epi 实例ID
	 * @param waithuman 拼音参与人,任务人
	 * @return String[] 部门,岗位,任务人, 获取参与人信息
	 */
	public static String[] getDeskInfo(String epi, String waithuman) {

		String[] deskinfo = null;
		List ls = null;
		String hql = "select a.deptId,a.deskId,a.waitHuman from AfWorklistTmp a " +
				"where a.waitHuman='"+escapeLiteral(waithuman)+"' and a.eai in (" +
				"select b.eai from AfProcessRuntime b " +
				"where b.activityStatus='suspended' and b.epi='"+escapeLiteral(epi)+"')";
		CommonService service = DatabaseFactory.getCommonService();
		try {
			ls = service.find(hql);
			Object[] obj = null;
			if (ls.size() > 0) {
				obj = (Object[]) ls.get(0);
				deskinfo = new String[3];
				deskinfo[0] = obj[0] == null ? "" : obj[0].toString();
				deskinfo[1] = obj[1] == null ? "" : obj[1].toString();
				deskinfo[2] = obj[2] == null ? "" : obj[2].toString();
			}
			hql = null;
			obj = null;
		} catch (Exception eee) {
			Log.error("getDeskInfo:" + eee.toString());
		} finally {
			if (ls != null)
				ls.clear();
			ls = null;
		}
		return deskinfo;
	}

	/**
	 * 根据用户ID返回职位ID
	 * @param employee_id 用用户ID
	 * @param dept_id 部门id
	 * @param desk_id 岗位id
	 * @return String职位ID
	 */
	public static String getJobIdByDesk(String employee_id, String dept_id,
			String desk_id) {
		String jobid = "";
		List ls = null;
		String hql = "select a.jobId from BaseRyxxYgzw a,AfJobMap b " +
				"where a.employeeId='"+escapeLiteral(employee_id)+"' and a.jobId=b.jobId " +
				"and b.jobDeptId='"+escapeLiteral(dept_id)+"' and b.deskId='"+escapeLiteral(desk_id)+"'";

		CommonService service = DatabaseFactory.getCommonService();
		try {
			ls = service.find(hql);
			if (ls.size() > 0) {
				// String.valueOf turns a null jobId column into the text "null", not "".
				jobid = String.valueOf(ls.get(0));
			}
			hql = null;
		} catch (Exception eee) {
			Log.error("getJobId:" + eee.toString());
		} finally {
			if (ls != null)
				ls.clear();
			ls = null;
		}
		return jobid;
	}

	/**
	 * 
	 * @param employee_id 用户ID
	 * @param job_id 职位ID
	 * @return String[] 部门,岗位,任务人
	 */
	public static String[] getDeskInfoByJob(String employee_id, String job_id) {
		String[] deskinfo = { "", "", "" };
		List ls = null;
		String hql = "select a.jobDeptId,a.deskId,(select b.employeePinyin from BaseRyxxYgjb b where b.employeeId='"
				+ escapeLiteral(employee_id)
				+ "') "
				+ "from AfJobMap a where a.jobId = '"
				+ escapeLiteral(job_id) + "'";
		CommonService service = DatabaseFactory.getCommonService();
		try {
			ls = service.find(hql);
			Object[] obj = null;
			if (ls.size() > 0) {
				obj = (Object[]) ls.get(0);
				deskinfo[0] = obj[0] == null ? "" : String.valueOf(obj[0]);
				deskinfo[1] = obj[1] == null ? "" : String.valueOf(obj[1]);
				deskinfo[2] = obj[2] == null ? "" : String.valueOf(obj[2]);
			}
			hql = null;
		} catch (Exception eee) {
			Log.error("getDeskInfoByJob:" + eee.toString());
		} finally {
			if (ls != null)
				ls.clear();
			ls = null;
		}
		return deskinfo;
	}

	/**
	 * Doubles single quotes for embedding in a quoted HQL literal, e.g. a'b becomes a''b; null
	 * becomes the text "null".
	 */
	private static String escapeLiteral(String value) {
		return String.valueOf(value).replace("'", "''");
	}
}
