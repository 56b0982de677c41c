/*
 * Workflow tools: generating menu resources for a process, setting the title pattern of a
 * process's worklist, and picking users. toGenerateMenu fills the menu form from a process, and
 * generateMenu saves the submitted resources through ToolsService under the current login name.
 * toSetTitle loads the process's default form, its business table and that table's columns, so
 * that setTitle can store a title for the process. The setters fill the fields before a handler
 * runs, and generateMenu and setTitle reset some of them after use.
 */
package com.ralvotor.workflow.actions;

import com.base.common.action.BaseActionSupport;
import com.ralvotor.platform.authority.entity.SuperResource;
import com.ralvotor.workflow.common.CommonUtil;
import com.ralvotor.workflow.common.TimeUtil;
import com.ralvotor.workflow.entity.AfFormTemplate;
import com.ralvotor.workflow.entity.AfProcess;
import com.ralvotor.workflow.entity.AfVariableConfig;
import com.ralvotor.workflow.entity.AfWorklistTitle;
import com.ralvotor.workflow.entity.Userinfo;
import com.ralvotor.workflow.entity.base.PageView;
import com.ralvotor.workflow.service.FormService;
import com.ralvotor.workflow.service.RepositoryService;
import com.ralvotor.workflow.service.ToolsService;
import com.ralvotor.workflow.service.VariableService;

import java.util.List;

public class ToolsAction extends BaseActionSupport{
	

	
	private ToolsService toolsService;
	/**
	 * Resource list saved in one batch together with superResource and note.
	 */
	private List<SuperResource> resource;
	SuperResource superResource;
	/**
	 * Filled with the process name by toGenerateMenu for the menu form.
	 */
	private String AppName;
	private String formId;
	/**
	 * Set to "1" by toGenerateMenu when a flowId was given.
	 */
	private String type;
	private String flowId;
	private RepositoryService repositoryService;
	public FormService formService;
	public VariableService variableService;

	private String note;
	private String formTitle;
	private String filedValue;
	private String realname;
	private String loginname;
	/**
	 * Title entity built from the submitted form and completed by setTitle before it is saved.
	 */
	private AfWorklistTitle apTitle;
	public AfWorklistTitle getApTitle() {
		return apTitle;
	}

	public void setApTitle(AfWorklistTitle apTitle) {
		this.apTitle = apTitle;
	}

	public String getRealname() {
		return realname;
	}

	public void setRealname(String realname) {
		this.realname = realname;
	}

	public String getLoginname() {
		return loginname;
	}

	public void setLoginname(String loginname) {
		this.loginname = loginname;
	}

	public String getFiledValue() {
		return filedValue;
	}

	public void setFiledValue(String filedValue) {
		this.filedValue = filedValue;
	}


	public RepositoryService getRepositoryService() {
		return repositoryService;
	}

	public void setRepositoryService(RepositoryService repositoryService) {
		this.repositoryService = repositoryService;
	}

	public String toMenuIndex(){
		
		// Sets only the request attribute "type" to "2"; the type field is left untouched.
		request.setAttribute("type", "2");
        return "success";
	}
	
	public String toGenerateMenu(){
		
		// Without a flowId the form opens with AppName and type unchanged.
		if(this.flowId != null && !this.flowId.equals("")){
			AfProcess ap = repositoryService.loadProcess(flowId);
			this.AppName = ap.getProcessName();
		    this.type="1";
		}

		
        return "success";
	}
	
	public String generateMenu(){
		//当前登录用户的登录名
		String loginName = CommonUtil.getCurrentUser(request).getULoginname();
		if(loginName == null || loginName.equals("")){
			request.setAttribute("result", "userLogout");
			return "fail";
		}
		
		// The batch is saved under the current user's login name. Afterwards superResource is set
		// to null and the resource list is cleared, so resource must be non-null when this runs.
		this.toolsService.saveBatchResource(this.resource, this.superResource,this.note,loginName);
		this.superResource = null;
		this.resource.clear();
        return "success";
	}
	
