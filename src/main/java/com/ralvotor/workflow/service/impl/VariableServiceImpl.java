/*
 * Serves variable configuration and business-data helpers for a workflow form engine. It reads a
 * table's columns, merges them with the AfVariableConfig rows stored for a form, and pages the
 * result through CommonDao. It turns template variables into control HTML plus a client-side
 * validation script. It also builds insert and update SQL with positional parameters for business
 * and task-result tables; the builders return an Object array whose first element is the SQL and
 * whose remaining elements are the parameters in placeholder order. Every DAO-backed method needs
 * commonDao to be set through setCommonDao first.
 */
package com.ralvotor.workflow.service.impl;

import com.ralvotor.workflow.common.CommonUtil;
import com.ralvotor.workflow.common.FileXmlUtil;
import com.ralvotor.workflow.common.control.ControlFactory;
import com.ralvotor.workflow.common.control.FormControlBean;
import com.ralvotor.workflow.common.control.NameValueBean;
import com.ralvotor.workflow.dao.CommonDao;
import com.ralvotor.workflow.dao.impl.JDBCDaoImpl;
import com.ralvotor.workflow.entity.AfVariableConfig;
import com.ralvotor.workflow.entity.TaskResult;
import com.ralvotor.workflow.entity.base.QueryResult;
import com.ralvotor.workflow.service.VariableService;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import org.apache.commons.lang3.StringEscapeUtils;

public class VariableServiceImpl implements VariableService{

	/**
	 * Injected through setCommonDao and shared by every method that saves, finds or runs HQL/SQL;
	 * it stays null until set.
	 */
	public CommonDao commonDao;
	
	/**
	 * The columns are read from tableName, merged with the form's stored configs, and then paged;
	 * the total record count is the number of table columns read, not the size of the merged list.
	 */
	public QueryResult<AfVariableConfig> getVariableFormList(
			final int firstindex, final int maxresult, final String formId,
			String tableName) {
		List<AfVariableConfig> lastlist=new ArrayList<AfVariableConfig>();
		QueryResult<AfVariableConfig> queryResult = new QueryResult<AfVariableConfig>();
		lastlist=getVariableListMySQL(tableName);
		queryResult.setResultList(commonDao
				.getScrollListData(firstindex, maxresult,getVariableAllForm(formId,lastlist)));
		queryResult.setTotalRecord(lastlist.size());
		return queryResult;
	}
	
