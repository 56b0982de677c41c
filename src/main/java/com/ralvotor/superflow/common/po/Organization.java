package com.ralvotor.superflow.common.po;

import java.io.Serializable;

/**
 * organization(机构表). code is the 48-digit level code (OrganizationUtil); parentId holds the
 * orgId of the parent. companyType is read by raw SQL in WorkflowEngine.getdeptCode.
 */
public class Organization implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 机构ID(数据库主键)
     */
    private String orgId;

    /**
     * 机构编码
     */
    private String code;

    /**
     * 机构名称
     */
    private String name;

    /**
     * 上级机构ID(orgId)
     */
    private String parentId;

    /**
     * 机构类型(<=3 为部门级)
     */
    private Integer companyType;

    public Organization() {
        super();
    }

    /**
     * 机构ID(数据库主键)
     */
    public String getOrgId() {
        return this.orgId;
    }

    /**
     * 机构ID(数据库主键)
     */
    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    /**
     * 机构编码
     */
    public String getCode() {
        return this.code;
    }

    /**
     * 机构编码
     */
    public void setCode(String code) {
        this.code = code;
    }

    /**
     * 机构名称
     */
    public String getName() {
        return this.name;
    }

    /**
     * 机构名称
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * 上级机构ID(orgId)
     */
    public String getParentId() {
        return this.parentId;
    }

    /**
     * 上级机构ID(orgId)
     */
    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    /**
     * 机构类型(<=3 为部门级)
     */
    public Integer getCompanyType() {
        return this.companyType;
    }

    /**
     * 机构类型(<=3 为部门级)
     */
    public void setCompanyType(Integer companyType) {
        this.companyType = companyType;
    }

}
