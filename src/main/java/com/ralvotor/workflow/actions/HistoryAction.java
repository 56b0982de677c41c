/*
 * Struts2 action that lists, saves, updates and finds form templates through FormService in the
 * same way as FormAction, but with a page size of 5. The methods with try blocks print any
 * exception and return "fail", while getFormList and updateForm return SUCCESS.
 */
package com.ralvotor.workflow.actions;

import com.base.common.action.BaseActionSupport;
import com.opensymphony.xwork2.ActionContext;
import com.ralvotor.workflow.entity.AfFormTemplate;
import com.ralvotor.workflow.entity.base.PageView;
import com.ralvotor.workflow.service.FormService;

import java.util.Map;

public class HistoryAction extends BaseActionSupport {
	private AfFormTemplate formTemplate;
	private FormService formService;

	public String getFormList() {
		// One variable feeds both the PageView and the query, so the two page sizes cannot drift
		// apart.
		int maxResult = 5;
		PageView<AfFormTemplate> pageView = new PageView<AfFormTemplate>(
				maxResult, this.getPage());
		pageView.setQueryResult(formService.getFormList(pageView
				.getFirstResult(), maxResult));
		request.setAttribute("pageView", pageView);
		return SUCCESS;
	}

	public String updateForm() {
		formService.updateForm(formTemplate);
		return SUCCESS;
	}

	public String saveForm() {
		try {
			// Saves the template as bound, without setting createDate or deleteFlag as
			// FormAction.saveForm does.
			formService.saveForm(formTemplate);
			return SUCCESS;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "fail";
	}

	public String findById() {
		try {
			ActionContext ctx = ActionContext.getContext();
			Map requestMap = (Map) ctx.get("request");

			formTemplate = formService.getFormById(formTemplate.getId());

			// The result goes under "findUsers" in the ActionContext request map.
			requestMap.put("findUsers", formTemplate);
			return SUCCESS;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "fail";
	}

	public String saveFormVariable() {
		return "";
	}

	public String getFormVariable() {
		return "";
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
}
