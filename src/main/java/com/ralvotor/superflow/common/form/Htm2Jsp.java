/*
 * Converts an HTML form template, plus an XML mapping file, into a JSP page that loads stored form
 * data, applies group permissions and renders each field in either write or read-only mode.
 * generate drives it in a fixed order: setGlobal scans the template into _json and _fields,
 * initVObject loads the mapping into _vo, and then the JSP header is written. After that, writeHql
 * emits the query code, _json is embedded, writeJS emits the submit script, parse rewrites the
 * template line by line, and cleanup code closes the page. All steps share state through instance
 * fields, and every write goes through _writer, which must be open.
 */
package com.ralvotor.superflow.common.form;

import com.ralvotor.superflow.common.form.json.JSONArray;
import com.ralvotor.superflow.common.form.json.JSONException;
import com.ralvotor.superflow.common.form.json.JSONObject;
import com.ralvotor.superflow.common.form.json.MyUtil;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.jdom.xpath.XPath;

/**
 * Each instance converts one template. Its fields are filled by setGlobal and initVObject and then
 * read by the writer methods.
 */
public class Htm2Jsp{
	/**
	 * Output stream for the JSP. It is null until open succeeds and is reset to null by close.
	 */
	private BufferedWriter _writer; 					//jsp文件句柄
	/**
	 * Field names in the order they first appear in the template. sortFields uses this order as
	 * the sort weight.
	 */
	private ArrayList _fields; 									//序列化字段
	/**
	 * Maps each field name to a two-slot array: the FIELD_TYPE index, then the data group number.
	 * Fields outside any maintable use group 7, and fields in maintableN use N.
	 */
	private JSONObject _json; 									//表单字段JSON结构
	/**
	 * Every mapping key holds an array, because values are appended in document order. This makes
	 * element_id, element_datafrom, element_datato and element_dict parallel by index.
	 */
	private JSONObject _vo;											//映射文件中的字段域配置
	/**
	 * Names of the generated form_dbN_value variables, so the page can release them at the end.
	 */
	private ArrayList _table; 								//初始化用数据库查询对象
	/**
	 * Prefix for the checkbox and radio images shown in read-only mode.
	 */
	private String imgpath = "/application/common/form/jsp/";	//图片路径
	private File hmlfile;
	private File mapfile;
	//初始化入口
	public Htm2Jsp(File f){
		hmlfile = f;
	}
	//带映射文件的入口
	public Htm2Jsp(File f,File m){
		hmlfile = f;
		mapfile = m;
	}
	//清空内存
	public void clear(){
		// Only _json and _fields are released here; _vo is left as it is.
		if(_json!=null) {_json.clearMap(); _json=null;}
		if(_fields!=null) {_fields.clear(); _fields=null;}
	}
	//定义按钮
	private String[] oper_name = {"calendar",
														"del0","del1","del2","del3","del4","del5","del6",
														"add0","add1","add2","add3","add4","add5","add6",
														"select_control0","select_control1","select_control2","select_control3","select_control4","select_control5","select_control6"};
	//定义表单类型
	public static String[] FIELD_TYPE = {"text","select","textarea","radio","checkbox","hidden","file","button"};
	//获取表单类型索引
	public static int getIndex(String type){
		// Matches case-insensitively and returns -1 for null or an unknown type. For example,
		// "Select" gives 1 and "password" gives -1.
		int index = -1;
		if(type==null) return index;
		for(int i=0;i<FIELD_TYPE.length;i++){
			if(FIELD_TYPE[i].equalsIgnoreCase(type)) index=i;
		}
		return index;
	}
	//获取序列化字段
	public String[] getFields(){
		// Stays null until setGlobal has run.
		if(_fields==null) return null;
		String[] fields = new String[_fields.size()];
		_fields.toArray(fields);
		return fields;
	}
	//排序
	private String sortFields(String str){
		// Insertion-sorts a comma-separated list of quoted names by their position in _fields. For
		// example, with _fields [a,b,c], the input "c","a" becomes "a","c". A name not in _fields
		// weighs -1 and moves to the front.
		if(_fields==null) return str;
		if(str==null) return str;
		if(str.trim().equals("")) return str;
		String[] e = str.split(",");				//要进行排序的字段
		if(e.length<=1) return str;
		int len = e.length;
		for(int i=1;i<len;i++){
			// The substring drops the first and last character, which are the surrounding quotes,
			// before the lookup.
			int weight = _fields.indexOf(e[i].substring(1, e[i].length()-1));
			String temp = e[i];
			int j=i;
			// The strict greater-than keeps entries of equal weight in their original order.
			while (j>0 && _fields.indexOf(e[j-1].substring(1, e[j-1].length()-1))>weight){
				e[j] = e[j-1]; 
				j--;
			}
			e[j] = temp;
		}
		StringBuffer s = new StringBuffer();
		for (int i=0;i<e.length;i++) {
			if(i>0 && i<e.length) s.append(",");
			s.append(e[i]);
		}
		Log.println("\r\n排序前："+str+"\r\n排序后："+s.toString());
		return s.toString();
	}
	//获取json对象
	public JSONObject getJson(){
		return _json;
	}
	//输出
	private void write(String line){
		// Each line ends in CRLF. An I/O error is printed and swallowed, so generation goes on and
		// generate's result is not affected.
		try {
			_writer.write(line + "\r\n");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	//open
	private void open(File file){
		try {
			// If the file cannot be opened, _writer keeps its previous value, which is null after
			// close, and generate stops on that null.
			_writer = new BufferedWriter(new FileWriter(file));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	//close
	private void close(){
		try {
			// _writer is set back to null so a later generate has to call open again.
			if(_writer!=null) _writer.close();
			_writer = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	//空方法
	public void writePrevHql(){}
	//处理hql(查询字典表并转换成json对象-写入jsp;查询出对应表单实例数据且按同一数据库名存储-写入jsp)
	public void writeHql() throws JSONException{
		// These three mapping keys must exist, or getJSONArray throws a JSONException that
		// generate catches and turns into a false result.
		JSONArray datafrom = _vo.getJSONArray("element_datafrom");
		JSONArray datato = _vo.getJSONArray("element_datato");
		JSONArray element = _vo.getJSONArray("element_id");
		JSONArray elemdict;
		
		// The dictionary list is optional. When it is absent, an empty array gives a dictionary
		// count of zero in the index offset below.
		if(_vo.has("element_dict")) elemdict = _vo.getJSONArray("element_dict");
		else elemdict = new JSONArray();
		
		JSONObject xtable = new JSONObject();
		//按数据库编号分组字段域索引{db编号:[索引...]}
		for(int i=0;i<element.length();i++){
				int dbtype = _json.getJSONArray(element.getString(i)).getInt(1);
				xtable.append("db"+dbtype, i);
				if(!_table.contains("form_db"+dbtype+"_value")) _table.add("form_db"+dbtype+"_value");
		}
		Log.println(xtable.toString());
		// dict_map lets the repeating-row code look up a dictionary by the key "dict_" plus the
		// field name.
		write("java.util.Map dict_map = new java.util.HashMap();");
		for(int i=0;i<elemdict.length();i++){
			String tmpelem = element.getString(i);
			String tmpfrom = elemdict.getString(i);
			// Pairs dictionary entry i with element i and queries it in mode 0. The result is kept
			// both as a variable dict_<id>, which the single-row select code uses, and in
			// dict_map.
			write("JSONObject dict_"+tmpelem+" = parse.execHql(\""+tmpfrom+"\",null,null,0);");
			write("dict_map.put(\"dict_"+tmpelem+"\",dict_"+tmpelem+");");
		}
		
		String[] dbtype = JSONObject.getNames(xtable);
		
		// Builds one HQL statement per group, together with the list of element names that its
		// columns map to.
		for(int t=0;t<dbtype.length;t++){		
			JSONObject tmpalias = new JSONObject();
			StringBuffer hql_select = new StringBuffer();
			StringBuffer hql_from = new StringBuffer();
			StringBuffer hql_where = new StringBuffer();
			StringBuffer hql_query = new StringBuffer();
			StringBuffer fields = new StringBuffer();  //fields_json
			
			String maintable = "";
			String tmpfrom = "";
			String tmpselect = "";
			String tmpelem = "";
			
			JSONArray tmp = xtable.getJSONArray(dbtype[t]);
			for(int i=0,index;i<tmp.length();i++){
				// With 2 dictionary entries, element 1 gives -1 and reads element_datato[1], while
				// element 3 gives 1 and reads element_datafrom[1].
				index = tmp.getInt(i)-elemdict.length();
				if(index<0){
					tmpselect = datato.getString(tmp.getInt(i)); //字段域的取值域
				}else{
					tmpselect = datafrom.getString(index);
				}
				// Only sources of the form table.column are used. An empty value or something like
				// "a.b.c" is skipped.
				if(tmpselect==null||tmpselect.trim().equals("")) continue;
				if(tmpselect.split("\\.").length!=2) continue;
				tmpfrom = tmpselect.split("\\.")[0];
				tmpselect = tmpselect.split("\\.")[1];
				// Each new table gets the alias t0, t1 and so on. The first becomes the main
				// table, bound to the forminstid parameter, and later tables join to it on
				// forminstid. For example, orders.no and items.qty give "from orders as t0,items
				// as t1 where t0.forminstid=? and t0.forminstid=t1.forminstid".
				if(!tmpalias.has(tmpfrom)) {
					tmpalias.put(tmpfrom, "t"+tmpalias.length());
					if(hql_from.length()==0){
						hql_from.append(tmpfrom+" as "+tmpalias.get(tmpfrom));
						hql_where.append(tmpalias.get(tmpfrom)+".forminstid=?");
						maintable = tmpalias.getString(tmpfrom);
					} else {
						hql_from.append(","+tmpfrom+" as "+tmpalias.get(tmpfrom));
						hql_where.append(" and "+maintable+".forminstid="+tmpalias.get(tmpfrom)+".forminstid");
					}
				}
				// Adding the dictionary count back recovers the original element index, so each
				// column is aliased by its element id.
				tmpelem = element.getString(index+elemdict.length());
				// The select columns and the quoted names in fields are added in the same order.
				// The generated page relies on this to match a column position to a field.
				if(hql_select.length()>0){
					hql_select.append(","+tmpalias.get(tmpfrom)+"."+tmpselect+" as "+tmpelem);
					fields.append(",\""+tmpelem+"\"");
				} else {
					hql_select.append(tmpalias.get(tmpfrom)+"."+tmpselect+" as "+tmpelem);
					fields.append("\""+tmpelem+"\"");
				}
			}
			
			hql_query.append("select "+hql_select+" from "+hql_from + " where "+hql_where);
			write("String hql_"+dbtype[t]+" = \""+hql_query.toString()+"\";");
			// Group 7 holds the single-row fields, so only the repeating groups get a fields_order
			// array, sorted into template order, for the generated getFieldIndex calls.
			if(!dbtype[t].equals("db7"))
			write("String[] fields_order_"+dbtype[t]+" = new String[]{"+sortFields(fields.toString())+"};");
			write("String[] fields_"+dbtype[t]+" = new String[]{"+fields.toString()+"};");
			// The last argument is 1 for group 7 and 2 for the other groups.
			write("JSONObject form_"+dbtype[t]+"_value = parse.execHql(hql_"+dbtype[t]+",fields_"+dbtype[t]+",params,"+(dbtype[t].equals("db7")?"1":"2")+");");
			hql_select = null;
			hql_from = null;
			hql_where = null;
			hql_query = null;
			fields = null;
			// Per-group buffers are dropped before the next group starts.
			if(tmpalias!=null) tmpalias.clearMap();
			tmpalias = null;
			if(tmp!=null) tmp.clear();
			tmp = null;
			
		}
	}
	//生成提交datamap脚本
	public void writeJS() throws JSONException{
		// Does nothing until both setGlobal and initVObject have filled their objects.
		if(_json==null||_vo==null) return;
		JSONArray datato = _vo.getJSONArray("element_datato");
		JSONArray element = _vo.getJSONArray("element_id");
		
		String tmpelem = "";			//字段域ID
		String tmpto = "";				//字段对应的取值域
		String tmpkey = "";
		JSONObject todata = new JSONObject();
		JSONObject elem = new JSONObject();
		// Builds {table:[{id,t,c,v}]} keyed by target table. For example, field f1 in group 7
		// mapped to orders.no adds {"id":"f1","t":7,"c":"no","v":""} under "orders", and v starts
		// empty.
		for(int i=0;i<element.length();i++){
			tmpelem = element.getString(i);
			tmpto = datato.getString(i);
			// Targets that are not of the form table.column are left out of the submit data.
			if(tmpto.split("\\.").length!=2) continue;
			elem = new JSONObject();
			elem.put("id", tmpelem);
			elem.put("t", _json.getJSONArray(tmpelem).getInt(1));
			elem.put("c", tmpto.split("\\.")[1]);
			elem.put("v", "");
			tmpkey = tmpto.split("\\.")[0];
			todata.append(tmpkey, elem);
		}
		
		// When no field has a usable target, no script is written at all.
		if(todata.toString().equals("{}")) return;
		write("<script language=\"javascript\">");
		write("function getSubmitData(){");
		write("var dataobj = "+todata.toString()+";");

		String[] tables_name = JSONObject.getNames(todata);
		for(int i=0;i<tables_name.length;i++){
			// The generated getSubmitData calls setObjValue once per target table before it
			// returns the object, and doSubmit passes that object to doSave.
			write("setObjValue(dataobj."+tables_name[i].trim()+");");
		}
		write("return dataobj;");
		write("}");
		write("function doSubmit(){");
		write("var dataobj = getSubmitData();");
		write("doSave(dataobj);");
		write("}");
		write("</script>");

	}
	
	//生成jsp(页面代码、初始化变量代码)
	public boolean generate(File jspfile){
		// Returns false right away only when setup or opening the output fails. Later errors set
		// flag to false, but the rest of the page is still written.
		boolean flag = true;
		//初始化
		try {
			// Both of these must finish before writeHql, writeJS and parse, which read _json,
			// _fields and _vo.
			setGlobal();
			initVObject(mapfile);
		} catch (IOException e1) {
			e1.printStackTrace();
			return false;
		}
		open(jspfile);
		if(_writer==null) return false;
		//初始化用数据库查询对象
		_table = new ArrayList();
		write("<%@ page pageEncoding=\"gbk\" contentType=\"text/html;charset=gbk\" %>");
		write("<%@ page import=\"com.thtf.ezone.security.adaptor.ezframework.UserAdaptor\"%>");
		write("<%@ page import=\"com.ralvotor.superflow.common.form.ParseForm\"%>");
		write("<%@ page import=\"com.ralvotor.superflow.common.form.json.*\"%>");
		
		write("<!--获取参数-->");
		write("<%");
		// Concatenating with the empty string turns a missing formid into the text "null", which
		// the next line turns back into "". params supplies the forminstid value for the queries.
		write("String forminstid = \"\"+request.getParameter(\"formid\");");
		write("if(forminstid.trim().equals(\"null\")) forminstid = \"\";");
		write("String[] params = new String[]{forminstid};");
		write("%>");

		write("<!--实例化表单域权限处理类-->");
		write("<%");
		// userAdaptor stays null in the generated page and is passed to getRight as it is.
		write("UserAdaptor userAdaptor = null;");
		write("ParseForm parse = new ParseForm();");
		write("%>");
		
		write("<!--声明处理变量-->");
		write("<%");
		// right and oper are declared here because the code that parse writes later assigns right
		// and reads oper.
		write("String right;");
		write("String oper=request.getParameter(\"oper\");");
		//处理hql
		try {
			// The query code goes inside the scriptlet opened above, so its variables are in scope
			// for the rest of the page.
			writeHql();
		} catch (JSONException e1) {
			e1.printStackTrace();
			flag = false;
		}
		write("%>");
		
		write("<!--输出json数据-->");
		write("<%");
		//输出对象
		write("String _json = "+MyUtil.string2Json(_json.toString())+";");
		write("JSONObject json = new JSONObject(_json);");
		write("%>");

		//生成提交datamap脚本
		try {
			writeJS();
		} catch (JSONException e) {
			e.printStackTrace();
			flag = false;
		}
		
		write("<script type=\"text/javascript\" src=\"/application/common/form/jsp/json2.js\"></script>");
		write("<script type=\"text/javascript\" src=\"/application/common/form/jsp/hmlfunc.js\"></script>");
		write("<script type=\"text/javascript\" src=\"/application/dwr/util.js\"></script>");
		write("<script type=\"text/javascript\" src=\"/application/dwr/engine.js\"></script>");
		write("<script type=\"text/javascript\" src=\"/application/dwr/interface/saveform.js\"></script>");
		
		write("<!--输出处理过的htm模板-->");
		//转换到jsp语句
		try {
			// The generated page takes its mode from the request's oper parameter; the argument
			// passed here does not decide it.
			parse("edit");
		} catch (IOException e) {
			e.printStackTrace();
			flag = false;
		}
		
		//释放变量
		write("<%");
		// Emits a clearMap call for every form_dbN_value that writeHql declared.
		for(int db=0;db<_table.size();db++){
			write("if("+_table.get(db)+"!=null) "+_table.get(db)+".clearMap();");
			write(_table.get(db)+" = null;");
		}
		//释放字典
		write("java.util.Iterator it = dict_map.entrySet().iterator();");
		write("while(it.hasNext())");
		write("{");
		write("  java.util.Map.Entry entry = (java.util.Map.Entry) it.next();");
		write("  Object key = entry.getKey();");
		write("  JSONObject value = (JSONObject)entry.getValue();");
		write("  if(value!=null) value.clearMap();");
		write("  value = null;");
		write("  key = null;");
		write("  entry = null;");
		write("}");
		write("it = null;");
		write("dict_map.clear();");
		write("dict_map = null;");
		
		write("%>");
		close();
		
		// _table is set to null after this line whether or not the check passes.
		if(_table!=null) _table.clear(); _table = null;
		
		return flag;
	}
	
	/**
	 * This is the second pass over the template. Lines are either copied, rewritten into JSP, or
	 * expanded into loops.
	 */
	private void parse(String oper) throws IOException{
		try {
			FileReader fr = new FileReader(hmlfile);
			BufferedReader br = new BufferedReader(fr);
			String line_str = br.readLine();
			String multistr = "";
			// maintable_num is the next repeating-table number that is expected. Tables named
			// maintable0, maintable1 and so on, and their appcell rows, must appear in that order.
			int maintable_num = 0;
			int maintableflag = 0;
			
			
			write("<%");
			// Each request starts read-only and becomes writable only when its oper parameter
			// equals "edit".
			write("String default_right = \"readonly\";//readonly or write");
			write("if((\"\"+oper).equals(\"edit\")) default_right = \"write\";");
			write("//定义组权限处理变量");
			write("right = default_right;");
			write("%>");
			String logicgroup = "";
			while(line_str!=null){

				//判断组开始
				if(logicgroup.equals("")){
					logicgroup = HtmlOP.HtmlFind(line_str,"<logicgroup","name");
					if(!logicgroup.equals("")){
						write("<%");
						//组权限取值
						write("right = parse.getRight(\""+logicgroup+"\",oper,userAdaptor);");
						//无权限设置，取默认值
						write("if(right.equals(\"default\")) right = default_right;");
						write("if(!right.equals(\"hidden\")){%>");
						line_str=br.readLine();
						continue;
					}
				//判断组结束
				} else {
					// At the end of a group the right goes back to the default and the if block is
					// closed.
					if(line_str.indexOf("</logicgroup>")>=0){
						//权限设置赋默认值
						write("<%");
						write("right = default_right;");
						write("%>");
						write("<%}//end if "+logicgroup+"%>");
						logicgroup = "";
						line_str=br.readLine();
						continue;
					}
				}
				
				//判断附加表须重写代码
				if(maintableflag>0){
					if(line_str.indexOf("</table>")>=0){
						write("<%if(right.equals(\"write\")){%>");
						write("\t\t<input type=\"hidden\" name=\"maintable\" value=\"\">\r\n");
						write("<%}%>");
						maintableflag--;
					}
				}else{
					// The opening maintableN tag is preceded by a hidden input holding N in write
					// mode, and its right attribute becomes the runtime right value.
					if(HtmlOP.HtmlFind(line_str,"<table","name").equals("maintable"+maintable_num)){
						maintableflag++;
						//可写状态下输出主表标识
						write("<%if(right.equals(\"write\")){%>");
						write("<input type=\"hidden\" name=\"maintable\" value=\""+maintable_num+"\">");
						write("<%}%>");
						//替换table的right属性
						line_str = HtmlOP.HtmlReplace(line_str, "<table", "right", "<%=right%>");
						write(line_str);
						line_str=br.readLine();
						continue;
					}
				}

				//多行样板行处理
				if(HtmlOP.HtmlFind(line_str,"<tr","name").equals("appcell"+maintable_num)){
					line_str = "\r\n<!--多行样板行-->\r\n" + HtmlOP.HtmlReplace(line_str, "<tr", "style", "display:none");
					write(line_str);
					ArrayList xlist = new ArrayList();
					// Reads until a line contains </tr>. If the file ends first, line_str becomes
					// null, indexOf throws, and the catch below rethrows it as an IOException.
					while(line_str.indexOf("</tr>")<0){
						line_str=br.readLine();
						if(find_x_element(line_str)) xlist.add(line_str);
						// Because the check is greater than zero, a select tag at the very start
						// of the line is not given dictionary options.
						if(line_str.indexOf("<select ")>0){
							write("<%");
							String tmp_select_name = HtmlOP.HtmlFind(line_str,"<select","name");
							write("String tmpoption_"+tmp_select_name+" = parse.getOptions((JSONObject)dict_map.get(\"dict_"+tmp_select_name+"\"),\"\");");
							String[] tmp_select = line_str.split("</select>");
							String select = "</select>";
							if(tmp_select.length>1) select += tmp_select[1];
							// For example, "<select name=s></select> x" becomes "<select
							// name=s><%=tmpoption_s%></select> x".
							line_str = tmp_select[0] + "<%=tmpoption_"+tmp_select_name+"%>" + select;
							write("%>");
						}
						write(line_str);
					}
					write("<%");
					// xinputN holds one escaped cell template per collected field, in template
					// order. Each contains a [dbx] placeholder where the value goes.
					write("String[] xinput"+maintable_num+" = new String[]{");
					int x=0;
					for(;x<xlist.size();x++){
						write_x_element(xlist.get(x).toString());
						if(x+1<xlist.size()) write(",");
					}
					write("};");
					write("JSONArray array_db"+maintable_num+";");
					// Writes one table row per record of the group's result. Records are fetched
					// by the keys "0", "1" and so on, and a leading cell holds a radio selector in
					// write mode or the row number otherwise.
					write("for(int r=0;r<form_db"+maintable_num+"_value.length();r++){");
					write("\tarray_db"+maintable_num+" = form_db"+maintable_num+"_value.getJSONArray(String.valueOf(r));");
					write("\tout.println(\"<tr>\");");
					write("%>");
					//添加select control
					write("\t<td height=\"26\" align=\"left\" valign=\"middle\" class=\"table_gray6\">");
					write("\t<span>");
					write("<%if(right.equals(\"write\")){%>");
					write("\t<input type=\"radio\" name=\"select_control"+maintable_num+"\" id=\"select_control"+maintable_num+"<%=r%>\" />");
					write("<%}else{%>");
					write("<%=r+1%>");
					write("<%}%>");
					write("\t</span></td>");
					//输出tr
					write("<%");
					write("\tfor(int c=0,pos=0;c<array_db"+maintable_num+".length();c++){");
					// c indexes the template-ordered arrays, while pos is the matching column in
					// the query's field order, as returned by getFieldIndex.
					write("\t\tpos = parse.getFieldIndex(fields_order_db"+maintable_num+",fields_db"+maintable_num+",c);");
					write("%>");
					write("<td align=\"left\" valign=\"middle\" class=\"table_gray6\"><span>");
					write("<%if(right.equals(\"write\")){");
					// Chooses the output by type index: 0 fills [dbx] with the value, 1 fills it
					// with dictionary options, 3 and 4 add checked when the value is "1", 2 prints
					// nothing, and any other type prints the raw value.
					write("switch(json.getJSONArray(fields_order_db"+maintable_num+"[c]).getInt(0)){");
					write("case 0://text");
					write("out.println(xinput"+maintable_num+"[c].replace(\"[dbx]\",array_db"+maintable_num+".getForm(pos)));");
					write("break;");
					write("case 1://select");
					write("String tmpoption = parse.getOptions((JSONObject)dict_map.get(\"dict_\"+fields_order_db"+maintable_num+"[c]),array_db"+maintable_num+".getForm(pos));");
					write("out.println(xinput"+maintable_num+"[c].replace(\"[dbx]\",tmpoption));");
					write("break;");
					write("case 2://textarea");
					write("break;");
					write("case 3://radio");
					write("case 4://checkbox");
					write("out.println(xinput"+maintable_num+"[c].replaceAll(\"<input\",\"<input \"+(array_db"+maintable_num+".getForm(pos).equals(\"1\")?\"checked\":\"\")));");
					write("break;");
					write("default://unknow");
					write("out.println(array_db"+maintable_num+".getForm(pos));");
					write("break;");
					write("}"); //end switch
					write("  }else{\r\n");
					// In read-only mode a checkbox shows cb<value>.gif, a select shows its
					// dictionary text, and any other field shows the raw value.
					write("if(json.getJSONArray(fields_order_db"+maintable_num+"[c]).getInt(0)==4)//checkbox");
					write("out.println(\"<img src=\\\""+imgpath+"images/cb\"+array_db"+maintable_num+".getForm(pos)+\".gif\\\"></img>\");");
					write("else if(json.getJSONArray(fields_order_db"+maintable_num+"[c]).getInt(0)==1)//select");
					write("out.println(parse.getDictText((JSONObject)dict_map.get(\"dict_\"+fields_order_db"+maintable_num+"[c]),array_db"+maintable_num+".getForm(pos)));");
					write("else out.println(array_db"+maintable_num+".getForm(pos));"+"//第r行，第c列的数据");
					write("  }\r\n");
					write("\t\tout.println(\"</span>&nbsp;</td>\");");
					write("\t}");
					write("\tout.println(\"</tr>\");");
					write("}");
					write("array_db"+maintable_num+"=null;");
					write("%>");
					// The row loop stops on the line holding </tr>, so reading on here skips past
					// it. Incrementing the counter makes the next maintable or appcell match the
					// next number.
					line_str=br.readLine();
					maintable_num++;
					continue;
				}

				// All remaining lines are handled as single-row fields or plain markup.
				write(find_blank_replace(line_str,hmlfile));
				line_str=br.readLine();
			}
			br.close();
			fr.close();
		} catch (Exception e) {
			Log.println(e.getMessage());
			throw new IOException(e);
		}
	}
	//判断多行元素
	private boolean find_x_element(String filestr){
		// Takes the first of input, textarea or select that has a non-empty name on the line. The
		// result is true only when that name is not one of the oper_name controls.
		boolean flag = false;
		String[] field_type = new String[]{"<input","<textarea","<select"};
		String field_id = "";
		for(int pos=0;pos<field_type.length;pos++){
			field_id = HtmlOP.HtmlFind(filestr,field_type[pos],"name");
			if(!field_id.trim().equals("")) break;
		}
		field_type = null;
		if(!field_id.equals("")){
			// Removes the fragment "\"><optio" from the name as HtmlFind returns it.
			field_id = field_id.replaceAll("\"><optio", "");
			boolean operflag = false;
			for(int oper=0;oper<oper_name.length;oper++){
				if(field_id.equals(oper_name[oper])) operflag = true;
			}
			if(!operflag) flag = true;
		}
		return flag;
	}
	/**
	 * Writes one element of the xinput array as a Java string literal with a [dbx] placeholder. A
	 * textarea gets it as its content, a text input as its value, and a select in place of its
	 * options; other inputs are written unchanged.
	 */
	private void write_x_element(String filestr){
		String return_str = filestr;
		String[] field_type = new String[]{"<input","<textarea","<select"};
		int pos = 0;
		String field_id = "";
		for(;pos<field_type.length;pos++){
			field_id = HtmlOP.HtmlFind(filestr,field_type[pos],"name");
			if(!field_id.trim().equals("")) break;
		}
		field_type = null;
		if(field_id.equals("")) return;
		field_id = field_id.replaceAll("\"><optio", "");
		if(pos==1){
			String[] tmparea = return_str.split("</textarea>");
			String textarea = "</textarea>";
			if(tmparea.length>1) textarea += tmparea[1];
			return_str = tmparea[0] + "\r\n<%=[dbx]%>\r\n" + textarea;
		}
		else 
			if(pos==0){
				// Appending "t" makes an input without a type attribute read as 't', which means
				// text. Only the first character is checked, so "checkbox" gives 'c'.
				switch((HtmlOP.HtmlFind(return_str,"<input","type")+"t").charAt(0)){//无type属性的input即text
					case 't':
						return_str = HtmlOP.HtmlReplace(return_str, "<input", "value", "[dbx]");
						break;
					default:
						break;
					}
			}
			else 
				if(pos==2){
					String[] tmpselect = return_str.split("</select>");
					String select = "</select>";
					if(tmpselect.length>1) select += tmpselect[1];
					return_str = tmpselect[0] + "[dbx]" + select;
					ParseForm pf = new ParseForm();
					return_str = pf.blankOption(return_str);
					pf = null;
				}
		// Embedded double quotes are escaped with a backslash so the markup fits inside the
		// generated Java literal.
		write("\""+return_str.trim().replaceAll("\\\"", "\\\\\\\"")+"\"");
	}
	//判断一行元素代码内容或其他
	private String find_blank_replace(String filestr, File hmlfile){
		// Rewrites a single-row field so that it reads its value from form_db7_value. Each field
		// gets a write-mode branch and a read-only branch, and lines without a named field pass
		// through unchanged.
		String return_str = filestr;
		String[] field_type = new String[]{"<input","<textarea","<select","<img"};
		int pos = 0;
		String field_id = "";
		for(;pos<field_type.length;pos++){
			field_id = HtmlOP.HtmlFind(filestr,field_type[pos],"name");
			if(!field_id.trim().equals("")) break;
		}
		field_type = null;
		if(field_id.equals("")) return return_str;
		field_id = field_id.replaceAll("\"><optio", "");
		boolean operflag = false;
		for(int oper=0;oper<oper_name.length;oper++){
			if(field_id.equals(oper_name[oper])) operflag = true;
		}
		// Action controls such as add, delete and the calendar are shown only in write mode and
		// are otherwise left as they are.
		if(operflag){
			return "<%if(right.equals(\"write\")){%>\r\n" + return_str + "\r\n<%}%>";
		}
		if(pos==1){
			//增加字段标签
			String[] tmparea = return_str.split("</textarea>");
			String textarea = "</textarea>";
			if(tmparea.length>1) textarea += tmparea[1];
			// The stored value becomes the textarea content in write mode and plain text inside a
			// span in read-only mode.
			return_str = "<%if(right.equals(\"write\")){%>\r\n" + tmparea[0] + "\r\n<%=form_db7_value.getForm(\""+field_id+"\")%>\r\n" + 
									textarea +"\r\n<%}else{%>\r\n"+"<span id=\"" + field_id + "\"><%=form_db7_value.getForm(\""+field_id+"\")%></span>" +"<%}%>";
		}
		else 
			if(pos==0){
				switch((HtmlOP.HtmlFind(return_str,"<input","type")+"t").charAt(0)){//无type属性的input即text
					case 't':
						// In write mode the value attribute is replaced with the stored value. In
						// read-only mode the value is shown in a span whose id is the field name.
						return_str = "<%if(right.equals(\"write\")){%>\r\n" + HtmlOP.HtmlReplace(return_str, "<input", "value", "<%=form_db7_value.getForm(\""+field_id+"\")%>") + "\r\n<%}else{%>\r\n"+
												"<span id=\"" + field_id + "\"><%=form_db7_value.getForm(\""+field_id+"\")%></span>" +"<%}%>";
						break;
					// Inserts the checked expression just before the closing "/>", or before ">"
					// if there is none. In read-only mode the box shows cb0.gif or cb1.gif, chosen
					// by the stored value.
					case 'c':
						String[] tmpchk = new String[2];
						String tmpbox = "/>";
						int tmpchkpos = return_str.lastIndexOf("/>");
						if(tmpchkpos==-1) {
							tmpchkpos = return_str.lastIndexOf(">");
							tmpbox = ">";
						}
						tmpchk[0] = return_str.substring(0,tmpchkpos);
						tmpchk[1] = return_str.substring(tmpchkpos);
						return_str = "<%if(right.equals(\"write\")){%>\r\n" + tmpchk[0] + " <%=form_db7_value.getForm(\""+field_id+"\").equals(\"1\")?\"checked\":\"\"%>" + tmpchk[1] + "\r\n<%}else{%>\r\n"+
												"<span name=\"" + field_id + "\"><img id=\""+HtmlOP.HtmlFind(return_str,"<input","value")+"\" src=\""+imgpath+"images/cb"+"<%=form_db7_value.getForm(\""+field_id+"\")%>"+".gif\"></img></span>" +"<%}%>";
						break;
					// A radio is checked when the stored value equals this radio's own value
					// attribute. In read-only mode it shows radio1.gif for a match and radio0.gif
					// otherwise.
					case 'r':
						String tmpradio = HtmlOP.HtmlFind(return_str,"<input","value");
						String[] tmprdo = new String[2];
						String tmprido = "/>";
						int tmprdopos = return_str.lastIndexOf("/>");
						if(tmprdopos==-1) {
							tmprdopos = return_str.lastIndexOf(">");
							tmprido = ">";
						}
						tmprdo[0] = return_str.substring(0,tmprdopos);
						tmprdo[1] = return_str.substring(tmprdopos);
						return_str = "<%if(right.equals(\"write\")){%>\r\n" + tmprdo[0] + " <%=form_db7_value.getForm(\""+field_id+"\").equals(\""+tmpradio+"\")?\"checked\":\"\"%>" + tmprdo[1] + "\r\n<%}else{%>\r\n"+
												"<span name=\"" + field_id + "\"><img id=\""+HtmlOP.HtmlFind(return_str,"<input","value")+"\" src=\""+imgpath+"images/radio<%=form_db7_value.getForm(\""+field_id+"\").equals(\""+tmpradio+"\")?1:0%>.gif\"></img></span>" +"<%}%>";
						break;
					case 'h':
						// A hidden field is written only in write mode, with its stored value. In
						// read-only mode nothing is output.
						return_str = "<%if(right.equals(\"write\")){%>\r\n" + HtmlOP.HtmlReplace(return_str, "<input", "value", "<%=form_db7_value.getForm(\""+field_id+"\")%>") + "\r\n<%}%>";
						break;
					case 'b':
						break;
					case 'f':
						break;
					default:
						break;
					}
			}
			else 
				if(pos==2){
					String[] tmpselect = return_str.split("</select>");
					String select = "</select>";
					if(tmpselect.length>1) select += tmpselect[1];
					ParseForm pf = new ParseForm();
					tmpselect[0] = pf.blankOption(tmpselect[0].trim()+"<");
					tmpselect[0] = tmpselect[0].substring(0, tmpselect[0].length()-1);
					pf = null;
					// Options and read-only text both come from the dict_<id> variable that
					// writeHql declared for this field.
					return_str = "<%if(right.equals(\"write\")){%>\r\n" + tmpselect[0] + "\r\n<%=parse.getOptions(dict_"+field_id+",form_db7_value.getForm(\""+field_id+"\"))%>\r\n" + 
							select +"\r\n<%}else{%>\r\n"+"<span id=\"" + field_id + "\"><%=parse.getDictText(dict_"+field_id+",form_db7_value.getForm(\""+field_id+"\"))%></span>" +"<%}%>";
				}
		return return_str;
	}
	//初始化全局变量-json数据结构
	public void setGlobal() throws IOException{
		//序列化域
		_fields = new ArrayList();
		//建立json文件
		_json = new JSONObject();
		// This first pass fills _json and _fields. parse relies on these, and writeHql does too
		// through the group numbers.
		try {
			FileReader fr = new FileReader(hmlfile);
			BufferedReader br = new BufferedReader(fr);
			String line_str = br.readLine();
			int maintable_num = 0;
			int maintableflag = 0;
			String[] field_type = new String[]{"<input","<textarea","<select","<img"};
			int pos = 0;
			String field_id = "";
			String type = "";
			while(line_str!=null){
				//判断附加表
				if(maintableflag>0){
					if(line_str.indexOf("<table")>=0) maintableflag++;
					if(line_str.indexOf("</table>")>=0) maintableflag--;
				}else{
					if(HtmlOP.HtmlFind(line_str,"<table","name").equals("maintable"+maintable_num)){
						maintable_num++;
						maintableflag++;
						line_str=br.readLine();
						continue;
					}
				}
				pos = 0;
				field_id = "";
				// Only the first named field on a line is registered, so each field needs its own
				// line.
				for(;pos<field_type.length;pos++){
					field_id = HtmlOP.HtmlFind(line_str,field_type[pos],"name");
					if(!field_id.trim().equals("")) break;
				}
				if(field_id.equals("")) {
					line_str=br.readLine();
				}
				else{
					field_id = field_id.replaceAll("\"><optio", "");
					boolean operflag = false;
					for(int oper=0;oper<oper_name.length;oper++){
						if(field_id.equals(oper_name[oper])) operflag = true;
					}
					// Action controls are left out of the field map and the field order.
					if(operflag){
						line_str=br.readLine();
						continue;
					}
					if(pos==1){
						type = "textarea";
					}
					else{
						if(pos==0){
							switch((HtmlOP.HtmlFind(line_str,"<input","type")+"t").charAt(0)){//无type属性的input即text
								case 't':
									type = "text";
									break;
								case 'r':
									type = "radio";
									break;
								case 'c':
									type = "checkbox";
									break;
								case 'b':
									type = "button";
									break;
								case 'f':
									type = "file";
									break;
								case 'h':
									type = "hidden";
									break;
								default:
									break;
							}
						}
						else {
							// Position 3 is a named img, which is registered as hidden.
							if(pos==2) type="select"; 
							else type = "hidden";
						}
					}
					// When several fields share a name, as radio buttons do, only the first sets
					// the type and group. For example, a text input in maintable0 gets [0,0], and
					// one outside any table gets [0,7].
					if(!_json.has(field_id)){
						_json.append(field_id, getIndex(type));
						_json.append(field_id, maintableflag>0?maintable_num-1:7);
						_fields.add(field_id);
					}
					line_str=br.readLine();
				}
			}//endwhile
			br.close();
			fr.close();
			
		} catch (Exception e) {
			e.printStackTrace();
			throw new IOException(e);
		}
	}
	
	//取得虚拟对象_vo(全局变量)
	public JSONObject getVObject(){
		return _vo;
	}
	
	//初始化全局json虚拟对象
	public void initVObject(File file) throws IOException{
		// External entities are turned off before the mapping XML is parsed. A missing filed_id or
		// filed_value element throws, and the error is rethrown as an IOException.
		try{
			_vo = new JSONObject();
			SAXBuilder builder = new SAXBuilder();
			//禁止解析外部实体
			builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
			builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			Document doc = builder.build(file);                                                 // 解析对象
			Element webapp = doc.getRootElement();
			XPath xpath = XPath.newInstance("/table/rows/row");
			List row_list = xpath.selectNodes(webapp);
			for(int i=0; i<row_list.size(); i++) {								//添加附加表字段域
				Element row = (Element)row_list.get(i);
				List col_list = row.getChildren();
				// j starts at 1, so the first child of each row is skipped. The element_type
				// columns are skipped as well.
				for(int j=1; j<col_list.size(); j++) {
					Element col=(Element)col_list.get(j);
					if(col.getChildTextTrim("filed_id").equals("element_type")) continue;
					String tmp_field_value = URLDecoder.decode(col.getChildTextTrim("filed_value"),"utf-8");
					// Row values are URL-decoded as UTF-8, and double quotes become &quot;.
					tmp_field_value = tmp_field_value.replaceAll("\"","&quot;");
					_vo.append(col.getChildTextTrim("filed_id"), tmp_field_value);
					col = null;
				}
				col_list = null;
				row = null;
			}
			row_list = null;

			xpath = XPath.newInstance("/table/field");
			List element_list = xpath.selectNodes(webapp);
			for(int i=0; i<element_list.size(); i++) 							//添加主表字段域元素信息
			{
				Element ele=(Element)element_list.get(i);
				String tmp_field_value = URLDecoder.decode(ele.getChildTextTrim("filed_value"),"utf-8");
				// Field values have their backslashes doubled and their quotes backslash-escaped,
				// so they can be placed inside generated Java string literals.
				tmp_field_value = tmp_field_value.replaceAll("\\\\","\\\\\\\\").replaceAll("\"","\\\\\"");
				_vo.append(ele.getChildTextTrim("filed_id"), tmp_field_value);
				ele = null;
			}
			element_list = null;
			
			xpath = null;
			webapp = null;
			doc = null;
			builder = null;
		}
		
		catch (Exception e) {
			Log.println("initVObject error");
			e.printStackTrace();
			throw new IOException(e);
		}
	}	
	/**
	 * The arguments are the template, the mapping XML and the output JSP, in that order. Any
	 * exception, such as one from missing arguments, is only logged.
	 */
	public static void main(String args[]){
		try {
			File file = new File(args[0]);
			File xfile = new File(args[1]);
			Htm2Jsp jsp = new Htm2Jsp(file, xfile);
			File jspfile = new File(args[2]);
			jsp.generate(jspfile);
			Log.println(jsp.getVObject().toString());
		} catch (Exception e) {
			Log.println(e.toString());
		}
	}
}
