/*
 * Holds one link between two steps of a workflow definition as a mutable bean. It records its own
 * number, the from and to step codes, the condition, the process it belongs to, a name, a relation
 * type and an auto-handling flag. Values pass through the constructors and accessors unchanged;
 * the condition is kept as text, and nothing here evaluates it.
 */
package com.ralvotor.workflow.entity;

import java.io.Serializable;

/**
 * af_transition(自定义流程环节转移定义表)
 */
public class AfTransition implements Serializable {

    private String id;

    private String transId;

    private String fromId;

    private String toId;

    private String transCondition;

    private String processId;

    private String transName;

    /**
     * The relation type is free text here; no set of allowed values is checked.
     */
    private String relation;

    /**
     * Left out of the full constructor, so it stays null after that call until setIfAllow sets it.
     */
    private String ifAllow;


    /**
     * Leaves all nine fields null.
     */
    public AfTransition() {
    }

    public AfTransition(String id) {
        this.id = id;
    }

    /**
     * Takes eight of the nine fields, and ifAllow is not a parameter. All are Strings, so swapping
     * fromId and toId still compiles and reverses the link.
     */
    public AfTransition(String id, String transId, String fromId, String toId, String transCondition, String processId, String transName, String relation) {
        this.id = id;
        this.transId = transId;
        this.fromId = fromId;
        this.toId = toId;
        this.transCondition = transCondition;
        this.processId = processId;
        this.transName = transName;
        this.relation = relation;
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
     * 环节转移连接编号
     */
    public String getTransId() {
        return this.transId;
    }

    /**
     * 环节转移连接编号
     */
    public void setTransId(String transId) {
        this.transId = transId;
    }

    /**
     * 起始环节编号
     */
    public String getFromId() {
        return this.fromId;
    }

    /**
     * 起始环节编号
     */
    public void setFromId(String fromId) {
        this.fromId = fromId;
    }

    /**
     * 到达环节编号
     */
    public String getToId() {
        return this.toId;
    }

    /**
     * 到达环节编号
     */
    public void setToId(String toId) {
        this.toId = toId;
    }

    /**
     * 转移条件
     */
    public String getTransCondition() {
        return this.transCondition;
    }

    /**
     * 转移条件
     */
    public void setTransCondition(String transCondition) {
        this.transCondition = transCondition;
    }

    /**
     * 引擎ID
     */
    public String getProcessId() {
        return this.processId;
    }

    /**
     * 引擎ID
     */
    public void setProcessId(String processId) {
        this.processId = processId;
    }

    /**
     * 扩展列,名称
     */
    public String getTransName() {
        return this.transName;
    }

    /**
     * 扩展列,名称
     */
    public void setTransName(String transName) {
        this.transName = transName;
    }

    /**
     * 扩展列,过渡类型
     */
    public String getRelation() {
        return this.relation;
    }

    /**
     * 扩展列,过渡类型
     */
    public void setRelation(String relation) {
        this.relation = relation;
    }

    /**
     * 是否允许系统自动处理
     */
    public String getIfAllow() {
        return this.ifAllow;
    }

    /**
     * 是否允许系统自动处理
     */
    public void setIfAllow(String ifAllow) {
        this.ifAllow = ifAllow;
    }

}
