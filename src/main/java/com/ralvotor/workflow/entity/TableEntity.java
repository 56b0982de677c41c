package com.ralvotor.workflow.entity;

import java.io.Serializable;

/**
 * A business or opinion table as listed from INFORMATION_SCHEMA.TABLES (TableServiceImpl.getTableList).
 * Not mapped by Hibernate.
 */
public class TableEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 表名
     */
    private String tableName;

    /**
     * 创建时间(文本)
     */
    private String createTime;

    /**
     * 表类型(TABLE_TYPE)
     */
    private String tableType;

    public TableEntity() {
        super();
    }

    /**
     * 表名
     */
    public String getTableName() {
        return this.tableName;
    }

    /**
     * 表名
     */
    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    /**
     * 创建时间(文本)
     */
    public String getCreateTime() {
        return this.createTime;
    }

    /**
     * 创建时间(文本)
     */
    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * 表类型(TABLE_TYPE)
     */
    public String getTableType() {
        return this.tableType;
    }

    /**
     * 表类型(TABLE_TYPE)
     */
    public void setTableType(String tableType) {
        this.tableType = tableType;
    }

}
