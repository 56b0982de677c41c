/*
 * Turns the participant definition of a workflow step, held as JSON in jsonstr, into one pending
 * task per user. setParticipant parses jsonstr, whose top-level values are arrays of objects with
 * human and relation fields, and passes each pair to parseRelation. parseRelation expands the
 * comma-separated human field into login names according to the relation type and copies the
 * template task for each name through createNewTaskNew. ifMultiple keeps a user from getting a
 * second unlocked task in the list being built. The other methods read single values from jsonstr
 * or use HQL to look up who started a process instance or who handled one of its steps.
 */
package com.ralvotor.workflow.service.impl;

import com.ralvotor.common.service.ServiceUtil;
import com.ralvotor.superflow.common.db.CommonService;
import com.ralvotor.superflow.common.db.DatabaseFactory;
import com.ralvotor.superflow.common.form.Log;
import com.ralvotor.superflow.common.form.json.JSONArray;
import com.ralvotor.superflow.common.form.json.JSONException;
import com.ralvotor.superflow.common.form.json.JSONObject;
import com.ralvotor.workflow.common.CommonUtil;
import com.ralvotor.workflow.entity.AfWorklistTmp;
import com.ralvotor.workflow.entity.Userinfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SetParticipant{
	public String loginuser;
	/**
	 * Participant definition JSON read by setParticipant, getParameterValue and
	 * getParameterValueHuman; both constructors set it.
	 */
	public String jsonstr;
	public String DeskTop ;
	
	
	
	/**
	 * Adds tasks to sqlarray by relation. In the first branch human holds login names, in the role
	 * branch role ids and in the department branch department ids, each comma-separated, and
	 * ServiceUtil expands role and department ids into users. Relations are matched exactly,
	 * including the trailing $ or # marker, so any other value adds no task, and key is only
	 * logged.
	 */
	public void parseRelation(ArrayList<Object> sqlarray,AfWorklistTmp createNewTask,String key,String human,String relation,String epi){
		if("业务相关人$".equals(relation)){
			String[] user=human.split(",");
			for(int i=0;i<user.length;i++){
				AfWorklistTmp createNewTaskUser=createNewTaskNew(createNewTask,epi,user[i]);
				// The check runs against the list as it stands, so a name repeated in human, such
				// as "a,a", gets a task on the first pass and none on the second unless the
				// earlier task is locked.
				if(ifMultiple(user[i],sqlarray)){
					sqlarray.add(createNewTaskUser);
				}
			}
		}
		
		if("角色$".equals(relation)){
			String[] role=human.split(",");
			for(int i=0;i<role.length;i++){
				List<Userinfo> userList=ServiceUtil.getUserByRoleId(role[i]);
				for(Userinfo userInfo:userList){
					
					if(userInfo!=null){
						AfWorklistTmp createNewTaskNew=createNewTaskNew(createNewTask,epi,userInfo.getULoginname());
						createNewTaskNew.setWaitHuman(userInfo.getULoginname());
						if(ifMultiple(userInfo.getULoginname(),sqlarray)){
							sqlarray.add(createNewTaskNew);
						}
					}
				}
			}
		}
		if("机构相关人#".equals(relation)){
			String[] dept=human.split(",");
			for(int i=0;i<dept.length;i++){
				List<Userinfo> userList=ServiceUtil.getUserByDeptId(dept[i]);
				for(Userinfo userInfo:userList){
					if(userInfo!=null){
						AfWorklistTmp createNewTaskNew=createNewTaskNew(createNewTask,epi,userInfo.getULoginname());
						createNewTaskNew.setWaitHuman(userInfo.getULoginname());
						if(ifMultiple(userInfo.getULoginname(),sqlarray)){
							sqlarray.add(createNewTaskNew);
						}
					}
				}
			}
		}
		// getStartUser returns an empty string when no start row is found, and the task is added
		// with that value and without an ifMultiple check.
		if("提交人$".equals(relation)){
			String loginName = getStartUser(epi);
			AfWorklistTmp createNewTaskNew=createNewTaskNew(createNewTask,epi,loginName);
			sqlarray.add(createNewTaskNew);
		}
		if("当前处理者$".equals(relation)){
			// 暂不处理
		}
		if("某一步处理者$".equals(relation)){
			// 暂不处理
		}
		
		Log.println("返回");
		Log.println( "Participant.parseRelation --key:"+key+"-human:"+human+"-relation:"+relation+"-epi:"+epi+"-business:");
		Log.println("Participant.parseRelation --employeeId:");
	}
	
	/**
	 * Returns false when the list already holds an unlocked task for loginName and true otherwise,
	 * and null or empty lists and names return true. When several tasks match, the last one in the
	 * list decides: with an unlocked a followed by a locked a, the first match sets false and the
	 * second sets true.
	 */
	public boolean ifMultiple(String loginName,ArrayList<Object> sqlarray){
		boolean result=true;
		if(sqlarray!=null&&sqlarray.size()>0&&loginName!=null&&!loginName.equals("")){
			for(int i=0;i<sqlarray.size();i++){
				AfWorklistTmp aw=(AfWorklistTmp)sqlarray.get(i);
				if(aw!=null&&!aw.getWaitHuman().equals("")){
					if(aw.getWaitHuman().equals(loginName)){
						if(aw.getLockStatus()!=null&&aw.getLockStatus().equals("lock")){
							result=true;
						}else{
							result=false;
						}
					}
				}
			}
			return result;
		}else{
			return result;
		}
	}

	/**
	 * 解析参与者定义，将下一步待办任务加入 sqlarray
	 * */
	public void setParticipant(ArrayList<Object> sqlarray,AfWorklistTmp createNewTask,String epi) {		
		JSONObject jsons = null;		
		ArrayList<Object> sqlarrayWorklist=new ArrayList<Object>();
		try { 
			Log.debug("开始解析参与者中定义的下一步待办人"+"Participant.getEmployeeIds("+epi+",)\r\n"+jsonstr);
			jsons = new JSONObject(jsonstr);		
			String[] key = JSONObject.getNames(jsons);
			for(int k=0; k < key.length; k++){		
				JSONArray jarray =jsons.getJSONArray(key[k]);			
				for(int i = 0 ;i< jarray.length(); i ++ ){	
					JSONObject json = jarray.getJSONObject(i);
                    parseRelation(sqlarrayWorklist,createNewTask,key[k],json.getString("human"),json.getString("relation"),epi);					
				}				
				jarray.clear();
				jarray = null;
			}
			sqlarray.addAll(sqlarrayWorklist);
			sqlarrayWorklist.clear();
		}		
		catch (JSONException ex){			
			Log.debug1("Participant.getEmployeeIds:"+ex.getMessage());	
		}
		finally{ 
			if(jsons!=null){
				jsons.clearMap();
			}
			jsons = null; 
		}
		Log.debug("解析参与者结束，返回");
	}
	
    /**
     * Takes the object returned by CommonUtil.copy of the template and sets its wait human and
     * process instance id; the AfWorklistTmp created on the first line is replaced by that object.
     */
    public AfWorklistTmp createNewTaskNew(AfWorklistTmp createNewTask,String epi,String waitHuman){
    	AfWorklistTmp createNewTaskNew=new AfWorklistTmp();
    	createNewTaskNew = (AfWorklistTmp) CommonUtil.copy(createNewTask);//复制createNewTask值  
    	createNewTaskNew.setWaitHuman(waitHuman);
    	createNewTaskNew.setEpi(epi);
    	return createNewTaskNew;
    }
	

	/**
	 * Both constructors start DeskTop empty, and this one also keeps the given login user.
	 */
	public SetParticipant(String loginuser,String jsonstr){
		this.loginuser = loginuser;
		this.jsonstr = jsonstr;
		DeskTop="";
	}
	public SetParticipant(String jsonstr){
		this.loginuser="";
		this.jsonstr = jsonstr;
		DeskTop="";
	}
	
	/**
	 * Returns the text of the first top-level key equal to paramName, or null when no key matches
	 * or parsing fails.
	 */
	public String getParameterValue(String paramName) {
		JSONObject jsons = null;
		String paramValue = null;
		try {
			jsons = new JSONObject(jsonstr);					
			String[] key = JSONObject.getNames(jsons);
			for (int k = 0; k < key.length; k++) {
				if (key[k].equals(paramName)) {
					paramValue = jsons.get(key[k]).toString();
					return paramValue;
				}
			}
			return paramValue;
		}
		catch (JSONException ex) {
			Log.debug1("Participant.getParameterValue:" + ex.getMessage());
			return paramValue;
		}
		finally {
			if (jsons != null) {
				jsons.clearMap();
			}
			jsons = null;
		}		
	}	
	
	/**
	 * Reads paramName from every object of every top-level array and keeps the value from the last
	 * element visited; a null or empty jsonstr returns an empty string without parsing.
	 */
	public String getParameterValueHuman(String paramName) {//paramName 为键
		JSONObject jsons = null;
		String paramValue = "";
		try {
			if (!(jsonstr == null || jsonstr.equals(""))) {
				jsons = new JSONObject(jsonstr);
				String[] key = JSONObject.getNames(jsons);
				for (int k = 0; k < key.length; k++) {
					JSONArray jarray = jsons.getJSONArray(key[k]);
					String find = "";
					for (int i = 0; i < jarray.length(); i++) {
						JSONObject json = jarray.getJSONObject(i);
						paramValue = json.getString(paramName);
					}
				}
				return paramValue;
			}
		} catch (JSONException ex) {
			Log.debug1("Participant.getParameterValue:" + ex.getMessage());
			return paramValue;
		} finally {
			if (jsons != null) {
				jsons.clearMap();
			}
			jsons = null;
		}
		return paramValue;
	}
		
	// 转义 HQL 字符串字面量中的单引号
	private static String escapeHql(String value){
		return value==null?null:value.replace("'", "''");
	}
		
		/**
		 * Finds the login name of whoever completed the start step of the given process instance
		 * by querying completed AfProcessRuntime rows whose fromEai is 'start'. It returns the
		 * first row's value, or an empty string when no row matches or the query throws.
		 */
		public String getStartUser(String process_inst_id){
			List ls = null;
			String employeeId = "";
			String hql="select waitHuman from AfProcessRuntime "+
					"where activityStatus='completed' and fromEai='start'"+
					" and epi='"+escapeHql(process_inst_id)+"' ";
			CommonService service=DatabaseFactory.getCommonService();
			try{
				ls = service.find(hql);
				if (ls.size() > 0) {
					employeeId=ls.get(0).toString();
				}
				hql=null;
			}catch(Exception ex){
				Log.debug1("getStartUser:"+ex.toString());
			}
			finally{
				if(ls!=null){
					ls.clear();
				}
				ls = null;
			}
			return employeeId;
		}
		
		/**
		 * The same lookup narrowed to one activity id: it returns the first completed handler of
		 * that activity in the instance, or an empty string.
		 */
		public String getStepUser(String process_inst_id,String activity_id){
			List ls = null;
			String employeeId = "";
			String hql="select waitHuman from AfProcessRuntime "+
					"where activityStatus='completed' and activityId='"+escapeHql(activity_id)+"' and epi='"+escapeHql(process_inst_id)+"' ";
			CommonService service=DatabaseFactory.getCommonService();
			try{
				ls = service.find(hql);
				if (ls.size() > 0) {
					employeeId=ls.get(0).toString();
				}
				hql=null;
			}catch(Exception ex){
				Log.debug1("getStepUser:"+ex.toString());
			}
			finally{
				if(ls!=null){
					ls.clear();
				}
				ls = null;
			}
			return employeeId;
		}
		
		/**
		 * Writes the three participant keys into the caller's map and replaces any earlier values
		 * under those keys.
		 */
		public static void setMap(Map<String,String> map,String value,String name,String type){
			map.put("participantValue",value);
			map.put("participantName",name);
			map.put("participantType",type);
		}
		
		public static void main(String[] args){
		}
		
}
