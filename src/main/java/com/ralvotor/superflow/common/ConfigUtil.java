/*
 * Looks up settings in two places: a local XML file and a remote server. The XML file is found by
 * joining DatabaseFactory.APPLICTION_ROOTPATH and filePath, and it is parsed on the first local
 * lookup. Its root's children are kept in static fields. The local entry "manageServerPath" gives
 * the base address of the server, and getValueByName posts a setting name there through
 * MyHttpConnection. Call setFilePath before the first lookup, because init reads filePath.
 */
package com.ralvotor.superflow.common;

import com.ralvotor.superflow.common.db.DatabaseFactory;

import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;

public class ConfigUtil{
	
	private static Document doc = null;
	private static Element root = null;
	private static List<Element> elements;
	/**
	 * This flag belongs to each instance, but the parsed elements are static, so every new
	 * instance parses the file again on its first lookup and replaces the shared list.
	 */
	private  boolean initFlag = false;
	
	/**
	 * This cache is static, so all instances share it whatever their filePath.
	 */
	private static Map<String ,String> cacheProperties = new HashMap<String ,String>();
	/*相对于应用根路径的配置文件路径*/
	private String filePath;
	private void init(){
		SAXBuilder builder = new SAXBuilder();
 
		try {
			builder = new SAXBuilder();			
			FileInputStream inputFile = new FileInputStream(DatabaseFactory.APPLICTION_ROOTPATH
					+ filePath);
			InputStreamReader read = new InputStreamReader(inputFile, "UTF-8");
			doc = builder.build(read);
			root = doc.getRootElement();
			elements = root.getChildren();
			// The flag is set only after a full parse, so after an exception the next lookup tries
			// init again.
			initFlag = true;
		} catch (Exception err) {
			err.printStackTrace();		
		}
	}

	public String getValueByName(String name) {
		// Only a value is cached; a null reply (no such setting, or the server not reached) is asked
		// for again on the next call.
		if (cacheProperties.containsKey(name))
			return cacheProperties.get(name);
		// The servlet path is appended directly, so manageServerPath must end with "/".
		String serverPath = getManagerServerPath() + "servlet/ConfigUtilForClient"; 
		String value =MyHttpConnection.getDataFromUrl(serverPath,
			new String[][] {
        		{"configName",name}
        		});
		if (value != null)
			cacheProperties.put(name, value);
		return  value;
	}

	public String getManagerServerPath() {
		return findElementValue("manageServerPath");
	}
	
	private String findElementValue(String name) {
		if (!initFlag)
			init();
		Element el = null;
		for (int i = 0; i < elements.size(); i++) {
			el = elements.get(i);
			// The first element whose name matches decides the result. A value attribute wins over
			// a value child element; if there is neither, the result is null and later elements
			// are not checked.
			if (el.getAttributeValue("name").equals(name)) {
				if (el.getAttribute("value") != null) {
					return el.getAttributeValue("value");
				} else
					if (el.getChild("value") != null) {
					return el.getChildText("value");
				} else
					return null;
			}
		}
		return null;
	}
	

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

}
