/*
 * Resolves a department id for a participant of a workflow instance, returning the empty string
 * when nothing matches or a lookup fails, because every exception is logged and swallowed. getR,
 * getR0 and getR6 query worklist entries (AfWorklistTmp) through the runtime rows
 * (AfProcessRuntime) of instance epi, while getR1 goes through role data from the Spring bean
 * "userUtil". getR2 and getR5 chain getR into Tool.getJobId and Participant.getDeptIdByJob. getR4,
 * getR7 and getR10 delegate to getR1, and getR8 and getR11 delegate to getR5. No state is kept
 * between calls.
 */
package com.ralvotor.superflow.common.flow;

import com.base.common.spring.SpringContextUtil;
import com.ralvotor.superflow.common.UserUtil;
import com.ralvotor.superflow.common.db.CommonService;
import com.ralvotor.superflow.common.db.DatabaseFactory;
import com.ralvotor.superflow.common.form.Log;

import java.util.List;

public class ParticipantDept {
	
	/**-- 指定岗位
	 *-- 获取岗位ID. 参数.实例ID;符号拼音
	 */
	public String getR(String epi,String pinYin)
	{
		String deptid=""; //部门ID.
		List ls = null;
		String hql = "select b.deptId from AfWorklistTmp b " +
				"where b.waitHuman='"+escapeLiteral(pinYin)+"' and b.eai in (" +
				"select a.eai from AfProcessRuntime a " + 
				"where a.epi='"+escapeLiteral(epi)+"')";
		
		CommonService service = DatabaseFactory.getCommonService();
		try
		{
			ls = service.find(hql);
			Log.debug(ls.size() + hql);
			if(ls.size() > 0)
			{
				deptid = ls.get(0).toString();
			}
			hql = null;
		}catch(Exception eee){			
			Log.debug1("getR0:"+eee.toString());
		}finally{
			// The department id is already copied out as a String, so clearing the query result
			// here cannot change the returned value.
			if(ls != null)
				ls.clear();
			ls = null;
		}
		
		return deptid;
	}
	
	
	
	/**
	 * 审批后返回岗位
	 * */
	public String getR0(String epi)
	{
		String deptid=""; //岗位ID.
		List ls = null;
		// Takes the runtime row that left 'start' and picks the deptId of the worklist entry with
		// the same eai and waitHuman; if that subselect yields null, toString throws and the catch
		// turns it into the empty result.
		String hql = "select (select b.deptId from AfWorklistTmp b where b.eai=a.eai and b.waitHuman=a.waitHuman) as d from AfProcessRuntime a " 
				+ "where a.epi='"+escapeLiteral(epi)+"' and a.fromEai='start'";
		
		CommonService service = DatabaseFactory.getCommonService();
		try
		{
			ls = service.find(hql);
			Log.debug(ls.size() + hql );
			if(ls.size() > 0)
			{
				deptid = ls.get(0).toString();
			}
			hql = null;
		}catch(Exception eee){			
			Log.debug1("getR0:"+eee.toString());
		}finally{
			if(ls != null)
				ls.clear();
			ls = null;
		}
		return deptid;
	}
	
	
	/**--- 指定人上级岗位
	 *-- 获取岗位ID. 参数.人;角色;乘幂
	 */
	public String getR1(String userPinyin,String roleName,int level)
	{
		Participant p = new Participant("","");
		
		String employeeids = p.getRoleLevel(userPinyin,roleName,level);	
		employeeids = employeeids+",";
		String[]ids = employeeids.split(",");
		// Keeps only the first comma-separated id: "e1,e2" becomes "e1,e2," and ids[0] is "e1".
		employeeids= ids[0];
		
		String deptid=""; //岗位ID.	
		List ls = null;
		UserUtil userUtil = (UserUtil) SpringContextUtil.getBean("userUtil");
		
		try{
			ls = userUtil.getEmployeeRoleTypeByRoleName(employeeids,roleName);
			if(ls.size()>0)
			{
				Object[] info = (Object[])ls.get(0);
				Log.debug("getR1 debug" + info[0].toString()+"#"+info[1].toString()+"#"+info[2].toString());				
				
				deptid=info[0].toString();
			}
			
		}catch(Exception e){
			// A cast or index failure lands here too; the inputs are logged so the empty result
			// can be traced.
			Log.debug1("getR1:"+employeeids+"---"+userPinyin+"---"+roleName); e.printStackTrace();
		}	
		return deptid;
	}
		
