/*
 * Builds the list of form control definitions from formControl.xml on the class path: each control
 * element becomes a FormControlBean with its id, class name, date format and display name, in
 * document order. A failure to find or parse the file is printed and an empty or partial list is
 * returned instead of an exception.
 */
package com.ralvotor.workflow.common;

import com.ralvotor.workflow.common.control.FormControlBean;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.jdom.Element;
import org.jdom.input.SAXBuilder;

/**
 * 读取控件配置文件 formControl.xml（类路径根目录，即 WEB-INF/classes/formControl.xml）
 * 格式：
 * &lt;controls&gt;
 *   &lt;control id="text" className="...FormCtrlText" dataFMT="" name="输入框"/&gt;
 * &lt;/controls&gt;
 */
public class FileXmlUtil {

	public static final String FORM_CONTROL_FILE = "formControl.xml";

	public static List<FormControlBean> getFieldList(HttpServletRequest request) {
		List<FormControlBean> list = new ArrayList<FormControlBean>();
		try {
			// The leading slash resolves the name from the class path root rather than from this
			// class's package.
			Element root = new SAXBuilder().build(FileXmlUtil.class.getResource("/" + FORM_CONTROL_FILE)).getRootElement();
			for (Object child : root.getChildren("control")) {
				Element el = (Element) child;
				FormControlBean bean = new FormControlBean();
				bean.setId(el.getAttributeValue("id"));
				bean.setClassName(el.getAttributeValue("className"));
				String fmt = el.getAttributeValue("dataFMT");
				// An empty dataFMT attribute is stored as null, the same as a missing one, so
				// callers need only a null check.
				bean.setDataFMT(fmt == null || fmt.equals("") ? null : fmt);
				bean.setName(el.getAttributeValue("name"));
				list.add(bean);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
}
