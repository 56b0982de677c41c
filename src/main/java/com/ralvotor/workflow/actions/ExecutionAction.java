package com.ralvotor.workflow.actions;

import com.base.common.action.BaseActionSupport;
import com.ralvotor.superflow.common.form.Log;
import com.ralvotor.workflow.common.CommonUtil;
import com.ralvotor.workflow.common.GenerateUtils;
import com.ralvotor.workflow.common.TemplateUtil;
import com.ralvotor.workflow.common.TimeUtil;
import com.ralvotor.workflow.common.control.NameValueBean;
import com.ralvotor.workflow.dao.impl.JDBCDaoImpl;
import com.ralvotor.workflow.entity.AfActivity;
import com.ralvotor.workflow.entity.AfFormTemplate;
import com.ralvotor.workflow.entity.AfProcess;
import com.ralvotor.workflow.entity.AfProcessRuntime;
import com.ralvotor.workflow.entity.AfWorklistTitle;
import com.ralvotor.workflow.entity.OutGoTransition;
import com.ralvotor.workflow.entity.TaskResult;
import com.ralvotor.workflow.service.ExecutionService;
import com.ralvotor.workflow.service.FormService;
import com.ralvotor.workflow.service.RepositoryService;
import com.ralvotor.workflow.service.VariableService;
import com.ralvotor.workflow.service.impl.ParseJson;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONObject;

/** 
 *(流程执行、代办、办结)
 */
public class ExecutionAction extends BaseActionSupport{
    /*流程执行*/
	private ExecutionService executionService;
	
	/**
	 * Set only through its setter, as are the form and variable service fields; the action methods
	 * call these services without null checks, so all of them must be assigned before an action
	 * runs.
	 */
	private RepositoryService repositoryService;
	
	private FormService formService;
	
	private VariableService variableService;
	
	/** 相当于流程定义id*/
	private String processId;
	
	/** 流程实例ID*/
	private String epi;
	
	/** 流程活动实例ID*/
	private String eai;
	
	/** 表单id*/
	private String formId;
	
	private String flags;
	
	/** 当前活动ActivityId*/
	private String activityId;
	
	/** 启动后下一个活动*/
	private String next_Activity_id;
	
	/**流程标题*/
	private String processTitle;
	
	/**从HTML页面传回来的数据*/
	private List<NameValueBean> controlList = null;
	
	/** 业务表名*/
	private String tableName;
	
	/**意见存储对象*/
	private TaskResult taskResult;
	
	/** 节点的办理方式*/
	private String goStepFlag;
	
	/** 下一个节点的办理人*/
	private String waithuman;
	
	/** 意见表的表名*/
	private String ideaTableName;
	
	/** 下一个节点的办理人真实姓名*/
	private String waitHumanRealName;
	/** 上一节点办理人*/
	private String stepHuman;
	/** 此步骤来源于……*/
	private String extFromuser;
	
	/*办理时限天数*/
	private String dealTimeOutDay;
	
	/**
	 * The value "t" makes executionProcess save the form first and fill #{substate} with 1 in node
	 * and end SQL; any other value, including null, fills it with 0.
	 */
	private String submitFlag;
	
	private String formType;
	
	private Map<String,String> attributeMap;
	
