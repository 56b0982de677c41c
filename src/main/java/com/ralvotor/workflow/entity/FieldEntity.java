package com.ralvotor.workflow.entity;

import java.io.Serializable;

/**
 * A column of a business table as the table pages post it (TableAction, TableServiceImpl).
 * Not mapped by Hibernate. fieldType is public because TableServiceImpl.addField reads the field
 * directly.
 */
public class FieldEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 字段名
     */
    private String fieldName;

    /**
     * 字段类型(varchar, int ...)
     */
    public String fieldType;

    /**
     * 字段长度
     */
    private String fieldLong;

    /**
     * 默认值
     */
    private String defaultValue;

    /**
     * 是否允许为空("0" 不允许)
     */
    private String ifNull;

    public FieldEntity() {
        super();
    }

    /**
     * 字段名
     */
    public String getFieldName() {
        return this.fieldName;
    }

    /**
     * 字段名
     */
    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    /**
     * 字段类型(varchar, int ...)
     */
    public String getFieldType() {
        return this.fieldType;
    }

    /**
     * 字段类型(varchar, int ...)
     */
    public void setFieldType(String fieldType) {
        this.fieldType = fieldType;
    }

    /**
     * 字段长度
     */
    public String getFieldLong() {
        return this.fieldLong;
    }

    /**
     * 字段长度
     */
    public void setFieldLong(String fieldLong) {
        this.fieldLong = fieldLong;
    }

    /**
     * 默认值
     */
    public String getDefaultValue() {
        return this.defaultValue;
    }

    /**
     * 默认值
     */
    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }

    /**
     * 是否允许为空("0" 不允许)
     */
    public String getIfNull() {
        return this.ifNull;
    }

    /**
     * 是否允许为空("0" 不允许)
     */
    public void setIfNull(String ifNull) {
        this.ifNull = ifNull;
    }

}
