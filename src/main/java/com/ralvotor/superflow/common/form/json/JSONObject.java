/*
 * Each wrapper holds one org.json value. unwrap turns values going in to their org.json form, and
 * wrap turns nested values coming out into views that share data with the original. Every method
 * that can fail in org.json catches the failure and rethrows this package's JSONException with the
 * original as cause. JSONArray and XML reuse the same static helpers.
 */
package com.ralvotor.superflow.common.form.json;

import org.apache.commons.lang3.StringEscapeUtils;

/**
 * JSON对象（名/值对的无序集合），具体工作交给org.json.JSONObject。
 * 取出的嵌套对象/数组为本包的JSONObject/JSONArray，与原对象共享数据；
 * org.json抛出的异常统一转换为本包的JSONException。
 * 
 */

public class JSONObject {

	/**
	 * 实际保存数据的org.json对象。
	 */
	final org.json.JSONObject obj;

	/**
	 * 构造一个空的JSONObject。
	 */

	public JSONObject() {
		this(new org.json.JSONObject());
	}

	/**
	 * 由JSON文本构造JSONObject。
	 * 
	 * @param source 以'{'开头的JSON文本
	 * @throws JSONException 文本格式错误
	 */

	public JSONObject(String source) throws JSONException {
		try {
			// The final field is set inside try, and because the catch always throws, no object is
			// created when the text fails to parse.
			this.obj = new org.json.JSONObject(source);
		} catch (org.json.JSONException e) {
			throw new JSONException(e);
		}
	}

	/**
	 * 包装一个org.json对象（共享数据）。
	 */

	JSONObject(org.json.JSONObject obj) {
		this.obj = obj;
	}

	/**
	 * 把值追加到key对应的数组中，key不存在时新建数组。
	 * 
	 * @param key 键
	 * @param value 值
	 * @return this
	 * @throws JSONException key对应的值不是数组，或值无效
	 */

	public JSONObject append(String key, Object value) throws JSONException {
		try {
			// unwrap stores the inner org.json value, so an appended wrapper becomes nested JSON
			// rather than an opaque object.
			obj.append(key, unwrap(value));
		} catch (org.json.JSONException e) {
			throw new JSONException(e);
		}
		return this;
	}

	/**
	 * 放入名/值对，值为null时删除该键。
	 * 
	 * @param key 键
	 * @param value 值
	 * @return this
	 * @throws JSONException key为null或值无效
	 */

	public JSONObject put(String key, Object value) throws JSONException {
		try {
			// For example, put("list", arr) stores arr's inner array, so a later arr.clear() also
			// empties "list".
			obj.put(key, unwrap(value));
		} catch (org.json.JSONException e) {
			throw new JSONException(e);
		}
		return this;
	}

	/**
	 * 取得key对应的值。
	 * 
	 * @param key 键
	 * @return 值，嵌套对象/数组为本包的JSONObject/JSONArray
	 * @throws JSONException key不存在
	 */

	public Object get(String key) throws JSONException {
		try {
			// Each call makes a new wrapper over a nested value, so two get calls for the same key
			// return different objects (== is false) over the same data.
			return wrap(obj.get(key));
		} catch (org.json.JSONException e) {
			throw new JSONException(e);
		}
	}

	/**
	 * 取得key对应的整数值。
	 * 
	 * @throws JSONException key不存在或值不是数字
	 */

	public int getInt(String key) throws JSONException {
		try {
			return obj.getInt(key);
		} catch (org.json.JSONException e) {
			throw new JSONException(e);
		}
	}

	/**
	 * 取得key对应的数组。
	 * 
	 * @throws JSONException key不存在或值不是数组
	 */

	public JSONArray getJSONArray(String key) throws JSONException {
		try {
			return new JSONArray(obj.getJSONArray(key));
		} catch (org.json.JSONException e) {
			throw new JSONException(e);
		}
	}

	/**
	 * 取得key对应值的字符串形式（数字、嵌套对象等也转换成字符串）。
	 * 
	 * @throws JSONException key不存在
	 */

	public String getString(String key) throws JSONException {
		try {
			// A JSON null gives the text "null" here, but "" from getForm.
			return obj.get(key).toString();
		} catch (org.json.JSONException e) {
			throw new JSONException(e);
		}
	}

	/**
	 * 取得key对应值的字符串形式(按HTML转义，写入页面)，key不存在或值为null时返回""。供生成的JSP使用。
	 */

	public String getForm(String key) {
		Object o = obj.opt(key);
		// opt returns null for a missing key and JSONObject.NULL for a JSON null; both end up as
		// "".
		return o == null || org.json.JSONObject.NULL.equals(o) ? "" : StringEscapeUtils.escapeHtml4(o.toString());
	}

	/**
	 * 是否包含该键。
	 */

	public boolean has(String key) {
		return obj.has(key);
	}

	/**
	 * 键的个数。
	 */

	public int length() {
		return obj.length();
	}

	/**
	 * 清空所有名/值对。
	 */

	public void clearMap() {
		// This clears the shared org.json object, so any other wrapper over the same data sees it
		// empty as well.
		obj.clear();
	}

	/**
	 * 取得JSONObject的所有键。
	 * 
	 * @return 键数组，没有键时返回null
	 */

	public static String[] getNames(JSONObject jo) {
		// jo.obj is read directly, so a null jo throws NullPointerException.
		return org.json.JSONObject.getNames(jo.obj);
	}

	/**
	 * 返回紧凑的JSON文本。
	 */

	public String toString() {
		return obj.toString();
	}

	/**
	 * 本包的JSONObject/JSONArray换成其中的org.json对象，其余原样返回。
	 */

	static Object unwrap(Object o) {
		// Only the two wrapper types are replaced; anything else, such as a String or an Integer,
		// passes through unchanged.
		if (o instanceof JSONObject) {
			return ((JSONObject) o).obj;
		}
		if (o instanceof JSONArray) {
			return ((JSONArray) o).arr;
		}
		return o;
	}

	/**
	 * org.json的对象/数组包装成本包的JSONObject/JSONArray，其余原样返回。
	 */

	static Object wrap(Object o) {
		// A new wrapper is built on every call, while the org.json value itself is not copied.
		if (o instanceof org.json.JSONObject) {
			return new JSONObject((org.json.JSONObject) o);
		}
		if (o instanceof org.json.JSONArray) {
			return new JSONArray((org.json.JSONArray) o);
		}
		return o;
	}
}
