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
     * @param param
     * @return
     */
    public Map<String, Integer> deleteStrartProcess(String param);
    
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
     * @param processId   流程id
     * @param activityId  执行的步骤id
     * @param epi         流程实例id
     * @param human       下一步的参与者
     * @param relation    关系
     * @param transition  流转的线
     * @param businessKey
     */
    public Map<String, Integer> executionProcess(String processId, String activityId, String epi, String human, String relation, List transition,
            String businessKey, String operation, String postScript, TaskResult taskResult, String userID, String userName);
    
    /**
     * Takes the same parameters in the same order as executionProcess, then title and category.
     * The name differs only by the trailing s, so callers choose the variant by name, not by
     * overload, and a typo between the two still compiles.
     */
    public Map<String, Integer> executionProcesss(String processId, String activityId, String epi, String human, String relation, List transition,
            String businessKey, String operation, String postScript, TaskResult taskResult, String userID, String userName,String title,String category);
    
    /**
     * 恢复流程
     *
     * @param processId
     * @param epi
     * @param businessKey
     * @return
     */
    public Map<String, Integer> recoverProcess(String processId, String epi, String businessKey);

    /**
     * 保存流程数据
     *
     * @param processId   流程id
     * @param activityId  执行的步骤id
     * @param epi         流程实例id
     * @param human       下一步的参与者
     * @param relation    关系
     * @param businessKey
     * @param operation
     * @param postScript
     * @param transition
     * @param userId
     * @param userName
     * @param remark
     * @param taskResult
     */
    public Map<String, Integer> saveProcessData(String processId, String activityId, String epi, String human, String relation,
            String businessKey, String operation, String postScript, List transition, String userId, String userName,
            String remark, TaskResult taskResult);
    
    /**
     * Takes the same parameters as saveProcessData, then title and category. As with
     * executionProcesss, the extra s is the only thing that separates the two names, so check
     * which one a caller needs before renaming either.
     */
    public Map<String, Integer> saveProcessDatas(String processId, String activityId, String epi, String human, String relation,
            String businessKey, String operation, String postScript, List transition, String userId, String userName,
            String remark, TaskResult taskResult,String title,String category);

    /**
     * 执行sql,供sql服务办理时候用
     *
     * @param sql
     * @param epi
     */
    public void processSql(String sql, String epi);


    /**
     * 终止流程实例
     *
     * @param processId   流程id
     * @param activityId  执行的步骤id
     * @param epi         流程实例id
     * @param human       下一步的参与者
     * @param relation    关系
     * @param businessKey
     */
    public Map<String, Integer> terminateProcess(String processId, String activityId, String epi, String human, String relation, List transition,
            String businessKey, String operation, TaskResult taskResult, String postScript);
    /**
     * Overload of the method above with userId and userName added at the end. The first ten
     * parameters match in type and order, and postScript comes after taskResult here, unlike
     * executionProcess. Keep both signatures in step when a parameter changes.
     */
    public Map<String, Integer> terminateProcess(String processId, String activityId, String epi, String human, String relation, List transition,
            String businessKey, String operation, TaskResult taskResult, String postScript, String userId, String userName);

    /**
     * 是否允许跳步
     *
     * @param processId
     * @param activityId
     * @param epi
     * @return
     */
    public String goStepFlag(String processId, String activityId, String epi);

    /**
     * 获得活动连出的线
     *
     * @param processId
     * @param activityId
     * @param epi
     * @param relation
     * @param variables
     * @return
     */
    public List<OutGoTransition> getActivityOutgo(String processId, String activityId, String epi, String relation, Map<String, String> variables);

    /**
     * 获得活动接口方式流转的对象
     *
     * @param processId
     * @param activityId
     * @param epi
     * @param relation
     * @param variables
     * @return
     */
    public String getOperateInterface(String processId, String activityId, String epi, String relation, Map<String, String> variables);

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
     * @param processId
     * @param activityId
     * @return
     */
    public AfActivity getActivityByPidAid(String processId, String activityId);

    /**
     * 获得活动实例对象
     *
     * @param epi
     * @return
     */
    public List<AfProcessRuntime> getActivityInstanceByEai(String epi);

    /**
     * 获得流程定义
     *
     * @param processId
     * @return
     */
    public AfProcess getProcessById(String processId);

    /**
     * 判断当前步骤是否最后一步
     *
     * @param epi
     * @return
     */
    public boolean isLastStep(String epi);

    /**
     * 处理业务数据保存时，流程标题
     * @param fields
     * @param title
     */
    public String changeTitle(List<NameValueBean> fields,String title);
    
    /**
     * 获得流程实例id
     * @param tableId
     * @return
     */
    public String getEpi(String tableId);
}
