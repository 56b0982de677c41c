/*
 * Builds the HQL queries behind the workflow task views (desktop summary, pending tasks, drafts,
 * completed tasks, history and monitoring) and pages them through commonDao.getScrollData with
 * firstindex and maxresult. Each query binds the login name as its first positional parameter.
 * Optional filters append a clause and its value together, so the placeholder order and the values
 * list stay in step. Three methods take processId as a comma-separated list and turn it into one ?
 * per id inside an IN clause. getWorkList also stamps each row with a time-out flag, and
 * getHistoryTaskList maps selected columns into AfProcessHistory objects by position.
 */
package com.ralvotor.workflow.service.impl;

import com.ralvotor.workflow.common.TimeUtil;
import com.ralvotor.workflow.dao.CommonDao;
import com.ralvotor.workflow.entity.AfProcessHistory;
import com.ralvotor.workflow.entity.AfProcessRuntime;
import com.ralvotor.workflow.entity.AfWorklistTmp;
import com.ralvotor.workflow.entity.base.QueryResult;
import com.ralvotor.workflow.service.TaskService;

import java.util.ArrayList;
import java.util.List;

public class TaskServiceImpl implements TaskService {

	/**
	 * Injected through setCommonDao; every query method here depends on it, so it must be set
	 * before any of them is called.
	 */
	public CommonDao commonDao;

	@Override
	public List findBySql(String sql) {
		// Runs the caller's SQL text as given through commonDao, with no parameters bound.
		return commonDao.findBySql(sql);
	}

	/**
	 * 我的桌面上取待办任务
	 */
	@Override
	public QueryResult<AfWorklistTmp> getWorkList_Desktop(int firstindex,int maxresult,String loginName) {
		StringBuffer sb=new StringBuffer();
		// Counts suspended runtime activities joined by eai to this user's unlocked, non-start
		// worklist rows, one row per extTitle together with that title's deal time-out day; the
		// login name is the only bound parameter.
		sb.append("select count(*) as clcount,b.extTitle,b.dealTimeOutDay from AfProcessRuntime a,AfWorklistTmp b where a.eai=b.eai and a.activityStatus='suspended' and b.waitHuman=? and b.lockStatus!='lock' and b.isStart='no' ");
		sb.append(" group by b.extTitle order by b.cometime desc ");
		QueryResult<AfWorklistTmp> queryResult = commonDao.getScrollData(firstindex, maxresult, sb.toString(), new Object[] { loginName });
		return queryResult;
	}
	
	/**
	 * 待办任务
	 */
	@Override
	public QueryResult<AfWorklistTmp> getWorkList(int firstindex,int maxresult,String loginName,String processTitle,String processId,String taskId){
		StringBuffer sb=new StringBuffer();
		List<Object> values=new ArrayList<Object>();
		// Pending work is the rows waiting on this user that are not locked and are not start
		// entries.
		sb.append("from AfWorklistTmp  where waitHuman=? and lockStatus!='lock' and isStart='no' ");
		values.add(loginName);
		if(processTitle!=null && !processTitle.equals("")){//请求的标题
			// The title filter matches extProcname as a substring: a processTitle of leave is
			// bound as %leave%.
			sb.append(" and extProcname like ?");
			values.add("%"+processTitle+"%");
		}
		if(taskId!=null && !taskId.equals("")){//请求的任务
			sb.append(" and deskId = ?");
			values.add(taskId);
		}
		
		if(processId!=null && !processId.equals("")){
			sb.append(" and processId = ?");
			values.add(processId);
		}
		sb.append(" order by cometime desc ");
		
		List<AfWorklistTmp> lastList = new ArrayList<AfWorklistTmp>();
		// values.toArray() follows the order the clauses were appended: login name first, then
		// title, task id and process id when present.
		QueryResult<AfWorklistTmp> queryResult = commonDao.getScrollData(firstindex, maxresult, sb.toString(), values.toArray());
		List<AfWorklistTmp> list = queryResult.getResultList();
		//标记是否超过处理期限
		for(AfWorklistTmp aw : list){
			// A row is marked out when TimeUtil.compareCrrentTime returns true for its
			// dealTimeOutDay with the dateformathms pattern, otherwise no; only rows on this page
			// are marked.
			if(TimeUtil.compareCrrentTime(TimeUtil.dateformathms, aw.getDealTimeOutDay())){//超过处理期限
				 aw.setIsTimeOut("out");
			}else{
			     aw.setIsTimeOut("no");//没有超过处理期限
			}
			lastList.add(aw);
		}
		// The marked rows are copied into a new list that replaces the page, and the total record
		// count stays as the query returned it.
		queryResult.setResultList(lastList);
		return queryResult;
	}
	
