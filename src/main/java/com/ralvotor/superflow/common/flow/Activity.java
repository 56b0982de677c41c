/*
 * Represents one step of a process definition and walks the graph around it. A step is filled from
 * an AfActivity row, which is either passed in or looked up by activity and process id through
 * CommonService. Its transitions are read as AfTransition rows matched on fromId or toId within
 * the same process. getNext follows the outgoing transition whose condition is empty, and the
 * participant methods hand the participant field to Participant to resolve departments and
 * employees. The lookup methods log failures instead of throwing, so callers see null fields, null
 * results or empty strings.
 */
package com.ralvotor.superflow.common.flow;

import com.ralvotor.superflow.common.db.CommonService;
import com.ralvotor.superflow.common.db.DatabaseFactory;
import com.ralvotor.superflow.common.form.Log;
import com.ralvotor.workflow.entity.AfActivity;
import com.ralvotor.workflow.entity.AfTransition;

import java.util.List;

public class Activity {
	private String processId;
	private String activityId;
	private String activityName;
	private String activityType;
	private String activityTool;
	private String participant;
	private String humanType;
	private String sqlType;
	private String neiRong;
	private String forms;
	private String currentVariable;

	private String isSelectNext;

	/**
	 * Only this constructor fills sqlType and neiRong; the other two leave them null.
	 */
	public Activity(String processId, String activityId, String activityName,
			String activityType, String activityTool, String participant,
			String humanType, String sqlType, String neiRong, String forms,
			String currentVariable, String isSelectNext) {
		this.processId = processId;
		this.activityId = activityId;
		this.activityName = activityName;
		this.activityType = activityType;
		this.activityTool = activityTool;
		this.participant = participant;
		this.humanType = humanType;
		this.sqlType = sqlType;
		this.neiRong = neiRong;
		
		this.currentVariable = currentVariable;
		this.forms = forms;
		this.isSelectNext = isSelectNext;
	}

	public Activity(AfActivity pojo) {
		// A null pojo leaves every field null.
		if (pojo != null) {
			this.processId = pojo.getProcessId();
			this.activityId = pojo.getActivityId();
			this.activityName = pojo.getActivityName();
			this.activityType = pojo.getActivityType();
			this.activityTool = pojo.getActivityTool();
			this.participant = pojo.getParticipant();
			this.humanType = pojo.getHumanType();
			this.currentVariable = pojo.getCurrentVariable();
			this.forms = pojo.getForms();
			
			this.isSelectNext = pojo.getIsSelectNext();
		}
	}

	/**
	 * The two ids are assigned before the lookup, so they survive a failed or empty query.
	 */
	public Activity(String activity_id, String process_id) {
		this.activityId = activity_id;
		this.processId = process_id;
		List ls = null;
		try {
			CommonService service = DatabaseFactory.getCommonService();
			// Only the first matching row is used. When none matches, only the two ids are set and
			// the remaining fields stay null.
			ls = service.find("from AfActivity where activityId=? and processId=?",
					new Object[] { activity_id, process_id });
			
			
			if (ls.size() > 0) {
				
				AfActivity pojo = (AfActivity) ls.get(0);
				
				this.activityName = pojo.getActivityName();
				this.activityType = pojo.getActivityType();
				this.activityTool = pojo.getActivityTool();
				this.participant = pojo.getParticipant();
				this.humanType = pojo.getHumanType();
				this.currentVariable = pojo.getCurrentVariable();
				this.forms = pojo.getForms();
				this.isSelectNext = pojo.getIsSelectNext();
			}
		} catch (Exception e) {
			Log.error("Activity:" + e.getMessage());
		}finally{
			if(ls!=null){
				ls.clear();
			}
			ls = null;
		}
	}

	public Activity getNext() {
		// A null condition becomes "", so only an outgoing transition stored with an empty
		// transCondition is followed. A null return means no such transition was found or the
		// lookup failed.
		Transition transition = getTransOut(null);
		if (transition == null) {
			Log.error("getNext:无法获取下一步活动，请检查流程定义或分支条件后重试。");
			return null;
		}
		// The target step is loaded again from the database by its toId within the same process.
		return new Activity(transition.getToId(), this.processId);
	}

	public Transition getTransOut(String condition) {
		// The trimmed condition must equal transCondition exactly, and when several transitions
		// match, the first returned row wins.
		condition = condition != null ? condition.trim() : "";
		List ls = null;
		Transition transOut = null;
		try {
			CommonService service = DatabaseFactory.getCommonService();
			ls = service.find(
	               "from AfTransition where fromId=? and processId=? and transCondition=?",
	               new Object[] { this.activityId, this.processId, condition });
			
			
			
			if (ls.size() > 0) {
				transOut = new Transition((AfTransition) ls.get(0));
			}
		} catch (Exception e) {
			Log.error("Activity.getTransOut:" + e.getMessage());
		}finally{
			
			// The result list is cleared and dropped whether the query succeeded or threw.
			if(ls!=null){
				ls.clear();
			}
			ls = null;
		}
		return transOut;
	}
	
