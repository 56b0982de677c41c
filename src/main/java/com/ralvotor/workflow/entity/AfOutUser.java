/*
 * Holds one delegation record for a workflow instance as a mutable bean. It pairs the account that
 * hands work over with the account, post and department that receives it. Fields are set through
 * the three constructors or the setters and are returned unchanged, with no value validated or
 * converted.
 */
package com.ralvotor.workflow.entity;

import java.io.Serializable;

/**
 * af_outUser(流程委托关系定义表)
 */
public class AfOutUser implements Serializable {

    private String id;

    private String epi;

    private String outUser;

    private String outDesk;

    private String outDept;

    /**
     * The start time is kept as text and never parsed here, so any date format or range check is
     * up to callers.
     */
    private String delegationDate;

    private String delegationUser;


    /**
     * Leaves all seven fields null.
     */
    public AfOutUser() {
    }

    public AfOutUser(String id) {
        this.id = id;
    }

    /**
     * All seven parameters are Strings, so mixing up the order, such as outUser and
     * delegationUser, still compiles and silently swaps the two accounts.
     */
    public AfOutUser(String id, String epi, String outUser, String outDesk, String outDept, String delegationDate, String delegationUser) {
        this.id = id;
        this.epi = epi;
        this.outUser = outUser;
        this.outDesk = outDesk;
        this.outDept = outDept;
        this.delegationDate = delegationDate;
        this.delegationUser = delegationUser;
    }

    /**
     * 流程委托关系定义表ID
     */
    public String getId() {
        return this.id;
    }

    /**
     * 流程委托关系定义表ID
     */
    public void setId(String id) {
        this.id = id;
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
     * 被委托人账号
     */
    public String getOutUser() {
        return this.outUser;
    }

    /**
     * 被委托人账号
     */
    public void setOutUser(String outUser) {
        this.outUser = outUser;
    }

    /**
     * 被委托人岗位编码
     */
    public String getOutDesk() {
        return this.outDesk;
    }

    /**
     * 被委托人岗位编码
     */
    public void setOutDesk(String outDesk) {
        this.outDesk = outDesk;
    }

    /**
     * 被委托人部门编码
     */
    public String getOutDept() {
        return this.outDept;
    }

    /**
     * 被委托人部门编码
     */
    public void setOutDept(String outDept) {
        this.outDept = outDept;
    }

    /**
     * 开始时间
     */
    public String getDelegationDate() {
        return this.delegationDate;
    }

    /**
     * 开始时间
     */
    public void setDelegationDate(String delegationDate) {
        this.delegationDate = delegationDate;
    }

    /**
     * 委托人账号
     */
    public String getDelegationUser() {
        return this.delegationUser;
    }

    /**
     * 委托人账号
     */
    public void setDelegationUser(String delegationUser) {
        this.delegationUser = delegationUser;
    }

}
