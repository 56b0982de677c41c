/*
 * Renders a plain hidden input for a form variable. It carries the stored value, HTML-escaped,
 * when that value is non-null and non-empty, and no value attribute otherwise. The name and id
 * come from the variable's index and name, and the markup ends with TemplateUtil.hiddenControl
 * output for the same pair.
 */
package com.ralvotor.workflow.common.control.impl;

import com.ralvotor.workflow.common.TemplateUtil;
import com.ralvotor.workflow.common.control.FormControlBean;
import com.ralvotor.workflow.common.control.IFormControl;
import com.ralvotor.workflow.entity.AfVariableConfig;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringEscapeUtils;

public class FormCtrlHiddenInput implements IFormControl{

	@Override
	public String displayHtml(AfVariableConfig variableConfig,String value,FormControlBean formControlBean,HttpServletRequest request) {
		String variableName=variableConfig.getVariableName();
		String variableStyle=variableConfig.getVariableStyle();
		String variableEvent=variableConfig.getVariableEvent();
		StringBuffer text=new StringBuffer();
		text.append("<input name =\"" + TemplateUtil.getControlName(variableConfig.getGetindex()) + "\" id =\""+variableName+"\" type=\"hidden\"");
		// Unlike the current-date and current-user controls there is no fallback: an absent value
		// leaves the field without a value attribute.
		if(value!= null && !value.equals("")){
			text.append(" value=\"" + StringEscapeUtils.escapeHtml4(value)+"\"");
		}
		text.append(" />&nbsp;");
		text.append(TemplateUtil.hiddenControl(variableConfig.getGetindex(),variableName));
		return text.toString();
	}

	
}
