/*
 * Wraps CommonManager calls for callers. Each write runs its manager call between tm.begin() and
 * tm.commit(), calls tm.rollback() when that call throws, and then rethrows. The read methods
 * delegate directly without tm. findWithPage also turns the manager's row count into rowCount and
 * pageCount on this instance, so those getters reflect the last paged query. commit applies a
 * whole batch under one begin and commit, and it reports failure as false instead of throwing.
 */
package com.ralvotor.superflow.common.db;

import com.base.common.entity.Entity;
import com.base.common.model.EntityService;
import com.ralvotor.superflow.common.flow.Tool;

import java.util.List;

public class CommonService extends EntityService {

	private CommonManager commonManager;
	private int rowCount;
	private int pageCount;

	public CommonManager getCommonManager() {
		return commonManager;
	}

	public void setCommonManager(CommonManager commonManager) {
		this.commonManager = commonManager;
	}

	public int getRowCount() {
		return rowCount;
	}

	public void setRowCount(int rowCount) {
		this.rowCount = rowCount;
	}

	public int getPageCount() {
		return pageCount;
	}

	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}

	public Entity createEntity(Class<?> entity)
			throws Exception {
		return this.commonManager.createEntity(entity);
	}

	public void saveEntity(Entity bean) throws Exception {
		tm.begin();
		try {
			this.commonManager.save(bean);
			tm.commit();
		} catch (Exception ex) {
			// A failure inside rollback is only printed, so the exception that is rethrown is
			// still the original ex.
			try {
				tm.rollback();
			} catch (Exception e) {
				e.printStackTrace();
			}
			throw ex;
		}
	}
	
	
	public java.io.Serializable save(java.io.Serializable entity) throws Exception {
		tm.begin();
		try {
			java.io.Serializable obj=this.commonManager.save(entity);
			tm.commit();
			return obj;
		} catch (Exception ex) {
			try {
				tm.rollback();
			} catch (Exception e) {
				e.printStackTrace();
			}
			throw ex;
		}
	}
	
	

	public void updateEntity(Entity bean) throws Exception {
		tm.begin();
		try {
			this.commonManager.update(bean);
			tm.commit();
		} catch (Exception ex) {
			try {
				tm.rollback();
			} catch (Exception e) {
				e.printStackTrace();
			}
			throw ex;
		}
	}

	public int updateHql(String hql) throws Exception {
		int result = 0;
		tm.begin();
		try {
			result = this.commonManager.update(hql);
			tm.commit();
		} catch (Exception ex) {
			try {
				tm.rollback();
			} catch (Exception e) {
				e.printStackTrace();
			}
			result = 0;
			throw ex;
		}
		return result;
	}

	public int updateHql(String hql, Object[] values) throws Exception {
		tm.begin();
		try {
			int result = this.commonManager.update(hql, values);
			tm.commit();
			return result;
		} catch (Exception ex) {
			// Here rollback is not wrapped, so an exception from tm.rollback() propagates in place
			// of ex.
			tm.rollback();
			throw ex;
		}
	}

	public void deleteEntity(Entity bean) throws Exception {
		tm.begin();
		try {
			this.commonManager.delete(bean);
			tm.commit();
		} catch (Exception ex) {
			try {
				tm.rollback();
			} catch (Exception e) {
				e.printStackTrace();
			}
			throw ex;
		}
	}

	public Entity searchEntityByID(Class<?> entity,
			String ID) throws Exception {
		return this.commonManager.searchByID(entity, ID);
	}

	public List<?> findWithPage(String hql, String order, int start,
			int row) {
		List<?> resultList = this.commonManager.findWithPage(hql,
				order, start, row);
		this.rowCount = this.commonManager.getRowCount();
		// Worked cases with row 10: 25 rows give 2+1=3 pages, 20 rows give 2, and 0 rows give
		// 0/10+1=1 page. row must be positive, because row 0 makes the modulo throw
		// ArithmeticException.
		if ((this.rowCount % row == 0) && (this.rowCount >= row))
			this.pageCount = (this.rowCount / row);
		else {
			this.pageCount = (this.rowCount / row + 1);
		}
		return resultList;
	}

	public List<?> find(String hql) {
		return this.commonManager.find(hql);
	}

	public List<?> find(String hql, Object[] values) throws Exception {
		return this.commonManager.find(hql, values);
	}

	public List<?> findBySql(String sql) {
		return this.commonManager.findBySql(sql);
	}

	public Object getUniqueResult(String hql) {
		return this.commonManager.getUniqueResult(hql);
	}

	public boolean commit(Object[] hqls) throws Exception {
		boolean commit = false;
		// A null batch counts as success without calling tm at all, while an empty array still
		// begins and commits.
		if (hqls == null) {
			return true;
		}
		tm.begin();
		String tmphql = "";
		int i = 0;
		try {
			while (i < hqls.length) {
				// Null entries are skipped. A String is trimmed and either calls Tool.unlock()
				// when it starts with "unlock" or goes to the manager's update as a statement. Any
				// other entry is cast to Serializable for saveOrUpdate, and a failed cast lands in
				// the rollback path.
				if (hqls[i] != null) {
					if (hqls[i] instanceof String) {
						tmphql = String.valueOf(hqls[i]).trim();
						if (tmphql.startsWith("unlock"))
							Tool.unlock();
						else
							this.commonManager.update(tmphql);
					} else {
						this.commonManager
								.saveOrUpdate((java.io.Serializable) hqls[i]);
					}
				}
				i++;
			}

			tm.commit();
			commit = true;
		} catch (Exception ex) {
			// Any failure rolls back the whole batch and is reported only through the false
			// return.
			tm.rollback();
			ex.printStackTrace();
		}
		return commit;
	}
}
