/*
 * Resolves who takes part in a workflow step from a JSON string in which each key holds an array
 * of objects with "human" and "relation" properties. getEmployeeIds parses jsonstr and hands every
 * array entry to parseRelation, which checks the key against Tool.relation and turns the relation
 * label into one participant, either through ServiceUtil name lookups or through getStartUser and
 * getStepUser, which query completed AfProcessRuntime rows. The pieces are comma-joined and passed
 * through Tool.SameFilter. The constructors fix loginuser and jsonstr, each method re-parses
 * jsonstr, and DeskTop keeps growing across parseRelation calls on the same instance.
 */
package com.ralvotor.workflow.service.impl;

import com.ralvotor.common.service.ServiceUtil;
import com.ralvotor.superflow.common.db.CommonService;
import com.ralvotor.superflow.common.db.DatabaseFactory;
import com.ralvotor.superflow.common.flow.Tool;
import com.ralvotor.superflow.common.form.Log;
import com.ralvotor.superflow.common.form.json.JSONArray;
import com.ralvotor.superflow.common.form.json.JSONException;
import com.ralvotor.superflow.common.form.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述：流程参与者处理类.
 */
public class GetParticipant {
    /**
     * Login name read only by the "当前处理者$" relation; the jsonstr-only constructor sets it to "".
     */
    public String loginuser;
    /**
     * JSON source for getEmployeeIds, getParameterValue and getParameterValueHuman, parsed anew on
     * each call.
     */
    public String jsonstr;
    /**
     * Starts as "" in both constructors and is only appended to, once for each "当前处理者$" entry this
     * instance resolves.
     */
    public String DeskTop;

    /**
     * 解析Participant的其它关系人.
     *
     * @param key
     * @param human
     * @param relation
     * @param epi
     * @param userid
     * @return
     */
    public Map<String, String> parseRelation(final String key, final String human, final String relation, final String epi,
                                              final String userid) {
        Map<String, String> map = new HashMap<String, String>();
        Log.debug("解析关系Participant.parseRelation--key:" + key + "-human:" + human + "-relation:" + relation
                + "-epi:" + epi + "-business:" + userid);
        // A key not found in Tool.relation returns an empty map before the relation is examined,
        // so that entry adds nothing in getEmployeeIds.
        int i = 0;
        boolean find = false;
        String employeeId = "";
        for (i = 0; i < Tool.relation.length; i++) {
            if (key.equals(Tool.relation[i])) {
                find = true;
                break;
            }
        }

        if (find == false) {
            return map;
        }

        // The relation checks are separate ifs, but the label can equal only one literal, so at
        // most one runs; the first three fill map through setMap with the id string in human,
        // names from ServiceUtil, and type user, role or dept.
        if ("业务相关人$".equals(relation)) {
            String humanName = ServiceUtil.getUserRealNames(human);
            setMap(map, human, humanName, "user");
        }

        if ("角色$".equals(relation)) {
            String roleNames = ServiceUtil.getRoleNames(human);
            setMap(map, human, roleNames, "role");
        }

        if ("机构相关人#".equals(relation)) {
            String deptName = ServiceUtil.getDeptNames(human);
            setMap(map, human, deptName, "dept");
        }

        // The value is the submitter found in the runtime table, while the name is the fixed label
        // "提交人", not a looked-up real name.
        if ("提交人$".equals(relation)) {
            employeeId = getStartUser(epi);
            setMap(map, employeeId, "提交人", "user");
        }

        // This branch and the next only set employeeId, which is just logged, and leave map empty,
        // so getEmployeeIds gets nothing from them; this one also appends a fixed digit string,
        // "#1#", loginuser and a comma to DeskTop.
        if ("当前处理者$".equals(relation)) {
            employeeId = loginuser;
            DeskTop = DeskTop + "123456781000000000100000000010000000001000000000#1#" + loginuser + ",";
        }

        if ("某一步处理者$".equals(relation)) {
            employeeId = getStepUser(epi, human);
        }

        Log.println("返回" + employeeId);
        Log.println("Participant.parseRelation --key:" + key + "-human:" + human + "-relation:" + relation
                + "-epi:" + epi + "-business:" + userid);
        Log.println("Participant.parseRelation --employeeId:" + employeeId);
        return map;
    }

    public String getUserName(String userid) {
        if (userid == null) return "";
        return ServiceUtil.getUserRealNames(userid);
    }

    /**
     * 真实用户取得
     */
    public Map<String, String> getEmployeeIds(String epi) {
        Map<String, String> employeeid = new HashMap<String, String>();
        StringBuilder participantNames = new StringBuilder("");
        StringBuilder participantValues = new StringBuilder("");
        JSONObject jsons = null;

        try {
            Log.debug("开始解析参与者中定义的下一步待办人" + "Participant.getEmployeeIds(" + epi + ",)" + "\r\n" + jsonstr);
            jsons = new JSONObject(jsonstr);
            String[] key = JSONObject.getNames(jsons);
            for (int k = 0; k < key.length; k++) {
                JSONArray jarray = jsons.getJSONArray(key[k]);
                for (int i = 0; i < jarray.length(); i++) {
                    JSONObject json = jarray.getJSONObject(i);
                    Map mapE = parseRelation(key[k], json.getString("human"), json.getString("relation"), epi,
                            json.getString("human"));

                    if (mapE != null) {
                        if (mapE.get("participantName") != null) {
                            // Joins with commas and no leading separator: entries giving u1 then
                            // r1 yield participantValues "u1,r1", names build up the same way, and
                            // a map lacking a key leaves that list unchanged.
                            if (participantNames != null && participantNames.toString().equals("") == false) {
                                participantNames.append("," + mapE.get("participantName"));
                            } else {
                                participantNames.append(mapE.get("participantName"));
                            }
                        }
                        if (mapE.get("participantValue") != null) {
                            if (participantValues != null && participantValues.toString().equals("") == false) {
                                participantValues.append("," + mapE.get("participantValue"));
                            } else {
                                participantValues.append(mapE.get("participantValue"));
                            }
                        }
                        json.clearMap();
                        json = null;
                    }
                }
                jarray.clear();
                jarray = null;
            }

        } catch (JSONException ex) {
            Log.debug1("Participant.getEmployeeIds:" + ex.getMessage());
        } finally {
            if (jsons != null) jsons.clearMap();
            jsons = null;
        }
        employeeid.put("participantValue", Tool.SameFilter(participantValues.toString()));
        employeeid.put("participantName", Tool.SameFilter(participantNames.toString()));
        Log.debug("解析参与者结束，返回" + employeeid);
        return employeeid;
    }

