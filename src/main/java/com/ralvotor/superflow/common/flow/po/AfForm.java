/*
 * Implements Entity, so EntityManager can create it by reflection, save it and load it by its
 * String id. The bean itself only stores the values it is given, with no checks.
 */
package com.ralvotor.superflow.common.flow.po;

import com.base.common.entity.Entity;
import java.io.Serializable;
import java.util.Date;

/**
 * af_form(表单资源表): an uploaded form file (FormFileUploadAction).
 */
public class AfForm implements Serializable, Entity {

    private static final long serialVersionUID = 1L;

    /**
     * ID(数据库主键)
     */
    private String id;

    /**
     * 资源名称(上传时的原文件名)
     */
    private String resourceName;

    /**
     * 资源类型
     */
    private String resourceType;

    /**
     * 资源链接(存储的文件名)
     */
    private String resourceLink;

    /**
     * 上传时间
     */
    private Date createTime;

    /**
     * The public no-argument constructor is what the newInstance call in
     * EntityManager.createEntity needs.
     */
    public AfForm() {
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
        // A String id, matching the String key that EntityManager.searchByID passes to Hibernate.
        this.id = id;
    }

    /**
     * 资源名称(上传时的原文件名)
     */
    public String getResourceName() {
        return this.resourceName;
    }

    /**
     * 资源名称(上传时的原文件名)
     */
    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
    }

    /**
     * 资源类型
     */
    public String getResourceType() {
        return this.resourceType;
    }

    /**
     * 资源类型
     */
    public void setResourceType(String resourceType) {
        this.resourceType = resourceType;
    }

    /**
     * 资源链接(存储的文件名)
     */
    public String getResourceLink() {
        return this.resourceLink;
    }

    /**
     * 资源链接(存储的文件名)
     */
    public void setResourceLink(String resourceLink) {
        this.resourceLink = resourceLink;
    }

    /**
     * 上传时间
     */
    public Date getCreateTime() {
        // Returns the stored Date itself, not a copy, so changing it changes the bean's upload
        // time.
        return this.createTime;
    }

    /**
     * 上传时间
     */
    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

}
