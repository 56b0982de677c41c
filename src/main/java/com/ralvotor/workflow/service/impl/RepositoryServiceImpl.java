/*
 * Repository service over CommonDao that loads and updates process definitions and their worklist
 * titles, and lists XPDL flows. Queries are built as HQL strings, and each caller-supplied value
 * goes through escapeHql before it is placed between single quotes. The DAO must be set through
 * setCommonDao before use, because every method except the accessors calls it. getXpdlFlowList
 * calls getAfProcessRuntime and getAfProcessHistory for each flow to decide whether that flow may
 * be deleted.
 */
package com.ralvotor.workflow.service.impl;

import com.ralvotor.superflow.common.flow.po.XpdlFlow;
import com.ralvotor.workflow.dao.CommonDao;
import com.ralvotor.workflow.entity.AfProcess;
import com.ralvotor.workflow.entity.AfWorklistTitle;
import com.ralvotor.workflow.entity.base.QueryResult;
import com.ralvotor.workflow.service.RepositoryService;

import java.util.ArrayList;
import java.util.List;

public class RepositoryServiceImpl implements RepositoryService{
	CommonDao commonDao;
	
	
	public CommonDao getCommonDao() {
		return commonDao;
	}

	public void setCommonDao(CommonDao commonDao) {
		this.commonDao = commonDao;
	}
	
	// 转义 HQL 字符串字面量中的单引号
	private static String escapeHql(String value){
		// Doubling each single quote keeps a value such as O'Brien inside the quoted literal as
		// O''Brien instead of ending the literal early; null passes through unchanged.
		return value==null?null:value.replace("'", "''");
	}
	
	public boolean updateAfProcess(AfProcess ap){
		return commonDao.update(ap);
	}
	
	/**
	 * Replaces rather than updates: every title row for the process id is deleted first and then
	 * the given entity is saved. The result is always true because the DAO's return values are not
	 * checked.
	 */
	public boolean updateAfWorklistTitle(AfWorklistTitle ap){
		String hql="delete AfWorklistTitle where processId = '"+escapeHql(ap.getProcessId())+"'";
		commonDao.executeUpdate(hql);
		commonDao.save(ap);
		return true;
	}
	
	/**
	 * Returns the first AfProcess whose processId matches, or a new empty AfProcess when the DAO
	 * returns null, no rows or a null first row, so callers never receive null.
	 */
	public AfProcess loadProcess(String processId){
		AfProcess ap=new AfProcess();
		List<Object> list=commonDao.findByProperty("AfProcess", "processId", processId);
		Object o = null;
		if(list!=null&&list.size()>0){
			o=list.get(0);
		}
		return (o==null)?ap:(AfProcess)o;
	}
	
	/**
	 * Uses the same fallback as loadProcess: a fresh AfWorklistTitle is returned when nothing
	 * matches or the first element is null.
	 */
	public AfWorklistTitle loadProcessWorklistTitle(String processId){
		AfWorklistTitle ap=new AfWorklistTitle();
		List<Object> list=commonDao.findByProperty("AfWorklistTitle", "processId", processId);
		if(list!=null&&list.size()>0){
			Object o=list.get(0);
			ap=(o==null)?ap:(AfWorklistTitle)o;
		}
		return ap;
	}
	
	
	public AfProcess findProcessList(String processId){
		AfProcess ap=new AfProcess();
		List<Object> list=commonDao.findByProperty("AfProcess", "processId", processId);
		Object o=list.get(0);
		return (o==null)?ap:(AfProcess)o;
	}
	
	/**
	 * True when at least one runtime row exists for the process id; getXpdlFlowList treats this as
	 * one of two signs that a flow is in use.
	 */
	public boolean getAfProcessRuntime(String processId){
		boolean result=false;
		String queryString = "from AfProcessRuntime where processId='"+escapeHql(processId)+"'";
		List list=commonDao.find(queryString);
		if(list!=null&&list.size()>0){
			result=true;
		}
		return result;
	}
	
	public boolean getAfProcessHistory(String processId){
		boolean result=false;
		String queryString = "from AfProcessHistory where processId='"+escapeHql(processId)+"'";
		List list=commonDao.find(queryString);
		if(list!=null&&list.size()>0){
			result=true;
		}
		return result;
	}
	
	/**
	 * Loads all matching flows in flowId order and marks each with allowDel "noAllow" if it has
	 * runtime or history rows, or "allow" if it has neither. The requested page is then cut from
	 * the full list in memory, and totalRecord is the full list size rather than the page size.
	 * Each flow costs two extra queries.
	 */
	public QueryResult<XpdlFlow> getXpdlFlowList(int firstindex,int maxresult, String flowType){
		String condition = "";
		QueryResult<XpdlFlow> queryResult = new QueryResult<XpdlFlow>();
		List<XpdlFlow> list=new ArrayList<XpdlFlow>();
		if(flowType != null && !"".equals(flowType)){
			condition = " where flowType='"+escapeHql(flowType)+"'";
		}
		String hql="from XpdlFlow"+condition+" order by flowId";
		List<XpdlFlow> xpdlFlowList=commonDao.find(hql);
		for(int i=0;i<xpdlFlowList.size();i++){
			XpdlFlow xf=xpdlFlowList.get(i);
			// The flow id is turned into a string because both lookup helpers take the process id
			// as text.
			boolean getAfProcessRuntime = getAfProcessRuntime(String.valueOf(xf.getFlowId()));
			boolean getAfProcessHistory = getAfProcessHistory(String.valueOf(xf.getFlowId()));
			if(getAfProcessRuntime||getAfProcessHistory){
				xf.setAllowDel("noAllow");
			}else{
				xf.setAllowDel("allow");
			}
			list.add(xf);
		}
		queryResult.setResultList(commonDao.getScrollListData(firstindex,maxresult,list));
		queryResult.setTotalRecord(list.size());
		return queryResult;
	}
	
	
	/**
	 * Uses the same filter and order as getXpdlFlowList but lets getScrollData page the HQL query,
	 * without the allowDel marking or the per-flow queries.
	 */
	public QueryResult<XpdlFlow> getFlowList(int firstindex,int maxresult, String flowType){
		String condition = "";
		if(flowType != null && !"".equals(flowType)){
			condition = " where flowType='"+escapeHql(flowType)+"'";
		}
		String hql="from XpdlFlow"+condition+" order by flowId";
		return commonDao.getScrollData(firstindex,maxresult,hql);
	}
	
}
