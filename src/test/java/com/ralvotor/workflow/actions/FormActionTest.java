/*
 * Drives the form and history actions end to end against the database. Each test creates tables or
 * templates named after the inherited mark and runs save, list, update, find, view and delete
 * through run. A finally block then removes every template whose name starts with mark. listed
 * pages through a list action until it finds an id, and save returns the id the action assigned.
 * The business and opinion tables have to exist before form_toSaveForm, so that the action offers
 * them in its table lists.
 */
package com.ralvotor.workflow.actions;

import com.ralvotor.workflow.entity.AfFormTemplate;
import com.ralvotor.workflow.entity.FieldEntity;
import com.ralvotor.workflow.entity.base.PageView;
import com.ralvotor.workflow.service.TableService;

import java.util.Arrays;
import java.util.List;

/** Form templates from create to logical delete (FormAction, HistoryAction). */
public class FormActionTest extends ActionTestCase {

	/**
	 * Requests page 1, 2 and so on, and checks each page's records for the id. It stops after the
	 * page whose number reaches getTotalpage. With 12 records at 5 per page, it tries at most
	 * pages 1 to 3, and it still requests page 1 when getTotalpage is 0.
	 */
	private boolean listed(String action, String id) throws Exception {
		for (int page = 1; ; page++) {
			run(action, "page", "" + page);
			PageView<AfFormTemplate> view = (PageView<AfFormTemplate>) request.getAttribute("pageView");
			for (AfFormTemplate form : view.getRecords()) {
				if (form.getId().equals(id)) {
					return true;
				}
			}
			if (page >= view.getTotalpage()) {
				return false;
			}
		}
	}

	/**
	 * Saves a template bound to the two mark tables and returns the id that the action's
	 * formTemplate carries after the save. The assert requires the result string success.
	 */
	private String save(String name) throws Exception {
		assertEquals("success", run("/workflow/form_saveForm", "formTemplate.templateName", name,
				"formTemplate.templateContent", "<p>${title}</p>", "formTemplate.businessTable", "WF_BUSINESS_" + mark,
				"formTemplate.taskResultTable", "WF_IDEA_" + mark));
		return ((FormAction) action).getFormTemplate().getId();
	}

	public void testFormTemplateFromCreateToDelete() throws Exception {
		TableService tables = (TableService) applicationContext.getBean("tableService");
		FieldEntity field = new FieldEntity();
		field.setFieldName("title");
		field.setFieldType("varchar");
		field.setFieldLong("20");
		try {
			// Both tables get one varchar(20) column, title, which the template content ${title}
			// refers to.
			tables.saveTable("WF_BUSINESS_" + mark, Arrays.asList(field));
			tables.saveTable("WF_IDEA_" + mark, Arrays.asList(field));
			run("/workflow/form_toSaveForm");
			assertTrue(((List) request.getAttribute("tableList")).contains("WF_BUSINESS_" + mark));
			assertTrue(((List) request.getAttribute("taskResultTableList")).contains("WF_IDEA_" + mark));
			String id = save(mark);
			assertTrue(listed("/workflow/form_getFormList", id));

			run("/workflow/form_toUpdateForm", "formTemplate.id", id);
			assertEquals(mark, ((AfFormTemplate) request.getAttribute("formTemplate")).getTemplateName());
			// deleteFlag 0 keeps the template visible in the list, and no opinion table is posted
			// with this update.
			run("/workflow/form_updateForm", "formTemplate.id", id, "formTemplate.templateName", mark + "-2",
					"formTemplate.templateContent", "<p>${title}!</p>", "formTemplate.businessTable", "WF_BUSINESS_" + mark,
					"formTemplate.deleteFlag", "0");
			run("/workflow/form_findById", "formTemplate.id", id);
			// findById leaves the template under the request attribute findUsers.
			assertEquals(mark + "-2", ((AfFormTemplate) request.getAttribute("findUsers")).getTemplateName());
			assertEquals("success", run("/workflow/form_viewForm", "formTemplate.id", id));
			assertEquals("<p>${title}!</p>", ((AfFormTemplate) request.getAttribute("formTemplate")).getTemplateContent());
			assertEquals("/workflow/form/formView.jsp", page());

			// logical delete of a comma-separated list: the rows stay, flagged, and leave the list
			String other = save(mark + "-3");
			run("/workflow/form_deleteForm", "formId", id + "," + other);
			for (String gone : new String[] { id, other }) {
				// A deleteFlag of 1 marks a template as deleted while the dao can still load its
				// row by id.
				assertEquals(Integer.valueOf(1), ((AfFormTemplate) dao().find(new AfFormTemplate(), gone)).getDeleteFlag());
			}
			assertFalse(listed("/workflow/form_getFormList", other));
		} finally {
			// The like pattern matches mark, mark-2 and mark-3, so it removes every template
			// either test saves.
			dao().executeUpdate("delete AfFormTemplate where templateName like '" + mark + "%'");
			tables.delTable("WF_BUSINESS_" + mark);
			tables.delTable("WF_IDEA_" + mark);
		}
	}

	public void testHistoryActionSavesListsFindsAndUpdates() throws Exception {
		try {
			run("/workflow/history_saveForm", "formTemplate.templateName", mark, "formTemplate.deleteFlag", "0");
			String id = ((HistoryAction) action).getFormTemplate().getId();
			assertTrue(listed("/workflow/history_getFormList", id));
			// The history list pages five records at a time.
			assertEquals(5, ((PageView) request.getAttribute("pageView")).getMaxresult());
			run("/workflow/history_updateForm", "formTemplate.id", id, "formTemplate.templateName", mark + "-2",
					"formTemplate.deleteFlag", "0");
			run("/workflow/history_findById", "formTemplate.id", id);
			assertEquals(mark + "-2", ((AfFormTemplate) request.getAttribute("findUsers")).getTemplateName());
		} finally {
			dao().executeUpdate("delete AfFormTemplate where templateName like '" + mark + "%'");
		}
	}
}
