/*
 * Stores, loads and reads workflow definitions (XpdlFlow) and related forms, variable configs and
 * runtime records through the CommonService from DatabaseFactory, building HQL with escaped
 * literals. saveXpdl writes the XML definition. loadflow then parses a stored definition with
 * XpdlParseAF and commits the statements it produces. The getXpdl methods read a definition back
 * as a positional list of strings. User and role searches are handed to ServiceUtil.
 */
package com.ralvotor.common.workflow.services;

import com.ralvotor.common.service.ServiceUtil;
import com.ralvotor.superflow.common.db.CommonService;
import com.ralvotor.superflow.common.db.DatabaseFactory;
import com.ralvotor.superflow.common.flow.XpdlParseAF;
import com.ralvotor.superflow.common.flow.po.XpdlFlow;
import com.ralvotor.workflow.entity.AfFormTemplate;
import com.ralvotor.workflow.entity.AfProcessRuntime;
import com.ralvotor.workflow.entity.AfVariableConfig;
import com.ralvotor.workflow.entity.SuperRole;
import com.ralvotor.workflow.entity.Userinfo;

import java.util.ArrayList;
import java.util.List;

public class XpdlFlowDAO {

	// Doubles single quotes so a value can sit inside a quoted HQL literal
	private static String escapeQuotes(String value){
		return String.valueOf(value).replace("'", "''");
	}

	/**
	 * 保存流程定义xml
	 */
	public String saveXpdl(String flowId,String flowName, String flowType,String defaultFormId, String xpdlStr,String endType,String endSql) {
		// The result is the text "true" or "false". An empty xpdlStr returns "false" without
		// touching the database, and any exception also yields "false".
		String result = "false";
		if (xpdlStr == null || xpdlStr.length() <= 0) {
			return result;
		}
		CommonService service = DatabaseFactory.getCommonService();
		String date = DatabaseFactory.getTime();
		XpdlFlow xpdl = null ;
		try {
			List list = service.findWithPage("from XpdlFlow where flowId='"+escapeQuotes(flowId)+"'", "", 1, 10);// 查询flowId的流程是否存在
			// A definition with this flowId already exists, so it is overwritten in place and
			// keeps its id.
			if (list != null && list.size() > 0) {// 已有此流程，覆盖之
				xpdl = (XpdlFlow) list.get(0);
				xpdl.setFlowName(flowName);
				xpdl.setFlowType(flowType);
				xpdl.setDefTime(date);
				xpdl.setXpdlStr(xpdlStr);
				xpdl.setEndSql(endSql);
				xpdl.setEndType(endType);
				xpdl.setDefaultFormId(defaultFormId);
				service.updateEntity(xpdl);
			} else {// 新增流程
				// A new flow gets max(flowId)+1, or 1 when the table is empty and max returns
				// null; the flowId argument is not used on this path. Example: a highest stored id
				// of 7 gives 8.
				Object ob = service.getUniqueResult("select max(flowId) from XpdlFlow");
				Integer maxId = 0;
				if(ob != null){
					maxId = (Integer)ob;
				}
				
				maxId = maxId + 1;
				xpdl = (XpdlFlow)service.createEntity(XpdlFlow.class);
				// Only the first occurrence of the text "processId" in the XML is replaced by the
				// new id; later occurrences, and the XML on the update path, keep their text.
				xpdlStr = xpdlStr.replaceFirst("processId", maxId + "");
				xpdl.setFlowId(maxId);
				xpdl.setFlowName(flowName);
				xpdl.setFlowType(flowType);
				xpdl.setDefTime(date);
				xpdl.setXpdlStr(xpdlStr);
				xpdl.setEndSql(endSql);
				xpdl.setEndType(endType);
				xpdl.setDefaultFormId(defaultFormId);
				
				service.saveEntity(xpdl);
			}
			if (list != null) {
				list.clear();
			}
			list = null;
			result = "true";
		} catch (Exception ex) {
			ex.printStackTrace();
			result = "false";
		}
		return result;
	}
	/**
	 * 加载流程
	 * @param flowId
	 */
	public void loadflow(String flowId) {
		// Parses the stored definition named by flowId and commits the statements the parser
		// builds, with the definer always set to "admin". loadFromDB runs outside the try, so its
		// exceptions reach the caller, while failures in getHql or commit are only printed.
		boolean flag = true;
		String userName = "admin";
		if (flowId != null && userName != null) {
			XpdlParseAF xp = new XpdlParseAF();//xpdl解析类
			xp.setDefPerson(userName);//设置流程定义人
			flag = xp.loadFromDB(flowId);//设置流程编号，参数流程编号
			
			try {
				Object[] hql = xp.getHql();//获得解析后xpdl文件定义的要逐条执行的hql语句(包括xpdl文件的解析)
				CommonService service = DatabaseFactory.getCommonService();
				flag = service.commit(hql);
			} catch (Exception ex) {
				flag = false;
				ex.printStackTrace();
			}
		}
	}
	
