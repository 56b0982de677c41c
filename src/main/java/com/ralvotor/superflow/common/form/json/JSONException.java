/*
 * Unchecked because org.json.JSONException extends RuntimeException; as a subclass, it can still
 * be caught as org.json.JSONException.
 */
package com.ralvotor.superflow.common.form.json;

/**
 * JSON处理出错时抛出的异常（非受检异常）。
 * 
 */

public class JSONException extends org.json.JSONException {

	private static final long serialVersionUID = 1L;

	/**
	 * 构造一个带出错信息的JSONException。
	 * 
	 * @param message 出错信息
	 */

	public JSONException(String message) {
		super(message);
	}

	/**
	 * 把org.json抛出的异常转换成本包的异常，保留原信息。
	 */

	JSONException(org.json.JSONException cause) {
		super(cause.getMessage(), cause);
	}
}
