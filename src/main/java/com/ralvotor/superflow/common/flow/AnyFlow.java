/*
 * Builds and persists workflow process instances as Hibernate runtime rows (AfProcessRuntime) and
 * to-do rows (AfWorklistTmp), with history tables used for finished instances. To start an
 * instance, createProcHql builds the initiator's first row pair and loads the process definition
 * into the shared proc field. The seven-argument createProc then marks that step completed and
 * adds rows for the next activity, either one branch per user or one shared row. goStep,
 * transTaskHql and terminate collect entities, {HQL, params...} arrays or command strings, and
 * commit runs such arrays in order inside one transaction. The loginuser and realname given at
 * construction are stamped into the rows as the acting user and the sender name.
 */
package com.ralvotor.superflow.common.flow;

import com.ralvotor.superflow.common.db.CommonService;
import com.ralvotor.superflow.common.db.DatabaseFactory;
import com.ralvotor.superflow.common.form.Log;
import com.ralvotor.superflow.common.form.XmlTime;
import com.ralvotor.workflow.entity.AfProcessHistory;
import com.ralvotor.workflow.entity.AfProcessRuntime;
import com.ralvotor.workflow.entity.AfWorklistHistory;
import com.ralvotor.workflow.entity.AfWorklistTmp;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.springframework.orm.hibernate3.HibernateTransactionManager;
import org.springframework.transaction.TransactionStatus;

/**
 * <p>Title: AnyFlow</p>
 */
public class AnyFlow {
    /**
     * Acting user id. When it is empty, getProcessIdByFlowname and getProcessId return "",
     * getParam returns "" and selectUser returns -1, all without touching the database.
     */
    private String loginuser = "";
    /**
     * Display name of the acting user, written as the from-user of every new runtime row and
     * copied onto ProcessInst objects by getProcess.
     */
    private String realname = "";
    /**
     * Comma-separated users chosen for the next step, recorded by the seven-argument createProc
     * once it has resolved them.
     */
    private String waithumans;

    public AnyFlow() {
    }

    public AnyFlow(String login_user, String real_name) {
        this.loginuser = login_user;
        this.realname = real_name;
    }

    /**
     * @param flowName String 流程名称
     * @return String 流程ID
     */
    public String getProcessIdByFlowname(String flowName) {
        // A null or empty flow name or login user returns "" at once, without a query.
        if (flowName == null || "".equals(flowName) || loginuser == null || "".equals(loginuser)) {
            return "";
        }
        String process_id = "";
        List ls = null;
        CommonService service = DatabaseFactory.getCommonService();
        try {
            // The query has no ordering, so if several process definitions share the name, the
            // first row returned is used.
            ls = service.find("select processId from AfProcess where processName=?", new Object[] { flowName });
            if (ls.size() > 0)
                process_id = ls.get(0).toString();
        } catch (Exception ex) {
            // On a query failure the error is logged and the method still returns "".
            Log.error("getProcessId:" + ex.toString());
        } finally {
            if (ls != null) {
                ls.clear();
                ls = null;
            }
        }
        return process_id;
    }

    /**
     * @param process_id String 流程定义ID
     * @param title      String 邮件标题
     * @param dept_id    String 申请人部门id
     * @param desk_id    String 申请人桌面id
     * @return String 流程编号
     */
    public String createProc(String process_id, String title, String dept_id, String desk_id) {
        // Uses one tick id as both the instance id and the first activity instance id, builds the
        // initiator's row pair with an empty title_name, and saves it through the service.
        // forminstid is not assigned here, so the URI holds whatever the field already contains.
        String epi = "";
        try {
            epi = ProcessInst.getTickId();
            Object[] obj = createProcHql(epi, process_id, title, "", dept_id, desk_id);
            CommonService service = DatabaseFactory.getCommonService();
            // The new instance id is returned only when the save succeeds; otherwise "" is
            // returned, as it is when an exception is thrown.
            epi = (service.commit(obj) ? epi : "");
        } catch (Exception ex) {
            epi = "";
            ex.printStackTrace();
        }
        return epi;
    }

    /**
     * Process definition loaded by the most recent createProcHql call. The seven-argument
     * createProc reads its name, type and activities, so createProcHql must run first.
     */
    private Process proc;
    /**
     * Form instance id that is written into each new runtime row's URI as "forminstid=<id>".
     */
    private String forminstid;

