/*
 * Holds the header data of a workflow process template. It can be filled from an AfProcess entity,
 * from a database lookup by process id, or from explicit values. Only the lookup constructor sets
 * endType and endSql; the other two constructors leave them null, and the six-value constructor
 * also leaves formTitle null. getActivity pairs an activity id with this template's processId to
 * build an Activity. There is no link between the fields and the database after construction:
 * setters change only this object.
 */
package com.ralvotor.superflow.common.flow;

import com.ralvotor.superflow.common.db.CommonService;
import com.ralvotor.superflow.common.db.DatabaseFactory;
import com.ralvotor.superflow.common.form.Log;
import com.ralvotor.workflow.entity.AfProcess;

import java.util.List;

/**
 * 流程模板实体类
 */
public class Process {

	private String processId; // 流程ID
	private String processName; // 流程名称
	private String processDesc; // 流程说明
	private String processType; // 流程类型
	private String defTime; // 定义时间
	private String defPerson; // 定义人员
	private String formTitle; // 表单
	/**
	 * Public fields that also have getters and setters, so code can read or write them either way.
	 */
	public String endType;//结束表单续办类型
	public String endSql; //结束表单续办SQL

	/**
	 * 把POJO(AfProcess)数据转化成Process
	 */
	public Process(AfProcess pojo) {
		// A null entity leaves every field null.
		if (pojo != null) {
			this.processId = pojo.getProcessId();
			this.processName = pojo.getProcessName();
			this.processDesc = pojo.getProcessDesc();
			this.processType = pojo.getProcessType();
			this.defTime = pojo.getDefTime();
			this.defPerson = pojo.getDefPerson();
			this.formTitle = pojo.getFormTitle();
		}
	}

	/**
	 * 根据流程ID，把POJO(AfProcess)数据转化成Process
	 * @param process_id 流程ID
	 */
	public Process(String process_id) {

		// processId is set before the query, so it survives even when no row is found or the
		// lookup fails.
		this.processId = process_id;
		List ls = null;
		try {
			CommonService service = DatabaseFactory.getCommonService();
			// Single quotes in the id are doubled inline so it stays inside the quoted HQL
			// literal; a null id is queried as the text "null".
			ls = service.find("from AfProcess where processId='"
							+ String.valueOf(process_id).replace("'", "''") + "'");

			// With no matching row, every field except processId remains null; with several, only
			// the first is used.
			if (ls.size() > 0) {
				AfProcess pojo = (AfProcess) ls.get(0);
				this.processName = pojo.getProcessName();
				this.processDesc = pojo.getProcessDesc();
				this.processType = pojo.getProcessType();
				this.defTime = pojo.getDefTime();
				this.defPerson = pojo.getDefPerson();
				this.formTitle = pojo.getFormTitle();
				this.endSql =pojo.getEndSql();
				this.endType=pojo.getEndType();
			}
		} catch (Exception ex) {
			// The failure is only logged, so the object is still constructed and carries just
			// processId.
			Log.error("Process[" + process_id + "]:初始化失败"
					+ ex.getMessage());
		} finally {
			if (ls != null)
				ls.clear();
			ls = null;
		}
	}
	/** 根据参数，转化成Process
	 * @param processId
	 * @param processName
	 * @param processDesc
	 * @param processType
	 * @param defTime
	 * @param defPerson
	 */
	public Process(String processId, String processName, String processDesc,
			String processType, String defTime, String defPerson) {

		this.processId = processId;
		this.processName = processName;
		this.processDesc = processDesc;
		this.processType = processType;
		this.defTime = defTime;
		this.defPerson = defPerson;
	}

	/**
	 * 根据活动ID，获取活动（Activity）对象
	 * @param activity_id 活动ID
	 * @return Activity对象
	 */
	public Activity getActivity(String activity_id) {
		// A new Activity is created on every call from the activity id and this template's
		// processId; nothing is cached here.
		return new Activity(activity_id, this.processId);
	}

	//get set 方法
	public String getProcessId() {
		return processId;
	}

	public void setProcessId(String processId) {
		this.processId = processId;
	}

	public String getProcessName() {
		return processName;
	}

	public void setProcessName(String processName) {
		this.processName = processName;
	}

	public String getProcessDesc() {
		return processDesc;
	}

	public void setProcessDesc(String processDesc) {
		this.processDesc = processDesc;
	}

	public String getProcessType() {
		return processType;
	}

	public void setProcessType(String processType) {
		this.processType = processType;
	}

	public String getDefTime() {
		return defTime;
	}

	public void setDefTime(String defTime) {
		this.defTime = defTime;
	}

	public String getDefPerson() {
		return defPerson;
	}

	public void setDefPerson(String defPerson) {
		this.defPerson = defPerson;
	}

	public String getFormTitle() {
		return formTitle;
	}

	public void setFormTitle(String formTitle) {
		this.formTitle = formTitle;
	}

	public String getEndType() {
		return endType;
	}

	public void setEndType(String endType) {
		this.endType = endType;
	}
	
	public String getEndSql() {
		return endSql;
	}

	public void setEndSql(String endSql) {
		this.endSql = endSql;
	}

}
