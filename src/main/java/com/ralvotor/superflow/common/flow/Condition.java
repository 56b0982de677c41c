/*
 * Chooses the step that follows an activity, given the outcome value the user picked and an
 * optional branch target. The constructor runs init once and keeps the result in next, and count
 * records how many outgoing transitions the step has. A transition's condition is either empty,
 * which marks a fallback, or a plain value compared without case, or a query that must return
 * rows, optionally guarded by a value before '#'.
 */
package com.ralvotor.superflow.common.flow;

import com.ralvotor.superflow.common.db.CommonService;
import com.ralvotor.superflow.common.db.DatabaseFactory;
import com.ralvotor.superflow.common.form.Log;
import com.ralvotor.workflow.entity.AfTransition;

import java.util.List;

public class Condition {
	private String loginuser;
	private String processId;
	private String activityId;
	private String condition;
	private Activity next;
	private int count = 0;

	public Condition(String processId, String activityId, String loginuser,
			String condition, Integer branchStepId) {
		this.processId = processId;
		this.activityId = activityId;
		this.loginuser = loginuser;
		this.condition = condition;
		this.next = init(condition,branchStepId);
	}

	public Activity init(String condition,Integer branchStepId) {
		condition = condition == null ? "" : condition.trim();
		List ls = null;
		Activity next = null;
		Transition transOut = null;
		try {
			CommonService service = DatabaseFactory.getCommonService();
			
			ls = service.find("from AfTransition where fromId=? and processId=?",
					new Object[] { this.activityId, this.processId });
			
			
			count = ls.size();
			// A single transition is followed whatever its condition says. With none, ls.get(0)
			// throws, and the catch leaves next null.
			if (count <= 1) {
				transOut = new Transition((AfTransition) ls.get(0));
				next = new Activity(transOut.getToId(), this.processId);
				return next;
			} else {
				String cond = "";
				String[] sele = { "", "" };
				Activity otherwise = null;
				boolean f = false;
				for (int i = 0; i < count; i++) {
					transOut = new Transition((AfTransition) ls.get(i));
					cond = transOut.getCondition();
					// A later empty condition replaces an earlier fallback. When branchStepId
					// equals this toId, the loop stops with next still null, so the fallback
					// assignment below picks exactly that branch. toId must parse as an int
					// whenever branchStepId is set.
					if ("".equals(cond.trim())) {
						otherwise = new Activity(transOut.getToId(),this.processId);
					
						
	                    if(branchStepId!=null && branchStepId.intValue()==Integer.parseInt(transOut.getToId())){
	                          break;
	                    }else{
	                         continue;
	                    }
					}
					
					if (cond.indexOf("select") > -1) {
						// For "approve#select ...", the user's value is compared with "approve"
						// ignoring case, and only on a match does the query part run.
						if (cond.indexOf('#') > -1) {
							sele = cond.split("#");
							if (sele[0].indexOf("select") == -1) {
								f = sele[0].equalsIgnoreCase(this.condition);
							}
							if (f) {
								f = query(sele[1]);
							}
						} else {
							f = query(cond.replace(":param",
									this.loginuser.replace("'", "''")));
						}
						if (!f) {
							continue;
						}
					} else {
						f = cond.equalsIgnoreCase(this.condition);
					}
					if (f) {
						next = new Activity(transOut.getToId(),
								this.processId);
						break;
					}
					
					
				}
				if (next == null) {
					next = otherwise;
				}
			}
		} catch (Exception ex) {
			Log.debug1("Condition.getNext:" + ex.getMessage());
		} finally {
			if(ls!=null){
				ls.clear();
			}
			ls = null;
		}
		Log.debug("---------condition--activityid------" + (next==null?"未找到下一步活动编号":next.getActivityId()));
		return next;
	}

	private boolean query(String hql) {
		List ls = null;
		boolean f = false;
		Log.debug("-----condition-----" + hql);
		try {
			CommonService service = DatabaseFactory.getCommonService();
			ls = service.find(hql);
			// Any result row counts as true. A failed query makes service.find return null, and
			// the exception that follows is caught below, so the answer is false.
			f = ls.size() > 0;
		} catch (Exception ex) {
			Log.debug1("Condition.query:" + ex.getMessage());
		}finally{
			if(ls!=null){
				ls.clear();
			}
			ls = null;
		}
		Log.debug("-----condition-----返回" + f);
		return f;
	}

	public int getCount() {
		return count;
	}

	public Activity getNext() {
		return this.next;
	}
}