    /**
     * @param process_id       String 流程定义ID
     * @param title            String 邮件标题
     * @param title_name       String title_name
     * @param next_waithuman   String 指定下一步待办人
     * @param dept_id          String 申请人部门id
     * @param desk_id          String 申请人桌面id
     * @param superflow_instid String 表单id
     * @return Object[]
     */
    public Object[] createProc(String process_id, String title, String title_name, String next_waithuman, String dept_id, String desk_id, String superflow_instid) {
        Object[] obj = null;
        // Set before createProcHql runs, so that the first row's URI already carries this form id.
        this.forminstid = superflow_instid;

        // Null arguments become "" and the rest are trimmed, so the checks below can compare with
        // "" without null guards.
        process_id = (process_id == null ? "" : process_id.trim());
        title = (title == null ? "" : title.trim());
        title_name = (title_name == null ? "" : title_name.trim());
        next_waithuman = (next_waithuman == null ? "" : next_waithuman.trim());

        // The instance id also serves as the eai of the first activity row, because createProcHql
        // passes it as both eai and epi.
        String epi = ProcessInst.getTickId();
        obj = createProcHql(epi, process_id, title, title_name, dept_id, desk_id);
        AfProcessRuntime pb = (AfProcessRuntime) obj[0];
        AfWorklistTmp wl = (AfWorklistTmp) obj[1];
        obj = null;

        // The first row sits on the first real activity; its successor is where the new to-do rows
        // are placed.
        Activity current = proc.getActivity(pb.getActivityId());
        Activity next = current.getNext();

        // When the caller names no next user, the next activity's participant resolver is asked,
        // with an empty business id. The first element of its result is taken as the
        // comma-separated user list.
        if (next != null && "".equals(next_waithuman)) {
            String business_id = "";
            Object[] right_user = null;
            //如果获取不到已定义的用户，则执行插件程序
            if (right_user == null) {
                Object[] po = next.getParticipantHuman(loginuser, epi, business_id);
                next_waithuman = String.valueOf(po[0]);
            }
        }
        // With no next activity or no users, nothing is built and null is returned. proc and
        // forminstid keep the values set by this call.
        if (next == null || "".equals(next_waithuman)) {
            Log.error("未获取流程待办人，请检查流程定义");
            return null;
        }

        //设置待办人字段
        String[] users = next_waithuman.split(",");
        // Records the full resolved user string so that callers can read it through getWaithumans.
        this.waithumans = next_waithuman;

        // One timestamp is shared as the arrival time of every next-step row.
        String timestring = DatabaseFactory.getTime();

        String[] deskinfo = new String[2];
        deskinfo[0] = dept_id;
        deskinfo[1] = desk_id;
        // 并行模型
        if ("AND".equalsIgnoreCase(next.getHumanType().trim())) {
            obj = new Object[2 + users.length * 2];
            pb.setActivityStatus("completed");
            pb.setStepHuman(this.loginuser);
            // The completed step's time is read fresh here, not taken from timestring as in the
            // sequential branch.
            pb.setStepTime(DatabaseFactory.getTime());
            obj[0] = pb;
            obj[1] = wl;
            wl = null;

            // Starting at 1 with a pre-increment puts the first branch pair at indexes 2 and 3,
            // right after the initiator's two rows.
            int index = 1;
            for (int i = 0; i < users.length; i++) {
                // Each parallel branch gets its own activity instance id, so every user's task can
                // be completed separately.
                String tmp_nexteai = ProcessInst.getTickId();

                AfProcessRuntime next_pb = new AfProcessRuntime();
                next_pb.setEai(tmp_nexteai);
                next_pb.setEpi(epi);
                next_pb.setProcessId(process_id);
                next_pb.setActivityId(next.getActivityId());
                // Links each new row back to the first activity instance, whose eai equals the
                // instance id.
                next_pb.setFromEai(pb.getEai());
                next_pb.setWaitHuman(users[i]);
                next_pb.setActivityStatus("suspended");
                next_pb.setStepHuman("");
                next_pb.setStepTime("");
                next_pb.setStepTool(next.getActivityTool());

                next_pb.setExtTitle(pb.getExtTitle());
                next_pb.setExtFromuser(this.realname);
                next_pb.setExtCometime(timestring);
                next_pb.setExtProcname(this.proc.getProcessName());
                next_pb.setExtStepname(next.getActivityName());
                next_pb.setExtUri("forminstid=" + this.forminstid);
                next_pb.setExtProctype(this.proc.getProcessType());
                next_pb.setExtName(title_name);
                // New next-step rows are flagged 1, while the initiator's first row is created
                // with 0.
                next_pb.setIsBack(1);
                obj[++index] = next_pb;

                next_pb = null;
                wl = new AfWorklistTmp();
                wl.setEai(tmp_nexteai);
                // New to-do rows start with an empty lock status; the initiator's worklist row is
                // created as "lock".
                wl.setLockStatus("");
                wl.setOutHuman("");
                wl.setWaitHuman(users[i]);
                wl.setDeptId(deskinfo[0]);
                wl.setDeskId(deskinfo[1]);
                obj[++index] = wl;
                wl = null;
            }
        } else {
            // Sequential model with 3 + n entries: the first runtime row, one next runtime row
            // holding the whole user list, the first worklist row, then one worklist row per user.
            // For "a,b" the length is 5 and the rows for a and b sit at indexes 3 and 4.
            obj = new Object[3 + users.length];

            pb.setActivityStatus("completed");
            pb.setStepHuman(this.loginuser);
            pb.setStepTime(timestring);

            // All users share this single activity instance id, so there is one task with several
            // candidate worklist rows.
            String next_eai = ProcessInst.getTickId();
            AfProcessRuntime next_pb = new AfProcessRuntime();
            next_pb.setEai(next_eai);
            next_pb.setEpi(epi);
            next_pb.setProcessId(process_id);
            next_pb.setActivityId(next.getActivityId());
            next_pb.setFromEai(pb.getEai());
            // Holds the whole comma-separated list, unlike the parallel branch, which stores one
            // user per row.
            next_pb.setWaitHuman(next_waithuman);
            next_pb.setActivityStatus("suspended");
            next_pb.setStepHuman("");
            next_pb.setStepTime("");
            next_pb.setStepTool(next.getActivityTool());
            next_pb.setExtTitle(pb.getExtTitle());
            next_pb.setExtFromuser(this.realname);
            next_pb.setExtCometime(timestring);
            next_pb.setExtProcname(this.proc.getProcessName());
            next_pb.setExtStepname(next.getActivityName());
            next_pb.setExtUri("forminstid=" + this.forminstid);
            next_pb.setExtProctype(this.proc.getProcessType());
            next_pb.setExtName(title_name);
            next_pb.setIsBack(1);

            obj[0] = pb;
            obj[1] = next_pb;
            obj[2] = wl;
            wl = null;

            for (int i = 0; i < users.length; i++) {
                wl = new AfWorklistTmp();
                wl.setEai(next_eai);
                wl.setWaitHuman(users[i]);
                wl.setLockStatus("");
                wl.setOutHuman("");
                wl.setDeptId(deskinfo[0]);
                wl.setDeskId(deskinfo[1]);
                obj[3 + i] = wl;
                wl = null;
            }
        }
        // Nothing is saved here. The mix of entities fits commit(Object[]), which saves each
        // entity through saveOrUpdate.
        return obj;
    }