	/**
	  * @param
	  * @return 
	  * 创建新流程
	  * @see
	 */
	public String loadingProcess(){
		// Fails at once with "userLogout" when the session has no login name; most actions in this
		// class open with the same guard.
		String loginName = CommonUtil.getCurrentUser(request).getULoginname();
		if(loginName==null||loginName.equals("")){
			request.setAttribute("result", "userLogout");
			return "fail";
		}
		// The year alone keys the exemption lookup in elite_jgdjbinfo, and the short-format date
		// is compared as text against the start and end columns of elite_checkset.
		SimpleDateFormat sdf=new SimpleDateFormat("yyyy");
		SimpleDateFormat sdf1=new SimpleDateFormat(TimeUtil.DATE_FORMAT_SHORT);
		String nowdate=sdf1.format(new Date());
		 String nowyear=sdf.format(new Date());//当前年份
		// The login name and process id pass through escapeSql before they are placed in the
		// quoted literals; the date strings come straight from the formatters.
		String sqlControl = "select * from elite_flow_control where user='"+escapeSql(loginName)+"' and processId='"+escapeSql(processId)+"'";
		ResultSet flowControl = JDBCDaoImpl.executeQuery(sqlControl);
		ResultSet filing = JDBCDaoImpl.executeQuery("select * from elite_qybajg where user='"+escapeSql(loginName)+"' and processId='2' and state=1");
		ResultSet checkExempt = JDBCDaoImpl.executeQuery("select * from elite_jgdjbinfo where user='" + escapeSql(loginName) + "'  and state=1 and nj_year='" + nowyear + "'");
		// A row here means an active check window that today falls outside, either not yet started
		// or already ended; any such row blocks the annual-check branch below.
		ResultSet checkPeriod = JDBCDaoImpl.executeQuery("SELECT *  from elite_checkset where  (starttimes>'" + nowdate + "' or  endtimes<'" + nowdate + "') and  state=1 order by id");
		
		try {
			String str="SELECT *  from elite_checkset where  (starttimes>'" + nowdate + "' or  endtimes<'" + nowdate + "') and  state=1 order by id";
			// The filing cursor is advanced once and the result is reused by every branch; when it
			// is true the cursor stays on the first filing row, which is the row getString("bah")
			// reads.
			boolean filingNext = filing.next();
			// An existing control row means this user has opened this process before: flag 2 stops
			// a repeat start, and the other branches decide by filing state. Example: processId
			// "3" with a filing row, no exemption row and no out-of-window check row passes both
			// inner tests and falls through to start the process.
			if(flowControl.next()){
				Integer flag = flowControl.getInt("flag");
				if(flag!=null&&2==flag){ 
					request.setAttribute("result", "processLoaded");
					Log.debug("流程ID："+processId+">>流程已经启动！不可再申请");
					return "fail";
				}else if(filingNext&&"2".equals(processId)){
					request.setAttribute("result", "processbaed");//备案
					Log.debug("流程ID："+processId+">>企业已经备案过，不可再备案！");
					return "fail";
				}else if(filingNext&&"3".equals(processId)){//年检：备案了才能年检
					String bah = filing.getString("bah");
					if(checkExempt.next()){//企业不需要年检        
						request.setAttribute("result", "processnjwx");
						Log.debug("流程ID："+processId+">>企业现在不应年检！");
	  	               return "fail";
	                 }else if (checkPeriod.next()){//企业年检日期不满足规定时间
	  	               request.setAttribute("result", "processnjdate");
	  	               Log.debug("流程ID："+processId+">>企业年检日期不在规定时间段内！");
	  	               return "fail";
	                 }																												
				}else if(filingNext||"2".equals(processId)){//已备案或正在申请备案，可继续
				}else{
					request.setAttribute("result", "processnoba");//未备案
					Log.debug("流程ID："+processId+">>企业未备案，不可申请！");
					return "fail";
				}
			}else{
				//初始化一次就给他设置一次值
				JDBCDaoImpl.executeSaveOrUpdata("insert elite_flow_control(user,flag,processId) values('"+escapeSql(loginName)+"',1,'"+escapeSql(processId)+"')");
				if(filingNext||"2".equals(processId)){
				}else{
					request.setAttribute("result", "processnoba");//未备案
					Log.debug("流程ID："+processId+">>企业未备案，不可申请！");
					return "fail";
				}
			}
		} catch (SQLException e) {
			// A database error is only printed, and the method continues to the activity lookup
			// below.
			e.printStackTrace();
		}
		
		/* 取流程启动后的第一个活动，
		 * 如果没有，返回流程未加载
		*/
		List<AfActivity> activityList = executionService.getStartNextActivity(processId);
		AfActivity activity = new AfActivity();
		if(activityList!=null&&activityList.size()>0){
			activity = activityList.get(0);
			activityId = activity.getActivityId();
			
			eai = null;
			epi = null;
			processTitle=null;
			request.setAttribute("processSign", "isStart");
			setFlags("1");
			return toDoTask();
		}else{
			request.setAttribute("result", "noProcessLoad");
			Log.debug("流程ID："+processId+">>启动错误流程未加载！");
			return "fail";
		}
	}
	
