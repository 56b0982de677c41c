/*
 * Holds the configuration of one form variable as a serializable bean with twenty-two properties.
 * They cover the variable's name and form, value type, triggering event, how and in what order its
 * value is obtained, a SQL text, and the process definition, deployment and version it belongs to.
 * An instance starts empty, with only a name and form, or with every field except id, and setters
 * then store values exactly as given. The class does no validation and runs no SQL, and valueSql
 * is only carried as text for other code to use.
 */
package com.ralvotor.workflow.entity;

import java.io.Serializable;

public class VariableConfigFlex implements Serializable {

	private Integer  id;	//标识（（自增）数据库主键）
	private String  variableName;	//变量名称
	private String  formId;	//表单ID
	/**
	 * getindex orders the variables of a form. Because it is an Integer that may be null, sorting
	 * by it needs a rule for null entries.
	 */
	private Integer  getindex;	//取值顺序（暂时定义的是执行顺序）
	private String  variableType;	//变量数据类型(String,Int,Float,date,timestamps)matlab使用
	private String  variableEvent;	//触发事件（onLoad,onSubmit,onBlur,onActivity,nowPro) matlab使用
	private String  variableStyle;	//变量风格（domType) matlab使用
	private String  variableDefault;	//默认值（LastOrgValue（原始最后修改），LastValue（最后修改），null，Login时间，新建时间，毫秒数） matlab使用
	private String  variableGetMode;	//取值方式（ByInput（手工输入） ,BySelect（手工选择）, ByQuery（手工查询）, BySql（用sql返回值）,ByWebService（用web service获取）） matlab使用
	private String  variableUrl;	//url（取值方式为手工查询时） matlab使用
	private String  variableGetType;	//取值类型（final_value(以最终值作为判断) ,allform_action（以前面所有表单的用户动作作为判断）） matlab使用
	private Integer  dataLength;	//数据长度
	private Integer  isParameter;	//是否以此参数为经济参数
	private String  valueSql;	//sql语句（特别注意sql语句中的符号转移）
	/**
	 * The numeric fields are boxed Integer, so null is a third state beside the coded 0 and 1. A
	 * comparison such as getIsNull() == 0 unboxes the value and throws NullPointerException when
	 * it is null.
	 */
	private Integer  isNull;	//是否为空（0为不允许为空，1为允许为空）
	private String  processdefineKey;	//流程（表key，用于简化工作）
	private String  processdefineId;	//流程（表ID）
	private String  deploymentid;	//部署（表ID）
	private Integer  version;	//流程版本号
	private Integer  deleteFlag;	//是否删除标志（0为正常状态，1为已删除）
	private String  varAlias;	//变量别名(用于显示在待办列表中的)
	private String variableDesc; //变量描述(老版本的名称)
	
	/**
	 * This constructor leaves every field null, including the flags isNull and deleteFlag. A
	 * record built this way matches neither 0 nor 1 until those flags are set.
	 */
	public VariableConfigFlex() {
		super();
	}
	
	/**
	 * Sets only the name and form id, and all other fields, id included, stay null.
	 */
	public VariableConfigFlex(String variableName, String formId) {
		super();
		this.variableName = variableName;
		this.formId = formId;
	}

	/**
	 * This constructor sets every field except id, which the database assigns.
	 * Neighbouring parameters share types: variableGetMode, variableUrl and
	 * variableGetType are all String, and dataLength and isParameter are both Integer. A swapped
	 * argument therefore still compiles, so call sites must keep this exact order.
	 */
	public VariableConfigFlex(String variableName, String formId,
			Integer getindex,String variableType, String variableEvent,
			String variableStyle, String variableDefault,
			String variableGetMode, String variableUrl, String variableGetType,
			Integer dataLength, Integer isParameter, String valueSql,
			Integer isNull, String processdefineKey, String processdefineId,
			String deploymentid, Integer version, Integer deleteFlag,String varAlias,String variableDesc) {
		super();
		// Each argument is copied one to one into the field of the same name. Adding a field means
		// extending both the parameter list and this block at the same position.
		this.variableName = variableName;
		this.formId = formId;
		this.getindex = getindex;
		this.variableType = variableType;
		this.variableEvent = variableEvent;
		this.variableStyle = variableStyle;
		this.variableDefault = variableDefault;
		this.variableGetMode = variableGetMode;
		this.variableUrl = variableUrl;
		this.variableGetType = variableGetType;
		this.dataLength = dataLength;
		this.isParameter = isParameter;
		this.valueSql = valueSql;
		this.isNull = isNull;
		this.processdefineKey = processdefineKey;
		this.processdefineId = processdefineId;
		this.deploymentid = deploymentid;
		this.version = version;
		this.deleteFlag = deleteFlag;
		this.varAlias = varAlias;
		this.variableDesc = variableDesc;
	}

