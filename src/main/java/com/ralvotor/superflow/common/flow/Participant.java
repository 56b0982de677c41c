/*
 * Resolves a workflow step's next handlers and its department from a JSON participant definition,
 * whose top-level keys name relation kinds and hold arrays of objects with "human" and "relation"
 * fields, plus an optional FormData list. getEmployeeIds and getDeptIds walk those entries, match
 * each key against Tool.relation, and dispatch by its index to parseRelation or parseDept. Those
 * look up start users, step users, role levels and job hierarchies through CommonService queries,
 * WorkflowEngine, ParticipantDept and Tool. As a side effect, parseRelation and the setDesk_
 * methods append "dept#desk#user," entries to the DeskTop string, which inDesk and getDeskInfo
 * search later, so those readers see only what earlier resolution calls, setDeskTop or appendDesk
 * left there. The query helpers catch and log exceptions and fall back to an empty string.
 */
package com.ralvotor.superflow.common.flow;

import com.ralvotor.superflow.common.db.CommonService;
import com.ralvotor.superflow.common.db.DatabaseFactory;
import com.ralvotor.superflow.common.form.Log;
import com.ralvotor.superflow.common.form.json.JSONArray;
import com.ralvotor.superflow.common.form.json.JSONException;
import com.ralvotor.superflow.common.form.json.JSONObject;

import java.util.List;

public class Participant {
	/**
	 * Serves as the current user's identifier in the R3, R4 and R5 branches of parseRelation and
	 * in parseDept; it is empty when the single-argument constructor was used.
	 */
	public String loginuser;
	/**
	 * Participant definition JSON, parsed again on each call of getParameterValue,
	 * getParameterValueHuman, getDeptIds and getEmployeeIds.
	 */
	public String jsonstr;
	/**
	 * Accumulated desk entries, each "dept#desk#user," with a trailing comma. Resolution calls
	 * only append to it; setDeskTop replaces it.
	 */
	public String DeskTop;

    public Participant(String loginuser,String jsonstr) {
    	this.loginuser=loginuser;
        this.jsonstr = jsonstr;
        DeskTop = "";
    }

    /**
     * With loginuser empty, the branches that read it pass "" on to their lookups.
     */
    public Participant(String jsonstr) {
    	this.loginuser="";
        this.jsonstr = jsonstr;
        DeskTop = "";
    }

	/**
	 * 转义查询语句中字符串常量里的单引号
	 */
	private static String escapeSql(String value) {
		// Doubles each quote so the value can sit inside a quoted literal, for example O'Neil
		// becomes O''Neil; null passes through unchanged.
		return value==null?null:value.replace("'", "''");
	}
    
	/** 
	 * 判断该岗人员是否存在于桌面实体中
	 */
	public boolean inDesk(String pinYin) {
		boolean f=false;
		if(pinYin==null || pinYin.equals("")){
			return f;
		}
		// Until something is appended, DeskTop is still the "" set by the constructors, and no
		// entry can match.
		if(DeskTop==""){
		  Log.println("Participant.inDesk: DeskTop尚未初始化！");
		  return f;
		}
		// Every well-formed entry has dept and desk before "#user,", so a match can never start at
		// index 0, and > 0 means found.
		f=DeskTop.indexOf("#"+pinYin+",")>0;
		return f;
	}


	/** 
	 * 获取用户在Desk中的部门编号和岗位编号
	 */
	public String[] getDeskInfo(String pinYin) {
		// Returned unchanged when pinYin has no entry, so callers always get two elements.
		String[] info= {"",""};
		String s=DeskTop==null?"":DeskTop;
		int pos=s.indexOf("#"+pinYin+",");
		if(pos>0){
			// Entries look like "<dept>#<desk>#<user>,". The text from the comma before the entry
			// up to "#pinYin," is read as "dept#desk", whatever the lengths of dept and desk. For
			// example, "a#1#x,<dept>#2#pinYin," splits into {dept, "2"}.
			s=s.substring(s.lastIndexOf(",", pos)+1, pos);
			info=s.split("#");
		}
		return info;
	}

	/** 
	 * 赋值Desk实体
	 */
	public void setDeskTop(String deskstr) {
		if(deskstr==null){
			return;
		}
		// Replaces all accumulated entries rather than appending; a null argument keeps the
		// current ones.
		DeskTop=deskstr;
	}

	/** 
	 * 获取Desk实体
	 */
	public String getDeskTop() {
		return DeskTop==null?"":DeskTop;
	}

	/**
	 * 将用户工号串转换成拼音串
	 * 
	 * @param employeeId
	 *            作业人员工号
	 * @return 返回作业人员拼音
	 */
	public String getPinyinByEmployeeId(String employeeId) {
		if(employeeId==null || "".equals(employeeId.trim())){
			return "";
		}
		String pinyin = "";
		List ls = null;
		StringBuilder pinYins = new StringBuilder("");
		// Escaping must run before the comma replacement. For "a,b" the order gives in ('a','b');
		// reversed, the quotes added by replaceAll would be doubled and the list would become the
		// single literal a','b.
		String users = escapeSql(employeeId).replaceAll(",", "','");// 多个用户替换
		CommonService service = DatabaseFactory.getCommonService();
		try {
			String hql = "select employeePinyin from BaseRyxxYgjb where employeeId in ('"
					+ users + "')";
			ls = service.find(hql);
			for(int i=0;i<ls.size();i++){
				// Each row is prefixed with a comma and the first comma is cut below, so two
				// matches give "p1,p2". Ids with no match are simply absent, so the output can
				// hold fewer names than the input.
				pinYins.append(","+ls.get(i).toString());
			}
			pinyin=pinYins.toString();
			if(pinyin.length()>0){
				pinyin=pinyin.substring(1);
			}
			pinYins=null;
		} catch (Exception eee) {
			Log.debug1("Participant.getPinyinByEmployeeId:" + eee.toString());
		}finally{
			if(ls!=null){
				ls.clear();
			}
			ls=null;
		}
		return pinyin;
	}
	