    /**
     * @param process_inst_id String 流程实例ID
     * @param process_id      String 流程定义ID
     * @param title           String 邮件标题
     * @param title_name      String title_name
     * @param dept_id         String 申请人部门id
     * @param desk_id         String 申请人桌面id
     * @return Object[]
     */
    public Object[] createProcHql(String process_inst_id, String process_id, String title, String title_name, String dept_id, String desk_id) {
        // Replaces proc with the given definition. The successor of activity "1" is the activity
        // the initiator's first row is placed on.
        proc = new Process(process_id);
        Activity first = proc.getActivity("1").getNext();

        Object[] obj = new Object[2];
        AfProcessRuntime pb = new AfProcessRuntime();
        // eai and epi are both the instance id, so the instance id also names the first activity
        // instance.
        pb.setEai(process_inst_id);
        pb.setEpi(process_inst_id);
        pb.setProcessId(process_id);
        pb.setActivityId(first.getActivityId());
        // The "start" marker is what getStartUser searches for to find the initiator's rows.
        pb.setFromEai("start");
        pb.setWaitHuman(loginuser);
        // Created as suspended. The seven-argument createProc then switches this same object to
        // completed before returning it.
        pb.setActivityStatus("suspended");
        pb.setStepHuman("");
        pb.setStepTime("");
        pb.setStepTool(first.getActivityTool());
        pb.setExtTitle(title);
        pb.setExtFromuser(this.realname);
        pb.setExtCometime(DatabaseFactory.getTime());
        pb.setExtProcname(this.proc.getProcessName());
        pb.setExtStepname(first.getActivityName());
        pb.setExtUri("forminstid=" + this.forminstid);
        pb.setExtProctype(this.proc.getProcessType());
        pb.setExtName(title_name);
        pb.setIsBack(0);
        obj[0] = pb;


        AfWorklistTmp wl = new AfWorklistTmp();
        wl.setEai(process_inst_id);
        wl.setWaitHuman(loginuser);
        // The initiator's to-do row is created locked, while next-step rows start with an empty
        // lock status.
        wl.setLockStatus("lock");
        wl.setOutHuman("");
        wl.setDeptId(dept_id);
        wl.setDeskId(desk_id);
        obj[1] = wl;

        return obj;
    }

    /**
     * @param process_inst_id String 流程实例ID
     * @return ProcessInst 流程实例对象
     */
    public ProcessInst getProcess(String process_inst_id) {
        // The instance is loaded for the login user. It is returned with realname copied only when
        // its state is "success"; otherwise the caller gets null.
        ProcessInst procobj = new ProcessInst(process_inst_id, loginuser);
        String state = procobj.getState();
        if ("success".equals(state)) {
            procobj.setRealname(this.realname);
        } else {
            procobj = null;
        }
        return procobj;
    }

    /**
     * @param process_id  String 流程定义ID
     * @param activity_id String 活动定义ID
     * @param param_name  String 参数名称
     * @return String 参数值
     */
    public String getParam(String process_id, String activity_id, String param_name) {
        // Returns "" when there is no login user or when the lookup throws. Otherwise the value
        // comes from the login user's participant object on the given activity.
        String param_value = "";
        if ("".equals(loginuser))
            return param_value;

        try {
            Activity activity = new Activity(activity_id, process_id);
            if (activity != null) {
                param_value = activity.getPartObj(this.loginuser).getParameterValue(param_name);
            }
        } catch (Exception e) {
            Log.error("getParam:" + e.getMessage());
        }
        return param_value;
    }

