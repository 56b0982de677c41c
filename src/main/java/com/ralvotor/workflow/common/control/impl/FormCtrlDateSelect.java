/*
 * Builds a date-picker text input for a form variable. displayHtml reads the variable's name,
 * style and event and hands them, with the index and control bean, to commonText, which appends
 * all markup to one shared buffer. The input calls WdatePicker on focus and adds optional onclick
 * and style attributes. When no value is given it falls back to the current date in the bean's
 * format.
 */
package com.ralvotor.workflow.common.control.impl;

import com.ralvotor.workflow.common.TemplateUtil;
import com.ralvotor.workflow.common.TimeUtil;
import com.ralvotor.workflow.common.control.FormControlBean;
import com.ralvotor.workflow.common.control.IFormControl;
import com.ralvotor.workflow.entity.AfVariableConfig;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringEscapeUtils;

/**
 * 时间选择控件
 */
public class FormCtrlDateSelect implements IFormControl{


	@Override
	public String displayHtml(AfVariableConfig variableConfig,String value,FormControlBean formControlBean,HttpServletRequest request) {
		String variableName=variableConfig.getVariableName();
		String variableStyle=variableConfig.getVariableStyle();
		String variableEvent=variableConfig.getVariableEvent();
		StringBuffer text=new StringBuffer();
		commonText(value,variableName, variableStyle, variableEvent, text,variableConfig.getGetindex(),formControlBean);
		return text.toString();
	}



	/**
	 * Appends in a fixed order: input head, picker hook, optional attributes, value, then the
	 * companion markup from TemplateUtil.hiddenControl.
	 */
	private void commonText(String value,String variableName, String variableStyle,
			String variableEvent, StringBuffer text,int index,FormControlBean formControlBean) {
		text.append("<input name =\"" +  TemplateUtil.getControlName(index) + "\" id =\""+variableName+"\" type=\"text\"");
		String fmt=formControlBean.getDataFMT();
		// fmt must be non-null here because equals is called on it. The short format needs no
		// argument, while any other pattern is embedded in single quotes as the dateFmt option.
		if(fmt.equals(TimeUtil.DATE_FORMAT_SHORT)){
			text.append(" class=\"Wdate\" onfocus=\"WdatePicker();\"");
		}else{
			text.append(" class=\"Wdate\" onfocus=\"WdatePicker({dateFmt:'"+fmt+"'})\"");
		}
		if(variableEvent!= null && !variableEvent.equals("")){
			text.append(" onclick=\"" + variableEvent+"\"");
		}
		if(variableStyle!= null && !variableStyle.equals("")){
			text.append(" style=\"" + variableStyle+"\"");
		}
		// Only a null or empty value triggers the current-date fallback; any other text, even
		// whitespace, is escaped and kept.
		if(value!= null && !value.equals("")){
			text.append(" value=\"" + StringEscapeUtils.escapeHtml4(value)+"\"");
		}else{
			value=TimeUtil.getCrrentDate(formControlBean.getDataFMT());
			text.append(" value=\"" + StringEscapeUtils.escapeHtml4(value) + "\"");
		}
		text.append("  />&nbsp;");
		text.append(TemplateUtil.hiddenControl(index,variableName));
	}

	
}
