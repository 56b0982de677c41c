/*
 * Struts2 action over workflow definitions: two methods page through XpdlFlow lists via
 * RepositoryService, and loadflow dispatches on loadtype to load a flow from the database, delete
 * a flow, or withdraw a running step. Each branch checks its inputs, passes HQL strings or
 * entities to CommonService.commit and stores the boolean outcome as the request attribute
 * "result". loadflow always returns SUCCESS; when a branch's checks fail, "result" is not set at
 * all.
 */
package com.ralvotor.workflow.actions;

import com.base.common.action.BaseActionSupport;
import com.ralvotor.superflow.common.db.CommonService;
import com.ralvotor.superflow.common.db.DatabaseFactory;
import com.ralvotor.superflow.common.flow.XpdlParseAF;
import com.ralvotor.superflow.common.flow.po.XpdlFlow;
import com.ralvotor.workflow.common.CommonUtil;
import com.ralvotor.workflow.entity.AfProcessRuntime;
import com.ralvotor.workflow.entity.base.PageView;
import com.ralvotor.workflow.service.RepositoryService;

import java.util.List;

public class RepositoryAction extends BaseActionSupport {
	public String flowId;
	public String loadtype;
	private XpdlFlow flow;
	public String flowType;//XpdlFlow中flowType字段的值，前台由jsp传入

	public String getFlowList() {
		PageView<XpdlFlow> pageView = new PageView<XpdlFlow>(20,
				this.getPage());
		// Page size 20 is repeated in the PageView and in the query, and flowType is passed to the
		// service as bound.
		pageView.setQueryResult(repositoryService.getXpdlFlowList(pageView.getFirstResult(),20,flowType));
		request.setAttribute("pageView",
				pageView);
		return SUCCESS;
	}

	public String getFlowStartList() {
		int maxResult = 5;
		PageView<XpdlFlow> pageView = new PageView<XpdlFlow>(
				maxResult, this.getPage());
		pageView.setQueryResult(repositoryService.getFlowList(pageView
				.getFirstResult(), maxResult,flowType));
		request.setAttribute("pageView", pageView);
		return SUCCESS;
	}
	
	// 转义HQL字符串字面量中的单引号
	private static String escapeHql(String value) {
		// Doubles each single quote, so it's becomes it''s and the value stays one literal; a null
		// argument throws NullPointerException.
		return value.replace("'", "''");
	}

	public String loadflow() {
		if(loadtype!=null){
			if("loadFlow".equals(loadtype)){		
				String defPerson = CommonUtil.getCurrentUser(request).getURealname();
				if(flowId!=null && defPerson!=null){
					XpdlParseAF xp = new XpdlParseAF();
					xp.setDefPerson(defPerson);
					// If loading fails, nothing is committed and result is false.
					boolean flag = xp.loadFromDB(flowId);
					if(flag){
						try{
							// All operations from the parser go to one commit call, whose boolean
							// becomes the result; any exception sets it to false.
							Object[] operations = xp.getHql();
							CommonService cs =
							DatabaseFactory.getCommonService();
							flag = cs.commit(operations);
						}catch(Exception e){
							flag = false;
							e.printStackTrace();
						}
					}
					request.setAttribute("result", flag);
				}
			}else if("delFlow".equals(loadtype)){
				// Reads flowId straight from the request parameter, shadowing the bound field.
				String flowId = request.getParameter("flowId");
				String defPerson= CommonUtil.getCurrentUser(request).getURealname();
				// flowId在第一条语句中不带引号，只接受数字
				if(flowId!=null && flowId.matches("\\d+") && defPerson!=null){
					boolean flag = false;
					try{
						CommonService cs =	DatabaseFactory.getCommonService();
						// Removes the XpdlFlow row, then the process, activity and transition rows
						// for the same id, in a single commit call; with flowId 42 the first line
						// becomes "delete from XpdlFlow where flowId=42".
						String[] operations={
							"delete from XpdlFlow where flowId="+flowId,
							"delete from AfProcess where processId='"+flowId+"'",
							"delete from AfActivity where processId='"+flowId+"'",
							"delete from AfTransition where processId='"+flowId+"'"
						};
						flag = cs.commit(operations);
					}catch(Exception e){
						flag = false;
						e.printStackTrace();
					}					
					request.setAttribute("result", flag);
				}
			}else if("dismissFlow".equals(loadtype)){
				// fromEai names the runtime row to look up, and eai names the step whose rows the
				// second case removes.
				String fromEai = request.getParameter("fromEai");
				String eai = request.getParameter("eai");				
				String loginName = CommonUtil.getCurrentUser(request).getULoginname();  
				if(fromEai!=null && eai!=null && loginName!=null){
					boolean flag = false;
					try{
						CommonService cs =	DatabaseFactory.getCommonService();
						String hql = "from AfProcessRuntime where eai='"+escapeHql(fromEai)+"'";
						List list = cs.find(hql);
						// If no runtime row matches fromEai, flag stays false and nothing is
						// committed.
						if(list.size()>0){
							AfProcessRuntime rt = (AfProcessRuntime)list.get(0);
							Object[] operations = null;
							// First case: the step came from "start" and the current user is its
							// waitHuman, so all worklist and runtime rows of the process instance
							// keyed by epi are removed, worklist rows first because their subquery
							// reads the runtime table.
							if("start".equals(rt.getFromEai()) && loginName.equals(rt.getWaitHuman())){
								operations = new String[2];
								operations[0] = "delete from AfWorklistTmp where eai in (select eai from AfProcessRuntime where epi='"+rt.getEpi()+"')";
								operations[1] = "delete from AfProcessRuntime where epi='"+rt.getEpi()+"'";
							}else if(loginName.equals(rt.getWaitHuman())
									&& cs.find("from AfProcessRuntime where eai=? and fromEai=?", new Object[]{eai, fromEai}).size()>0){//eai须是从fromEai发出的步骤
								// An Object array, because the third entry is the updated runtime
								// entity rather than an HQL string.
								operations = new Object[3];
								operations[0] = "delete from AfWorklistTmp where eai='"+escapeHql(eai)+"'";
								operations[1] = "delete from AfProcessRuntime where eai='"+escapeHql(eai)+"'";
								// The fromEai row is reset to suspended with blank step fields,
								// then committed together with the two deletes.
								rt.setActivityStatus("suspended");
								rt.setStepHuman("");
								rt.setStepTime("");
								operations[2] = rt;
							}
							if(operations==null){
								flag = false;
							}else{
								flag = cs.commit(operations);
							}													
						}
					}catch(Exception e){
						flag = false;
						e.printStackTrace();
					}					
					request.setAttribute("result", flag);
				}
			}
		}
		return SUCCESS;
	}

	// setter,getter
	public XpdlFlow getFlow() {
		return flow;
	}

	public void setFlow(XpdlFlow flow) {
		this.flow = flow;
	}

	private RepositoryService repositoryService;

	public RepositoryService getRepositoryService() {
		return repositoryService;
	}

	public void setRepositoryService(RepositoryService repositoryService) {
		this.repositoryService = repositoryService;
	}
	
	public String getFlowId() {
		return flowId;
	}

	public void setFlowId(String flowId) {
		this.flowId = flowId;
	}

	public String getLoadtype() {
		return loadtype;
	}

	public void setLoadtype(String loadtype) {
		this.loadtype = loadtype;
	}
}