	/**
	  * @param
	  * @return 
	  * 代办任务 
	  * @see
	 */
	public String toDoTask(){
		System.out.println(this.submitFlag);
		String loginName = CommonUtil.getCurrentUser(request).getULoginname();
		String realName = CommonUtil.getCurrentUser(request).getURealname();
		//机构类型
		String jgType = CommonUtil.getCurrentUser(request).getUJgType();
		if(loginName==null||loginName.equals("")){
			request.setAttribute("result", "userLogout");
			return "fail";
		}
		//根据任务id检索当前节点信息
		if(eai!=null&&!eai.equals("")){
			List<AfProcessRuntime> processRuntimeList = executionService.getActivityInstanceByEai(eai);
			AfProcessRuntime processRuntime = new AfProcessRuntime();
			if(processRuntimeList!=null&&processRuntimeList.size()>0){
				processRuntime = processRuntimeList.get(0);
				if(processRuntime!=null){
					processId = processRuntime.getProcessId();
					activityId = processRuntime.getActivityId();
					processTitle = processRuntime.getExtTitle();
					epi = processRuntime.getEpi();//流程实例Id
					stepHuman=processRuntime.getStepHuman();
					extFromuser = processRuntime.getExtFromuser();
				}
			}else{
				request.setAttribute("result", "processSetOrUneixt");
				return "fail";
			}
		}
        
		// formId starts as the process default and is replaced by the node's own form unless that
		// value is null, empty or "0".
		AfProcess ap = repositoryService.loadProcess(processId);
		if(ap!=null){
			formId = ap.getDefaultFormId();
			AfActivity activity = executionService.getActivityByPidAid(activityId,processId);//由activityId和processId匹配出activity
			//新增获取节点变量设置map
			Map<String,String> activityToolMap = new HashMap<String,String>();
			
			if(activity!=null){
				activityToolMap = ParseJson.getJsonMap(activity.getActivityTool());//转化为map
				//根据当前节点设定，重新获取表单模板
				if(activity.getForms()!=null&&!activity.getForms().equals("")&&!activity.getForms().equals("0")){
					formId = activity.getForms();
				}
				// The node's handling mode is kept in goStepFlag, which executionProcess passes to
				// executionService.goStepFlag.
				goStepFlag = activity.getHumanType();//办理方式

			}else{
				request.setAttribute("result", "noSetForms");//没有找到当前节点
				return "fail";
			}			
			AfFormTemplate formTemflate = formService.getFormById(formId);
			if(formTemflate==null){
				request.setAttribute("result", "noFormTemflate");//没有在表单中找到模板
				return "fail";
			}
			//根据业务表名查找实例变量
			Map<String,String> dataMap = variableService.getBusinessVariableValues(formTemflate.getBusinessTable(),epi);
			
			/* 当前节点的流向列表
			 * 条件计算完成，获得下一步的流向
			 * 获得流程跳转条件列表
			 */
			List<OutGoTransition> activityOutgo = executionService.getActivityOutgo(processId,activityId,loginName,epi,dataMap);
			// A null or empty list means no next step can be offered, so the page gets
			// "errorCondition" instead of a form.
			if(activityOutgo==null||activityOutgo.size()==0){
				request.setAttribute("result", "errorCondition");//条件验证错误
				return "fail";
			}
			request.setAttribute("activityOutgo", activityOutgo);//当前节点的流向
			//设置内置变量
			variableService.setCommonVariable(dataMap,request,eai,epi,processId,realName,loginName,processTitle,formTemflate.getTaskResultTable());
			// These puts come after setCommonVariable, so for these three keys the values set here
			// win over anything it wrote.
			dataMap.put("flags", flags);
			dataMap.put("loginName", loginName);
			dataMap.put("jgType", jgType);
			String currentVariable ="";
			if(activity!=null){
				currentVariable = activity.getCurrentVariable();
				if(currentVariable==null||currentVariable.equals("")){
					Log.debug("流程ID："+processId+">>节点："+activity.getActivityName()+">>没有配置当前变量！");
				}
			}
			// An empty currentVariable is only logged; the empty string is still turned into a
			// list and passed on.
			List<String> listVariable = CommonUtil.getListFromString(currentVariable);
			/**获取表单模板控件的替换MAP**/
			Map<String,String> controlMap = variableService.getFormControlMap(formId,listVariable,dataMap,request);
			// getFormControlMap reports a configuration problem through this reserved key and not
			// through an exception; a non-empty value stops rendering, and its text with '>'
			// appended goes to "resultInfo".
			if(controlMap.get("variable_Config_Result_Workflow_Dedicated")!=null&&!controlMap.get("variable_Config_Result_Workflow_Dedicated").equals("")){
				request.setAttribute("result", "variable_Config_Result_Workflow_Dedicated");//变量配置转换结果
				request.setAttribute("resultInfo", controlMap.get("variable_Config_Result_Workflow_Dedicated")+ ">");//变量配置转换结果
				return "fail";
			}
			//根据当前变量配置，转化表单内容
			String formContent = TemplateUtil.replaceTemplate(formTemflate.getTemplateContent(), controlMap); //formTemflate.getTemplateContent()模板内容
			request.setAttribute("checkingForm", controlMap.get("checkingForm"));//form_id
			request.setAttribute("tableName", formTemflate.getBusinessTable());//业务表名
			request.setAttribute("ideaTableName", formTemflate.getTaskResultTable());//意见表表名
			request.setAttribute("currentActivity", activity);//当前活动
			request.setAttribute("templateContent", formContent);//当前表单的内容/
			request.setAttribute("processDef", ap);//流程
			request.setAttribute("activityToolMap", activityToolMap);//节点属性
			return "success";
		}else{
			request.setAttribute("result", "noProcessDef");//没有找到流程定义
			return "fail";
		}
	}
	
