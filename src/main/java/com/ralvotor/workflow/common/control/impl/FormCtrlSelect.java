/*
 * Renders a select list whose options come from running the variable's configured SQL through
 * JDBCDaoImpl.executeQuery. The first column of each row serves as both option value and label.
 * The stored value is echoed into a selectValue attribute and marks the matching option selected,
 * and a trailing empty placeholder option is selected only when no row matched. Validation
 * attributes come from FormCtrlUtil.getValidatorStr, and TemplateUtil.hiddenControl output follows
 * the closing tag.
 */
package com.ralvotor.workflow.common.control.impl;

import com.ralvotor.superflow.common.form.Log;
import com.ralvotor.workflow.common.TemplateUtil;
import com.ralvotor.workflow.common.control.FormControlBean;
import com.ralvotor.workflow.common.control.IFormControl;
import com.ralvotor.workflow.dao.impl.JDBCDaoImpl;
import com.ralvotor.workflow.entity.AfVariableConfig;

import java.sql.ResultSet;
import java.sql.SQLException;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringEscapeUtils;

public class FormCtrlSelect implements IFormControl{

	@Override
	public String displayHtml(AfVariableConfig variableConfig,String value,FormControlBean formControlBean,HttpServletRequest request) {
		String variableName=variableConfig.getVariableName();
		String variableStyle=variableConfig.getVariableStyle();
		String variableEvent=variableConfig.getVariableEvent();
		StringBuffer select=new StringBuffer();
		// escapeHtml4 returns null for null input, so a null value renders as selectValue="null".
		select.append("<select selectValue=\""+StringEscapeUtils.escapeHtml4(value)+"\"");
		select.append(" name =\"" + TemplateUtil.getControlName(variableConfig.getGetindex()) +"\"");
		select.append(" id=\"").append(variableName).append("\"").append(" ");
		
		select.append(FormCtrlUtil.getValidatorStr(variableConfig));
		
		if(variableStyle!= null && !variableStyle.equals("")){
			select.append(" class=\"" + variableStyle+"\"");
		}
		if(variableEvent!= null && !variableEvent.equals("")){
			// The event string is inserted raw as whole attribute text, for example
			// onchange="f()", rather than being wrapped in onclick as in the input controls.
			select.append(" "+variableEvent);
		}
		String sql=variableConfig.getVariableUrl();
		// Records whether any row matched the stored value, which decides which placeholder
		// variant is appended after the loop.
		boolean sign=false;
		select.append(">");
		if(sql!=null && !sql.equals("")){
			ResultSet rs = JDBCDaoImpl.executeQuery(sql);
			if(rs!=null){
				try {
					while(rs.next()){
						select.append("<option ");
						// The comparison uses String.valueOf of column 1, so a numeric 5 in the
						// database matches the stored value "5".
						if(value!=null && !value.equals("") && value.equals(String.valueOf(rs.getObject(1)))){
							select.append(" selected ");
							sign=true;
						}
						select.append("value=\"").append(StringEscapeUtils.escapeHtml4(String.valueOf(rs.getObject(1)))).append("\"").append(">").append(StringEscapeUtils.escapeHtml4(String.valueOf(rs.getObject(1)))).append("</option>");
					}
				} catch (SQLException e) {
					// On a SQL error the loop stops, but options already appended are kept and the
					// placeholder below is still added.
					e.printStackTrace();
					Log.debug("下拉列表查询SQL发生错误，SQL信息："+sql+"错误信息："+e.toString());
				}
			}
			if(sign){
				select.append("<option value=\"\">请选择</option>");
			}else{
				select.append("<option  value=\"\" selected >请选择</option>");
			}
		}else{
			// With no SQL configured, the list holds only a single "no options" entry with an
			// empty value.
			select.append("<option value=\"\">无选项</option>");
		}
		select.append("</select>");
		select.append(TemplateUtil.hiddenControl(variableConfig.getGetindex(),variableName));
		return select.toString();
	}

	
}
