/*
 * Static access point that looks up the common service, the transaction manager and the
 * transaction definition by bean name through SpringContextUtil. It also holds the application's
 * date format patterns.
 */
package com.ralvotor.superflow.common.db;

import com.base.common.spring.SpringContextUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.springframework.orm.hibernate3.HibernateTransactionManager;
import org.springframework.transaction.support.DefaultTransactionDefinition;

public class DatabaseFactory {
    public static String APPLICTION_ROOTPATH = "";
	public static final String DATE_FORMAT_SHORT = "yyyy-MM-dd";
	public static final String DATE_FORMAT_LONG = "yyyy-MM-dd HH:mm:ss";
	public static SimpleDateFormat dateformat = new SimpleDateFormat(
			DATE_FORMAT_LONG);

	/**
	 * Looks up the bean named "commonService" again on every call. A bean of another type under
	 * that name fails the cast with ClassCastException.
	 */
	public static CommonService getCommonService() {
		return (CommonService) SpringContextUtil
				.getBean("commonService");
	}

	public static HibernateTransactionManager getHibernateTransactionManager() {
		return (HibernateTransactionManager) SpringContextUtil
				.getBean("hibernateTransactionManager");
	}

	public static DefaultTransactionDefinition getDefaultTransactionDefinition() {
		return (DefaultTransactionDefinition) SpringContextUtil
				.getBean("transactionDefinition");
	}

	public static String getTime() {
		// A formatter of its own for each call: SimpleDateFormat must not be shared between threads.
		return new SimpleDateFormat(DATE_FORMAT_LONG).format(new Date());
	}
}
