/*
 * Stand-in for Oracle's Primavera P6 Integration API (written from this project's callers, not Oracle's code):
 * loads business objects across all projects.
 */
package com.primavera.integration.client;

import com.primavera.integration.client.bo.BOIterator;
import com.primavera.integration.client.bo.BusinessObjectException;
import com.primavera.integration.client.bo.object.ResourceAssignment;
import com.primavera.integration.client.bo.object.ResourceRole;

public class EnterpriseLoadManager {
	private final Session session;

	EnterpriseLoadManager(Session session) {
		this.session = session;
	}

	public BOIterator<ResourceAssignment> loadResourceAssignments(String[] fields, String where, String orderBy) throws BusinessObjectException {
		return session.getStore().load(session, ResourceAssignment.class, null, null, where, orderBy);
	}

	public BOIterator<ResourceRole> loadResourceRoles(String[] fields, String where, String orderBy) throws BusinessObjectException {
		return session.getStore().load(session, ResourceRole.class, null, null, where, orderBy);
	}
}
