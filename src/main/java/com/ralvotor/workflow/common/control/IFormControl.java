package com.ralvotor.workflow.common.control;

import com.ralvotor.workflow.entity.AfVariableConfig;

import java.io.IOException;
import java.net.MalformedURLException;

import javax.servlet.http.HttpServletRequest;

/**
 * 生成控件标签
 * 
 */
public interface IFormControl {
	
	/**
	 * 
	 * @param variableConfig 变量配置
	 * @param value 控件值
	 * @param formControlBean 控件配置
	 * @param request 当前请求
	 * @return 控件HTML
	 * @throws MalformedURLException
	 * @throws IOException
	 */
	public String displayHtml(AfVariableConfig variableConfig, String value,FormControlBean formControlBean,HttpServletRequest request) throws MalformedURLException, IOException;
	
	
}
