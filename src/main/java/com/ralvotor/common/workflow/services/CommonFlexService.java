/*
 * Serves form templates and stored flow definitions through a CommonDao fetched from the Spring
 * context when the object is created, so that context must be ready before construction.
 */
package com.ralvotor.common.workflow.services;

import com.ralvotor.superflow.common.flow.po.XpdlFlow;
import com.ralvotor.workflow.dao.CommonDao;
import com.base.common.spring.SpringContextUtil;
import com.ralvotor.workflow.entity.AfFormTemplate;

import java.util.ArrayList;
import java.util.List;

public class CommonFlexService {
	CommonDao commonDao = (CommonDao)SpringContextUtil.getBean("commonDao");

	// Doubles single quotes so a value can sit inside a quoted HQL literal
	private static String escapeQuotes(String value){
		return String.valueOf(value).replace("'", "''");
	}
	
	public List<AfFormTemplate> getFormList(){
		String hql = "from AfFormTemplate where deleteFlag=0";
		return commonDao.find(hql);
	}
	
	/**
	 * Returns [flowId, flowName, flowType, xpdlStr] for the first flow that matches both name and
	 * type. It returns an empty list when the name is empty or nothing matches. A null flowType is
	 * matched as the text 'null'. Errors are printed, and the method returns what had been added.
	 */
	public List<String> getXpdl(String flowName, String flowType){
		List<String> result = new ArrayList<String>();
		if (flowName == null || flowName.length() < 1) {
			return result;
		}
		try {
			String hql = "from XpdlFlow where flowName='" + escapeQuotes(flowName) + "' and flowType='" + escapeQuotes(flowType) + "'";
			List list = commonDao.find(hql);
			if (list != null && list.size() > 0) {
				XpdlFlow xpdl = (XpdlFlow) list.get(0);
				result.add(xpdl.getFlowId() + "");
				result.add(xpdl.getFlowName());
				result.add(xpdl.getFlowType());
				result.add(xpdl.getXpdlStr());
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

}
