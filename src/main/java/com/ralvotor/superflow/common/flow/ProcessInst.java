/*
 * Finds the suspended activity that the logged-in user holds in one workflow instance and builds,
 * without running them, ordered arrays of HQL strings and entity objects that move that instance
 * forward or end it. Both constructors call load(), which fills the activity fields from the
 * runtime and worklist tables, and then build a Process for the loaded process id. completedHql
 * chooses the next activity through conditionRun, whose result is cached in cond and condnext. It
 * then pairs the current and next person types to pick a split or join builder, and the join
 * builders call canJoin. The fields next_waithuman, next_eai, condition and business persist
 * across calls, so callers set them before the first conditionRun or completedHql.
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

import java.util.ArrayList;
import java.util.List;

public class ProcessInst {

    /**
     * Set to "success" by the constructors; load() changes it to "error" when no suspended row
     * matches and to "Error" when the query throws. Every guard compares it with "success"
     * exactly, so both failure values block the builders.
     */
    private String processInstId;//流程实例编号
    private Process process;//流程
    private String init_state;
    private String loginuser;//当前登录用户
    private String realname;
    private String activityInstId;//EAI
    private String processId;
    private String activityId;

    //流程基本信息，存放以冗余
    private String extTitle;
    private String extName;
    private String extUri;

    /**
     * Comma-separated user ids for the next step; empty means the split builders take them from
     * the next activity's participants. After a join that is not yet ready, it holds a notice text
     * instead.
     */
    private String next_waithuman = "";//下一步待办人,获取可执行的待办人
    private String desktop_data = "";//侧窗数据
    /**
     * Left empty until completedHql copies the current activity's person type into it, so it is
     * read only once per instance; it is compared with "OR" and "AND" ignoring case.
     */
    private String humantype = "";//当前步骤定义的人员类型
    /**
     * Stays "sys" until conditionRun finds a next activity, then becomes "ok", which makes later
     * conditionRun calls return at once.
     */
    private String cond = "sys";
    private Activity condnext = null;//条件执行下一步骤
    /**
     * In the XOR split this is the single eai of the new runtime row. The AND split appends each
     * new eai to it with a leading comma, so an empty start with ids A and B gives ",A,B".
     */
    private String next_eai = "";
    /**
     * Branch value handed to Condition when the next activity is chosen; it must be set before the
     * first conditionRun because that result is cached.
     */
    private String condition = "";//分支条件值
    private String business = "";

    /**
     * The state is set to "success" before load() so that load can downgrade it, and the Process
     * is built afterwards because it needs the processId that load reads.
     */
    public ProcessInst(String process_inst_id, String login_user) {
        this.init_state = "success";
        this.processInstId = process_inst_id;
        this.loginuser = login_user;
        load(process_inst_id);
        this.process = new Process(this.processId);
    }

    /**
     * Same as the other constructor but also stores realname, which the split builders write as
     * the sender name in place of the login id when it is not null.
     */
    public ProcessInst(String login_user, String realname, String process_inst_id) {
        this.init_state = "success";
        this.processInstId = process_inst_id;
        this.loginuser = login_user;
        this.realname = realname;
        load(process_inst_id);
        this.process = new Process(this.processId);
    }

    /**
     * 加载当前用户在该流程实例中挂起的活动信息
     *
     * @param process_inst_id 流程实例编号
     */
    private void load(String process_inst_id) {
        List ls = null;
        try {
            CommonService service = DatabaseFactory.getCommonService();
            // Joins runtime and worklist rows on eai and keeps only suspended activities of this
            // instance that wait for the login user, so loginuser must already be set; literal()
            // doubles quotes in both values.
            String hql = "select a.eai,a.processId,a.activityId,a.extTitle,a.extName,a.extUri from AfProcessRuntime a,AfWorklistTmp b where a.eai=b.eai and a.activityStatus='suspended' and a.epi='" + literal(process_inst_id) + "' and b.waitHuman='" + literal(this.loginuser) + "'";
            ls = service.find(hql);
            // When several rows match, only the first one is used.
            if (ls.size() > 0) {
                Object[] pojo = (Object[]) ls.get(0);
                // Null columns become "", so later string comparisons and concatenations do not
                // see null.
                this.activityInstId = pojo[0] == null ? "" : pojo[0].toString();
                this.processId = pojo[1] == null ? "" : pojo[1].toString();
                this.activityId = pojo[2] == null ? "" : pojo[2].toString();
                this.extTitle = pojo[3] == null ? "" : pojo[3].toString();
                this.extName = pojo[4] == null ? "" : pojo[4].toString();
                this.extUri = pojo[5] == null ? "" : pojo[5].toString();
            } else {
                this.init_state = "error";
                Log.debug("ProcessInst.load[" + this.processInstId + "]:不存在的流程实例");
            }
            hql = null;
        } catch (Exception e) {
            // A failed query gives "Error" with a capital E, which still fails the "success"
            // checks elsewhere.
            this.init_state = "Error";
            Log.debug1("ProcessInst.load[" + process_inst_id + "]:初始化失败");
            return;
        } finally {
            if (ls != null) {
                ls.clear();
            }
            ls = null;
        }
    }

    /**
     * 获取基于时间的编号
     *
     * @return
     */
    public static String getTickId() {
        // Gives a time-based value from XmlTime that the builders use as the eai of new runtime
        // and worklist rows.
        return XmlTime.getTime();
    }

    /**
     * 转义HQL字符串常量中的单引号
     *
     * @param value 字符串值
     * @return 转义后的值
     */
    private static String literal(String value) {
        // Doubles each single quote so the value stays inside an HQL quoted literal; for example
        // it's becomes it''s. Null is returned unchanged and then concatenates as the text null.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * 完成后的HQL
     *
     * @return Object[]
     */
    public Object[] completedHql() {
        // A failed load leaves activityId unset, so nothing is built unless the state is exactly
        // "success".
        if (!"success".equals(getState())) {
            Log.error("ProcessInst.completedHql:流程实例已经挂起或尚未初始化");
            return null;
        }
        Activity current = this.process.getActivity(this.activityId);
        //获取运行时的人员类型
        if ("".equals(this.humantype)) {
            this.humantype = current.getHumanType();
        }
        // conditionRun caches its result: after a next activity has been found, cond is "ok", so
        // later calls return at once and keep the same condnext, ignoring any new branchStepId.
        // Without a next activity there is nothing to complete.
        if (!conditionRun(null)) {
            return null;
        }
        Activity next = this.condnext;
        String next_humantype = "";

        // next_humantype was just set to "", so it is always taken from the next activity.
        if ("".equals(next_humantype)) {
            next_humantype = next.getHumanType();
        }
        current = null;
        //普通分发XOR-----------------------------------
        if (this.humantype.equalsIgnoreCase("OR") && next_humantype.equalsIgnoreCase("OR")) {
            return getSplitXor(next);
        }

        //并行分发AND------------------------------------
        else if (this.humantype.equalsIgnoreCase("OR") && next_humantype.equalsIgnoreCase("AND")) {
            return getSplitAnd(next);
        }
        //xor汇聚---------------------------------------
        else if (this.humantype.equalsIgnoreCase("AND") && next_humantype.equalsIgnoreCase("OR")) {
            //lock 时间
            Log.println("lock ....... join-xor-lock epi-----" + this.processInstId);
            // The join paths take Tool.lock before counting branches; the split builders add an
            // "unlock ..." marker entry when the current type is AND.
            Tool.lock();
            Log.println("lock success join-xor-lock epi-----" + this.processInstId);
            return getJoinXor(next);
        }
        //and汇聚and-------------------------------------
        else if (this.humantype.equalsIgnoreCase("AND") && next_humantype.equalsIgnoreCase("AND")) {
            //lock 时间
            Log.println("lock ....... join-and-lock epi-----" + this.processInstId);
            Tool.lock();
            Log.println("lock success join-and-lock epi-----" + this.processInstId);
            return getJoinAnd(next);
        }
        return null;
    }

    /**
     * 条件执行流程
     *
     * @return
     */
    public boolean conditionRun(Integer branchStepId) {
        if ("ok".equals(this.cond)) {
            return true;
        }

        // Condition receives the process, the current activity, the user, the branch value and the
        // optional branch step id, and getNext gives the chosen activity or null.
        Condition c = new Condition(this.processId, this.activityId, this.loginuser, this.condition, branchStepId);

        this.condnext = c.getNext();

        // When no next activity is found, cond stays "sys", so a later call builds a new Condition
        // and tries again.
        if (this.condnext != null) {
            this.cond = "ok";
        }
        if (!"ok".equals(this.cond)) {
            Log.debug("conditionRun-----无法获取下一步活动，请检查流程定义。");
        }
        return "ok".equals(this.cond);
    }

    /**
     * 普通分发XOR（OR,OR)
     *
     * @param next
     * @return
     */
    public Object[] getSplitXor(Activity next) {
        // Returns a mixed array of HQL strings and new entity objects in the order the caller must
        // apply them, or null when no waiting user can be found.
        Object[] sql = null;
        ArrayList<Object> sqlarray = new ArrayList<Object>();
        // The current type is AND only on the join path, and this marker entry is placed first in
        // the array.
        if (this.humantype.equalsIgnoreCase("AND")) {
            //解锁，并行分叉冲突
            sqlarray.add("unlock join-xor-unlock epi-----" + this.processInstId);
        }
        // Activity id "2" marks the end of the process. Every runtime row of the instance is
        // copied to history, then every worklist row to worklist history, and then both tables are
        // deleted.
        if (("2".equals(next.getActivityId()))) {//说明流程已经结束
            //查询正待办人的操作记录，存入历史信息，最后删除这些待办操作
            CommonService service = DatabaseFactory.getCommonService();
            List ls = null;
            try {
                //获取运行时 流程节点审批过程
                ls = service.find("from AfProcessRuntime where epi='" + literal(this.processInstId) + "'");
                AfProcessRuntime tmp_obj1 = null;
                AfProcessHistory obj1 = null;
                for (int i = 0; i < ls.size(); i++) {
                    tmp_obj1 = (AfProcessRuntime) ls.get(i);
                    obj1 = new AfProcessHistory();
                    obj1.setEai(tmp_obj1.getEai());
                    obj1.setEpi(tmp_obj1.getEpi());
                    obj1.setProcessId(tmp_obj1.getProcessId());
                    obj1.setActivityId(tmp_obj1.getActivityId());
                    obj1.setFromEai(tmp_obj1.getFromEai());
                    obj1.setWaitHuman(tmp_obj1.getWaitHuman());
                    // Rows still suspended are closed in history as completed by the current user
                    // at the current time; other rows keep their recorded step data.
                    if ("suspended".equals(tmp_obj1.getActivityStatus())) {
                        obj1.setActivityStatus("completed");
                        obj1.setStepHuman(this.loginuser);
                        obj1.setStepTime(DatabaseFactory.getTime());
                    } else {
                        obj1.setStepHuman(tmp_obj1.getStepHuman());
                        obj1.setStepTime(tmp_obj1.getStepTime());
                        obj1.setActivityStatus(tmp_obj1.getActivityStatus());
                    }
                    obj1.setStepTool(tmp_obj1.getStepTool());
                    obj1.setExtTitle(tmp_obj1.getExtTitle());
                    obj1.setExtFromuser(tmp_obj1.getExtFromuser());
                    obj1.setExtCometime(tmp_obj1.getExtCometime());
                    obj1.setExtProcname(tmp_obj1.getExtProcname());
                    obj1.setExtStepname(tmp_obj1.getExtStepname());
                    obj1.setExtUri(tmp_obj1.getExtUri());
                    obj1.setExtProctype(tmp_obj1.getExtProctype());
                    obj1.setExtName(tmp_obj1.getExtName());
                    obj1.setIsBack(tmp_obj1.getIsBack());
                    sqlarray.add(obj1);
                    obj1 = null;
                }
                if (ls != null) {
                    ls.clear();
                }
                //审批过程，导入到待办历史
                ls = service.find("from AfWorklistTmp where eai in (select eai from AfProcessRuntime where epi='" + literal(this.processInstId) + "')");
                AfWorklistTmp tmp_obj2 = null;
                AfWorklistHistory obj2 = null;
                for (int i = 0; i < ls.size(); i++) {
                    tmp_obj2 = (AfWorklistTmp) ls.get(i);
                    obj2 = new AfWorklistHistory();
                    obj2.setEai(tmp_obj2.getEai());
                    obj2.setWaitHuman(tmp_obj2.getWaitHuman());
                    obj2.setLockStatus(tmp_obj2.getLockStatus());
                    obj2.setOutHuman(tmp_obj2.getOutHuman());
                    obj2.setDeptId(tmp_obj2.getDeptId());
                    obj2.setDeskId(tmp_obj2.getDeskId());
                    sqlarray.add(obj2);
                    obj2 = null;

                }
                if (ls != null) {
                    ls.clear();
                }
                ls = null;
            } catch (Exception ex) {
                Log.error("finished:" + ex.toString());
            }
            //删除运行时数据
            sqlarray.add("delete from AfWorklistTmp where eai in (select eai from AfProcessRuntime where epi='" + literal(this.processInstId) + "')");
            sqlarray.add("delete from AfProcessRuntime where epi='" + literal(this.processInstId) + "'");

        } else {
            // A waiting-user list set by the caller wins; otherwise the first element of the next
            // activity's participant lookup is used.
            if ("".equals(this.next_waithuman.trim())) {
                //因为是OR待办人默认就是1个，所以直接获取?
                //用于人员选择
                Object[] right_user = null;
                if (right_user == null) {
                    Object[] po = next.getParticipantHuman(this.loginuser, this.processInstId, this.business);
                    this.next_waithuman = String.valueOf(po[0]);
                }
            }
            //如果还是为空就返回空
            if ("".equals(this.next_waithuman.trim())) {
                Log.error("未获取流程待办人，请检查流程定义");
                return null;
            }

            //唯一eai，上一步待办的时候记录eai，下一步遇到orjoin时使用
            if ("".equals(this.next_eai.trim())) this.next_eai = getTickId();
            String date = DatabaseFactory.getTime();
            AfProcessRuntime pojo = new AfProcessRuntime();
            pojo.setEai(this.next_eai);//唯一eai，与上一步待办eai关联，供下一步orjoin时使用
            pojo.setEpi(this.processInstId);
            pojo.setProcessId(this.processId);
            pojo.setActivityId(next.getActivityId());
            pojo.setFromEai(this.activityInstId);
            pojo.setWaitHuman(this.next_waithuman);
            pojo.setActivityStatus("suspended");
            pojo.setStepHuman("");
            pojo.setStepTime("");
            pojo.setStepTool(next.getActivityTool());
            pojo.setExtTitle(this.extTitle);
            pojo.setExtFromuser((this.realname == null ? this.loginuser : this.realname));
            pojo.setExtCometime(date);
            pojo.setExtProcname(this.process.getProcessName());
            pojo.setExtStepname(next.getActivityName());
            pojo.setExtUri(this.extUri);
            pojo.setExtProctype(this.process.getProcessType());
            pojo.setExtName(this.extName);
            pojo.setIsBack(1);
            //----------------------------------------------------------------------------------------------------
            //更新原来运行时信息为完成
            sqlarray.add("update AfProcessRuntime set activityStatus='completed',stepHuman='" + literal(this.loginuser) + "',stepTime='" + literal(date) + "' where eai='" + literal(this.activityInstId) + "'");
            sqlarray.add(pojo);

            // The split builds one runtime row but one worklist row per listed user, all sharing
            // next_eai; for example "u1,u2" gives two worklist rows for the same task. Ids are not
            // trimmed, so "u1, u2" yields " u2".
            String[] users = this.next_waithuman.split(",");
            AfWorklistTmp worklist = null;
            String deptid = "";
            String deskid = "";
            for (int i = 0; i < users.length; i++) {
                worklist = new AfWorklistTmp();
                worklist.setEai(this.next_eai);
                worklist.setWaitHuman(users[i]);
                worklist.setLockStatus("");
                worklist.setOutHuman("");
                worklist.setDeptId(deptid);
                worklist.setDeskId(deskid);
                sqlarray.add(worklist);
                worklist = null;
            }
            pojo = null;
        }
        if (sqlarray != null) {
            sql = new Object[sqlarray.size()];
            sqlarray.toArray(sql);
            sqlarray.clear();
            sqlarray = null;
        }
        return sql;
    }

    /**
     * 流程中止
     *
     * @return Object[]
     */
    public Object[] terminateHql() {
        // Works like the end branch of getSplitXor, except that suspended rows are closed in
        // history with the status "terminate".
        if (!getState().equals("success")) {
            Log.debug("ProcessInst.terminateHql:流程实例尚未初始化");
            return null;
        }
        ArrayList<Object> sqlarray = new ArrayList<Object>();
        //查询正待办人的操作记录，存入历史信息，最后删除这些待办操作
        CommonService service = DatabaseFactory.getCommonService();
        List ls = null;
        try {
            ls = service.find("from AfProcessRuntime where epi='" + literal(this.processInstId) + "'");
            AfProcessRuntime tmp_obj1 = null;
            AfProcessHistory obj1 = null;
            for (int i = 0; i < ls.size(); i++) {
                tmp_obj1 = (AfProcessRuntime) ls.get(i);
                obj1 = new AfProcessHistory();
                obj1.setEai(tmp_obj1.getEai());
                obj1.setEpi(tmp_obj1.getEpi());
                obj1.setProcessId(tmp_obj1.getProcessId());
                obj1.setActivityId(tmp_obj1.getActivityId());
                obj1.setFromEai(tmp_obj1.getFromEai());
                obj1.setWaitHuman(tmp_obj1.getWaitHuman());
                if ("suspended".equals(tmp_obj1.getActivityStatus())) {
                    obj1.setStepHuman(this.loginuser);
                    obj1.setStepTime(DatabaseFactory.getTime());
                    obj1.setActivityStatus("terminate");
                } else {
                    obj1.setStepHuman(tmp_obj1.getStepHuman());
                    obj1.setStepTime(tmp_obj1.getStepTime());
                    obj1.setActivityStatus(tmp_obj1.getActivityStatus());
                }
                obj1.setStepTool(tmp_obj1.getStepTool());
                obj1.setExtTitle(tmp_obj1.getExtTitle());
                obj1.setExtFromuser(tmp_obj1.getExtFromuser());
                obj1.setExtCometime(tmp_obj1.getExtCometime());
                obj1.setExtProcname(tmp_obj1.getExtProcname());
                obj1.setExtStepname(tmp_obj1.getExtStepname());
                obj1.setExtUri(tmp_obj1.getExtUri());
                obj1.setExtProctype(tmp_obj1.getExtProctype());
                obj1.setExtName(tmp_obj1.getExtName());
                obj1.setIsBack(tmp_obj1.getIsBack());
                sqlarray.add(obj1);
                obj1 = null;
            }
            if (ls != null) {
                ls.clear();
            }
            ls = service.find("from AfWorklistTmp where eai in (select eai from AfProcessRuntime where epi='" + literal(this.processInstId) + "')");
            AfWorklistTmp tmp_obj2 = null;
            AfWorklistHistory obj2 = null;

            for (int i = 0; i < ls.size(); i++) {
                tmp_obj2 = (AfWorklistTmp) ls.get(i);
                obj2 = new AfWorklistHistory();
                obj2.setEai(tmp_obj2.getEai());
                obj2.setWaitHuman(tmp_obj2.getWaitHuman());
                obj2.setLockStatus(tmp_obj2.getLockStatus());
                obj2.setOutHuman(tmp_obj2.getOutHuman());
                obj2.setDeptId(tmp_obj2.getDeptId());
                obj2.setDeskId(tmp_obj2.getDeskId());
                sqlarray.add(obj2);
                obj2 = null;

            }
            if (ls != null) {
                ls.clear();
            }
            ls = null;
        } catch (Exception eee) {
            Log.debug1("terminate:" + eee.toString());
        }
        // The worklist delete goes first because it finds its rows through the runtime table.
        sqlarray.add("delete from AfWorklistTmp where eai in (select eai from AfProcessRuntime where epi='" + literal(this.processInstId) + "')");
        sqlarray.add("delete from AfProcessRuntime where epi='" + literal(this.processInstId) + "'");
        Object[] sqls = null;
        if (sqlarray != null) {
            sqls = new Object[sqlarray.size()];
            sqlarray.toArray(sqls);
            sqlarray.clear();
            sqlarray = null;
        }
        return sqls;
    }

    /**
     * isSuspended() 是否待办状态
     *
     * @return boolean
     */
    public boolean isSuspended() {
        // Reads the database again instead of using the state from load(). It is true only when
        // the loaded activity's worklist row names the user as waitHuman or outHuman and its
        // runtime status is "suspended"; no row or an exception gives false.
        boolean suspended = false;
        List ls = null;
        try {
            CommonService service = DatabaseFactory.getCommonService();
            String hql = "select a.activityStatus from AfWorklistTmp b,AfProcessRuntime a where b.eai=a.eai and b.eai='" + literal(this.activityInstId) + "' and (b.waitHuman='" + literal(this.loginuser) + "' or b.outHuman='" + literal(this.loginuser) + "')";
            ls = service.find(hql);
            if (ls.size() > 0) {
                suspended = String.valueOf(ls.get(0)).equals("suspended");
            }
            hql = null;
        } catch (Exception ex) {
            ex.printStackTrace();
            return suspended;
        } finally {
            if (ls != null) {
                ls.clear();
            }
            ls = null;
        }
        return suspended;
    }

    /**
     * isLastStep()判断是否最后一步
     *
     * @return boolean
     */
    public boolean isLastStep(Integer branchStepId) {
        // True when the chosen next activity is "2", the end of the process; false without one.
        return conditionRun(branchStepId) && "2".equals(this.condnext.getActivityId());
    }

    /**
     * 并行分发AND
     * 当前人员类型OR
     * 下一步人员类型AND操作
     *
     * @param next Activity
     * @return Object[]
     */
    public Object[] getSplitAnd(Activity next) {
        // Gives every listed user a separate runtime row and worklist row with its own tick id, so
        // each parallel branch is completed on its own and the later join can count them. For
        // example "a,b" yields one update and four entities, plus the unlock marker first on the
        // join path.
        Object[] sql = null;
        ArrayList<Object> sqlarray = new ArrayList<Object>();
        if (this.humantype.equalsIgnoreCase("AND")) {//解锁，并行分叉冲突
            sqlarray.add("unlock join-and-unlock epi-----" + this.processInstId);
        }
        if ("".equals(this.next_waithuman.trim())) {
            //直接获取下一步的待办人
            //用于人员选择
            Object[] right_user = null;
            if (right_user == null) {
                Object[] po = next.getParticipantHuman(this.loginuser, this.processInstId, this.business);
                this.next_waithuman = String.valueOf(po[0]);
            }
        }
        //如果还是为空就返回空
        if ("".equals(this.next_waithuman.trim())) {
            Log.error("未获取流程待办人，请检查流程定义");
            return null;
        }
        String[] users = this.next_waithuman.split(",");
        String date = DatabaseFactory.getTime();
        String tmp_nexteai = "";
        AfWorklistTmp worklist = null;
        String deptid = "";
        String deskid = "";
        // The current activity is closed once, before the per-user rows are added.
        sqlarray.add("update AfProcessRuntime set activityStatus='completed',stepHuman='" + literal(this.loginuser) + "',stepTime='" + literal(date) + "' where eai='" + literal(this.activityInstId) + "'");
        for (int i = 0; i < users.length; i++) {
            tmp_nexteai = getTickId();
            AfProcessRuntime pojo = new AfProcessRuntime();
            pojo.setEai(tmp_nexteai);//不同eai
            pojo.setEpi(this.processInstId);
            pojo.setProcessId(this.processId);
            pojo.setActivityId(next.getActivityId());
            pojo.setFromEai(this.activityInstId);
            pojo.setWaitHuman(users[i]);//一个人
            pojo.setActivityStatus("suspended");
            pojo.setStepHuman("");
            pojo.setStepTime("");
            pojo.setStepTool(next.getActivityTool());
            pojo.setExtTitle(this.extTitle);
            pojo.setExtFromuser((this.realname == null ? this.loginuser : this.realname));
            pojo.setExtCometime(date);
            pojo.setExtProcname(this.process.getProcessName());
            pojo.setExtStepname(next.getActivityName());
            pojo.setExtUri(this.extUri);
            pojo.setExtProctype(this.process.getProcessType());
            pojo.setExtName(this.extName);
            pojo.setIsBack(1);
            sqlarray.add(pojo);
            pojo = null;

            worklist = new AfWorklistTmp();
            worklist.setEai(tmp_nexteai);
            worklist.setLockStatus("");
            worklist.setOutHuman("");
            worklist.setWaitHuman(users[i]);
            worklist.setDeptId(deptid);
            worklist.setDeskId(deskid);
            sqlarray.add(worklist);
            worklist = null;
            // Keeps every new branch eai in next_eai for the caller through getNextEAI.
            this.next_eai = this.next_eai + "," + tmp_nexteai;
        }
        if (sqlarray != null) {
            sql = new Object[sqlarray.size()];
            sqlarray.toArray(sql);
            sqlarray.clear();
            sqlarray = null;
        }
        return sql;
    }

    /**
     * XOR汇聚(AND,OR)
     * 当前人员类型AND,下一步人员类型OR,这里涉及到join和split的同时进行
     *
     * @param next Activity
     * @return Object[]
     */
    public Object[] getJoinXor(Activity next) {
        // canJoin passes only for the last open branch, which then continues as a plain split.
        // Earlier branches return just the update that closes their own row, and next_waithuman is
        // replaced with a notice for getCommitWaithuman.
        Object[] hql = null;
        if (!canJoin()) {
            hql = new Object[1];
            hql[0] = "update AfProcessRuntime set activityStatus='completed',stepHuman='" + literal(this.loginuser) + "',stepTime='" + literal(DatabaseFactory.getTime()) + "' where eai='" + literal(this.activityInstId) + "'";
            this.next_waithuman = "任务已成功完成，此任务还需其他办理人完成，才能进行下一步操作！";
            return hql;

        }
        return getSplitXor(next);
    }

    /**
     * 并行汇聚AND(AND,AND)
     * 当前人员类型AND
     * 下一步人员类型AND操作，这里涉及到join和split的同时进行
     *
     * @return Object[]
     */
    public Object[] getJoinAnd(Activity next) {
        // Same gate as getJoinXor, but the last open branch continues as a parallel split.
        Object[] hql = null;
        if (!canJoin()) {
            hql = new Object[1];
            hql[0] = "update AfProcessRuntime set activityStatus='completed',stepHuman='" + literal(this.loginuser) + "',stepTime='" + literal(DatabaseFactory.getTime()) + "' where eai='" + literal(this.activityInstId) + "'";
            this.next_waithuman = "任务已成功完成，此任务还需其他办理人完成，才能进行下一步操作！";
            return hql;
        }
        return getSplitAnd(next);
    }

    /**
     * 判断jion是否允许执行
     * 仅当该流程实例只剩一个挂起的活动时允许
     *
     * @return boolean
     */
    private boolean canJoin() {
        // Counts suspended runtime rows of the instance before the returned update runs, so the
        // caller's own row is still counted. A count of 1 means every other branch is done; a
        // query failure leaves 0, which gives false.
        int c = 0;
        CommonService service = DatabaseFactory.getCommonService();
        List ls = null;
        try {
            ls = service.find("select eai from AfProcessRuntime where activityStatus='suspended' and epi='" + literal(this.processInstId) + "'");
            c = ls.size();
        } catch (Exception ex) {
            Log.error("canJoin:" + ex.toString());
        } finally {
            if (ls != null) {
                ls.clear();
            }
            ls = null;
        }
        if (c == 1)
            return true;
        else
            return false;
    }

    /**
     * 是否首步(下一步为第一步显示起草)
     *
     * @return boolean
     */
    public boolean isFirstStep() {
        // Activity "1" is the start, so its next activity is the first working step. The result is
        // true when the loaded activity is that step.
        return this.process.getActivity("1").getNext().getActivityId().equals(this.activityId);
    }

    /**
     * 获取下一步的待办人
     *
     * @return String
     */
    public String getBeforeWaithuman() {
        // Returns the preset waiter list, or else the first participant value of the next
        // activity; an uninitialised instance or one without a next activity gives "".
        String before_user = "";
        if (!getState().equals("success")) {
            Log.error("ProcessInst.getBeforeWaithuman:流程实例尚未初始化");
            return before_user;
        }
        // This fixes condnext with no branch step id, so a later completedHql uses the same next
        // activity.
        if (!conditionRun(null)) {
            return before_user;
        }
        if ("".equals(this.next_waithuman.trim())) {
            before_user = String.valueOf(this.condnext.getParticipantHuman(this.loginuser, this.processInstId, this.business)[0]);
        } else {
            before_user = this.next_waithuman;
        }
        return before_user;
    }


    public String getActivityId() {
        return this.activityId;
    }

    public Process getProcess() {
        return this.process;
    }

    public String getCondition() {
        return this.condition;
    }

    /**
     * This must be set before conditionRun first runs, because a found branch is cached.
     */
    public void setCondition(String condition) {
        this.condition = condition;
    }

    public String getLoginuser() {
        return this.loginuser;
    }

    public void setLoginuser(String loginuser) {
        this.loginuser = loginuser;
    }

    /**
     * getState()获取init_state
     *
     * @return String
     */
    public String getState() {
        return this.init_state;
    }

    /**
     * Takes a comma-separated user list, and a non-blank value skips the participant lookup in
     * both split builders.
     */
    public void setNextWaithuman(String next_waithuman) {
        this.next_waithuman = next_waithuman;
    }

    /**
     * This normally returns the waiting-user list, but after a join that was not ready it returns
     * the notice text.
     */
    public String getCommitWaithuman() {
        return this.next_waithuman;
    }

    /**
     * Null is ignored, blank text clears the data, and other text is given a trailing comma, so
     * "a,b" is stored as "a,b,".
     */
    public void setDeskTop(String deskdata) {
        if (deskdata == null) return;
        if ("".equals(deskdata.trim())) {
            this.desktop_data = "";
        } else if (deskdata.charAt(deskdata.length() - 1) == ',') {
            this.desktop_data = deskdata;
        } else {
            this.desktop_data = deskdata + ",";
        }
    }

    public String getBusiness() {
        return this.business;
    }

    /**
     * This value goes to getParticipantHuman, so it should be set before any builder or
     * getBeforeWaithuman resolves the waiting users.
     */
    public void setBusiness(String business) {
        this.business = business;
    }

    public String getNextEAI() {
        return this.next_eai;
    }

    /**
     * The XOR split reuses a preset value as its eai, while the AND split appends the new eai
     * values to it.
     */
    public void setNextEAI(String next_eai) {
        this.next_eai = next_eai;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

}
