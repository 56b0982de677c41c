/*
 * Holds one special-recipient rule for a workflow step as a mutable bean. It records the process
 * and step it applies to, two filter values (a department and a pinyin string), and the chosen
 * handler's id, pinyin, department and post. Three constructors and plain accessors set and read
 * the fields, with no validation, lookup or defaults.
 */
package com.ralvotor.workflow.entity;

import java.io.Serializable;

/**
 * af_specialuser(自定义流程节点特殊发送人定义表)
 */
public class AfSpecialUser implements Serializable {

    private String id;

    private String processId;

    private String activityId;

    /**
     * The two filter fields sit beside the handler fields but are separate values; nothing here
     * checks that deptId matches filterdeptId.
     */
    private String filterdeptId;

    private String filteremployeePinyin;

    /**
     * The handler's id, pinyin, department and post are stored independently, so keeping them
     * consistent is up to whoever fills them.
     */
    private String employeeId;

    private String employeePinyin;

    private String deptId;

    private String deskId;

    /**
     * Leaves all nine fields null.
     */
    public AfSpecialUser() {
    }

    /**
     * Only the key is set; processId and activityId stay null.
     */
    public AfSpecialUser(String id) {
        this.id = id;
    }

    /**
     * All nine parameters are Strings in declaration order, so a swapped pair such as deptId and
     * deskId still compiles.
     */
    public AfSpecialUser(String id, String processId, String activityId, String filterdeptId, String filteremployeePinyin, String employeeId, String employeePinyin, String deptId, String deskId) {
        this.id = id;
        this.processId = processId;
        this.activityId = activityId;
        this.filterdeptId = filterdeptId;
        this.filteremployeePinyin = filteremployeePinyin;
        this.employeeId = employeeId;
        this.employeePinyin = employeePinyin;
        this.deptId = deptId;
        this.deskId = deskId;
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
     * 筛选|部门id
     */
    public String getFilterdeptId() {
        return this.filterdeptId;
    }

    /**
     * 筛选|部门id
     */
    public void setFilterdeptId(String filterdeptId) {
        this.filterdeptId = filterdeptId;
    }

    /**
     * 筛选|个人拼音
     */
    public String getFilteremployeePinyin() {
        return this.filteremployeePinyin;
    }

    /**
     * 筛选|个人拼音
     */
    public void setFilteremployeePinyin(String filteremployeePinyin) {
        this.filteremployeePinyin = filteremployeePinyin;
    }

    /**
     * 办理人id
     */
    public String getEmployeeId() {
        return this.employeeId;
    }

    /**
     * 办理人id
     */
    public void setEmployeeId(String employeeId) {
        this.employeeId = employeeId;
    }

    /**
     * 办理人拼音
     */
    public String getEmployeePinyin() {
        return this.employeePinyin;
    }

    /**
     * 办理人拼音
     */
    public void setEmployeePinyin(String employeePinyin) {
        this.employeePinyin = employeePinyin;
    }

    /**
     * 办理人所在部门id
     */
    public String getDeptId() {
        return this.deptId;
    }

    /**
     * 办理人所在部门id
     */
    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    /**
     * 办理人所在岗位id
     */
    public String getDeskId() {
        return this.deskId;
    }

    /**
     * 办理人所在岗位id
     */
    public void setDeskId(String deskId) {
        this.deskId = deskId;
    }

}