	/**
	 * 将用户拼音串转换成工号
	 * 
	 * @param userPinyin
	 *            作业人员拼音
	 * @return 返回作业人员工号
	 */
	public String getEmployeeIdByPinyin(String userPinyin) {
		if(userPinyin==null || "".equals(userPinyin.trim())){
			return "";
		}
		String employeeid = "";
		List ls = null;
		StringBuilder employeeIds = new StringBuilder("");
		// Quoted the same way as in getPinyinByEmployeeId, and the result is joined the same way.
		String users = escapeSql(userPinyin).replaceAll(",", "','");// 多个用户替换
		CommonService service = DatabaseFactory.getCommonService();
		try {
			String hql = "select employeeId from BaseRyxxYgjb where employeePinyin in ('"
					+ users + "')";
			ls = service.find(hql);
			for(int i=0;i<ls.size();i++){
				employeeIds.append(","+ls.get(i).toString());
			}
			employeeid=employeeIds.toString();
			if(employeeid.length()>0){
				employeeid=employeeid.substring(1);
			}
			employeeIds=null;
		} catch (Exception ex) {
			Log.debug1("Participant.getEmployeeIdByPinyin:" + ex.toString());
		}finally{
			if(ls!=null){
				ls.clear();
			}
			ls=null;
		}
		return employeeid;
	}

	/**
	 * 获取接口入参或接口出参即输入/输出的参数
	 * 
	 * @param paramName
	 *            接口入参或接口出参，命名为param_in/param_out
	 * @return 参数值
	 */
	public String getParameterValue(String paramName) {
		JSONObject jsons = null;// 读取JSON字串转化成的对象
		String paramValue = null;
		try {
			jsons=new JSONObject(jsonstr);
			// Returns null when paramName is absent, jsonstr does not parse or has no keys.
			String[] key = JSONObject.getNames(jsons);
			for(int k=0;key!=null && k<key.length;k++){
				if(key[k].equals(paramName)){
					// Only top-level keys are searched. A nested object or array comes back as its
					// JSON text through toString.
					paramValue=jsons.get(key[k]).toString();
					break;
				}
			}
		} catch (JSONException ex) {
			Log.debug1("Participant.getParameterValue:"+ex.getMessage());
		}finally{
			if(jsons!=null){
				jsons.clearMap();
			}
			jsons=null;
		}
		return paramValue;
	}

	/**
	 * 获取参与者定义中最后一个人员条目的指定参数值
	 * 
	 * @param paramName
	 *            参数名
	 * @return 参数值
	 */
	public String getParameterValueHuman(String paramName) {
		JSONObject jsons = null;// 读取JSON字串转化成的对象
		String paramValue = "";
		try {
			// Unlike getParameterValue, an empty definition here yields "" rather than null.
			if(jsonstr==null || jsonstr.equals("")){
				return paramValue;
			}
			jsons=new JSONObject(jsonstr);
			String[] key = JSONObject.getNames(jsons);
			// Every key's value is read as an array, and each element overwrites paramValue, so
			// the result comes from the last element of the last key. A JSONException from any
			// lookup stops the scan and keeps the value assigned last.
			for(int k=0;key!=null && k<key.length;k++){
				JSONArray jarray=jsons.getJSONArray(key[k]);
				String find="";
				for(int i=0;i<jarray.length();i++){
					JSONObject json = jarray.getJSONObject(i);
					paramValue=json.getString(paramName);
				}
			}
		} catch (JSONException ex) {
			Log.debug1("Participant.getParameterValue:"+ex.getMessage());
		}finally{
			if(jsons!=null){
				jsons.clearMap();
			}
			jsons=null;
		}
		return paramValue;
	}

	/**
	 * 获取流程定义的参与者部门
	 * 
	 * @return 作业人员部门编号
	 */
	public String getDeptIds(String epi,String business,String step_id) {
		JSONObject jsons = null;// 读取JSON字串转化成的对象
		String deptid = "";
		Log.debug("获取流程定义的参与者部门编号getDeptIds("+business+","+step_id+")"+"\r\n"+jsonstr);
		try {
			jsons=new JSONObject(jsonstr);
			String[] key = JSONObject.getNames(jsons);
			for(int k=0;key!=null && k<key.length;k++){
				// FormData holds a plain name list rather than relation entries, so it cannot
				// yield a department.
				if("FormData".equals(key[k])){
					continue;
				}
				JSONArray jarray=jsons.getJSONArray(key[k]);
				String find="";
				for(int i=0;i<jarray.length();i++){
					JSONObject json = jarray.getJSONObject(i);
					// parseDept returns "notfind" only for a key absent from Tool.relation; a
					// recognised key ends the inner loop even when its department is "".
					find=parseDept(key[k],json.getString("human"),json.getString("relation"),epi,business,step_id);
					if(!find.equals("notfind")){
						deptid=find;
						json.clearMap();
						json=null;
						break;
					}
				}
				jarray.clear();
				jarray=null;
				// Tracing the flags: an unrecognised key with a non-empty array leaves find as
				// "notfind" and stops the scan. A recognised key that resolves to "" lets the next
				// key be tried, and an empty array leaves find "" and also moves on.
				if(!find.equals("")){
					break;
				}
			}
		} catch (JSONException e) {
			Log.debug1("Participant.getDeptIds:"+e.getMessage());
		}finally{
			if(jsons!=null){
				jsons.clearMap();
			}
			jsons=null;
		}
		Log.debug("返回"+deptid);
		return deptid;
	}
	
