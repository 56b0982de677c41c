package com.ralvotor.workflow.dao;

import com.ralvotor.workflow.entity.base.QueryResult;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * Data access of the workflow services: HQL, native SQL, paging and the batches that
 * a step of a process writes in one transaction. Values go with positional ? parameters:
 * in a batch list, an Object[] holds a statement followed by its values.
 */
public interface CommonDao {

	public List find(String hql);

	public List find(String hql, Object[] values);

	public Object find(Object prototype, Serializable id);

	public List findBySql(String sql);

	public List<Object> findByProperty(String entity, String property, Object value);

	public <T> QueryResult<T> getScrollData(int firstindex, int maxresult, String hql);

	public <T> QueryResult<T> getScrollData(int firstindex, int maxresult, String hql, Object[] values);

	public List getScrollListData(int firstindex, int maxresult, List all);

	public void save(Object entity);

	public Object saveReturnObject(Object entity);

	public boolean update(Object entity);

	public void executeUpdate(String hql);

	public void executeUpdate(String hql, Object[] values);

	public void executeInsertUpdateSQL(String sql);

	public void executeInsertUpdateSQL(String sql, Object[] values);

	public void logicDelete(List hqls);

	public int getMaxId(String hql);

	public void processSql(String type, String sql);

	public Map<String, Integer> submitProcessTransactionList(List execution);

	public Map<String, Integer> submitProcessTransactionList(List execution, String type, String sql);

	public Map<String, Integer> submitTerminateTransactionList(List execution);

	public Map<String, Integer> submitTerminateTransactionList(List execution, String type, String sql);

	public Map<String, Integer> submitInertUpdateDeleteTransactionList(List execution);

	public Map<String, Integer> submitInertTransactionList(List execution);
}
