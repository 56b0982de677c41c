/*
 * Calls ToolsAction through run, checking both the signed-out answer and the signed-in results,
 * and reads the rows it writes through dao or a JdbcTemplate. process saves an AfProcess whose id
 * is mark, so toGenerateMenu and toSetTitle can find it. Each test deletes what it inserted in
 * finally, with rows that point at a parent removed before that parent.
 */
package com.ralvotor.workflow.actions;

import com.ralvotor.platform.authority.entity.SuperResource;
import com.ralvotor.workflow.entity.AfFormTemplate;
import com.ralvotor.workflow.entity.AfProcess;
import com.ralvotor.workflow.entity.AfWorklistTitle;
import com.ralvotor.workflow.entity.FieldEntity;
import com.ralvotor.workflow.entity.Userinfo;
import com.ralvotor.workflow.entity.base.PageView;
import com.ralvotor.workflow.service.TableService;

import java.util.Arrays;
import java.util.List;

import javax.sql.DataSource;

import org.springframework.jdbc.core.JdbcTemplate;

/** Menu generation, the title column of a process and the user picker (ToolsAction). */
public class ToolsActionTest extends ActionTestCase {

	private AfProcess process(String formId) {
		AfProcess process = new AfProcess();
		process.setProcessId(mark);
		process.setProcessName("P" + mark);
		process.setDefaultFormId(formId);
		dao().save(process);
		return process;
	}

	public void testMenuWithTwoLinksIsGenerated() throws Exception {
		// Links use indexes 0 and 2 with nothing at 1; the generated menu still holds just two
		// links, the second being /b.
		String[] menu = { "superResource.resName", mark, "note", "n-" + mark, "resource[0].resName", "a",
				"resource[0].resLink", "/a", "resource[2].resName", "b", "resource[2].resLink", "/b" };
		assertEquals("fail", run("/workflow/tools_generateMenu", menu));
		assertEquals("userLogout", request.getAttribute("result"));
		signIn(mark, "Tester");
		try {
			run("/workflow/tools_toMenuIndex");
			assertEquals("2", request.getAttribute("type"));
			process(null);
			run("/workflow/tools_toGenerateMenu", "flowId", mark);
			assertEquals("P" + mark, ((ToolsAction) action).getAppName());

			assertEquals("success", run("/workflow/tools_generateMenu", menu));
			// The parent and both links are filed under resPerson equal to mark, the login signed
			// in above. Ordering by resId puts the parent first, with resTag 1, and each link
			// points to it and carries the note.
			List<SuperResource> rows = dao().find("from SuperResource where resPerson='" + mark + "' order by resId");
			assertEquals(3, rows.size());
			assertEquals(mark, rows.get(0).getResName());
			assertEquals("1", rows.get(0).getResTag());
			for (SuperResource link : rows.subList(1, 3)) {
				assertEquals(rows.get(0).getResId(), link.getParent().getResId());
				assertEquals("n-" + mark, link.getResMemo());
			}
			assertEquals("/b", rows.get(2).getResLink());
		} finally {
			// Links go first so the parent is never deleted while rows still reference it.
			dao().executeUpdate("delete SuperResource where resPerson='" + mark + "' and parent is not null");
			dao().executeUpdate("delete SuperResource where resPerson='" + mark + "'");
			dao().executeUpdate("delete AfProcess where processId='" + mark + "'");
		}
	}

	public void testProcessGetsItsTitleColumn() throws Exception {
		// With no process for flowId there is no default form, so the action fails with defFormId.
		assertEquals("fail", run("/workflow/tools_toSetTitle", "flowId", mark));
		assertEquals("defFormId", request.getAttribute("result"));
		TableService tables = (TableService) applicationContext.getBean("tableService");
		FieldEntity field = new FieldEntity();
		field.setFieldName("subject");
		field.setFieldType("varchar");
		field.setFieldLong("20");
		AfFormTemplate form = new AfFormTemplate();
		form.setBusinessTable("WF_BUSINESS_" + mark);
		signIn(mark, "Tester");
		try {
			// The business table, a form template naming it, and a process whose default form is
			// that template must all exist before toSetTitle can list the table's columns.
			tables.saveTable("WF_BUSINESS_" + mark, Arrays.asList(field));
			dao().save(form);
			process(form.getId());
			assertEquals("success", run("/workflow/tools_toSetTitle", "flowId", mark));
			assertEquals("P" + mark, request.getAttribute("processName"));
			// subject is the only column listed, and formTitle stays unset until setTitle runs.
			assertEquals(1, ((List) request.getAttribute("variableList")).size());
			assertNull(request.getAttribute("formTitle"));

			run("/workflow/tools_setTitle", "flowId", mark, "formTitle", "subject", "apTitle.tableName", "WF_BUSINESS_" + mark);
			run("/workflow/tools_toSetTitle", "flowId", mark);
			assertEquals("subject", request.getAttribute("formTitle"));
			// After setTitle the title column reads back as subject, and the stored title records
			// the signed-in real name as addUser.
			assertEquals("Tester", ((AfWorklistTitle) request.getAttribute("apTitle")).getAddUser());
		} finally {
			dao().executeUpdate("delete AfWorklistTitle where processId='" + mark + "'");
			dao().executeUpdate("delete AfProcess where processId='" + mark + "'");
			dao().executeUpdate("delete AfFormTemplate where businessTable='WF_BUSINESS_" + mark + "'");
			tables.delTable("WF_BUSINESS_" + mark);
		}
	}

	/**
	 * Sixteen users share one real name and the picker shows 15 per page, so page 1 holds 15 and
	 * page 2 holds 1. The loginname filter mark-1 leaves 7: mark-1 and mark-10 through mark-15,
	 * all containing that string.
	 */
	public void testUserPickerPagesFifteenAndFilters() throws Exception {
		JdbcTemplate jdbc = new JdbcTemplate((DataSource) applicationContext.getBean("dataSource"));
		try {
			for (int i = 0; i < 16; i++) {
				jdbc.update("insert into super_userinfo(u_id,u_loginname,u_realname) values(?,?,?)", mark + i, mark + "-" + i, "R" + mark);
			}
			run("/workflow/tools_toSelectUser", "realname", "R" + mark);
			PageView<Userinfo> view = (PageView<Userinfo>) request.getAttribute("pageView");
			assertEquals(16, view.getTotalrecord());
			assertEquals(15, view.getRecords().size());
			run("/workflow/tools_toSelectUser", "realname", "R" + mark, "page", "2");
			assertEquals(1, ((PageView<Userinfo>) request.getAttribute("pageView")).getRecords().size());
			run("/workflow/tools_toSelectUser", "realname", "R" + mark, "loginname", mark + "-1");
			assertEquals(7, ((PageView<Userinfo>) request.getAttribute("pageView")).getTotalrecord());
		} finally {
			jdbc.update("delete from super_userinfo where u_realname=?", "R" + mark);
		}
	}
}
