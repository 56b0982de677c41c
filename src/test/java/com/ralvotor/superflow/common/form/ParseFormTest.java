/*
 * Checks the query and select helpers that a generated page calls. Before each test, two TZjyijizz
 * rows with user u-1 in unit 1 and u-2 in unit 2 are saved under a new form id. execHql runs a
 * query and shapes its rows by kind: 0 gives a dictionary, 1 one record, 2 rows by index.
 * getOptions and getDictText then read such a dictionary, and blankOption edits a select's HTML.
 */
package com.ralvotor.superflow.common.form;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ralvotor.apptest.po.TZjyijizz;
import com.ralvotor.superflow.common.db.CommonService;
import com.ralvotor.superflow.common.db.DatabaseFactory;
import com.ralvotor.superflow.common.form.json.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The queries and select helpers that a generated page calls. */
public class ParseFormTest {
	private final CommonService service = DatabaseFactory.getCommonService();
	private final String form = "parse-" + System.nanoTime();
	private final ParseForm parse = new ParseForm();
	/**
	 * Ordered by unit, so u-1 always comes before u-2.
	 */
	private static final String PAIRS = "select t.username,t.sqdw from TZjyijizz t where t.forminstid=? order by t.sqdw";

	@Before
	public void rows() throws Exception {
		for (String unit : new String[] { "1", "2" }) {
			TZjyijizz row = new TZjyijizz();
			row.setForminstid(form);
			row.setUsername("u-" + unit);
			row.setSqdw(unit);
			service.saveEntity(row);
		}
	}

	@After
	public void clean() throws Exception {
		SaveFormTest.delete(service, form);
	}

	@Test
	public void execHqlShapesRowsByKind() {
		String[] values = new String[] { form };
		// 0: a dictionary, shown text and option value
		JSONObject dict = parse.execHql(PAIRS, null, values, 0);
		assertEquals("[\"u-1\",\"u-2\"]", dict.getJSONArray("showtext").toString());
		assertEquals("[\"1\",\"2\"]", dict.getJSONArray("optvalue").toString());
		// 1: one record by alias; a single column lists every row
		JSONObject record = parse.execHql(PAIRS, new String[] { "username", "sqdw" }, values, 1);
		// With two rows the record holds the values of the second, u-2 and 2.
		assertEquals("u-2", record.getForm("username"));
		assertEquals("2", record.getForm("sqdw"));
		JSONObject column = parse.execHql("select t.username from TZjyijizz t where t.forminstid=? order by t.sqdw",
				new String[] { "username" }, values, 1);
		// A single column comes back as an array of every row's value instead of one value.
		assertEquals("[\"u-1\",\"u-2\"]", column.getJSONArray("username").toString());
		// 2: detail rows by row index
		JSONObject rows = parse.execHql(PAIRS, new String[] { "username", "sqdw" }, values, 2);
		assertEquals(2, rows.length());
		// Row keys are indexes as text, starting at "0", so "1" holds the second row.
		assertEquals("[\"u-2\",\"2\"]", rows.getJSONArray("1").toString());
		// no query, or a failing one, gives an empty object
		assertEquals(0, parse.execHql("", null, null, 0).length());
		// An empty query or an unknown entity gives an empty object instead of an error.
		assertEquals(0, parse.execHql("from NoSuchEntity", null, null, 0).length());
	}

	@Test
	public void optionsAndDictionaryText() {
		JSONObject dict = parse.execHql(PAIRS, null, new String[] { form }, 0);
		// Each option ends with \r\n, and only the one whose value matches is marked selected.
		assertEquals("<option value=\"1\">u-1</option>\r\n<option value=\"2\" selected>u-2</option>\r\n",
				parse.getOptions(dict, "2"));
		assertEquals("u-2", parse.getDictText(dict, "2"));
		// A value missing from the dictionary is returned as its own text.
		assertEquals("9", parse.getDictText(dict, "9"));
		assertEquals("", parse.getOptions(new JSONObject(), "1"));
	}

	@Test
	public void valuesAndOptionsAreWrittenEscapedIntoThePage() throws Exception {
		TZjyijizz row = new TZjyijizz();
		row.setForminstid(form);
		row.setUsername("12\" pipe <b>");
		row.setSqdw("R&D");
		service.saveEntity(row);
		JSONObject record = parse.execHql("select t.username,t.sqdw from TZjyijizz t where t.forminstid=? and t.sqdw=?",
				new String[] { "username", "sqdw" }, new String[] { form, "R&D" }, 1);
		// Quotes, angle brackets and ampersands come back as HTML entities, both in a record and
		// in option values and text.
		assertEquals("12&quot; pipe &lt;b&gt;", record.getForm("username"));
		JSONObject dict = parse.execHql(PAIRS, null, new String[] { form }, 0);
		assertTrue(parse.getOptions(dict, record.getForm("sqdw")).endsWith("<option value=\"R&amp;D\" selected>12&quot; pipe &lt;b&gt;</option>\r\n"));
		assertEquals("12&quot; pipe &lt;b&gt;", parse.getDictText(dict, record.getForm("sqdw")));
	}

	@Test
	public void blankOptionGoesBeforeTheFirstOption() {
		// The blank option goes right after the select's opening tag, before the first existing
		// option.
		assertEquals("<select name=\"a\" ><option value=\"\"></option><option value=\"x\">x</option></select>",
				parse.blankOption("<select name=\"a\" ><option value=\"x\">x</option></select>"));
	}
}
