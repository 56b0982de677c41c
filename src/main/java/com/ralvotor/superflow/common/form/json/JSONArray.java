/*
 * Reads go to org.json and come back through JSONObject.wrap, and org.json failures are rethrown
 * as this package's exception with the original as cause. getForm uses opt rather than get, so it
 * never throws for a missing index.
 */
package com.ralvotor.superflow.common.form.json;

import org.apache.commons.lang3.StringEscapeUtils;

/**
 * JSON数组（值的有序序列），具体工作交给org.json.JSONArray。
 * 取出的嵌套对象/数组为本包的JSONObject/JSONArray，与原数组共享数据；
 * org.json抛出的异常统一转换为本包的JSONException。
 * 
 */

public class JSONArray {

	/**
	 * 实际保存数据的org.json数组。
	 */
	final org.json.JSONArray arr;

	/**
	 * 构造一个空的JSONArray。
	 */

	public JSONArray() {
		this(new org.json.JSONArray());
	}

	/**
	 * 包装一个org.json数组（共享数据）。
	 */

	JSONArray(org.json.JSONArray arr) {
		this.arr = arr;
	}

	/**
	 * 取得index位置的值。
	 * 
	 * @return 值，嵌套对象/数组为本包的JSONObject/JSONArray
	 * @throws JSONException 下标越界
	 */

	public Object get(int index) throws JSONException {
		try {
			// wrap turns a nested org.json object or array into a view over the same data, so a
			// put on the returned JSONObject also changes this array.
			return JSONObject.wrap(arr.get(index));
		} catch (org.json.JSONException e) {
			throw new JSONException(e);
		}
	}

	/**
	 * 取得index位置的整数值。
	 * 
	 * @throws JSONException 下标越界或值不是数字
	 */

	public int getInt(int index) throws JSONException {
		try {
			// The package's JSONException is itself an org.json.JSONException, so callers may
			// catch either type.
			return arr.getInt(index);
		} catch (org.json.JSONException e) {
			throw new JSONException(e);
		}
	}

	/**
	 * 取得index位置值的字符串形式（数字、嵌套对象等也转换成字符串）。
	 * 
	 * @throws JSONException 下标越界
	 */

	public String getString(int index) throws JSONException {
		try {
			// get is used rather than getString, so a JSON null comes back as the text "null",
			// where getForm gives "".
			return arr.get(index).toString();
		} catch (org.json.JSONException e) {
			throw new JSONException(e);
		}
	}

	/**
	 * 取得index位置的JSONObject。
	 * 
	 * @throws JSONException 下标越界或值不是对象
	 */

	public JSONObject getJSONObject(int index) throws JSONException {
		try {
			return new JSONObject(arr.getJSONObject(index));
		} catch (org.json.JSONException e) {
			throw new JSONException(e);
		}
	}

	/**
	 * 取得index位置值的字符串形式(按HTML转义，写入页面)，不存在或为null时返回""。供生成的JSP使用。
	 */

	public String getForm(int index) {
		Object o = arr.opt(index);
		// For example, a stored value "<b>" is written as "&lt;b&gt;".
		return o == null || org.json.JSONObject.NULL.equals(o) ? "" : StringEscapeUtils.escapeHtml4(o.toString());
	}

	/**
	 * 元素个数。
	 */

	public int length() {
		return arr.length();
	}

	/**
	 * 清空所有元素。
	 */

	public void clear() {
		// This empties the shared org.json array, so every wrapper over the same data then reports
		// length 0.
		arr.clear();
	}

	/**
	 * 返回紧凑的JSON文本。
	 */

	public String toString() {
		return arr.toString();
	}
}
