package com.base.common.model;

import org.springframework.orm.hibernate3.support.HibernateDaoSupport;

/**
 * Hibernate access of an EntityManager; the session factory comes from Spring.
 */
public abstract class EntityDAOImpl extends HibernateDaoSupport {

	public abstract Class<?> getEntityClass() throws Exception;
}
