package com.ralvotor.workflow.service;

import com.ralvotor.workflow.common.control.NameValueBean;
import com.ralvotor.workflow.entity.AfVariableConfig;
import com.ralvotor.workflow.entity.TaskResult;
import com.ralvotor.workflow.entity.base.QueryResult;

import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

/**
 * 描述：变量service。
 */
public interface VariableService {
    /**
     * 通过formId获得表单列表.
     *
     * @param firstindex 起始索引
     * @param maxresult  最大
     * @param formId     表单ID
     * @param tableName  表名
     * @return 分页的对象集合
     */
    public QueryResult<AfVariableConfig> getVariableFormList(int firstindex, int maxresult, String formId, String tableName);

    /**
     * 保存表单参数配置对象.
     *
     * @param variableConfig
     * @return
     */
    public boolean saveVariableFormList(AfVariableConfig variableConfig);

    /**
     * 通过表名取得配置对象列表.
     *
     * @param tableName
     * @return
     */
    public List<AfVariableConfig> getVariableListMySQL(String tableName);

    /**
     * 通过表名取得该表中配置的字段名.
     *
     * @param tableName
     * @return
     */
    public List<Object[]> getVariableByTableName(String tableName);

    /**
     * 通过表单ID取得表单参数配置对象列表.
     *
     * @return
     */
    public List<AfVariableConfig> getVariableConfigForm(String formId);

    /**
     * 保存参数变量配置对象.
     *
     * @param variableConfig
     * @return
     */
    public boolean saveVariableConfig(AfVariableConfig variableConfig);

    /**
     * 批量保存参数变量配置.
     *
     * @param variableConfigList
     * @param formId
     * @return
     */
    public boolean saveVariableListConfig(List<AfVariableConfig> variableConfigList, String formId);

    /**
     * 流程流转时，保存用户页面输入参数.
     *
     * @param variableConfig
     * @return
     */
    public boolean saveCurrentVariable(AfVariableConfig variableConfig);


    /**
     * 通过表单ID删除相应的参数配置.
     *
     * @param formId
     * @return
     */
    public boolean deleteVariableConfigByFormId(String formId);

    /**
     * 通过业务表主键Id、活动名称删除该步骤的用户页面输入值.
     *
     * @param pkey
     * @param activityName
     * @return
     */
    public boolean deleteCurrentVariableByPkeyTaskname(String pkey, String activityName);

    /**
     * 通过业务表主键Id删除本项目的所有用户页面输入值.
     *
     * @param pkey
     * @return
     */
    public boolean deleteCurrentVariableByPkey(String pkey);

    /**
     * 通过表单ID、字段名获得配置对象.
     *
     * @param formId
     * @param variableName
     * @return
     */
    public AfVariableConfig getVariableConfigByVariableName(String formId, String variableName);

    /**
     * 通过表单字段获得相应的字段值.
     *
     * @param formId    表单ID
     * @param names     表单字段集合
     * @param variables 变量
     * @param req       请求
     * @return Map
     */
    public Map<String, String> getFormControlMap(String formId, List<String> names, Map<String, String> variables,
                                                 HttpServletRequest req);

    /**
     * 获得业务表变量的值.
     *
     * @param tableName 表名
     * @param epi       流程实例id
     * @return
     */
    public Map<String, String> getBusinessVariableValues(String tableName, String epi);

    /**
     * 拼接select语句(process_epi为?参数)
     *
     * @param content
     * @param tableName
     * @param epi
     * @return
     */
    public String getSelectSql(String content, String tableName, String epi);

    /**
     * 判断业务表中是否已有该流程实例的数据
     *
     * @param epi       流程实例id
     * @param tableName 表名
     * @return
     */
    public boolean ishasBusinessData(String epi, String tableName);

    /**
     * 生成保存或者更新 
     *
     * @param list
     * @param tableName
     * @param epi
     * @param processTitle
     * @param currentTaskName
     * @param loginName
     * @param realName
     * @return 语句(值为?参数)及其参数值
     */
    public Object[] saveBusinessDataSql(List<NameValueBean> list, String tableName, String epi, String processTitle, String currentTaskName, String loginName, String realName);

    /**
     * 生成保存字符串，此处为2个字段
     *
     * @param fields
     * @param fieldName
     * @param fieldValue 每个字段一个?参数
     * @param values     加入各字段的值
     */
    public void getFieldSaveString(List<NameValueBean> fields, StringBuffer fieldName, StringBuffer fieldValue, List values);
    
    
    /**
     * 生成更新语句.
     *
     * @param list
     * @param tableName
     * @param epi
     * @param currentTaskName
     * @param process_title
     * @return 语句(值为?参数)及其参数值
     */
    public Object[] updateBusinessDataSql(List<NameValueBean> list, String tableName, String epi, String currentTaskName, String process_title);

    /**
     * 拼接任务参与保存表的语句
     *
     * @param tableName
     * @param taskResult
     * @return 语句(值为?参数)及其参数值, taskResult为null时null
     */
    public Object[] saveTaskResultDataSql(String tableName, TaskResult taskResult);

    /**
     * 设置通用的变量
     *
     * @param dataMap
     * @param request
     * @param eai
     * @param epi
     * @param processId
     * @param real_name
     * @param loginName
     * @param title
     * @param ideaTable
     */
    public void setCommonVariable(Map<String, String> dataMap, HttpServletRequest request, String eai, String epi,
                                  String processId, String real_name, String loginName, String title, String ideaTable);

    /**
     * 更新业务表的数据
     *
     * @param list            字段与值的对应关系列表
     * @param tableName
     * @param epi             流程实例id
     * @param currentTaskName
     * @param process_title
     */
    public boolean updateBusinessData(List<NameValueBean> list, String tableName, String epi, String currentTaskName, String process_title);

    /**
     * 拼接字符串，对应每个字段更新的格式 
     *
     * @param fields
     * @param fieldName 字段 = ?
     * @param values    加入各字段的值
     */
    public void getFieldUpdateString(List<NameValueBean> fields, StringBuffer fieldName, List values);

    /**
     * 获取表单所有的配置的变量.
     *
     * @param formId 表单ID
     * @param types  变量类型
     * @return 所有变量信息集合
     */
    public List<AfVariableConfig> getVariableAllForm(String formId, List<AfVariableConfig> types);

}