	/**
	  * @param processId epi  activityId controlList
	  * @return 
	  * 保存流程
	  * @see
	 */
	public String saveProcessData(){
		String activityName = "";
		String loginName = CommonUtil.getCurrentUser(request).getULoginname();
		String realName = CommonUtil.getCurrentUser(request).getURealname();
		// An opinion goes to the idea table only when its text and ideaTableName are both
		// non-empty; it also records which business table it belongs to.
		if (taskResult!=null&&taskResult.getIdea()!=null&&!taskResult.getIdea().equals("")&&!this.ideaTableName.equals("")){//ideaTableName是意见保存表
			taskResult.setProcess_form_table(tableName);
			taskResult.setTableName(ideaTableName);//设置意见表的表名
		}
		AfProcess ap = repositoryService.loadProcess(processId);

		//从当前流程的意见表单中找出标题并保存
		AfWorklistTitle apTitle = repositoryService.loadProcessWorklistTitle(processId);
		if(ap!=null){
			processTitle = ap.getProcessName();
		}
		String formTitle = executionService.changeTitle(controlList,apTitle.getTitleName());
		if(formTitle!=null&&!formTitle.equals("")){
			processTitle = formTitle;
		}
		AfActivity activity = executionService.getActivityByPidAid(activityId,processId);
		if(activity!=null){
			activityName = activity.getActivityName();
		}
		jsonToMap(activity.getActivityTool());
		activity.getIsSelectNext();   
		String strartFlag = "nostart";//标记是否是启动节点
		// No task id means this is the first save: one generated tick id becomes both the task id
		// and the instance id, and strartFlag tells the service to create the instance.
		if(eai==null||eai.equals("")){
			strartFlag = "start";
			/** 实例化流程（生成流程实例ID）*/
			 eai = GenerateUtils.getTickId();
			 epi = eai;
		}
		
		/** 保存流程数据*/
		request.setAttribute("result", executionService.saveProcessData(strartFlag,processId,eai,activityId,activityName,waithuman,loginName,realName,controlList,formId,tableName,processTitle,taskResult));//保存结果
		// The submitted control list is emptied in place and then dropped; a caller that still
		// needs it must copy it first, as executionProcess does.
		if(controlList!=null){
			controlList.clear();
		}
		controlList = null;
		return "success";
	}
	/**
	 * Doubles backslashes and single quotes so that a value can sit inside a single-quoted SQL
	 * literal; for example it's becomes it''s and a\b becomes a\\b. Null stays null, and string
	 * concatenation then writes it as the text null.
	 */
	private static String escapeSql(String value) {
		if (value == null) {
			return null;
		}
		return value.replace("\\", "\\\\").replace("'", "''");
	}
	
