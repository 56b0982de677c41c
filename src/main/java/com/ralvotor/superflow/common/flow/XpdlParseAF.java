/*
 * Converts a stored XPDL process definition into persistence commands and entities. loadFromDB
 * reads a flow row by numeric id and hands its XML to load, which parses the WorkflowProcess root
 * into Activity and Transition arrays. getActivity and getParticipant turn each node's Participant
 * entries into JSON strings. getHql then builds delete statements and entity objects from those
 * arrays, so a successful load must come before getHql. Parsing overwrites shared instance fields
 * for each activity and transition, so one instance handles one load at a time.
 */
package com.ralvotor.superflow.common.flow;

import com.ralvotor.superflow.common.db.CommonService;
import com.ralvotor.superflow.common.db.DatabaseFactory;
import com.ralvotor.superflow.common.form.Log;
import com.ralvotor.superflow.common.form.json.JSONException;
import com.ralvotor.superflow.common.form.json.JSONObject;
import com.ralvotor.workflow.entity.AfActivity;
import com.ralvotor.workflow.entity.AfProcess;
import com.ralvotor.workflow.entity.AfTransition;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.jdom.xpath.XPath;

public class XpdlParseAF {

	/**
	 * Together with the activity and transition fields below, this is scratch state rewritten by
	 * each getActivity or getTransition call; load sets processId equal to pacakgeId before any
	 * node is parsed.
	 */
	private String processId;

	private String activityId;

	private String activityName;

	private String activityType;

	private String participant;

	private String humanType;
	
	private String IsSelectNext;

	private String fromId;

	private String toId;

	private String transId;

	private String transName;

	private String condition;
	
	private String forms;
	
	private String currentVariable;
	
	//关系
	private String relation;
	
	//处理方式
	private String sqltype;
	//提交内容
	private String neirong;
	
	private String pacakgeId;

	private String packageName;

	private String processType;
	
	private String defaultFormId;
	
	//流程结束方式
	private String endType;
	//流程结束sql
	private String endSql;

	/**
	 * Both arrays stay null until load reaches them, and getHql reads their lengths, so calling
	 * getHql before a load that got that far throws a NullPointerException.
	 */
	private Activity[] activitys = null;

	private Transition[] transitions = null;

	/**
	 * Filled only by getParamNames; getParamIndex treats null as having no parameters.
	 */
	private String[] params = null;
	
	/**
	 * Both default to empty and are copied into AfProcess; pub_unit_id is set from the unitId
	 * column by loadFromDB, while defPerson comes only from setDefPerson.
	 */
	private String defPerson	=	"";
	private String pub_unit_id	=	"";

	
	