	/**
	 * Returns seven strings in fixed order: flowId, flowName, flowType, xpdlStr, defaultFormId,
	 * endType, endSql. A null endSql becomes "". It returns an empty list for a missing id or when
	 * nothing matches.
	 */
	public List<String> getXpdlByFlowId(String flowId) {
		List<String> result = new ArrayList<String>();
		if (flowId == null || flowId.length() < 1) {
			return result;
		}
		CommonService service = DatabaseFactory.getCommonService();
		try {
			List list = service.findWithPage("from XpdlFlow where flowId='"+escapeQuotes(flowId)+"'", " order by flowId", 1, 10);
			if (list != null && list.size() > 0) {
				XpdlFlow xpdl = (XpdlFlow) list.get(0);
				result.add(xpdl.getFlowId() + "");
				result.add(xpdl.getFlowName());
				result.add(xpdl.getFlowType());
				result.add(xpdl.getXpdlStr());
				result.add(xpdl.getDefaultFormId());
				result.add(xpdl.getEndType());
				result.add(xpdl.getEndSql()==null?"":xpdl.getEndSql());
			}
			if (list != null) {
				list.clear();
			}
			list = null;
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return result;
	}

	
	/**
	 * Uses the same seven-field layout as getXpdlByFlowId but looks the flow up by name and type
	 * and takes the first of the matches. Here endSql may be null in the result.
	 */
	public List<String> getXpdl(String flowName, String flowType) {
		List<String> result = new ArrayList<String>();
		System.out.println("getXpdl" + flowName);
		if (flowName == null || flowName.length() < 1) {
			return result;
		}
		CommonService service = DatabaseFactory.getCommonService();
		try {
			List list = service.findWithPage("from XpdlFlow where flowName='"+escapeQuotes(flowName)+"' and flowType='"+escapeQuotes(flowType)+"'", " order by flowId", 1, 10);
			if (list != null && list.size() > 0) {
				XpdlFlow xpdl = (XpdlFlow) list.get(0);
				result.add(xpdl.getFlowId() + "");
				result.add(xpdl.getFlowName());
				result.add(xpdl.getFlowType());
				result.add(xpdl.getXpdlStr());
				result.add(xpdl.getDefaultFormId());
				result.add(xpdl.getEndType());
				result.add(xpdl.getEndSql());
			}
			if (list != null) {
				list.clear();
			}
			list = null;
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return result;
	}
	
	/**
	 * 得到表单集合
	 */
	public List<AfFormTemplate> getFormList(){
		// Returns only templates with deleteFlag 0, copying the raw list element by element into a
		// typed list.
		String hql = "from AfFormTemplate where deleteFlag=0";
		CommonService service = DatabaseFactory.getCommonService();
		List<AfFormTemplate> list = new ArrayList<AfFormTemplate>();
		List getlist = service.find(hql);
		for(int i=0;i<getlist.size();i++){
			list.add((AfFormTemplate)getlist.get(i));
		}
		return list;
	}
	
	
	/**
	 * 得到变量配置集合
	 */
	public List<AfVariableConfig> getVariableConfigForm(String formId){
		// Variable configs whose formId equals the argument exactly.
		List<AfVariableConfig> list = new ArrayList<AfVariableConfig>();
		String hql = "from AfVariableConfig variable where variable.formId='"+escapeQuotes(formId)+"'" ;
		CommonService service = DatabaseFactory.getCommonService();
		List getlist = service.find(hql);
		for(int i=0;i<getlist.size();i++){
			list.add((AfVariableConfig)getlist.get(i));
		}
		return list;
	}
	
	/**
	 * 获得表单对像
	 * @param formId
	 */
	public AfFormTemplate getFormById(String formId){
		// When no template has this id, get(0) throws IndexOutOfBoundsException instead of
		// returning null.
		String hql = "from AfFormTemplate where id='"+escapeQuotes(formId)+"'";
		CommonService service = DatabaseFactory.getCommonService();
		List getlist = service.find(hql);
		return (AfFormTemplate)getlist.get(0);
	}
	
	/**
	 * 通过ＥＰＩ来流程已办的参数取得人员
	 * @param epi
	 */
	public List<AfProcessRuntime> alreadyTask(String epi){
		// Runtime records matched exactly on epi, in the order find returns them.
		List<AfProcessRuntime> list = new ArrayList<AfProcessRuntime>();
		StringBuffer sb = new StringBuffer("from AfProcessRuntime");
		sb.append(" where epi='"+escapeQuotes(epi)+"'");
		CommonService service = DatabaseFactory.getCommonService();
		List getlist = service.find(sb.toString());
		for(int i=0;i<getlist.size();i++){
			list.add((AfProcessRuntime)getlist.get(i));
		}
		return list;
	}
	
	/**
	 * 通过真实名或登入名称取得用户集合
	 * @param realname
	 * @param loginname
	 */
	public List<Userinfo> getUserList(String realname, String loginname){
		// Delegates unchanged to ServiceUtil, where a null or empty argument means no filter on
		// that field.
		return ServiceUtil.getUserList(realname, loginname);
	}
	
	/**
	 * 通过角色名称取得角色集合
	 * @param rolename
	 */
	public List<SuperRole> getRoleList(String rolename){
		// Delegates to ServiceUtil; a null or empty rolename returns every role.
		return ServiceUtil.getRoleList(rolename);
	}
	
	public static void main(String[] args){

	}
}
