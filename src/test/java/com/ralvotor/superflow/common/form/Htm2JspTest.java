package com.ralvotor.superflow.common.form;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.apache.jasper.JspC;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Htm2Jsp turns the example template and its mapping into a JSP, which Jetty's JSP compiler compiles. */
public class Htm2JspTest {
	private static final String TEMPLATE = "src/main/webapp/common/form/template/zjyijizz.htm";
	private static final String MAPPING = "src/main/webapp/common/form/template/xml/zjyijizz.xml";

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void mainWritesAPageThatCompiles() throws Exception {
		File jsp = new File(tmp.getRoot(), "zjyijizz.jsp");
		Htm2Jsp.main(new String[] { TEMPLATE, MAPPING, jsp.getPath() });
		String page = new String(Files.readAllBytes(jsp.toPath()), "UTF-8");

		// the dictionary, the main area (db7, one record) and the detail table (db0, rows) are read by their queries
		assertTrue(page.contains("JSONObject dict_sqdw = parse.execHql(\"select o.name,o.code from Organization o order by o.code\",null,null,0);"));
		assertTrue(page.contains("String hql_db7 = \"select t0.sqdw as sqdw,t0.username as username,t0.xyzz as xyzz from TZjyijizz as t0 where t0.forminstid=?\";"));
		assertTrue(page.contains("JSONObject form_db7_value = parse.execHql(hql_db7,fields_db7,params,1);"));
		assertTrue(page.contains("String hql_db0 = \"select t0.zzmc as zzmc,t0.zzdj as zzdj from TZjyijizzMx as t0 where t0.forminstid=?\";"));
		assertTrue(page.contains("JSONObject form_db0_value = parse.execHql(hql_db0,fields_db0,params,2);"));
		// the fields show their values, the select its options after a blank one
		assertTrue(page.contains("<input type=\"text\" name=\"username\" value=\"<%=form_db7_value.getForm(\"username\")%>\" >"));
		assertTrue(page.contains("<select name=\"sqdw\" ><option value=\"\"></option>\r\n<%=parse.getOptions(dict_sqdw,form_db7_value.getForm(\"sqdw\"))%>"));
		assertTrue(page.contains("\"<input type=\\\"text\\\" name=\\\"zzmc\\\" value=\\\"[dbx]\\\" >\""));
		// a detail cell's value goes into its row as it is
		assertTrue(page.contains("out.println(xinput0[c].replace(\"[dbx]\",array_db0.getForm(pos)));"));
		// each detail row's radio has the row index inside its id
		assertTrue(page.contains("id=\"select_control0<%=r%>\" />"));
		// the group's right, and the save data of both tables
		assertTrue(page.contains("right = parse.getRight(\"applicant\",oper,userAdaptor);"));
		assertTrue(page.contains("setObjValue(dataobj.TZjyijizz);\r\nsetObjValue(dataobj.TZjyijizzMx);")
				|| page.contains("setObjValue(dataobj.TZjyijizzMx);\r\nsetObjValue(dataobj.TZjyijizz);"));

		File out = tmp.newFolder("out");
		JspC jspc = new JspC();
		jspc.setUriroot(tmp.getRoot().getPath());
		jspc.setJspFiles("zjyijizz.jsp");
		jspc.setOutputDir(out.getPath());
		jspc.setCompile(true);
		jspc.execute();
		assertTrue(new File(out, "org/apache/jsp/zjyijizz_jsp.class").isFile());
	}

	/** the example template or mapping with one text replaced */
	private File edited(String path, String text, String by) throws Exception {
		File file = tmp.newFile();
		String content = new String(Files.readAllBytes(new File(path).toPath()), "UTF-8");
		Files.write(file.toPath(), content.replace(text, by).getBytes("UTF-8"));
		return file;
	}

	@Test
	public void anInputWithoutTypeIsAText() throws Exception {
		File html = edited(edited(TEMPLATE, "<input type=\"text\" ", "<input ").getPath(),
				"name=\"username\" value=\"\" >", "name=\"username\" value=\"\"> (as on the passport)");
		File jsp = new File(tmp.getRoot(), "untyped.jsp");
		assertTrue(new Htm2Jsp(html, new File(MAPPING)).generate(jsp));
		String page = new String(Files.readAllBytes(jsp.toPath()), "UTF-8");
		assertTrue(page.contains("<input name=\"username\" value=\"<%=form_db7_value.getForm(\"username\")%>\"> (as on the passport)"));
		assertTrue(page.contains("\"<input name=\\\"zzmc\\\" value=\\\"[dbx]\\\" >\""));
	}

	@Test
	public void generateAnswersFalseWhenItCannotMakeThePage() throws Exception {
		File html = new File(TEMPLATE);
		File mapping = new File(MAPPING);
		File jsp = new File(tmp.getRoot(), "page.jsp");
		assertFalse(new Htm2Jsp(html, mapping).generate(new File(tmp.getRoot(), "no-folder/page.jsp")));
		// a mapping without the fields' sources, a mapping row without its field's id
		assertFalse(new Htm2Jsp(html, edited(MAPPING, "element_datafrom", "element_from")).generate(jsp));
		assertFalse(new Htm2Jsp(html, edited(MAPPING, "<filed_value>xyzz</filed_value>", "")).generate(jsp));
		// the detail table's template row without its </tr>
		assertFalse(new Htm2Jsp(edited(TEMPLATE, "</tr>\n</table>\n<input", "</table>\n<input"), mapping).generate(jsp));
	}

	@Test
	public void htmlOpStylesAndDisabledTags() {
		assertEquals("red", new HtmlOP().CssFind("display:none;color:red;", "color:"));
		assertEquals("display:none;color:blue;", new HtmlOP().CssReplace("display:none;color:red", "color:", "blue"));
		assertEquals("<input name=\"price\" value=\"$5\" disabled>", HtmlOP.setTagsDisabled("<input name=\"price\" value=\"$5\">"));
	}
}
