package com.ralvotor.superflow.common.form.json;

/**
 * JSON与XML的转换，具体工作交给org.json.XML。
 * 
 */

public class XML {

	/**
	 * 把JSONObject、JSONArray等对象转换成XML字符串。
	 * 
	 * @param o 要转换的对象
	 * @return XML字符串
	 * @throws JSONException
	 */

	public static String toString(Object o) throws JSONException {
		try {
			return org.json.XML.toString(JSONObject.unwrap(o));
		} catch (org.json.JSONException e) {
			throw new JSONException(e);
		}
	}
}
