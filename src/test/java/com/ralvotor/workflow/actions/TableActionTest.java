/*
 * Drives TableAction through run with request parameters against a live database, then reads what
 * the action left on the request or on itself. columns opens a table in view mode and turns its
 * variables into "name type" strings that the tests compare as one list. Tests that create a table
 * drop it in finally through TableService, so a failed assertion leaves no table behind.
 */
package com.ralvotor.workflow.actions;

import com.ralvotor.workflow.common.CommonUtil;
import com.ralvotor.workflow.entity.AfVariableConfig;
import com.ralvotor.workflow.entity.FieldEntity;
import com.ralvotor.workflow.entity.TableEntity;
import com.ralvotor.workflow.entity.base.PageView;
import com.ralvotor.workflow.service.TableService;

import java.util.ArrayList;
import java.util.List;

/** Business and opinion tables from create to drop (TableAction). */
public class TableActionTest extends ActionTestCase {

	/**
	 * Each AfVariableConfig becomes "name type", e.g. "title varchar(50)".
	 */
	private List<String> columns() throws Exception {
		assertEquals("viewTable", run("/workflow/table_toUpdateTable", "tableName", "WF_BUSINESS_" + mark, "type", "view"));
		List<String> names = new ArrayList<String>();
		for (AfVariableConfig vc : (List<AfVariableConfig>) request.getAttribute("list")) {
			names.add(vc.getVariableName() + " " + vc.getVariableType());
		}
		return names;
	}

	public void testTableFromCreateToDrop() throws Exception {
		String table = "WF_BUSINESS_" + mark;
		try {
			// The table name is tableType followed by tableName, giving the same name held in
			// table; the indexed fieldList parameters bind to the action's field list.
			assertEquals("success", run("/workflow/table_saveTable", "tableType", "WF_BUSINESS_", "tableName", mark,
					"fieldList[0].fieldName", "title", "fieldList[0].fieldType", "varchar", "fieldList[0].fieldLong", "50",
					"fieldList[1].fieldName", "amount", "fieldList[1].fieldType", "int", "fieldList[1].fieldLong", "11", "fieldList[1].defaultValue", "0",
					"fieldList[2].fieldName", "note", "fieldList[2].fieldType", "varchar", "fieldList[2].fieldLong", "200"));
			// The action reports its outcome in type: SUCCESS here, nullfail for an empty field
			// list, and an empty string when an alter fails.
			assertEquals("SUCCESS", ((TableAction) action).getType());
			assertEquals("/workflow/table/tableSaved.jsp", page());

			run("/workflow/table_getTableList");
			boolean listed = false;
			for (TableEntity t : ((PageView<TableEntity>) request.getAttribute("pageView")).getRecords()) {
				// Compared ignoring case, so a difference in letter case between the listed name
				// and table does not fail the check.
				listed |= t.getTableName().equalsIgnoreCase(table);
			}
			assertTrue(listed);
			// the built-in columns (id, process_*) stay hidden
			assertEquals("[title varchar(50), amount int(11), note varchar(200)]", columns().toString());
			assertEquals("success", run("/workflow/table_toUpdateTable", "tableName", table, "type", "update"));

			// Three alters run in order: add extra, rename note to memo with length 80, and drop
			// amount. That leaves title, memo and extra.
			run("/workflow/table_addUpdateDelField", "tableName", table, "type", "add",
					"fieldEntity.fieldName", "extra", "fieldEntity.fieldType", "varchar", "fieldEntity.fieldLong", "30");
			run("/workflow/table_addUpdateDelField", "tableName", table, "type", "Update", "fieldEntity.fieldName", "note",
					"fieldEntityIn.fieldName", "memo", "fieldEntityIn.fieldType", "varchar", "fieldEntityIn.fieldLong", "80");
			run("/workflow/table_addUpdateDelField", "tableName", table, "type", "Del", "fieldEntity.fieldName", "amount");
			assertEquals("Del", ((TableAction) action).getType());
			assertEquals("[title varchar(50), memo varchar(80), extra varchar(30)]", columns().toString());

			// Renames the table to table_R, which must still show three variables, then drops it
			// under that new name. The LIKE 'table%' query catches both names.
			run("/workflow/table_updateDelTable", "tableName", table, "tableNameIn", table + "_R", "type", "updateTableName");
			TableService tables = (TableService) applicationContext.getBean("tableService");
			assertEquals(3, tables.getVariableListMySQL(table + "_R").size());
			run("/workflow/table_updateDelTable", "tableName", table + "_R", "type", "delTable");
			assertEquals(0, dao().findBySql("SELECT TABLE_NAME FROM INFORMATION_SCHEMA.TABLES WHERE TABLE_SCHEMA=DATABASE() AND TABLE_NAME LIKE '" + table + "%'").size());
		} finally {
			((TableService) applicationContext.getBean("tableService")).delTable(table);
		}
	}

