package com.ralvotor.workflow.service;

import com.ralvotor.workflow.common.control.NameValueBean;
import com.ralvotor.workflow.entity.AfActivity;
import com.ralvotor.workflow.entity.AfProcess;
import com.ralvotor.workflow.entity.AfProcessRuntime;
import com.ralvotor.workflow.entity.OutGoTransition;
import com.ralvotor.workflow.entity.TaskResult;

import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 描述：执行流程service
 */
public interface ExecutionService {


    /**
     * 启动流程
     *
     * @param params
     * @return
     */
    public String strartProcess(Map params);
    
    /**
     * 删除执行中的流程
     *
     * @param epi
     * @return
     */
    public Map<String, Integer> deleteStrartProcess(String epi);
    
    /**
     * 跳过流程
     *
     * @param request
     * @param response
     */
    public void passProcess(HttpServletRequest request,HttpServletResponse response);

    /**
     * 执行流程
     *
     * @param eai             当前步骤实例id
     * @param nextActivity_id 下一步的步骤id
     * @param waithuman       下一步的参与者
     * @param loginName       当前用户登录名
     * @param realName        当前用户姓名
     * @param nameValueList   业务数据字段与值
     * @param formId
     */
    public Map<String, Integer> executionProcess(String eai, String nextActivity_id, String waithuman, String loginName, String realName, List nameValueList,
            String formId, String tableName, String processTitle, TaskResult taskResult, String goStepFlag, String dealTimeOutDay);
    
    /**
     * Takes the same parameters as executionProcess, then type and sql (the step's SQL, run in the same transaction).
     */
    public Map<String, Integer> executionProcesss(String eai, String nextActivity_id, String waithuman, String loginName, String realName, List nameValueList,
            String formId, String tableName, String processTitle, TaskResult taskResult, String goStepFlag, String dealTimeOutDay,String type,String sql);
    
    /**
     * 恢复流程
     *
     * @param eai
     * @param epi
     * @param loginName
     * @return
     */
    public Map<String, Integer> recoverProcess(String eai, String epi, String loginName);

    /**
     * 保存流程数据
     *
     * @param strartFlag   为"start"时新建流程的第一步
     * @param processId    流程id
     * @param eai          步骤实例id
     * @param activity_id  执行的步骤id
     * @param activityName 步骤名称
     * @param waithuman
     * @param loginName
     * @param realName
     * @param nameValueList
     * @param formId
     * @param tableName
     * @param processTitle
     * @param taskResult
     */
    public Map<String, Integer> saveProcessData(String strartFlag, String processId, String eai, String activity_id, String activityName,
            String waithuman, String loginName, String realName, List nameValueList, String formId, String tableName,
            String processTitle, TaskResult taskResult);
    
    /**
     * Takes the same parameters as saveProcessData, then sqlType and neiRong (the step's SQL, run in the same transaction).
     */
    public Map<String, Integer> saveProcessDatas(String strartFlag, String processId, String eai, String activity_id, String activityName,
            String waithuman, String loginName, String realName, List nameValueList, String formId, String tableName,
            String processTitle, TaskResult taskResult,String sqlType,String neiRong);

    /**
     * 执行sql,供sql服务办理时候用
     *
     * @param sqlType
     * @param neiRong  sql语句
     */
    public void processSql(String sqlType, String neiRong);


    /**
     * 终止流程实例
     *
     * @param eai             当前步骤实例id
     * @param nextActivity_id 下一步的步骤id
     * @param waithuman       下一步的参与者
     * @param loginName       当前用户登录名
     * @param realName        当前用户姓名
     * @param formId
     */
    public Map<String, Integer> terminateProcess(String eai, String nextActivity_id, String waithuman, String loginName, String realName, List nameValueList,
            String formId, String tableName, TaskResult taskResult, String goStepFlag);
    /**
     * Takes the same parameters as the method above, then type and sql (the step's SQL, run in the same transaction).
     */
    public Map<String, Integer> terminateProcess(String eai, String nextActivity_id, String waithuman, String loginName, String realName, List nameValueList,
            String formId, String tableName, TaskResult taskResult, String goStepFlag, String type, String sql);

    /**
     * 是否允许跳步
     *
     * @param goStepFlag
     * @param eai
     * @param processId
     * @return
     */
    public String goStepFlag(String goStepFlag, String eai, String processId);

    /**
     * 获得活动连出的线
     *
     * @param processId
     * @param currentActivityId
     * @param userLoginName
     * @param epi
     * @param dataMap
     * @return
     */
    public List<OutGoTransition> getActivityOutgo(String processId, String currentActivityId, String userLoginName, String epi, Map<String, String> dataMap);

    /**
     * 获得活动接口方式流转的对象
     *
     * @param processId
     * @param currentActivityId
     * @param userLoginName
     * @param epi
     * @param dataMap
     * @return
     */
    public String getOperateInterface(String processId, String currentActivityId, String userLoginName, String epi, Map<String, String> dataMap);

    /**
     * 获得流程的开始活动
     *
     * @param processId
     * @return
     */
    public AfActivity getStartActivity(String processId);

    /**
     * 获得流程的开始活动的下一步活动列表
     *
     * @param processId
     * @return
     */
    public List<AfActivity> getStartNextActivity(String processId);

    /**
     * 获得活动对象
     *
     * @param activityId
     * @param processId
     * @return
     */
    public AfActivity getActivityByPidAid(String activityId, String processId);

    /**
     * 获得活动实例对象
     *
     * @param eai
     * @return
     */
    public List<AfProcessRuntime> getActivityInstanceByEai(String eai);

    /**
     * 获得流程定义
     *
     * @param processId
     * @return
     */
    public AfProcess getProcessById(String processId);

    /**
     * 判断给定的步骤是否为结束步骤
     *
     * @param next_activityId 步骤id
     * @return
     */
    public boolean isLastStep(String next_activityId);

    /**
     * 处理业务数据保存时，流程标题
     * @param fields
     * @param title
     */
    public String changeTitle(List<NameValueBean> fields,String title);
    
    /**
     * 获得流程实例id
     * @param eai
     * @return
     */
    public String getEpi(String eai);
}