	/**
	 * 将JSON字符串转换成Map的形式
	 * @param jsonString
	 * @return
	 */
	private static Map jsonToMap(String jsonString) {  
	        JSONObject jsonObject = JSONObject.fromObject(jsonString);  
	        
	        Map map = new HashMap();
	        for(Iterator iter = jsonObject.keys(); iter.hasNext();){  
	            String key = (String)iter.next();  
	            map.put(key, jsonObject.get(key));  
	        }  
	        return map;  
	} 
	/**
	  * @param processId epi  activityId controlList
	  * @return 
	  * 执行流程(包括退回)
	  * @see
	 */
	public String  executionProcess(){
		String loginName = CommonUtil.getCurrentUser(request).getULoginname();
		if(loginName==null||loginName.equals("")){
			request.setAttribute("result", "userLogout");
			return "fail";
		}
		String realName = CommonUtil.getCurrentUser(request).getURealname();

		waithuman = CommonUtil.unescapeHtml(waithuman);//还原界面返回的已选办理人信息中被转义的字符

		if (taskResult!=null&&taskResult.getIdea()!=null&&!taskResult.getIdea().equals("")&&!this.ideaTableName.equals("")){
			taskResult.setProcess_form_table(tableName);
			taskResult.setTableName(ideaTableName);//设置意见表的表名
		}
		//有暂存功能的每次提交也先进行一次保存操作
		if(submitFlag!=null&&submitFlag.equals("t")){
			List<NameValueBean> controls = controlList==null?null:new ArrayList<NameValueBean>(controlList);//保存会清空controlList，执行时仍要用
			saveProcessData();
			controlList = controls;
		}
		// Computed before the branch and passed to whichever execute or terminate call runs.
		String goStepCheck = executionService.goStepFlag(goStepFlag,eai,processId);
		Map<String,Integer> resultMap = new HashMap<String,Integer>();

		// When next_Activity_id is not the end node, the current node's tool settings choose
		// between plain execution and execution with a node SQL statement.
		if(!executionService.isLastStep(next_Activity_id)){//isLastStep 判断下一个节点是否为终止节点
			AfActivity activity = executionService.getActivityByPidAid(activityId,processId);
			// If the node is not found, neither call runs and resultMap stays empty.
			if(activity!=null){
				Map tools = jsonToMap(activity.getActivityTool());
				String sqlType = (String)tools.get("SQLTYPE");
				String neirong = (String)tools.get("NEIRONG");
				if(sqlType!=null&&neirong!=null&&neirong.length()>0){
					// Each placeholder is replaced at every occurrence. Example: NEIRONG "update t
					// set s=#{substate} where id='#{form_id}'" with epi "123" and submitFlag "t"
					// becomes "update t set s=1 where id='123'".
					String sql = neirong.replace("#{form_id}", escapeSql(epi));
					sql =sql.replace("#{user}", escapeSql(loginName));
					sql =sql.replace("#{processId}", escapeSql(processId));
					if(submitFlag!=null&&submitFlag.length()>0&&submitFlag.equals("t")){
						sql =sql.replace("#{substate}", "1");
					}
					else{
						sql =sql.replace("#{substate}", "0");
					}
					/** 执行流程*/
					resultMap = executionService.executionProcesss(eai,next_Activity_id,waithuman,loginName,realName,controlList,formId,tableName,processTitle,taskResult,goStepCheck,this.dealTimeOutDay,sqlType,sql);
				}else{
					/** 执行流程*/
					resultMap = executionService.executionProcess(eai,next_Activity_id,waithuman,loginName,realName,controlList,formId,tableName,processTitle,taskResult,goStepCheck,this.dealTimeOutDay);
				}
			}
		}else{
			/** 终止流程*/
			AfProcess ap = repositoryService.loadProcess(processId);
			// For the end node, the process definition's endSql gets the same placeholders as node
			// SQL, and the SQL variant of terminateProcess is used only when endType is non-null
			// and endSql is non-empty.
			String endType = ap.getEndType();
			String endSql = ap.getEndSql();
			if(endType!=null&&endSql!=null&&endSql.length()>0){
				String sql = endSql.replace("#{form_id}", escapeSql(epi));
				sql = sql.replace("#{processId}", escapeSql(processId));
				sql = sql.replace("#{user}", escapeSql(loginName));
				if(submitFlag!=null&&submitFlag.length()>0&&submitFlag.equals("t")){
					sql =sql.replace("#{substate}", "1");
				}
				else{
					sql =sql.replace("#{substate}", "0");
				}
				resultMap = executionService.terminateProcess(eai,next_Activity_id,waithuman,loginName,realName,controlList,formId,tableName,taskResult,goStepCheck,endType,sql);
			}else{
				resultMap = executionService.terminateProcess(eai,next_Activity_id,waithuman,loginName,realName,controlList,formId,tableName,taskResult,goStepCheck);
			}
		}
		// When the request carried no handling mode, the result map gains getGoStepFlag=1 for the
		// page.
		if(goStepFlag==null||goStepFlag.equals("")){
			resultMap.put("getGoStepFlag", 1);
		}
		// Both fields are reset after use, so a later call on the same action instance starts with
		// no opinion and no controls.
		taskResult = null;
		controlList = null;
		request.setAttribute("waithuman",waithuman);
		request.setAttribute("waitHumanRealName",waitHumanRealName);
		request.setAttribute("result", resultMap);//map的结果
		return "success";
	}
	
