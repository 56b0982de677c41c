/*
 * Drives workflow instances through their steps by building lists of pending changes and handing
 * each list to commonDao in one submit call. Each list mixes entity objects (AfProcessRuntime step
 * rows, AfWorklistTmp to-do rows, history rows) with Object[] entries that hold an HQL statement
 * followed by its parameters. Starting, saving, advancing, recovering and terminating each have a
 * builder that reads the current rows by eai or epi, plus a public wrapper that submits the
 * result; the builders print the stack trace and return null on an exception. All steps of one
 * instance share an epi, which equals the first step's eai, and each step gets its own eai.
 * Read-only helpers query activity definitions and transitions to list a step's exits and to emit
 * JavaScript submit functions for them.
 */
package com.ralvotor.workflow.service.impl;

import com.ralvotor.workflow.common.GenerateUtils;
import com.ralvotor.workflow.common.TimeUtil;
import com.ralvotor.workflow.common.control.NameValueBean;
import com.ralvotor.workflow.dao.CommonDao;
import com.ralvotor.workflow.entity.AfActivity;
import com.ralvotor.workflow.entity.AfProcess;
import com.ralvotor.workflow.entity.AfProcessHistory;
import com.ralvotor.workflow.entity.AfProcessRuntime;
import com.ralvotor.workflow.entity.AfWorklistHistory;
import com.ralvotor.workflow.entity.AfWorklistTmp;
import com.ralvotor.workflow.entity.ConditionBean;
import com.ralvotor.workflow.entity.OutGoTransition;
import com.ralvotor.workflow.entity.TaskResult;
import com.ralvotor.workflow.service.ExecutionService;
import com.ralvotor.workflow.service.VariableService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ExecutionServiceImpl implements ExecutionService{
	/**
	 * Data access for every query and submit; it is set only through setCommonDao, so it must be
	 * injected before any other method runs.
	 */
	CommonDao commonDao;
	/**
	 * Supplies the business-data and opinion entries for the lists; it is also injected by its
	 * setter.
	 */
	VariableService variableService;

	/**
	 * Builds, without saving, the two objects that open an instance: the first AfProcessRuntime
	 * step and the matching AfWorklistTmp to-do, in that order. The same id serves as both eai and
	 * epi, the drafter is both the waiting and the acting person, and the step starts suspended.
	 * The to-do's desk is fixed to "1", while dept_id is copied from the argument.
	 */
	public ArrayList<Object> createStrartProcessHql(String process_inst_id,
			String process_id, String activityId, String activityName,
			String real_name, String loginName, String title,
			String title_name, String dept_id, String desk_id,String formid,String tableName) {
		
		ArrayList<Object> obj = new ArrayList<Object>();
		
		AfProcessRuntime pojo = new AfProcessRuntime();
		pojo.setEai(process_inst_id);
		pojo.setEpi(process_inst_id); // 第一次开始的epi标识 = eai标识(唯一性)
		pojo.setProcessId(process_id); // 流程定义标识(唯一性)
		pojo.setActivityId(activityId); // 第一节点编号(唯一性)
		pojo.setFromEai("start"); // 开始步骤的fromEai节点都设置为start
		pojo.setWaitHuman(loginName); // 待拟稿人登录名
		pojo.setActivityStatus("suspended");
		pojo.setStepHuman(loginName); // 拟稿人的登录名
		pojo.setStepTime(TimeUtil.getTimehms());// 开始时间
		pojo.setStepTool(""); // 操作的步骤名称
		pojo.setExtTitle(title);// 公文标题名称
		pojo.setExtFromuser(real_name);// 拟稿人姓名
		pojo.setExtCometime(TimeUtil.getTimehms());// 第一步骤办理时间
		pojo.setExtProcname("");// 流程名称
		pojo.setExtStepname(activityName); // 步骤名称
		// The form address is a query-string fragment. For example, formid "F1" and tableName
		// "doc" give "formId=F1&tableName=doc"; the to-do below repeats the same text.
		pojo.setExtUri("formId="+formid+"&tableName="+tableName);
		pojo.setExtProctype(""); // 发文模版编号
		pojo.setExtName(title_name);// 流程名称
		pojo.setIsBack(0);
		
		obj.add(pojo);

		// 增加数据 AfWorklistTmp
		AfWorklistTmp worklist = new AfWorklistTmp();
		worklist.setEai(process_inst_id);
		worklist.setEpi(process_inst_id);
		worklist.setExtTitle(title);
		worklist.setProcessId(process_id);
		worklist.setCometime(TimeUtil.getTimehms());
		worklist.setWaitHuman(loginName);
		worklist.setExtFromuser(real_name);
		worklist.setExtUri("formId="+formid+"&tableName="+tableName);
		worklist.setLockStatus("");
		// "yes" marks the drafting to-do; to-dos made by executionProcessGoStep use "no".
		worklist.setIsStart("yes");
		worklist.setOutHuman(loginName);
		worklist.setDeptId(dept_id);
		worklist.setDeskId("1");// 当前流程节点
		worklist.setExtProcname(title);// 流程名称
		worklist.setExtStepname(activityName); // 步骤名称
		
		obj.add(worklist);
		pojo = null;
		worklist = null;
		return obj;
	}
	// 保存开始流程
	@Override
	public Map<String,Integer> saveProcessData(String strartFlag, String processId,String eai,
			   String activity_id, String activityName, String waithuman,
			   String loginName, String realName, List nameValueList,
			   String formId, String tableName, String processTitle,TaskResult taskResult) {
				// Returns what the DAO reports for the list built by saveBusinesDataSql; when
				// strartFlag is "start", that list also creates the first step and to-do.
				return commonDao.submitProcessTransactionList(saveBusinesDataSql(strartFlag,
				processId, eai, activity_id, activityName, waithuman, loginName, nameValueList,
						formId, tableName, processTitle, realName, taskResult));	
	}
	
	@Override
	public Map<String,Integer> saveProcessDatas(String strartFlag, String processId,String eai,
			 String activity_id, String activityName, String waithuman,
			 String loginName, String realName, List nameValueList,
			 String formId, String tableName, String processTitle,TaskResult taskResult
			,String sqlType,String neiRong) {
			// Same as saveProcessData, but sqlType and neiRong are passed to the DAO together with
			// the list.
			return commonDao.submitProcessTransactionList(saveBusinesDataSql(strartFlag,
			processId, eai, activity_id, activityName, waithuman, loginName, nameValueList,
					formId, tableName, processTitle, realName, taskResult), sqlType, neiRong);	
	}
	@Override
	public void processSql(String sqlType,String neiRong) {
		
		// Delegates straight to the DAO; no workflow row is read or built here.
		commonDao.processSql(sqlType, neiRong);
		
		}
	/**
	 * Builds the list that saves a step's form data without moving the instance. With strartFlag
	 * "start", epi is taken to be eai and the start objects are added first. The epi is then
	 * re-read from any stored step with that eai, so a save on an existing step uses the stored
	 * epi. One insert or update entry for the business table follows, chosen by whether a row for
	 * that epi exists. The caller's nameValueList is cleared in the finally block, so the caller
	 * cannot reuse it afterward.
	 */
	public List saveBusinesDataSql(String strartFlag, String processId,String eai,
			String activity_id, String activityName, String waithuman,
			String loginName, List nameValueList, String formId,
			String tableName, String processTitle, String realName,
			TaskResult taskResult) {
		// 执行创建第一步骤的sql
		ArrayList<Object> sqlarray = new ArrayList<Object>();
		// Stays empty when the flag is not "start" and no step row matches eai; the business entry
		// is then built with an empty epi.
		String epi = "";
		if (strartFlag != null && strartFlag.equals("start")) {
			epi = eai;
			// 创建新的步骤SQL
			ArrayList<Object> straitList = createStrartProcessHql(epi, processId,
					activity_id, activityName, realName, loginName,
					processTitle, processTitle, "0", "0", formId, tableName);
			sqlarray.addAll(straitList);
		}
		// 执行更新业务数据sql
		List ls = null;
		try {
			// On the start path the new step has not been stored yet, so this lookup may find
			// nothing, and epi keeps the value set above.
			ls = commonDao.find("from AfProcessRuntime where eai=?",
					new Object[] { eai });
			AfProcessRuntime completed_ProcessRuntime = null;
			if (ls.size() > 0) {
				// 当前步骤
				completed_ProcessRuntime = (AfProcessRuntime) ls.get(0);
				if (completed_ProcessRuntime != null)
					epi = completed_ProcessRuntime.getEpi();
			}
			if (ls != null)
				ls.clear();

			// 更新业务数据 Sql
			if (variableService.ishasBusinessData(epi,
							tableName)) {
				sqlarray.add(variableService.updateBusinessDataSql(nameValueList,
								tableName, epi, activityName, processTitle));
			} else {
				sqlarray.add(variableService.saveBusinessDataSql(nameValueList,
								tableName, epi, processTitle, activityName,
								loginName, realName));
			}
	
		} catch (Exception e) {
			e.printStackTrace();
			sqlarray = null;
			return sqlarray;
		} finally {
			if (ls != null)
				ls.clear();
			ls = null;
			// Clears the caller's list in place; setting the parameter to null afterward has no
			// effect outside this method.
			if (nameValueList != null)
				nameValueList.clear();
			nameValueList = null;
		}
		return sqlarray;
	}

	@Override
	public String getEpi(String eai) {
		String epi = null;
		List ls = null;
		try {
			ls = commonDao.find("from AfProcessRuntime where eai=?",
					new Object[] { eai });
			AfProcessRuntime completed_ProcessRuntime = null;
			if (ls.size() > 0) {
				// 当前步骤
				completed_ProcessRuntime = (AfProcessRuntime) ls.get(0);
				if (completed_ProcessRuntime != null)
					epi = completed_ProcessRuntime.getEpi();
			}
			if (ls != null)
				ls.clear();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return epi;
	}

	@Override
	public Map<String, Integer> deleteStrartProcess(String epi) {
		List sqls = new ArrayList();
		sqls.add(new Object[] { "delete from AfProcessRuntime where epi=?",
				epi });
		sqls.add(new Object[] { "delete from AfWorklistTmp where epi=?",
				epi });
		return commonDao.submitInertUpdateDeleteTransactionList(sqls);
	}

	@Override
	public void passProcess(HttpServletRequest request,
			HttpServletResponse response) {
	}

	// 根据eai开始流程流转 保存
	@Override
	public Map<String,Integer> executionProcess(String eai,
			String nextActivity_id, String waithuman, String loginName,
			String realName, List nameValueList, String formId,
			String tableName, String processTitle, TaskResult taskResult,
			String goStepFlag, String dealTimeOutDay) {
		return commonDao.submitProcessTransactionList(executionProcessGoStep(eai, nextActivity_id, waithuman, loginName, nameValueList,
				formId, tableName, processTitle, realName, taskResult, goStepFlag, dealTimeOutDay));		
	}
	
	// 根据eai开始流程流转 保存
	@Override
	public Map<String,Integer> executionProcesss(String eai,
					String nextActivity_id, String waithuman, String loginName,
					String realName, List nameValueList, String formId,
					String tableName, String processTitle, TaskResult taskResult,
					String goStepFlag, String dealTimeOutDay,String type,String sql) {
				return commonDao.submitProcessTransactionList(executionProcessGoStep(eai, nextActivity_id, waithuman, loginName, nameValueList,
						formId, tableName, processTitle, realName, taskResult, goStepFlag, dealTimeOutDay),type,sql);		
	}
				
	
	// 根据eai流程流转
	public List executionProcessGoStep(String eai, String activity_id,
			String waithuman, String loginName, List nameValueList,
			String formId, String tableName, String processTitle,
			String realName, TaskResult taskResult, String goStepFlag
			,String dealTimeOutDay) {
		// 执行创建新步骤的sql
		ArrayList<Object> sqlarray = new ArrayList<Object>();
		List ls = null;
		// Generated before the lookup so that the new step row and the new to-do share the same
		// eai.
		String nextEai = GenerateUtils.getTickId();
		try {

			// 检索当前步骤
			ls = commonDao.find("from AfProcessRuntime where eai=?",
					new Object[] { eai });
			// 创建两个标识
			AfProcessRuntime completed_ProcessRuntime = null; // 当前
			AfProcessRuntime next_ProcessRuntime = null; // 下一步
			// Later lines read completed_ProcessRuntime unconditionally, so when no step has this
			// eai the method ends in the catch block and returns null.
			if (ls.size() > 0) {
				completed_ProcessRuntime = (AfProcessRuntime) ls.get(0);
				// 创建新的步骤SQL
				next_ProcessRuntime = new AfProcessRuntime();
				next_ProcessRuntime.setEai(nextEai); // 下一步eai 工具生成下一步eai
				next_ProcessRuntime.setEpi(completed_ProcessRuntime.getEpi()); // 公共epi
				next_ProcessRuntime.setProcessId(completed_ProcessRuntime
						.getProcessId()); // 初始值
				next_ProcessRuntime.setActivityId(activity_id);
				next_ProcessRuntime.setFromEai(completed_ProcessRuntime.getEai());
				next_ProcessRuntime.setWaitHuman(waithuman);
				next_ProcessRuntime.setActivityStatus("suspended");
				next_ProcessRuntime.setStepHuman(loginName);
				next_ProcessRuntime.setStepTime(TimeUtil.getTimehms());
				next_ProcessRuntime.setStepTool(completed_ProcessRuntime
						.getStepTool());
				next_ProcessRuntime.setExtTitle(processTitle);
				next_ProcessRuntime.setExtFromuser(realName);
				next_ProcessRuntime.setExtCometime(TimeUtil.getTimehms());
				next_ProcessRuntime.setExtProcname(completed_ProcessRuntime
						.getExtProcname());
				// getActivityByPidAid returns an empty AfActivity when the definition is missing,
				// so the name and form id may come out null. The definition is looked up twice:
				// once for the step name and once for the form id in extUri.
				next_ProcessRuntime.setExtStepname(this.getActivityByPidAid(
						activity_id, completed_ProcessRuntime.getProcessId())
						.getActivityName());
				// 下一步的表单取自下一节点定义
				next_ProcessRuntime
						.setExtUri("formId="+this.getActivityByPidAid(activity_id,
								completed_ProcessRuntime.getProcessId()).getForms()+"&tableName="+tableName);
				next_ProcessRuntime.setExtProctype(completed_ProcessRuntime
						.getExtProctype());
				next_ProcessRuntime.setExtName(completed_ProcessRuntime
						.getExtName());
				next_ProcessRuntime.setIsBack(0);

				// 将当前步骤 设置 完成
				completed_ProcessRuntime.setActivityStatus("completed");
				completed_ProcessRuntime.setStepHuman(loginName);// 拟稿人编码
				completed_ProcessRuntime.setStepTime(TimeUtil.getTimehms());
				completed_ProcessRuntime.setExtTitle(processTitle);
				// A null or empty goStepFlag is the normal path; any other value keeps both step
				// rows out of the list.
				if (goStepFlag == null || goStepFlag.equals("")) {
					sqlarray.add(completed_ProcessRuntime);
					sqlarray.add(next_ProcessRuntime);
				}

			}
			if (ls != null)
				ls.clear();
			// 查全局表 生成待办方式
			ls = commonDao.find("from AfWorklistTmp a where a.eai =?"
					+ " and a.lockStatus !='lock' and a.waitHuman=?",
					new Object[] { eai, loginName });
			// Takes the first unlocked to-do for this step that waits on loginName; an empty
			// result throws here, and the method returns null.
			AfWorklistTmp completed_task = (AfWorklistTmp) ls.get(0);
			String user = null;
			// The sender of the current to-do becomes the opinion's user further down.
			if (completed_task != null && completed_task.getOutHuman() != null)
				user = completed_task.getOutHuman();

			// 新的步骤数据
			// AfWorklistTmp
			AfWorklistTmp createNewTask = null; // 新待办事务
			// *********** 更新当前步骤的 afworklist对象 ************
			completed_task.setLockStatus("lock");
			// The old to-do is locked rather than deleted, so recoverProcessGoStep can later find
			// it and unlock it.
			sqlarray.add(completed_task);// 全局表记录状态 设定锁定
			// *********** 生成下一步待办的AfWorklistTmp对象 ************
			createNewTask = new AfWorklistTmp();
			createNewTask.setEai(nextEai); // eai: 步骤标识=新生成的eai
			createNewTask.setWaitHuman(waithuman); // 待办人员
			createNewTask.setProcessId(completed_ProcessRuntime.getProcessId()); // 流程定义标识
			createNewTask.setEpi(completed_ProcessRuntime.getEpi()); // 流程实例标识(epi)
																		// 开始流程生成
			createNewTask.setExtTitle(processTitle); // 流程标题
			createNewTask.setCometime(TimeUtil.getTimehms()); // 办理时间
			createNewTask.setLockStatus("");
			// The process name comes from the step's extName, not from its extProcname.
			createNewTask.setExtProcname(completed_ProcessRuntime.getExtName());// 全局表流程名称
			createNewTask
					.setExtUri("formId="+formId+"&tableName="+tableName);
			createNewTask.setExtFromuser(realName); // 拟稿人姓名
			createNewTask.setOutHuman(loginName); // 拟稿人登录名
			createNewTask.setIsStart("no"); // 代表流程是由正常次序进入的。
			// 当前步骤名称
			createNewTask.setExtStepname(next_ProcessRuntime.getExtStepname());
			createNewTask.setDeptId(completed_task.getDeptId());
			createNewTask.setDeskId(activity_id); // 设置下一步节点
			// The reminder deadline is computed by TimeUtil.timeAddDay from the current time and
			// dealTimeOutDay.
			createNewTask.setDealTimeOutDay(TimeUtil.timeAddDay(TimeUtil.dateformathms, TimeUtil.getTimehms(), dealTimeOutDay));//设置超时提醒时间
			
			if (goStepFlag == null || goStepFlag.equals("")) {
				// The new to-do is handed to SetParticipant together with the list and the epi
				// instead of being added here; on the goStepFlag path it is never passed on.
				new SetParticipant(waithuman).setParticipant(sqlarray,
						createNewTask, completed_ProcessRuntime.getEpi());
			}
			createNewTask = null;
			// 更新业务数据 Sql
			if (variableService.ishasBusinessData(
							completed_ProcessRuntime.getEpi(), tableName)) {
				sqlarray.add(variableService.updateBusinessDataSql(nameValueList,
								tableName, completed_ProcessRuntime.getEpi(),
								next_ProcessRuntime.getExtStepname(),
								processTitle));
			} else {
				sqlarray.add(variableService.saveBusinessDataSql(nameValueList,
								tableName, completed_ProcessRuntime.getEpi(),
								processTitle,
								next_ProcessRuntime.getExtStepname(),
								loginName, realName));
			}
			// 该步骤的办理意见保存
			if (taskResult != null && taskResult.getIdea() != null
					&& !taskResult.getIdea().equals("")
					&& taskResult.getTableName() != null
					&& !taskResult.getTableName().equals("") ) {
				// An opinion is saved only when both idea and tableName are non-empty; its user is
				// the sender of the current to-do.
				taskResult.setUser(user);
				sqlarray.add(getTaskResultSql(taskResult,
						completed_ProcessRuntime, eai, loginName, realName));
			}
			completed_ProcessRuntime = null;
			next_ProcessRuntime = null;
		} catch (Exception e) {
			e.printStackTrace();
			if (sqlarray != null)
				sqlarray.clear();
			sqlarray = null;
			return sqlarray;
		} finally {
			if (ls != null)
				ls.clear();
			ls = null;
		}
		return sqlarray;
	}

	// 根据eai流程恢复到开始状态
	@Override
	public Map<String, Integer> recoverProcess(String eai, String epi,
			String loginName) {
		// Submits the list from recoverProcessGoStep to make step eai current again.
		return commonDao.submitProcessTransactionList(recoverProcessGoStep(eai, epi, loginName));
		
	}

	// 流程回退
	public List recoverProcessGoStep(String eai, String epi, String loginName) {
		// 执行回退的sql
		ArrayList<Object> sqlarray = new ArrayList<Object>();
		List ls = null;
		GenerateUtils.getTickId();
		try {
			// 检索当前步骤
			ls = commonDao.find("from AfProcessRuntime where eai=?",
					new Object[] { eai });
			AfProcessRuntime completed_ProcessRuntime = null; // 当前
			if (ls.size() > 0) {
				completed_ProcessRuntime = (AfProcessRuntime) ls.get(0);
				// 将当前步骤 恢复为挂起
				completed_ProcessRuntime.setActivityStatus("suspended");
				sqlarray.add(completed_ProcessRuntime);

			}
			if (ls != null)
				ls.clear();

			// Keeps step eai itself and any completed steps; only the other suspended steps of the
			// instance are removed.
			sqlarray
					.add(new Object[] { "delete from AfProcessRuntime where epi=?"
							+ " and activityStatus='suspended' and eai !=?",
							completed_ProcessRuntime.getEpi(), eai });
			// 删除 AfWorklistTmp 当前epi的 LockStatus !='lock' 的数据
			sqlarray.add(new Object[] { "delete from AfWorklistTmp a where a.epi =?"
					+ " and a.lockStatus !='lock'", epi });
			// 更新 AfWorklistTmp eai的 LockStatus =='' 了
			ls = commonDao.find("from AfWorklistTmp a where a.eai =?",
					new Object[] { eai });
			// Takes the first to-do with this eai whatever its lock state; when none is found, the
			// catch block returns null.
			AfWorklistTmp currentTask = (AfWorklistTmp) ls.get(0);
			currentTask.setLockStatus(""); // 全局表记录状态 解除锁定
			sqlarray.add(currentTask);
			currentTask = null;

		} catch (Exception e) {
			e.printStackTrace();
			sqlarray = null;
			return sqlarray;
		} finally {
			if (ls != null)
				ls.clear();
			ls = null;
		}
		return sqlarray;
	}

	// 返回 办理意见 处理
	public Object[] getTaskResultSql(TaskResult taskResult,
			AfProcessRuntime completed_ProcessRuntime, String eai,
			String loginName, String realName) {
		Object[] result = null;
		if (taskResult != null && taskResult.getIdea() != null
				&& !taskResult.getIdea().equals("")
				&& taskResult.getTableName() != null
				&& !taskResult.getTableName().equals("")) {
			taskResult.setCheck_date(TimeUtil.getTimehms());
			taskResult.setProcess_eai(eai);
			taskResult.setProcess_epi(completed_ProcessRuntime.getEpi());
			taskResult.setProcess_id(completed_ProcessRuntime.getProcessId());
			taskResult.setFromUser(loginName); // 拟稿人编号
			taskResult.setFormInstId(completed_ProcessRuntime.getExtUri());
			taskResult.setFromUserName(realName); // 姓名
			taskResult.setTaskName(completed_ProcessRuntime.getExtStepname());
			result = variableService.saveTaskResultDataSql(taskResult
					.getTableName(), taskResult);
		}
		return result;
	}

	// 步骤终止

	@Override
	public Map<String, Integer> terminateProcess(String eai,
			String nextActivity_id, String waithuman, String loginName,
			String realName, List nameValueList, String formId,
			String tableName, TaskResult taskResult, String goStepFlag) {

		// The epi is read from the step with this eai; with no such step, get(0) throws out of the
		// method, because nothing here catches it.
		String epi = this.getActivityInstanceByEai(eai)
				.get(0).getEpi();
		return commonDao.submitTerminateTransactionList(processTerminateHql(epi, loginName, realName, nameValueList, formId, tableName, taskResult, goStepFlag));		
	}

	// 步骤终止

	@Override
	public Map<String, Integer> terminateProcess(String eai,
			String nextActivity_id, String waithuman, String loginName,
			String realName, List nameValueList, String formId,
			String tableName, TaskResult taskResult, String goStepFlag,
			String type, String sql) {

		// Like the other overload, but first replaces every #{uservar} in sql with the login of
		// the sender of the instance's first to-do. For example, "where u='#{uservar}'" with
		// sender "u01" becomes "where u='u01'".
		String epi = this.getActivityInstanceByEai(eai)
				.get(0).getEpi();
		String user = this.getUser(epi);
		if(sql!=null&&sql.length()>0&&sql.indexOf("#{uservar}")!= -1){
			sql = sql.replace("#{uservar}", user);
		}
		return commonDao.submitTerminateTransactionList(processTerminateHql(epi, loginName, realName, nameValueList, formId, tableName, taskResult, goStepFlag),type,sql);		
	}
	// 获取经办人login名
	private String getUser(String epi){
		List ls = commonDao.find("from AfWorklistTmp where epi = ?",
				new Object[] { epi });
		String user = "";
		if (ls != null && ls.size() > 0) {
			AfWorklistTmp worklistTmp = (AfWorklistTmp) ls.get(0);
			user = worklistTmp.getOutHuman();
		}
		return user;
	}
	// 流程全部结束的HQL语句生成
	public ArrayList<Object> processTerminateHql(String epi, String loginName,
			String realName, List nameValueList, String formId,
			String tableName, TaskResult taskResult, String goStepFlag) {
		ArrayList<Object> sqlarray = new ArrayList<Object>();
		List ls = null;
		try {
			// 首先处理流转历史表
			ls = this.getActivityInstanceByEpi(epi);
			AfProcessRuntime processRuntime = null;
			AfProcessHistory processHistory = null;
			// Steps that were still waiting are recorded as terminate, with the closer and the
			// current time; finished steps keep their recorded status, actor and time.
			for (int i = 0; i < ls.size(); i++) {
				processRuntime = (AfProcessRuntime) ls.get(i);
				processHistory = new AfProcessHistory();
				processHistory.setEai(processRuntime.getEai());
				processHistory.setEpi(processRuntime.getEpi());
				processHistory.setProcessId(processRuntime.getProcessId());
				processHistory.setActivityId(processRuntime.getActivityId());
				processHistory.setFromEai(processRuntime.getFromEai());
				processHistory.setWaitHuman(processRuntime.getWaitHuman());
				/**
				 * 对于终止流程的流转历史表的步骤状态做以下处理： 1：遇到suspended状态的步骤，该步骤设置为terminate
				 * 2：其他状态的，均不改变
				 */
				if ("suspended".equals(processRuntime.getActivityStatus())) {
					processHistory.setStepHuman(realName);
					processHistory.setStepTime(TimeUtil.getTimehms());
					processHistory.setActivityStatus("terminate");
				} else {
					processHistory.setStepHuman(processRuntime.getStepHuman());
					processHistory.setStepTime(processRuntime.getStepTime());
					processHistory.setActivityStatus(processRuntime
							.getActivityStatus());
				}

				processHistory.setStepTool(processRuntime.getStepTool());
				processHistory.setExtTitle(processRuntime.getExtTitle());
				processHistory.setExtFromuser(processRuntime.getExtFromuser());
				processHistory.setExtCometime(processRuntime.getExtCometime());
				processHistory.setExtProcname(processRuntime.getExtProcname());
				processHistory.setExtStepname(processRuntime.getExtStepname());
				processHistory.setExtUri(processRuntime.getExtUri());
				processHistory.setExtProctype(processRuntime.getExtProctype());
				processHistory.setExtName(processRuntime.getExtName());
				processHistory.setIsBack(processRuntime.getIsBack());
				if (goStepFlag == null || goStepFlag.equals("")) {
					sqlarray.add(processHistory);
				}

				processHistory = null;
			}
			if (ls != null)
				ls.clear();

			// 处理全局表
			ls = commonDao.find("from AfWorklistTmp where epi = ?",
					new Object[] { epi });
			AfWorklistTmp worklistTmp = null;
			AfWorklistHistory worklistHistory = null;
			for (int i = 0; i < ls.size(); i++) {
				worklistTmp = (AfWorklistTmp) ls.get(i);
				// The first to-do's sender becomes the opinion's user; later rows do not overwrite
				// it.
				if (i == 0 && taskResult != null) {
					taskResult.setUser(worklistTmp.getOutHuman());
				}
				// 将待办事务改变为已办事务
				worklistHistory = new AfWorklistHistory();
				worklistHistory.setEai(worklistTmp.getEai());
				worklistHistory.setWaitHuman(worklistTmp.getWaitHuman());
				worklistHistory.setLockStatus(worklistTmp.getLockStatus());
				worklistHistory.setProcessId(worklistTmp.getProcessId());
				worklistHistory.setExtUri(worklistTmp.getExtUri());
				worklistHistory.setCometime(worklistTmp.getCometime());
				worklistHistory.setEpi(worklistTmp.getEpi());
				worklistHistory.setExtFromuser(worklistTmp.getExtFromuser());
				worklistHistory.setExtProcname(worklistTmp.getExtProcname());
				worklistHistory.setExtStepname(worklistTmp.getExtStepname());
				worklistHistory.setExtTitle(worklistTmp.getExtTitle());
				worklistHistory.setIsStart(worklistTmp.getIsStart());
				worklistHistory.setOutHuman(worklistTmp.getOutHuman());
				worklistHistory.setDeptId(worklistTmp.getDeptId());
				worklistHistory.setDeskId(worklistTmp.getDeskId());
				if (goStepFlag == null || goStepFlag.equals("")) {
					sqlarray.add(worklistHistory);
				} else if (loginName.equals(worklistTmp.getWaitHuman())) {
					worklistTmp.setLockStatus("lock");// 会签未齐：锁定本人的待办
					sqlarray.add(worklistTmp);
				}

				worklistHistory = null;
			}
			if (ls != null)
				ls.clear();
			ls = null;
			// 清空全局表，流程运行表
			if (goStepFlag == null || goStepFlag.equals("")) {
				sqlarray
						.add(new Object[] { "delete from AfWorklistTmp where epi =?",
							epi });
				sqlarray
					.add(new Object[] { "delete from AfProcessRuntime where epi=?",
							epi });
			}

			// 处理公文表
			if (variableService.ishasBusinessData(epi,
							tableName)) {
				// processRuntime is the last step from the first loop, so its title labels the
				// archived row. With no steps it is null, and the method returns null through the
				// catch block.
				sqlarray.add(variableService.updateBusinessDataSql(nameValueList,
								tableName, epi, "归档", processRuntime
										.getExtTitle()));
			} else {
				sqlarray.add(variableService.saveBusinessDataSql(nameValueList,
								tableName, epi, processRuntime.getExtTitle(),
								"归档", loginName, realName));
			}
			// 返回处理办理，意见表
			if (taskResult != null && taskResult.getIdea() != null
					&& !taskResult.getIdea().equals("")
					&& taskResult.getTableName() != null
					&& !taskResult.getTableName().equals("") ) {
			
				// The opinion is tied to the last step read and uses that step's eai, not the
				// caller's eai.
				sqlarray.add(getTaskResultSql(taskResult, processRuntime,
						processRuntime.getEai(), loginName, realName));
			}
			return sqlarray;
		} catch (Exception e) {
			e.printStackTrace();
			sqlarray = null;
		}
		return sqlarray;
	}

	/*
	 * @dees 获取指定activityId的下一步活动 || 查询当前操作结束的出口路由转移
	 */
	@Override
	@SuppressWarnings("unchecked")
	public List<OutGoTransition> getActivityOutgo(String processId,
			String currentActivityId, String userLoginName, String epi,Map<String, String> dataMap) {
		List<OutGoTransition> activutyList = new ArrayList<OutGoTransition>();
		String hql = "select t.transName,t.toId,a.activityId,a.processId,a.activityName"
				+ " ,a.participant,a.isSelectNext,a.activityTool,t.transCondition,t.relation "
				+ " from AfTransition t , AfActivity a where a.processId=t.processId"
				+ " and t.toId = a.activityId and t.fromId=?"
				+ " and a.processId=?";
		List list = commonDao.find(hql, new Object[] { currentActivityId, processId });
		if (list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				OutGoTransition activity = new OutGoTransition();
				// Columns follow the select list: 0 transName, 1 toId, 2 activityId, 3 processId,
				// 4 activityName, 5 participant, 6 isSelectNext, 7 activityTool, 8 transCondition,
				// 9 relation. Null columns become empty strings.
				Object[] oo = (Object[]) list.get(i);
				activity.setTransName(oo[0] == null ? "" : oo[0].toString());//转向动作名称
				activity.setToActivity(oo[1] == null ? "" : oo[1].toString());//到达节点
				activity.setProcessId(processId);
				Map<String, String> nextHuman = getNextHuman(
						oo[5] == null ? "" : oo[5].toString(), epi);
				activity.setWaitHuman(nextHuman.get("participantValue") == null ? "" : nextHuman.get("participantValue"));//待办人EAI：login
				activity.setUserRealName(nextHuman.get("participantName") == null ? "" : nextHuman.get("participantName"));//待办人姓名
				activity.setActivityId(oo[2] == null ? "" : oo[2].toString());//节点ID
				activity.setIsSelectNext(oo[6] == null ? "" : oo[6].toString());//是否授权下一节点执行人
				String dealTimeOutDay = ParseJson
						.getParameterValue(oo[7] == null ? "" : oo[7].toString(),
								"DATE");
				activity.setDealTimeOutDay(dealTimeOutDay);
				/**
				 * 对于分支出口按条件决定是否采用
				 * transCondition
				 * relation
				 * 
				 */
				String transCondition=oo[8]==null?"":oo[8].toString();
				String relation=oo[9]==null?"":oo[9].toString();
				if(ConditionBean.ifAllow(transCondition,relation,dataMap)){
					activutyList.add(activity);
				}
				
			}

		}
		if (list != null) {
			list.clear();
			list = null;
		}
		return activutyList;
	}

	@Override
	public String getOperateInterface(String processId,
			String currentActivityId, String userLoginName, String epi,Map<String, String> dataMap) {
		StringBuffer sb = new StringBuffer("");
		List<OutGoTransition> list = getActivityOutgo(processId,
				currentActivityId, userLoginName, epi,dataMap);
		if (list != null && list.size() > 0) {
			for (OutGoTransition o : list) {
				sb.append(" /**");
				sb.append(" 接口："+o.getTransName());
				sb.append("**/");
				sb.append("function sunmitActivity" + o.getToActivity()
						+ "(participant,participantType){");
				sb.append("var next_Activity_id =\"" + o.getToActivity()
						+ "\";");
				sb.append("var waithuman =\"" + o.getWaitHuman() + "\";");
				sb.append("var waitHumanRealName =\"" + o.getUserRealName()
						+ "\";");
				sb.append("if(participant!=''){");
				sb.append("waithuman = getWaitHuman(participant,participantType); ");
				sb.append("}");
				sb
						.append("sunmitActivity(next_Activity_id,waithuman,waitHumanRealName);");
				sb.append("}");
			}
		}

		return sb.toString();
	}

	@Override
	@SuppressWarnings("unchecked")
	public AfActivity getStartActivity(String processId) {
		// The start node is the activity with id "1"; list.get(0) throws when the process has no
		// such activity.
		String queryString = "from AfActivity where processId =? and activityId='1'";
		List<AfActivity> list = commonDao.find(queryString, new Object[] { processId });
		return list.get(0);
	}

	@Override
	@SuppressWarnings("unchecked")
	public List<AfActivity> getStartNextActivity(String processId) {
		// Returns the activities reached by a transition from node "1", filling name, id, process
		// id and forms; null columns become empty strings.
		String queryString = 
			"Select  a.activityName ,a.activityId,a.processId,a.forms from AfActivity a," +
			"  AfTransition t where t.toId=a.activityId and t.fromId='1' and t.processId = ?"
				+ " and a.processId = ?";
		List<AfActivity> activutyList = new ArrayList<AfActivity>();
		List list = commonDao.find(queryString, new Object[] { processId, processId });
		if (list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				AfActivity activity = new AfActivity();
				Object[] oo = (Object[]) list.get(i);
				activity.setActivityName(oo[0] == null ? "" : oo[0].toString());
				activity.setActivityId(oo[1] == null ? "" : oo[1].toString());
				activity.setProcessId(oo[2] == null ? "" : oo[2].toString());
				activity.setForms(oo[3] == null ? "":oo[3].toString());
				activutyList.add(activity);
			}
		}
		if (list != null)
			list.clear();
		list = null;
		return activutyList;
	}
	/**
	 * @dees 判断该节点是否为起始节点的下一步节点
	 * @param processId
	 * @param activityId
	 * @return
	 */
	public boolean ifStartActivity(String processId,String activityId){
		// True when the query returns at least one row for a transition from "1" to activityId in
		// this process; otherwise false.
		boolean result=false;
		String queryString = 
			"Select  a.activityName ,a.activityId,a.processId from AfActivity a," +
			"  AfTransition t where t.toId=? and t.fromId='1' and t.processId =?"
				+ " and a.processId=?";
		List list = commonDao.find(queryString, new Object[] { activityId, processId, processId });
		if(list!=null&&list.size()>0){
			result=true;
		}
		return result;
	}

	@Override
	public AfActivity getActivityByPidAid(String activityId, String processId) {
		// Note the parameter order: activityId first, processId second. When nothing matches, a
		// new empty AfActivity is returned instead of null, so callers can call getters safely but
		// may receive null fields.
		String queryString = "from AfActivity where processId =? and activityId=?";
		List<AfActivity> list = commonDao.find(queryString, new Object[] { processId, activityId });
		AfActivity activity = new AfActivity();
		if (list != null && list.size() > 0) {
			activity = list.get(0);
		}
		return activity;
	}

	@Override
	public List<AfProcessRuntime> getActivityInstanceByEai(String eai) {
		String queryString = "from AfProcessRuntime where eai =?";
		// Returns the DAO's list as is; an empty list means no step has this eai.
		return commonDao.find(queryString, new Object[] { eai });
	}

	public List<AfProcessRuntime> getActivityInstanceByEpi(String epi) {
		String queryString = "from AfProcessRuntime where epi =?";
		// All steps of the instance, in the DAO's order.
		return commonDao.find(queryString, new Object[] { epi });
	}

	@Override
	@SuppressWarnings("unchecked")
	public AfProcess getProcessById(String pid) {
		AfProcess p = new AfProcess();
		// Loads by id through the DAO's find(entity, id) form, with a fresh AfProcess naming the
		// type.
		return (AfProcess) commonDao.find(p, pid);
	}

	@Override
	@SuppressWarnings("unchecked")
	public boolean isLastStep(String next_activityId) {
		// Treats activity id "2" as the end node; any other id, including null, is not last.
		return "2".equals(next_activityId);
	}

	@Override
	@SuppressWarnings("unchecked")
	public String changeTitle(List<NameValueBean> controlList,
			String varableValue) {
		// Returns the value of the last entry whose name equals varableValue. Returns an empty
		// string when there is no match or an input is null or empty. For example, entries (a,1),
		// (b,2), (a,3) with "a" give "3".
		String lastValue = "";
		if (controlList != null && controlList.size() > 0
				&& varableValue != null && !varableValue.equals("")) {
			for (NameValueBean nvb : controlList) {
				if (nvb != null) {
					if (varableValue.equals(nvb.getName())) {
						lastValue = nvb.getValue();
					}
				}
			}
			return lastValue;
		}
		return lastValue;
	}

	@SuppressWarnings("unchecked")
	public List<AfWorklistTmp> getWorklistByEai(String eai, String processId) {
		// Only unlocked to-dos of step eai in the process are counted.
		String queryString = "from AfWorklistTmp where eai =? and processId=? and lockStatus!='lock'";
		return commonDao.find(queryString, new Object[] { eai, processId });
	}

	@Override
	public String goStepFlag(String goStepFlag, String eai, String processId) {
		// For "AND", returns "no" unless exactly one unlocked to-do remains for eai: two open
		// to-dos give "no", and the last one gives null. Any other flag also gives null.
		String result = null;
		if (goStepFlag != null && goStepFlag.equals("AND")) {
			List<AfWorklistTmp> list = this.getWorklistByEai(eai, processId);
			if (list.size() != 1)
				result = "no";
		}
		return result;
	}

	/*
	 * @dees 得到待办人login名
	 */
	public Map<String, String> getNextHuman(String waithumanJson, String epi) {
		// Starts from GetParticipant's map for the epi. When the participant JSON is non-empty,
		// participantValue is then overwritten with that raw JSON text.
		Map<String, String> map = new GetParticipant(waithumanJson)
				.getEmployeeIds(epi);
		if (waithumanJson != null && !waithumanJson.equals("")) {
			map.put("participantValue", waithumanJson);
		}
		return map;
	}

	// 保存开始流程获取epi
	@Override
	public String strartProcess(Map datamap) {
		// Creates an instance with a fresh id used as both the epi and the first eai, reading the
		// start activity and the text fields from datamap by fixed keys; "activity" must hold an
		// AfActivity. The epi is returned whatever the submit reports.
		String epi = GenerateUtils.getTickId();
		AfActivity activity = (AfActivity) datamap.get("activity");
		commonDao.submitProcessTransactionList(createStrartProcessHql(epi, (String) datamap.get("processId"),
				activity.getActivityId(), activity.getActivityName(), (String) datamap.get("real_name"),
				(String) datamap.get("loginName"), (String) datamap.get("title"), (String) datamap.get("title_name"),
				(String) datamap.get("dept_id"), (String) datamap.get("desk_id"), (String) datamap.get("formId"),
				(String) datamap.get("tableName")));
		return epi;
	}

	// setter and getter
	public CommonDao getCommonDao() {
		return commonDao;
	}

	/**
	 * Must be called before any workflow method, since commonDao has no default.
	 */
	public void setCommonDao(CommonDao commonDao) {
		this.commonDao = commonDao;
	}

	public VariableService getVariableService() {
		return variableService;
	}

	/**
	 * Must be set before any method that builds business-data or opinion entries.
	 */
	public void setVariableService(VariableService variableService) {
		this.variableService = variableService;
	}
}
