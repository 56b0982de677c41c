/*
 * Runs the workflow engine on a fresh Definition per test, whose @After removal also drops every
 * instance started through def.start(). As the assertions trace it, the flow goes from step 3 for
 * the starter zhang through an OR step to 4 for li, splits into step 5 for li and wang, joins once
 * both have signed, goes to step 6 for the starter and then ends. Most tests start an instance,
 * complete steps through Definition.complete, and check suspended runtime rows with def.waiting or
 * history rows through Definition.service.
 */
package com.ralvotor.superflow.common.flow;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ralvotor.workflow.entity.AfTransition;

import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The engine driven as a caller drives it: AnyFlow, ProcessInst and AnyFlow.commit on a deployed definition. */
public class AnyFlowTest {
	private Definition def;

	@Before
	public void deploy() throws Exception {
		def = new Definition();
	}

	@After
	public void remove() throws Exception {
		def.remove();
	}

	@Test
	public void startsAnInstanceAtTheFirstStepOfTheStarter() throws Exception {
		// The deployed process is named "leave " + id, so the lookup by name yields the process
		// id.
		assertEquals(def.id, new AnyFlow(def.zhang, "Zhang").getProcessIdByFlowname("leave " + def.id));
		String epi = def.start();
		assertEquals(Arrays.asList("3:" + def.zhang), def.waiting(epi));
		// The start user record holds the starter, his dept and the "1" passed to createProc.
		assertArrayEquals(new String[] { def.zhang, def.dept, "1" }, AnyFlow.getStartUser(epi));
		ProcessInst step = new AnyFlow(def.zhang, "Zhang").getProcess(epi);
		assertEquals("3", step.getActivityId());
		assertTrue(step.isFirstStep());
		// li has no step waiting on him in this instance, so getProcess returns null.
		assertNull(new AnyFlow(def.li, "Li").getProcess(epi));
	}

	@Test
	public void completesAnOrStepAlongTheBranchWithoutCondition() throws Exception {
		String epi = def.start();
		// Step 3's only branch has no condition and leads to step 4 for li.
		assertTrue(def.complete(epi, def.zhang));
		assertEquals(Arrays.asList("4:" + def.li), def.waiting(epi));
	}

	@Test
	public void splitsToEachSignerJoinsAfterTheLastAndEnds() throws Exception {
		String epi = def.start();
		def.complete(epi, def.zhang);
		assertTrue(def.complete(epi, def.li));
		// The split makes one runtime row per signer, listed sorted by activity and user.
		assertEquals(Arrays.asList("5:" + def.li, "5:" + def.wang), def.waiting(epi));
		assertTrue(def.complete(epi, def.li));
		// After li signs only wang's row remains; the join waits for the last signer.
		assertEquals(Arrays.asList("5:" + def.wang), def.waiting(epi));
		assertTrue(def.complete(epi, def.wang));
		// approve goes to the starter (提交人$)
		assertEquals(Arrays.asList("6:" + def.zhang), def.waiting(epi));
		assertTrue(def.complete(epi, def.zhang));
		// After the end no runtime row is left, and history holds 5 rows: steps 3 and 4, li and
		// wang at 5, and 6.
		assertEquals(0, Definition.service.find("from AfProcessRuntime where epi=?", new Object[] { epi }).size());
		assertEquals(Arrays.asList(def.zhang),
				Definition.service.find("select stepHuman from AfProcessHistory where epi=? and activityId='6' and activityStatus='completed'", new Object[] { epi }));
		assertEquals(5, Definition.service.find("from AfProcessHistory where epi=?", new Object[] { epi }).size());
	}

	@Test
	public void aStepWhoseBranchesAllMissTheirConditionsIsNotCompleted() throws Exception {
		// Gives the only branch from 3 to 4 the condition "long", which nothing supplies, so step
		// 3 has no branch to take.
		Definition.service.updateHql("update AfTransition set transCondition='long' where processId=? and fromId='3' and toId='4'", new Object[] { def.id });
		ProcessInst step = new AnyFlow(def.zhang, "Zhang").getProcess(def.start());
		// With no branch to take completedHql returns null, and committing that is answered with
		// false.
		assertNull(step.completedHql());
		assertFalse(step.isLastStep(null));
		assertEquals("", step.getBeforeWaithuman());
		// nothing to commit is no success
		assertFalse(def.complete(def.start(), def.zhang));
		// form data without users gives no one
		assertEquals("", new AnyFlow(def.zhang, "Zhang").getWaitmanDeskByFormData("[]"));
	}