	/**
	  * @param processId epi  activityId controlList
	  * @return 
	  * 执行流程
	  * @see
	 */
	public String toExecutionProcess(){
		String result = "";
		String loginName = CommonUtil.getCurrentUser(request).getULoginname();
		if(loginName==null||loginName.equals("")){
			request.setAttribute("result", "userLogout");
			return "fail";
		}
		// Saving runs first and, for a new process, assigns eai and epi, so the runtime lookup
		// below uses the id that the save produced.
		result = saveProcessData();//保存办理内容
		//根据任务id检索当前节点信息
		List<AfProcessRuntime> processRuntimeList = executionService.getActivityInstanceByEai(eai);
		AfProcessRuntime processRuntime = new AfProcessRuntime();
		if(processRuntimeList!=null&&processRuntimeList.size()>0){
			processRuntime = processRuntimeList.get(0);
			if(processRuntime!=null){
				processId = processRuntime.getProcessId();
				activityId = processRuntime.getActivityId();
				processTitle = processRuntime.getExtTitle();
				epi = processRuntime.getEpi();//流程实例Id
			}
		}else{
			request.setAttribute("result", "processSetOrUneixt");
			return "fail";
		}
		/**
		 * 当前节点的流向列表
		 * 条件计算完成，获得下一步的流向
		 * 获得流程跳转条件列表
		 */
		Map<String,String> dataMap = variableService.getBusinessVariableValues(tableName,epi);
		List<OutGoTransition> activityOutgo = executionService.getActivityOutgo(processId,activityId,loginName,epi,dataMap);
		if(activityOutgo==null||activityOutgo.size()==0){
			request.setAttribute("result", "errorCondition");
			return "fail";
		}
		request.setAttribute("activityOutgo", activityOutgo);//当前流向
		// Returns what saveProcessData returned, which is always "success" in the shown code.
		return result;
	}
	
	
	/**
	  * @param processId epi 
	  * @return 
	  * 删除流程
	  * @see
	 */
	public String deleteProcess(){
		// A missing parameter counts as empty; only "start" deletes the instance given by epi and
		// sends the user to "workListStart", while any other value deletes nothing and returns
		// "success".
		String deleteProcessType = request.getParameter("deleteProcessType")==null?"":request.getParameter("deleteProcessType");
		if(deleteProcessType.equals("start")){
			executionService.deleteStrartProcess(epi);
			return "workListStart";
		}
		return "success";
	}
	
