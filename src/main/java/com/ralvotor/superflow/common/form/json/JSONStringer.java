/*
 * Accumulates JSON text from the JSONWriter base in a StringWriter; toString returns it only while
 * mode is 'd', and null otherwise.
 */
package com.ralvotor.superflow.common.form.json;

import java.io.StringWriter;

/**
 * JSONStringer用于生成JSON字符串。
 * 
 */

public class JSONStringer extends JSONWriter {

	/**
	 * 构造一个新的JSONStringer。
	 */

	public JSONStringer() {
		super(new StringWriter());
	}

	/**
	 * 返回JSON字符串。
	 * 
	 */

	public String toString() {
		return mode == 'd' ? writer.toString() : null;
	}
}
