/*
 * Stand-in for Oracle's Primavera P6 Integration API (written from this project's callers, not Oracle's code):
 * a project.
 */
package com.primavera.integration.client.bo.object;

import com.primavera.integration.client.Session;
import com.primavera.integration.client.bo.BOIterator;
import com.primavera.integration.client.bo.BusinessObject;
import com.primavera.integration.client.bo.BusinessObjectException;

public class Project extends BusinessObject {
	public static String[] getMainFields() {
		return new String[] { "ObjectId", "Id", "Name" };
	}

	public Project(Session session) {
		super(session);
	}

	public String getId() {
		return (String) get("Id");
	}

	public void setId(String value) {
		set("Id", value);
	}

	public String getName() {
		return (String) get("Name");
	}

	public void setName(String value) {
		set("Name", value);
	}

	/**
	 * This and the four loads below ignore fields and hand back copies holding every stored field,
	 * whereas P6 loads only the fields named.
	 */
	public BOIterator<Activity> loadAllActivities(String[] fields, String where, String orderBy) throws BusinessObjectException {
		return load(Activity.class, "ProjectObjectId", where, orderBy);
	}

	public BOIterator<ProjectNote> loadAllProjectNotes(String[] fields, String where, String orderBy) throws BusinessObjectException {
		return load(ProjectNote.class, "ProjectObjectId", where, orderBy);
	}

	public BOIterator<ProjectCodeAssignment> loadProjectCodeAssignments(String[] fields, String where, String orderBy) throws BusinessObjectException {
		return load(ProjectCodeAssignment.class, "ProjectObjectId", where, orderBy);
	}

	public BOIterator<ResourceAssignment> loadAllResourceAssignments(String[] fields, String where, String orderBy) throws BusinessObjectException {
		return load(ResourceAssignment.class, "ProjectObjectId", where, orderBy);
	}

	public BOIterator<UDFValue> loadUDFValues(String[] fields, String where, String orderBy) throws BusinessObjectException {
		return load(UDFValue.class, "ForeignObjectId", where, orderBy);
	}
}
