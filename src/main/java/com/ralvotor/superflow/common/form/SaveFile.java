/*
 * Helpers for submitted form text and for files: splitting a query string around paired
 * "maintable=" markers, reading one URL-decoded parameter, naming with an XmlTime stamp, and
 * copying a file byte for byte. The methods share no state; both copy overloads return 0 for a new
 * target, 1 when an existing target was overwritten and -1 on any failure, including a missing
 * source.
 */
package com.ralvotor.superflow.common.form;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URLDecoder;

public class SaveFile {
	/**
	 * Text between each pair of "maintable=" markers goes, minus its last character, into entries
	 * 1, 2, ...; all text outside the pairs is joined into entry 0. For
	 * "a=1&maintable=X&maintable=&b=2" the pieces "a=1&", "X&", "&b=2" give entry 1 "X" and entry
	 * 0 "a=1&&b=2", cleaned below to "a=1&b=2".
	 */
	String[] getLineArray(String datasubmitted) {
		String[] fieldlist = datasubmitted.split("maintable=");
		String[] linelist = new String[fieldlist.length / 2 + 1];
		for (int i = 0; i < linelist.length; i++) {
			linelist[i] = "";
		}

		for (int i = 0; i < fieldlist.length; i++) {
			if (i % 2 == 0) {
				linelist[0] += fieldlist[i];
			} else {
				linelist[1 + i / 2] = fieldlist[i].substring(0,
						fieldlist[i].length() - 1);
			}
		}

		// The early return keeps charAt(0) off an empty string.
		if (linelist[0].equals("")) {
			return linelist;
		}

		if (linelist[0].charAt(0) == '&') {
			linelist[0] = linelist[0].substring(1);
		}
		if (linelist[0].endsWith("&")) {
			linelist[0] = linelist[0].substring(0, linelist[0].length() - 1);
		}
		// Two passes collapse runs of up to four '&' into one: "&&&" becomes "&&", then "&".
		linelist[0] = linelist[0].replaceAll("&&", "&").replaceAll("&&", "&").trim();
		return linelist;
	}

	/**
	 * Takes the first pair whose name matches exactly and decodes only the text between its first
	 * and second '='; no match, or a matching pair without a value (which throws and is logged),
	 * gives "".
	 */
	String getParameter(String datasubmitted, String fieldname) {
		String fieldvalue = "";
		try {
			String[] fieldlist = datasubmitted.split("&");
			for (int i = 0; i < fieldlist.length; i++) {
				if (fieldlist[i].split("=")[0].equals(fieldname)) {
					fieldvalue = URLDecoder.decode(fieldlist[i].split("=")[1],"utf-8");
					return fieldvalue;
				}
			}
		} catch (Exception e) {
			Log.println(e.getMessage());
		}
		return fieldvalue;
	}

	String generateXmlName(String hmlfile) {
		StringBuffer xmlfile = new StringBuffer();
		xmlfile.append(hmlfile);
		xmlfile.append("_").append(XmlTime.getTime());
		Log.println("generateId:" + xmlfile.toString());
		return xmlfile.toString();
	}

	int copy(String source, String target) {
		int copyflag = 0;
		FileInputStream input = null;
		FileOutputStream output = null;
		try {
			File file_in = new File(source);
			if (!file_in.exists()) {
				throw new Exception("文件" + source + "不存在！");
			}
			File file_out = new File(target);
			if (file_out.exists()) {
				copyflag = 1;
			}
			input = new FileInputStream(file_in);
			output = new FileOutputStream(file_out);
			byte[] bytes = new byte[1024];
			int c;
			while ((c = input.read(bytes)) != -1) {
				output.write(bytes, 0, c);
			}

		} catch (Exception e) {
			copyflag = -1;
			Log.println("copy file error:" + e.getMessage());
		} finally {
			if (input != null) {
				try {
					input.close();
				} catch (IOException e) {
				}
			}
			if (output != null) {
				try {
					output.close();
				} catch (IOException e) {
				}
			}
		}
		return copyflag;
	}

	int copy(File source, File target) {
		int copyflag = 0;
		FileInputStream input = null;
		FileOutputStream output = null;
		try {
			File file_in = source;
			if (!file_in.exists()) {
				throw new Exception("文件" + source + "不存在！");
			}
			File file_out = target;
			if (file_out.exists()) {
				copyflag = 1;
			}
			input = new FileInputStream(file_in);
			output = new FileOutputStream(file_out);
			byte[] bytes = new byte[1024];
			int c;
			while ((c = input.read(bytes)) != -1) {
				output.write(bytes, 0, c);
			}

		} catch (Exception e) {
			copyflag = -1;
			Log.println("copy file error:" + e.getMessage());
		} finally {
			if (input != null) {
				try {
					input.close();
				} catch (IOException e) {
				}
			}
			if (output != null) {
				try {
					output.close();
				} catch (IOException e) {
				}
			}
		}
		return copyflag;
	}

}
