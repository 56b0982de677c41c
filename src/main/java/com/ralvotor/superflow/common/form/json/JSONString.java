package com.ralvotor.superflow.common.form.json;

/**
 * 实现该接口的类定义了自己的JSON格式输出
 * 
 */

public interface JSONString {

	/**
	 * 获得对象的JSON输出表示
	 * 
	 * @return 对象的JSON形式
	 */
	String toJSONString();
}
