package com.ralvotor.workflow.service;

import com.ralvotor.workflow.entity.AfProcess;
import com.ralvotor.workflow.entity.AfProcessRuntime;
import com.ralvotor.workflow.entity.AfSpecialUser;
import com.ralvotor.workflow.entity.AfTransition;

import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 描述：保存纪录需要的service.
 */
public interface HistoryService {

    /**
     * 启动流程
     *
     * @param processId
     * @param params
     * @return
     */
    public AfProcessRuntime strartProcess(String processId, Map params);

    /**
     * 跳过流程
     *
     * @param request
     * @param response
     */
    public void passProcess(HttpServletRequest request,HttpServletResponse response);

    /**
     * 获得活动流出的线的配置列表
     *
     * @param processId
     * @param activityId
     * @param human
     * @param relation
     * @return
     */
    public List<AfTransition> outgoingTaskConfigList(String processId, String activityId, String human, String relation);

    /**
     * 当前步骤的配置信息
     *
     * @param processId
     * @param activityId
     * @return
     */
    public AfSpecialUser currentTaskConfig(String processId, String activityId);

    /**
     * 获得流程的配置
     *
     * @param processId
     * @return
     */
    public AfProcess getProcessDefinitionByPid(String processId);

    /**
     * 保存流程的实例
     *
     * @param afrtmp
     * @param human
     * @param relation
     * @param postScript
     * @param processId
     */
    public void saveProcessInstance(AfProcessRuntime afrtmp, String human, String relation, String postScript, String processId);

    /**
     * 处理流程数据
     *
     * @param processId
     * @param activityId
     * @param epi
     * @param human
     * @param relation
     * @param variables
     */
    public void dealProcess(String processId, String activityId, String epi, String human, String relation, Map<String, String> variables);

    /**
     * 获得流运行程图
     *
     * @param request
     * @param response
     */
    public void processFollowDiagram(HttpServletRequest request, HttpServletResponse response);
    
    /**
     * 获得流程实例的对象
     * @param epi
     * @return
     */
    public AfProcess getProcessInstance(String epi);
}