	public String toSetTitle(){

        AfProcess ap = repositoryService.loadProcess(flowId);
        AfWorklistTitle apTitle = repositoryService.loadProcessWorklistTitle(flowId);
        
		if(ap != null){
			// The process's default form decides which business table is offered. If the process
			// is not found, any formId set earlier is kept.
			this.formId = ap.getDefaultFormId();
		}


        // Without a form there is no table to list, so the handler stops with "result" set to
        // "defFormId".
        if(this.formId == null || this.formId.equals("")){
            request.setAttribute("result", "defFormId");
            return "fail";
        }

		String titleName ="";
		if(apTitle !=null && apTitle.getTitleName() !=null && !apTitle.getTitleName().equals("")){
				titleName = apTitle.getTitleName();
		}
		
		// "formTitle" is set only for a non-empty stored title; otherwise the attribute is absent.
		if(titleName != null && !titleName.equals("")){
			request.setAttribute("formTitle",titleName);
		}

		AfFormTemplate ft = formService.getFormById(this.formId);
		// The form's business table decides which columns appear in "variableList" for building
		// the title.
		String tableName = ft.getBusinessTable();
		List<AfVariableConfig> variableList = variableService.getVariableListMySQL(tableName);
		
		request.setAttribute("apTitle",apTitle);
		request.setAttribute("flowId",flowId);
		request.setAttribute("tableName",tableName);
		request.setAttribute("variableList",variableList);

		request.setAttribute("processName",ap.getProcessName());
		return "success";
	}
	
	public String setTitle(){
		// The current user's real name is recorded as the creator.
		String realName = CommonUtil.getCurrentUser(request).getURealname();	//创建人
		apTitle.setTitleName(formTitle);
		apTitle.setAddTime(TimeUtil.getTimehms());//创建时间
		apTitle.setAddUser(realName);//创建人
		apTitle.setProcessId(this.flowId);
		// formTitle is cleared only after its value has been copied into apTitle, so the saved
		// title is unaffected.
		this.formTitle = "";
		repositoryService.updateAfWorklistTitle(apTitle);
		
		return "success";
	}
	
	public String toSelectUser(){
		// Lists users 15 per page, filtered by the realname and loginname fields.
		int maxResult = 15;
		PageView<Userinfo> pageView = new PageView<Userinfo>(maxResult, this.getPage());
		pageView.setQueryResult(toolsService.getUserList(pageView.getFirstResult(), maxResult,realname,loginname));
		request.setAttribute("pageView", pageView);
		
		return "success";
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getFormId() {
		return formId;
	}


	public void setFormId(String formId) {
		this.formId = formId;
	}


	public ToolsService getToolsService() {
		return toolsService;
	}


	public void setToolsService(ToolsService toolsService) {
		this.toolsService = toolsService;
	}


	public String getFlowId() {
		return flowId;
	}


	public void setFlowId(String flowId) {
		this.flowId = flowId;
	}

	public List<SuperResource> getResource() {
		return resource;
	}

	public void setResource(List<SuperResource> resource) {
		this.resource = resource;
	}

	public String getAppName() {
		return AppName;
	}

	public void setAppName(String appName) {
		AppName = appName;
	}

	public SuperResource getSuperResource() {
		return superResource;
	}

	public void setSuperResource(SuperResource superResource) {
		this.superResource = superResource;
	}

	public FormService getFormService() {
		return formService;
	}

	public void setFormService(FormService formService) {
		this.formService = formService;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public VariableService getVariableService() {
		return variableService;
	}

	public void setVariableService(VariableService variableService) {
		this.variableService = variableService;
	}

	public String getFormTitle() {
		return formTitle;
	}

	public void setFormTitle(String formTitle) {
		this.formTitle = formTitle;
	}

}
