/*
 * Builds the statements that save a form with DataObj and runs them in one transaction through
 * CommonService.commit. The page data comes from SaveFormTest.data, and the rows it writes are
 * read and deleted with SaveFormTest's helpers. getInsertHql and getUpdateHql answer null rather
 * than a partial list when any name, value or form id cannot be used.
 */
package com.ralvotor.superflow.common.form;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ralvotor.apptest.po.TZjyijizz;
import com.ralvotor.superflow.common.db.CommonService;
import com.ralvotor.superflow.common.db.DatabaseFactory;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;

/** DataObj's statements, committed in one transaction by CommonService.commit. */
public class DataObjTest {
	private final CommonService service = DatabaseFactory.getCommonService();
	private final String form = "dataobj-" + System.nanoTime();
	/**
	 * A new DataObj for each test, since JUnit makes a new instance per test method.
	 */
	private final DataObj obj = new DataObj();

	@After
	public void clean() throws Exception {
		SaveFormTest.delete(service, form);
	}

	@Test
	public void insertAndUpdateStatementsWriteTheForm() throws Exception {
		ArrayList<?> insert = obj.getInsertHql(form, SaveFormTest.data("n", "A", "m1", "m2"));
		// the main record, and the detail table's delete before its rows
		assertEquals(4, insert.size());
		int delete = insert.indexOf("delete from TZjyijizzMx where forminstid='" + form + "'");
		// The delete is followed by the two detail rows, so it sits three from the end.
		assertTrue(delete >= 0 && insert.size() - delete == 3);
		// The main record is whichever end the delete is not at: with the delete at 1, the details
		// fill 2 and 3 and the main record is at 0.
		TZjyijizz main = (TZjyijizz) insert.get(delete == 0 ? 3 : 0);
		assertEquals(form, main.getForminstid());
		assertEquals("A", main.getXyzz());
		assertTrue(service.commit(insert.toArray()));
		assertEquals("[m1, m2]", SaveFormTest.details(service, form).toString());

		ArrayList<?> update = obj.getUpdateHql(form, SaveFormTest.data("O'Brien", "C:\\\\new", "m3"));
		// The apostrophe is doubled inside the statement, and the JSON value C:\\new is written
		// with both backslashes.
		assertTrue(update.contains("update TZjyijizz set sqdw='u1',username='O''Brien',xyzz='C:\\\\new' where forminstid='" + form + "'"));
		assertTrue(service.commit(update.toArray()));
		Object[] row = (Object[]) SaveFormTest.main(service, form).get(0);
		assertEquals("O'Brien", row[0]);
		// Read back, the stored value has a single backslash.
		assertEquals("C:\\new", row[1]);
		assertEquals("[m3]", SaveFormTest.details(service, form).toString());
	}

	@Test
	public void aValueThatDoesNotParseGivesNoStatements() {
		// With this package, the table name SaveFormTest$Grade resolves to the Grade class, whose
		// grade is an Integer, so "first" cannot be converted.
		obj.setPackage("com.ralvotor.superflow.common.form");
		assertNull(obj.getInsertHql(form, "{\"SaveFormTest$Grade\":[{\"c\":\"name\",\"t\":7,\"v\":\"A\"},{\"c\":\"grade\",\"t\":7,\"v\":\"first\"}]}"));
		// no delete of the detail rows with only the rows before the bad one
		assertNull(obj.getUpdateHql(form, "{\"SaveFormTest$Grade\":[{\"c\":\"name\",\"t\":0,\"v\":[\"A\",\"B\"]},{\"c\":\"grade\",\"t\":0,\"v\":[\"1\",\"first\"]}]}"));
	}

	@Test
	public void statementsNeedNamesAndAFormId() {
		// A table or column name with extra text, or an empty form id, gives no statements at all.
		assertNull(obj.getInsertHql(form, "{\"TZjyijizz where 1=1\":[{\"c\":\"xyzz\",\"t\":7,\"v\":\"A\"}]}"));
		assertNull(obj.getUpdateHql(form, "{\"TZjyijizz\":[{\"c\":\"xyzz='x',username\",\"t\":7,\"v\":\"A\"}]}"));
		assertNull(obj.getUpdateHql("", SaveFormTest.data("n", "A")));
	}
}
