/*
 * Maps a form's fields to business-table variables. getFormVariable pages the variable configs for
 * formId and tableName, and pairs them with form controls that FileXmlUtil reads from the request.
 * saveFormVariable stores the edited configs, then calls getFormVariable so that the same response
 * shows the refreshed list. getSelectVariable supplies a table's columns for selection.
 */
package com.ralvotor.workflow.actions;

import com.base.common.action.BaseActionSupport;
import com.ralvotor.workflow.common.FileXmlUtil;
import com.ralvotor.workflow.common.control.FormControlBean;
import com.ralvotor.workflow.entity.AfVariableConfig;
import com.ralvotor.workflow.entity.base.PageView;
import com.ralvotor.workflow.service.VariableService;

import java.util.List;

public class VariableAction extends BaseActionSupport{

	private VariableService variableService;//变量管理接口
	
	private List<AfVariableConfig> variableConfigList;
	private String tableName;
	private String formId;
	private String type;
	public String getFormVariable(){

		// Page size is 100 rows, passed to the service with the page's first-result offset.
		int maxResult = 100;
	    PageView<AfVariableConfig> pageView = new PageView<AfVariableConfig>(maxResult, this.getPage());
	    pageView.setQueryResult(this.variableService.getVariableFormList(pageView.getFirstResult(), maxResult, formId, tableName));
	    List<FormControlBean> formControlList = FileXmlUtil.getFieldList(request);
        request.setAttribute("pageView", pageView);
        request.setAttribute("formControlList", formControlList);
		return "success";
	}
	
	public String getSelectVariable(){
		
		// Only type "table" loads columns of tableName into "variableList"; any other type adds no
		// attribute.
		if(type!=null && type.equals("table")){
			request.setAttribute("variableList", variableService.getVariableListMySQL(tableName));
		}
		if(type!=null && type.equals("commonVariable")){
			
		}
		
		
		return "success";
	}
	
	public String saveFormVariable(){

		
		// The list goes to the service before the null check below.
		this.variableService.saveVariableListConfig(variableConfigList,formId);
		//随后页面的刷新
		if(variableConfigList !=null && variableConfigList.size()>0){
			// Emptying the submitted list after saving leaves the re-query in getFormVariable as
			// the only source of the displayed rows.
			variableConfigList.clear();
		}
		
		// Set before delegating, so the page gets both the success flag and a fresh "pageView".
		request.setAttribute("result", "success");
		return this.getFormVariable();
	}
	

	
	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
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

	public String getFormId() {
		return formId;
	}

	public void setFormId(String formId) {
		this.formId = formId;
	}


}