	/**
	  * @param
	  * @return 
	  * 查看办理信息
	  * @see
	 */
	public String viewTaskForm(){
		String loginName = CommonUtil.getCurrentUser(request).getULoginname();
		if(loginName==null||loginName.equals("")){
			request.setAttribute("result", "userLogout");
			return "fail";
		}
		AfFormTemplate formTemflate = formService.getFormById(formId);
		if(formTemflate==null){
			request.setAttribute("result", "noFormTemflate");//没有在表单中找到模板
			return "fail";
		}
		/** 如果模板配置表的业务表名与输入的不一致，给出提示*/
		if(tableName!=null&&!tableName.equals("")&&formTemflate.getBusinessTable()!=null&&!formTemflate.getBusinessTable().equals("")&&!tableName.equals(formTemflate.getBusinessTable())){
			request.setAttribute("warningInfo", "表单的业务表已发生变化！");//表单的业务表已发生变化
		}
		Map<String,String> dataMap = variableService.getBusinessVariableValues(tableName,epi);
		variableService.setCommonVariable(dataMap,request,eai,epi,processId,CommonUtil.getCurrentUser(request).getURealname(),loginName,processTitle,formTemflate.getTaskResultTable());
		dataMap.put("flags", this.flags);//案件来源
		/**根据当前变量配置，转化表单内容**/
		String formContent = TemplateUtil.replaceTemplate(formTemflate.getTemplateContent(), variableService.getFormControlMap(formId,null,dataMap,request));
		request.setAttribute("tableName", formTemflate.getBusinessTable());//业务表名
		request.setAttribute("templateContent", formContent);//当前表单的内容/
		return "success";
	}
	
	
	public String recoverProcess(){
		String loginName = CommonUtil.getCurrentUser(request).getULoginname();
		if(loginName==null||loginName.equals("")){
			request.setAttribute("result", "userLogout");
			return "fail";
		}
		String realName = CommonUtil.getCurrentUser(request).getURealname();
		Map<String,Integer> resultMap = new HashMap<String,Integer>();
		// Node "1" is never recalled, and neither is a node whose tool settings carry SQL; both
		// cases report object=2 without calling the service. If the node is not found, resultMap
		// stays empty.
		if(activityId.equals("1")){
			resultMap.put("object", 2);
		}
		//判断该节点有没有SQL执行语句，如果有，则不能收回
		else{
			AfActivity activity = executionService.getActivityByPidAid(activityId,processId);
			if(activity!=null){
				Map tools = jsonToMap(activity.getActivityTool());
				String sqlType = (String)tools.get("SQLTYPE");
				String neirong = (String)tools.get("NEIRONG");
				if(sqlType!=null&&neirong!=null&&neirong.length()>0){
					resultMap.put("object", 2);
				}
				/** 收回*/
				else{
					resultMap = executionService.recoverProcess(eai,epi,loginName);
				}
			}
		}
		// After a recall the current user is shown as the pending handler.
		request.setAttribute("waithuman",loginName);//当前办理人
		request.setAttribute("waitHumanRealName",realName);
		request.setAttribute("result", resultMap);//收回结果
		return "success";
	}
	
	/**
	  * @param
	  * @return 
	  * 启动流程
	  * @see
	 */
	public String startProcess() {
		String loginName = CommonUtil.getCurrentUser(request).getULoginname();
		if(loginName==null||loginName.equals("")){
			request.setAttribute("result", "userLogout");
			return "fail";
		}
		AfProcess ap = repositoryService.loadProcess(processId);
		if(ap!=null){
			// The defaults come from the process definition: its form, and its name as the title.
			formId = ap.getDefaultFormId();
			processTitle = ap.getProcessName();
		}else{
			request.setAttribute("result", "noProcessLoad");
			Log.debug("流程ID："+processId+">>启动错误流程未加载！");
			return "fail";
		}
		/** 取流程启动后的第一个活动*/
		List<AfActivity> activityList = executionService.getStartNextActivity(processId);
		AfActivity activity = new AfActivity();
		if(activityList!=null&&activityList.size()>0){
			activity = activityList.get(0);
			activityId = activity.getActivityId();
			// Any non-empty node form replaces the default here.
			if(activity.getForms()!=null&&!activity.getForms().equals("")){
				formId = activity.getForms();
			}
			AfFormTemplate formTemflate = formService.getFormById(formId);
			if(formTemflate==null){
				request.setAttribute("result", "noFormTemflate");//没有在表单中找到模板
				return "fail";
			}
			/**
			 * 流程初始化，生成实例id，将标识放入内置变量中
			 */
			Map dataMap = new HashMap();
			dataMap.put("processId", processId);
			dataMap.put("activity", activity);
			dataMap.put("real_name", CommonUtil.getCurrentUser(request).getURealname());
			dataMap.put("loginName", loginName);
			dataMap.put("title", processTitle);
			dataMap.put("title_name", processTitle);
			dataMap.put("dept_id", "1");
			dataMap.put("desk_id", "1");
			dataMap.put("formId", formId);
			dataMap.put("tableName", formTemflate.getBusinessTable());
			epi = executionService.strartProcess(dataMap);//流程启动
			eai = epi;
		    request.setAttribute("processSign", "isStart");
			return toDoTask();
		}else{
			request.setAttribute("result", "noProcessLoad");
			Log.debug("流程ID："+processId+">>启动错误流程未加载！");
			return "fail";
		}	
	}
	
	

