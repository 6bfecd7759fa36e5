/*
 * Stand-in for Oracle's Primavera P6 Integration API (written from this project's callers, not Oracle's code):
 * a note of a project under a notebook topic.
 */
package com.primavera.integration.client.bo.object;

import com.primavera.common.value.ObjectId;
import com.primavera.integration.client.Session;
import com.primavera.integration.client.bo.BusinessObject;

public class ProjectNote extends BusinessObject {
	public static String[] getAllFields() {
		return new String[] { "ObjectId", "ProjectObjectId", "NotebookTopicName", "Note" };
	}

	public ProjectNote(Session session) {
		super(session);
	}

	public void setProjectObjectId(ObjectId value) {
		set("ProjectObjectId", value);
	}

	public String getNotebookTopicName() {
		return (String) get("NotebookTopicName");
	}

	public void setNotebookTopicName(String value) {
		set("NotebookTopicName", value);
	}

	public String getNote() {
		return (String) get("Note");
	}

	public void setNote(String value) {
		set("Note", value);
	}
}
