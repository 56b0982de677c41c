/*
 * Turns a JSON payload of form data, keyed by table name, into a list of statements or objects to
 * persist for one form instance. Both public methods parse the payload and read the table type "t"
 * from the first field of each table. If any table or column name is not a plain identifier, they
 * return null. Type 7 tables become a single row: an insert object from getInsert, or one UPDATE
 * string. Other tables become a DELETE for the instance followed by the rows from getInsertX. A
 * JSONException makes either method return null; null or empty data gives an empty list.
 */
package com.ralvotor.superflow.common.form;

import com.ralvotor.superflow.common.form.json.JSONArray;
import com.ralvotor.superflow.common.form.json.JSONException;
import com.ralvotor.superflow.common.form.json.JSONObject;

import java.util.ArrayList;

public class DataObj extends SaveForm {
	
	public ArrayList getInsertHql(String forminstid,String jsondata){
		// A null or blank id is replaced by one from getForminstid(). The null check must come
		// first, because trim() on null would throw.
		if(forminstid==null){
			forminstid = getForminstid();
		}
		if(forminstid.trim().equals("")){
			forminstid = getForminstid();
		}
		
		Log.println("getInsertHql["+forminstid+"]:"+jsondata);
		
		ArrayList pojos = new ArrayList();
		
		if(jsondata==null){
			return pojos;
		}
		if(jsondata.equals("")){
			return pojos;
		}
		try{
			JSONObject jtable = new JSONObject(jsondata);
			String[] tables = jtable.getNames(jtable);
			// Tables are processed in the key order of the parsed object. Within each table, the
			// DELETE is added before its inserts, so the instance's old rows are removed before
			// the new ones are written.
			for(int i=0;i<tables.length;i++){
				Log.println(tables[i]);
				if(!isIdentifier(tables[i])){
					Log.error("getInsertHql:invalid table name "+tables[i]);
					return null;
				}
				JSONArray jarrayfield = jtable.getJSONArray(tables[i]);
				JSONObject jfield = (JSONObject) jarrayfield.get(0);
				int tabletype = jfield.getInt("t");
				//类型为7时生成单个插入对象
				if(tabletype==7){
					pojos.add(getInsert(pojopackage+"."+tables[i],forminstid,jarrayfield));
				}//普通多条数据,先删除以前的数据,再加上此次保存的数据
				else{
					// Single quotes in the id are doubled, so a'b is written as 'a''b'.
					pojos.add("delete from "+tables[i]+" where forminstid='"+forminstid.replace("'","''")+"'");
					ArrayList tmp = getInsertX(pojopackage+"."+tables[i],forminstid,jarrayfield);
					for(int j=0;j<tmp.size();j++){
						pojos.add(tmp.get(j));
					}
					tmp.clear();
					tmp = null;
				}
				jarrayfield = null;
			}
			jsondata = null;jtable.clearMap();jtable=null;
			JSONObject jfield=null;tables = null;
		}
		catch(JSONException e){
			pojos = null;
			Log.error("getInsertHql:"+e.getMessage());
		}
		return pojos;
	}
	/**
	 * 类型为7的表生成update语句,
	 * 其它表先删除该表单实例的数据,再重新插入
	*/
	public ArrayList getUpdateHql(String forminstid,String jsondata){
		if(forminstid==null){
			return null;
		}
		if(forminstid.trim().equals("")){
			return null;
		}
		
		Log.println("getUpdateHql["+forminstid+"]:"+jsondata);
		
		ArrayList pojos = new ArrayList();
		StringBuilder tmphql = null;
		if(jsondata==null){
			return pojos;
		}
		if(jsondata.equals("")){
			return pojos;
		}
		try{
			JSONObject jtable = new JSONObject(jsondata);
			String[] tables = jtable.getNames(jtable);
			for(int i=0;i<tables.length;i++){
				Log.println(tables[i]);
				if(!isIdentifier(tables[i])){
					Log.error("getUpdateHql:invalid table name "+tables[i]);
					return null;
				}
				JSONArray jarrayfield = jtable.getJSONArray(tables[i]);
				int tabletype = -1;
				tmphql = new StringBuilder("");
				for(int j=0;j<jarrayfield.length();j++){
					JSONObject jfield = (JSONObject) jarrayfield.get(j);
					// The type is taken from the first field and kept for the rest of the array.
					if(tabletype==-1)tabletype = jfield.getInt("t");
					
					if(tabletype==7){
						if(tmphql.length()<1)tmphql.append("update ").append(tables[i]).append(" set ");
						String column = jfield.getString("c");
						if(!isIdentifier(column)){
							Log.error("getUpdateHql:invalid column name "+column);
							return null;
						}
						// Backslashes and single quotes in the value are doubled, so O'Brien
						// becomes 'O''Brien'.
						tmphql.append(column).append("='").append(jfield.getString("v").replace("\\","\\\\").replace("'","''")).append("'");
						
						if(j+1<jarrayfield.length())tmphql.append(",");
						// Fields c=a,v=1 then c=b,v=2 for table T and id X give "update T set
						// a='1',b='2' where forminstid='X'".
						if(j+1==jarrayfield.length()){//一条记录的最后一个字段
							pojos.add(tmphql.append(" where forminstid='"+forminstid.replace("'","''")+"'").toString());
							tmphql = null;
						}
					}else{
						pojos.add("delete from "+tables[i]+" where forminstid='"+forminstid.replace("'","''")+"'");
						ArrayList tmp = getInsertX(pojopackage+"."+tables[i],forminstid,jarrayfield);

						for(int k=0;k<tmp.size();k++){
							pojos.add(tmp.get(k));
						}
						tmp.clear();
						tmp = null;
						// getInsertX has already handled the whole array, so the field loop stops
						// here.
						break;
					}
				}
				jarrayfield = null;
			}
			jsondata = null;jtable.clearMap();jtable = null;JSONObject jfield = null;tables = null; 
			
		}
		catch(JSONException e){
			pojos = null;
			Log.error("getUpdateHql:"+e.getMessage());
		}
		return pojos;
	}
	
	/**
	 * Applies Java identifier rules: "form_1" passes, while "1form", "a b", an empty string or a
	 * name with ignorable characters fails.
	 */
	private static boolean isIdentifier(String name){
		if(name==null || name.length()==0 || !Character.isJavaIdentifierStart(name.charAt(0))){
			return false;
		}
		for(int i=0;i<name.length();i++){
			char ch = name.charAt(i);
			if(!Character.isJavaIdentifierPart(ch) || Character.isIdentifierIgnorable(ch)){
				return false;
			}
		}
		return true;
	}
}
