/*
 * Stand-in for Oracle's Primavera P6 Integration API (written from this project's callers, not Oracle's code):
 * creates, updates and deletes lists of one kind of business object; a list is checked whole
 * before any of it changes.
 */
package com.primavera.integration.client.bo;

import com.primavera.common.value.ObjectId;
import com.primavera.integration.client.Session;

import java.util.List;

public class BOHelper<T extends BusinessObject> {

	public ObjectId[] create(Session session, List<T> list) throws BusinessObjectException {
		return session.getStore().create(list);
	}

	public void update(Session session, List<T> list) throws BusinessObjectException {
		session.getStore().update(list);
	}

	public void delete(Session session, List<T> list) throws BusinessObjectException {
		session.getStore().delete(list);
	}
}
