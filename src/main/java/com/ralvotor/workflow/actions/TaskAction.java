/*
 * Serves the workflow task pages of the current user: pending work, started and draft items,
 * completed tasks, history, monitored processes, a desktop summary and an opinion view. Most list
 * handlers take the login name from the request's current user. If that name is null or empty they
 * set "result" to "userLogout" and return "fail". Otherwise they build a 10-row PageView, fill it
 * from TaskService using the page's first-result offset and the filters held in processTitle,
 * processId and taskId, and store it as "pageView". The "flags" attribute varies per list ("2" to
 * "6"), and workListStart sets none.
 */
package com.ralvotor.workflow.actions;

import com.base.common.action.BaseActionSupport;
import com.ralvotor.workflow.common.CommonUtil;
import com.ralvotor.workflow.common.TimeUtil;
import com.ralvotor.workflow.entity.AfFormTemplate;
import com.ralvotor.workflow.entity.AfProcessHistory;
import com.ralvotor.workflow.entity.AfProcessRuntime;
import com.ralvotor.workflow.entity.AfWorklistTmp;
import com.ralvotor.workflow.entity.base.PageView;
import com.ralvotor.workflow.service.FormService;
import com.ralvotor.workflow.service.RepositoryService;
import com.ralvotor.workflow.service.TaskService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TaskAction extends BaseActionSupport{

    /**
     * Collaborators and filters are package-private fields, filled through the setters below.
     */
    TaskService taskService;
    RepositoryService repositoryService;
    String loginName;    //登录名
    String processTitle;
    String processId;
    /**
     * Not used by any query here; viewIdea only copies it to the page.
     */
    String epi;
    private FormService formService;
    String formId;
    String taskId;

    public String workList(){
        // The current user's login name replaces any value given through setLoginName, so queries
        // always run for the requesting user.
        this.loginName = CommonUtil.getCurrentUser(request).getULoginname();
        if(this.loginName == null || this.loginName.equals("")){
            request.setAttribute("result", "userLogout");
            return "fail";
        }

        PageView<AfWorklistTmp> pageView = new PageView<AfWorklistTmp>(10, this.getPage());
        // Pending items are filtered by title, process and task id together.
        pageView.setQueryResult(taskService.getWorkList((pageView.getFirstResult()), 10, loginName, processTitle, processId, taskId));
        request.setAttribute("pageView", pageView);
        request.setAttribute("flags","2");//标注
        return "success";
    }
    public String workListStart(){
        this.loginName = CommonUtil.getCurrentUser(request).getULoginname();
        if(this.loginName == null || this.loginName.equals("")){
            request.setAttribute("result", "userLogout");
            return "fail";
        }

        // When a process filter is given, its definition is also loaded into "afProcess" so the
        // page can show which process is selected.
        if(this.processId != null && !this.processId.equals("")){
            request.setAttribute("afProcess", repositoryService.loadProcess(processId));
        }

        PageView<AfWorklistTmp> pageView = new PageView<AfWorklistTmp>(10, this.getPage());
        pageView.setQueryResult(taskService.getWorkListStart((pageView.getFirstResult()), 10, loginName, processTitle, processId));
        request.setAttribute("pageView", pageView);

        return "success";
    }
    /**
     * Runs the same getWorkListStart query as workListStart; the page tells them apart by "flags"
     * being "6".
     */
    public String draftTask(){
        this.loginName = CommonUtil.getCurrentUser(request).getULoginname();
        if(this.loginName == null || this.loginName.equals("")){
            request.setAttribute("result", "userLogout");
            return "fail";
        }

        if(this.processId != null && !this.processId.equals("")){
            request.setAttribute("afProcess", repositoryService.loadProcess(processId));
        }

        PageView<AfWorklistTmp> pageView = new PageView<AfWorklistTmp>(10, this.getPage());
        pageView.setQueryResult(taskService.getWorkListStart((pageView.getFirstResult()), 10, loginName, processTitle, processId));
        request.setAttribute("pageView", pageView);
        request.setAttribute("flags","6");//标注
        return "success";
    }

    /**
     * 桌面的待办事宜
     * @return
     */
    public String desktopWorkList(){
        // Unlike the other lists, no empty-login check happens here before the query.
        this.loginName = CommonUtil.getCurrentUser(request).getULoginname();


        PageView<AfWorklistTmp> pageView = new PageView<AfWorklistTmp>(10, this.getPage());
        pageView.setQueryResult(taskService.getWorkList_Desktop((pageView.getFirstResult()), 10, loginName));
        request.setAttribute("pageView", pageView);

        /**
         * 公告栏
         */
        SimpleDateFormat sdf = new SimpleDateFormat(TimeUtil.DATE_FORMAT_LONG);
        Calendar cal = Calendar.getInstance();
        // The cutoff is the current time minus seven days, so a page opened on the 10th shows
        // entries from the 3rd onward. The cutoff is formatted with TimeUtil.DATE_FORMAT_LONG and
        // compared as text with addtimes.
        cal.add(Calendar.DATE, -7);//获取出7天前的cal
        // Selects log entries with actiontype 'delete' since the cutoff, joined to user info by
        // login name to get each real name, newest first.
        String sqls = "SELECT a.addtimes,b.u_realname,a.yy FROM `elite_ry_log` a,super_userinfo b " +
                "where a.`user`=b.u_loginname and actiontype='delete' and a.addtimes>='"+sdf.format(cal.getTime())
                +"' order by addtimes desc ";
        List ls = new ArrayList(); //通知信息
        String sql = "";
        ls = taskService.findBySql(sqls);
        // The query's row list, not the empty ArrayList created above, is what reaches the page as
        // "plist".
        request.setAttribute("plist", ls);

        return "success";
    }

    public String alreadyTask(){
        this.loginName = CommonUtil.getCurrentUser(request).getULoginname();
        if(this.loginName == null || this.loginName.equals("")){
            request.setAttribute("result", "userLogout");
            return "fail";
        }
        PageView<AfWorklistTmp> pageView = new PageView<AfWorklistTmp>(10, this.getPage());
        // Completed tasks are filtered by process only; processTitle and taskId are not passed.
        pageView.setQueryResult(taskService.getAlreadyTaskList((pageView.getFirstResult()), 10, loginName, processId));
        request.setAttribute("pageView", pageView);
        request.setAttribute("flags","3");//标注
        return "success";
    }

    public String historyTask(){
        this.loginName = CommonUtil.getCurrentUser(request).getULoginname();
        if(this.loginName == null || this.loginName.equals("")){
            request.setAttribute("result", "userLogout");
            return "fail";
        }
        // History rows are AfProcessHistory entities rather than worklist rows, so the page reads
        // a different type.
        PageView<AfProcessHistory> pageView = new PageView<AfProcessHistory>(10, this.getPage());
        pageView.setQueryResult(taskService.getHistoryTaskList((pageView.getFirstResult()), 10, loginName, processId));
        request.setAttribute("pageView", pageView);
        request.setAttribute("flags","5");//标注
        return "success";
    }

    public String monitorFlow(){
        this.loginName = CommonUtil.getCurrentUser(request).getULoginname();
        if(this.loginName == null || this.loginName.equals("")){
            request.setAttribute("result", "userLogout");
            return "fail";
        }

        // Lists AfProcessRuntime entries returned for this user, again filtered by processId.
        PageView<AfProcessRuntime> pageView = new PageView<AfProcessRuntime>(10, this.getPage());
        pageView.setQueryResult(taskService.getMonitorTaskList((pageView.getFirstResult()), 10, loginName, processId));
        request.setAttribute("pageView", pageView);
        request.setAttribute("flags","4");//标注
        return "success";
    }

    public String viewIdea(){
        // Defaults to "" so that the page still receives an "ideaTable" attribute when formId
        // matches no template.
        String ideaTable = "";
        AfFormTemplate formTemflate = formService.getFormById(formId);
        if (formTemflate != null) {
            // The form template's task-result table is the table the page reads opinions from.
            ideaTable = formTemflate.getTaskResultTable();
        }
        request.setAttribute("processId", processId);
        request.setAttribute("epi", epi);
        request.setAttribute("ideaTable", ideaTable);
        return "success";
    }

    public String getProcessId() {
        return processId;
    }

    public void setProcessId(String processId) {
        this.processId = processId;
    }

    public RepositoryService getRepositoryService() {
        return repositoryService;
    }

    public void setRepositoryService(RepositoryService repositoryService) {
        this.repositoryService = repositoryService;
    }

    public String getProcessTitle() {
        return processTitle;
    }

    public void setProcessTitle(String processTitle) {
        this.processTitle = processTitle;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public TaskService getTaskService() {
        return taskService;
    }

    public void setTaskService(TaskService taskService) {
        this.taskService = taskService;
    }

    public FormService getFormService() {
        return formService;
    }

    public void setFormService(FormService formService) {
        this.formService = formService;
    }

	public String getFormId() {
		return formId;
	}

	public void setFormId(String formId) {
		this.formId = formId;
	}

	public String getEpi() {
		return epi;
	}

	public void setEpi(String epi) {
		this.epi = epi;
	}
    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }
}
