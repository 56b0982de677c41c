package com.ralvotor.workflow.common.control;

import com.ralvotor.workflow.entity.AfVariableConfig;

import javax.servlet.http.HttpServletRequest;

/**
 * 根据控件配置的类名反射生成控件，并返回控件HTML
 */
public class ControlFactory {

	/**
	 * @param variableConfig 变量配置
	 * @param className 控件实现类（IFormControl）
	 * @param value 控件值
	 * @param formControlBean 控件配置
	 * @param request 当前请求
	 * @return 控件HTML，生成失败时返回空串
	 */
	public static String reflectTo(AfVariableConfig variableConfig, String className, String value,
			FormControlBean formControlBean, HttpServletRequest request) {
		try {
			IFormControl control = (IFormControl) Class.forName(className).newInstance();
			return control.displayHtml(variableConfig, value, formControlBean, request);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

}
