/*
 * Only the Writer is passed to org.json, so every write method and failure is org.json's own;
 * nothing is converted to this package's exception.
 */
package com.ralvotor.superflow.common.form.json;

import java.io.Writer;

/**
 * JSONWriter用于向Writer中写出JSON文本，具体工作交给org.json.JSONWriter。
 * 子类可使用继承来的protected成员mode和writer。
 * 
 */

public class JSONWriter extends org.json.JSONWriter {

	/**
	 * 构造一个写到指定Writer的JSONWriter。
	 * 
	 * @param w 输出目标
	 */

	public JSONWriter(Writer w) {
		super(w);
	}
}
