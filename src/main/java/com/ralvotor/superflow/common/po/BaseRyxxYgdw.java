/*
 * Each row ties an employee id to a unit code and an office mail address, all stored as strings
 * without checks. It implements Serializable but not Entity, so EntityManager's Entity-typed
 * methods and searchByID's cast do not work with it.
 */
package com.ralvotor.superflow.common.po;

import java.io.Serializable;

/**
 * base_ryxx_ygdw(员工单位表).
 */
public class BaseRyxxYgdw implements Serializable {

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
     * 单位编码(Organization.code)
     */
    private String deptId;

    /**
     * 单位邮箱
     */
    private String officeMail;

    /**
     * A public no-argument constructor, so the class can be built by reflection.
     */
    public BaseRyxxYgdw() {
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
     * 单位编码(Organization.code)
     */
    public String getDeptId() {
        return this.deptId;
    }

    /**
     * 单位编码(Organization.code)
     */
    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    /**
     * 单位邮箱
     */
    public String getOfficeMail() {
        // The address is stored exactly as set; no format is checked here.
        return this.officeMail;
    }

    /**
     * 单位邮箱
     */
    public void setOfficeMail(String officeMail) {
        this.officeMail = officeMail;
    }

}
