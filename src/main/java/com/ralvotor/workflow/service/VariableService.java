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
     * @param keyword    关键字
     * @return 分页的对象集合
     */
    public QueryResult<AfVariableConfig> getVariableFormList(int firstindex, int maxresult, String formId, String keyword);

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
     * 通过表名、字段名获得配置对象.
     *
     * @param tableName
     * @param variableName
     * @return
     */
    public AfVariableConfig getVariableConfigByVariableName(String tableName, String variableName);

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
     * @param ti        任务实例id
     * @return
     */
    public Map<String, String> getBusinessVariableValues(String tableName, String ti);

    /**
     * 拼接select语句(process_epi为?参数)
     *
     * @param tableName
     * @param nameStr
     * @param epi
     * @return
     */
    public String getSelectSql(String tableName, String nameStr, String epi);

    /**
     * 判断"pkey+'_'+activityid"的数据是否存在
     *
     * @param tableName 表名
     * @param pkey      唯一id
     * @return
     */
    public boolean ishasBusinessData(String tableName, String pkey);

    /**
     * 生成保存或者更新 
     *
     * @param fields
     * @param tablename
     * @param tblType
     * @param pkey
     * @param activityid
     * @param nextUserId
     * @param nextUserName
     * @return 语句(值为?参数)及其参数值
     */
    public Object[] saveBusinessDataSql(List<NameValueBean> fields, String tablename, String tblType, String pkey, String activityid, String nextUserId, String nextUserName);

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
     * @param fields
     * @param tablename
     * @param tblType
     * @param pkey
     * @param activityid
     * @return 语句(值为?参数)及其参数值
     */
    public Object[] updateBusinessDataSql(List<NameValueBean> fields, String tablename, String tblType, String pkey, String activityid);

    /**
     * 拼接任务参与保存表的语句
     *
     * @param tblType
     * @param tr
     * @return 语句(值为?参数)及其参数值, tr为null时null
     */
    public Object[] saveTaskResultDataSql(String tblType, TaskResult tr);

    /**
     * 设置通用的变量
     *
     * @param variables
     * @param request
     * @param processId
     * @param activityId
     * @param epi
     * @param userId
     * @param userName
     * @param human
     * @param relation
     */
    public void setCommonVariable(Map<String, String> variables, HttpServletRequest request, String processId, String activityId,
                                  String epi, String userId, String userName, String human, String relation);

    /**
     * 更新业务表的数据
     *
     * @param fields     字段与值的对应关系列表
     * @param form
     * @param tblType
     * @param pkey       左关联唯一主键
     * @param activityid
     */
    public boolean updateBusinessData(List<NameValueBean> fields, String form, String tblType, String pkey, String activityid);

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
