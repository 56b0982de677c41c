/*
 * Carries the settings of one form variable as a mutable, serializable bean. These cover its name
 * and form, display and event text, where its value comes from (default, mode, URL, SQL), length,
 * null and range limits, and the process definition and deployment it belongs to. It holds no
 * logic: three constructors fill none, two, or 26 of its 27 fields, and every getter and setter
 * reads or replaces one field with no check or conversion. There is no explicit serialVersionUID,
 * so the runtime derives one from the class shape, and adding, removing or retyping a member makes
 * earlier serialized instances unreadable.
 */
package com.ralvotor.workflow.entity;

import java.io.Serializable;

/**
 * 
 * AfVariableConfig 实体
 */
public class AfVariableConfig  implements Serializable{
    
    /**
     * 无参构造器
     */
    public AfVariableConfig() {
    }
    
    /**
     * 带参数构造器
     */
    public AfVariableConfig(String variableName, String formId) {
        // Leaves id and the other 25 fields null, so every boxed Integer read from such an
        // instance is null until it is set.
        this.variableName = variableName;
        this.formId = formId;
    } 
    
	/**
	 * Fills every field except id, which only setId ever assigns. Parameters must follow this
	 * exact order: long runs of them share the type String, and several share Integer, so two
	 * swapped arguments at a call site still compile and silently land in the wrong fields.
	 */
	public AfVariableConfig(String variableName,String formId,Integer getindex,
			String variableType,
			String variableEvent,String variableStyle,String variableDefault,
			String variableGetMode,String variableUrl,String variableGetType,
			Integer dataLength,Integer isParameter,String valueSql,Integer isNull,
			String processdefineKey,String processdefineId,String deploymentid,Integer version,
			Integer deleteFlag,String varAlias,String variableDesc,String alertInfo,
			String onclickEvent,String validatorType,String max,String min){
		// Assignments mirror the parameter list one to one, so a new field needs both a parameter
		// and an assignment here, or it stays null for callers of this constructor.
		this.variableName=variableName;
		this.formId=formId;
		this.getindex=getindex;
		this.variableType=variableType;
		this.variableEvent=variableEvent;
		this.variableStyle=variableStyle;
		this.variableDefault=variableDefault;
		this.variableGetMode=variableGetMode;
		this.variableUrl=variableUrl;
		this.variableGetType=variableGetType;
		this.dataLength=dataLength;
		this.isParameter=isParameter;
		this.valueSql=valueSql;
		this.isNull=isNull;
		this.processdefineKey=processdefineKey;
		this.processdefineId=processdefineId;
		// deploymentid, processdefineId, processdefineKey and version are independent fields, and
		// nothing here keeps them consistent with each other.
		this.deploymentid = deploymentid;
		this.version=version;
		this.deleteFlag=deleteFlag;
		this.varAlias=varAlias;
		this.variableDesc=variableDesc;
		this.alertInfo=alertInfo;
		this.onclickEvent=onclickEvent;
		this.validatorType=validatorType;
		this.max=max;
		this.min=min;
	}
	
	//属性
	private String id;//id
	private String variableName;//变量名称  
	private String formId;//表单ID  
	/**
	 * Boxed Integer, so it is null when not supplied, and unboxing a null into an int throws
	 * NullPointerException; the same holds for dataLength, isParameter, isNull, version and
	 * deleteFlag.
	 */
	private Integer getindex;//排序  
	private String variableType;//样式类型  
	private String variableEvent;//复杂样式  
	private String variableStyle;//样式描述  
	private String variableDefault;//默认值  
	/**
	 * The mode code is stored as text, for example "2" rather than 2. Nothing here checks it
	 * against variableUrl or valueSql, so a mode and its source field can be set independently and
	 * disagree.
	 */
	private String variableGetMode;//取值方式 1手动录入2SQL语句3URL
	private String variableUrl;//取值方式为URL时的地址
	private String variableGetType;//组合框多选/换行 
	private Integer dataLength;//数据最大长度
	private Integer isParameter;//是否是全局参数
	private String valueSql;//SQL语句
	/**
	 * An Integer flag rather than a boolean; this class gives no meaning to particular values and
	 * accepts any integer or null.
	 */
	private Integer isNull;//是否允许为空
	private String processdefineKey;//流程定义key
	private String processdefineId;//流程定义id
	private String deploymentid;//流程部署id
	private Integer version;//流程定义version
	private Integer deleteFlag;//是否删除
	private String varAlias;//别名
	private String variableDesc;//描述
	private String alertInfo;//提示信息
	private String onclickEvent;//onclickEvent
	/**
	 * Held as an opaque string; no pattern is compiled or validated here.
	 */
	private String validatorType;//正则
	/**
	 * Both bounds are Strings, so nothing here checks that they are numeric or that min does not
	 * exceed max. A caller comparing them numerically has to parse them, because as text "10"
	 * sorts before "9".
	 */
	private String max;//最大值
	private String min;//最小值

