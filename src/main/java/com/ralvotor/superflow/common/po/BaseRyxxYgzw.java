/*
 * One row links an employee to a job and carries the job's name, its level and two text flags. The
 * bean has no logic, and every setter stores its value unchecked, null included. It implements
 * Serializable but not Entity, so EntityManager's Entity-typed methods do not take it.
 */
package com.ralvotor.superflow.common.po;

import java.io.Serializable;

/**
 * base_ryxx_ygzw(员工职位表). isUse holds 是/否 and isEffect "1" for a job in effect.
 */
public class BaseRyxxYgzw implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * ID(数据库主键)
     */
    private String id;

    /**
     * 员工ID
     */
    private String employeeId;

    /**
     * 职位ID
     */
    private String jobId;

    /**
     * 职位名称
     */
    private String jobName;

    /**
     * 职位级别(越大越高)
     */
    private Integer jobLevel;

    /**
     * 是否在用(是/否)
     */
    private String isUse;

    /**
     * 是否有效("1" 有效)
     */
    private String isEffect;

    /**
     * A public no-argument constructor, so the class can be built by reflection.
     */
    public BaseRyxxYgzw() {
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
     * 员工ID
     */
    public String getEmployeeId() {
        return this.employeeId;
    }

    /**
     * 员工ID
     */
    public void setEmployeeId(String employeeId) {
        this.employeeId = employeeId;
    }

    /**
     * 职位ID
     */
    public String getJobId() {
        return this.jobId;
    }

    /**
     * 职位ID
     */
    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    /**
     * 职位名称
     */
    public String getJobName() {
        return this.jobName;
    }

    /**
     * 职位名称
     */
    public void setJobName(String jobName) {
        this.jobName = jobName;
    }

    /**
     * 职位级别(越大越高)
     */
    public Integer getJobLevel() {
        // Compare levels by value, using intValue or compareTo, because == on two Integer objects
        // compares references once they fall outside the small cached range; an unset level is
        // null.
        return this.jobLevel;
    }

    /**
     * 职位级别(越大越高)
     */
    public void setJobLevel(Integer jobLevel) {
        this.jobLevel = jobLevel;
    }

    /**
     * 是否在用(是/否)
     */
    public String getIsUse() {
        // The flag is free text, so "是".equals(getIsUse()) tests it without a NullPointerException
        // when it is unset.
        return this.isUse;
    }

    /**
     * 是否在用(是/否)
     */
    public void setIsUse(String isUse) {
        this.isUse = isUse;
    }

    /**
     * 是否有效("1" 有效)
     */
    public String getIsEffect() {
        // Test with "1".equals(getIsEffect()); any other value, or null, counts as not in effect.
        return this.isEffect;
    }

    /**
     * 是否有效("1" 有效)
     */
    public void setIsEffect(String isEffect) {
        this.isEffect = isEffect;
    }

}
