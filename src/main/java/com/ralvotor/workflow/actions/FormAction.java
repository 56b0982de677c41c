/*
 * Struts2 action for form templates: each public String method reads fields bound from the request
 * (formTemplate, formId), calls FormService, puts the results into request attributes and returns
 * a result name. The list and edit-page methods return SUCCESS directly, while save, delete and
 * find catch any exception, print it and return "fail" instead.
 */
package com.ralvotor.workflow.actions;

import com.base.common.action.BaseActionSupport;
import com.opensymphony.xwork2.ActionContext;
import com.ralvotor.workflow.common.TimeUtil;
import com.ralvotor.workflow.entity.AfFormTemplate;
import com.ralvotor.workflow.entity.AfVariableConfig;
import com.ralvotor.workflow.entity.base.PageView;
import com.ralvotor.workflow.service.FormService;
import com.ralvotor.workflow.service.VariableService;

import java.util.List;
import java.util.Map;

public class FormAction extends BaseActionSupport {
	private AfFormTemplate formTemplate;
	private FormService formService;
	private VariableService variableService;
	private List<AfVariableConfig> variableConfigList;
	private String tableName;//表格名称
	private String formId;
	public String getFormId() {
		return formId;
	}

	public void setFormId(String formId) {
		this.formId = formId;
	}

	/**
	 * The page size 20 appears both in the PageView and in the query call; they must stay equal or
	 * the page would hold a different count than the view expects.
	 */
	public String getFormList() {
		PageView<AfFormTemplate> pageView = new PageView<AfFormTemplate>(20,
				this.getPage());
		pageView.setQueryResult(formService.getFormList(pageView.getFirstResult(),20));
		request.setAttribute("pageView", pageView);
		return SUCCESS;
	}

	public String toUpdateForm() {
		// Needs formTemplate bound with an id first, otherwise formTemplate.getId() throws; the
		// bound object is then replaced by the stored one.
		formTemplate = formService.getFormById(formTemplate.getId());
		List<String> tableList = formService.getBusinessTableName();
		// Both table-name lists are loaded again on every call and placed on the edit page next to
		// the template.
		List<String> taskResultTableList = formService.getTaskResultTableList();
		request.setAttribute("taskResultTableList",taskResultTableList);
		request.setAttribute("tableList",tableList);
		request.setAttribute("formTemplate", formTemplate);
		return SUCCESS;
	}
	
	public String updateForm() {
		// Unlike saveForm, this has no exception handling, so a service failure propagates out of
		// the action.
		formService.updateForm(formTemplate);
		return SUCCESS;
	}
	
	public String toSaveForm() {
		List<String> tableList = formService.getBusinessTableName();
		List<String> taskResultTableList = formService.getTaskResultTableList();
		request.setAttribute("taskResultTableList",taskResultTableList);
		request.setAttribute("tableList",tableList);
		return SUCCESS;
	}

	public String saveForm() {
		try {
			// The creation time and deleteFlag 0 are set here, overwriting whatever the request
			// supplied, before the save.
			formTemplate.setCreateDate(TimeUtil.getTime());
			formTemplate.setDeleteFlag(0);
			formService.saveForm(formTemplate);
			return SUCCESS;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "fail";
	}

	//逻辑删除
	public String deleteForm() {
		try {
			// Uses the formId field, not formTemplate, so the request must bind formId.
			formService.deleteLogicForm(formId);
			return SUCCESS;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "fail";
	}

	public String findById() {
		try {
			ActionContext ctx = ActionContext.getContext();
			// Reads the request map through ActionContext instead of the request field, and stores
			// the template under the key "findUsers".
			Map requestMap = (Map) ctx.get("request");
			formTemplate = formService.getFormById(formTemplate.getId());
			requestMap.put("findUsers", formTemplate);
			return SUCCESS;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "fail";
	}

	public String viewForm(){
		formTemplate = formService.getFormById(formTemplate.getId());
		request.setAttribute("formTemplate", formTemplate);
		return SUCCESS;
	}
	
	// setter,getter
	public AfFormTemplate getFormTemplate() {
		return formTemplate;
	}

	public void setFormTemplate(AfFormTemplate formTemplate) {
		this.formTemplate = formTemplate;
	}

	public FormService getFormService() {
		return formService;
	}

	public void setFormService(FormService formService) {
		this.formService = formService;
	}

	public VariableService getVariableService() {
		return variableService;
	}

	public void setVariableService(VariableService variableService) {
		this.variableService = variableService;
	}

	public List<AfVariableConfig> getVariableConfigList() {
		return variableConfigList;
	}

	public void setVariableConfigList(List<AfVariableConfig> variableConfigList) {
		this.variableConfigList = variableConfigList;
	}

	public String getTableName() {
		return tableName;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

}
