package com.ralvotor.workflow.service;

import com.ralvotor.workflow.entity.AfFormTemplate;
import com.ralvotor.workflow.entity.base.QueryResult;

import java.util.List;

/**
 * 描述：表单service.
 */
public interface FormService {

    /**
     * 获得表单列表.
     *
     * @param firstindex
     * @param maxresult
     * @return
     */
    public QueryResult<AfFormTemplate> getFormList(int firstindex, int maxresult);

    /**
     * 保存表单对象.
     *
     * @param form
     * @return
     */
    public boolean saveForm(AfFormTemplate form);

    /**
     * 更新表单对象.
     *
     * @param form
     * @return
     */
    public boolean updateForm(AfFormTemplate form);

    /**
     * 通过id取得表单对象.
     *
     * @param formId
     * @return
     */
    public AfFormTemplate getFormById(String formId);
    

    /**
     * 通过名称取得表单对象.
     *
     * @param formName
     * @return
     */
    public List<Object> getFormByName(String formName);
    

    /**
     * 获得表单数据表列表.
     *
     * @return
     */
    public List getBusinessTableName();

    /**
     * 获得每步的办理结果信息列表.
     *
     * @return
     */
    public List getTaskResultTableList();

    /**
     * "逻辑删除"管理表单
     *
     * @param formId 表单ID
     * @return
     */
    public boolean deleteLogicForm(String formId);

}
