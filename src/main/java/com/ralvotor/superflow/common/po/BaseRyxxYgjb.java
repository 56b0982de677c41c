/*
 * Each row holds an employee id, a login name and a display name, stored as given with no checks
 * and null allowed. It implements Serializable but not Entity, so only EntityManager's
 * save(Serializable) and saveOrUpdate take it.
 */
package com.ralvotor.superflow.common.po;

import java.io.Serializable;

/**
 * base_ryxx_ygjb(员工基本信息表).
 */
public class BaseRyxxYgjb implements Serializable {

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
     * 员工登录名(拼音)
     */
    private String employeePinyin;

    /**
     * 员工姓名
     */
    private String employeeName;

    /**
     * A public no-argument constructor, so the class can be built by reflection.
     */
    public BaseRyxxYgjb() {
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
     * 员工登录名(拼音)
     */
    public String getEmployeePinyin() {
        return this.employeePinyin;
    }

    /**
     * 员工登录名(拼音)
     */
    public void setEmployeePinyin(String employeePinyin) {
        // The login name is set independently of employeeId; nothing here keeps the two
        // consistent.
        this.employeePinyin = employeePinyin;
    }

    /**
     * 员工姓名
     */
    public String getEmployeeName() {
        return this.employeeName;
    }

    /**
     * 员工姓名
     */
    public void setEmployeeName(String employeeName) {
        this.employeeName = employeeName;
    }

}
