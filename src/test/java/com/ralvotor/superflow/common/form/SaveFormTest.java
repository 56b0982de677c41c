/*
 * Saves a form through SaveForm with the JSON a generated page sends. save with no id inserts and
 * answers a new id, with an id it updates that form, and insert writes under an id the caller
 * gives; each answers "error" on failure. The static helpers build that JSON and read or delete
 * the rows under a form id, and DataObjTest and ParseFormTest use them too. Every id used is
 * recorded in forms, so clean() removes its rows after each test.
 */
package com.ralvotor.superflow.common.form;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.ralvotor.superflow.common.db.CommonService;
import com.ralvotor.superflow.common.db.DatabaseFactory;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;

/** SaveForm with the data that a generated page sends: the main area to TZjyijizz, the detail rows to TZjyijizzMx. */
public class SaveFormTest {
	private final CommonService service = DatabaseFactory.getCommonService();
	private final String name = "save-" + System.nanoTime();
	/**
	 * Each id is added right after it is created, so clean() still deletes it when a later
	 * assertion fails.
	 */
	private final List<String> forms = new ArrayList<String>();

	/** the page's data: three fields of the main area and one detail row per name */
	static String data(String username, String xyzz, String... rows) {
		// For example, data("n", "A", "m1", "m2") gives zzmc ["m1","m2"] and zzdj ["1","2"];
		// values are placed in the JSON as given, so a caller writes JSON escapes itself.
		StringBuilder names = new StringBuilder();
		StringBuilder grades = new StringBuilder();
		for (int i = 0; i < rows.length; i++) {
			names.append(i > 0 ? "," : "").append('"').append(rows[i]).append('"');
			grades.append(i > 0 ? "," : "").append('"').append(i + 1).append('"');
		}
		return "{\"TZjyijizz\":[{\"c\":\"sqdw\",\"t\":7,\"v\":\"u1\",\"id\":\"sqdw\"},"
				+ "{\"c\":\"username\",\"t\":7,\"v\":\"" + username + "\",\"id\":\"username\"},"
				+ "{\"c\":\"xyzz\",\"t\":7,\"v\":\"" + xyzz + "\",\"id\":\"xyzz\"}],"
				+ "\"TZjyijizzMx\":[{\"c\":\"zzmc\",\"t\":0,\"v\":[" + names + "],\"id\":\"zzmc\"},"
				+ "{\"c\":\"zzdj\",\"t\":0,\"v\":[" + grades + "],\"id\":\"zzdj\"}]}";
	}

	static List<?> main(CommonService service, String form) throws Exception {
		return service.find("select t.username, t.xyzz from TZjyijizz t where t.forminstid=?", new Object[] { form });
	}

	static List<?> details(CommonService service, String form) throws Exception {
		// Ordered by name so that the printed list is the same on every run.
		return service.find("select t.zzmc from TZjyijizzMx t where t.forminstid=? order by t.zzmc", new Object[] { form });
	}

	static void delete(CommonService service, String form) throws Exception {
		// Both tables are cleared, since the detail rows are kept under the same form id.
		service.updateHql("delete from TZjyijizz where forminstid='" + form + "'");
		service.updateHql("delete from TZjyijizzMx where forminstid='" + form + "'");
	}

	@After
	public void clean() throws Exception {
		for (String form : forms) {
			delete(service, form);
		}
	}

	@Test
	public void saveInsertsANewFormThenUpdatesItUnderItsId() throws Exception {
		String form = new SaveForm().save(null, data(name, "A", "m1", "m2"));
		forms.add(form);
		// "error" is the only failure answer, so any other value is a form id.
		assertNotEquals("error", form);
		Object[] row = (Object[]) main(service, form).get(0);
		assertEquals(name, row[0]);
		assertEquals("A", row[1]);
		assertEquals("[m1, m2]", details(service, form).toString());

		assertEquals(form, new SaveForm().save(form, data(name, "B", "m3")));
		List<?> rows = main(service, form);
		// Still one main row, so a save with an id updates rather than inserts, and the detail
		// rows are replaced, not added to.
		assertEquals(1, rows.size());
		assertEquals("B", ((Object[]) rows.get(0))[1]);
		assertEquals("[m3]", details(service, form).toString());
	}

	@Test
	public void insertWritesANewRecordUnderTheGivenId() throws Exception {
		String form = "insert-" + System.nanoTime();
		forms.add(form);
		assertEquals(form, new SaveForm().insert(form, data(name, "A", "m1")));
		assertEquals(name, ((Object[]) main(service, form).get(0))[0]);
		assertEquals("[m1]", details(service, form).toString());
	}

	/** a form table whose grade is a number; no entity of the database */
	public static class Grade implements java.io.Serializable {
		public void setForminstid(String forminstid) {}
		public void setName(String name) {}
		public void setGrade(Integer grade) {}
	}

	@Test
	public void saveKeepsABackslashOfAnUpdatedValue() throws Exception {
		String form = new SaveForm().save(null, data(name, "A"));
		forms.add(form);
		assertEquals(form, new SaveForm().save(form, data(name, "C:\\\\new")));
		assertEquals("C:\\new", ((Object[]) main(service, form).get(0))[1]);
	}

	@Test
	public void insertAnswersErrorWhenTheCommitFails() {
		SaveForm save = new SaveForm();
		save.setPackage("com.ralvotor.superflow.common.form");
		assertEquals("error", save.insert("insert-" + System.nanoTime(), "{\"SaveFormTest$Grade\":[{\"c\":\"name\",\"t\":7,\"v\":\"A\"}]}"));
	}

	@Test
	public void lineArrayOfDetailRowsOnly() {
		// Splitting at each "&maintable=" gives "" for the text before the first marker, then the
		// detail row text.
		String[] lines = new SaveFile().getLineArray("&maintable=0&zzmc=a&maintable=");
		assertEquals("", lines[0]);
		assertEquals("0&zzmc=a", lines[1]);
	}

	@Test
	public void saveAnswersErrorForAColumnThatIsNoName() throws Exception {
		String form = new SaveForm().save(null, data(name, "A"));
		forms.add(form);
		// A column text that is not a plain name makes the whole save answer "error" and leaves
		// the stored value A as it was.
		String bad = "{\"TZjyijizz\":[{\"c\":\"xyzz='x',username\",\"t\":7,\"v\":\"B\",\"id\":\"xyzz\"}]}";
		assertEquals("error", new SaveForm().save(form, bad));
		assertEquals("A", ((Object[]) main(service, form).get(0))[1]);
	}
}
