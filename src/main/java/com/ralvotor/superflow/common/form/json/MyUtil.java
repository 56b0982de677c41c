/*
 * A single static helper escapes text one character at a time into a double-quoted literal.
 */
package com.ralvotor.superflow.common.form.json;

/**
 * 辅助方法。
 * 
 */

public class MyUtil {

	/**
	 * 把字符串转换成带双引号的Java字符串常量（转义反斜杠、双引号及控制字符），
	 * 用于写入生成的JSP代码中。
	 * 
	 * @param s 原字符串
	 * @return Java字符串常量的源代码形式
	 */

	public static String string2Json(String s) {
		if (s == null) {
			// A null string becomes the unquoted word null, which is a null literal in the
			// generated code.
			return "null";
		}
		// Sixteen spare characters cover the quotes and a few escapes; the builder grows if more
		// are needed.
		StringBuilder sb = new StringBuilder(s.length() + 16);
		sb.append('"');
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
			case '\\':
				sb.append("\\\\");
				break;
			case '"':
				sb.append("\\\"");
				break;
			case '\n':
				sb.append("\\n");
				break;
			case '\r':
				sb.append("\\r");
				break;
			case '\t':
				sb.append("\\t");
				break;
			default:
				// For characters below a space, take c = 1: 1 + 512 = 513, which is "1001" in
				// octal, and dropping the first digit leaves "001", so "\001" is written. Adding
				// 01000 keeps exactly three digits for every c below 32.
				if (c < ' ') {
					// 其余控制字符用八进制转义（\\u形式会在编译前被替换，不能用）
					sb.append('\\').append(Integer.toOctalString(c + 01000).substring(1));
				} else {
					sb.append(c);
				}
			}
		}
		sb.append('"');
		return sb.toString();
	}
}