	public Object[] getHql() {
		Object[] sql = null;
		ArrayList<Object> sqlarray = new ArrayList<Object>();
		AfProcess afprocess = null;
		AfActivity afactivity = null;
		AfTransition aftransition = null;
		String start="";
		String over="";
		// The form title is taken from a Process built on processId and stored on AfProcess.
		Process p = new Process(processId);
		String processIdLiteral = toHqlStringContent(processId);
		// The three deletes go first in the returned array, so old rows for this process id are
		// listed before the new process, activity and transition objects. The id has its quotes
		// doubled so it stays inside the HQL literal.
		sqlarray.add("delete from AfProcess where processId='" + processIdLiteral + "'");
		sqlarray.add("delete from AfActivity where processId='" + processIdLiteral + "'");
		sqlarray.add("delete from AfTransition where processId='" + processIdLiteral + "'");
		
		afprocess = new AfProcess();
		afprocess.setProcessId(pacakgeId);
		afprocess.setProcessName(packageName);
		afprocess.setProcessType(processType);
		afprocess.setDefaultFormId(defaultFormId);
		afprocess.setProcessDesc(packageName);		
		afprocess.setDefTime(DatabaseFactory.getTime());
		afprocess.setDefPerson(this.defPerson);
		afprocess.setUnitid(this.pub_unit_id);
		afprocess.setFormTitle(p.getFormTitle()); //流程流转主题
		afprocess.setEndSql(this.endSql);
		afprocess.setEndType(this.endType);
		
		sqlarray.add(afprocess);
		afprocess = null;

		for (int i = 0; i < activitys.length; i++) {
			afactivity = new AfActivity();
			// start and over record the ids of the activities whose names equal the start and end
			// literals. Those activities are stored with id "1" or "2". Because the ids are only
			// known once that activity is reached, an earlier activity is never renumbered.
			if(activitys[i].getActivityName().equals("开始")){
				start=activitys[i].getActivityId();
			}
			if(activitys[i].getActivityName().equals("结束")){
				over=activitys[i].getActivityId();
			}
			afactivity.setActivityId(activitys[i].getActivityId());
			if(start.equals(activitys[i].getActivityId())){
				afactivity.setActivityId("1");
			}
			if(over.equals(activitys[i].getActivityId())){
				afactivity.setActivityId("2");
			}
			afactivity.setActivityName(activitys[i].getActivityName());
			afactivity.setActivityTool(activitys[i].getActivityTool());						

			afactivity.setActivityType(activitys[i].getActivityType());
			// A participant whose JSON holds a human value starting with 001 gets that value
			// padded by add48.
			afactivity.setParticipant( add48(activitys[i].getParticipant()));

			afactivity.setHumanType(activitys[i].getHumanType());
			afactivity.setProcessId(pacakgeId);
			
			afactivity.setForms(activitys[i].getForms());
			afactivity.setIsSelectNext(activitys[i].getIsSelectNext());
			afactivity.setCurrentVariable(activitys[i].getCurrentVariable());
			

			sqlarray.add(afactivity);
			afactivity = null;
		}

		// Transitions use the final start and over ids: only a From equal to the start id becomes
		// "1", and only a To equal to the end id becomes "2". For example, with start "A7", a
		// transition A7->B3 is stored as 1->B3.
		for (int i = 0; i < transitions.length; i++) {
			aftransition = new AfTransition();
			aftransition.setFromId(transitions[i].getFromId());
			if(start.equals(transitions[i].getFromId())){
				aftransition.setFromId("1");
			}
			aftransition.setProcessId(pacakgeId);
			aftransition.setToId(transitions[i].getToId());
			if(over.equals(transitions[i].getToId())){
				aftransition.setToId("2");
			}
			aftransition.setTransCondition(transitions[i].getCondition());
			aftransition.setTransId(transitions[i].getTransId());
			aftransition.setTransName(transitions[i].getTransName());
			aftransition.setRelation(transitions[i].getRelation());			
			sqlarray.add(aftransition);
			aftransition = null;
		}

		if (sqlarray != null) {
			sql = new Object[sqlarray.size()];
			sqlarray.toArray(sql);
			sqlarray.clear();
			sqlarray = null;
		}

		// The array mixes HQL strings and entity objects, in this order: deletes, one AfProcess,
		// the activities, then the transitions.
		return sql;
	}

	/**
	 * String.valueOf turns a null id into the text null. Doubling each single quote gives O'Neil
	 * as O''Neil.
	 */
	private static String toHqlStringContent(String value) {
		return String.valueOf(value).replace("'", "''");
	}

	private String add48(String participant_str) {

		// Appending "" turns null into the text null, which has no match, so a null participant is
		// returned unchanged.
		String tmpstr = participant_str+"";
		int p1 = tmpstr.indexOf("\"human\":\"001");
		if (p1 == -1)
			return participant_str;

		StringBuilder pstr = new StringBuilder("");

		try {
			// The prefix keeps everything up to and including the quote that opens the human
			// value, since the nine characters `"human":"` begin at p1.
			pstr.append(tmpstr.substring(0, p1+9));

			tmpstr = tmpstr.substring(p1);

			int p2 = tmpstr.indexOf("#");

			StringBuilder sd =new StringBuilder("");

			// This is the human value from 001 up to the first '#' after it. If no '#' follows, p2
			// is -1, substring throws, and the catch returns the input. Example: 001A#... keeps
			// 001A, pads it with zeros to 48 characters, then appends the rest from '#'.
			sd.append(tmpstr.substring(9, p2));

			// 补零到48位
			while (sd.length() < 48) {
				sd.append("0");
			}

			pstr.append(sd);

			pstr.append(tmpstr.substring(p2));

			tmpstr = null;
			sd = null;
		} catch (Exception e) {
			// 其后没有"#"时不补零，保持原样
			e.printStackTrace();
			return participant_str;
		}
		return pstr.toString();
	}

