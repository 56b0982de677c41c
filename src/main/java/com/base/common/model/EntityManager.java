/*
 * Every persistence call goes through the HibernateTemplate of dao, so dao must be set before any
 * method except createEntity is used. The single-object methods save, update, delete and load one
 * bean. The update(String...) overloads run bulk HQL and return the number of rows affected. find
 * runs an HQL query with positional parameters inside a callback on the template's session.
 */
package com.base.common.model;

import com.base.common.entity.Entity;

import java.io.Serializable;
import java.util.List;

import org.hibernate.HibernateException;
import org.hibernate.Query;
import org.hibernate.Session;
import org.springframework.orm.hibernate3.HibernateCallback;

/**
 * Entity writes and reads through the dao's HibernateTemplate, so that they join the
 * transaction that the EntityService has begun on this thread.
 */
public class EntityManager {
	protected EntityDAOImpl dao;

	/**
	 * The class needs a public no-argument constructor; a class that does not implement Entity
	 * fails the cast with a ClassCastException.
	 */
	public Entity createEntity(Class<?> entity) throws Exception {
		return (Entity) entity.newInstance();
	}

	public void save(Entity bean) throws Exception {
		dao.getHibernateTemplate().save(bean);
	}

	/**
	 * Entity extends Serializable, so an argument whose static type is Entity picks save(Entity),
	 * which drops the generated key; pass it as Serializable to get the key back.
	 */
	public Serializable save(Serializable entity) throws Exception {
		return dao.getHibernateTemplate().save(entity);
	}

	public void update(Entity bean) throws Exception {
		dao.getHibernateTemplate().update(bean);
	}

	public int update(String hql) throws Exception {
		return dao.getHibernateTemplate().bulkUpdate(hql);
	}

	public int update(String hql, Object[] values) throws Exception {
		return dao.getHibernateTemplate().bulkUpdate(hql, values);
	}

	public void delete(Entity bean) throws Exception {
		dao.getHibernateTemplate().delete(bean);
	}

	public void saveOrUpdate(Serializable entity) throws Exception {
		dao.getHibernateTemplate().saveOrUpdate(entity);
	}

	/**
	 * The key is passed as a String, so it must match the identifier type of the mapped class; the
	 * result is null when no row has that key.
	 */
	public Entity searchByID(Class<?> entity, String id) throws Exception {
		return (Entity) dao.getHibernateTemplate().get(entity, id);
	}

	public List<?> find(final String hql, final Object[] values) throws Exception {
		return dao.getHibernateTemplate().executeFind(new HibernateCallback<List<?>>() {
			public List<?> doInHibernate(Session session) throws HibernateException {
				Query query = session.createQuery(hql);
				// Index i binds the i-th positional parameter, counting from 0; a null values
				// array binds nothing.
				for (int i = 0; values != null && i < values.length; i++) {
					query.setParameter(i, values[i]);
				}
				return query.list();
			}
		});
	}
}