	 /**
     *bean属性 AfVariableConfig_id  
     */
    public String getId() {
    	 // Returns null on any constructed instance until setId is called, since none of the three
    	 // constructors assigns id.
    	 return id;
    }
    
    /**
     *bean属性 AfVariableConfig_id  
     */
    public void setId(String id) {
    	 this.id = id;
    }


	 /**
     *bean属性 AfVariableConfig_变量名称  
     */
    public String getVariableName() {
    	 return variableName;
    }
    
    /**
     *bean属性 AfVariableConfig_变量名称  
     */
    public void setVariableName(String variableName) {
    	 this.variableName = variableName;
    }


	 /**
     *bean属性 AfVariableConfig_表单ID  
     */
    public String getFormId() {
    	 return formId;
    }
    
    /**
     *bean属性 AfVariableConfig_表单ID  
     */
    public void setFormId(String formId) {
    	 this.formId = formId;
    }


	 /**
     *bean属性 AfVariableConfig_排序  
     */
    public Integer getGetindex() {
    	 return getindex;
    }
    
    /**
     *bean属性 AfVariableConfig_排序  
     */
    public void setGetindex(Integer getindex) {
    	 // Accepts null and duplicate positions alike; no uniqueness or range is enforced for the
    	 // sort position.
    	 this.getindex = getindex;
    }


	 /**
     *bean属性 AfVariableConfig_样式类型  
     */
    public String getVariableType() {
    	 return variableType;
    }
    
    /**
     *bean属性 AfVariableConfig_样式类型  
     */
    public void setVariableType(String variableType) {
    	 this.variableType = variableType;
    }


	 /**
     *bean属性 AfVariableConfig_复杂样式  
     */
    public String getVariableEvent() {
    	 return variableEvent;
    }
    
    /**
     *bean属性 AfVariableConfig_复杂样式  
     */
    public void setVariableEvent(String variableEvent) {
    	 this.variableEvent = variableEvent;
    }


	 /**
     *bean属性 AfVariableConfig_样式描述  
     */
    public String getVariableStyle() {
    	 return variableStyle;
    }
    
    /**
     *bean属性 AfVariableConfig_样式描述  
     */
    public void setVariableStyle(String variableStyle) {
    	 this.variableStyle = variableStyle;
    }


	 /**
     *bean属性 AfVariableConfig_默认值  
     */
    public String getVariableDefault() {
    	 return variableDefault;
    }
    
    /**
     *bean属性 AfVariableConfig_默认值  
     */
    public void setVariableDefault(String variableDefault) {
    	 this.variableDefault = variableDefault;
    }


	 /**
     *bean属性 AfVariableConfig_1,2,3  
     */
    public String getVariableGetMode() {
    	 return variableGetMode;
    }
    
    /**
     *bean属性 AfVariableConfig_1,2,3  
     */
    public void setVariableGetMode(String variableGetMode) {
    	 // Stores the code as given, without checking that it is one of the three listed modes.
    	 this.variableGetMode = variableGetMode;
    }


	 /**
     *bean属性 AfVariableConfig_取值方式为URL时的地址  
     */
    public String getVariableUrl() {
    	 return variableUrl;
    }
    
    /**
     *bean属性 AfVariableConfig_取值方式为URL时的地址  
     */
    public void setVariableUrl(String variableUrl) {
    	 this.variableUrl = variableUrl;
    }


	 /**
     *bean属性 AfVariableConfig_组合框多选/换行  
     */
    public String getVariableGetType() {
    	 return variableGetType;
    }
    
    /**
     *bean属性 AfVariableConfig_组合框多选/换行  
     */
    public void setVariableGetType(String variableGetType) {
    	 this.variableGetType = variableGetType;
    }


	 /**
     *bean属性 AfVariableConfig_数据最大长度  
     */
    public Integer getDataLength() {
    	 return dataLength;
    }
    
    /**
     *bean属性 AfVariableConfig_数据最大长度  
     */
    public void setDataLength(Integer dataLength) {
    	 // Accepts zero, negative or null lengths, and nothing in this class limits other fields
    	 // to this length.
    	 this.dataLength = dataLength;
    }


	 /**
     *bean属性 AfVariableConfig_是否是全局参数  
     */
    public Integer getIsParameter() {
    	 return isParameter;
    }
    