    /**
     * 获取流程引擎内部待办人格式
     *
     * @param formData String 数组
     * @return String
     */

    public String getWaitmanByFormData(String formData) {
        // Drops two characters from each end. For example, ["a,b"] (7 characters) becomes a,b.
        // Input that is null or shorter than 4 characters yields "".
        String waithumans = "";
        if (formData != null && formData.length() >= 4) {
            formData = formData.substring(2, formData.length() - 2);
            waithumans = formData;
        }
        return waithumans;
    }

    /**
     * 获取流程引擎内部工作桌面参数
     *
     * @param formData String 数组
     * @return String
     */

    public String getWaitmanDeskByFormData(String formData) {
        // Strips the outer two characters as getWaitmanByFormData does, then prefixes each user
        // with a fixed desk string and "#1#" and ends each entry with a comma. For example, "a,b"
        // gives "<prefix>#1#a,<prefix>#1#b,", with a trailing comma.
        String desk = "";
        if (formData != null && formData.length() >= 4) {

            formData = formData.substring(2, formData.length() - 2);

            String[] waithumansa = formData.split(",");
            for (int i = 0; i < waithumansa.length; i++) {

                desk = desk + "123456781000000000100000000010000000001000000000#1#" + waithumansa[i] + ",";


            }

        }
        return desk;
    }

    /**
     * @param eai         String 活动实例ID
     * @param activity_id String 活动定义ID
     * @param waithuman   String 待办人
     * @return boolean 执行结果 true=执行成功，false=执行失败
     */
    public boolean goStep(String eai, String activity_id, String waithuman) {
        // Moves the activity instance eai to activity_id. The old runtime row is completed, one
        // new suspended row is added, the old worklist row is locked, and one new worklist row is
        // added per comma-separated user, all in a single save.
        boolean result = false;
        ArrayList<Object> sqlarray = new ArrayList<>();
        List ls = null;
        AfProcessRuntime obj1 = null;
        AfProcessRuntime tmp_obj1 = null;
        AfWorklistTmp obj2 = null;
        AfWorklistTmp tmp_obj2 = null;
        CommonService service = DatabaseFactory.getCommonService();
        // The new activity instance id comes from XmlTime.getTime() rather than
        // ProcessInst.getTickId(), which the creation methods use.
        String tmp_eai = XmlTime.getTime();
        try {
            // If no runtime row matches, no runtime entries are queued, but the worklist part
            // below still runs.
            ls = service.find("from AfProcessRuntime where eai=?", new Object[] { eai });
            if (ls.size() > 0) {
                tmp_obj1 = (AfProcessRuntime) ls.get(0);
                obj1 = new AfProcessRuntime();
                obj1.setEai(tmp_eai);
                obj1.setEpi(tmp_obj1.getEpi());
                obj1.setProcessId(tmp_obj1.getProcessId());
                obj1.setActivityId(activity_id);
                obj1.setFromEai(tmp_obj1.getEai());
                obj1.setWaitHuman(waithuman);
                obj1.setActivityStatus("suspended");
                obj1.setStepHuman("");
                obj1.setStepTime("");
                obj1.setStepTool(tmp_obj1.getStepTool());
                obj1.setExtTitle(tmp_obj1.getExtTitle());
                obj1.setExtFromuser(this.realname);
                String date = DatabaseFactory.getTime();
                obj1.setExtCometime(date);
                obj1.setExtProcname(tmp_obj1.getExtProcname());
                // The step name is read from the target activity's definition, not copied from the
                // source row.
                Activity targetActivity = new Activity(activity_id, tmp_obj1.getProcessId());
                obj1.setExtStepname(targetActivity.getActivityName());
                obj1.setExtUri(tmp_obj1.getExtUri());
                obj1.setExtProctype(tmp_obj1.getExtProctype());
                obj1.setExtName(tmp_obj1.getExtName());
                obj1.setIsBack(0);
                // The source row is completed by the login user at the same timestamp that the new
                // row receives as its arrival time.
                tmp_obj1.setActivityStatus("completed");
                tmp_obj1.setStepHuman(this.loginuser);
                tmp_obj1.setStepTime(date);

                sqlarray.add(tmp_obj1);
                sqlarray.add(obj1);
                obj1 = null;
            }

            if (ls != null) {
                ls.clear();
            }
            // If no worklist row exists for eai, get(0) throws. The catch then logs the error and
            // returns false with nothing saved.
            ls = service.find("from AfWorklistTmp a where a.eai =?", new Object[] { eai });
            tmp_obj2 = (AfWorklistTmp) ls.get(0);
            tmp_obj2.setLockStatus("lock");
            sqlarray.add(tmp_obj2);
            String[] user = waithuman.split(",");
            for (int i = 0; i < user.length; i++) {
                obj2 = new AfWorklistTmp();
                obj2.setEai(tmp_eai);
                obj2.setWaitHuman(user[i]);
                obj2.setLockStatus("");
                obj2.setOutHuman("");
                // New worklist rows inherit the department and desk of the source worklist row.
                obj2.setDeptId(tmp_obj2.getDeptId());
                obj2.setDeskId(tmp_obj2.getDeskId());

                sqlarray.add(obj2);
            }
            Object[] hqls = null;
            if (sqlarray != null) {
                hqls = new Object[sqlarray.size()];
                sqlarray.toArray(hqls);
                sqlarray.clear();
                sqlarray = null;
            }
            // All queued objects go to the service's commit in one call, so either the whole step
            // move is saved or, on failure, false is returned.
            result = service.commit(hqls);
        } catch (Exception ex) {
            result = false;
            Log.error("AnyFlow.goStep:" + ex.toString());
        } finally {
            if (ls != null) {
                ls.clear();
            }
            ls = null;
            obj1 = null;
            tmp_obj1 = null;
            obj2 = null;
            tmp_obj2 = null;
            service = null;

        }
        return result;
    }

