/*
 * Turns a JSON form submission into HQL statements and entity objects, then runs them through the
 * CommonService from DatabaseFactory. The JSON maps each entity name to an array of fields {c:
 * property, t: table type, v: value or value list}. save and insert choose per entity, by the
 * first field's t, one entity from getInsert, an update statement, or a delete plus entities from
 * getInsertX, and record the choice under the entity name for jsonCommit to execute. Entity
 * classes load as pojopackage + "." + entity name, so the package must be set before saving when
 * the default does not apply.
 */
package com.ralvotor.superflow.common.form;

import com.ralvotor.superflow.common.db.CommonService;
import com.ralvotor.superflow.common.db.DatabaseFactory;
import com.ralvotor.superflow.common.form.json.JSONArray;
import com.ralvotor.superflow.common.form.json.JSONException;
import com.ralvotor.superflow.common.form.json.JSONObject;
import com.ralvotor.superflow.common.form.json.XML;

import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Date;

public class SaveForm {
	/**
	 * Shared by every later save on this instance, including after savebypack changes it.
	 */
	protected String pojopackage="com.ralvotor.apptest.po";
	public SaveForm(){
		
	}
	public String getForminstid(){
		return XmlTime.getTime();
	}
	
	public void setPackage(String pojopackage){
		this.pojopackage=pojopackage;
	}
	
	// 转义单引号，防止HQL注入
	private static String escapeHql(String text){
		return text.replace("'", "''");
	}
	
	// 校验实体名或属性名，只允许Java标识符（可用"."分隔）
	private static String checkHqlName(String name) throws JSONException{
		boolean start=true;
		for(int k=0;name!=null&&k<name.length();k++){
			char ch=name.charAt(k);
			if(start?Character.isJavaIdentifierStart(ch):(ch=='.'||Character.isJavaIdentifierPart(ch))){
				start=(ch=='.');
			}else{
				start=true;
				break;
			}
		}
		if(start) throw new JSONException("invalid name: "+name);
		return name;
	}
	
	/**
	 * Builds one entity for a single-row table: setforminstid gets forminstid when that is
	 * non-empty, and every other public setter gets the v of the field whose c equals its name
	 * without "set" (case-insensitive), converted by parameter type. A missing field yields the
	 * text "null" through String.valueOf and is skipped; any reflection or conversion error
	 * becomes a JSONException.
	 */
	protected Object getInsert(String fullname,String forminstid,JSONArray jarray) throws JSONException{

		Object pojo = null;
		try {
			pojo = Class.forName(fullname).newInstance();
			Method[] methods = pojo.getClass().getMethods();
			Method method=null;
			String value=null;
			for(int tmp=0;tmp<methods.length;tmp++) {
				method=methods[tmp];
	            if (method.getName().startsWith("set")) {
					if (method.getName().equalsIgnoreCase("setforminstid")
							&& !forminstid.equals("")) {
						method.invoke(pojo, forminstid);
					} else {
						value = null;
						value=String.valueOf(getValue(jarray, method.getName()));
						Log.println(method.getName()+"------"+value);
						if (value == null||value.trim().equalsIgnoreCase("null")) {
							continue;
						} else {

							String type = method.getParameterTypes()[0].getName();
							// Only the simple type name is compared, so int and Integer both reach
							// the "int" branch and String falls to the last branch.
							type = type.substring(type.lastIndexOf(".") + 1);
							if (type.equalsIgnoreCase("date")) {
								if (value.trim().equals("")) continue;
								String strDateTime = value.replaceAll("-","/");
								// Dashes become slashes for the Date(String) parser, and cutting
								// to 16 characters drops the seconds from a yyyy-MM-dd HH:mm:ss
								// value.
								if(strDateTime.length()>15) strDateTime=strDateTime.substring(0,16);
								method.invoke(pojo, new Date(strDateTime));
							} else if (type.toLowerCase().indexOf("int") > -1) {
								if (value.trim().equals("")) continue;
								method.invoke(pojo, new Integer(value));
							} else if (type.equalsIgnoreCase("long")) {
								if (value.trim().equals("")) continue;
								method.invoke(pojo, new Long(value));
							} else if (type.equalsIgnoreCase("float")) {
								if (value.trim().equals("")) continue;
								method.invoke(pojo, new Float(value));
							} else if (type.equalsIgnoreCase("double")) {
								if (value.trim().equals("")) continue;
								method.invoke(pojo, new Double(value));
							} else {
								method.invoke(pojo, value);
							}
						}
					}
	            }
	        }

		} catch (Exception e) {
			e.printStackTrace();
			throw new JSONException(e.toString());
		}
		return pojo;
	}