    /**
     *bean属性 AfVariableConfig_是否是全局参数  
     */
    public void setIsParameter(Integer isParameter) {
    	 this.isParameter = isParameter;
    }


	 /**
     *bean属性 AfVariableConfig_sql语句  
     */
    public String getValueSql() {
    	 return valueSql;
    }
    
    /**
     *bean属性 AfVariableConfig_sql语句  
     */
    public void setValueSql(String valueSql) {
    	 this.valueSql = valueSql;
    }


	 /**
     *bean属性 AfVariableConfig_是否允许为空  
     */
    public Integer getIsNull() {
    	 return isNull;
    }
    
    /**
     *bean属性 AfVariableConfig_是否允许为空  
     */
    public void setIsNull(Integer isNull) {
    	 this.isNull = isNull;
    }


	 /**
     *bean属性 AfVariableConfig_流程定义key  
     */
    public String getProcessdefineKey() {
    	 return processdefineKey;
    }
    
    /**
     *bean属性 AfVariableConfig_流程定义key  
     */
    public void setProcessdefineKey(String processdefineKey) {
    	 this.processdefineKey = processdefineKey;
    }


	 /**
     *bean属性 AfVariableConfig_流程定义id  
     */
    public String getProcessdefineId() {
    	 return processdefineId;
    }
    
    /**
     *bean属性 AfVariableConfig_流程定义id  
     */
    public void setProcessdefineId(String processdefineId) {
    	 this.processdefineId = processdefineId;
    }


	 /**
     *bean属性 AfVariableConfig_流程部署id  
     */
    public String getDeploymentid() {
    	 return deploymentid;
    }
    
    /**
     *bean属性 AfVariableConfig_流程部署id  
     */
    public void setDeploymentid(String deploymentid) {
    	 this.deploymentid = deploymentid;
    }


	 /**
     *bean属性 AfVariableConfig_流程定义version  
     */
    public Integer getVersion() {
    	 return version;
    }
    
    /**
     *bean属性 AfVariableConfig_流程定义version  
     */
    public void setVersion(Integer version) {
    	 this.version = version;
    }


	 /**
     *bean属性 AfVariableConfig_是否删除  
     */
    public Integer getDeleteFlag() {
    	 return deleteFlag;
    }
    
    /**
     *bean属性 AfVariableConfig_是否删除  
     */
    public void setDeleteFlag(Integer deleteFlag) {
    	 // Only changes the field; no other state in this object reacts to the flag.
    	 this.deleteFlag = deleteFlag;
    }


	 /**
     *bean属性 AfVariableConfig_别名  
     */
    public String getVarAlias() {
    	 return varAlias;
    }
    
    /**
     *bean属性 AfVariableConfig_别名  
     */
    public void setVarAlias(String varAlias) {
    	 this.varAlias = varAlias;
    }


	 /**
     *bean属性 AfVariableConfig_描述  
     */
    public String getVariableDesc() {
    	 return variableDesc;
    }
    
    /**
     *bean属性 AfVariableConfig_描述  
     */
    public void setVariableDesc(String variableDesc) {
    	 this.variableDesc = variableDesc;
    }


	 /**
     *bean属性 AfVariableConfig_提示信息  
     */
    public String getAlertInfo() {
    	 return alertInfo;
    }
    
    /**
     *bean属性 AfVariableConfig_提示信息  
     */
    public void setAlertInfo(String alertInfo) {
    	 this.alertInfo = alertInfo;
    }


	 /**
     *bean属性 AfVariableConfig_onclickEvent  
     */
    public String getOnclickEvent() {
    	 return onclickEvent;
    }
    
    /**
     *bean属性 AfVariableConfig_onclickEvent  
     */
    public void setOnclickEvent(String onclickEvent) {
    	 this.onclickEvent = onclickEvent;
    }


	 /**
     *bean属性 AfVariableConfig_正则  
     */
    public String getValidatorType() {
    	 return validatorType;
    }
    
    /**
     *bean属性 AfVariableConfig_正则  
     */
    public void setValidatorType(String validatorType) {
    	 this.validatorType = validatorType;
    }


	 /**
     *bean属性 AfVariableConfig_最大值  
     */
    public String getMax() {
    	 return max;
    }
    
    /**
     *bean属性 AfVariableConfig_最大值  
     */
    public void setMax(String max) {
    	 this.max = max;
    }


	 /**
     *bean属性 AfVariableConfig_最小值  
     */
    public String getMin() {
    	 return min;
    }
    
    /**
     *bean属性 AfVariableConfig_最小值  
     */
    public void setMin(String min) {
    	 this.min = min;
    }

}
