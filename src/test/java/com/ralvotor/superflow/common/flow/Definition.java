package com.ralvotor.superflow.common.flow;

import com.ralvotor.superflow.common.db.CommonService;
import com.ralvotor.superflow.common.db.DatabaseFactory;
import com.ralvotor.superflow.common.flow.po.XpdlFlow;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/**
 * flow/countersign.xpdl deployed as the flow designer does it: an XpdlFlow row that XpdlParseAF
 * reads and turns into af_process, af_activity and af_transition rows. Its users and ids carry one
 * number, and remove() drops the definition with the instances started through it.
 */
class Definition {
	static final CommonService service = DatabaseFactory.getCommonService();
	final String id = "t" + System.nanoTime();
	final String zhang = "zhang" + id, li = "li" + id, wang = "wang" + id;
	final String dept = "D" + id;
	private final int flowId = (int) (System.nanoTime() % 1000000000);
	private final List<String> instances = new ArrayList<String>();

	Definition() throws Exception {
		this("001", "none");
	}

	/** archive goes to the holders of role in the unit whose code starts with unitPrefix. */
	Definition(String unitPrefix, String role) throws Exception {
		String xpdl = new String(Files.readAllBytes(Paths.get(getClass().getResource("/flow/countersign.xpdl").toURI())), "UTF-8");
		XpdlFlow flow = new XpdlFlow();
		flow.setFlowId(flowId);
		flow.setFlowName(id);
		flow.setFlowType("test");
		flow.setDefTime(DatabaseFactory.getTime());
		flow.setXpdlStr(xpdl.replace("@ID@", id).replace("@LI@", li).replace("@WANG@", wang)
				.replace("@UNIT@", unitPrefix).replace("@ROLE@", role));
		service.saveEntity(flow);
		XpdlParseAF parser = new XpdlParseAF();
		parser.setDefPerson("tester");
		if (!parser.loadFromDB(String.valueOf(flowId)) || !service.commit(parser.getHql())) {
			throw new IllegalStateException("definition " + id + " not deployed");
		}
	}

	/** An instance started by zhang; its id. */
	String start() {
		String epi = new AnyFlow(zhang, "Zhang").createProc(id, "leave of zhang", dept, "1");
		instances.add(epi);
		return epi;
	}

	/** user completes the step of epi that waits on him, as a caller does. */
	boolean complete(String epi, String user) {
		AnyFlow flow = new AnyFlow(user, user);
		try {
			return flow.commit(flow.getProcess(epi).completedHql());
		} finally {
			Tool.unlock();
		}
	}

	/** activityId:waitHuman of the steps of epi still waiting, in order. */
	List<String> waiting(String epi) throws Exception {
		List<String> steps = new ArrayList<String>();
		for (Object row : service.find("select activityId,waitHuman from AfProcessRuntime where epi=? and activityStatus='suspended' order by activityId,waitHuman", new Object[] { epi })) {
			steps.add(((Object[]) row)[0] + ":" + ((Object[]) row)[1]);
		}
		return steps;
	}

	void remove() throws Exception {
		for (String epi : instances) {
			service.updateHql("delete from AfWorklistTmp where eai in (select eai from AfProcessRuntime where epi=?)", new Object[] { epi });
			service.updateHql("delete from AfProcessRuntime where epi=?", new Object[] { epi });
			service.updateHql("delete from AfWorklistHistory where eai in (select eai from AfProcessHistory where epi=?)", new Object[] { epi });
			service.updateHql("delete from AfProcessHistory where epi=?", new Object[] { epi });
		}
		for (String entity : new String[] { "AfProcess", "AfActivity", "AfTransition" }) {
			service.updateHql("delete from " + entity + " where processId=?", new Object[] { id });
		}
		service.updateHql("delete from XpdlFlow where flowId=?", new Object[] { flowId });
	}
}