	/*
	 * getR0  流程发起人部门
	 * getR1  流程发起人所在业务部门管理岗位的某个级别的作业人员
	 * getR4  填报人（经办人）所在业务部门管理岗位的某个级别的作业人员
	 * getR6  经办人所在部门
	 * getR7  经办人的上级
	 * getR10 直接根据作业人员取得具体部门（本操作室，副操作长，值班长之类的）
	 * getR12 直接根据业务部门和岗位名
	 *  
	 */
	public String parseDept(String key,String human,String relation,String epi,String business,String step_id){
		String deptid = "";
		int pos=0;
		boolean find=false;
		// The index of key within Tool.relation, not the key text itself, selects the branch
		// below.
		for(;pos<Tool.relation.length;pos++){
			if(key.equals(Tool.relation[pos])){
				find = true;
				break;
			}
		}
		if(!find){
			return "notfind";
		}
		ParticipantDept pd=new ParticipantDept();
		String currentId="";
		switch(pos){
		case 0:
			deptid = pd.getR0(epi);
		  break;
		case 1:
			// For these cases relation is "level#role": "2#X" gives level 2 and role X.
			deptid = pd.getR1(getStartUserPinyin(epi),relation.split("#")[1],Integer.parseInt(relation.split("#")[0]));
		  break;
		case 4:
			deptid = pd.getR4(loginuser,relation.split("#")[1],Integer.parseInt(relation.split("#")[0]));
		  break;
		// Cases 5, 8 and 11 only set currentId, and indexes without a branch fall to default; all
		// of these return the empty deptid.
		case 5:
			currentId = getEmployeeIdByPinyin(loginuser);
		  break;
		case 6:
			deptid = pd.getR6(epi,human);
		  break;
		case 7:
			deptid = pd.getR7(getPinyinByEmployeeId(getStepUser(epi,human)),relation.split("#")[1],Integer.parseInt(relation.split("#")[0]));
		  break;
		case 8:
			currentId=getStepUser(epi,human);
		  break;
		case 10:
			deptid = pd.getR10(business,relation.split("#")[1],Integer.parseInt(relation.split("#")[0]));
		  break;
		case 11:
			currentId = getEmployeeIdByPinyin(business);
		  break;
		case 12:
			deptid = pd.getR12(human);
		  break;
		default:
		  break;
		}
		return deptid;
	}

	/**
	 * 获取流程定义的参与者
	 * 
	 * @return 作业人员工号
	 */
	public String getEmployeeIds(String epi,String business) {
		StringBuilder humans = new StringBuilder("");
		JSONObject jsons = null;// 读取JSON字串转化成的对象
		String employeeid = "";
		try {
			Log.debug("开始解析参与者中定义的下一步待办人Participant.getEmployeeIds("+epi+","+business+")"+"\r\n"+jsonstr);
			jsons = new JSONObject(jsonstr);
			String[] key = JSONObject.getNames(jsons);
			for (int k = 0; key != null && k < key.length; k++) {
				if ("FormData".equals(key[k])) {
					// This branch reads the raw FormData text. A value shorter than four
					// characters, such as [], makes substring throw
					// StringIndexOutOfBoundsException, which this method does not catch.
					String formData=jsons.get(key[k]).toString();
					// FormData is read from its text form with two characters dropped at each end and
					// the separators between strings made commas. ["wangwu"] yields wangwu,
					// ["wangwu","lisi"] and ["wangwu,lisi"] yield wangwu,lisi.
					humans.append(","+formData.substring(2,formData.length()-2).replace("\",\"", ","));
					continue;
				}
				JSONArray jarray = jsons.getJSONArray(key[k]);
				String find="";
				for (int i = 0; i < jarray.length(); i++) {
					JSONObject json = jarray.getJSONObject(i);
					// The entry's human is passed as both human and business, so the R9 to R11
					// cases treat it as the specific user.
					find = parseRelation(key[k], json.getString("human"),json.getString("relation"), epi,json.getString("human"));
					if(!find.equals("notfind")){
						// Any recognised result is appended, including "", which adds a bare
						// comma, for example ",a,,b". Each call may also append desk entries to
						// DeskTop as a side effect.
						humans.append(","+find);
						json.clearMap();
						json=null;
					}
				}
				jarray.clear();
				jarray=null;
			}
		} catch (JSONException ex) {
			Log.debug1("Participant.getEmployeeIds:"+ex.getMessage());
		}finally{
			if(jsons!=null){
				jsons.clearMap();
			}
			jsons=null;
		}
		// The comma-prefixed list goes through Tool.SameFilter, and that method's result is what
		// callers receive.
		employeeid= Tool.SameFilter(humans.toString());
		Log.debug("解析参与者结束，返回"+employeeid);
		return employeeid;
	}

