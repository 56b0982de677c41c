/*
 * Implements the workflow data access on Spring's Hibernate support: reads go through the
 * Hibernate template, paging counts the whole query with a scroll before fetching one page, and
 * single statements run as HQL bulk updates or native SQL. The batch methods all funnel into
 * submit, which writes each list item and then an optional extra statement inside one
 * TransactionTemplate transaction and reports success as a map entry instead of throwing. In a
 * batch, write decides per statement whether it is HQL or native SQL by looking up its target name
 * among the mapped entities. The transaction manager must be injected before any batch method
 * runs.
 */
package com.ralvotor.workflow.dao.impl;

import com.ralvotor.workflow.dao.CommonDao;
import com.ralvotor.workflow.entity.base.QueryResult;

import java.io.Serializable;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.hibernate.HibernateException;
import org.hibernate.Query;
import org.hibernate.ScrollableResults;
import org.hibernate.Session;
import org.hibernate.engine.SessionFactoryImplementor;
import org.springframework.orm.hibernate3.HibernateCallback;
import org.springframework.orm.hibernate3.support.HibernateDaoSupport;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallback;
import org.springframework.transaction.support.TransactionTemplate;

public class CommonDaoImpl extends HibernateDaoSupport implements CommonDao {
	/**
	 * Read only by submit to open the batch transaction.
	 */
	private PlatformTransactionManager transactionManager;

	public void setTransactionManager(PlatformTransactionManager transactionManager) {
		this.transactionManager = transactionManager;
	}

	public List find(String hql) {
		return getHibernateTemplate().find(hql);
	}

	public List find(String hql, Object[] values) {
		return getHibernateTemplate().find(hql, values);
	}

	public Object find(Object prototype, Serializable id) {
		// The prototype object only selects the mapped class; get returns null when no row has
		// that id.
		return getHibernateTemplate().get(prototype.getClass(), id);
	}

	public List findBySql(final String sql) {
		return getHibernateTemplate().executeFind(new HibernateCallback<List>() {
			public List doInHibernate(Session session) throws HibernateException {
				// Native query rows come back as Object[] arrays, or as single values when one
				// column is selected.
				return session.createSQLQuery(sql).list();
			}
		});
	}

	public List<Object> findByProperty(String entity, String property, Object value) {
		// entity and property are joined into the HQL text, so they must be mapped names; only
		// value is bound as a parameter.
		return getHibernateTemplate().find("from " + entity + " where " + property + "=?", value);
	}

	public <T> QueryResult<T> getScrollData(int firstindex, int maxresult, String hql) {
		return getScrollData(firstindex, maxresult, hql, null);
	}

	public <T> QueryResult<T> getScrollData(final int firstindex, final int maxresult, final String hql, final Object[] values) {
		return getHibernateTemplate().execute(new HibernateCallback<QueryResult<T>>() {
			public QueryResult<T> doInHibernate(Session session) throws HibernateException {
				QueryResult<T> qr = new QueryResult<T>();
				// values may be null, in which case bind sets nothing.
				Query query = bind(session.createQuery(hql), values, 0);
				// counts the rows of the query itself, whatever its select list, joins or group by
				ScrollableResults all = query.scroll();
				// last() moves to the final row, whose zero-based number plus one is the count,
				// e.g. 25 rows leave the cursor on row 24 and give 25; an empty result makes
				// last() false and the count 0.
				qr.setTotalRecord(all.last() ? all.getRowNumber() + 1 : 0);
				all.close();
				// The same query is then limited to one page, e.g. firstindex 20 and maxresult 10
				// fetch rows 20 to 29.
				query.setFirstResult(firstindex).setMaxResults(maxresult);
				qr.setResultList(query.list());
				return qr;
			}
		});
	}

	public List getScrollListData(int firstindex, int maxresult, List all) {
		// A null list or a start at or past the end gives an empty page rather than an exception.
		if (all == null || firstindex >= all.size()) {
			return new ArrayList();
		}
		// The end is capped at the list size, e.g. 25 items, firstindex 20, maxresult 10 give
		// items 20 to 24; copying into a new ArrayList detaches the page from the source list's
		// subList view.
		return new ArrayList(all.subList(firstindex, Math.min(all.size(), firstindex + maxresult)));
	}

	public void save(Object entity) {
		getHibernateTemplate().save(entity);
	}

	public Object saveReturnObject(Object entity) {
		getHibernateTemplate().save(entity);
		return entity;
	}

