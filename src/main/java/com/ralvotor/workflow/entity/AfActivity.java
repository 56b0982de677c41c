/*
 * Holds one step definition of a custom workflow as a mutable bean. Each field mirrors a column of
 * the table named in the class comment, and each accessor only stores or returns the value, with
 * no checks, parsing or defaults. An object comes from one of three constructors (empty, key only,
 * or every field) and is then filled or read through its setters and getters. Because equals and
 * hashCode are not overridden, two instances with the same id still compare unequal and count as
 * separate entries in hash-based collections.
 */
package com.ralvotor.workflow.entity;

import java.io.Serializable;

/**
 * af_activity(自定义流程活动表)
 */
public class AfActivity implements Serializable {

    private String id;

    private String processId;

    private String activityId;

    private String activityName;

    private String currentVariable;

    /**
     * The value is kept as a single string, and this class does no splitting of it into separate
     * form numbers.
     */
    private String forms;

    private String activityType;

    private String activityTool;

    /**
     * The participant rules as JSON text: each relation type maps to an array of {human, relation};
     * "" when the step defines none.
     */
    private String participant;

    private String humanType;

    /**
     * Held as text, not a boolean, so callers must compare strings; it stays null unless the full
     * constructor or setIsSelectNext sets it.
     */
    private String isSelectNext;

    public String getIsSelectNext() {
        return isSelectNext;
    }

    public void setIsSelectNext(String isSelectNext) {
        this.isSelectNext = isSelectNext;
    }


    /**
     * Leaves every field null; callers fill it through the setters.
     */
    public AfActivity() {
    }

    /**
     * Produces an object that carries only the key, with every other field null.
     */
    public AfActivity(String id) {
        this.id = id;
    }

    /**
     * Every parameter is a String, so swapping two arguments still compiles; they must be passed
     * in declared order, ending with isSelectNext.
     */
    public AfActivity(String id, String processId, String activityId, String activityName, String currentVariable, String forms, String activityType, String activityTool, String participant, String humanType, String isSelectNext) {
        this.id = id;
        this.processId = processId;
        this.activityId = activityId;
        this.activityName = activityName;
        this.currentVariable = currentVariable;
        this.forms = forms;
        this.activityType = activityType;
        this.activityTool = activityTool;
        this.participant = participant;
        this.humanType = humanType;
        this.isSelectNext = isSelectNext;
    }

    /**
     * 流程定义ID(数据库主键ID)
     */
    public String getId() {
        return this.id;
    }

    /**
     * 流程定义ID(数据库主键ID)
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
     * 环节名称
     */
    public String getActivityName() {
        return this.activityName;
    }

    /**
     * 环节名称
     */
    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    /**
     * 与P环节相连的变量
     */
    public String getCurrentVariable() {
        return this.currentVariable;
    }

    /**
     * 与P环节相连的变量
     */
    public void setCurrentVariable(String currentVariable) {
        this.currentVariable = currentVariable;
    }

    /**
     * 可见表单编号
     */
    public String getForms() {
        return this.forms;
    }

    /**
     * 可见表单编号
     */
    public void setForms(String forms) {
        this.forms = forms;
    }

    /**
     * 环节类型,auto(开始、结束步骤)、manual(人工办理)
     */
    public String getActivityType() {
        return this.activityType;
    }

    /**
     * 环节类型,auto(开始、结束步骤)、manual(人工办理)
     */
    public void setActivityType(String activityType) {
        this.activityType = activityType;
    }

    /**
     * 引擎默认
     */
    public String getActivityTool() {
        return this.activityTool;
    }

    /**
     * 引擎默认
     */
    public void setActivityTool(String activityTool) {
        this.activityTool = activityTool;
    }

    /**
     * 参与者规则(JSON)
     */
    public String getParticipant() {
        return this.participant;
    }

    /**
     * 参与者规则(JSON)
     */
    public void setParticipant(String participant) {
        // The text is stored as given; nothing here checks that it is valid JSON or matches the
        // shape described on the field.
        this.participant = participant;
    }

    /**
     * 办理方式,OR任一人办理、AND会签(全部办理)
     */
    public String getHumanType() {
        return this.humanType;
    }

    /**
     * 办理方式,OR任一人办理、AND会签(全部办理)
     */
    public void setHumanType(String humanType) {
        this.humanType = humanType;
    }

}
