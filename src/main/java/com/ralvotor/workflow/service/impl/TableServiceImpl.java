/*
 * Reads and changes the shape of workflow business tables in a MySQL database. getTableList lists
 * matching tables from INFORMATION_SCHEMA through commonDao. The DDL methods build CREATE, ALTER
 * and DROP statements as text and run them through the static JDBCDaoImpl.executeSaveOrUpdata, and
 * getVariableListMySQL reads columns through JDBCDaoImpl.executeQuery. Table and column names are
 * spliced into the statement text, so every DDL method first checks them with isName and checks
 * field types with isType. When a check fails it returns false, or an empty list, without touching
 * the database; default values go in through literal.
 */
package com.ralvotor.workflow.service.impl;

import com.ralvotor.workflow.common.CommonUtil;
import com.ralvotor.workflow.dao.CommonDao;
import com.ralvotor.workflow.dao.impl.JDBCDaoImpl;
import com.ralvotor.workflow.entity.AfVariableConfig;
import com.ralvotor.workflow.entity.FieldEntity;
import com.ralvotor.workflow.entity.TableEntity;
import com.ralvotor.workflow.entity.base.QueryResult;
import com.ralvotor.workflow.service.TableService;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class TableServiceImpl implements TableService {

	/**
	 * Injected through setCommonDao; in this class only getTableList uses it, while the DDL
	 * methods go through JDBCDaoImpl statics instead.
	 */
	public CommonDao commonDao;

	@Override
	public QueryResult<TableEntity> getTableList(int firstindex, int maxresult) {
		List<TableEntity> list = new ArrayList<TableEntity>();
		// Lists only tables in one fixed schema whose names start with WF_BUSINESS or WF_IDEA_,
		// newest first; in LIKE the underscore matches any single character.
		String sql = "SELECT TABLE_NAME,CREATE_TIME,TABLE_TYPE " +
		"FROM INFORMATION_SCHEMA.TABLES WHERE TABLE_SCHEMA='hilltop' and  (TABLE_NAME LIKE 'WF_BUSINESS%' OR TABLE_NAME LIKE 'WF_IDEA_%') order by CREATE_TIME desc ";
		List tableList = commonDao.findBySql(sql);
		if(tableList != null && tableList.size()>0){
			for(int i=0;i<tableList.size();i++){
				TableEntity table = new TableEntity();
				// Each row is an Object[] in SELECT order (name, create time, type), and null
				// columns become empty strings.
				Object[] o = (Object[])tableList.get(i);
				table.setTableName((o[0]==null)?"":o[0].toString());
				table.setCreateTime((o[1]==null)?"":o[1].toString());
				table.setTableType((o[2]==null)?"":o[2].toString());
				list.add(table);
			}
		}
		QueryResult<TableEntity> queryResult = new QueryResult<TableEntity>();
		// All matching rows are loaded and mapped first, then handed whole to getScrollListData
		// with firstindex and maxresult, so the total record is the full list size.
		queryResult.setResultList(commonDao.getScrollListData(firstindex, maxresult, list));
		queryResult.setTotalRecord(list.size());
		return queryResult;
	}

	/** a plain table or field name (names cannot be bound, so none other goes into the DDL) */
	static boolean isName(String name){
		// The first character must be a letter or underscore and the rest letters, digits or
		// underscores: WF_BUSINESS_1 passes, while 1abc, a-b, a b and null fail, so no quote,
		// space or semicolon reaches the statement.
		return name!=null && name.matches("[\\p{L}_][\\p{L}\\p{N}_]*");
	}

	/** one of the field types the table pages offer, with a number for its length */
	private static boolean isType(String type,String length){
		// Only the words varchar and int pass, with a length of one or more digits: (varchar, 200)
		// passes, while (text, 200), (int, "") and (int, 20a) fail.
		return ("varchar".equals(type) || "int".equals(type)) && length!=null && length.matches("[0-9]+");
	}

	/** value as a quoted SQL literal */
	private static String literal(String value){
		// Backslashes and single quotes are each doubled, then the whole is wrapped in quotes:
		// O'Neil becomes 'O''Neil' and a\b becomes 'a\\b'; a null value becomes the text null
		// inside quotes.
		return "'"+String.valueOf(value).replace("\\", "\\\\").replace("'", "''")+"'";
	}

	@Override
	public boolean saveTable(String tableName,List<FieldEntity> list){
		boolean result=true;
		if(!isName(tableName)){
			return false;
		}
		StringBuffer sb=new StringBuffer();
		// Six fixed workflow columns come first; the last has no trailing comma, so each user
		// field below is prefixed with a comma.
		sb.append("CREATE TABLE "+tableName+" (");
		sb.append(" id int(20) unsigned zerofill NOT NULL auto_increment,");
		sb.append(" process_epi varchar(200) NOT NULL,");
		sb.append(" process_title varchar(2000) character set utf8 default '',");
		sb.append(" process_starter varchar(200) character set utf8 default NULL,");
		sb.append(" process_current_task varchar(200) character set utf8 default NULL,");
		sb.append(" process_delete_flag varchar(200) default NULL");
		for(int i=0;i<list.size();i++){
			FieldEntity fe = list.get(i);
			if(fe!=null){
				// One bad field name or type abandons the whole statement before it is executed,
				// so no table is created with only some of the fields.
				if(!isName(fe.getFieldName()) || !isType(fe.getFieldType(), fe.getFieldLong())){
					return false;
				}
				String fType = fe.getFieldType();
				if(fType!=null && fType.equals("varchar")){
					fType = "varchar("+fe.getFieldLong()+") default "+literal(fe.getDefaultValue());
				}
				// Example: field amount of type int, length 10, default 0 adds , amount int(10)
				// default '0' to the statement.
				if(fType!=null && fType.equals("int")){
					fType = "int("+fe.getFieldLong()+") default "+literal(fe.getDefaultValue());
				}
				sb.append(" ,");
				sb.append(" "+fe.getFieldName()+" "+fType);
			}
		}
		sb.append(" ,PRIMARY KEY  (id)");
		sb.append(" ); ");
		// The result is whatever executeSaveOrUpdata reports for the single CREATE TABLE
		// statement.
		return JDBCDaoImpl.executeSaveOrUpdata(sb.toString());
	}
	
	@Override
	public List<AfVariableConfig> getVariableListMySQL(String tableName) {
		List<AfVariableConfig> lastlist = new ArrayList<AfVariableConfig>();
		if(!isName(tableName)){
			return lastlist;
		}
	    String queryString = "show columns from "+tableName+" ;";
		ResultSet rs = JDBCDaoImpl.executeQuery(queryString);
		try {
			while(rs.next())
			{
				String Variable = rs.getString("Field");
				String Type =   rs.getString("Type");
				String isNull=  rs.getString("Null");
				String defaultValue=  rs.getString("Default");
				// Columns for which CommonUtil.isInclud returns true are left out of the result.
				if(!CommonUtil.isInclud(Variable))
				{
					AfVariableConfig vc = new  AfVariableConfig();
					vc.setVariableName(Variable);
					vc.setVariableType(Type);
					// The Null column maps NO to 0 and YES to 1; any other value leaves isNull
					// unset.
					if(isNull.equals("NO"))
					{
						vc.setIsNull(0);
					}
					if(isNull.equals("YES"))
					{
						vc.setIsNull(1);
					}
					vc.setVariableDefault(defaultValue);
					lastlist.add(vc);
				}
			}
			return lastlist;
		}catch (SQLException e) {
			// On a read error the columns collected so far are returned.
			e.printStackTrace();
		}
        return lastlist;
	}

	@Override
	public  boolean alertTable(String tableName,String inTableName){
		if(!isName(tableName) || !isName(inTableName)){
			return false;
		}
		return JDBCDaoImpl.executeSaveOrUpdata("ALTER   TABLE  "+tableName+" RENAME   AS  "+inTableName);
	}

	@Override
	public  boolean delTable(String tableName)
	{
		if(!isName(tableName)){
			return false;
		}
		// With IF EXISTS, MySQL raises no error when the table is missing.
		return JDBCDaoImpl.executeSaveOrUpdata("DROP  TABLE  IF EXISTS "+tableName);
	}

	@Override
	public  boolean delField(String tableName,String fieldName)
	{
		if(!isName(tableName) || !isName(fieldName)){
			return false;
		}
		return JDBCDaoImpl.executeSaveOrUpdata("ALTER   TABLE  "+tableName+"  DROP  "+fieldName);
	}

	@Override
	public  boolean alertField(String tableName,FieldEntity oldField,FieldEntity newField){
		// Only the old field's name is used; the new field supplies name, type and length, and all
		// of them are checked before the statement is built.
		if(!isName(tableName) || !isName(oldField.getFieldName()) || !isName(newField.getFieldName()) || !isType(newField.getFieldType(), newField.getFieldLong())){
			return false;
		}
	    StringBuffer str=new StringBuffer(" ");
	    
	    // CHANGE redefines the whole column, so an earlier NOT NULL or default is kept only if
	    // added here. Example: old a, new b varchar 50, ifNull 0 and default x give CHANGE a b
	    // varchar(50) not null default 'x'.
	    if(newField.getIfNull()!=null && newField.getIfNull().equals("0")){
        	str.append(" not null ");
        }
        if(newField.getDefaultValue()!=null && !newField.getDefaultValue().equals("")){
        	str.append(" default "+literal(newField.getDefaultValue()));
        }
	    
		
		return JDBCDaoImpl.executeSaveOrUpdata("ALTER   TABLE  "+tableName+"     CHANGE   "+oldField.getFieldName()+"    "+newField.getFieldName()+"  "+newField.getFieldType()+"("+newField.getFieldLong()+") "+str.toString()+"");
	}

	@Override
	public  boolean addField(String tableName,FieldEntity field){
		if(!isName(tableName) || !isName(field.getFieldName()) || !isType(field.fieldType, field.getFieldLong())){
			return false;
		}
		// The column is added with type and length only, with no default and no NOT NULL clause.
		return JDBCDaoImpl.executeSaveOrUpdata("ALTER   TABLE    "+tableName+"     ADD   "+field.getFieldName()+"   "+field.fieldType+"("+field.getFieldLong()+") ");
	}

	public CommonDao getCommonDao() {
		return commonDao;
	}


	public void setCommonDao(CommonDao commonDao) {
		this.commonDao = commonDao;
	}
}