	/**
	 * id stays null until setId is called, because no constructor assigns it.
	 */
	public Integer getId() {
		return this.id;
	}
	
	public void setId(Integer id) {
		this.id = id;
	}
	public String getVariableName() {
		return this.variableName;
	}
	
	public void setVariableName(String variableName) {
		this.variableName = variableName;
	}
	public String getFormId() {
		return this.formId;
	}
	
	public void setFormId(String formId) {
		this.formId = formId;
	}
	public Integer getGetindex() {
		return this.getindex;
	}
	
	public void setGetindex(Integer getindex) {
		this.getindex = getindex;
	}
	public String getVariableType() {
		return this.variableType;
	}
	
	public void setVariableType(String variableType) {
		this.variableType = variableType;
	}
	public String getVariableEvent() {
		return this.variableEvent;
	}
	
	public void setVariableEvent(String variableEvent) {
		this.variableEvent = variableEvent;
	}
	public String getVariableStyle() {
		return this.variableStyle;
	}
	
	public void setVariableStyle(String variableStyle) {
		this.variableStyle = variableStyle;
	}
	public String getVariableDefault() {
		return this.variableDefault;
	}
	
	public void setVariableDefault(String variableDefault) {
		this.variableDefault = variableDefault;
	}
	public String getVariableGetMode() {
		return this.variableGetMode;
	}
	
	public void setVariableGetMode(String variableGetMode) {
		this.variableGetMode = variableGetMode;
	}
	public String getVariableUrl() {
		return this.variableUrl;
	}
	
	public void setVariableUrl(String variableUrl) {
		this.variableUrl = variableUrl;
	}
	public String getVariableGetType() {
		return this.variableGetType;
	}
	
	public void setVariableGetType(String variableGetType) {
		this.variableGetType = variableGetType;
	}
	public Integer getDataLength() {
		return this.dataLength;
	}
	
	public void setDataLength(Integer dataLength) {
		this.dataLength = dataLength;
	}
	public Integer getIsParameter() {
		return this.isParameter;
	}
	
	public void setIsParameter(Integer isParameter) {
		this.isParameter = isParameter;
	}
	public String getValueSql() {
		return this.valueSql;
	}
	
	public void setValueSql(String valueSql) {
		this.valueSql = valueSql;
	}
	public Integer getIsNull() {
		return this.isNull;
	}
	
	public void setIsNull(Integer isNull) {
		this.isNull = isNull;
	}
	public String getProcessdefineKey() {
		return this.processdefineKey;
	}
	
	public void setProcessdefineKey(String processdefineKey) {
		this.processdefineKey = processdefineKey;
	}
	public String getProcessdefineId() {
		return this.processdefineId;
	}
	
	public void setProcessdefineId(String processdefineId) {
		this.processdefineId = processdefineId;
	}
	public String getDeploymentid() {
		return this.deploymentid;
	}
	
	public void setDeploymentid(String deploymentid) {
		this.deploymentid = deploymentid;
	}
	public Integer getVersion() {
		return this.version;
	}
	
	public void setVersion(Integer version) {
		this.version = version;
	}
	/**
	 * deleteFlag is a 0/1 code held on the object itself. Setting it to 1 changes only this field,
	 * and nothing in this class removes or hides the object.
	 */
	public Integer getDeleteFlag() {
		return this.deleteFlag;
	}
	
	public void setDeleteFlag(Integer deleteFlag) {
		this.deleteFlag = deleteFlag;
	}
	public String getVarAlias() {
		return varAlias;
	}

	public void setVarAlias(String varAlias) {
		this.varAlias = varAlias;
	}

	/**
	 * variableDesc and varAlias are separate text fields, and setting one does not fill the other.
	 */
	public String getVariableDesc() {
		return variableDesc;
	}

	public void setVariableDesc(String variableDesc) {
		this.variableDesc = variableDesc;
	}

	
}