	@Test
	public void theLockOfAJoinIsReleasedOnlyByTheCallerHoldingIt() throws Exception {
		// held tells the main thread the lock is taken; done tells the other thread to release it.
		final CountDownLatch held = new CountDownLatch(1), done = new CountDownLatch(1);
		new Thread(() -> {
			// This thread acts as a join that has taken Tool's lock and not yet released it.
			Tool.lock();
			held.countDown();
			try {
				done.await();
			} catch (InterruptedException e) {
			}
			Tool.unlock();
		}).start();
		try {
			held.await();
			// an OR step; its caller unlocks in finally like every caller
			assertTrue(def.complete(def.start(), def.zhang));
			FutureTask<Boolean> next = new FutureTask<Boolean>(() -> {
				Tool.lock();
				Tool.unlock();
				return true;
			});
			new Thread(next).start();
			try {
				// A timeout is the expected outcome: the second thread must block on the held
				// lock.
				next.get(500, TimeUnit.MILLISECONDS);
				fail("the lock was taken while a join held it");
			} catch (TimeoutException stillHeld) {
			}
			// Once the first thread releases, the waiting thread takes and drops the lock, so get
			// returns true within 5 seconds.
			done.countDown();
			assertTrue(next.get(5, TimeUnit.SECONDS));
		} finally {
			// Also counted down in finally so the first thread never waits forever when an
			// assertion fails; counting down a latch at zero does nothing.
			done.countDown();
		}
	}

	@Test
	public void terminateMovesTheRunningStepsToHistory() throws Exception {
		String epi = def.start();
		def.complete(epi, def.zhang);
		// Terminated after step 3 was completed, so history shows step 3 completed and step 4
		// terminated.
		assertTrue(new AnyFlow(def.zhang, "Zhang").terminate(epi));
		assertEquals(Collections.emptyList(), def.waiting(epi));
		assertEquals(Arrays.asList("completed", "terminate"),
				Definition.service.find("select activityStatus from AfProcessHistory where epi=? order by activityId", new Object[] { epi }));
	}

	@Test
	public void transfersATaskToAnotherHandler() throws Exception {
		// The apostrophe in the new handler's name checks that the transfer handles quotes.
		String epi = def.start(), obrien = "o'brien" + def.id;
		AnyFlow flow = new AnyFlow(def.zhang, "Zhang");
		// The target is given as dept#1#user.
		assertTrue(flow.commit(flow.transTaskHql(epi, def.dept + "#1#" + obrien)));
		assertNull(flow.getProcess(epi));
		assertEquals("3", new AnyFlow(obrien, "O'Brien").getProcess(epi).getActivityId());
		assertEquals(Arrays.asList("3:" + obrien), def.waiting(epi));
	}

	@Test
	public void findsTheProcessByANameAndATypeWithAnApostrophe() throws Exception {
		// Puts apostrophes in both the process name and type to check that both lookups handle
		// quotes.
		Definition.service.updateHql("update AfProcess set processName=?, processType=? where processId=?",
				new Object[] { "O'Brien's leave " + def.id, "O'Brien " + def.id, def.id });
		AnyFlow flow = new AnyFlow(def.zhang, "Zhang");
		assertEquals(def.id, flow.getProcessIdByFlowname("O'Brien's leave " + def.id));
		assertEquals(def.id, flow.getProcessId("O'Brien " + def.id));
	}

	@Test
	public void jumpsToAnotherStep() throws Exception {
		String epi = def.start();
		// goStep moves the instance to step 5 and keeps the comma-separated users in one runtime
		// row, as waiting shows.
		assertTrue(new AnyFlow(def.zhang, "Zhang").goStep(epi, "5", def.li + "," + def.wang));
		assertEquals(Arrays.asList("5:" + def.li + "," + def.wang), def.waiting(epi));
		assertEquals("5", new AnyFlow(def.wang, "Wang").getProcess(epi).getActivityId());
		assertNull(new AnyFlow(def.zhang, "Zhang").getProcess(epi));
	}

	@Test
	public void conditionTakesTheBranchWhoseLabelIsGivenAndWhoseQueryAnswers() throws Exception {
		// Three transitions out of activity 9: to 4 with no condition, to 6 labelled fast with a
		// query that finds this process, and to 2 labelled gone with a query that finds nothing.
		Definition.service.commit(new Object[] { transition("4", ""),
				transition("6", "fast#select p.processId from AfProcess p where p.processId='" + def.id + "'"),
				transition("2", "gone#select p.processId from AfProcess p where p.processId='none'") });
		// fast names a branch whose query answers, so 6; gone names a branch whose query finds
		// nothing and an empty label names none, so both fall back to the unconditioned 4.
		assertEquals("6", new Condition(def.id, "9", def.zhang, "fast", null).getNext().getActivityId());
		assertEquals("4", new Condition(def.id, "9", def.zhang, "gone", null).getNext().getActivityId());
		assertEquals("4", new Condition(def.id, "9", def.zhang, "", null).getNext().getActivityId());
	}

	@Test
	public void theEndStepHasNoNextStep() {
		// Activity 2 is the end step.
		assertNull(new Activity("2", def.id).getNext());
	}

	/**
	 * Builds an unsaved transition out of activity "9" of this definition.
	 */
	private AfTransition transition(String to, String condition) {
		AfTransition t = new AfTransition();
		t.setProcessId(def.id);
		t.setFromId("9");
		t.setToId(to);
		t.setTransCondition(condition);
		return t;
	}
}
