/*
 * Builds the validation attribute fragment used by the text, textarea and select controls from the
 * variable's validator type, alias, required flag and alert message. A null config yields only
 * spaces.
 */
package com.ralvotor.workflow.common.control.impl;

import com.ralvotor.workflow.entity.AfVariableConfig;

public class FormCtrlUtil {
	
	public static String getValidatorStr(AfVariableConfig variableConfig){
		StringBuffer text=new StringBuffer(" ");
		if(variableConfig!=null){
			//验证类型设置
			if(variableConfig.getValidatorType()!=null && !variableConfig.getValidatorType().equals("")){
				text.append(" dataType=\""+variableConfig.getValidatorType()+"\"");
				// For Custom the alias is written as regexp, and for Date as format; for example,
				// type Date with alias yyyy-MM-dd gives format="yyyy-MM-dd".
				if(variableConfig.getValidatorType().equals("Custom")){
					text.append(" regexp=\""+variableConfig.getVarAlias()+"\" ");
				}
				if(variableConfig.getValidatorType().equals("Date")){
					text.append(" format=\""+variableConfig.getVarAlias()+"\" ");
				}
			}else{
				// With no validator type, the field still gets dataType="Require".
				text.append(" dataType=\"Require\"");
			}
			//是否必填
			if(variableConfig.getIsNull()!=null&& variableConfig.getIsNull().intValue()==1){
				// Only an isNull of exactly 1 yields require="true"; null or any other number
				// gives false.
				text.append(" require=\"true\" ");
			}else{
				text.append(" require=\"false\" ");
			}
			
			
			// A null alert message is appended as the text null.
			text.append(" msg=\"").append(variableConfig.getAlertInfo()).append("\"");
		}
		text.append(" ");
		return text.toString();
		
	}
	
}