	/**
	 * 拟稿
	 */
	@Override
	public QueryResult<AfWorklistTmp>  getWorkListStart(int firstindex,int maxresult,String loginName,String processTitle,String processId){
		StringBuffer sb=new StringBuffer();
		List<Object> values=new ArrayList<Object>();
		// Drafts are the rows marked isStart yes; unlike getWorkList, the title filter here
		// matches extTitle, and there is no task filter or time-out flag.
		sb.append("from AfWorklistTmp  where waitHuman=? and lockStatus!='lock' and isStart='yes'");
		values.add(loginName);
		if(processTitle!=null && !processTitle.equals("")){//请求的标题
			sb.append(" and extTitle like ?");
			values.add("%"+processTitle+"%");
		}
		if(processId!=null && !processId.equals("")){
			sb.append(" and processId = ?");
			values.add(processId);
		}
		sb.append(" order by cometime desc ");
		return commonDao.getScrollData(firstindex, maxresult, sb.toString(), values.toArray()); 
	}
    /**
     * 取已办任务
     * @param loginName 登录名
     * @return QueryResult  已办任务分页结果
     */
	@Override
	public QueryResult<AfWorklistTmp> getAlreadyTaskList(int firstindex,int maxresult,String loginName,String processId){
		String hql = "";
		List<Object> values=new ArrayList<Object>();
		values.add(loginName);
		if(processId!=null && !"".equals(processId)){
			// Example: processId p1,p2 gives values [loginName, p1, p2] and the placeholder text
			// ?,? once the substring below cuts the trailing comma.
			String[] process = processId.split(",");
			processId = "";
			for(int i=0;i<process.length;i++){
				processId += "?,";
				values.add(process[i]);
			}
			// Completed tasks are this user's locked rows.
			hql = "from AfWorklistTmp a where a.lockStatus='lock' and a.waitHuman=? and a.processId in ("+processId.substring(0,processId.length()-1)+") "
			+ "order by a.cometime desc";
		}else{
			hql = "from AfWorklistTmp a where a.lockStatus='lock' and a.waitHuman=? "
			+ "order by a.cometime desc";
		}
        QueryResult<AfWorklistTmp> queryResult = commonDao.getScrollData(firstindex, maxresult, hql, values.toArray());
        List<AfWorklistTmp> lastList = new ArrayList<AfWorklistTmp>();
        List<AfWorklistTmp> list = queryResult.getResultList();
        // Rows are copied one by one into a new list that replaces the page's list; the objects
        // themselves are the same.
        for(AfWorklistTmp aw : list){
    		lastList.add(aw);
    	}
        queryResult.setResultList(lastList);
        return queryResult;
	}
	