    public GetParticipant(String loginuser, String jsonstr) {
        this.loginuser = loginuser;
        this.jsonstr = jsonstr;
        DeskTop = "";
    }

    public GetParticipant(String jsonstr) {
        this.loginuser = "";
        this.jsonstr = jsonstr;
        DeskTop = "";
    }

    /**
     * 从Participant获取指定参数的值.
     *
     * @param name 参数名
     * @return 参数值，未找到时为null
     */
    public String getParameterValue(String name) {
        String value = null;
        JSONObject jsons = null;

        try {
            jsons = new JSONObject(jsonstr);

            String[] key = JSONObject.getNames(jsons);
            // Only top-level keys are compared, and the match is returned as its toString() text;
            // the result is null when no key matches or parsing fails.
            for (int k = 0; k < key.length; k++) {
                if (key[k].equals(name)) {
                    value = jsons.get(key[k]).toString();
                    break;
                }
            }

        } catch (JSONException ex) {
            Log.debug1("Participant.getParameterValue:" + ex.getMessage());
        } finally {
            if (jsons != null) jsons.clearMap();
            jsons = null;
        }

        return value;
    }

    /**
     * 获取Participant中最后一个参与者的指定属性值.
     *
     * @param name
     * @return
     */
    public String getParameterValueHuman(String name) {
        String value = "";
        JSONObject jsons = null;

        try {
            if (jsonstr != null && jsonstr.equals("") == false) {
                jsons = new JSONObject(jsonstr);
                String[] key = JSONObject.getNames(jsons);
                // value is overwritten for every element of every array, so the result is the
                // named property of the last element under the last key in getNames order; a null
                // or empty jsonstr returns "".
                for (int k = 0; k < key.length; k++) {
                    JSONArray jarray = jsons.getJSONArray(key[k]);
                    String find = "";
                    for (int i = 0; i < jarray.length(); i++) {
                        JSONObject json = jarray.getJSONObject(i);
                        value = json.getString(name);
                    }
                }
            }

        } catch (JSONException ex) {
            Log.debug1("Participant.getParameterValue:" + ex.getMessage());
        } finally {
            if (jsons != null) jsons.clearMap();
            jsons = null;
        }

        return value;
    }

    /**
     * 获取流程的提交人.
     *
     * @param process_inst_id 流程实例ID
     * @return 待办人ID
     */
    public String getStartUser(String process_inst_id) {
        List ls = null;
        String employeeId = "";
        // Takes waitHuman from the completed runtime row whose fromEai is 'start' for this
        // instance; the first row wins, and "" is returned when there is none or the query throws.
        String hql = "select waitHuman from AfProcessRuntime where activityStatus='completed' and fromEai='start' and epi='"
                + quoteLiteral(process_inst_id) + "' ";
        CommonService service = DatabaseFactory.getCommonService();
        try {
            ls = service.find(hql);
            if (ls.size() > 0) {
                employeeId = ls.get(0).toString();
            }
            hql = null;
        } catch (Exception ex) {
            Log.debug1("getStartUser:" + ex.toString());
        } finally {
            if (ls != null) ls.clear();
            ls = null;
        }
        return employeeId;
    }


    /**
     * 获取流程中任意步骤的待办人.
     *
     * @param process_inst_id 实例ID
     * @param activity_id     活动ID
     * @return 待办人ID
     */
    public String getStepUser(String process_inst_id, String activity_id) {
        List ls = null;
        String employeeId = "";
        // Same lookup as getStartUser but filtered by activityId; with no ORDER BY, when a step
        // completed several times the row picked follows the order the database returns.
        String hql = "select waitHuman from AfProcessRuntime where activityStatus='completed' and activityId='"
                + quoteLiteral(activity_id) + "' and epi='" + quoteLiteral(process_inst_id) + "' ";
        CommonService service = DatabaseFactory.getCommonService();
        try {
            ls = service.find(hql);
            if (ls.size() > 0) {
                employeeId = ls.get(0).toString();
            }
            hql = null;
        } catch (Exception ex) {
            Log.debug1("getStepUser:" + ex.toString());

        } finally {
            if (ls != null) ls.clear();
            ls = null;
        }
        return employeeId;
    }

    /**
     * 设置返回值.
     *
     * @param map
     * @param id
     * @param name
     * @param type
     */
    public static void setMap(Map<String, String> map, String id, String name, String type) {
        // Overwrites the three keys, so a map holds one participant; getEmployeeIds reads
        // participantValue and participantName.
        map.put("participantValue", id);
        map.put("participantName", name);
        map.put("participantType", type);
    }

    /**
     * Doubles each backslash and single quote so the id stays inside its quoted HQL literal; null
     * passes through as null.
     */
    private static String quoteLiteral(String value) {
        if (value == null) {
            return null;
        }
        return value.replace("\\", "\\\\").replace("'", "''");
    }

    public static void main(String[] args) {
    }
}
