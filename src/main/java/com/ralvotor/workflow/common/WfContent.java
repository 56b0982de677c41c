/*
 * Collects fixed string keys and markers for the workflow code: identifiers, form and result keys,
 * template variable names, participant settings, reminder and action flags and form-part names.
 * The class holds only public static final String fields and has no behaviour, so every change to
 * a value changes what other code looks up.
 */
package com.ralvotor.workflow.common;

public class WfContent {

	public static final String EAI = "eai";
	
	public static final String EPI = "epi";
	
	/**
	 * Case and separators differ from key to key (processId, real_name, loginName), so each value
	 * has to be copied exactly as written, not rebuilt from the constant's name.
	 */
	public static final String PROCESSID = "processId";
	
	public static final String ACTIVITID = "activityId";

	public static final String REAL_NAME = "real_name";
	
	public static final String LOGINNAME = "loginName";
	
	public static final String TITLE = "title";
	
	public static final String TITLE_NAME="title_name";
		
	public static final String DEPT_ID = "dept_id";
	
	public static final String DESK_ID = "desk_id";

	public static final String ACTIVITY="activity";
	
	public static final String FORM_ID = "formId";
	
	public static final String TABLE_NAME="tableName";
	
	/**
	 * A long fixed key, separate from the workflowVariableConfigResult key further down.
	 */
	public static final String NOVARIABLECONFIG ="variable_Config_Result_Workflow_Dedicated";	
	
	/**
	 * One string of seven column names separated by commas with no spaces, so splitting on commas
	 * yields the names directly.
	 */
	public static final String FORM_VARIABLE_FILTER = 
		"id,process_epi,process_title," +
		"process_current_task,process_starter," +
		"process_type,process_delete_flag";
	
	public static final String WORKFLOWVARIABLECONFIGRESULT ="workflowVariableConfigResult";	
	
	public static final String RESULT="result";
	
	public static final String FAIL="fail";
	
	public static final String GETGOSTEPFLAG ="getGoStepFlag";
	
	public static final String RESULTINFO ="resultInfo";
	
	public static final String CHECKINGFORM ="checkingForm";
	
	/**
	 * These keys all share the template_variable_ prefix, which sets them apart from the plain
	 * form keys above.
	 */
	public static final String TEMPLATE_VARIABLE_EAI="template_variable_eai";
	
	public static final String TEMPLATE_VARIABLE_EPI ="template_variable_epi";
	
	public static final String TEMPLATE_VARIABLE_PROCESSID ="template_variable_processid";
	
	public static final String TEMPLATE_VARIABLE_TABLE_NAME="template_variable_table_name";
	
	public static final String TEMPLATE_VARIABLE_IDEA_TABLE_NAME="template_variable_idea_table_name";
	
	public static final String TEMPLATE_VARIABLE_REAL_NAME="template_variable_real_name";
	
	public static final String TEMPLATE_VARIABLE_LOGINNAME="template_variable_login_ame";
	
	public static final String TEMPLATE_VARIABLE_TITLE ="template_variable_title";
	
	public static final String TEMPLATE_VARIABLE_CONTEXTPATH="template_variable_contextpath";
	
	public static final String TEMPLATE_VARIABLE_REQUESTURL="template_variable_requesturl";
	
	public static final String TEMPLATE_VARIABLE_REQUESTURI="template_variable_requesturi";
	
	/**
	 * Three camelCase participant keys, followed by the upper-case markers HUMAN, HUMANTYPE and
	 * DATE.
	 */
	public static final String PARTICIPANTNAME="participantName";
	
	public static final String PARTICIPANTVALUE="participantValue";
	
	public static final String PARTICIPANTTYPE="participantType";
	
	public static final String HUMAN ="HUMAN";
	
	public static final String HUMANTYPE="HUMANTYPE";
	
	public static final String DATE ="DATE";
	
	/**
	 * From here on each value equals its constant name exactly, including case, e.g. MailRemind
	 * holds "MailRemind" and isAbort holds "isAbort".
	 */
	public static final String MailRemind ="MailRemind";
	
	public static final String SmsRemind ="SmsRemind";
	
	public static final String MsgRemind ="MsgRemind";
	
	public static final String FeedBack ="FeedBack";
	
	public static final String Save ="Save";
	
	public static final String isAbort ="isAbort";

	public static final String GoBack ="GoBack";
	
	public static final String IsEMailSend ="IsEMailSend";
	
	public static final String FORMNAME = "FORMNAME";
	
	public static final String CURRENTVARIABLE ="CURRENTVARIABLE";
	
	public static final String FORMTOP ="FORMTOP";
	
	public static final String FORMS ="FORMS";
	
	public static final String YEWUFORM ="YEWUFORM";
	
	public static final String MailSubject ="MailSubject";
	
	public static final String MailBody ="MailBody";
	
	public static final String SQLTYPE ="SQLTYPE";
	
	public static final String NEIRONG = "NEIRONG";
	
}