	public String parseRelation(String key,String human,String relation,String epi,String business){
		Log.debug("解析关系Participant.parseRelation--key:"+key+"-human:"+human+"-relation:"+relation+"-epi:"+epi+"-business:"+business);
		String employeeId = "";
		int pos=0;
		boolean find=false;
		for (;pos < Tool.relation.length;pos++) {
			if (key.equals(Tool.relation[pos])) {
				find = true;
				break;
			}
		}
		if(!find){
			return "notfind";
		}
		String currentId = "";
		ParticipantDept pd = new ParticipantDept();
		String dept="";
		String job="";
		String user[]=null;
		switch(pos){
			case 0://R0//获取流程发起人的工号
				employeeId = getStartUser(epi);
				// Adds the start user under a fixed dept and desk part rather than one looked up,
				// so getDeskInfo returns that fixed pair for this user.
				DeskTop += "123456781000000000100000000010000000001000000000#1#"+employeeId+",";
				break;
			case 1://"R1"//获取流程发起人所在业务部门管理岗位的某个级别的作业人员
				// The relation is "level#role". The level is relative to the start user's job and
				// is resolved by WorkflowEngine through getRoleLevel.
				employeeId = getRoleLevel(getStartUserPinyin(epi), relation.split("#")[1],Integer.parseInt(relation.split("#")[0]));
				setDesk_R10(employeeId,relation.split("#")[1]);//填充桌面
				break;
			case 2://"R2"//获取流程发起人所在业务部门关联的某个岗位
				currentId = getStartUser(epi);
				// The department comes from ParticipantDept and the job from Tool.getJobId. The
				// relation here is a bare integer: the number of levels to climb above that job
				// before collecting its holders.
				dept=pd.getR(epi,getPinyinByEmployeeId(currentId));
				job=Tool.getJobId(currentId,dept);
				employeeId=getEmployeeIdByJob(job,Integer.parseInt(relation));
				setDesk_R11(employeeId,job,Integer.parseInt(relation));//填充桌面
				break;
			case 3://"R3"//获取分支的填报人（经办人）
				employeeId = loginuser;
				DeskTop += "123456781000000000100000000010000000001000000000#1#"+loginuser+",";
				break;
			case 4://"R4"//获取分支的填报人（经办人）所在业务部门管理岗位的某个级别的作业人员
				// When Tool.getOutUser returns an array, its element 2 replaces loginuser as the
				// user, and in R5 its element 0 is taken as the department.
				user = Tool.getOutUser(epi,loginuser);
				if(user==null){
					employeeId = getRoleLevel(loginuser, relation.split("#")[1],Integer.parseInt(relation.split("#")[0]));
					setDesk_R10(employeeId,relation.split("#")[1]);//填充桌面
				} else {
					employeeId = getRoleLevel(user[2], relation.split("#")[1],Integer.parseInt(relation.split("#")[0]));
					setDesk_R10(employeeId,relation.split("#")[1]);//填充桌面
				}
				break;
			case 5://"R5"//获取分支的填报人（经办人）所在的业务部门关联的某个岗位
				user = Tool.getOutUser(epi,loginuser);
				if(user==null){
					currentId = getEmployeeIdByPinyin(loginuser);
					dept=pd.getR(epi,loginuser);
					job=Tool.getJobId(currentId,dept);
					employeeId=getEmployeeIdByJob(job,Integer.parseInt(relation));
					setDesk_R11(employeeId,job,Integer.parseInt(relation));//填充桌面
				} else {
					currentId = getEmployeeIdByPinyin(user[2]);
					dept=user[0];
					job=Tool.getJobId(currentId,dept);
					employeeId=getEmployeeIdByJob(job,Integer.parseInt(relation));
					setDesk_R11(employeeId,job,Integer.parseInt(relation));//填充桌面
				}
				break;
			case 6://"R6"//获取前一步的经办人
				employeeId = getStepUser(epi,human);
				// setDesk_R6 only trims and checks its arguments, so this case adds nothing to
				// DeskTop.
				setDesk_R6(epi,human);//填充桌面
				break;
			case 7://"R7"//获取前一步的经办人所在业务部门管理岗位的某个级别的作业人员
				employeeId = getRoleLevel(getPinyinByEmployeeId(getStepUser(epi,human)), relation.split("#")[1],Integer.parseInt(relation.split("#")[0]));
				setDesk_R10(employeeId,relation.split("#")[1]);//填充桌面
				break;
			case 8://"R8"//获取前一步的经办人所在业务部门关联的某个岗位
				currentId=getStepUser(epi,human);
				dept=pd.getR(epi,getPinyinByEmployeeId(currentId));
				job=Tool.getJobId(currentId,dept);
				employeeId=getEmployeeIdByJob(job,Integer.parseInt(relation));
				setDesk_R11(employeeId,job,Integer.parseInt(relation));//填充桌面
				break;
			case 9://"R9"//获取特定用户
				// The caller's business value, here the entry's human, is returned as given and
				// recorded under the same fixed dept and desk part as R0.
				employeeId = business;
				DeskTop += "123456781000000000100000000010000000001000000000#1#"+business+",";
				break;
			case 10://"R10"//获取特定用户所在业务部门其他管理岗位的某个级别的作业人员
				employeeId = getRoleLevel(business, relation.split("#")[1],Integer.parseInt(relation.split("#")[0]));
				setDesk_R10(employeeId,relation.split("#")[1]);//填充桌面
				break;
			case 11://"R11"//获取特定用户主岗关联的某个岗位
				currentId=getEmployeeIdByPinyin(business);
				job=Tool.getMainJob(currentId);
				// Starts from the specific user's main job found by Tool.getMainJob, then climbs
				// relation levels as in R2.
				employeeId=getEmployeeIdByJob(job,Integer.parseInt(relation));
				setDesk_R11(employeeId,job,Integer.parseInt(relation));//填充桌面
				break;
			case 12://"R12"//获取特定部门，特定岗位的参与者
				// For R12, human is "dept#role" rather than a user or step; getUnitRole resolves
				// the users and setDesk_R12 records that department's desks.
				employeeId = getUnitRole(human.split("#")[0],human.split("#")[1]);
				setDesk_R12(human.split("#")[0],human.split("#")[1]);//填充桌面
				break;
		}
		Log.println("返回"+employeeId);
		Log.println("Participant.parseRelation --key:"+key+"-human:"+human+"-relation:"+relation+"-epi:"+epi+"-business:"+business);
		Log.println("Participant.parseRelation --employeeId:"+employeeId);
		return employeeId;

	}

	
	/**
	 * 根据该流程实例第一步中的Human字段获得流程发起人作业人员拼音;
	 * 
	 * @param process_inst_id
	 *            流程实例ID
	 * @return 返回作业人员拼音
	 */
	public String getStartUser(String process_inst_id) {
		List ls = null;
		String pinyin = "";
		String hql = "select waitHuman from AfProcessRuntime where activityStatus='completed' and fromEai='start' and "
				+ "epi='" + escapeSql(process_inst_id) + "' ";
		CommonService service = DatabaseFactory.getCommonService();
		try {
			ls = service.find(hql);
			// The query has no ordering, so with several completed start rows the first one
			// returned is used; no rows or an error give "".
			if (ls.size() > 0) {
				pinyin = ls.get(0).toString();
			}
			hql = null;
		} catch (Exception ex) {
			Log.debug1("getStartUser:" + ex.toString());
		}finally{
			if(ls!=null){
				ls.clear();
			}
			ls=null;
		}
		return pinyin;
	}

