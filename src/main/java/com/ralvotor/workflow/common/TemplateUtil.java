/*
 * Fills ${name} macros in HTML templates from a string map and trims template HTML with regular
 * expressions. replaceTemplate and replaceTemplateKeepVarName scan character by character, copying
 * plain text and swapping each macro for its map value; they differ only in what an unmatched name
 * becomes (&nbsp; or the macro itself). cleanTemplate chains cleanHead, a fixed empty style tag,
 * cleanOnclick, cleanValue and cleanTail in that order. The other helpers build indexed
 * hidden-input markup and change case with empty-string defaults.
 */
package com.ralvotor.workflow.common;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TemplateUtil {
	
	
	public static String getTemplateStr(String template,Map dataMap){
		
		return replaceTemplate(template,dataMap);
	}
	
  /**
	 * @method 替换宏变量
	 * @param templateStr html模板
	 * @param paraMap 模板值
	 * @return
	 */
	public static String replaceTemplate(String templateStr,Map<String, String> paraMap){
		// Every '$' is taken to open a macro: i jumps two places (over '$' and '{'), the name is
		// gathered up to the next '}', and the outer loop's i++ then steps past that brace, e.g.
		// "a${x}b" with x=1 gives "a1b".
		char[] data = templateStr.toCharArray();
		StringBuffer tempSb = new StringBuffer("");
		for (int i = 0; i < data.length; i++) {
			StringBuffer variable = new StringBuffer("");
			if (data[i] == '$') {// 宏变量节点
				i = i + 2;
				for (; i < data.length; i++) {
					if (data[i] != '}') {
						variable.append(data[i]);
					} else {
						break;
					}
				}
				 // A key with no value becomes &nbsp;, so missing variables leave no visible text.
				tempSb.append(nvl(paraMap.get(variable.toString())));
			} else { 
				tempSb.append(data[i]);
			}
		}
		return tempSb.toString();
	}
	
	/**
	 * Prepended by cleanTemplate after cleanHead has dropped the text up to the first </style>, so
	 * the result starts with this one empty style block.
	 */
	private static final String tempStyleStr = "<style id=\"report1_style\"></style>";
	/**
	 * 清除模板内容多余部分
	 * @param templateStr
	 * @return
	 */
	public static String cleanTemplate(String templateStr){
		// Null or empty input comes back unchanged instead of gaining the style tag.
		if(templateStr==null||templateStr.length()==0){
			return templateStr;
		}
		
		return cleanTail(cleanValue(cleanOnclick(tempStyleStr+cleanHead(templateStr))));
	}
	
	public static String  cleanOnclick(String templateStr){
		// Removes onclick, onmouseover and onmouseout attributes whose quoted value fits these
		// patterns, then cuts any span from onclick= to the next disabled>, putting the disabled>
		// back.
		String  regEx1="onclick=\"\\s*\\S*\\w*\\W*\"|onmouseover=\"\\s*\\S*\\w*\\W*\"|onmouseout=\"\\s*\\S*\\w*\\W*\"";
		String globalStyle="onclick=(.*?)disabled>";
		String rtnstr=replaceAll(regEx1,templateStr,"");
		rtnstr=replaceAll(globalStyle,rtnstr,"disabled>");
		return rtnstr;
	}
	
	public static String cleanValue(String templateStr){
		// Single-quoted value attributes are removed first, then double-quoted ones, so fields
		// lose both ${} and literal preset values.
		String regEx="value=\\'\\$\\{\\w+\\}\\'|value=\\'\\s*\\S*\\w*\\W*\\'";
		templateStr=replaceAll(regEx,templateStr,"");
		regEx="value=\\\"\\$\\{\\w+\\}\\\"|value=\\\"\\s*\\S*\\w*\\W*\\\"";
		return replaceAll(regEx,templateStr,"");
	}
	
	public static String cleanHead(String templateStr) {
		String[] temp = templateStr.split("</style>");

		// With no </style> split returns one piece and the text is kept; otherwise only the part
		// between the first and second </style> survives, e.g. "a</style>b" gives "b".
		if(temp.length==1){
			return templateStr;
		}
		return temp[1];
	}
	
	public static String cleanTail(String templateStr){
		StringBuffer stb=new StringBuffer("");
		// Keeps the text up to the first </table> and re-appends that tag; with no </table> the
		// whole string is kept.
		String[] temps=templateStr.split("</table>");
		if(temps.length>1){
			stb.append(temps[0]).append("</table>");
		}else{
			stb.append(templateStr);
		}
		return stb.toString();
	}
	
	/**
	 * @api正则表达式替换字符
	 * @param regEx
	 * @param templateStr
	 * @param replace
	 * @return
	 */
	public static String replaceAll(String regEx,String templateStr,String replace){
		Pattern p=null;
		Matcher m=null;
		// The pattern is compiled on each call, and Matcher.replaceAll treats $ and \ in replace
		// as group references.
		p=Pattern.compile(regEx);
		m=p.matcher(templateStr);
		return 	m.replaceAll(replace);
	}
	
	
	
	/**
	 * @method 替换宏变量，无值的变量保留原变量名
	 * @param html html模板
	 * @param hasDataMap 模板值
	 * @return
	 */
	public static String replaceTemplateKeepVarName(String html,Map<String, String> hasDataMap){
		char[] data = html.toCharArray();
		StringBuffer tempSb = new StringBuffer("");
		for (int i = 0; i < data.length; i++) {
			StringBuffer variable = new StringBuffer("");
			if (data[i] == '$') {// 宏变量节点
				i = i + 2;
				for (; i < data.length; i++) {
					if (data[i] != '}') {
						variable.append(data[i]);
					} else {
						break;
					}
				}
			  String varibleName=variable.toString();
				// An unknown name is written back as ${name}, so the macro survives in the output.
				tempSb.append(nvl2(hasDataMap.get(varibleName), varibleName));
			} else { 
				tempSb.append(data[i]);
			}
		}
		return tempSb.toString();
	}
	
	
	private static Object nvl2(String string, String variableName) {
		if(string == null)
			return "${"+variableName+"}";
		return string;
	}

	static String nvl(Object obj){
		return obj ==null?"&nbsp;":obj.toString();
	}
	
    public static String getControlName(int index){
    	// Both helpers use the indexed controlList form, e.g. index 2 gives controlList[2].value
    	// here and a hidden controlList[2].name input below.
    	return "controlList["+index+"].value";
    }
    public static String hiddenControl(int index,String variableName){
    	return "<input name =\"controlList["+index+"].name\" type=\"hidden\" value=\""+variableName+"\" />" ;
    }
	public static String toUpperCase(String str){
		String upperstr="";
		// Null and empty input both give an empty string, never null.
		if(str!=null&&!str.equals("")){
			 upperstr=str.toUpperCase();
		}
		return upperstr;
	}
	public static String toLowerCase(String str){
		String Lowstr="";
		if(str!=null&&!str.equals("")){
			Lowstr=str.toLowerCase();
		}
		return Lowstr;
	}
	
	
	public static void main(String[] args) {
		 Map map = new HashMap();
		 map.put("name","张三");
		 map.put("password","1234567890");
		 String html = "<html><name>${name}</name><password>${password}</password></html>";
		 System.out.println(replaceTemplateKeepVarName(html, map));
	}

}
