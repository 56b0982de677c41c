/*
 * One row ties a process, an activity and a department to an employee, who is given both by id and
 * by login name. The bean has no logic and stores each value as given, null included. It
 * implements only Serializable, not Entity, so EntityManager's Entity-typed methods do not accept
 * it, and searchByID's cast to Entity would fail for it.
 */
package com.ralvotor.superflow.common.po;

import java.io.Serializable;

/**
 * af_filter(流程步骤人员过滤表): the users allowed at a step for a dept (Tool.getRightUsers, hasRight_bak).
 */
public class AfFilter implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * ID(数据库主键)
     */
    private String id;

    /**
     * 流程定义编码
     */
    private String processId;

    /**
     * 活动ID
     */
    private String activityId;

    /**
     * 部门ID
     */
    private String deptId;

    /**
     * 员工ID
     */
    private String employeeId;

    /**
     * 员工登录名(拼音)
     */
    private String employeePinyin;

    /**
     * A public no-argument constructor lets the class be built by reflection.
     */
    public AfFilter() {
        super();
    }

    /**
     * ID(数据库主键)
     */
    public String getId() {
        return this.id;
    }

    /**
     * ID(数据库主键)
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * 流程定义编码
     */
    public String getProcessId() {
        return this.processId;
    }

    /**
     * 流程定义编码
     */
    public void setProcessId(String processId) {
        this.processId = processId;
    }

    /**
     * 活动ID
     */
    public String getActivityId() {
        return this.activityId;
    }

    /**
     * 活动ID
     */
    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    /**
     * 部门ID
     */
    public String getDeptId() {
        return this.deptId;
    }

    /**
     * 部门ID
     */
    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    /**
     * 员工ID
     */
    public String getEmployeeId() {
        return this.employeeId;
    }

    /**
     * 员工ID
     */
    public void setEmployeeId(String employeeId) {
        // employeeId and employeePinyin are set separately; nothing here keeps them naming the
        // same employee.
        this.employeeId = employeeId;
    }

    /**
     * 员工登录名(拼音)
     */
    public String getEmployeePinyin() {
        return this.employeePinyin;
    }

    /**
     * 员工登录名(拼音)
     */
    public void setEmployeePinyin(String employeePinyin) {
        this.employeePinyin = employeePinyin;
    }

}