    private String alertMsg = "";

    /**
     * @param process_inst_id String 流程实例ID
     * @return String 数组
     */
    public static String[] getStartUser(String process_inst_id) {
        // Returns the initiator's wait human, department id and desk id, in that order, found
        // through the row pair marked "start". Each element stays "" when not found or null.
        String[] user = new String[]{"", "", ""};
        List ls = null;
        String hql = "";
        try {
            CommonService service = DatabaseFactory.getCommonService();
            hql = "select a.waitHuman,a.deptId,a.deskId from AfWorklistTmp a,AfProcessRuntime b where a.eai=b.eai and b.epi=? and b.fromEai='start'";
            ls = service.find(hql, new Object[] { process_inst_id });
            Object[] obj = null;
            if (ls.size() > 0) {
                obj = (Object[]) ls.get(0);
                user[0] = obj[0] == null ? "" : String.valueOf(obj[0]);
                user[1] = obj[1] == null ? "" : String.valueOf(obj[1]);
                user[2] = obj[2] == null ? "" : String.valueOf(obj[2]);
            } else {
                // Falls back to the history tables, where terminate copies the rows of ended
                // instances, when no runtime rows exist.
                hql = "select a.waitHuman,a.deptId,a.deskId from AfWorklistHistory a,AfProcessHistory b where a.eai=b.eai and b.epi=? and b.fromEai='start'";
                ls = service.find(hql, new Object[] { process_inst_id });
                if (ls.size() > 0) {
                    obj = (Object[]) ls.get(0);
                    user[0] = obj[0] == null ? "" : String.valueOf(obj[0]);
                    user[1] = obj[1] == null ? "" : String.valueOf(obj[1]);
                    user[2] = obj[2] == null ? "" : String.valueOf(obj[2]);
                }
            }
            hql = null;
            service = null;
        } catch (Exception e) {
            Log.debug1("AnyFlow.getStartUser error " + e.getMessage());
        } finally {
            if (ls != null) {
                ls.clear();
            }
            ls = null;
        }
        // An unknown instance is only logged; the caller still gets the array of empty strings.
        if (user[0].trim().equals("")) {
            Log.debug("AnyFlow.getStartUser 不存在的流程实例:" + process_inst_id);
        }
        return user;
    }

    /**
     * getProcess returns null for an instance that does not load. The resulting exception is
     * swallowed, so "" is returned.
     */
    public String findHuman(String process_inst_id) {
        String wait_human = "";
        try {
            ProcessInst inst = getProcess(process_inst_id);
            wait_human = inst.getBeforeWaithuman();
        } catch (Exception e) {
        }
        return wait_human;
    }