	/**
	 * Pairs the logged-in user with this step's participant definition.
	 */
	public Participant getPartObj(String login_user){
		return new Participant(login_user,getParticipant());
	}

	public String getParticipantDept(String login_user,String epi, String business, String step_id) {
		String dept = "";
		Log.debug("验证" + login_user + "," + epi + "," + business + "," + step_id + "的下一步办理人部门信息");
		try {
			Participant p = getPartObj(login_user);
			dept = p.getDeptIds(epi,business, step_id);
			// An empty string means no department was resolved. The caller also gets an empty
			// string if Participant throws, because dept starts as "".
			if ("".equals(dept)) {
				Log.println("getParticipantDept:无法获取部门信息，请检查流程定义后重试。");
			}
		} catch (Exception e) {
			Log.debug1("Activity.getParticipantDept:" + e.getMessage());
		}
		Log.debug("".equals(dept)?"找不到部门":dept);
		return dept;
	}

	
	public Object[] getParticipantHuman(String login_user,String epi, String business) {
		// Slot 0 holds the filtered employee ids and defaults to "", and slot 1 holds the
		// Participant and defaults to null. If getEmployeeIds throws, slot 1 is already set while
		// slot 0 stays empty, so slot 0 is the one that shows success.
		Object[] obj = new Object[2];
		obj[0] = "";
		obj[1] = null;
		String waithuman = "";
		Log.debug("获取下一步办理人getParticipantHuman(" + login_user + "," + epi + "," + business + ")");
		try {
			Participant p = this.getPartObj(login_user);
			obj[1] = p;
			waithuman = p.getEmployeeIds(epi,business);
			waithuman = Tool.SameFilter(waithuman);
			obj[0] = waithuman;
			if ("".equals(waithuman)) {
				Log.debug("getParticipantHuman:无法获取办理人，请检查流程定义后重试。");
			}
		} catch (Exception e) {
			Log.debug1("Activity.getParticipantHuman:" + e.getMessage());
		}
		return obj;
	}

	public Transition[] getTransOut() {
		List ls = null;
		Transition[] transOut = null;
		try {
			CommonService service = DatabaseFactory.getCommonService();
			ls = service.find("from AfTransition where fromId=? and processId=?", new Object[] { this.activityId, this.processId });
			// A step with no outgoing transitions yields null rather than an empty array, so
			// callers must test for null before reading its length.
			if (ls.size() > 0) {
				transOut = new Transition[ls.size()];
			}
			for (int i = 0; i < ls.size(); i++) {
				transOut[i] = new Transition((AfTransition) ls.get(i));
			}
		} catch (Exception e) {
			Log.error("Activity.getTransOut:" + e.getMessage());
		}
		if(ls!=null){
			ls.clear();
		}
		ls = null;
		return transOut;
	}

	/**
	 * Works like getTransOut() on the incoming side: it matches toId instead of fromId and also
	 * returns null when nothing points here.
	 */
	public Transition[] getTransIn() {
		List ls = null;
		Transition[] transIn = null;
		try {
			CommonService service = DatabaseFactory.getCommonService();
			
			ls = service.find("from AfTransition where toId=? and processId=?", new Object[] { this.activityId, this.processId });
			if (ls.size() > 0) {
				transIn = new Transition[ls.size()];
			}
			for (int i = 0; i < ls.size(); i++) {
				transIn[i] = new Transition((AfTransition) ls.get(i));
			}
		} catch (Exception e) {
			Log.error("Activity.getTransIn:" + e.getMessage());
		}
		if(ls!=null){
			ls.clear();
		}
		ls = null;
		return transIn;
	}
	
	/**
	 * Builds a Participant from the participant definition alone, without a login user.
	 */
	public Participant getPartObj() {
		return new Participant(getParticipant());
	}
	

	public String getProcessId() {
		return this.processId;
	}

	public void setProcessId(String processId) {
		this.processId = processId;
	}

	public String getActivityId() {
		return this.activityId;
	}

	public void setActivityId(String activityId) {
		this.activityId = activityId;
	}

	public String getActivityName() {
		return this.activityName;
	}

	public void setActivityName(String activityName) {
		this.activityName = activityName;
	}

	public String getActivityType() {
		return this.activityType;
	}

	public void setActivityType(String activityType) {
		this.activityType = activityType;
	}

	public String getActivityTool() {
		return this.activityTool;
	}

	public void setActivityTool(String activityTool) {
		this.activityTool = activityTool;
	}

	public String getParticipant() {
		return this.participant;
	}

	public void setParticipant(String participant) {
		this.participant = participant;
	}

	public String getHumanType() {
		return this.humanType;
	}

	public void setHumanType(String humanType) {
		this.humanType = humanType;
	}

	public String getForms() {
		return this.forms;
	}

	public void setForms(String forms) {
		this.forms = forms;
	}

	public String getCurrentVariable() {
		return this.currentVariable;
	}

	public void setCurrentVariable(String currentVariable) {
		this.currentVariable = currentVariable;
	}

	public String getIsSelectNext() {
		return this.isSelectNext;
	}

	public void setIsSelectNext(String isSelectNext) {
		this.isSelectNext = isSelectNext;
	}
}