	public boolean update(Object entity) {
		try {
			// A failure is printed and reported as false instead of thrown, so callers must check
			// the result.
			getHibernateTemplate().update(entity);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	public void executeUpdate(String hql) {
		getHibernateTemplate().bulkUpdate(hql);
	}

	public void executeUpdate(String hql, Object[] values) {
		getHibernateTemplate().bulkUpdate(hql, values);
	}

	public void executeInsertUpdateSQL(String sql) {
		executeInsertUpdateSQL(sql, null);
	}

	public void executeInsertUpdateSQL(final String sql, final Object[] values) {
		getHibernateTemplate().execute(new HibernateCallback<Integer>() {
			public Integer doInHibernate(Session session) throws HibernateException {
				// Native SQL with its values bound from index 0 of the array.
				return bind(session.createSQLQuery(sql), values, 0).executeUpdate();
			}
		});
	}

	public void logicDelete(List hqls) {
		// The statements run as one batch transaction through submit, so either all of them apply
		// or none does.
		submit(hqls, null);
	}

	public int getMaxId(String hql) {
		List list = getHibernateTemplate().find(hql);
		// An empty result and a null aggregate, as max() gives on an empty table, both become 0; a
		// non-null value must be a Number.
		Object max = list.isEmpty() ? null : list.get(0);
		return max == null ? 0 : ((Number) max).intValue();
	}

	public void processSql(String type, String sql) {
		// The statement runs as native SQL with no parameters.
		executeInsertUpdateSQL(sql);
	}

	/**
	 * Each batch method delegates to submit; the overloads that take sql add that statement as the
	 * last write of the same transaction.
	 */
	public Map<String, Integer> submitProcessTransactionList(List execution) {
		return submit(execution, null);
	}

	public Map<String, Integer> submitProcessTransactionList(List execution, String type, String sql) {
		return submit(execution, sql);
	}

	public Map<String, Integer> submitTerminateTransactionList(List execution) {
		return submit(execution, null);
	}

	public Map<String, Integer> submitTerminateTransactionList(List execution, String type, String sql) {
		return submit(execution, sql);
	}

	public Map<String, Integer> submitInertUpdateDeleteTransactionList(List execution) {
		return submit(execution, null);
	}

	public Map<String, Integer> submitInertTransactionList(List execution) {
		return submit(execution, null);
	}

	/**
	 * Writes the entities, HQL and native SQL (a String, or an Object[] of a statement and its
	 * values) of the list, then the step's own SQL, in one transaction; "object" is 1 when it
	 * was committed, 0 when it was rolled back.
	 */
	private Map<String, Integer> submit(final List execution, final String stepSql) {
		// The map carries the single key "object", so callers test that entry rather than catch
		// exceptions.
		Map<String, Integer> result = new HashMap<String, Integer>();
		try {
			// TransactionTemplate commits when the callback returns and rolls back when it throws,
			// so one failing item undoes every earlier write of the batch.
			new TransactionTemplate(transactionManager).execute(new TransactionCallback<Object>() {
				public Object doInTransaction(TransactionStatus status) {
					return getHibernateTemplate().execute(new HibernateCallback<Object>() {
						public Object doInHibernate(Session session) throws HibernateException, SQLException {
							for (Object item : execution) {
								write(session, item);
							}
							// stepSql may be null, which write ignores, or empty, which write
							// skips.
							write(session, stepSql);
							return null;
						}
					});
				}
			});
			// Reached only after the commit, so 1 means every item and the step statement were
			// written.
			result.put("object", 1);
		} catch (Exception e) {
			e.printStackTrace();
			// Any exception, a failed commit included, is printed and turned into 0.
			result.put("object", 0);
		}
		return result;
	}

	private void write(Session session, Object item) {
		if (item instanceof String) {
			// A bare string is wrapped as an array with no values, so both forms share the binding
			// below.
			item = new Object[] { item };
		}
		if (item instanceof Object[]) {
			Object[] values = (Object[]) item;
			// The first element must be a String; a blank statement, such as an empty stepSql, is
			// skipped.
			String stmt = ((String) values[0]).trim();
			if (stmt.length() == 0) {
				return;
			}
			if (isHql(session, stmt)) {
				// Values start at index 1 because index 0 is the statement, e.g. {"update T set
				// a=? where b=?", 5, 7} binds 5 to the first ? and 7 to the second.
				bind(session.createQuery(stmt), values, 1).executeUpdate();
			} else {
				bind(session.createSQLQuery(stmt), values, 1).executeUpdate();
			}
		} else if (item != null) {
			// Any other non-null item is an entity to insert or update; flushing sends its SQL at
			// this point, so later statements of the batch see the row.
			session.saveOrUpdate(item);
			session.flush();
		}
	}

	/** sets the ? parameters of query to values, from values[first] on */
	private static Query bind(Query query, Object[] values, int first) {
		// Query parameters are zero-based, so array index i maps to position i - first; a null
		// array binds nothing.
		for (int i = first; values != null && i < values.length; i++) {
			query.setParameter(i - first, values[i]);
		}
		return query;
	}

	/** an update or delete whose target is a mapped entity is HQL; anything else is native SQL */
	private boolean isHql(Session session, String stmt) {
		String[] words = stmt.split("\\s+");
		// The target is the word after the verb, or after FROM, e.g. "delete from AfForm where
		// ..." looks at words[2] and "update AfForm set ..." at words[1].
		int target = words.length > 2 && "from".equalsIgnoreCase(words[1]) ? 2 : 1;
		// Inserts go to native SQL, as does a statement too short to have a target word.
		if ("insert".equalsIgnoreCase(words[0]) || words.length <= target) {
			return false;
		}
		SessionFactoryImplementor factory = (SessionFactoryImplementor) session.getSessionFactory();
		// The target name is resolved through the entity name imports and looked up among the
		// mapped classes; a name with no class metadata, such as a plain table name, makes the
		// statement native SQL.
		return factory.getClassMetadata(factory.getImportedClassName(words[target])) != null;
	}
}
