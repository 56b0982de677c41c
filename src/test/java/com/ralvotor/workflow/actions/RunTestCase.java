package com.ralvotor.workflow.actions;

import com.base.common.spring.SpringContextUtil;
import com.ralvotor.superflow.common.db.CommonService;
import com.ralvotor.superflow.common.db.DatabaseFactory;
import com.ralvotor.superflow.common.flow.XpdlParseAF;
import com.ralvotor.superflow.common.flow.po.XpdlFlow;
import com.ralvotor.workflow.entity.AfFormTemplate;
import com.ralvotor.workflow.entity.AfVariableConfig;
import com.ralvotor.workflow.entity.FieldEntity;
import com.ralvotor.workflow.service.FormService;
import com.ralvotor.workflow.service.TableService;
import com.ralvotor.workflow.service.VariableService;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Runs the execution_* and task_* actions as Struts and Spring build them on flow/run.xpdl, deployed
 * by deploy() with what it needs: users a, b and c (super_userinfo; a has a filing in elite_qybajg, so
 * loadingProcess lets him start), a business table (title, amount as int, note) and an opinion table made by
 * TableService, a form template showing ${title} and ${amount} as text controls, and the process's end
 * SQL writing note. All names carry one number; tearDown drops everything.
 */
public abstract class RunTestCase extends ActionTestCase {
	protected final String id = "r" + System.nanoTime();
	protected final String a = "a" + id, b = "b" + id, c = "c" + id;
	protected final String table = "WF_BUSINESS_" + id, ideaTable = "WF_IDEA_" + id;
	protected String formId;
	protected JdbcTemplate jdbc;
	private final int flowId = (int) (System.nanoTime() % 1000000000);
	private boolean deployed;
	private String approvers;

	protected void signIn(String loginname) {
		signIn(loginname, "Real " + loginname);
	}

	/** approval waits on b (OR); apply runs no SQL */
	protected void deploy() throws Exception {
		deploy(b, "OR", "");
	}

	/** approval waits on human (login names, comma separated) as type OR or AND; apply runs applySql (@TABLE@: the business table) */
	protected void deploy(String human, String type, String applySql) throws Exception {
		deployed = true;
		approvers = human;
		jdbc = new JdbcTemplate((DataSource) SpringContextUtil.getBean("dataSource"));
		for (String user : new String[] { a, b, c }) {
			jdbc.update("insert into super_userinfo(u_id,u_loginname,u_realname) values(?,?,?)", user, user, "Real " + user);
		}
		jdbc.update("insert into elite_qybajg(user,processId,state) values(?,'2',1)", a);
		TableService tables = (TableService) SpringContextUtil.getBean("tableService");
		tables.saveTable(table, fields("title", "amount", "note"));
		tables.saveTable(ideaTable, fields("process_id", "process_eai", "process_task_name", "process_form_table",
				"fromUserName", "formInstId", "fromUser", "idea", "mark", "check_date", "user"));
		AfFormTemplate form = new AfFormTemplate();
		form.setTemplateName(id);
		form.setTemplateContent("<table><tr><td>Title</td><td>${title}</td></tr><tr><td>Amount</td><td>${amount}</td></tr></table>");
		form.setBusinessTable(table);
		form.setTaskResultTable(ideaTable);
		form.setDeleteFlag(0);
		((FormService) SpringContextUtil.getBean("formService")).saveForm(form);
		formId = form.getId();
		for (String name : new String[] { "title", "amount" }) {
			AfVariableConfig config = new AfVariableConfig();
			config.setFormId(formId);
			config.setVariableName(name);
			config.setVariableType("text");
			((VariableService) SpringContextUtil.getBean("variableService")).saveVariableConfig(config);
		}
		String xpdl = new String(Files.readAllBytes(Paths.get(getClass().getResource("/flow/run.xpdl").toURI())), "UTF-8");
		XpdlFlow flow = new XpdlFlow();
		flow.setFlowId(flowId);
		flow.setFlowName(id);
		flow.setFlowType("test");
		flow.setDefTime(DatabaseFactory.getTime());
		flow.setDefaultFormId(formId);
		flow.setEndType("1");
		flow.setEndSql("update " + table + " set note='approved by #{user}' where process_epi='#{form_id}'");
		flow.setXpdlStr(xpdl.replace("@ID@", id).replace("@FORM@", formId).replace("@HUMAN@", human)
				.replace("@TYPE@", type).replace("@SQL@", applySql.replace("@TABLE@", table)));
		CommonService service = DatabaseFactory.getCommonService();
		service.saveEntity(flow);
		XpdlParseAF parser = new XpdlParseAF();
		parser.setDefPerson("tester");
		if (!parser.loadFromDB(String.valueOf(flowId)) || !service.commit(parser.getHql())) {
			throw new IllegalStateException("definition " + id + " not deployed");
		}
	}