	/**
	 * Builds one entity per row: entity i takes element i of each field's v array. With the sample
	 * in main, three values per field give three entities, the second getting mbxmId "sys_effect"
	 * and orderb 2. Unlike getInsert, empty text is not skipped, so an empty number or date throws
	 * and becomes a JSONException.
	 */
	protected ArrayList getInsertX(String fullname,String forminstid,JSONArray jarray) throws JSONException{
		  // jarray 是一个table的json数据，json结构为二维结构
		ArrayList pojos=new ArrayList();
		Object pojo = null;
		Method[] methods =null;
		Method method=null;
		String value=null;
		try {
			Log.println("ssssss"+jarray.get(0).toString());
			int size = ((JSONArray)((JSONObject) (jarray.get(0))).get("v")).length();//取第一个字段的值个数，作为pojo的个数
			for(int i=0; i<size; i++) { //循环创建生成SIZE个pojo
				Log.println("new一个新的pojo:"+i);
		        pojo=Class.forName(fullname).newInstance();
		        methods= pojo.getClass().getMethods();
		        boolean pk=true;//控制第一个set函数，该为forminstid
		        for(int j=0; j<jarray.length(); j++) {
		        	JSONObject jfield =(JSONObject) (jarray.get(j));
			        for(int tmp=0;tmp<methods.length;tmp++) {
				        method=methods[tmp];
				        if (method.getName().startsWith("set")) {
				          	if (pk&&method.getName().equalsIgnoreCase("setforminstid")&&!forminstid.equals("")) { // pk为true时，说明这个pojo还没有执行setforminstid这个函数，只执行一次
				           		method.invoke(pojo, forminstid);
				           		pk=false;
				           	} else{
				          	value = null;
				           	if(!jfield.getString("c").equalsIgnoreCase(method.getName().substring(3))) continue;
				      		value=((JSONArray)jfield.get("v")).getString(i);
				      		// The entity being built at that point is not added, so only earlier
				      		// rows are returned.
				      		if(value.equals("[]")) { // 值为"[]"时直接返回已生成的pojo
				      			return pojos; 
				      		}
				      		Log.println("执行set函数:["+j+"]"+method.getName()+"------"+value);
				           	String type=method.getParameterTypes()[0].getName(); 
				          	type=type.substring(type.lastIndexOf(".")+1);
				          	if(type.equalsIgnoreCase("date")){
				          		String strDateTime = value.replaceAll("-","/");
				          		if(strDateTime.length()>15) strDateTime=strDateTime.substring(0,16);
				           		method.invoke(pojo, new Date(strDateTime));
				          	} else if(type.toLowerCase().indexOf("int")>-1){
				           		method.invoke(pojo, new Integer(value));
				          	} else if(type.equalsIgnoreCase("long")){
				          		method.invoke(pojo, new Long(value));
				          	} else if(type.equalsIgnoreCase("float")){
				           		method.invoke(pojo, new Float(value));
				           	} else if(type.equalsIgnoreCase("double")){
				           		method.invoke(pojo, new Double(value));
				            } else{
				           		method.invoke(pojo, value);
				          	}
				          	
				          }
				        }	           	
			        }
		        }
		        pojos.add(pojo);
		}
		}catch (Exception e) {
			e.printStackTrace();
			Log.println(e.getMessage());
			throw new JSONException(e.toString());
		}
		return pojos;
	}
	
    
	/**
	 * Scans every field without stopping, so when two fields share a c the last one wins; returns
	 * null when none match or reading the array fails.
	 */
	private Object getValue(JSONArray jarrayfield,String attribute){
		Object value=null;
		try{
		 for(int j=0;j<jarrayfield.length();j++){
	       JSONObject jfield =(JSONObject) (jarrayfield.get(j));
	       if(jfield.getString("c").equalsIgnoreCase(attribute.substring(3))){
	    	   value=jfield.get("v");
	       }

		 }
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return value;
	}
	
	public String savebypack(String pojopackage,String formid ,String jsondata){
		setPackage(pojopackage);
		return save(formid,jsondata);
	}
	
    /**
     * Only parses the JSON and logs its XML form; nothing is stored. A null formid turns into
     * "null" by concatenation and comes back as "", and a parse error is printed without changing
     * the result.
     */
    public String save2xml(String formid ,String jsondata){
    	String forminstid=formid+"";
    	if(forminstid.trim().equals("null")) forminstid="";
    	 try {
 			JSONObject jtable = new JSONObject(jsondata);
 			Log.println(XML.toString(jtable));
 		} catch (JSONException e) {
 			e.printStackTrace();
 		}
 		return forminstid;
    }
	
	/**
	 * Returns the form instance id, or "error" when parsing, a name check or the commit fails. A
	 * null or "null" id marks a new form and gets a generated one, so t=7 tables are inserted;
	 * with a given id they are updated instead, while other tables are deleted by forminstid and
	 * reinserted. The id returned by the database save is not used.
	 */
	@SuppressWarnings({"unchecked"})
	public String save(String forminstid,String jsondata){	
		    forminstid=(forminstid==null||"null".equalsIgnoreCase(forminstid))?"":forminstid;
			boolean first="".equals(forminstid);
			if(first) forminstid=this.getForminstid();
			try{
				JSONObject jtable = new JSONObject(jsondata);
				String[]tables=JSONObject.getNames(jtable);
				JSONObject jsonhql = new JSONObject();
				JSONArray jarrayfield=null;
				for(int i = 0; i < tables.length; i++) {
					jarrayfield = jtable.getJSONArray(tables[i]);
					JSONObject jfield = null;
					int tabletype=-1;
					StringBuilder tmphql=new StringBuilder("");
					ArrayList values=new ArrayList();
			        for(int j=0;j<jarrayfield.length();j++){
			        	jfield =(JSONObject) (jarrayfield.get(j));
		            	//是否需要执行的sql语句的标志：1.无数据时不执行；2.有数据时，是否要求forminstid；
			        	if(tabletype==-1) tabletype=jfield.getInt("t");
			        	if(tabletype==7){ // 此处做一个限制，目前只支持子表中含单个数据。
			        		if(first){//1..新建状态,需要执行insert
			        			jsonhql.append(tables[i],"insert1");
			        			// getInsert reads the whole field array, so the loop stops after
			        			// the first field.
			        			jsonhql.append(tables[i],this.getInsert(this.pojopackage+"."+tables[i],forminstid,jarrayfield));
			        			break;
			        		}else{//2.是否需要更新
			        			//1.构建 update xxx set name=?
			        			if(tmphql.length()<1) tmphql.append("update "+checkHqlName(tables[i])+" set ");
			        			// Placeholders follow field order and forminstid goes last to
			        			// match the final '?': fields a and b give "update T set a=?,b=?
			        			// where forminstid=?" with values [a, b, id].
			        			tmphql.append(checkHqlName(jfield.getString("c"))+"=?");
			        			values.add(jfield.getString("v"));
			        			if(j+1<jarrayfield.length()) tmphql.append(",");
			        			if(j+1==jarrayfield.length()){
			        				// Entries appended under one table name form the array
			        				// jsonCommit reads: ["update", hql, values] here, ["insert1",
			        				// entity] and ["insert2", delete hql, entity list] in the
			        				// other branches.
			        				jsonhql.append(tables[i],"update");
			        				values.add(forminstid);
			        				jsonhql.append(tables[i],tmphql.append(" where forminstid=?").toString());
			        				jsonhql.append(tables[i],values);
			        			}
			        		} 
			        	
			        	} else{ //非单条数据则需要删除整表所有，重新写入
			        		jsonhql.append(tables[i],"insert2");
			        		// The id is quoted into the delete text after escaping, and the table
			        		// name must pass checkHqlName.
			        		jsonhql.append(tables[i],"delete from "+checkHqlName(tables[i])+" where forminstid='"+escapeHql(forminstid)+"'");		
			        		jsonhql.append(tables[i],this.getInsertX(this.pojopackage+"."+tables[i],forminstid,jarrayfield));
						break; //整表数据已由getInsertX一次生成，退出循环
			        	}

			        }  
				}
				String[] ret=this.jsonCommit(jsonhql);
				if(ret[1].equals("error")){
					forminstid="error";
				}
				jsondata=null;
				jtable.clearMap();
				jtable=null;
				JSONObject jfield =null;

			} catch (JSONException e) {
				forminstid="error";
				e.printStackTrace();
			} 
			return forminstid;
	}
	
	/**
	 * Runs each table's recorded action: an update with its parameter list, a delete followed by
	 * saveEntity for each entity, or a single save whose id goes into ret[0], the last such table
	 * winning. An exception stops the loop, leaving ret[1] as "error" with the message in ret[2];
	 * this method does nothing to undo statements already run.
	 */
	public String[] jsonCommit(JSONObject jsonhql){
		JSONArray json;
		String [] ret=new String[3]; // 0 -- id; 1 -- flag; 2 -- exception message;
		ret[0]="";ret[1]="error";ret[2]="";
		try{
			String[]tables=JSONObject.getNames(jsonhql);
			CommonService service = DatabaseFactory.getCommonService();
			for (int i = 0; i < tables.length; i++) {
				json = jsonhql.getJSONArray(tables[i]);
				if(json.getString(0).equals("update")){
					Log.println(json.getString(1));
					service.updateHql(json.getString(1),((ArrayList) json.get(2)).toArray());
					} else if(json.getString(0).equals("insert2")){
						Log.println("insert2");
						Log.println(json.getString(1));
						service.updateHql(json.getString(1));
						ArrayList entities=(ArrayList) json.get(2);
						for(int e=0;e<entities.size();e++){
						  service.saveEntity((com.base.common.entity.Entity)entities.get(e));
						}
					} else{
						Log.println("insert1");
						Serializable o=service.save((Serializable)json.get(1));
						ret[0]=o.toString();
					}
				}
			ret[1]="success";
		}catch(Exception e){
			e.printStackTrace();
			ret[2]=e.getMessage();
		}
		return ret;
	}
	
	/**
	 * Same as save except first is fixed to true: a t=7 table is inserted even when formid is
	 * given, and the update branch is never reached. A null formid becomes "null" by concatenation
	 * and is then cleared; a blank one is replaced by a generated id.
	 */
	public String insert(String formid ,String jsondata){		
			Log.println(jsondata);
		
			String forminstid=formid+"";
			if(forminstid.trim().equals("null")) forminstid="";
			boolean first=true;
			if(forminstid.trim().equals("")) forminstid=this.getForminstid();
			try{
				JSONObject jtable = new JSONObject(jsondata);
				String[]tables=JSONObject.getNames(jtable);
				JSONObject jsonhql = new JSONObject();
				JSONArray jarrayfield=null;
				for(int i = 0; i < tables.length; i++) {
					jarrayfield = jtable.getJSONArray(tables[i]);
					JSONObject jfield = null;
					int tabletype=-1;
					StringBuilder tmphql=new StringBuilder("");
					ArrayList values=new ArrayList();
			        for(int j=0;j<jarrayfield.length();j++){
			        	jfield =(JSONObject) (jarrayfield.get(j));
		            	//是否需要执行的sql语句的标志：1.无数据时不执行；2.有数据时，是否要求forminstid；
			        	if(tabletype==-1) tabletype=jfield.getInt("t");
			        	if(tabletype==7){ // 此处做一个限制，目前只支持子表中含单个数据。
			        		if(first){//1..新建状态,需要执行insert
			        			jsonhql.append(tables[i],"insert1");
			        			jsonhql.append(tables[i],this.getInsert(this.pojopackage+"."+tables[i],forminstid,jarrayfield));
			        			break;
			        		}else{//2.是否需要更新
			        			//1.构建 update xxx set name=?
			        			if(tmphql.length()<1) tmphql.append("update "+checkHqlName(tables[i])+" set ");
			        			tmphql.append(checkHqlName(jfield.getString("c"))+"=?");
			        			values.add(jfield.getString("v"));
			        			if(j+1<jarrayfield.length()) tmphql.append(",");
			        			if(j+1==jarrayfield.length()){
			        				jsonhql.append(tables[i],"update");
			        				values.add(forminstid);
			        				jsonhql.append(tables[i],tmphql.append(" where forminstid=?").toString());
			        				jsonhql.append(tables[i],values);
			        			}
			        		} 
			        	
			        	} else{ //非单条数据则需要删除整表所有，重新写入
			        		jsonhql.append(tables[i],"insert2");
			        		jsonhql.append(tables[i],"delete from "+checkHqlName(tables[i])+" where forminstid='"+escapeHql(forminstid)+"'");		
			        		jsonhql.append(tables[i],this.getInsertX(this.pojopackage+"."+tables[i],forminstid,jarrayfield));
						break; //整表数据已由getInsertX一次生成，退出循环
			        	}
			        }  
				}
				String[] ret=this.jsonCommit(jsonhql);
				if(ret[1].equals("error")){
					forminstid="error";
				}
				jsondata=null;
				jtable.clearMap();
				jtable=null;
				JSONObject jfield =null;
			} catch (JSONException e) {
				forminstid="error";
				e.printStackTrace();
			} 
			return forminstid;
	}

	public static void main(String[] args){
		new SaveForm();
		String jsondata="{\"OperZwglMbDefine\":[{\"c\":\"mbid\",\"t\":0,\"id\":\"mbid\",\"v\":[\"mbid_124159682576500\",\"mbid_124159682576500\",\"mbid_124159682576500\"]},{\"c\":\"mblbId\",\"t\":0,\"id\":\"mblbId\",\"v\":[\"oper_zwgl_jxlb\",\"oper_zwgl_jxlb\",\"oper_zwgl_jxlb\"]},{\"c\":\"mbxmId\",\"t\":0,\"id\":\"mbxmId\",\"v\":[\"sys_task\",\"sys_effect\",\"sys_assess\"]},{\"c\":\"orderb\",\"t\":0,\"id\":\"orderb\",\"v\":[1,2,3]},{\"c\":\"ordera\",\"t\":0,\"id\":\"ordera\",\"v\":[0,0,0]}]}";
		try{
			JSONObject jtable = new JSONObject(jsondata);
			JSONObject tt = (JSONObject) jtable.getJSONArray("OperZwglMbDefine").get(4);
			String value=tt.getString("v");
			String[] aa=value.substring(1,value.length()-1).split(",");
			Log.println(aa[0]);
		}catch(Exception e){
			Log.println(e.getMessage());
		}
	}
}
