package com.ralvotor.workflow.entity;

import java.io.Serializable;

/**
 * 
* 类名称：AfWorklistTmp
* 类描述：我的任务
 */
public class AfWorklistTmp implements Serializable {
    
    private String id;// 主键(uuid)
    private String eai;// 环节实例ID
    /**
     * Stored independently of eai; neither id is derived from the other.
     */
    private String epi;
    private String waitHuman;
    private String extTitle;
    private String cometime;
    private String extProcname;
    private String processId;
    private String isStart;
    private String isBack;
    private String extName;
    private String extStepname;
    private String extFromuser;
    private String lockStatus;
    private String outHuman;
    private String deptId;
    private String deskId;
    private String extUri;
    private String toDoType;
    /**
     * The task's due date-time, held as text in the form yyyy-MM-dd HH:mm:ss.
     */
    private String dealTimeOutDay;
    private String timeOutSendEmail;
    private String backInfo;// 提交意见
    /**
     * These four flags, isSendEmail, isCuiban, isSendNote and isSendIm, are Strings, not booleans.
     * No values are defined here, so "1", "true" and "Y" are all accepted alike, and callers must
     * agree on one.
     */
    private String isSendEmail;
    private String isCuiban;
    private String isSendNote;
    private String isSendIm;
    /**
     * Text like the other times; no relation to cometime or dealTimeOutDay is kept.
     */
    private String sendTime;
    