	/**
	 * 根据流程ID（flowId）读取数据，并且解析xml
	 * 
	 * @param flowId
	 * @return 成功时返回true，数据定义或xml定义有错误时返回false
	 */
	public boolean loadFromDB(String flowId) {
		String flowType = "";
		String xpdlStr = "";
		String defTime = "";
		String hql = "select flowType,defTime,unitId,xpdlStr,defaultFormId,endType,endSql from XpdlFlow where flowId = ?";
		CommonService service = DatabaseFactory.getCommonService();
		try {
			
			// A non-numeric or null flowId throws here; the catch only logs it, defTime stays
			// empty and the method returns false.
			List list = service.find(hql, new Object[] { Integer.valueOf(flowId.trim()) });
			if (list.size() > 0) {
				Object[] oo = (Object[]) list.get(0);
				flowType = oo[0] == null ? "" : oo[0]+"";
				defTime = oo[1] == null ? "" : oo[1]+"";
				this.pub_unit_id = oo[2] == null ? "" : oo[2]+"";
				xpdlStr = oo[3] == null ? "" : oo[3]+"";
				this.defaultFormId= oo[4] == null ? "" : oo[4]+"";
				this.endType= oo[5] == null ? "" : oo[5]+"";
				this.endSql= oo[6] == null ? "" : oo[6]+"";
			}
			if (list != null){ list.clear();list = null;}
		} catch (Exception ex) {
			Log.error("loadFromDB:" + ex.getMessage());
		}
		// A missing row, or a row with a null defTime, ends the load before any XML is parsed,
		// even if xpdlStr has content.
		if ("".equals(defTime)) {
			return false;
		}
		return load(flowType, xpdlStr);
	}

	/**
	 * 根据xml文件读取数据，并且解析xml
	 * 
	 * @param process_type
	 * @param xpdlStr
	 * @return 成功时返回true，xml定义有错误时返回false
	 */
	public boolean load(String process_type, String xpdlStr) {
		boolean initflag = false;
		SAXBuilder builder = null;
		Reader in = null;
		Document doc = null;
		Element root = null;
		XPath xpath = null;
		try {
			this.processType = process_type;

			builder = new SAXBuilder();
			// External general and parameter entities and external DTD loading are switched off,
			// so the parser reads only the string that was given.
			builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
			builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			in = new StringReader(xpdlStr);
			doc = builder.build(in);
			root = doc.getRootElement();

			this.pacakgeId = root.getAttributeValue("Id");
			this.packageName = root.getAttributeValue("Name");
			// processId must be set before the activities are parsed, because getActivity and
			// getTransition copy it into every object they build.
			this.processId = pacakgeId;
			
			
			xpath = XPath.newInstance("/WorkflowProcess/Activities/Activity");
			List ls = xpath.selectNodes(root);

			// Activities are parsed before transitions. An exception partway through leaves the
			// earlier arrays and fields updated, yet load returns false.
			this.activitys = new Activity[ls.size()];

			for (int i = 0; i < ls.size(); i++) {
				Element activity = (Element) ls.get(i);
				this.activitys[i] = getActivity(activity);
				activity = null;
			}

			if (ls != null) {
				ls.clear();
			}
			ls = null;

			xpath = XPath.newInstance("/WorkflowProcess/Transitions/Transition");
			ls = xpath.selectNodes(root);
			this.transitions = new Transition[ls.size()];
			for (int i = 0; i < ls.size(); i++) {
				Element trans = (Element) ls.get(i);
				this.transitions[i] = getTransition(trans);
				trans = null;
			}
			if (ls != null) {
				ls.clear();
			}
			ls = null;

			initflag = true;
		} catch (Exception e) {
			Log.error("XpdlParse Parse" + e.toString());
		} finally {			
			root = null;
			doc = null;
			builder = null;
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
			in = null;
		}
		return initflag;
	}

