package com.ralvotor.workflow.service;

import com.ralvotor.workflow.entity.AfProcessHistory;
import com.ralvotor.workflow.entity.AfProcessRuntime;
import com.ralvotor.workflow.entity.AfWorklistTmp;
import com.ralvotor.workflow.entity.base.QueryResult;

import java.util.List;

/**
 * 描述：待办service。
 */
public interface TaskService {

    /**
     * 查询SQL
     *
     * @param sql
     * @return
     */
    public List findBySql(String sql);

    /**
     * 获得到办列表(待办、工作列表中待办第一个功能)
     *
     * @param firstindex
     * @param maxresult
     * @param loginName
     * @return
     */
    public QueryResult<AfWorklistTmp> getWorkList_Desktop(int firstindex, int maxresult, String loginName);

    /**
     * 获得到办列表(待办、工作列表中待办第一个功能)
     *
     * @param firstindex
     * @param maxresult
     * @param loginName
     * @param processTitle
     * @param processId
     * @param taskId
     * @return
     */
    public QueryResult<AfWorklistTmp> getWorkList(int firstindex, int maxresult, String loginName, String processTitle, String processId,
            String taskId);

    /**
     * 获得新建列表
     *
     * @param loginName
     * @return
     */
    public QueryResult<AfWorklistTmp> getWorkListStart(int firstindex, int maxresult, String loginName, String processTitle,
            String processId);

    /**
     * 获取已办列表(待办、工作列表中的已办第一个功能)
     *
     * @param firstindex
     * @param maxresult
     * @param loginName
     * @param processId
     * @return
     */
    public QueryResult<AfWorklistTmp> getAlreadyTaskList(int firstindex, int maxresult, String loginName, String processId);

    /**
     * 获得历史步骤列表
     *
     * @param firstindex
     * @param maxresult
     * @param loginName
     * @param processId
     * @return
     */
    public QueryResult<AfProcessHistory> getHistoryTaskList(int firstindex, int maxresult, String loginName, String processId);

    /**
     * 获得监控列表
     *
     * @param firstindex
     * @param maxresult
     * @param loginName
     * @param processId
     * @return
     */
    public QueryResult<AfProcessRuntime> getMonitorTaskList(int firstindex, int maxresult, String loginName, String processId);

}
