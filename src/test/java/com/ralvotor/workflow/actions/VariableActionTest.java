/*
 * Builds a business table with title and amount columns through TableService, then uses
 * VariableAction to list those columns as variables, save control settings for them and read them
 * back. variables turns each row into "index name type isNull" for list comparison. finally
 * removes the saved settings and drops the table.
 */
package com.ralvotor.workflow.actions;

import com.ralvotor.workflow.entity.AfVariableConfig;
import com.ralvotor.workflow.entity.FieldEntity;
import com.ralvotor.workflow.entity.base.PageView;
import com.ralvotor.workflow.service.TableService;
import com.ralvotor.workflow.service.VariableService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The variables of a form: its business table's columns with their saved settings (VariableAction). */
public class VariableActionTest extends ActionTestCase {

	private List<String> variables() throws Exception {
		assertEquals("success", run("/workflow/variable_getFormVariable", "formId", mark, "tableName", "WF_BUSINESS_" + mark));
		List<String> found = new ArrayList<String>();
		for (AfVariableConfig vc : ((PageView<AfVariableConfig>) request.getAttribute("pageView")).getRecords()) {
			found.add(vc.getGetindex() + " " + vc.getVariableName() + " " + vc.getVariableType() + " " + vc.getIsNull());
		}
		return found;
	}

	/**
	 * Posts settings for both columns with the given control types, title with isNull 1 and amount
	 * with isNull 0, and requires success in the result attribute.
	 */
	private void save(String titleType, String amountType) throws Exception {
		run("/workflow/variable_saveFormVariable", "formId", mark, "tableName", "WF_BUSINESS_" + mark,
				"variableConfigList[0].variableName", "title", "variableConfigList[0].formId", mark,
				"variableConfigList[0].getindex", "0", "variableConfigList[0].variableType", titleType,
				"variableConfigList[0].isNull", "1", "variableConfigList[1].variableName", "amount",
				"variableConfigList[1].formId", mark, "variableConfigList[1].getindex", "1",
				"variableConfigList[1].variableType", amountType, "variableConfigList[1].isNull", "0");
		assertEquals("success", request.getAttribute("result"));
	}

	public void testVariablesGetControlsAndTheirSettingsAreSavedAndShownAgain() throws Exception {
		TableService tables = (TableService) applicationContext.getBean("tableService");
		VariableService variables = (VariableService) applicationContext.getBean("variableService");
		FieldEntity title = new FieldEntity(), amount = new FieldEntity();
		title.setFieldName("title");
		title.setFieldType("varchar");
		title.setFieldLong("20");
		amount.setFieldName("amount");
		amount.setFieldType("int");
		amount.setFieldLong("11");
		amount.setDefaultValue("0");
		try {
			assertTrue(tables.saveTable("WF_BUSINESS_" + mark, Arrays.asList(title, amount)));
			// Before any save, the type and isNull of both variables come back null.
			assertEquals("[0 title null null, 1 amount null null]", variables().toString());
			// one entry per control class of workflow/common/control/impl
			assertEquals(11, ((List) request.getAttribute("formControlList")).size());

			save("text", "select");
			assertEquals("[0 title text 1, 1 amount select 0]", variables().toString());
			assertEquals("/workflow/variable/variableList.jsp", page());
			// saving again replaces the form's settings
			save("textarea", "text");
			assertEquals("[0 title textarea 1, 1 amount text 0]", variables().toString());

			// With type table, getSelectVariable lists the named table's two columns.
			run("/workflow/variable_getSelectVariable", "type", "table", "tableName", "WF_BUSINESS_" + mark);
			assertEquals(2, ((List) request.getAttribute("variableList")).size());

			// Both delete methods are given the form id and each leaves getVariableConfigForm
			// empty; save runs between them so the second delete has rows to remove.
			variables.deleteCurrentVariableByPkey(mark);
			assertEquals(0, variables.getVariableConfigForm(mark).size());
			save("text", "text");
			variables.deleteVariableConfigByFormId(mark);
			assertEquals(0, variables.getVariableConfigForm(mark).size());
		} finally {
			// Removes any settings a failed assertion left behind, before the table is dropped.
			dao().executeUpdate("delete AfVariableConfig where formId='" + mark + "'");
			tables.delTable("WF_BUSINESS_" + mark);
		}
	}
}