    /**
     * 任务转发
     *
     * @param eai   eai
     * @param users String 用户参数，格式：部门ID#桌面ID#用户ID[,部门ID#桌面ID#用户ID]
     * @return Object[]
     */
    public Object[] transTaskHql(String eai, String users) {
        // Builds a command array that forwards activity instance eai to new users, without saving
        // it. It returns null when an argument is blank or any user entry is malformed.
        Log.debug("任务转发开始：" + eai + users);
        if (eai == null || users == null || eai.trim().equals("") || users.trim().equals("")) {
            return null;
        }

        //获取邮件标题
        String title = "";
        String process_id = "";
        String activity_id = "";
        String epi = "";
        CommonService service = DatabaseFactory.getCommonService();
        List ls = null;
        try {
            // If the runtime row is missing or the query fails, title, process, activity and epi
            // stay "" and forwarding still continues.
            ls = service.find("select extTitle,processId,activityId,epi from AfProcessRuntime where eai=?", new Object[] { eai });
            if (ls.size() > 0) {
                Object[] tmp = (Object[]) ls.get(0);
                title = tmp[0] == null ? "" : tmp[0].toString();
                process_id = tmp[1] == null ? "" : tmp[1].toString();
                activity_id = tmp[2] == null ? "" : tmp[2].toString();
                epi = tmp[3] == null ? "" : tmp[3].toString();
            }
        } catch (Exception e) {
            Log.debug1("任务转发获取邮件标题:" + e.getMessage());
        } finally {
            if (ls != null) {
                ls.clear();
            }
            ls = null;
        }
        Log.debug("任务转发标题：" + title);
        //任务转发
        String[] user = users.split(",");
        String waitHumans = "";
        ArrayList hqlarray = new ArrayList();
        // The first command deletes every existing to-do row for eai, so the rows added below
        // replace the previous assignees rather than adding to them.
        hqlarray.add(new Object[] { "delete from AfWorklistTmp where eai=?", eai });
        Tool tool = new Tool();
        for (int i = 0; i < user.length; i++) {
            // Each entry must split on '#' into three non-empty parts, department#desk#user, for
            // example "d1#k1#u1,d2#k2#u2". Fewer parts throw inside the try, and the whole call
            // returns null.
            String[] userobj = user[i].split("#");
            try {
                if (userobj[0].equals("") || userobj[1].equals("") || userobj[2].equals("")) {
                    Log.debug1("获取执行任务转移的hql数组AnyFlow.transTaskHql数据结构非法:" + users);
                    return null;
                }
            } catch (Exception e) {
                Log.debug1("获取执行任务转移的hql数组AnyFlow.transTaskHql数据结构非法:" + users);
                return null;
            }
            //设置指定代办人
            Object[] special = tool.getSpecialHql(process_id, activity_id, userobj[0], userobj[2], userobj[1], epi);
            if (special != null) {
                Log.debug("任务转发代理" + userobj[2] + " -- " + special[0].toString());
                userobj[2] = special[0].toString();
                userobj[1] = Tool.OUTDESK;
                hqlarray.add(special[1]);
            }
            //生成新待办
            AfWorklistTmp obj2 = new AfWorklistTmp();
            obj2.setEai(eai);
            obj2.setLockStatus("");
            obj2.setOutHuman("");
            // The comma list is built from the final user ids, after any replacement, and carries
            // no trailing comma.
            waitHumans += userobj[2];
            if (i + 1 < user.length)
                waitHumans += ",";
            obj2.setWaitHuman(userobj[2]);
            obj2.setDeptId(userobj[0]);
            obj2.setDeskId(userobj[1]);
            hqlarray.add(obj2);
        }
        // Keeps the runtime row's waitHuman in step with the new to-do rows.
        hqlarray.add(new Object[] { "update AfProcessRuntime set waitHuman=? where eai=?", waitHumans, eai });
        Log.debug("任务转发邮件提示:" + waitHumans);
        // A plain "mailto #users#title" string. In this class's commit its first six characters
        // match no known keyword, so it is only logged.
        hqlarray.add("mailto #" + waitHumans + "#" + title);
        Object[] hqls = null;
        if (hqlarray != null) {
            hqls = new Object[hqlarray.size()];
            hqlarray.toArray(hqls);
            hqlarray.clear();
            hqlarray = null;
        }
        Log.debug("任务转发结束:Hql Array Size " + (hqls == null ? "0" : String.valueOf(hqls.length)));
        return hqls;
    }

    /**
     * @param process_inst_id String 流程实例ID
     * @return boolean 执行结果 true=执行成功，false=执行失败
     */
    public boolean terminate(String process_inst_id) {
        // Ends an instance: every runtime row and worklist row is copied into the history tables,
        // then all runtime rows are deleted, in one transaction.
        ArrayList sqlarray = new ArrayList();
        List ls = null;
        AfProcessRuntime tmp_obj1 = null;
        AfProcessHistory obj1 = null;
        AfWorklistTmp tmp_obj2 = null;
        AfWorklistHistory obj2 = null;
        CommonService service = DatabaseFactory.getCommonService();
        try {
            // Every activity row of the instance is copied, completed ones included, keeping their
            // original status.
            ls = service.find("from AfProcessRuntime where epi=?", new Object[] { process_inst_id });

            for (int i = 0; i < ls.size(); i++) {
                tmp_obj1 = (AfProcessRuntime) ls.get(i);
                obj1 = new AfProcessHistory();
                obj1.setEai(tmp_obj1.getEai());
                obj1.setEpi(tmp_obj1.getEpi());
                obj1.setProcessId(tmp_obj1.getProcessId());
                obj1.setActivityId(tmp_obj1.getActivityId());
                obj1.setFromEai(tmp_obj1.getFromEai());
                obj1.setWaitHuman(tmp_obj1.getWaitHuman());

                obj1.setActivityStatus(tmp_obj1.getActivityStatus());
                obj1.setStepHuman(tmp_obj1.getStepHuman());
                obj1.setStepTime(tmp_obj1.getStepTime());
                // Open (suspended) rows are recorded as "terminate", with the login user and the
                // current time as the step human and step time.
                if (String.valueOf(tmp_obj1.getActivityStatus()).equals("suspended")) {
                    obj1.setStepHuman(this.loginuser);
                    obj1.setStepTime(DatabaseFactory.getTime());
                    obj1.setActivityStatus("terminate");
                }
                obj1.setStepTool(tmp_obj1.getStepTool());
                obj1.setExtCometime(tmp_obj1.getExtCometime());
                obj1.setExtFromuser(tmp_obj1.getExtFromuser());
                obj1.setExtProcname(tmp_obj1.getExtProcname());
                obj1.setExtProctype(tmp_obj1.getExtProctype());
                obj1.setExtStepname(tmp_obj1.getExtStepname());
                obj1.setExtTitle(tmp_obj1.getExtTitle());
                obj1.setExtUri(tmp_obj1.getExtUri());
                sqlarray.add(obj1);
                obj1 = null;
            }
            if (ls != null)
                ls.clear();

            // Worklist rows are selected through the instance's runtime eais, so rows of every
            // branch are included.
            ls = service.find("from AfWorklistTmp where eai in (select eai from AfProcessRuntime where epi=?)", new Object[] { process_inst_id });
            for (int i = 0; i < ls.size(); i++) {
                tmp_obj2 = (AfWorklistTmp) ls.get(i);
                obj2 = new AfWorklistHistory();
                obj2.setDeptId(tmp_obj2.getDeptId());
                obj2.setDeskId(tmp_obj2.getDeskId());
                obj2.setEai(tmp_obj2.getEai());
                obj2.setLockStatus(tmp_obj2.getLockStatus());
                obj2.setOutHuman(tmp_obj2.getOutHuman());
                obj2.setWaitHuman(tmp_obj2.getWaitHuman());
                sqlarray.add(obj2);
                obj2 = null;
            }
            if (ls != null)
                ls.clear();
            ls = null;
        } catch (Exception eee) {
            // 未能转入历史时不删除
            Log.error("terminate:" + eee.toString());
            return false;
        }

        // The worklist delete must come before the runtime delete, because its subquery finds eais
        // through AfProcessRuntime; after the runtime delete it would match nothing.
        sqlarray.add(new Object[] { "delete from AfWorklistTmp where eai in (select eai from AfProcessRuntime where epi=?)", process_inst_id });
        sqlarray.add(new Object[] { "delete from AfProcessRuntime where epi=?", process_inst_id });
        Object[] sqls = null;
        if (sqlarray != null) {
            sqls = new Object[sqlarray.size()];
            sqlarray.toArray(sqls);
            sqlarray.clear();
            sqlarray = null;
        }
        // Runs the history inserts and the deletes in one transaction, so a failure keeps the live
        // rows.
        return commit(sqls);
    }

