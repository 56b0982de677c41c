/*
 * Web action that lists database tables and creates, renames, drops or alters them and their
 * columns, all through TableService. The setters fill its fields before a handler runs, and each
 * handler reads them. Every handler returns a result name. Results reach the page through request
 * attributes or through the type field, which carries the incoming command and, after some
 * handlers, the outcome.
 */
package com.ralvotor.workflow.actions;

import com.base.common.action.BaseActionSupport;
import com.ralvotor.workflow.entity.FieldEntity;
import com.ralvotor.workflow.entity.TableEntity;
import com.ralvotor.workflow.entity.base.PageView;
import com.ralvotor.workflow.service.TableService;

import java.util.List;

public class TableAction extends BaseActionSupport{
	
	
	private TableService tableService;//业务表管理
	
	/**
	 * Column definitions for a new table in saveTable, cleared after each save attempt whatever
	 * its outcome.
	 */
	private List<FieldEntity> fieldList;
	
	private String tableName;
	/**
	 * Target name used when updateDelTable renames tableName.
	 */
	private String tableNameIn;
	/**
	 * Prefix put in front of tableName by saveTable.
	 */
	private String tableType;
	private String formId;//表单Id
	
	/**
	 * Works in both directions: it selects the operation (e.g. "update", "add", "Update", "Del",
	 * "updateTableName", "delTable"), and saveTable and addUpdateDelField overwrite it with a
	 * status the page can read.
	 */
	private String type;
	
	private FieldEntity fieldEntity;//字段
	/**
	 * Second column entity, passed along with fieldEntity to alertField when type is "Update".
	 */
	private FieldEntity fieldEntityIn;//字段
	
	/**
	 * 获取所有的数据表
	 * @return
	 */
	public String getTableList(){
		// Page size is fixed at 20, and the same 20 is passed to the service together with the
		// page's first-result offset.
		PageView<TableEntity> pageView = new PageView<TableEntity>(
				20, this.getPage());
		pageView.setQueryResult(this.tableService.getTableList((pageView
				.getFirstResult()), 20));
		request.setAttribute("pageView", pageView);
		return "success";
	}

	/**
	 * 添加表
	 * @return
	 */
	public String saveTable(){
		if(fieldList!=null && fieldList.size()>0){
			//表名加上表类型前缀
			tableName = tableType + tableName;
			
			if(this.tableService.saveTable(tableName, fieldList)){
				// Possible statuses are "SUCCESS", "fail", or "nullfail" when no columns were
				// submitted.
				type="SUCCESS";
			}else{
				type="fail";
			}
			
			fieldList.clear();
		}else{
			type="nullfail";
		}
		
		return "success";
	}
	
	/**
	 * 进入修改页面或查看
	 * @return
	 */
	public String toUpdateTable(){

		 // The read-only "viewTable" result is the default, and only an exact "update" switches to
		 // the "success" edit page; both load the columns of tableName into "list".
		 String str = "viewTable";
		if(this.type.equals("update")){
			str = "success";
		}
		request.setAttribute("list", this.tableService.getVariableListMySQL(tableName));
		 return str;
	}
	
	
	public String toAddField(){
		return "success";
	}
	/**
	 * The exact, case-sensitive type picks the action: "add" adds fieldEntity, "Update" passes
	 * both entities to alertField, and "Del" drops the column named by fieldEntity. A failed call
	 * sets type to "", so no later branch matches and the page sees an empty status; on success
	 * type keeps the command value.
	 */
	public String addUpdateDelField(){
		if(this.type !=null && !this.type.equals("")){
			if(this.type.equals("add")){
				if(!this.tableService.addField(tableName, fieldEntity)){
					this.type ="";
				}
			}
			if(this.type.equals("Update")){
				if(!this.tableService.alertField(tableName, fieldEntity,fieldEntityIn)){
					this.type ="";
				}
			}
			if(this.type.equals("Del")){
				if(!this.tableService.delField(tableName, fieldEntity.getFieldName())){
					this.type ="";
				}
			}
		}
		return "success";
	}
	
	/**
	 * "updateTableName" renames tableName to tableNameIn and "delTable" drops tableName; the
	 * service results are not examined and the result is always "success".
	 */
	public String updateDelTable(){
		if(this.type !=null && !this.type.equals("")){
			if(this.type.equals("updateTableName")){
				this.tableService.alertTable(tableName, tableNameIn);
			}
			
			if(this.type.equals("delTable")){
				this.tableService.delTable(tableName);
			}
		}
		return "success";
	}
	
	
	/**
	 * Splits a stored column type into base type and length for the edit form. Example:
	 * "varchar(50)" gives type "varchar" and length "50", and "int(11)" gives "int" and "11". A
	 * type whose first three letters are neither "var" nor "int" keeps its full text.
	 */
	public String toAddUpdateDelField(){
		String fieldType = fieldEntity.getFieldType();
		
		//============== 数据库字段类型对应
		String sbstr = fieldType.substring(0, 3);
		if(sbstr.equals("var")){
			fieldEntity.setFieldType("varchar");
		}
		if(sbstr.equals("int")){
			fieldEntity.setFieldType("int");
		}
		//============分割
		String longStr = fieldType.indexOf("(")<0 ? "" : fieldType.substring(fieldType.indexOf("(")+1, fieldType.indexOf(")"));//text、date等类型不带长度
		System.out.print(longStr);
		fieldEntity.setFieldLong(longStr);
		
		
		return "success";
	}
	
	

	
	
	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public List<FieldEntity> getFieldList() {
		return fieldList;
	}

	public void setFieldList(List<FieldEntity> fieldList) {
		this.fieldList = fieldList;
	}
	
	public String getTableName() {
		return tableName;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	public String getFormId() {
		return formId;
	}

	public void setFormId(String formId) {
		this.formId = formId;
	}

	public TableService getTableService() {
		return tableService;
	}

	public void setTableService(TableService tableService) {
		this.tableService = tableService;
	}

	public FieldEntity getFieldEntity() {
		return fieldEntity;
	}

	public void setFieldEntity(FieldEntity fieldEntity) {
		this.fieldEntity = fieldEntity;
	}

	public String getTableType() {
		return tableType;
	}

	public void setTableType(String tableType) {
		this.tableType = tableType;
	}

	public String getTableNameIn() {
		return tableNameIn;
	}

	public void setTableNameIn(String tableNameIn) {
		this.tableNameIn = tableNameIn;
	}

	public FieldEntity getFieldEntityIn() {
		return fieldEntityIn;
	}

	public void setFieldEntityIn(FieldEntity fieldEntityIn) {
		this.fieldEntityIn = fieldEntityIn;
	}



	
	

}
