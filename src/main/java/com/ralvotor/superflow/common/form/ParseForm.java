/*
 * Builds form HTML fragments and lookup data from dictionaries. execHql runs a query through the
 * common service and packs the rows into a JSONObject in one of three shapes. getOptions and
 * getDictText read the "showtext" and "optvalue" arrays of the type 0 shape, to render option tags
 * or to map a stored value to its display text. Dictionary errors are logged and swallowed, so
 * rendering continues with whatever was already built.
 */
package com.ralvotor.superflow.common.form;

import com.ralvotor.superflow.common.db.CommonService;
import com.ralvotor.superflow.common.db.DatabaseFactory;
import com.ralvotor.superflow.common.form.json.JSONArray;
import com.ralvotor.superflow.common.form.json.JSONObject;
import com.thtf.ezone.security.adaptor.ezframework.UserAdaptor;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ParseForm {
	public ParseForm(){
		
	}
	/**
	 * 逻辑组权限:"default"(取页面默认权限)、"hidden"、"write"或"readonly"
	 * 组权限由登录用户决定,未取得用户时取页面默认权限
	 */
	public String getRight(String group,String oper,UserAdaptor userAdaptor){
		// Returns "default" whatever the group, operation or user.
		return "default";
	}
	public String getOptions(JSONObject dictobj,Object selected){
		StringBuffer sbuffer = new StringBuffer();
		if(selected==null ){
			selected = "";
		}
		try{
			JSONArray array = dictobj.getJSONArray("showtext");
			JSONArray optvalue = dictobj.getJSONArray("optvalue");
					for(int i=0;i<array.length();i++){
						//选项按HTML转义写入页面，与转义后的值(getForm)比较
						if(optvalue.getForm(i).equals(selected)){
							sbuffer.append("<option value=\""+optvalue.getForm(i)+"\" selected>")
							.append(array.getForm(i))
							.append("</option>\r\n");
						}
						else{
							sbuffer.append("<option value=\""+optvalue.getForm(i)+"\">")
							.append(array.getForm(i))
							.append("</option>\r\n");
						}
					}
			array = null;optvalue = null;
		}
		catch(Exception e){
				
			Log.println("dict-->"+dictobj.toString());
			//字典错误的话不把整个功能停下来，先搞活使用者
		}		
		
		return sbuffer.toString();
	}
	public String getDictText( JSONObject dictobj ,Object select){
		String selected = "";
		if(select!=null){
			selected = String.valueOf(select);
		}
		// A value missing from the dictionary is shown as itself; a null value gives "".
		String dicttext = selected;
		try{
			JSONArray array = dictobj.getJSONArray("showtext");
			JSONArray optvalue = dictobj.getJSONArray("optvalue");
			
				for(int i=0;i<array.length();i++){
					if(optvalue.getForm(i).equals(selected)){
						dicttext = array.getForm(i);
						break;
					}
				}
			array = null;optvalue = null;
		}
		catch(Exception e){
				
			Log.println("dict-->"+dictobj.toString());
			//字典错误的话不把整个功能停下来，先搞活使用者
		}		
			
		
		return dicttext;
	}
	/**
	 * 为Select种植一个空白的option
	 * @param linestr
	 * @return
	 */
	public String blankOption(String linestr){
		String blankstr = "><option value=\"\"></option><";
		// The first "><" gets an empty option between its brackets. For "<select ...><option" this
		// gives "<select ...><option value=\"\"></option><option".
		return linestr.replaceFirst("><", blankstr);
	}
	
	
	/**
	 * 执行HQL
	 * @param hql
	 * @param fieldid
	 * @param type 提供三种查找及封装的method: type=0,type=1,type=2
	 * @return
	 */
	public JSONObject execHql(String hql,String[] fieldid,String[] values,int type){
		JSONObject jobj = new JSONObject();
		try{
			// hql+"" turns null into "null", so a null, a literal "null" or a blank query skips
			// the database and returns an empty object.
			if(!(hql+"").trim().equals("null") && !hql.trim().equals("")){
				
				CommonService service = DatabaseFactory.getCommonService();
				
				List ls;
				if(values==null)
					ls = service.find(hql);
				else
					ls = service.find(hql,values);
				
				for(int i=0;i<ls.size();i++){
					switch(type){
						case 0: 
							{//第一列为显示文本,第二列为选项值
								// Column 0 goes to showtext and column 1 to optvalue, which is the
								// layout getOptions and getDictText read.
								Object[] oarray = (Object[])ls.get(i);
								jobj.append("showtext",oarray[0]==null?"":oarray[0].toString());
								jobj.append("optvalue",oarray[1]==null?"":oarray[1].toString());
								break;
							}
						case 1:
							{//根据HQL中定义的别名取指定的列值
								if(fieldid.length>1){
									Object[] oarray = (Object[])ls.get(i);
									for(int j=0;j<fieldid.length;j++){
										// put overwrites, so with several rows only the last row's
										// values remain: rows (a,1) and (b,2) with fields x,y give
										// x=b, y=2.
										jobj.put(fieldid[j],oarray[j]==null?"":oarray[j].toString());
									}
								}
								else{//对单个字段执行查询的处理
										String ovalue = ls.get(i).toString();
										// A single field uses append instead, so values from every
										// row are kept under that field.
										jobj.append(fieldid[0],ovalue);
								}
								break;
							}
						case 2:
							{//动态列(data[i])
								if(fieldid.length>1){
									Object[] oarray = (Object[])ls.get(i);
									for(int j=0;j<fieldid.length;j++){
										// Each row's columns are collected under that row's index,
										// so row 0 (a,1) is stored under "0" as a then 1.
										jobj.append(String.valueOf(i),oarray[j]==null?"":oarray[j].toString());
									}
								}
								else{//对单个字段执行查询的处理
										String ovalue = ls.get(i)==null?"":ls.get(i).toString();
										jobj.append(String.valueOf(i),ovalue);
								}
								break;
							}	
					}
				}
				Object[] oarray = null;
				if(ls!=null)ls.clear();ls = null;
			}
		}
		catch(Exception e){
			// On any exception, the partly filled object is still returned. A type other than 0, 1
			// or 2 adds nothing.
			e.printStackTrace();
		}
		return jobj;
	}	
	/**
	 * 根据f1的值所在f2中的位置,如
	 * f1=["b","e","a"]
	 * f2=["a","b","c",...]
	 * 如果f1的pos位置取"b"则返回1
	 * 如果f1的pos位置取"e"则返回-1
	 * @param f1
	 * @param f2
	 * @param pos
	 * @return 返回f1在f2数组中的确切位置:如f1=="b"->return 1;
	 */
	public int getFieldIndex(String[] f1,String[] f2,int pos){
		// The first match in f2 wins. pos must lie within f1, and f1[pos] must be non-null, or an
		// exception is thrown.
		int index = -1;
		for(int i=0;i<f2.length;i++){
			if(f1[pos].equals(f2[i])){
				index = i;
				break;
			}
		}
		return index;
	}
	
	public static void main(String[] args){
		
		ParseForm pf = new ParseForm();
		// The sample select shows blankOption inserting the empty option after the opening tag's
		// '>'.
		String linestr = "<select name=sadfasdfsdafsd dsafsdas ><option value=\"a\">a</option></select>";
		Log.println(pf.blankOption(linestr));
		
		
		Map map = new HashMap();
		Iterator it = map.entrySet().iterator();
		while(it.hasNext()){
			Map.Entry entry =(Map.Entry)it.next();
			Object key = entry.getKey();
			JSONObject value = (JSONObject)entry.getValue();
			if(value!=null)value.clearMap();value = null;key = null;
			entry = null;
		}
		it = null;
		
	}
}