    /**
     * Stored as supplied. Nothing in this class compares dealTimeOutDay with the clock, so the
     * marker can fall out of step with the due time until a caller sets it again.
     */
    private String isTimeOut; //是否超时
    
    
    public String getIsTimeOut() {
        return isTimeOut;
    }
    /**
     * Besides the full constructor, only this setter changes the marker.
     */
    public void setIsTimeOut(String isTimeOut) {
        this.isTimeOut = isTimeOut;
    }
    public String getSendTime() {
        return sendTime;
    }
    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }
    /**
     * Leaves all 28 fields null.
     */
    public AfWorklistTmp() {
        
    }

    /**
     * Sets only id, eai, epi, waitHuman and extTitle; the remaining 23 fields, including isTimeOut
     * and dealTimeOutDay, stay null.
     */
    public AfWorklistTmp(String id, String eai, String epi, String waitHuman,
            String extTitle) {
        this.id = id;
        this.eai = eai;
        this.epi = epi;
        this.waitHuman = waitHuman;
        this.extTitle = extTitle;
    }

    /**
     * Fills all 28 fields in declaration order. Every parameter is a String and many are
     * neighbouring flags, so swapping, say, isSendNote and isSendIm compiles and silently stores
     * each value in the other's field.
     */
    public AfWorklistTmp(String id, String eai, String epi, String waitHuman,
            String extTitle, String cometime, String extProcname,
            String processId, String isStart, String isBack, String extName,
            String extStepname, String extFromuser, String lockStatus,
            String outHuman, String deptId, String deskId, String extUri,
            String toDoType, String dealTimeOutDay, String timeOutSendEmail,
            String backInfo, String isSendEmail, String isCuiban,
            String isSendNote, String isSendIm,String sendTime,String isTimeOut) {
        this.id = id;
        this.eai = eai;
        this.epi = epi;
        this.waitHuman = waitHuman;
        this.extTitle = extTitle;
        this.cometime = cometime;
        this.extProcname = extProcname;
        this.processId = processId;
        this.isStart = isStart;
        this.isBack = isBack;
        this.extName = extName;
        this.extStepname = extStepname;
        this.extFromuser = extFromuser;
        this.lockStatus = lockStatus;
        this.outHuman = outHuman;
        this.deptId = deptId;
        this.deskId = deskId;
        this.extUri = extUri;
        this.toDoType = toDoType;
        // Kept verbatim; the text is not parsed, so a malformed due time is only noticed by
        // whatever later reads it.
        this.dealTimeOutDay = dealTimeOutDay;
        this.timeOutSendEmail = timeOutSendEmail;
        this.backInfo = backInfo;
        this.isSendEmail = isSendEmail;
        this.isCuiban = isCuiban;
        this.isSendNote = isSendNote;
        this.isSendIm = isSendIm;
        this.sendTime=sendTime;
        this.isTimeOut=isTimeOut;
        
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getEai() {
        return eai;
    }

    public void setEai(String eai) {
        this.eai = eai;
    }

    public String getEpi() {
        return epi;
    }

    public void setEpi(String epi) {
        this.epi = epi;
    }

    public String getWaitHuman() {
        return waitHuman;
    }

    public void setWaitHuman(String waitHuman) {
        this.waitHuman = waitHuman;
    }

    public String getExtTitle() {
        return extTitle;
    }

    public void setExtTitle(String extTitle) {
        this.extTitle = extTitle;
    }

    public String getCometime() {
        return cometime;
    }

    public void setCometime(String cometime) {
        this.cometime = cometime;
    }

    public String getExtProcname() {
        return extProcname;
    }

    public void setExtProcname(String extProcname) {
        this.extProcname = extProcname;
    }

    public String getProcessId() {
        return processId;
    }

    public void setProcessId(String processId) {
        this.processId = processId;
    }

    public String getIsStart() {
        return isStart;
    }

    public void setIsStart(String isStart) {
        this.isStart = isStart;
    }

    public String getIsBack() {
        return isBack;
    }

    public void setIsBack(String isBack) {
        // Accepts any text or null; no check ties it to backInfo.
        this.isBack = isBack;
    }

    public String getExtName() {
        return extName;
    }

    public void setExtName(String extName) {
        this.extName = extName;
    }

    public String getExtStepname() {
        return extStepname;
    }

    public void setExtStepname(String extStepname) {
        this.extStepname = extStepname;
    }

    public String getExtFromuser() {
        return extFromuser;
    }

    public void setExtFromuser(String extFromuser) {
        this.extFromuser = extFromuser;
    }

    public String getLockStatus() {
        return lockStatus;
    }

    public void setLockStatus(String lockStatus) {
        this.lockStatus = lockStatus;
    }

    public String getOutHuman() {
        return outHuman;
    }

    public void setOutHuman(String outHuman) {
        this.outHuman = outHuman;
    }

    public String getDeptId() {
        return deptId;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    public String getDeskId() {
        return deskId;
    }

    public void setDeskId(String deskId) {
        this.deskId = deskId;
    }

    public String getExtUri() {
        return extUri;
    }

    public void setExtUri(String extUri) {
        this.extUri = extUri;
    }

    public String getToDoType() {
        return toDoType;
    }

    public void setToDoType(String toDoType) {
        this.toDoType = toDoType;
    }

    /**
     * Returns the raw due-time text, or null after the shorter constructors, so callers that parse
     * it must handle both null and a malformed string.
     */
    public String getDealTimeOutDay() {
        return dealTimeOutDay;
    }

    public void setDealTimeOutDay(String dealTimeOutDay) {
        this.dealTimeOutDay = dealTimeOutDay;
    }

    public String getTimeOutSendEmail() {
        return timeOutSendEmail;
    }

    public void setTimeOutSendEmail(String timeOutSendEmail) {
        this.timeOutSendEmail = timeOutSendEmail;
    }

    public String getBackInfo() {
        return backInfo;
    }

    public void setBackInfo(String backInfo) {
        // Stores the opinion text as is, with no length limit enforced here.
        this.backInfo = backInfo;
    }

    public String getIsSendEmail() {
        return isSendEmail;
    }

    public void setIsSendEmail(String isSendEmail) {
        this.isSendEmail = isSendEmail;
    }

    public String getIsCuiban() {
        return isCuiban;
    }

    public void setIsCuiban(String isCuiban) {
        this.isCuiban = isCuiban;
    }

    public String getIsSendNote() {
        return isSendNote;
    }

    public void setIsSendNote(String isSendNote) {
        this.isSendNote = isSendNote;
    }

    public String getIsSendIm() {
        return isSendIm;
    }

    public void setIsSendIm(String isSendIm) {
        this.isSendIm = isSendIm;
    }


}
