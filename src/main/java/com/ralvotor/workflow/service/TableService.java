package com.ralvotor.workflow.service;

import com.ralvotor.workflow.entity.AfVariableConfig;
import com.ralvotor.workflow.entity.FieldEntity;
import com.ralvotor.workflow.entity.TableEntity;
import com.ralvotor.workflow.entity.base.QueryResult;

import java.util.List;

/**
 * 描述：数据库创建表,添加字段,删除字段等操作
 */
public interface TableService {

    /**
     * 获取表列表.
     *
     * @param firstindex
     * @param maxresult
     * @return
     */
    public QueryResult<TableEntity> getTableList(int firstindex, int maxresult);

    /**
     * 保存表.
     *
     * @return
     */
    public boolean saveTable(String tableName, List<FieldEntity> list);

    /**
     * 根据表名取得表中字段名.
     *
     * @param tableName 数据表名称
     * @return
     */
    public List<AfVariableConfig> getVariableListMySQL(String tableName);

    /**
     * 修改表的名称.
     *
     * @param oldTableName 旧表名
     * @param newTableName 新表名
     * @return
     */
    public boolean alertTable(String oldTableName, String newTableName);


    /**
     * 删除表.
     *
     * @param tableName 表名
     * @return
     */
    public boolean delTable(String tableName);

    /**
     * 删除字段.
     *
     * @param tableName 表名
     * @param fieldName 字段名
     * @return
     */
    public boolean delField(String tableName, String fieldName);


    /**
     * 表中字段修改.
     *
     * @param tableName    表名
     * @param oldField     表中原有的字段
     * @param newField     表中字段的更新信息
     * @return
     */
    public boolean alertField(String tableName, FieldEntity oldField, FieldEntity newField);

    /**
     * 添加表中字段信息.
     *
     * @param tableName   对应表中的名称
     * @param field       表中字段的添加信息
     * @return
     */
    public boolean addField(String tableName, FieldEntity field);
}