	/*
	 * 设置桌面实体，取得流程首岗的参与者部门岗位
	 */
	public void setDesk_R0(String process_inst_id) {
		if(process_inst_id==null || "".equals(process_inst_id.trim())){
			return;
		}
		// Joins the completed start step with its worklist row to read department, desk and
		// handler together.
		String hql = "select b.deptId,b.deskId,b.waitHuman from "
	    + "AfProcessRuntime a,AfWorklistTmp b where a.eai=b.eai  "
	    + "and  a.activityStatus='completed' and a.fromEai='start' "
		+ "and a.epi='"+ escapeSql(process_inst_id) + "'";
	    Log.debug(hql);
		CommonService service = DatabaseFactory.getCommonService();
		List ls=null;
		Object[] o=null;
		try {
			ls = service.find(hql);
			// DeskTop is reset from null to "" only when the query succeeds; after an exception it
			// is left as it was.
			if(DeskTop==null){
				DeskTop="";
			}
			if (ls.size() > 0) {
				o = (Object[]) ls.get(0);
			}
		} catch (Exception e) {
			Log.error("setDesk_R0:" + e.toString());
		}finally{
			if(ls!=null){
				ls.clear();
			}
			ls=null;
		}
		if(o==null){
			return;
		}
		// Only a row whose three columns are all present and non-empty becomes an entry; otherwise
		// DeskTop stays unchanged.
		if(o[0]==null || o[1]==null || o[2]==null ){
			return;
		}
		if(o[0].equals("") || o[1].equals("") || o[2].equals("")){
			return;
		}
		DeskTop += o[0]+"#"+o[1]+"#"+o[2]+",";
		o=null;
		return;
	}

	public void setDesk_R6(String process_inst_id,String activity_id) {
		process_inst_id=process_inst_id==null?"":process_inst_id.trim();
		activity_id=activity_id==null?"":activity_id.trim();
		if("".equals(process_inst_id) || "".equals(activity_id) ){
			return;
		}
	}

	public void appendDesk(String dept,String desk,String user) {
		// Parts must be non-null and non-empty. getDeskInfo reads entries back by "," and "#", so
		// parts containing those characters would not split back as given.
		if(dept==null || desk==null || user==null){
			return;
		}
		if(dept.equals("") || desk.equals("") || user.equals("")){
			return;
		}
		if(DeskTop==null){
			DeskTop="";
		}
		DeskTop += dept+"#"+desk+"#"+user+",";
		return;
	}
	
