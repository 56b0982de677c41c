/*
 * Holds one workflow transition between two nodes: source and target node ids, its own id and
 * name, a condition and the owning process id. An instance is filled from explicit values, by
 * loading an AfTransition by transition and process id, or by copying a given AfTransition.
 * relation, ifAllow and transCondition are set only through the first constructor or setters. Both
 * AfTransition paths leave them null and put the entity's transCondition into condition instead.
 */
package com.ralvotor.superflow.common.flow;

import com.ralvotor.superflow.common.db.CommonService;
import com.ralvotor.superflow.common.db.DatabaseFactory;
import com.ralvotor.superflow.common.form.Log;
import com.ralvotor.workflow.entity.AfTransition;

import java.util.List;

/**
 * 流程转移（连线）的定义 
 *  
 */
public class Transition {
	private String fromId;
	private String toId;
	private String transId;
	private String transName;
	private String condition;
	private String processId;
	private String relation;
	private String ifAllow;
	private String transCondition;

	public Transition(String fromId, String toId, String transId,
			String transName, String condition, String processId, String relation) {
		this.fromId = fromId;
		this.toId = toId;
		this.transId = transId;
		this.transName = transName;
		this.condition = condition;
		this.processId = processId;
		this.relation = relation;
	}

	public Transition(String transition_id, String process_id) {

		this.transId = transition_id;
		this.processId = process_id;

		// Only the first matching AfTransition is used. With no match or a failed query, fromId,
		// toId, transName and condition stay null while transId and processId keep the given
		// values, and the error is logged rather than thrown.
		List ls = null;
		try {
			CommonService service = DatabaseFactory.getCommonService();
			ls = service.find("from AfTransition where transId=? and processId=?", new Object[] { transition_id, process_id });
			if (ls.size() > 0) {
				AfTransition pojo = (AfTransition) ls.get(0);
				this.fromId = pojo.getFromId();
				this.toId = pojo.getToId();
				this.transName = pojo.getTransName();
				this.condition = pojo.getTransCondition();

			}

		} catch (Exception ex) {
			Log.error("Transition:" + ex.getMessage());
		} finally {
			// Runs on success and failure alike, after the needed values have already been copied
			// into fields.
			if (ls != null)
				ls.clear();
			ls = null;
		}

	}

	public Transition(AfTransition pojo) {
		// 把pojo转换为当前类
		if (pojo != null) {
			this.setFromId(pojo.getFromId());
			this.setToId(pojo.getToId());
			this.setCondition(pojo.getTransCondition());
			this.setProcessId(pojo.getProcessId());
			this.setTransId(pojo.getTransId());
			this.setTransName(pojo.getTransName());
		}
	}

	public String getFromId() {
		return fromId;
	}

	public void setFromId(String fromId) {
		this.fromId = fromId;
	}

	public String getToId() {
		return toId;
	}

	public void setToId(String toId) {
		this.toId = toId;
	}

	public String getTransId() {
		return transId;
	}

	public void setTransId(String transId) {
		this.transId = transId;
	}

	public String getTransName() {
		return transName;
	}

	public void setTransName(String transName) {
		this.transName = transName;
	}

	public String getCondition() {
		return condition;
	}

	public void setCondition(String condition) {
		this.condition = condition;
	}

	public String getProcessId() {
		return processId;
	}

	public void setProcessId(String processId) {
		this.processId = processId;
	}

	public String getRelation() {
		return relation;
	}

	public void setRelation(String relation) {
		this.relation = relation;
	}

	public String getIfAllow() {
		return ifAllow;
	}

	public void setIfAllow(String ifAllow) {
		this.ifAllow = ifAllow;
	}

	public String getTransCondition() {
		return transCondition;
	}

	public void setTransCondition(String transCondition) {
		this.transCondition = transCondition;
	}
}
