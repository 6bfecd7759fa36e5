/*
 * Stand-in for Oracle's Primavera P6 Integration API (written from this project's callers, not Oracle's code):
 * loads the global business objects of a session.
 */
package com.primavera.integration.client;

import com.primavera.integration.client.bo.BOIterator;
import com.primavera.integration.client.bo.BusinessObjectException;
import com.primavera.integration.client.bo.object.ActivityCodeType;
import com.primavera.integration.client.bo.object.EPS;
import com.primavera.integration.client.bo.object.Project;
import com.primavera.integration.client.bo.object.ProjectCodeType;
import com.primavera.integration.client.bo.object.Resource;
import com.primavera.integration.client.bo.object.ResourceCodeType;
import com.primavera.integration.client.bo.object.Role;
import com.primavera.integration.client.bo.object.UDFType;

public class GlobalObjectManager {
	private final Session session;

	GlobalObjectManager(Session session) {
		this.session = session;
	}

	/**
	 * Every load here hands the store null in place of fields, so that argument has no effect in
	 * this stub; the P6 Integration API loads only the named fields, and reading an unloaded field
	 * there throws.
	 */
	public BOIterator<Project> loadProjects(String[] fields, String where, String orderBy) throws BusinessObjectException {
		return session.getStore().load(session, Project.class, null, null, where, orderBy);
	}

	public BOIterator<EPS> loadEPS(String[] fields, String where, String orderBy) throws BusinessObjectException {
		return session.getStore().load(session, EPS.class, null, null, where, orderBy);
	}

	public BOIterator<ActivityCodeType> loadActivityCodeTypes(String[] fields, String where, String orderBy) throws BusinessObjectException {
		return session.getStore().load(session, ActivityCodeType.class, null, null, where, orderBy);
	}

	public BOIterator<ProjectCodeType> loadProjectCodeTypes(String[] fields, String where, String orderBy) throws BusinessObjectException {
		return session.getStore().load(session, ProjectCodeType.class, null, null, where, orderBy);
	}

	public BOIterator<Resource> loadResources(String[] fields, String where, String orderBy) throws BusinessObjectException {
		return session.getStore().load(session, Resource.class, null, null, where, orderBy);
	}

	public BOIterator<ResourceCodeType> loadResourceCodeTypes(String[] fields, String where, String orderBy) throws BusinessObjectException {
		return session.getStore().load(session, ResourceCodeType.class, null, null, where, orderBy);
	}

	public BOIterator<Role> loadRoles(String[] fields, String where, String orderBy) throws BusinessObjectException {
		return session.getStore().load(session, Role.class, null, null, where, orderBy);
	}

	public BOIterator<UDFType> loadUDFTypes(String[] fields, String where, String orderBy) throws BusinessObjectException {
		return session.getStore().load(session, UDFType.class, null, null, where, orderBy);
	}
}
