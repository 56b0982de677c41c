/*
 * Renders a plain text input. displayHtml reads the variable's name, style and event and passes
 * them, with the index and the whole config, to commonText, which needs the config for validation
 * attributes. commonText appends the input head, FormCtrlUtil.getValidatorStr output, optional
 * onclick and style, the escaped value when present, and then TemplateUtil.hiddenControl output.
 */
package com.ralvotor.workflow.common.control.impl;

import com.ralvotor.workflow.common.TemplateUtil;
import com.ralvotor.workflow.common.control.FormControlBean;
import com.ralvotor.workflow.common.control.IFormControl;
import com.ralvotor.workflow.entity.AfVariableConfig;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringEscapeUtils;

/**
 * 输入框
 */
public class FormCtrlText implements IFormControl{


	@Override
	public String displayHtml(AfVariableConfig variableConfig,String value,FormControlBean formControlBean,HttpServletRequest request) {
		String variableName=variableConfig.getVariableName();
		String variableStyle=variableConfig.getVariableStyle();
		String variableEvent=variableConfig.getVariableEvent();
		StringBuffer text=new StringBuffer();
		commonText(value,variableName, variableStyle, variableEvent, text,variableConfig.getGetindex(),variableConfig);
		return text.toString();
	}



	private void commonText(String value,String variableName, String variableStyle,
			String variableEvent, StringBuffer text,int index,AfVariableConfig variableConfig) {
		text.append("<input name =\"" +  TemplateUtil.getControlName(index) + "\" id =\""+variableName+"\" type=\"text\"");
		text.append(FormCtrlUtil.getValidatorStr(variableConfig));
		if(variableEvent!= null && !variableEvent.equals("")){
			text.append(" onclick=\"" + variableEvent+"\"");
		}
		if(variableStyle!= null && !variableStyle.equals("")){
			text.append(" style=\"" + variableStyle+"\"");
		}
		// No default is supplied here: a null or empty value leaves out the value attribute, so
		// the field renders blank.
		if(value!= null && !value.equals("")){
			text.append(" value=\"" + StringEscapeUtils.escapeHtml4(value)+"\"");
		}
		text.append(" />&nbsp;");
		text.append(TemplateUtil.hiddenControl(index,variableName));
	}

	
}
