/*
 * Services inherit tm, whose begin, commit and rollback push and pop transaction statuses on a
 * per-thread stack. Calls must therefore pair up, with nested begins closed in reverse order by
 * commit or rollback on the same thread.
 */
package com.base.common.model;

import com.base.common.spring.SpringContextUtil;

import java.util.LinkedList;

import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionDefinition;
import org.springframework.transaction.TransactionStatus;

/**
 * Base of the services: tm begins, commits and rolls back the Spring transaction of the
 * calling thread (beans "hibernateTransactionManager" and "transactionDefinition").
 */
public class EntityService {
	protected Transaction tm = new Transaction();

	public static class Transaction {
		/**
		 * The ThreadLocal is an instance field, so each Transaction, and so each service, keeps
		 * its own stack for each thread.
		 */
		private final ThreadLocal<LinkedList<TransactionStatus>> status = new ThreadLocal<LinkedList<TransactionStatus>>() {
			protected LinkedList<TransactionStatus> initialValue() {
				return new LinkedList<TransactionStatus>();
			}
		};

		private PlatformTransactionManager manager() {
			return (PlatformTransactionManager) SpringContextUtil.getBean("hibernateTransactionManager");
		}

		public void begin() {
			status.get().push(manager().getTransaction(
					(TransactionDefinition) SpringContextUtil.getBean("transactionDefinition")));
		}

		public void commit() {
			// pop runs before the manager is called, so the status leaves the stack even if commit
			// throws; commit with no open begin throws NoSuchElementException.
			manager().commit(status.get().pop());
		}

		public void rollback() {
			// The empty check lets rollback be called in a catch block even when begin never ran
			// or its status was already popped.
			if (!status.get().isEmpty()) {
				manager().rollback(status.get().pop());
			}
		}
	}
}