	public Transition getTransition(Element trans) {
		this.fromId = trans.getAttributeValue("From");
		this.toId = trans.getAttributeValue("To");
		this.transId = trans.getAttributeValue("Id");
		this.transName=trans.getAttributeValue("Name");
		
		JSONObject jsons=new JSONObject();
		// A Transition without a Conditions child leaves eConditions null and the next line
		// throws, which makes load return false.
		Element eConditions = trans.getChild("Conditions");
		this.relation = eConditions.getAttributeValue("Type");
		List<Element> lists = eConditions.getChildren("Condition");
		if (lists!=null&&lists.size()>0) {
			// Each Condition is stored under its position as key ("0", "1", ...) with its Type,
			// Variable, Expression and Values attributes. When there are no conditions the
			// condition string is empty.
			for(int i=0;i<lists.size();i++){
				Element e=lists.get(i);
				String Type = e.getAttributeValue("Type");
				String Variable  = e.getAttributeValue("Variable");
				String Expression  = e.getAttributeValue("Expression");
				String Values  = e.getAttributeValue("Values");
				try {
					JSONObject tmpjson = new JSONObject();
					tmpjson.put("Type", Type);
					tmpjson.put("Variable", Variable);
					tmpjson.put("Expression", Expression);
					tmpjson.put("Values", Values);
					jsons.append(String.valueOf(i), tmpjson);
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
			}
			this.condition=jsons.toString();
		}else{
			this.condition="";
		}

		// forms is updated here, but the Transition built below does not take it.
		this.forms = trans.getChildText("forms");
		return new Transition(this.fromId, this.toId, this.transId,
				this.transName, this.condition, processId,this.relation);
	}

	public Activity getActivity(Element activity) {
		this.activityId = activity.getAttributeValue("Id");
		this.activityName = activity.getAttributeValue("Name");
		this.IsSelectNext= activity.getAttributeValue("IsSelectNext");
		// 未定义的属性为空，不沿用上一个活动的值
		this.humanType = this.sqltype = this.neirong = this.forms = this.currentVariable = null;

		// Only ids "1" and "2" count as automatic. Those activities get no tool or participant,
		// humanType "OR", and the null sqltype, neirong, forms and currentVariable set just above.
		this.activityType = (this.activityId.equals("1")||this.activityId.equals("2")) ? "auto"
				: "manual";
		if ("auto".equals(this.activityType)) {
			return new Activity(this.processId, this.activityId,
					this.activityName, this.activityType, "", "", "OR",
					this.sqltype,this.neirong,this.forms,this.currentVariable,this.IsSelectNext);
		}
		String activityTool = "";
		// The expression is built from the activity's own Id, so an Id containing a single quote
		// would make the XPath invalid and send the method to the catch below.
		String filter_tool = "/WorkflowProcess/Activities//Activity[@Id='"
				+ this.activityId
				+ "']/Participants"
				+ "/Participant//child::node()[@Type='FORMNAME' or (@Type='FORMTOP') or (@Type='YEWUFORM') or (@Type='FORMS') or (@Type='CURRENTVARIABLE') "
				+ "or (@Type='" + "DATE" + "') "
				+ "or (@Type='" + "GoBack" + "') " 
				+ "or (@Type='" + "isAbort" + "') " 
				+ "or (@Type='" + "Save" + "') " 
				+ "or (@Type='" + "NEIRONG" + "') " 
				+ "or (@Type='" + "SQLTYPE" + "')" 
				+ "or (@Type='" + "MailRemind" + "')]";
		try {
			XPath xpath = XPath.newInstance(filter_tool);
			List ls = xpath.selectNodes(activity);
			JSONObject jsons = new JSONObject();
			for (int i = 0; i < ls.size(); i++) {
				Element partElem = (Element) ls.get(i);
				String partType = partElem.getAttributeValue("Type");
				// The text of a matched entry comes from the first ExtendedAttribute under its
				// parent's ExtendedAttributes. The tool JSON stores that text under the entry's
				// Type.
				String partText = partElem.getParentElement().getChild(
						"ExtendedAttributes").getChildText("ExtendedAttribute");
				Log.println(partType + ":" + partText);

				jsons.put(partType, partText);

				if (partType.equals("HUMANTYPE")) {
					this.humanType = partText;
				}
				
				if (partType.equals("FORMS")) {
					this.forms = partText;
				}
				
				if (partType.equals("CURRENTVARIABLE")) {
					this.currentVariable = partText;
				}
				
				if (partType.equals("SQLTYPE")) {
					this.sqltype = partText;
				}
				
				if (partType.equals("NEIRONG")) {
					this.neirong = partText;
				}
			}
			activityTool = jsons.toString();
		} catch (Exception e) {
			// A failure here only logs; activityTool stays empty and participant parsing still
			// runs.
			Log.error("getActivity:parse tool error " + e.getMessage());
		}

		// getParticipant can also set humanType, forms and currentVariable. The defaults below
		// then fill humanType with "OR" and sqltype with "0" when either is still empty.
		this.participant = getParticipant(activity);
		if(this.humanType==null || "".equals(this.humanType)){
			this.humanType="OR";
		}
		if(this.sqltype==null || "".equals(this.sqltype)){
			this.sqltype="0";
		}

		return new Activity(this.processId, this.activityId,
				this.activityName, this.activityType, activityTool,
				this.participant, this.humanType, this.sqltype,this.neirong,this.forms,this.currentVariable,this.IsSelectNext);
	}

	public String getParticipant(Element activity) {
		String part = "";
		StringBuilder filter_tool = new StringBuilder("/WorkflowProcess/Activities//Activity[@Id='"
						+ activity.getAttributeValue("Id") + "']/Participants/Participant//child::node()[");

		// The predicate accepts every type listed in Tool.relation plus HUMANTYPE. HUMANTYPE,
		// FORMS and CURRENTVARIABLE entries set fields, and every other matched entry becomes a
		// participant.
		for (int i = 0; i < Tool.relation.length; i++) {
			filter_tool.append("(@Type='" + Tool.relation[i] + "') or ");
		}
		filter_tool.append("(@Type='" + "HUMANTYPE" + "')]");
		Log.println(filter_tool.toString());
		try {
			XPath xpath = XPath.newInstance(filter_tool.toString());
			List ls = xpath.selectNodes(activity);
			JSONObject jsons = new JSONObject();
			for (int i = 0; i < ls.size(); i++) {
				Element partElem = (Element) ls.get(i);
				String partType = partElem.getAttributeValue("Type");

				String partText = partElem.getParentElement().getChild(
						"ExtendedAttributes").getChildText("ExtendedAttribute");
				Log.println(partType + ":" + partText);

				if (partType.equals("HUMANTYPE")) {
					this.humanType = partText;
				} else if (partType.equals("FORMS")) {
					this.forms = partText;
				} else if (partType.equals("CURRENTVARIABLE")) {
					this.currentVariable = partText;
				} else {
					
					// Only the text before the first '|' and then before the first '$' is kept as
					// the human value. For example, 001A$Leader|x gives 001A. An empty split array
					// happens only when that text is made of '$' signs alone.
					partText = partText.split("\\|")[0];
					JSONObject tmpjson = new JSONObject();
					tmpjson.put("human",
							(partText.split("\\$")).length == 0 ? "" : (partText
									.split("\\$")[0]));					
					tmpjson.put("relation", partType);
					// Entries are grouped under their relation type, and each object repeats the
					// type in its relation key.
					jsons.append(partType, tmpjson);
					tmpjson = null;
					partElem = null;
				}

			}
			if (ls != null) {
				ls.clear();
				ls = null;
			}
			ls = null;
			part = jsons.toString();

			// An activity with no participant entries returns an empty string instead of an empty
			// JSON object. If an exception occurs, for example an entry without ExtendedAttribute
			// text, nothing from the loop is kept and the result is also empty.
			if ("{}".equals(part)) {
				part = "";
			}

			jsons.clearMap();
			jsons = null;
		} catch (Exception e) {
			Log.error("getParticipant:Exception " + e.getMessage());
		}
		filter_tool = null;
		XPath xpath = null;
		Log.println(part);
		return part;
	}

	public void getParamNames(String processId, Element Applications) {
		
		// Only the first child of Applications and that element's first child are read. A missing
		// child throws to the caller, and params is left unchanged.
		Element	Application	=	(Element)Applications.getChildren().get(0);
		Element FormalParameters = (Element)Application.getChildren().get(0);

		List ls = FormalParameters.getChildren();		
		this.params = new String[ls.size()];		
		for (int i = 0; i < ls.size(); i++) {
			this.params[i] = ((Element)ls.get(i)).getAttributeValue("Id");
		}
		if (ls != null) {
			ls.clear();
		}
		ls = null;
		Application = null;
		FormalParameters = null;
	}
	
	/**
	 * 得到参数的索引 不区分大小写
	 * @param formalparameter 参数名称
	 * @return 存在返回>=0 不存在返回-1
	 */
	public int getParamIndex(String formalparameter) {
		if(this.params==null) return -1;
		int pos = -1;
		for (int i = 0; i < this.params.length; i++) {
			// Stored names are trimmed but the argument is not, and the first case-insensitive
			// match wins. A null argument never matches.
			if (this.params[i].trim().equalsIgnoreCase(formalparameter)) {
				pos = i;
				break;
			}
		}
		return pos;
	}

	public String getPacakgeId() {
		return pacakgeId;
	}

	public String getPackageName() {
		return packageName;
	}

	public String getProcessType() {
		return processType;
	}

	/**
	 * The arrays are returned as stored, so changes a caller makes to them show up in a later
	 * getHql.
	 */
	public Activity[] getActivitys() {
		return activitys;
	}

	public Transition[] getTransitions() {
		return transitions;
	}

	public String getDefPerson() {
		return defPerson;
	}

	public void setDefPerson(String defPerson) {
		this.defPerson = defPerson;
	}

	public String getNeirong() {
		return neirong;
	}

	public void setNeirong(String neirong) {
		this.neirong = neirong;
	}

	public String getEndType() {
		return endType;
	}

	public void setEndType(String endType) {
		this.endType = endType;
	}

	public String getEndSql() {
		return endSql;
	}

	public void setEndSql(String endSql) {
		this.endSql = endSql;
	}

}
