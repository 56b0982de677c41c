/*
 * Exercises CommonService's transactional commit, HQL updates and paged queries against XpdlFlow
 * rows tagged with a per-instance flowType, which clean() deletes after each test. The HQL is
 * built by concatenating that type into the query text.
 */
package com.ralvotor.superflow.common.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ralvotor.superflow.common.flow.po.XpdlFlow;

import java.util.List;

import org.junit.After;
import org.junit.Test;

/** CommonService through the Spring context on MariaDB. */
public class CommonServiceTest {
	private final CommonService service = DatabaseFactory.getCommonService();
	private final String type = "test-" + System.nanoTime();

	private XpdlFlow flow(String name) {
		XpdlFlow flow = new XpdlFlow();
		flow.setFlowName(name);
		flow.setFlowType(type);
		return flow;
	}

	@After
	public void clean() throws Exception {
		service.updateHql("delete from XpdlFlow where flowType='" + type + "'");
	}

	@Test
	public void commitWritesEntitiesAndHqlInOneTransaction() throws Exception {
		// commit takes a mixed array: entities are saved, strings run as HQL, the null entry is
		// passed over without failing the batch, and true means all of it was written.
		assertTrue(service.commit(new Object[] { flow("a"), flow("b"), null,
				"update XpdlFlow set flowName='renamed' where flowType='" + type + "'" }));
		List<?> names = service.find("select flowName from XpdlFlow where flowType='" + type + "'");
		assertEquals(2, names.size());
		assertEquals("renamed", names.get(0));
		assertEquals("renamed", names.get(1));
	}

	@Test
	public void commitRollsBackEverythingWhenOneStatementFails() throws Exception {
		// The bad HQL makes commit return false and undo the save before it, so no row of this
		// type remains.
		assertFalse(service.commit(new Object[] { flow("a"), "update NoSuchEntity set x=1" }));
		assertEquals(0, service.find("from XpdlFlow where flowType='" + type + "'").size());
	}

	@Test
	public void findWithPageCountsRowsAndPages() throws Exception {
		for (int i = 0; i < 5; i++) {
			service.saveEntity(flow("f" + i));
		}
		// Page 3 of size 2 over five rows sorted f0..f4 gives pages [f0,f1], [f2,f3], [f4], so
		// only f4 comes back.
		List<?> page = service.findWithPage("from XpdlFlow where flowType='" + type + "'", " order by flowName", 3, 2);
		assertEquals(1, page.size());
		assertEquals("f4", ((XpdlFlow) page.get(0)).getFlowName());
		// Row and page counts come from the last findWithPage call: 5 rows at 2 per page is 3
		// pages.
		assertEquals(5, service.getRowCount());
		assertEquals(3, service.getPageCount());
		// A page size of 5 over the same 5 rows makes one page.
		service.findWithPage("from XpdlFlow where flowType='" + type + "'", "", 1, 5);
		assertEquals(1, service.getPageCount());
	}
}
