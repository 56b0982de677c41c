/*
 * Renders a textarea for a form variable, with the stored value HTML-escaped as its body, or an
 * empty body when the value is null or empty. The tag gets its name and id from the variable's
 * index and name, validation attributes from FormCtrlUtil.getValidatorStr, and an optional onclick
 * handler. TemplateUtil.hiddenControl output follows the tag.
 */
package com.ralvotor.workflow.common.control.impl;

import com.ralvotor.workflow.common.TemplateUtil;
import com.ralvotor.workflow.common.control.FormControlBean;
import com.ralvotor.workflow.common.control.IFormControl;
import com.ralvotor.workflow.entity.AfVariableConfig;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringEscapeUtils;

public class FormCtrlTexarea implements IFormControl{

	@Override
	public String displayHtml(AfVariableConfig variableConfig,String value,FormControlBean formControlBean,HttpServletRequest request) {
		String variableName=variableConfig.getVariableName();
		String variableStyle=variableConfig.getVariableStyle();
		String variableEvent=variableConfig.getVariableEvent();
		String variableType=variableConfig.getVariableType();
		StringBuffer textarea =new StringBuffer();
        textarea.append("<textarea name=\"").append(TemplateUtil.getControlName(variableConfig.getGetindex())).append("\" id=\"").append(variableName).append("\"");
        // The validator string starts and ends with spaces, so it can follow the id attribute
        // directly without extra separators.
        textarea.append(FormCtrlUtil.getValidatorStr(variableConfig));
        if(variableEvent!= null && !variableEvent.equals("")){
			textarea.append(" onclick=\"" + variableEvent+"\"");
		}
        textarea.append(">");
		if(value!= null && !value.equals("")){
			textarea.append(StringEscapeUtils.escapeHtml4(value));
		}
        textarea.append("</textarea>&nbsp;");
        textarea.append(TemplateUtil.hiddenControl(variableConfig.getGetindex(),variableName));
        return textarea.toString();
	}

}