	/**
	 * 通过WorkflowEngine.getUserByLevelRole获取某个业务部门中某一岗位上的某个级别的作业用户名
	 * 
	 * @param userPinyin
	 *            作业人员拼音（登录名）
	 * @param roleName
	 *            角色名称,对应OA中部门关联岗位设置中的角色字段
	 * @param level
	 *            级别:根据实际情况设置级别的上下限，相对于员工所在岗位的级别
	 * @return 返回作业人员代码
	 */
	public String getRoleLevel(String userPinyin, String roleName, int level) {
		Log.debug("通过角色和级别获取用户Participant.getRoleLevel --employeeId:"+userPinyin+"-role:"+roleName+"--level:"+level);
		String employee_id = "";
		WorkflowEngine work = new WorkflowEngine();
		// The level is passed as decimal text between the user and the role, for example level 2
		// as "2".
		employee_id = work.getUserByLevelRole(userPinyin, String.valueOf(level),
				roleName);
		work = null;
		Log.debug("WorkflowEngine.getUserByLevelRole返回" +employee_id);
		return employee_id;
	}

	/**
	 * 通过WorkflowEngine.getUserByUnitRole获取某个业务部门中某一岗位上的作业用户名
	 * 
	 * @param unitId
	 *            部门ID 值为流程发起部门或者上一步执行部门,根据Role字段设置（是否取值流程发起部门）
	 * @param roleName
	 *            角色名称,对应OA中部门关联岗位设置中的角色字段
	 * @return 返回作业人员代码
	 */
	public String getUnitRole(String unitId, String roleName) {
		Log.debug("通过角色和部门获取用户Participant.getUnitRole --unitId:"+unitId+"-roleName:"+roleName);
		String employee_id = "";
		WorkflowEngine work = new WorkflowEngine();
		// Delegates directly; the department id and role name reach WorkflowEngine unchanged.
		employee_id = work.getUserByUnitRole(unitId, roleName);
		work = null;
		Log.debug("WorkflowEngine.getUserByUnitRole返回" +employee_id);
		return employee_id;
	}

	/*
	 * 按角色填充桌面，目前不向桌面追加任何内容
	 */
    public void setDesk_R10(String employee_id,String role_name) {
        if(employee_id==null || role_name==null){
        	return;
        }
        if(employee_id.trim().equals("") || role_name.trim().equals("")){
        	return;
        }
        employee_id.replaceAll(",", "','");//  多个用户替换
		List ls = null;
		Object[] o=null;
		if(ls!=null){
			ls.clear();
		}
		ls=null;
		o=null;
	}

	/*
	 * 按角色取得部门岗位，用户可不存在，但是要有部门，适用发起人所在岗位有配置业务部门管理角色
	 */
    public void setDesk_R12(String dept_id,String role_name) {
        if(dept_id==null || role_name==null){
        	return;
        }
        if(dept_id.trim().equals("") || role_name.trim().equals("")){
        	return;
        }
		List ls = null;
		Object[] o=null;
        try {
        	// Each row from Tool.getDesk_R12 is read as dept, desk and user in columns 0 to 2; a
        	// null list is caught below as an exception and logged.
        	ls = Tool.getDesk_R12(dept_id,role_name);
           	if(DeskTop==null){
        		DeskTop="";
        	}
            for(int i=0;i<ls.size();i++){
            	o=(Object[])ls.get(i);
		        if(o==null){
		        	continue;
		        }
		        if(o[0]==null || o[1]==null || o[2]==null ){
		        	continue;
		        }
		        if(o[0].equals("") || o[1].equals("") || o[2].equals("")){
		        	continue;
		        }
		        DeskTop += o[0]+"#"+o[1]+"#"+o[2]+",";
            }
        } catch (Exception e) {
        	Log.error("setDesk_R12:"+e.toString());
		}finally{
			if(ls!=null){
				ls.clear();
			}
			ls=null;
			o=null;
		}
	}

