/*
 * Saves one approval opinion for a form instance and reads it back through the generic opinion
 * query.
 */
package com.ralvotor.superflow.common.flow;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.After;
import org.junit.Test;

/** Approval opinions kept by SpyjDAO for a form instance. */
public class SpyjDAOTest {
	/**
	 * The apostrophe is part of the form id itself, and the nanoTime suffix keeps each run's rows
	 * apart for remove().
	 */
	private final String form = "o'brien form " + System.nanoTime();

	@After
	public void remove() throws Exception {
		Definition.service.updateHql("delete from OperKglSpyj where forminstid=?", new Object[] { form });
	}

	@Test
	public void savesAnOpinionAndReadsItBackForItsForm() {
		SpyjDAO dao = new SpyjDAO();
		assertTrue(dao.saveKglSpyj("li", "110101", "agreed, go ahead", "passed", "2024-05-06 10:00:00", form));
		List<?> opinions = dao.getCommonSpyj(form, "OperKglSpyj");
		assertEquals(1, opinions.size());
		// The row that comes back has the user, opinion, result and time, but not the second value
		// passed to saveKglSpyj.
		assertArrayEquals(new Object[] { "li", "agreed, go ahead", "passed", "2024-05-06 10:00:00" }, (Object[]) opinions.get(0));
	}
}