	/**
	 * Uses MySQL's SHOW COLUMNS, so the table name goes into the statement text. Columns for which
	 * CommonUtil.isInclud is true are left out. If a SQLException occurs, the stack trace is
	 * printed and the columns collected so far are returned.
	 */
	public List<AfVariableConfig> getVariableListMySQL(String tableName){
		List<AfVariableConfig> lastlist = new ArrayList<AfVariableConfig>();
		// A name that TableServiceImpl.isName rejects yields an empty list. The check comes before
		// concatenation because JDBC cannot bind an identifier as a ? parameter.
		if(!TableServiceImpl.isName(tableName)){
			return lastlist;
		}
		String queryString = "show columns from " + tableName+" ;";
		ResultSet rs = JDBCDaoImpl.executeQuery(queryString);
		try {
			while (rs.next()) {
				// Field and Type are the column labels of the SHOW COLUMNS result.
				String variable=rs.getString("Field");//变量名
				String type=rs.getString("Type");//类型
				if(!CommonUtil.isInclud(variable)){
					AfVariableConfig vc=new AfVariableConfig();
					vc.setVariableName(variable);
					vc.setVariableType(type);
					lastlist.add(vc);
				}
			}
			return lastlist;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return lastlist;
	}
	
	
	
	
	public boolean saveVariableFormList(AfVariableConfig form){
		commonDao.save(form);
		return true;
	}

	public CommonDao getCommonDao() {
		return commonDao;
	}

	public void setCommonDao(CommonDao commonDao) {
		this.commonDao = commonDao;
	}
	
	
	/**
	 * Reads the SQL Server syscolumns catalog, where object_id resolves the table name to the id
	 * that the column rows reference; each Object[] holds name, length, type and isnullable.
	 */
	public List<Object[]> getVariableByTableName(String tableName){
		/* 查询字段名 */ 
		String sql="select name,length,type,isnullable from syscolumns where id=object_id(N'"+tableName+"')";
		return commonDao.findBySql(sql);
}
	
	//根据表单id获取表单变量配置
	
	public List<AfVariableConfig> getVariableConfigForm(String formId){
		String hql="from AfVariableConfig variable where variable.formId=?";
		return commonDao.find(hql, new Object[] { formId });
	}
	
	
	public boolean saveVariableConfig(AfVariableConfig variableConfig){
		commonDao.save(variableConfig);
		return true;
	}
	
	/**
	 * The delete HQL and its formId are packed as one Object[] and placed ahead of the entities,
	 * so that when the list is processed in order, the form's old configs are removed before the
	 * given ones are saved in the same DAO call.
	 */
	public boolean saveVariableListConfig(List<AfVariableConfig> variableConfig,String formId){
		List list = new ArrayList();
		String deleteSql = "delete AfVariableConfig variable where variable.formId=?";
		list.add(new Object[] { deleteSql, formId });
		list.addAll(variableConfig);
		commonDao.submitInertUpdateDeleteTransactionList(list);
		return true;
	}
	/**
	 * Saves through the same DAO call as saveVariableConfig, but the result is always false.
	 */
	public boolean saveCurrentVariable(AfVariableConfig variableConfig){
		commonDao.save(variableConfig);
		return false;
	}
	
	public boolean deleteVariableConfigByFormId(String formId){
		String hql="delete AfVariableConfig variable where variable.formId=?";
		commonDao.executeUpdate(hql, new Object[] { formId });
		return true;
	}
	/**
	 * Removes every config whose formId equals pkey.
	 */
	public boolean deleteCurrentVariableByPkeyTaskname(String pkey,String taskName){
		String hql="delete AfVariableConfig variable where variable.formId=?";
		commonDao.executeUpdate(hql, new Object[] { pkey });
		return true;
	}
	
	public boolean deleteCurrentVariableByPkey(String pkey){
		String hql="delete AfVariableConfig variable where variable.formId=?";
		commonDao.executeUpdate(hql, new Object[] { pkey });
		return true;
	}
	
	/**
	 * Returns the first matching config, or null when the DAO returns null or an empty list.
	 */
	public AfVariableConfig getVariableConfigByVariableName(String formId,String variableName){
		List<AfVariableConfig> list=null;
		AfVariableConfig variableConfig=null;
		String hql="from AfVariableConfig variable where variable.formId=? and variable.variableName=?";
		list=commonDao.find(hql, new Object[] { formId, variableName });
		if(list!=null&&list.size()>0){
			variableConfig=list.get(0);
		}
		return  variableConfig;
	}

	
	
	
	//模板中变量转换为html中的字段
	
	public Map<String, String> getFormControlMap(String formId,List list,Map dataMap,HttpServletRequest request){
		// The result starts with every dataMap entry as text, HTML-escaped with a null value kept
		// as null. Each listed variable that has a stored config then overwrites its entry with
		// control HTML.
		Map<String,String> map=new HashMap<String,String>();
		for(Object key:dataMap.keySet()){//不是控件的值按文本写入页面
			map.put(String.valueOf(key),dataMap.get(key)==null?null:StringEscapeUtils.escapeHtml4(String.valueOf(dataMap.get(key))));
		}
		StringBuffer checkingForm=new StringBuffer();
		if(list!=null&&list.size()>0){
			for(int i=0;i<list.size();i++){
				FormControlBean formControlBean=null;
			String className="";
				String controlValue="";
				
				// List elements must be Strings; any other type throws ClassCastException here.
				String variableName=(String)list.get(i);
				if(variableName!=null&&!variableName.equals("")){//获取变量名字
				      if(dataMap.containsKey(variableName)){//判断当前变量是否有值
				    		 // A key present with a null value becomes an empty string, so the
				    		 // default below can apply.
				    		 controlValue=(dataMap.get(variableName)!=null)?String.valueOf(dataMap.get(variableName)):"";
						}
				    //根据表单id,变量名字 查找字段配置
					AfVariableConfig variableConfig=getVariableConfigByVariableName(formId,variableName);
					if(variableConfig!=null){
						// An isNull flag of 1 marks the field as required and appends a call to
						// ifFieldValueNull with the alert text; when that call is true, the
						// generated script returns before submitting.
						if(variableConfig.getIsNull()!=null&&!variableConfig.getIsNull().equals("")&&variableConfig.getIsNull()==1){
							checkingForm.append("if(ifFieldValueNull('"+variableName+"','"+variableConfig.getAlertInfo()+"')==true){return ;}");
						}
						// A non-empty alias appends a validatorValueName check for the field,
						// using the same alert text.
						if(variableConfig.getVarAlias()!=null&&!variableConfig.getVarAlias().equals("")){
							checkingForm.append("if(validatorValueName('"+variableConfig.getVarAlias()+"','"+variableName+"','"+variableConfig.getAlertInfo()+"')==true){return ;}");
						}
						// The configured default is used only when no non-empty value was
						// supplied.
						if(controlValue.equals("")){
							controlValue=variableConfig.getVariableDefault();
						}
					String variableType=variableConfig.getVariableType();
 				    // Control definitions are reloaded for each configured variable. The last
 				    // definition whose id equals the variable type is chosen; with no match,
 				    // className stays empty and formControlBean stays null, and both are passed to
 				    // reflectTo.
 				    List<FormControlBean> fromlist= FileXmlUtil.getFieldList(request);
					 if(fromlist!=null&&fromlist.size()>0){
							for(int j=0;j<fromlist.size();j++){
										if(variableType.equals(fromlist.get(j).getId())){
											formControlBean=fromlist.get(j);
										}
								}
					}
					
					if(formControlBean!=null){
						className=formControlBean.getClassName();
					}
					    // Records the variable's position in the list on the config entity before
					    // rendering.
					    variableConfig.setGetindex(i);
						String displayHtml=ControlFactory.reflectTo(variableConfig, className, controlValue, formControlBean, request);
						map.put(variableName,displayHtml);
					}else{
						// Every unconfigured name writes to this same key, so only the last such
						// name remains in the map.
						map.put("variable_Config_Result_Workflow_Dedicated",variableName);
					}
			 }
			}
			// The buffer is never null, so checkingForm is always set here. With a null or empty
			// list, the method returns without a checkingForm entry.
			if(checkingForm!=null){
				map.put("checkingForm",checkingForm.toString());
			}
			return map;
		}
		return map;
	}
	
	
	public Map<String,String>  getBusinessVariableValues(String tableName,String epi){
		// The map stays empty unless both tableName and epi are non-empty; otherwise every column
		// of the rows whose process_epi equals epi is fetched, with epi bound as the single
		// parameter.
		Map<String,String>map=new HashMap<String,String>();
		if(tableName!=null&&!tableName.equals("")&&epi!=null&&!epi.equals("")){
		
		 String sql=this.getSelectSql(null, tableName, epi);
		 System.out.println("BusinessVariableSql>>>>>>>>"+sql);
		 map=JDBCDaoImpl.executeQueryMap(sql, new Object[] { epi });
		}
		return map;
	}

	public void setCommonVariable(Map<String, String> dataMap,
			HttpServletRequest request, String eai,String epi,String processId,String real_name,String loginName,String title,String  ideaTable) {
		request.getContextPath();
		// Fills the fixed template_variable_ keys used by templates. A null ideaTable and a null
		// request URL are stored as empty strings; other values are stored as given.
		dataMap.put("template_variable_eai",eai);
		dataMap.put("template_variable_epi",epi);//epi
		dataMap.put("template_variable_processid",processId);//流程id
		dataMap.put("template_variable_real_name",real_name);//当前用户名字
		dataMap.put("template_variable_login_ame",loginName);//用户名
		dataMap.put("template_variable_title",title);	//当前工作流程名称
		dataMap.put("template_variable_idea_table_name",(ideaTable==null)?"":ideaTable);	//当前流程保存的数据表名称
		dataMap.put("template_variable_contextpath",request.getContextPath());//上下文环境
		dataMap.put("template_variable_requesturl",(request.getRequestURL()==null)?"":request.getRequestURL().toString());
		dataMap.put("template_variable_requesturi", request.getRequestURI());
		
	}
	//构建sql查询语句(process_epi为参数?)
	
	public String getSelectSql(String content ,String tableName ,String epi ){
		// A null or empty content selects all columns. The epi argument never enters the text;
		// callers bind it to the ? placeholder. Example: getSelectSql(null, "t_a", x) gives
		// "select * from t_a where process_epi=?".
		String contentValue="*";//查询的列名
		if(content!=null&&!content.equals("")){
			contentValue=content;
		}
		return "select "+contentValue+" from "+tableName+" where process_epi=?";
	}
		//判断业务表中是否已有该流程实例的数据
		public boolean ishasBusinessData(String epi,String tableName ){
			// Returns true when at least one row of tableName has a process_epi equal to epi,
			// which is quoted into the statement.
			boolean result=false;
			String sql="select * from "+tableName+" where process_epi='"+epi+"'";
			List list=commonDao.findBySql(sql);
		        if(list!=null&&list.size()>0){
					result=true;
		        }
			return result;
		}
		//判断业务表中是否已有该流程实例的数据
				public boolean ishasBusinessDataSql(String epi,String tableName ){
					// Runs the same query and gives the same result as ishasBusinessData.
					boolean result=false;
					String sql="select * from "+tableName+" where process_epi='"+epi+"'";
					List list=commonDao.findBySql(sql);
				        if(list!=null&&list.size()>0){
							result=true;
				        }
					return result;
				}
		
		//构建保存sql语句: 语句及其参数值
		public Object[] saveBusinessDataSql(List list,String tableName,String epi,String processTitle,String currentTaskName,String loginName,String realName){
			// The four fixed columns come first, then one column and placeholder per bean.
			// Example: beans a="1" and b=null give "insert into T
			// (process_epi,process_starter,process_title,process_current_task,a,b) values (?,?,?,?
			// ,?,?)" with parameters epi, starter, title, task, "1", "".
			StringBuffer name=new StringBuffer();//字段显示
			StringBuffer value=new StringBuffer();//字段对应的变量
			
			// The starter column stores the login name and the real name joined by '#', for
			// example "u1#Name".
			String doName=loginName+"#"+realName;
			List values=new ArrayList(Arrays.asList(epi, doName, processTitle, currentTaskName));
			this.getFieldSaveString(list,name, value, values);
			// Clears the caller's list after its values are copied, so it is empty when this
			// method returns.
			if(list!=null){
				list.clear();
			}
			String sql="insert into "+tableName+" (process_epi,process_starter,process_title,process_current_task"+name.toString()+") values (?,?,?,? "+value.toString()+")";
			System.out.println("saveBusinessSql>>>>>"+sql);
			// The SQL is put at index 0, so the parameters that follow stay in placeholder order.
			values.add(0, sql);
			return values.toArray();
		}
		
		public Object[] saveTaskResultDataSql(String tableName,TaskResult  taskResult){
			// Returns null when taskResult is null. Otherwise the array has 13 elements: the SQL,
			// then the 12 values in the same order as the 12 listed columns.
			Object[] sql=null;
			if(taskResult!=null){
				String process_id=taskResult.getProcess_id();//流程id
				String process_epi=taskResult.getProcess_epi();
				String process_eai=taskResult.getProcess_eai();
				String fromUserName=taskResult.getFromUserName();
				String formInstId=taskResult.getFormInstId();
				String fromUser=taskResult.getFromUser();
				String idea=taskResult.getIdea();
				String mark=taskResult.getMark();
				String check_date=taskResult.getCheck_date();
				String process_form_table=taskResult.getProcess_form_table();//表单数据表
				String process_task_name=taskResult.getTaskName();//环节名称
				String user=taskResult.getUser();
				
				//构建sql
				sql=new Object[] { "insert into "+tableName+" (process_id,process_epi,process_eai,process_task_name,process_form_table,fromUserName,formInstId,fromUser,idea,mark,check_date,user) values "+
				"(?,?,?,?,?,?,?,?,?,?,?,?)", process_id, process_epi, process_eai, process_task_name, process_form_table, fromUserName, formInstId, fromUser, idea, mark, check_date, user };
			}
			return sql;
		}
		
	   //保存构建: 字段对应的参数?, 其值加入values
		public void getFieldSaveString(List list,StringBuffer name, StringBuffer value, List values){
				// Each non-null element is cast to NameValueBean and adds ",name" to name, ",?" to
				// value and its value to values, keeping the three aligned. A null name or value
				// becomes an empty string, and null elements add nothing.
				if(list!=null&&list.size()>0){
						for(int i=0;i<list.size();i++){
							if(list.get(i)!=null){
								String currentName="";
								if(((NameValueBean)list.get(i)).getName()!=null){
									currentName=((NameValueBean)list.get(i)).getName();
								}
							    String currentValue="";
							    if(((NameValueBean)list.get(i)).getValue()!=null){
									currentValue=((NameValueBean)list.get(i)).getValue();
								} 	
								name.append(",");
								name.append(currentName);
								value.append(",");
								value.append("?");
								values.add(currentValue);
							}
						}
				}
		}
		//构建sql更新语句并执行
		public boolean  updateBusinessData(List list,String tableName,String epi,String currentTaskName,String process_title){
	          // The parameters start with the task name and title, continue with the field values,
	          // and end with epi. Example: one bean status="done" gives "UPDATE T set
	          // process_current_task =?, process_title =? , status = ? WHERE process_epi = ?" with
	          // [task, title, "done", epi]. The statement runs at once, and the method returns
	          // true.
	          String sql="";//sql语句
	          StringBuffer content=new StringBuffer();//更新字段语句
	          List values=new ArrayList(Arrays.asList(currentTaskName, process_title));
	        this.getFieldUpdateString(list, content, values);
	          // epi is appended only after the field values so that it binds to the final WHERE
	          // placeholder.
	          values.add(epi);
		    //构建sql,content自带前导逗号
			sql="UPDATE "+tableName+" set  process_current_task =?, process_title =?  "+content.toString()+" WHERE process_epi = ?";
			System.out.println("===========updateBusinessSql=========="+sql);
			this.commonDao.executeInsertUpdateSQL(sql, values.toArray());
			return true;
		}
		/**
		 * Builds the same statement and parameters as updateBusinessData, but returns them with
		 * the SQL at index 0 instead of executing.
		 */
		public Object[]  updateBusinessDataSql(List list,String tableName,String epi,String currentTaskName,String process_title){
	          String sql="";//sql语句
	          StringBuffer content=new StringBuffer();//更新字段语句
	          List values=new ArrayList(Arrays.asList(currentTaskName, process_title));
	        this.getFieldUpdateString(list, content, values);
	          values.add(epi);
		    //构建sql: 语句及其参数值
			sql="update "+tableName+" set  process_current_task =?, process_title =?  "+content.toString()+" WHERE process_epi = ?";
			System.out.println("===========updateBusinessSql=========="+sql);
			values.add(0, sql);
			return values.toArray();
		}
		//构建需要更新的字段: 字段 = ?, 其值加入values
		public void getFieldUpdateString(List list,StringBuffer content,List values){
			 // Beans with a null or empty name are skipped entirely, adding neither a clause nor a
			 // value, so placeholders and parameters stay aligned; a null value becomes an empty
			 // string.
			 if(list!=null&&list.size()>0){
         		for(int i=0;i<list.size();i++){
         			String currentName="";//name字符串初始化
         		    String currentValue="";//value字符串初始化
         			if(list.get(i)!=null){
         				if(((NameValueBean)list.get(i)).getValue()!=null){
         					currentValue=((NameValueBean)list.get(i)).getValue();
         				} 		
         				if(((NameValueBean)list.get(i)).getName()!=null&&!((NameValueBean)list.get(i)).getName().equals("")){
         					currentName=((NameValueBean)list.get(i)).getName();
     			          	content.append(" , ");
         					content.append(currentName+" = ?");
         					values.add(currentValue);
         					}
         			}
         			}
         		   
         		}
	}

	/**
	 * Edits the list in place and returns that same list. For each i, the scan over j counts
	 * entries with the same non-empty NameValueBean name, and each match after the first one found
	 * is removed. Example: names [a,b,a] lose the third entry and become [a,b]. Null entries and
	 * entries with null or empty names are never removed.
	 */
	public List removeMultiple(List list){
		for(int i=0;i<list.size();i++){
			int flag=0;		 
			for(int j=0;j<list.size();j++){
				if(list.get(i)!=null&&list.get(j)!=null){
					if(((NameValueBean)list.get(i)).getName()!=null&&!((NameValueBean)list.get(i)).getName().equals("")){
						if(((NameValueBean)list.get(j)).getName()!=null&&!((NameValueBean)list.get(j)).getName().equals("")){
							if(((NameValueBean)list.get(i)).getName().equals(((NameValueBean)list.get(j)).getName())){
								flag++;
								if(flag>=2){
									list.remove(j);
									}
								}
							}
						} 			
					}
				
				}
		 }
		return list;
	}	
	
	/**
	 * Builds one entry per table column, in column order. Every stored config with the column's
	 * name is added with its getindex set to the column position. When none matches, a new config
	 * holding only the name and that index is added. Example: columns [id,name] with a stored
	 * config for name give [new(id,0), stored(name,1)]. Null column entries are skipped, and a
	 * null or empty column list gives an empty result.
	 */
	public  List<AfVariableConfig> getVariableAllForm(String formId,List<AfVariableConfig> variableList){
		List<AfVariableConfig> variableConfigFinal =new ArrayList<AfVariableConfig>();
		List<AfVariableConfig> variableConfig=getVariableConfigForm(formId);
		if(variableList!=null&&variableList.size()>0){
			for(int j=0;j<variableList.size();j++){
				boolean flag=true;
				AfVariableConfig variableConfigTemp=new AfVariableConfig();
			    if(variableList.get(j)!=null){
			    	AfVariableConfig tableVariable=variableList.get(j);
			    	String tableVariableName=tableVariable.getVariableName();
			    	if(variableConfig!=null&&variableConfig.size()>0){
			    		for(int i=0;i<variableConfig.size();i++){
			    			AfVariableConfig variableTemp=variableConfig.get(i);
			    			String variableName=variableTemp.getVariableName();
			    			if(tableVariableName.equals(variableName)){
			    				 variableTemp.setGetindex(j);
			    				 variableConfigFinal.add(variableTemp);
			    				 flag=false;
			    			}
			    		}
			    	}
			    	if(flag){
			    		 variableConfigTemp.setVariableName(tableVariableName);
			    		 variableConfigTemp.setGetindex(j);
			 		     variableConfigFinal.add(variableConfigTemp);
			    	}
			    }
			}
			return    variableConfigFinal ;
		}else{
			return variableConfigFinal;
		}
	}
}