	/*
	 * 生成带岗位的参与者实体
	 */
	public void setDesk_R11(String employee_id,String baseJobId,int level){
		if(employee_id==null){
			return ;
		}
		if(employee_id.trim().equals("")){
			return ;
		}
		
		// Climbs level parents above baseJobId to find the department. Without one the method
		// returns early and adds no entries.
		String deptId=getDeptIdByJob(baseJobId,level);
		if(deptId.trim().equals("")){
			Log.println("setDesk_R11:未找到部门编号");
			return ;
		}
		// Climbs the same number of levels again, so jobId is the ancestor whose unit was just
		// found.
		String jobId=getJobId(baseJobId,level);//找到目标岗位层级
				
        String employees=escapeSql(employee_id).replaceAll(",", "','");//  多个用户替换
        String[] jobMap=Tool.getJobMap(jobId);
		List ls = null;
		Object[] o=null;
        CommonService service = DatabaseFactory.getCommonService();
        try {
        	// Tool.getJobMap must return at least two elements. If either is empty, the rows come
        	// from Tool.getDesk_R11 with the department found above.
        	if(jobMap[0].equals("") || jobMap[1].equals("")){
        		ls = Tool.getDesk_R11(employee_id,deptId);
        	}else{
	        	// The mapped pair is selected as constant columns beside each employee's pinyin.
	        	// For "E1,E2" and the pair {D,K}, this appends "D#K#p1,D#K#p2," when both ids
	        	// exist.
	        	StringBuilder sql=new StringBuilder("select '"+escapeSql(jobMap[0])+"' as a,'"+escapeSql(jobMap[1])+"' as b,g4.employee_pinyin as c ");
	        	sql.append("from base_ryxx_ygjb g4 ");
	        	sql.append("where g4.employee_id in ('" + employees + "') ");
	        	ls = service.findBySql(sql.toString());
        	}
        	if(DeskTop==null){
        		DeskTop="";
        	}
        	Log.println("setDesk_R11_:"+DeskTop);
            for(int i=0;i<ls.size();i++){
            	o=(Object[])ls.get(i);
		        if(o==null){
		        	continue;
		        }
		        if(o[0]==null || o[1]==null || o[2]==null ){
		        	continue;
		        }
		        if(o[0].equals("") || o[1].equals("") || o[2].equals("")){
		        	continue;
		        }
		        DeskTop += o[0]+"#"+o[1]+"#"+o[2]+",";
            }
            Log.println("setDesk_R11:"+DeskTop);
        } catch (Exception e) {
        	Log.error("setDesk_R11:"+e.toString());
		}finally{
			if(ls!=null){
				ls.clear();
			}
			ls=null;
			o=null;
		}
	}
	/**
	 * 根据岗位ID和级别逐级查找父岗
	 * 
	 * @param jobId
	 *            岗位编号
	 * @return 返回父岗的岗位编号
	 */
	private String getJobId(String jobId,int level) {
		String reId="";
		// A null jobId throws here. A level below 1 returns "", so this never yields the starting
		// job itself.
		if(jobId.equals("")){
			return reId;
		}
		if(level<1||jobId.equals("")){
			return reId;
		}
		// Each step moves one parent up; for level 2 from J, getUpJob(J) gives P and getUpJob(P)
		// gives the returned job.
		for(int i=0;i<level;i++){
			jobId=getUpJob(jobId);
		}
		if(jobId.trim().equals("")){
			return reId;
		}
		return jobId;
	}
	/**
	 * 根据岗位ID和级别查找父岗，并返回父岗的部门ID
	 * 
	 * @param jobId
	 *            岗位编号
	 * @return 返回业务部门编号
	 */
	public String getDeptIdByJob(String jobId,int level) {
		String deptId="";
		// A level of 0 returns "", not the unit of jobId itself; callers must pass at least 1.
		if(level<1||jobId.equals("")){
			return deptId;
		}
		for(int i=0;i<level;i++){
			jobId=getUpJob(jobId);
		}
		if(jobId.trim().equals("")){
			return deptId;
		}
		// Only the first matching row's unitId is used.
		String hql = "select unitId from OperZwglZwxxlb where jobInfoId = '"
				+ escapeSql(jobId) + "'";
		CommonService service = DatabaseFactory.getCommonService();
		List ls = null;
		try {
			ls = service.find(hql);
			Log.debug(ls.size()+hql);
			if(ls.size()>0){
				deptId=ls.get(0).toString();
			}
			hql=null;
		} catch (Exception eee) {
			Log.debug1("getDeptIdByJob:" + eee.toString());
		}finally{
			if(ls!=null){
				ls.clear();
			}
			ls=null;
		}
		return deptId;
	}

	/**
	 * 通过岗位查找该岗的编制单位（职位说明书fusername），编制单位为空时返回岗位所在部门
	 * 
	 * @param jobId
	 *            岗位编号
	 * @return 返回编制单位或部门编号
	 */
	public String getDeptIdByJob(String jobId) {
		String deptId="";
		// A null jobId throws NullPointerException here, before any query runs.
		if(jobId.trim().equals("")){
			return deptId;
		}
		String hql = "select b.fusername,a.unitId from OperZwglZwxxlb a,OperZwglZwsms b where a.jobInfoId=b.jobManualId and a.jobInfoId = '"
				+ escapeSql(jobId) + "'";
		CommonService service = DatabaseFactory.getCommonService();
		List ls = null;
		try {
			ls = service.find(hql);
			Log.debug(ls.size()+hql);
			Object[] obj=null;
			if(ls.size()>0){
				obj=(Object[])ls.get(0);
				// fusername wins when it is present and non-empty, otherwise unitId is used:
				// ("F","U1") gives F, while ("","U1") and (null,"U1") give U1.
				deptId=("".equals(obj[0]!=null?obj[0].toString():"")?(obj[1]!=null?obj[1].toString():""):obj[0].toString());
			}
			hql=null;
		} catch (Exception eee) {
			Log.debug1("getDeptIdByJob1:" + eee.toString());
		}finally{
			if(ls!=null){
				ls.clear();
			}
			ls=null;
		}
		return deptId;
	}

	/**
	 * 根据岗位ID和级别查找父岗，并返回父岗上的有效用户
	 * 
	 * @param jobId
	 *            岗位编号
	 * @return 返回用户工号，多个以逗号分隔
	 */
	private String getEmployeeIdByJob(String jobId,int level) {
		String employeeId="";
		if(jobId.equals("")){
			return employeeId;
		}
		CommonService service = DatabaseFactory.getCommonService();
		List ls = null;
		// After the climb, only holders with isEffect='1' on the ancestor job are collected.
		if(level<1||jobId.equals("")){
			return employeeId;
		}
		for(int i=0;i<level;i++){
			jobId=getUpJob(jobId);
		}
		if(jobId.trim().equals("")){
			return employeeId;
		}
		String hql = "select employeeId from BaseRyxxYgzw where isEffect='1' and jobId = '"
				+ escapeSql(jobId) + "'";
		try {
			ls = service.find(hql);
			Log.debug(ls.size()+hql);
			for(int i=0;i<ls.size();i++){
				// The separator goes only between items, so three rows give "a,b,c" with no
				// trailing comma.
				employeeId+=ls.get(i).toString();
				if(i+1<ls.size()){
					employeeId+=",";
				}
			}
			hql=null;
		} catch (Exception eee) {
			Log.debug1("getEmployeeIdByJob:" + eee.toString());
		}finally{
			if(ls!=null){
				ls.clear();
			}
			ls=null;
		}
		return employeeId;
	}