	private static List<FieldEntity> fields(String... names) {
		List<FieldEntity> list = new ArrayList<FieldEntity>();
		for (String name : names) {
			FieldEntity field = new FieldEntity();
			boolean number = name.equals("amount");
			field.setFieldName(name);
			field.setFieldType(number ? "int" : "varchar");
			field.setFieldLong(number ? "11" : "100");
			field.setDefaultValue(number ? "0" : "");
			list.add(field);
		}
		return list;
	}

	protected void tearDown() throws Exception {
		if (deployed) {
			CommonService service = DatabaseFactory.getCommonService();
			for (String entity : new String[] { "AfProcessRuntime", "AfWorklistTmp", "AfProcessHistory", "AfWorklistHistory", "AfProcess", "AfActivity", "AfTransition" }) {
				service.updateHql("delete from " + entity + " where processId=?", new Object[] { id });
			}
			service.updateHql("delete from XpdlFlow where flowId=?", new Object[] { flowId });
			service.updateHql("delete from AfVariableConfig where formId=?", new Object[] { formId });
			service.updateHql("delete from AfFormTemplate where id=?", new Object[] { formId });
			jdbc.update("delete from super_userinfo where u_loginname in (?,?,?)", a, b, c);
			jdbc.update("delete from elite_qybajg where user=?", a);
			jdbc.update("delete from elite_flow_control where user in (?,?)", a, c);
			jdbc.execute("drop table if exists " + table + ", " + ideaTable);
		}
		super.tearDown();
	}

	/** one column of the rows of sql (values as parameters), as text */
	protected List<String> column(String sql, Object... values) {
		return jdbc.queryForList(sql, String.class, values);
	}

	/** a starts an instance (startProcess) and saves title and amount; its eai (= epi) */
	protected String start(String title, String amount) throws Exception {
		signIn(a);
		assertEquals("success", run("/workflow/execution_startProcess", "processId", id));
		String eai = ((ExecutionAction) action).getEai();
		run("/workflow/execution_saveProcessData", "eai", eai, "epi", eai, "processId", id, "activityId", "3", "formId", formId,
				"tableName", table, "ideaTableName", ideaTable, "controlList[0].name", "title", "controlList[0].value", title,
				"controlList[1].name", "amount", "controlList[1].value", amount);
		return eai;
	}

	/** the signed-in user sends task eai of instance epi from step activityId to step next, as the form posts it */
	protected String send(String eai, String epi, String activityId, String next, String humanType, String... more) throws Exception {
		String[] params = { "eai", eai, "epi", epi, "processId", id, "activityId", activityId, "formId", formId, "tableName", table,
				"ideaTableName", ideaTable, "processTitle", "expense", "goStepFlag", humanType, "next_Activity_id", next };
		List<String> all = new ArrayList<String>(Arrays.asList(params));
		all.addAll(Arrays.asList(more));
		return run("/workflow/execution_executionProcess", all.toArray(new String[0]));
	}

	/** a sends his instance epi to approval, to the users of its participant setting (as &quot;-escaped by the page) */
	protected void sendToApproval(String epi) throws Exception {
		String human = "{&quot;业务相关人$&quot;:[{&quot;human&quot;:&quot;" + approvers + "&quot;,&quot;relation&quot;:&quot;业务相关人$&quot;}]}";
		assertEquals("success", send(epi, epi, "3", "4", "OR", "waithuman", human));
	}

	/** the eai of the task of epi waiting on user */
	protected String task(String epi, String user) {
		return column("select eai from af_worklist_tmp where epi=? and waitHuman=? and lockStatus=''", epi, user).get(0);
	}

	/** the "object" of the result map the last action left (1 committed, 0 rolled back, 2 refused) */
	protected Object outcome() {
		return ((Map) request.getAttribute("result")).get("object");
	}
}
