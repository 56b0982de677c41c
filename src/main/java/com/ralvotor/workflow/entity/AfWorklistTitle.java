/*
 * Defines one configurable work-list title entry for a process as a mutable, serializable bean of
 * seven String fields: who added it and when, its name, a default value or SQL text, and a table
 * name. It has no behaviour beyond two filling constructors and plain getters and setters. The
 * text in titleValueDefaut is stored as given and is never run or checked here.
 */
package com.ralvotor.workflow.entity;

import java.io.Serializable;

/**
 * 
* 类名称：AfWorklistTitle
* 类描述：流程任务
 */
public class AfWorklistTitle implements Serializable{
    
    /**
     * 无参构造器
     */
    public AfWorklistTitle() {
    }
    
    /**
     * Sets only id, processId and titleName; addUser, addTime, titleValueDefaut and tableName stay
     * null.
     */
    public AfWorklistTitle(String id,String processId,String titleName){
        this.id=id;
        this.processId=processId;
        this.titleName=titleName;
    }
    
    /**
     * Fills all seven fields. Every parameter is a String, so the argument order must match
     * exactly, or values land in the wrong fields without a compile error.
     */
    public AfWorklistTitle(String id,String processId,String addUser,String addTime,String titleName,String titleValueDefaut,String tableName){
        this.id=id;
        this.processId=processId;
        this.addUser=addUser;
        this.addTime=addTime;
        this.titleName=titleName;
        this.titleValueDefaut=titleValueDefaut;
        this.tableName=tableName;
    }
    
    //属性
    private String id;//id
    private String processId;//流程定义id
    private String addUser;//添加人ID
    /**
     * Stored as text, not a date type, so no format is enforced.
     */
    private String addTime;//添加时间
    private String titleName;//标题名称
    private String titleValueDefaut;//默认值或sql语句
    private String tableName;//表名称
    
    /**
     *bean属性 AfWorklistTitle_id  
     */
    public String getId() {
         return id;
    }
    
    /**
     *bean属性 AfWorklistTitle_id  
     */
    public void setId(String id) {
         this.id = id;
    }


    /**
     *bean属性 AfWorklistTitle_流程定义id  
     */
    public String getProcessId() {
         return processId;
    }
    
    /**
     *bean属性 AfWorklistTitle_流程定义id  
     */
    public void setProcessId(String processId) {
         this.processId = processId;
    }


    /**
     *bean属性 AfWorklistTitle_添加人ID  
     */
    public String getAddUser() {
         return addUser;
    }
    
    /**
     *bean属性 AfWorklistTitle_添加人ID  
     */
    public void setAddUser(String addUser) {
         this.addUser = addUser;
    }


    /**
     *bean属性 AfWorklistTitle_添加时间  
     */
    public String getAddTime() {
         return addTime;
    }
    
    /**
     *bean属性 AfWorklistTitle_添加时间  
     */
    public void setAddTime(String addTime) {
         this.addTime = addTime;
    }


    /**
     *bean属性 AfWorklistTitle_标题名称  
     */
    public String getTitleName() {
         return titleName;
    }
    
    /**
     *bean属性 AfWorklistTitle_标题名称  
     */
    public void setTitleName(String titleName) {
         this.titleName = titleName;
    }


    /**
     *bean属性 AfWorklistTitle_默认值或sql语句  
     */
    public String getTitleValueDefaut() {
         return titleValueDefaut;
    }
    
    /**
     *bean属性 AfWorklistTitle_默认值或sql语句  
     */
    public void setTitleValueDefaut(String titleValueDefaut) {
         this.titleValueDefaut = titleValueDefaut;
    }


    /**
     *bean属性 AfWorklistTitle_表名称  
     */
    public String getTableName() {
         return tableName;
    }
    
    /**
     *bean属性 AfWorklistTitle_表名称  
     */
    public void setTableName(String tableName) {
         this.tableName = tableName;
    }

}
