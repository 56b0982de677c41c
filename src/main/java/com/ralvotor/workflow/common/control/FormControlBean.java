package com.ralvotor.workflow.common.control;

import java.io.Serializable;

/**
 * 控件配置（formControl.xml 中的一个 control 节点）
 * id 与 AfVariableConfig.variableType 比较，className 为 IFormControl 实现类，
 * dataFMT 为日期类控件的日期格式，name 为页面显示名称
 */
public class FormControlBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;//控件标识，对应 AfVariableConfig.variableType
	private String className;//控件实现类
	private String dataFMT;//日期格式
	private String name;//显示名称

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public String getDataFMT() {
		return dataFMT;
	}

	public void setDataFMT(String dataFMT) {
		this.dataFMT = dataFMT;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

}
