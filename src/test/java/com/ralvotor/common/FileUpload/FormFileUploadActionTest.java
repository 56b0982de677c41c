/*
 * Exercises the form file upload action against a temporary web root and the database: uploaded
 * files must be copied into workflow/FormDiy/FormModel with one AfForm row each, rows can be
 * renamed and deleted with their files, and an upload into a missing folder must fail without
 * leaving rows. Every row the tests make carries mark as its resourceType, which is how rows()
 * finds them and the finally blocks delete them along with the temporary folder.
 */
package com.ralvotor.common.FileUpload;

import com.opensymphony.xwork2.ActionProxy;
import com.ralvotor.superflow.common.db.CommonService;
import com.ralvotor.superflow.common.db.DatabaseFactory;
import com.ralvotor.superflow.common.flow.po.AfForm;
import com.ralvotor.workflow.actions.ActionTestCase;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.springframework.core.io.DefaultResourceLoader;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockServletContext;
import org.springframework.util.FileSystemUtils;

/** Form files uploaded into the web root with an AfForm row each, renamed and deleted (FormFileUploadAction). */
public class FormFileUploadActionTest extends ActionTestCase {
	/**
	 * Temporary web root named with mark; each test deletes it in its finally block.
	 */
	private final File root = new File(System.getProperty("java.io.tmpdir"), "webroot-" + mark);

	/** a web root on disk, as the servlet container gives it */
	protected void initServletMockObjects() {
		super.initServletMockObjects();
		// A file: base path makes the mock context resolve real paths under root, and the request
		// is rebuilt so it carries this context.
		servletContext = new MockServletContext("file:" + root.getAbsolutePath(), new DefaultResourceLoader());
		request = new MockHttpServletRequest(servletContext);
	}

	private List<AfForm> rows(CommonService cs) {
		// Ordered by resourceName, so a.htm's row comes before b.htm's and the indexes used below
		// are known.
		return (List<AfForm>) cs.find("from AfForm where resourceType='" + mark + "' order by resourceName");
	}

	public void testFilesAreUploadedRenamedAndDeleted() throws Exception {
		File dir = new File(root, "workflow/FormDiy/FormModel");
		dir.mkdirs();
		CommonService cs = DatabaseFactory.getCommonService();
		try {
			List<File> files = new ArrayList<File>();
			for (String text : new String[] { "<p>a</p>", "<p>b</p>" }) {
				// Each file is named by the letter inside its text, e.g. "<p>a</p>" is written to
				// root/a; substring(3, 4) picks that letter.
				files.add(Files.write(new File(root, text.substring(3, 4)).toPath(), text.getBytes()).toFile());
			}
			// formType carries mark, so the rows this upload stores can be found and removed
			// afterwards.
			ActionProxy proxy = proxy("/common/formFileUpload", "formType", mark);
			((FormFileUploadAction) action).setFormFile(files);
			((FormFileUploadAction) action).setFormFileFileName(Arrays.asList("a.htm", "b.htm"));
			assertEquals("success", proxy.execute());
			assertEquals("/common/FileUpload/formUpload.jsp", page());
			List<AfForm> rows = rows(cs);
			assertEquals(2, rows.size());
			for (AfForm row : rows) {
				// The stored link keeps the uploaded extension, and the file under that link must
				// hold the text whose letter starts resourceName.
				assertTrue(row.getResourceLink().endsWith(".htm"));
				String letter = row.getResourceName().substring(0, 1);
				assertEquals("<p>" + letter + "</p>", new String(Files.readAllBytes(new File(dir, row.getResourceLink()).toPath())));
			}

			// Renames a.htm's row to c.htm; b.htm's row is deleted next, and its stored file must
			// disappear with it.
			run("/common/formFileUpload", "type", "upd", "formId", rows.get(0).getId(), "formName", "c.htm", "formType", mark);
			// The link is read before the delete, while the row still exists.
			String deleted = rows.get(1).getResourceLink();
			run("/common/formFileUpload", "type", "del", "formId", rows.get(1).getId());
			assertFalse(new File(dir, deleted).exists());
			rows = rows(cs);
			assertEquals(1, rows.size());
			assertEquals("c.htm", rows.get(0).getResourceName());
		} finally {
			// Runs even when an assertion fails, so neither rows nor files are left for the next
			// test.
			cs.updateHql("delete AfForm where resourceType='" + mark + "'");
			FileSystemUtils.deleteRecursively(root);
		}
	}

	public void testServerPagesAndNamesWithoutADotAreStoredWithoutExtensionAndAFailedUploadFails() throws Exception {
		File dir = new File(root, "workflow/FormDiy/FormModel");
		CommonService cs = DatabaseFactory.getCommonService();
		try {
			// Only root is created here, not the form folder, so the first upload has nowhere to
			// store its file.
			root.mkdirs();
			File file = Files.write(new File(root, "upload").toPath(), "<p>a</p>".getBytes()).toFile();
			ActionProxy proxy = proxy("/common/formFileUpload", "formType", mark);
			((FormFileUploadAction) action).setFormFile(Arrays.asList(file));
			((FormFileUploadAction) action).setFormFileFileName(Arrays.asList("a.htm"));
			try {
				proxy.execute();
				fail("stored into a missing folder");
			} catch (Exception expected) {
				// The failed upload must have written no AfForm row.
				assertEquals(0, rows(cs).size());
			}

			dir.mkdirs();
			// The same file goes up twice, under a server page name and a name without a dot; both
			// must be stored under a bare number with no extension.
			proxy = proxy("/common/formFileUpload", "formType", mark);
			((FormFileUploadAction) action).setFormFile(Arrays.asList(file, file));
			((FormFileUploadAction) action).setFormFileFileName(Arrays.asList("form.jsp", "README"));
			assertEquals("success", proxy.execute());
			List<AfForm> rows = rows(cs);
			assertEquals(2, rows.size());
			for (AfForm row : rows) {
				// All digits means no extension was kept; the file must exist under that name.
				assertTrue(row.getResourceLink(), row.getResourceLink().matches("\\d+"));
				assertTrue(new File(dir, row.getResourceLink()).exists());
			}
		} finally {
			cs.updateHql("delete AfForm where resourceType='" + mark + "'");
			FileSystemUtils.deleteRecursively(root);
		}
	}
}
