package com.ralvotor.workflow.entity;

import java.io.Serializable;

/**
 * af_form_template(表单模板表)
 * A template is HTML with ${var} placeholders; deleteFlag 0 marks a live template and 1 a
 * logically deleted one (FormServiceImpl.deleteLogicForm).
 */
public class AfFormTemplate implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 表单模板ID(数据库主键)
     */
    private String id;

    /**
     * 表单模板名称
     */
    private String templateName;

    /**
     * 表单模板内容(HTML, 变量写作${var})
     */
    private String templateContent;

    /**
     * 业务数据表名(WF_BUSINESS*)
     */
    private String businessTable;

    /**
     * 审批意见表名(WF_IDEA_*)
     */
    private String taskResultTable;

    /**
     * 创建/修改时间, kept as the text TimeUtil.getTime() gives
     */
    private String createDate;

    /**
     * 删除标志(0 正常, 1 已删除)
     */
    private Integer deleteFlag;

    public AfFormTemplate() {
        super();
    }

    /**
     * 表单模板ID(数据库主键)
     */
    public String getId() {
        return this.id;
    }

    /**
     * 表单模板ID(数据库主键)
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * 表单模板名称
     */
    public String getTemplateName() {
        return this.templateName;
    }

    /**
     * 表单模板名称
     */
    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

    /**
     * 表单模板内容(HTML, 变量写作${var})
     */
    public String getTemplateContent() {
        return this.templateContent;
    }

    /**
     * 表单模板内容(HTML, 变量写作${var})
     */
    public void setTemplateContent(String templateContent) {
        this.templateContent = templateContent;
    }

    /**
     * 业务数据表名(WF_BUSINESS*)
     */
    public String getBusinessTable() {
        return this.businessTable;
    }

    /**
     * 业务数据表名(WF_BUSINESS*)
     */
    public void setBusinessTable(String businessTable) {
        this.businessTable = businessTable;
    }

    /**
     * 审批意见表名(WF_IDEA_*)
     */
    public String getTaskResultTable() {
        return this.taskResultTable;
    }

    /**
     * 审批意见表名(WF_IDEA_*)
     */
    public void setTaskResultTable(String taskResultTable) {
        this.taskResultTable = taskResultTable;
    }

    /**
     * 创建/修改时间, kept as the text TimeUtil.getTime() gives
     */
    public String getCreateDate() {
        return this.createDate;
    }

    /**
     * 创建/修改时间, kept as the text TimeUtil.getTime() gives
     */
    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    /**
     * 删除标志(0 正常, 1 已删除)
     */
    public Integer getDeleteFlag() {
        return this.deleteFlag;
    }

    /**
     * 删除标志(0 正常, 1 已删除)
     */
    public void setDeleteFlag(Integer deleteFlag) {
        this.deleteFlag = deleteFlag;
    }

}