    /**
     * @param sqls Object[] HQL语句、{HQL语句, 参数...}或实体
     * @return boolean
     */
    public boolean commit(Object[] sqls) {
        // A null array returns false before any transaction is opened.
        boolean commit = false;
        if (sqls == null)
            return false;
        HibernateTransactionManager transactionManager = DatabaseFactory.getHibernateTransactionManager();
        // One transaction covers the whole array. Any exception rolls back every earlier entry and
        // returns false.
        TransactionStatus status = transactionManager.getTransaction(DatabaseFactory.getDefaultTransactionDefinition());
        CommonService service = DatabaseFactory.getCommonService();
        String tmpsql = "";
        try {
            for (int i = 0; i < sqls.length; i++) {
                // Strings are dispatched on the first six characters after trimming. "delete" and
                // "update" run as HQL, "insert" is skipped, "unlock" calls Tool.unlock, and
                // anything else is logged. A string shorter than six characters throws and causes
                // a rollback.
                if (sqls[i] instanceof String) {
                    tmpsql = String.valueOf(sqls[i]);
                    if (tmpsql.trim().substring(0, 6).equals("delete"))
                        service.getCommonManager().update(tmpsql);
                    else if (tmpsql.trim().substring(0, 6).equals("update"))
                        service.getCommonManager().update(tmpsql);
                    else if (tmpsql.trim().substring(0, 6).equals("insert"))
                        ; // insert语句不执行
                    else if (tmpsql.trim().substring(0, 6).equals("unlock"))
                        Tool.unlock();
                    else
                        Log.println("unknow sql for anyflow:" + sqls[i]);
                } else if (sqls[i] instanceof Object[]) {
                    // Element 0 is the HQL and the remaining elements are its positional
                    // parameters. For example, {"delete from AfProcessRuntime where epi=?", id}
                    // runs with parameters [id].
                    Object[] entry = (Object[]) sqls[i];
                    service.getCommonManager().update(String.valueOf(entry[0]), Arrays.copyOfRange(entry, 1, entry.length));
                } else {
                    // Any other object is cast to Serializable and saved. A non-serializable
                    // object throws, and the transaction is rolled back.
                    service.getCommonManager().saveOrUpdate((Serializable) sqls[i]);
                }
            }
            transactionManager.commit(status);
            // The result comes from the transaction status after commit, not from the individual
            // updates.
            commit = status.isCompleted();
        } catch (Exception ex) {
            transactionManager.rollback(status);
            Log.error("anyflow transaction rollback:");
            ex.printStackTrace();
        } finally {
            service = null;
            status = null;
            transactionManager = null;
        }
        return commit;
    }

