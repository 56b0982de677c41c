/*
 * Provides string-based helpers for HTML and CSS. They read and rewrite one attribute in a tag or
 * one property in CSS text. They also find a tag by regex, extract its whole element up to the
 * closing tag, and add "disabled" to form controls. The static startag and endtag are shared
 * state: getTagHTML sets them, and getTagEndHTML and getTagsEnd read them. Those two must
 * therefore run after getTagHTML for the same tag name, and concurrent callers using different
 * tags interfere with each other. Tags lists the controls that setTagsDisabled walks.
 */
package com.ralvotor.superflow.common.form;

import java.io.UnsupportedEncodingException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HtmlOP {
	static String startag = "";
	static String endtag = ""; 
	static String Tags = "input,textarea,select";
	
	public HtmlOP(){
		
	}
	/**
	 * 从line中取html的Tproperty属性值
	 * 如果没有，返回空字符串;
	 * 如果有，返回属性值 
	 * @param Line
	 * @param html
	 * @param Tproperty
	 * @return
	 */
	public static String HtmlFind(String Line, String html, String Tproperty) {
		String Line1 = "", error_message = "";
		String repstr1 = "", repstr2 = "", rqstr = "";
		try {
			repstr1 = html.toLowerCase();
			repstr2 = " " + Tproperty + "=";

			int htmlPos = 0, propPos = 0, endPos = 0;
			
			// The tag text is matched case-insensitively, but the attribute search below runs on
			// the original text, so Tproperty must match its case.
			htmlPos = Line.toLowerCase().indexOf(repstr1);
			if (htmlPos == -1)
				return "";

			Line1 = Line.substring(htmlPos);// 截取html开始标识
			
			propPos = Line1.indexOf(repstr2);// 截取属性标识
			if (propPos == -1)
				return "";

			// Line1 now starts at the property name, one character after the leading space of
			// repstr2. Starting the cut at repstr2.length() therefore skips past "=" and the
			// opening quote, and ending it at endPos-1 drops the closing quote.
			Line1 = Line1.substring(propPos + 1);
			endPos = Line1.indexOf(" ");
			if (endPos == -1) {
				endPos = Line1.indexOf(">");
			}
			// For <input name="abc" type="text"> with property name: Line1 is name="abc"
			// type="text">, endPos is 10, repstr2 length is 6, so substring(6,9) gives abc.
			rqstr = Line1.substring(repstr2.length(), repstr2.length() + (endPos - repstr2.length() - 1));
			if (rqstr.trim().substring(1) == "'" || rqstr.trim().substring(1) == "\"") {
				rqstr = rqstr.trim().substring(2);
			}
			if (rqstr.trim().substring(rqstr.trim().length()) == "'" || rqstr.trim().substring(rqstr.trim().length()) == "\"") {
				rqstr = rqstr.trim().substring(rqstr.trim().length() - 1);
			}
			return rqstr;
		} catch (Exception e) {
			error_message = e.getMessage();
			if (error_message == "")
				return rqstr;
			return "HtmlFind出错：" + error_message;
		}
	}

	/**
	 * 把中取html的property属性值替换为想要的值，并写入Line，如果没有属性，添加该属性
	 * Line 可以是Html的一行;或是整个Html
	 * @param Line
	 * @param html
	 * @param property
	 * @param value
	 * @return
	 */
	public static String HtmlReplace(String Line, String html, String property, String value) {
		String line1 = "", error_message = "";

		try {
			// The replacement always writes the value in double quotes, with a leading space.
			String newstr = " " + property + "=\"" + value + "\"";
			String repstr1 = html.toLowerCase();
			String repstr2 = " " + property + "=";
			// 没有找到要取值的配置:如input table a
			int htmlPos = -1, tagEnd = -1, propPos = -1, valueEnd = -1;
			
			htmlPos = Line.toLowerCase().indexOf(repstr1);

			if (htmlPos == -1) {
				return Line;
			}
			line1 = Line.substring(htmlPos);
			tagEnd = line1.indexOf(">");

			if (tagEnd == -1) {
				tagEnd = line1.length();
			}

			propPos = line1.toLowerCase().indexOf(repstr2.toLowerCase());
			// If the attribute is absent, or appears only after this tag's '>', the new attribute
			// is inserted right after the matched tag text.
			if (propPos == -1 || propPos > tagEnd) {
				return Line.substring(0, htmlPos + repstr1.length()) + newstr + Line.substring(htmlPos + repstr1.length());
			}

			line1 = line1.substring(propPos + 1);
			valueEnd = line1.indexOf(" ");

			// If no space follows, or the space lies beyond this tag, the value is taken to run up
			// to the tag's '>'.
			if (valueEnd == -1 || valueEnd > tagEnd - propPos - 1) {
				valueEnd = tagEnd - propPos - 1;
			}

			// For <input name="a" type="text"> with property type and value hidden: tagEnd is 27,
			// propPos is 15, valueEnd is 11, giving <input name="a" type="hidden">.
			return Line.substring(0, htmlPos + propPos) + newstr + Line.substring(htmlPos + propPos + valueEnd + 1);
		} catch (Exception e) {
			// On an exception, the message itself is returned in place of the HTML.
			error_message = e.getMessage();
			if (error_message == "")
				return Line;
			return error_message;
		}
	}

	public String	 CssFind(String Line , String  Tproperty) {
		 String Line0="",Line1 = "",error_message = "", repstr2 = "", rqstr = "";
		 try {
		  if(Line != null && Line != ""){
		   // Only Line is lowercased; Tproperty is not, so only a lowercase property can match.
		   Line0 = Line.toLowerCase();
		  } 
		  repstr2 = Tproperty + "";
		  int  start = 0, propPos = 0, endPos = 0;
		  start = 0;
		  if(start == -1) return "";
		  Line1 = Line0.substring(start);
		  propPos = Line0.indexOf(repstr2);
		  if(propPos == -1) return "";
		  Line1 = Line0.substring(propPos + 1);
		  endPos = Line1.indexOf(";");
		  if( endPos == -1  ) endPos = Line1.length(); 
		  // For "color:red;width:10px" with property "width:": propPos is 10, Line1 is
		  // "idth:10px", endPos is 9, so the result is "10px".
		  rqstr = Line1.substring(repstr2.length() - 1,endPos);
		  return rqstr;
		 } catch (Exception e) {
		  error_message = e.getMessage();
		  if (error_message == ""){
		   return rqstr;
		  }
		  return  error_message;
		 }
		}
	
	public String CssReplace(String Line, String property, String value) {
		 String  line1 = "", error_message = "";
		 
		 try {
		  if(Line != null && Line != ""){
		   // The whole returned text ends up lowercase, not just the replaced part.
		   Line = Line.toLowerCase();
		  }
		  String newstr = property + value + ";";
		  String repstr2 = property + "";
		  int  start = -1, lineLen = -1, propPos = -1, valueEnd = -1;
		  start = 0;
		  if(start == -1) return Line;
		  line1 = Line.substring(start);
		  lineLen = line1.length();
		  if (lineLen == -1)
		   lineLen = line1.length();
		  
		  propPos = line1.indexOf(repstr2);
		  if(propPos == -1){
		   // When the property is absent, the new property:value; pair is put at the front of the
		   // line.
		   return Line.substring(0,start) + newstr + Line.substring(start);
		  }
		  line1 = line1.substring(propPos + 1);
		  valueEnd = line1.indexOf(";");
		  if (valueEnd == -1)
		   valueEnd = lineLen - propPos - 2;
		  // For "color:red;width:10px;" with property "color:" and value blue: valueEnd is 8, so
		  // the result is "color:blue;width:10px;".
		  return Line.substring(0,start + propPos) + newstr + Line.substring( start + propPos + valueEnd +2 ); 
		 } catch (Exception e) {
		  error_message = e.getMessage();
		  if (error_message == ""){
		   return Line;
		  }
		  return  error_message;
		 }
		} 
	
	
	/**
	 * 根据输入的html字符串,如input标签,取出里面name的值如input标签,取出里面type的值
	 * 应该取到:=type ="text" 这样的属性组,因为可能要进行多个tag属性取值,因此不能只取到:"redtext"这样的值
	 * @param HtmlStr
	 * @param TagName
	 * @param TagProperty
	 * @param pvalue
	 * @return
	 * @throws UnsupportedEncodingException
	 */
	public static String getTagHTML(String HtmlStr,String TagName,String TagProperty,String pvalue) throws UnsupportedEncodingException{
		// These static fields are read later by getTagEndHTML and getTagsEnd.
		startag = "<"+TagName.toLowerCase();
		endtag = "</"+TagName.toLowerCase()+">";
		// The tag name, property and value go into the pattern unquoted, so characters such as '.'
		// or '(' in them act as regex syntax. The value must be written in double quotes in the
		// HTML to match.
		String regex = "<"+TagName+"\\s*[^>]*"+TagProperty+"=\""+pvalue+"\"\\s*[^>]*>";
				
		Pattern p = Pattern.compile(regex,Pattern.CASE_INSENSITIVE);
		Matcher m = p.matcher(HtmlStr);
		boolean b = m.find();
		if(!b){
			return "";
		}
		// These tags have a body, so the text through the closing tag is returned; any other tag
		// yields only its opening tag.
		if(TagName.equalsIgnoreCase("select") || TagName.equalsIgnoreCase("textarea") || 
				TagName.equalsIgnoreCase("table") || TagName.equalsIgnoreCase("tr")){//其它标签也许只有一个的,如input
			return getTagEndHTML(HtmlStr,m.group(),TagName);			
		}	
		return m.group();
	}
	/*
	 * 设置Tags中包含的标签为不可用状态
	 */
	public static String setTagsDisabled(String HtmlStr){
		String result = HtmlStr;
		String[] tags = Tags.split(",");
		for(int i=0;i<tags.length;i++){
			result = setTagDisabled(result,tags[i]);
		}
		return result;
	}
	/*
	 * 设置html中标签TagName为不可用状态
	 */
	public static String setTagDisabled(String HtmlStr,String TagName){
		String regex = "<"+TagName+"\\s*[^>]*>";	
		Pattern p = Pattern.compile(regex,Pattern.CASE_INSENSITIVE);
		Matcher m = p.matcher(HtmlStr);
		
		StringBuffer sb = new StringBuffer();
		String rep = "";
		while(m.find()){
			rep = m.group();
			// quoteReplacement is needed because the matched HTML may contain '$' or '\', which
			// appendReplacement would otherwise read as group references or escapes.
			m.appendReplacement(sb,Matcher.quoteReplacement(rep.replaceFirst(">"," disabled>")));
		}
		m.appendTail(sb);
		return sb.toString();
	}
	/*
	 * 从html中取出Tag的结束标签输出tag的整行HTML
	 */
	public static String getTagEndHTML(String HtmlStr,String Tag,String TagName){
		int p0 = HtmlStr.indexOf(Tag);
		if(p0==-1)return "";
		String str1 = HtmlStr.substring(p0);
		// The first closing tag after the opening tag is used, compared case-insensitively through
		// lowercase copies.
		int p2 = str1.toLowerCase().indexOf(endtag.toLowerCase());
		if(p2==-1) return "";
		String tmp = HtmlStr.substring(p0,p0+p2+endtag.length());
		if(TagName.equalsIgnoreCase("table") || TagName.equalsIgnoreCase("tr")){		//这两个标签比较特殊，可能会有多个重叠的标签
			// The search starts at index 1 so that the element's own opening tag is not counted; a
			// further opening tag means nesting.
			if(tmp.toLowerCase().indexOf(startag,1)<0){
				return tmp;
			}
			else{
				return getTagsEnd(str1,tmp,TagName);
			}
		}
		return tmp;
		
	}
	public static String getTagsEnd(String HtmlStr,String firstPart,String TagName){
		Pattern p = Pattern.compile(startag,Pattern.CASE_INSENSITIVE);
		Matcher m = p.matcher(firstPart);
		int i=0;
		while(m.find())i++;
		int p1 = firstPart.length(),p2 = p1;
		do{
			p2 = HtmlStr.toLowerCase().indexOf(endtag,p2)+endtag.length();
			m = p.matcher(HtmlStr.substring(p1,p2));
			while(m.find())i++;
			p1 = p2;
		}while(--i>1);
		return HtmlStr.substring(0,p2);
	}
	
}
