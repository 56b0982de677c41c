/*
 * Static helpers that parse a JSON text with the superflow JSON classes and pull out either flat
 * key/value strings or objects held in arrays under each top-level key. Each method builds its own
 * JSONObject, catches JSONException and returns whatever it has gathered so far (a map, list,
 * empty string or null), then clears the parsed object's map in a finally block. No state is
 * shared between calls. Condition arrays become ConditionBean objects, and the other helpers
 * return plain strings.
 */
package com.ralvotor.workflow.service.impl;

import com.ralvotor.superflow.common.form.Log;
import com.ralvotor.superflow.common.form.json.JSONArray;
import com.ralvotor.superflow.common.form.json.JSONException;
import com.ralvotor.superflow.common.form.json.JSONObject;
import com.ralvotor.workflow.entity.ConditionBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ParseJson{
	
	/**
	 * Copies each top-level entry whose key is non-empty and whose value is non-null into the map
	 * as the value's toString text, so nested objects or arrays come out as JSON text. If a
	 * JSONException is thrown partway through the loop, the entries copied before it are still
	 * returned.
	 */
	public static Map<String,String> getJsonMap(String jsonstr) {
		Map<String,String> map = new HashMap<String,String>();
		JSONObject jsons = null;
		try {
			jsons = new JSONObject(jsonstr);
			String[] key = JSONObject.getNames(jsons);
			for (int k = 0; k < key.length; k++) {
				if (key[k] != null && !key[k].equals("") && jsons.get(key[k]) != null) {
					map.put(key[k],jsons.get(key[k]).toString());
				}
			}
			return map;
		} catch (JSONException ex) {
			Log.debug1("Participant.getParameterValue:" + ex.getMessage());
			return map;
		} finally {
			// The finally block runs after the return value has been chosen, so clearing the
			// parsed object here does not empty the map, which holds its own string copies.
			if (jsons != null) {
				jsons.clearMap();
			}
			jsons = null;
		}
	}
	
	/**
	 * Returns the text of one top-level value, or an empty string when the lookup gives null or
	 * when parsing or the lookup throws JSONException; this helper does not log the failure.
	 */
	public static String getJsonValues(String jsonstr,String name) {
		String values = "";
		JSONObject jsons = null;
		try {
			jsons = new JSONObject(jsonstr);
			values = jsons.get(name) == null ? "" : jsons.get(name).toString();
			return values;
		} catch (JSONException ex) {
			return values;
		} finally {
			if (jsons != null) {
				jsons.clearMap();
			}
			jsons = null;
		}
	}
	
	/**
	 * Reads each top-level value as an array of objects that carry Values, Type, Variable and
	 * Expression strings, and appends one bean per element in key order and then array order. If
	 * any of these reads throws JSONException, the walk stops and the beans built so far are
	 * returned.
	 */
	public static List<ConditionBean> getJsonConditionBean(String jsonstr) {
		List<ConditionBean> list = new ArrayList<ConditionBean>();
		JSONObject jsons = null;
		try {
			jsons = new JSONObject(jsonstr);
			String[] key = JSONObject.getNames(jsons);
			for (int k = 0; k < key.length; k++) {
				JSONArray jarray = jsons.getJSONArray(key[k]);
				for (int i = 0; i < jarray.length(); i++) {
					JSONObject json = jarray.getJSONObject(i);
					ConditionBean cb = new ConditionBean();
					cb.setValues(json.getString("Values"));
					cb.setType(json.getString("Type"));
					cb.setVariable(json.getString("Variable"));
					cb.setExpression(json.getString("Expression"));
					list.add(cb);
				}
			}
			return list;
		} catch (JSONException ex) {
			Log.debug1("Participant.getParameterValue:" + ex.getMessage());
			return list;
		} finally {
			if (jsons != null) {
				jsons.clearMap();
			}
			jsons = null;
		}
	}
	
	
	/**
	 * Scans the top-level keys for an exact match with paramName and returns that value's text on
	 * the first hit. It returns null when no key matches, the value is null or parsing fails; for
	 * example, {"Save":"0"} with paramName Save gives "0".
	 */
	public static String getParameterValue(String jsonstr,String paramName) {
		JSONObject jsons = null;
		String paramValue = null;
		try {
			jsons = new JSONObject(jsonstr);
			String[] key = JSONObject.getNames(jsons);
			for (int k = 0; k < key.length; k++) {
				if (key[k] != null && key[k].equals(paramName) && jsons.get(key[k]) != null) {
					paramValue = jsons.get(key[k]).toString();
					return paramValue;
				}
			}
			return paramValue;
		} catch (JSONException ex) {
			Log.debug1("Participant.getParameterValue:" + ex.getMessage());
			return paramValue;
		} finally {
			if (jsons != null) {
				jsons.clearMap();
			}
			jsons = null;
		}
	}
	

	
	
	/**
	 * Reads paramName from every object in every top-level array and overwrites paramValue each
	 * time, so the result comes from the last element of the last key's array. A null or empty
	 * jsonstr skips parsing.
	 */
	public static String getParameterValueNameBak(String jsonstr,String paramName) {//paramName 为键
		JSONObject jsons = null;
		String paramValue = "";
		try {
			if (!(jsonstr == null || jsonstr.equals(""))) {
				jsons = new JSONObject(jsonstr);
				String[] key = JSONObject.getNames(jsons);
				for (int k = 0; k < key.length; k++) {
					JSONArray jarray = jsons.getJSONArray(key[k]);
					
					for (int i = 0; i < jarray.length(); i++) {
						JSONObject json = jarray.getJSONObject(i);
						paramValue = json.getString(paramName);
					}
				}
				return paramValue;
			}
		} catch (JSONException ex) {
			Log.debug1("Participant.getParameterValue:" + ex.getMessage());
			return paramValue;
		} finally {
			if (jsons != null) {
				jsons.clearMap();
			}
			jsons = null;
		}
		// Reached only when jsonstr is null or empty, because both the try path and the catch path
		// return earlier.
		return paramValue;
	}
	
    /**
     * Same walk as getParameterValueNameBak: the last element read across all arrays decides the
     * result, null or empty input gives an empty string, and a JSONException returns the value
     * read before the failure.
     */
    public static String getParameterValueParamName(String jsonstr,String paramName) {
    	JSONObject jsons = null;
    	String paramValue = "";
    	try {
    		if (!(jsonstr == null || jsonstr.equals(""))) {
    			jsons = new JSONObject(jsonstr);
    			String[] key = JSONObject.getNames(jsons);
    			for (int k = 0; k < key.length; k++) {
    				JSONArray jarray = jsons.getJSONArray(key[k]);
    				String find = "";
    				for (int i = 0; i < jarray.length(); i++) {
    					JSONObject json = jarray.getJSONObject(i);
    					paramValue = json.getString(paramName);
    				}
    			}
    			return paramValue;
    		}
    	} catch (JSONException ex) {
    		Log.debug1("Participant.getParameterValue:" + ex.getMessage());
    		return paramValue;
    	} finally {
    		if (jsons != null) {
    			jsons.clearMap();
    		}
    		jsons = null;
    	}
    	return paramValue;
    }
    
	/**
	 * Demo entry point that parses a sample flat configuration and prints its FORMS value.
	 */
	public static void main(String[] args) {
		String str = "{\"GoBack\":\"0\",\"FORMS\":\"402881e63a834d93013a8359c9b20003\",\"FORMTOP\":\"\",\"MailRemind\":\"0\",\"YEWUFORM\":\"\",\"DATE\":\"0\",\"CURRENTVARIABLE\":\"\",\"FORMNAME\":\"402881e63a834d93013a8359c9b20003\",\"Save\":\"0\"}";
		System.out.print(getJsonMap(str).get("FORMS"));
	}
	


}
