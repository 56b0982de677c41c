/*
 * Holds one workflow definition as a mutable bean: its key, code, name, description and category,
 * who defined it and when, the owning unit, its default form, and an end-condition pair. Values
 * pass in through the three constructors or the setters and come back unchanged, with no
 * validation or defaults. Two of the fields, endType and endSql, are public, so code can read and
 * write them directly as well as through their accessors. Both paths touch the same storage.
 */
package com.ralvotor.workflow.entity;

import java.io.Serializable;

/**
 * af_process(自定义流程定义表)
 */
public class AfProcess implements Serializable {

    private String id;

    private String processId;

    private String processName;

    private String processDesc;

    private String processType;

    /**
     * The definition time is plain text and is never parsed here.
     */
    private String defTime;

    private String defPerson;

    private String unitid;

    private String defaultFormId;

    private String formTitle;

    /**
     * Public, unlike the other fields; a direct write and setEndType change the same value, so
     * getEndType sees either one.
     */
    public String endType;

    /**
     * Public like endType; the condition is stored as raw text, and this class neither checks nor
     * runs it.
     */
    public String endSql;


    public AfProcess() {
        // Calls Object's constructor explicitly, which Java would do anyway; every field starts
        // null.
        super();
    }

    public AfProcess(String id) {
        this.id = id;
    }

    /**
     * Parameters follow field declaration order and are all Strings, so a swapped pair such as
     * processId and processName still compiles; endType and endSql come last.
     */
    public AfProcess(String id, String processId, String processName, String processDesc, String processType, String defTime, String defPerson, String unitid, String defaultFormId, String formTitle, String endType, String endSql) {
        this.id = id;
        this.processId = processId;
        this.processName = processName;
        this.processDesc = processDesc;
        this.processType = processType;
        this.defTime = defTime;
        this.defPerson = defPerson;
        this.unitid = unitid;
        this.defaultFormId = defaultFormId;
        this.formTitle = formTitle;
        this.endType = endType;
        this.endSql = endSql;
    }

    /**
     * 流程定义ID(数据库主键id)
     */
    public String getId() {
        return this.id;
    }

    /**
     * 流程定义ID(数据库主键id)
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
     * 工作流名称
     */
    public String getProcessName() {
        return this.processName;
    }

    /**
     * 工作流名称
     */
    public void setProcessName(String processName) {
        this.processName = processName;
    }

    /**
     * 流程描述
     */
    public String getProcessDesc() {
        return this.processDesc;
    }

    /**
     * 流程描述
     */
    public void setProcessDesc(String processDesc) {
        this.processDesc = processDesc;
    }

    /**
     * 流程分类
     */
    public String getProcessType() {
        return this.processType;
    }

    /**
     * 流程分类
     */
    public void setProcessType(String processType) {
        this.processType = processType;
    }

    /**
     * 定义时间
     */
    public String getDefTime() {
        return this.defTime;
    }

    /**
     * 定义时间
     */
    public void setDefTime(String defTime) {
        this.defTime = defTime;
    }

    /**
     * 定义人
     */
    public String getDefPerson() {
        return this.defPerson;
    }

    /**
     * 定义人
     */
    public void setDefPerson(String defPerson) {
        this.defPerson = defPerson;
    }

    /**
     * 单位ID(录入)
     */
    public String getUnitid() {
        return this.unitid;
    }

    /**
     * 单位ID(录入)
     */
    public void setUnitid(String unitid) {
        this.unitid = unitid;
    }

    /**
     * 默认表单编号
     */
    public String getDefaultFormId() {
        return this.defaultFormId;
    }

    /**
     * 默认表单编号
     */
    public void setDefaultFormId(String defaultFormId) {
        this.defaultFormId = defaultFormId;
    }

    /**
     * 默认表单名称
     */
    public String getFormTitle() {
        return this.formTitle;
    }

    /**
     * 默认表单名称
     */
    public void setFormTitle(String formTitle) {
        this.formTitle = formTitle;
    }

    /**
     * 流程结束条件标识
     */
    public String getEndType() {
        return this.endType;
    }

    /**
     * 流程结束条件标识
     */
    public void setEndType(String endType) {
        this.endType = endType;
    }

    /**
     * 流程结束条件
     */
    public String getEndSql() {
        return this.endSql;
    }

    /**
     * 流程结束条件
     */
    public void setEndSql(String endSql) {
        this.endSql = endSql;
    }

}
