/*
 * Holds one closed step instance of a workflow as a mutable bean, with the same fields as the
 * runtime row type, field for field. It records the step instance and process instance it belongs
 * to, the step instance it came from, who waited on it, and who handled it and when. It also
 * carries copies of the title, sender, process name, step name, form address and type. Its status
 * vocabulary differs from the runtime one by adding a terminated case. Neither this class nor the
 * runtime one has a copy method, so moving a row means passing each field across.
 */
package com.ralvotor.workflow.entity;

import java.io.Serializable;

/**
 * af_process_history(自定义流程历史实例表)
 */
public class AfProcessHistory implements Serializable {

    private String id;

    /**
     * Together with epi, this ties the row to one step instance within one process instance;
     * nothing here checks that the two belong together.
     */
    private String eai;

    private String epi;

    private String processId;

    private String activityId;

    /**
     * Names the eai of the step instance this one came from, so rows can be followed backwards
     * through a process instance.
     */
    private String fromEai;

    private String waitHuman;

    /**
     * The status is text: "completed", or "terminate" for a step still waiting when the process
     * was ended.
     */
    private String activityStatus;

    private String stepHuman;

    /**
     * The handling time is plain text and is never parsed here.
     */
    private String stepTime;

    private String stepTool;

    /**
     * The ext fields from here on repeat process-level details on each step row; they are plain
     * values, and nothing here keeps them in step with the process definition.
     */
    private String extTitle;

    private String extFromuser;

    private String extCometime;

    private String extProcname;

    private String extStepname;

    private String extUri;

    private String extProctype;

    private String extName;

    /**
     * A boxed Integer, so it can be null; unboxing a null into an int, as in a comparison with 1,
     * throws NullPointerException.
     */
    private Integer isBack;


    /**
     * Leaves every field null, isBack included.
     */
    public AfProcessHistory() {
    }

    public AfProcessHistory(String id) {
        this.id = id;
    }

    /**
     * Takes all twenty fields in declaration order; nineteen are Strings, so a swapped pair still
     * compiles, and only isBack, the last, is an Integer.
     */
    public AfProcessHistory(String id, String eai, String epi, String processId, String activityId, String fromEai, String waitHuman, String activityStatus, String stepHuman, String stepTime, String stepTool, String extTitle, String extFromuser, String extCometime, String extProcname, String extStepname, String extUri, String extProctype, String extName, Integer isBack) {
        this.id = id;
        this.eai = eai;
        this.epi = epi;
        this.processId = processId;
        this.activityId = activityId;
        this.fromEai = fromEai;
        this.waitHuman = waitHuman;
        this.activityStatus = activityStatus;
        this.stepHuman = stepHuman;
        this.stepTime = stepTime;
        this.stepTool = stepTool;
        this.extTitle = extTitle;
        this.extFromuser = extFromuser;
        this.extCometime = extCometime;
        this.extProcname = extProcname;
        this.extStepname = extStepname;
        this.extUri = extUri;
        this.extProctype = extProctype;
        this.extName = extName;
        this.isBack = isBack;
    }

    /**
     * id
     */
    public String getId() {
        return this.id;
    }

    /**
     * id
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * 环节实例ID
     */
    public String getEai() {
        return this.eai;
    }

    /**
     * 环节实例ID
     */
    public void setEai(String eai) {
        this.eai = eai;
    }

    /**
     * 流程实例ID
     */
    public String getEpi() {
        return this.epi;
    }

    /**
     * 流程实例ID
     */
    public void setEpi(String epi) {
        this.epi = epi;
    }

    /**
     * 工作流编码,程序逻辑判断用
     */
    public String getProcessId() {
        return this.processId;
    }

    /**
     * 工作流编码,程序逻辑判断用
     */
    public void setProcessId(String processId) {
        this.processId = processId;
    }

    /**
     * 环节编码
     */
    public String getActivityId() {
        return this.activityId;
    }

    /**
     * 环节编码
     */
    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    /**
     * 来源环节实例ID
     */
    public String getFromEai() {
        return this.fromEai;
    }

    /**
     * 来源环节实例ID
     */
    public void setFromEai(String fromEai) {
        this.fromEai = fromEai;
    }

    /**
     * 待办人账号
     */
    public String getWaitHuman() {
        return this.waitHuman;
    }

    /**
     * 待办人账号
     */
    public void setWaitHuman(String waitHuman) {
        this.waitHuman = waitHuman;
    }

    /**
     * 环节状态(completed完成，terminate流程结束时未办理)
     */
    public String getActivityStatus() {
        return this.activityStatus;
    }

    /**
     * 环节状态(completed完成，terminate流程结束时未办理)
     */
    public void setActivityStatus(String activityStatus) {
        this.activityStatus = activityStatus;
    }

    /**
     * 处理人账号
     */
    public String getStepHuman() {
        return this.stepHuman;
    }

    /**
     * 处理人账号
     */
    public void setStepHuman(String stepHuman) {
        this.stepHuman = stepHuman;
    }

    /**
     * 处理时间
     */
    public String getStepTime() {
        return this.stepTime;
    }

    /**
     * 处理时间
     */
    public void setStepTime(String stepTime) {
        this.stepTime = stepTime;
    }

    /**
     * 引擎默认
     */
    public String getStepTool() {
        return this.stepTool;
    }

    /**
     * 引擎默认
     */
    public void setStepTool(String stepTool) {
        this.stepTool = stepTool;
    }

    /**
     * 标题
     */
    public String getExtTitle() {
        return this.extTitle;
    }

    /**
     * 标题
     */
    public void setExtTitle(String extTitle) {
        this.extTitle = extTitle;
    }

    /**
     * 发起人
     */
    public String getExtFromuser() {
        return this.extFromuser;
    }

    /**
     * 发起人
     */
    public void setExtFromuser(String extFromuser) {
        this.extFromuser = extFromuser;
    }

    /**
     * 发起时间
     */
    public String getExtCometime() {
        return this.extCometime;
    }

    /**
     * 发起时间
     */
    public void setExtCometime(String extCometime) {
        this.extCometime = extCometime;
    }

    /**
     * 流程名称
     */
    public String getExtProcname() {
        return this.extProcname;
    }

    /**
     * 流程名称
     */
    public void setExtProcname(String extProcname) {
        this.extProcname = extProcname;
    }

    /**
     * 当前环节名称
     */
    public String getExtStepname() {
        return this.extStepname;
    }

    /**
     * 当前环节名称
     */
    public void setExtStepname(String extStepname) {
        this.extStepname = extStepname;
    }

    /**
     * 表单URL
     */
    public String getExtUri() {
        return this.extUri;
    }

    /**
     * 表单URL
     */
    public void setExtUri(String extUri) {
        this.extUri = extUri;
    }

    /**
     * 流程类型
     */
    public String getExtProctype() {
        return this.extProctype;
    }

    /**
     * 流程类型
     */
    public void setExtProctype(String extProctype) {
        this.extProctype = extProctype;
    }

    /**
     * 流程标识
     */
    public String getExtName() {
        return this.extName;
    }

    /**
     * 流程标识
     */
    public void setExtName(String extName) {
        this.extName = extName;
    }

    /**
     * 是否被退回
     */
    public Integer getIsBack() {
        return this.isBack;
    }

    /**
     * 是否被退回
     */
    public void setIsBack(Integer isBack) {
        this.isBack = isBack;
    }

}