	/**
	 * A default holding an apostrophe must be stored and read back unchanged, both when the table
	 * is created and after the column is altered to length 60.
	 */
	public void testDefaultValuesWithAnApostropheAreWrittenAsTheyAre() throws Exception {
		String table = "WF_BUSINESS_" + mark;
		try {
			run("/workflow/table_saveTable", "tableType", "WF_BUSINESS_", "tableName", mark, "fieldList[0].fieldName", "name",
					"fieldList[0].fieldType", "varchar", "fieldList[0].fieldLong", "50", "fieldList[0].defaultValue", "O'Brien");
			assertEquals("SUCCESS", ((TableAction) action).getType());
			run("/workflow/table_addUpdateDelField", "tableName", table, "type", "Update", "fieldEntity.fieldName", "name",
					"fieldEntityIn.fieldName", "name", "fieldEntityIn.fieldType", "varchar", "fieldEntityIn.fieldLong", "60",
					"fieldEntityIn.defaultValue", "O'Brien's");
			assertEquals("Update", ((TableAction) action).getType());
			assertEquals("O'Brien's", ((TableService) applicationContext.getBean("tableService")).getVariableListMySQL(table).get(0).getVariableDefault());
		} finally {
			((TableService) applicationContext.getBean("tableService")).delTable(table);
		}
	}

	/**
	 * Only tableType and tableName are sent, so the field list stays empty; the result is still
	 * success and the outcome shows only in type.
	 */
	public void testEmptyFieldListAnswersNullfail() throws Exception {
		assertEquals("success", run("/workflow/table_saveTable", "tableType", "WF_IDEA_", "tableName", mark));
		assertEquals("nullfail", ((TableAction) action).getType());
	}

	/**
	 * Dropping a column called none from a table this test never created fails, and type is then
	 * left empty.
	 */
	public void testFailedAlterLeavesTypeEmpty() throws Exception {
		run("/workflow/table_addUpdateDelField", "tableName", "WF_BUSINESS_" + mark, "type", "Del", "fieldEntity.fieldName", "none");
		assertEquals("", ((TableAction) action).getType());
	}

	/**
	 * The type string is split at the parenthesis. varchar(50) gives varchar and 50, int(11)
	 * unsigned gives int and 11 with the trailing word dropped, and text gives an empty length.
	 */
	public void testColumnTypeIsSplitIntoTypeAndLength() throws Exception {
		run("/workflow/table_toAddUpdateDelField", "fieldEntity.fieldType", "varchar(50)");
		FieldEntity field = ((TableAction) action).getFieldEntity();
		assertEquals("varchar", field.getFieldType());
		assertEquals("50", field.getFieldLong());
		run("/workflow/table_toAddUpdateDelField", "fieldEntity.fieldType", "int(11) unsigned");
		field = ((TableAction) action).getFieldEntity();
		assertEquals("int", field.getFieldType());
		assertEquals("11", field.getFieldLong());
		assertEquals("success", run("/workflow/table_toAddUpdateDelField", "fieldEntity.fieldType", "text"));
		assertEquals("", ((TableAction) action).getFieldEntity().getFieldLong());
	}

	/**
	 * isInclud is true for process_epi and PROCESS_TITLE whatever their case and false for title;
	 * this is why columns() shows no built-in columns.
	 */
	public void testBuiltInColumnsAreHidden() {
		assertTrue(CommonUtil.isInclud("process_epi"));
		assertTrue(CommonUtil.isInclud("PROCESS_TITLE"));
		assertFalse(CommonUtil.isInclud("title"));
	}
}