	/**
	 * --- 指定岗在角色的上级
	 * @translate 任务人\起草人\步骤人
	 *-- 获取岗位ID. 参数 任务人\起草人\步骤人;乘幂
	 * */
	public String getR2(String epi,String level)
	{
		Participant p = new Participant("","");

		//TODO 是否是任务人或起草人//步骤人
		
		String currentId = p.getStartUser(epi);
		
		String dept = getR(epi,p.getPinyinByEmployeeId(currentId));
		String job =  Tool.getJobId(currentId,dept);			
		return p.getDeptIdByJob(job,Integer.parseInt(level));	
	}	
	/**
	 * --- 指定岗在角色的上级
	 * @param userPinyin 人
	 *@param roleName 角色
	 * @param level 升级
	 *-- 获取岗位ID. 参数.本人\RID角色;乘幂
	 */
	public String getR4(String userPinyin,String roleName,int level)
	{
		return this.getR1(userPinyin, roleName, level);
	}
	
	/**
	 * 指定岗在步骤中存在
	 * 获取岗位
	 * 参数.实例ID;任务人\起草人\步骤人;乘幂
	 * **/
	public String getR5(String epi,String current,String level)
	{
		Participant p = new Participant("","");
		
		String dept = getR(epi,p.getPinyinByEmployeeId(current));			
		String job =  Tool.getJobId(current,dept);					
		return p.getDeptIdByJob(job,Integer.parseInt(level));	
		
	}
	/**
	 * 步骤岗
	 * 获取岗位ID. 参数.实例ID;活动ID
	 * */
	public String getR6(String epi,String activity_id)
	{
		List ls = null;
		String deptid=""; //岗位ID.	
		// Like getR0, but selects the runtime row by activityId and matches the worklist waitHuman
		// against stepHuman.
		String hql = "select (select b.deptId from AfWorklistTmp b where b.eai=a.eai and b.waitHuman=a.stepHuman) as d from AfProcessRuntime a " 
				+ "where a.epi='"+escapeLiteral(epi)+"' and a.activityId='"+escapeLiteral(activity_id)+"'";
		
		CommonService service = DatabaseFactory.getCommonService();
		try
		{
			ls = service.find(hql);
			Log.debug(ls.size() + hql);
			 
			if(ls.size() > 0)
			{
				deptid = ls.get(0).toString();
			}
			hql = null;
			
		}catch(Exception eee){			
			Log.debug1("getR6:"+eee.toString());
		}finally{
			if(ls != null)
				ls.clear();
			ls = null;
		}	
		return deptid;
	}
	
	/**
	 * --- 指定岗在角色的上级
	 * @param userPinyin 人
	 *@param roleName 角色
	 * @param level 升级
	 *-- 获取岗位ID. 参数.本人|RID角色;乘幂
	 */
	public String getR7(String userPinyin,String roleName,int level)
	{
		return getR1(userPinyin, roleName, level);		
	}
	
	/**
	 * --- 指定岗在角色的上级
	 *-- 获取岗位ID. 参数.起草人|任务人|步骤人;乘幂
	 */
	public String getR8(String epi,String current,String level)
	{
		return getR5(epi,current,level);
	}
	
	/**
	 * --- 指定岗在角色的下级.
	 * @param userPinyin 人
	 *@param roleName 角色
	 * @param level 升级
	 * 参数.本人|RID角色;乘幂
	 *-- 获取岗位ID. 
	 */
	public String getR10(String userPinyin,String roleName,int level)
	{
		
		return getR1(userPinyin, roleName, level);
		
	}
	
	
	/**
	 * --- 指定岗在角色的下级
	 * @param level 升级
	 *-- 获取岗位ID. 参数.起草人|任务人|步骤人;乘幂
	 */
	public String getR11(String epi,String current,String level)
	{
		
		return getR5( epi,current,level);
		
	}
	
	/**
	 * 审批后步骤岗
	 * (格式："岗位ID#拼音名")
	 * */
	public String getR12(String human)
	{
		// Keeps the text before the first '#': "d1#abc" gives "d1", a string without '#' comes
		// back whole, and a null human throws.
		return human.split("#")[0];
	}
	
	/**
	 * Doubles single quotes so the value fits inside a single-quoted HQL literal, e.g. o'k becomes
	 * o''k; a null value becomes the text "null".
	 */
	private static String escapeLiteral(String value)
	{
		return String.valueOf(value).replace("'", "''");
	}
	

}