	/**
	 * 查找岗位的直属上级岗位
	 * 
	 * @param jobId
	 *            岗位编号
	 * @return 返回上级岗位编号
	 */
	public String getUpJob(String jobId) {
		List ls = null;
		String directJobId = "";
		String hql = "select directJobId from OperZwglZwxxlb where jobInfoId = '"+ escapeSql(jobId) + "'";
		CommonService service = DatabaseFactory.getCommonService();
		try {
			ls = service.find(hql);
			Log.debug(ls.size()+hql);
			if (ls.size() > 0) {
				// A row with a null directJobId throws NullPointerException on toString; the catch
				// logs it and "" is returned, which ends the climbs in the callers.
				directJobId = ls.get(0).toString();
			}
			hql = null;
		} catch (Exception ex) {
			Log.debug1("getUpLevel:" + ex.toString());
		} finally {
			if(ls!=null){
				ls.clear();
			}
			ls = null;
		}
		return directJobId;
	}

	/**
	 * 获得流程发起人的拼音
	 * 
	 * @param process_inst_id
	 *            流程实例ID
	 * @return 返回作业人员拼音
	 */
	public String getStartUserPinyin(String process_inst_id) {
		List ls = null;
		String pinyin = "";
		StringBuilder hql = new StringBuilder();
		// Joining on the person table means a name is returned only when the start step's
		// stepHuman matches a registered employeePinyin.
		hql.append("select b.employeePinyin from AfProcessRuntime a,BaseRyxxYgjb b"
					+ " where a.stepHuman=b.employeePinyin "
					+" and  a.activityStatus='completed' and a.fromEai='start'"
					+" and a.epi='"+escapeSql(process_inst_id) + "' ");
		CommonService service = DatabaseFactory.getCommonService();
		try {
			ls = service.find(hql.toString());
			Log.debug(ls.size()+hql.toString());
			if (ls.size() > 0) {
				pinyin = ls.get(0).toString();
			}
			hql = null;
		} catch (Exception eee) {
			Log.debug1("getStartUserPinyin:" + eee.toString());
		}finally{
			if(ls!=null){
				ls.clear();
			}
			ls=null;
		}
		return pinyin;
	}

	/**
	 * 获得流程实例中某一已完成步骤的经办人
	 * 
	 * @param process_inst_id
	 *            流程实例ID
	 * @param activity_id
	 *            执行步骤ID，通过流程定义获得
	 * @return 返回作业人员拼音
	 */
	public String getStepUser(String process_inst_id, String activity_id) {
		List ls = null;
		String pinyin = "";
		// Reads the handler of a completed step identified by its activity id; only the first
		// returned row is used.
		String hql = "select waitHuman from AfProcessRuntime where activityStatus='completed' and activityId='"
				+ escapeSql(activity_id)
				+ "' and epi='"
				+ escapeSql(process_inst_id)
				+ "' ";
		CommonService service = DatabaseFactory.getCommonService();
		try {
			ls = service.find(hql);
			if (ls.size() > 0) {
				pinyin = ls.get(0).toString();
			}
			hql = null;
		} catch (Exception ex) {
			Log.debug1("getStepUser:" + ex.toString());
		}finally{
			if(ls!=null){
				ls.clear();
			}
			ls=null;
		}
		return pinyin;
	}

	public String getDeptIdByEmployeeIdAndLevel(String currentId,int level){
		String deptId="";
		if(currentId.equals("")){
			return deptId;
		}
		// Takes the first effective job flagged isUse='是' for the employee; no such row leaves
		// jobId "" and returns "".
		String hql = "select jobId from BaseRyxxYgzw where isUse='是' and isEffect='1' and employeeId='"+ escapeSql(currentId) + "'";
		CommonService service = DatabaseFactory.getCommonService();
		List ls=null;
		String jobId="";
		try {
			ls = service.find(hql);
			if(ls.size()>0){
				jobId=ls.get(0).toString();
			}
			hql=null;
		} catch (Exception eee) {
			Log.error("getEmployeeIdByJob:" + eee.toString());
		}finally{
			if(ls!=null){
				ls.clear();
			}
			ls=null;
		}

		if(level<1||jobId.equals("")){
			return deptId;
		}
		for(int i=0;i<level;i++){
			jobId=getUpJob(jobId);
		}
		if(jobId.trim().equals("")){
			return deptId;
		}

		// The second query reuses the same service, and its list is cleared after the try rather
		// than in a finally, so a failure here still returns "".
		hql = "select unitId from OperZwglZwxxlb where jobInfoId = '"
				+ escapeSql(jobId) + "'";
		try {
			ls = service.find(hql);
			if(ls.size()>0){
				deptId=ls.get(0).toString();
			}
		} catch (Exception eee) {
			Log.error("getDeptIdByJob:" + eee.toString());
		}

		if(ls!=null){
			ls.clear();
		}
		ls=null;

		return deptId;
	}

	public static void main(String[] args) {
	}

}