    /**
     * @param flowType String 流程类型
     * @return String 流程ID
     */
    public String getProcessId(String flowType) {
        // Same lookup as getProcessIdByFlowname, but by process type. The first matching
        // definition wins, and "" is returned when none matches or the query fails.
        if (flowType == null || "".equals(flowType) || loginuser.equals(""))
            return "";
        String processId = "";
        List ls = null;
        CommonService service = DatabaseFactory.getCommonService();
        try {
            ls = service.find("select processId from AfProcess where processType=?", new Object[] { flowType });
            if (ls.size() > 0)
                processId = ls.get(0).toString();
        } catch (Exception eee) {
            Log.error("getPackageId:" + eee.toString());
        } finally {
            if (ls != null) {
                ls.clear();
                ls = null;
            }
        }
        return processId;
    }

    /**
     * @param process_id  流程定义ID
     * @param activity_id 活动定义ID
     * @param epi         流程实例ID
     * @param condition   分支条件
     * @param business    业务参数
     * @return 返回值
     */
    public int selectUser(String process_id, String activity_id, String epi, String condition, String business) {
        int status = 0; //0-正常，1-下一步待办人为空，-3-待办人桌面不存在，-1-参数非法
        if ("".equals(loginuser) || process_id == null || activity_id == null || process_id.equals("") || activity_id.equals(""))
            return -1;
        if (epi == null) epi = "";
        if (condition == null) condition = "";
        if (business == null) business = "";

        String before_user = "";
        String desktop_info = "";
        Activity next = null;

        try {
            new Activity(activity_id, process_id);
            // The condition string selects the next activity. If the next id is "2", the method
            // returns 0 without resolving users. A null next makes getActivityId throw, so status
            // becomes -1 and next stays null.
            Condition c = new Condition(process_id, activity_id, loginuser, condition, null);
            next = c.getNext();
            if (next.getActivityId().equals("2")) return 0;
        } catch (Exception e) {
            Log.error("selectUser-----Condition.getNext:" + e.getMessage());
            status = -1;
        }
        if (next == null) alertMsg = "未找到下一步办理人，可能未正确设置分支条件，请与系统管理员联系。";

        //获取下一步待办人
        try {
            if (next != null) {
                Tool right_tool = new Tool();
                // The department is resolved first and then configured users are looked up through
                // Tool. When none are found, the participant resolver supplies both the users and,
                // through element 1's Participant, the desk information.
                String right_deptid = next.getParticipantDept(loginuser, epi, business, next.getActivityId());
                Object[] right_user = right_tool.getRightUsers(process_id, next.getActivityId(), right_deptid);
                if (right_user == null) {
                    Object[] tmp_oo = next.getParticipantHuman(loginuser, epi, business);
                    before_user = String.valueOf(tmp_oo[0]);
                    desktop_info = String.valueOf(((Participant) tmp_oo[1]).getDeskTop());
                } else {
                    before_user = String.valueOf(right_user[0]);
                    desktop_info = String.valueOf(right_user[1]);
                }
            }
        } catch (Exception e) {
            Log.error("selectUser-next:" + e.getMessage());
            status = -2;
        }
        // The status is recomputed from before_user alone, replacing any earlier -1 or -2: 1 when
        // no user was found, otherwise 0.
        status = before_user.equals("") ? 1 : 0;

        if ((status == 1 || status == -2) && next != null) {
            // The displayed step number is the activity id minus 2; for example, id "5" shows step
            // 3. A non-numeric id throws here.
            alertMsg = "未找到第" + String.valueOf((Integer.parseInt(next.getActivityId()) - 2)) + "步【" + next.getActivityName() + "】办理人，请与系统管理员联系。";
        }

        //判断桌面是不是存在
        boolean b_desk = true;
        if (status == 0) {
            // For each user, the text "#user," is located in the desk information. When it is
            // found past position 0, the 21 characters before it are read and the first
            // '#'-separated field is compared with "1".
            String[] tmp_user = before_user.split(",");
            for (int i = 0; i < tmp_user.length; i++) {
                String s = (desktop_info == null ? "" : desktop_info);
                int pos = s.indexOf("#" + tmp_user[i] + ",");
                if (pos > 0) {
                    s = s.substring(pos - 21, pos);
                    if (!s.split("#")[0].equals("1")) {
                        b_desk = false;
                        break;
                    }
                }
            }
            // If no slice fails that comparison, b_desk stays true and the result becomes -3 with
            // the desk alert. The first slice that fails stops the loop and keeps status 0.
            if (b_desk) {
                status = -3;
                alertMsg = "未找到第" + String.valueOf((Integer.parseInt(next.getActivityId()) - 2)) + "步【" + next.getActivityName() + "】办理人桌面，请与系统管理员联系。";
            }
        }

        Log.println("selectUser:" + before_user);
        Log.println("selectUser:" + desktop_info);

        return status;
    }


    /**
     * Message set only by selectUser and never cleared, so it can still hold text from an earlier
     * call.
     */
    public String getAlertMsg() {
        return this.alertMsg;
    }

    public String getLoginuser() {
        return loginuser;
    }

    public void setLoginuser(String loginuser) {
        this.loginuser = loginuser;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    /**
     * Holds the next-step users recorded by the seven-argument createProc, or a value set through
     * the setter.
     */
    public String getWaithumans() {
        return waithumans;
    }

    public void setWaithumans(String waithumans) {
        this.waithumans = waithumans;
    }
}