	public ExecutionService getExecutionService() {
		return executionService;
	}

	public void setExecutionService(ExecutionService executionService) {
		this.executionService = executionService;
	}

	public String getProcessId() {
		return processId;
	}

	public void setProcessId(String processId) {
		this.processId = processId;
	}

	public String getEpi() {
		return epi;
	}

	public void setEpi(String epi) {
		this.epi = epi;
	}

	public FormService getFormService() {
		return formService;
	}

	public void setFormService(FormService formService) {
		this.formService = formService;
	}

	public String getFormId() {
		return formId;
	}

	public void setFormId(String formId) {
		this.formId = formId;
	}

	public String getEai() {
		return eai;
	}

	public void setEai(String eai) {
		this.eai = eai;
	}

	public String getActivityId() {
		return activityId;
	}

	public void setActivityId(String activityId) {
		this.activityId = activityId;
	}

	public VariableService getVariableService() {
		return variableService;
	}

	public void setVariableService(VariableService variableService) {
		this.variableService = variableService;
	}

	public String getNext_Activity_id() {
		return next_Activity_id;
	}

	public void setNext_Activity_id(String next_Activity_id) {
		this.next_Activity_id = next_Activity_id;
	}

	public List<NameValueBean> getControlList() {
		return controlList;
	}

	/**
	 * The list set here is cleared in place by saveProcessData, so a list that a caller still
	 * holds is empty afterwards.
	 */
	public void setControlList(List<NameValueBean> controlList) {
		this.controlList = controlList;
	}

	public String getProcessTitle() {
		return processTitle;
	}

	public void setProcessTitle(String processTitle) {
		this.processTitle = processTitle;
	}

	public String getTableName() {
		return tableName;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	public TaskResult getTaskResult() {
		return taskResult;
	}

	public void setTaskResult(TaskResult taskResult) {
		this.taskResult = taskResult;
	}

	public RepositoryService getRepositoryService() {
		return repositoryService;
	}

	public void setRepositoryService(RepositoryService repositoryService) {
		this.repositoryService = repositoryService;
	}

	public String getGoStepFlag() {
		return goStepFlag;
	}

	public void setGoStepFlag(String goStepFlag) {
		this.goStepFlag = goStepFlag;
	}

	public String getWaithuman() {
		return waithuman;
	}

	/**
	 * executionProcess HTML-unescapes this value before use and stores the result back in the
	 * field.
	 */
	public void setWaithuman(String waithuman) {
		this.waithuman = waithuman;
	}

	public String getIdeaTableName() {
		return ideaTableName;
	}

	public void setIdeaTableName(String ideaTableName) {
		this.ideaTableName = ideaTableName;
	}

	public String getWaitHumanRealName() {
		return waitHumanRealName;
	}

	public void setWaitHumanRealName(String waitHumanRealName) {
		this.waitHumanRealName = waitHumanRealName;
	}

	public String getDealTimeOutDay() {
		return dealTimeOutDay;
	}

	public void setDealTimeOutDay(String dealTimeOutDay) {
		this.dealTimeOutDay = dealTimeOutDay;
	}

	public String getSubmitFlag() {
		return submitFlag;
	}

	public void setSubmitFlag(String submitFlag) {
		this.submitFlag = submitFlag;
	}

	public String getFormType() {
		return formType;
	}

	public void setFormType(String formType) {
		this.formType = formType;
	}

	public Map<String, String> getAttributeMap() {
		return attributeMap;
	}

	public void setAttributeMap(Map<String, String> attributeMap) {
		this.attributeMap = attributeMap;
	}

	public String getStepHuman() {
		return stepHuman;
	}

	public void setStepHuman(String stepHuman) {
		this.stepHuman = stepHuman;
	}

	public String getExtFromuser() {
		return extFromuser;
	}

	public void setExtFromuser(String extFromuser) {
		this.extFromuser = extFromuser;
	}

	public String getFlags() {
		return flags;
	}

	public void setFlags(String flags) {
		this.flags = flags;
	}
}