	/**
	 * 历史任务
	 */
	@Override
	public QueryResult<AfProcessHistory> getHistoryTaskList(int firstindex,int maxresult,String loginName,String processId) {
		String hql = "",order = "";
		List<Object> values=new ArrayList<Object>();
		values.add(loginName);
		if(processId!=null && !"".equals(processId)){
			String[] process = processId.split(",");
			processId = "";
			for(int i=0;i<process.length;i++){
				processId += "?,";
				values.add(process[i]);
			}
			// History joins AfProcessHistory to AfWorklistHistory by eai and keeps completed or
			// terminated activities where the user was the waiting human. It selects ten columns,
			// so each result row is an Object[].
			hql = "select a.extTitle,a.stepTime,a.extProcname,a.extProctype,a.extStepname,a.epi,a.processId,a.extFromuser,a.extUri,a.extName from AfProcessHistory a,AfWorklistHistory b where a.eai=b.eai and (a.activityStatus='completed' or a.activityStatus='terminate') and b.waitHuman=? and b.processId in ("+processId.substring(0,processId.length()-1)+")"+
			" order by a.extCometime desc";
		}else{
			hql = "select a.extTitle,a.stepTime,a.extProcname,a.extProctype,a.extStepname,a.epi,a.processId,a.extFromuser,a.extUri,a.extName from AfProcessHistory a,AfWorklistHistory b where a.eai=b.eai and (a.activityStatus='completed' or a.activityStatus='terminate') and b.waitHuman=? "+
			" order by a.extCometime desc";
		}
		QueryResult<Object> queryResult = commonDao.getScrollData(firstindex, maxresult, hql, values.toArray());
		List<Object> list = queryResult.getResultList();
		List<AfProcessHistory> alist = new ArrayList<AfProcessHistory>();
		Object[] obj = null;
		for(int i=0;i<list.size();i++){
			AfProcessHistory aph = new AfProcessHistory();
			// Columns are read by position in the select order above, so reordering or adding
			// select columns means changing these indexes; null values become empty strings.
			obj = (Object[]) list.get(i);
			aph.setExtTitle((obj[0]==null)?"":obj[0].toString());
			aph.setStepTime((obj[1]==null)?"":obj[1].toString());
			aph.setExtProcname((obj[2]==null)?"":obj[2].toString());
			aph.setExtProctype((obj[3]==null)?"":obj[3].toString());
			aph.setExtStepname((obj[4]==null)?"":obj[4].toString());
			aph.setEpi((obj[5]==null)?"":obj[5].toString());
			aph.setProcessId((obj[6]==null)?"":obj[6].toString());
			aph.setExtFromuser((obj[7]==null)?"":obj[7].toString());
			aph.setExtUri((obj[8]==null)?"":obj[8].toString());
			aph.setExtName((obj[9]==null)?"":obj[9].toString());
			alist.add(aph);
		}
		QueryResult<AfProcessHistory> returnQueryResult = new QueryResult<AfProcessHistory>();
		// The total record count is carried over from the raw query result to the mapped one.
		returnQueryResult.setTotalRecord(queryResult.getTotalRecord());
        returnQueryResult.setResultList(alist);
		return returnQueryResult;
	}
	
	/**
	 * 获取监控任务
	 */
	@Override
	public QueryResult<AfProcessRuntime> getMonitorTaskList(int firstindex,int maxresult,String loginName,String processId) {
		String hql = "";
		List<Object> values=new ArrayList<Object>();
		values.add(loginName);
		if(processId!=null && !"".equals(processId)){
			String[] process = processId.split(",");
			processId = "";
			for(int i=0;i<process.length;i++){
				processId += "?,";
				values.add(process[i]);
			}
			// Monitoring lists completed runtime steps where this user was the step human, newest
			// step first.
			hql = "from AfProcessRuntime a where a.activityStatus='completed' and a.stepHuman=? and a.processId in ("+processId.substring(0,processId.length()-1)+") "
			+ "order by a.stepTime desc";
		}else{
			hql = "from AfProcessRuntime a where a.activityStatus='completed' and a.stepHuman=? "
			+ "order by a.stepTime desc";
		}
        // The entities the query loads are returned directly, with no mapping.
        return commonDao.getScrollData(firstindex, maxresult, hql, values.toArray());
	}
	
	public CommonDao getCommonDao() {
		return commonDao;
	}
	public void setCommonDao(CommonDao commonDao) {
		this.commonDao = commonDao;
	}
}
