/*
 * Implements the form service on a CommonDao that must be injected through setCommonDao before any
 * method runs, since every method goes through it. Forms are soft-deleted: deleteLogicForm sets
 * deleteFlag to 1, and getFormList pages only through rows whose deleteFlag is 0. The two
 * table-list methods read table names from INFORMATION_SCHEMA by name prefix.
 */
package com.ralvotor.workflow.service.impl;

import com.ralvotor.workflow.common.TimeUtil;
import com.ralvotor.workflow.dao.CommonDao;
import com.ralvotor.workflow.entity.AfFormTemplate;
import com.ralvotor.workflow.entity.base.QueryResult;
import com.ralvotor.workflow.service.FormService;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：表单功能模块，service实现FormService服务接口
 */
public class FormServiceImpl implements FormService {
    //通用dao数据操作层 
    public CommonDao commonDao;

    /**
     * {@inheritDoc}
     */
    @Override
    @SuppressWarnings("unchecked")
    public QueryResult<AfFormTemplate> getFormList(int firstindex, int maxresult) {
        String hql = "from AfFormTemplate where deleteFlag=0";
        return commonDao.getScrollData(firstindex, maxresult, hql);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean saveForm(AfFormTemplate form) {
        commonDao.save(form);
        return true;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean updateForm(AfFormTemplate form) {
        // createDate is overwritten with TimeUtil.getTime() on every update, so the stored value
        // follows the latest update rather than the first save.
        form.setCreateDate(TimeUtil.getTime());
        commonDao.update(form);
        return true;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public AfFormTemplate getFormById(String formId) {
        AfFormTemplate af = new AfFormTemplate();
        return (AfFormTemplate) commonDao.find(af, formId);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<Object> getFormByName(String formName) {
        return commonDao.findByProperty("AfFormTemplate", "templateName", formName);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List getBusinessTableName() {
        String sql = "SELECT TABLE_NAME FROM INFORMATION_SCHEMA.TABLES WHERE TABLE_NAME LIKE 'WF_BUSINESS%'";
        return commonDao.findBySql(sql);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List getTaskResultTableList() {
        String sql = "SELECT TABLE_NAME FROM INFORMATION_SCHEMA.TABLES WHERE TABLE_NAME LIKE 'WF_IDEA%'";
        return commonDao.findBySql(sql);
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public boolean deleteLogicForm(String formId) {
        // Accepts one id or a comma-separated list; for "a,b" the loop builds two update
        // statements, one per id, while a single id takes the else branch with the whole string,
        // and all statements go to logicDelete together.
        String[] ary = formId.split(",");
        List sqls = new ArrayList();
        if (ary.length > 1) {
            for (int i = 0; i < ary.length; i++) {
                sqls.add("update AfFormTemplate set deleteFlag = 1 where id = '" + quoteLiteral(ary[i]) + "'");
            }
        } else {
            sqls.add("update AfFormTemplate set deleteFlag = 1 where id = '" + quoteLiteral(formId) + "'");
        }
        commonDao.logicDelete(sqls);
        return true;
    }

    /**
     * Doubles each backslash and each single quote so the value stays between the single quotes of
     * the HQL literal, e.g. O'Neil becomes O''Neil; null is returned unchanged.
     */
    private static String quoteLiteral(String value) {
        if (value == null) {
            return null;
        }
        return value.replace("\\", "\\\\").replace("'", "''");
    }

    public CommonDao getCommonDao() {
        return commonDao;
    }

    public void setCommonDao(CommonDao commonDao) {
        this.commonDao = commonDao;
    }
}
