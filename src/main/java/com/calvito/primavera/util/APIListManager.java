/*
 * Wraps a Primavera integration Session to load projects, EPS nodes and project notes. Every load
 * failure is logged and rethrown as a SystemException. The caller supplies the session through the
 * public constructor, and each method reads through it when called. getProjectList returns the
 * live BOIterator, while the EPS and note methods drain their iterator into a collection before
 * returning.
 */
package com.calvito.primavera.util;

import com.calvito.exception.SystemException;
import com.primavera.integration.client.Session;
import com.primavera.integration.client.bo.BOIterator;
import com.primavera.integration.client.bo.object.EPS;
import com.primavera.integration.client.bo.object.Project;
import com.primavera.integration.client.bo.object.ProjectNote;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class APIListManager {
	Session primaveraSession = null;
	protected final Log logger = LogFactory.getLog(getClass());

	/**
	 * Private, so instances can only be built by passing a session.
	 */
	@SuppressWarnings("unused")
	private APIListManager() {
	}

	public APIListManager(Session primaveraSession) {
		this.primaveraSession = primaveraSession;
	}

	public BOIterator<Project> getProjectList() throws SystemException {
		// Loads the main fields with no filter, ordered by Id ascending.
		return getProjectList(Project.getMainFields(), null, "Id asc");
	}

	@SuppressWarnings("rawtypes")
	public BOIterator<Project> getProjectList(String[] fields, String filter, String orderBy) throws SystemException {
		BOIterator<Project> iterator = null;
		try {
			// The iterator goes back unread, so the caller consumes it. Errors raised later by
			// hasNext or next are not caught or wrapped here.
			iterator = primaveraSession.getGlobalObjectManager().loadProjects(fields, filter, orderBy);
		} catch (Exception ex) {
			logger.error("APIListManager.getProjectList", ex);
			throw new SystemException(ex);
		}
		return iterator;
	}

	public List<EPS> getEPSList() throws SystemException {
		BOIterator<EPS> iterator = null;
		List<EPS> result = new ArrayList<EPS>();
		try {
			iterator = primaveraSession.getGlobalObjectManager().loadEPS(EPS.getMainFields(), null, "Id asc");

			// Draining inside the try means failures during iteration also become a
			// SystemException.
			while (iterator.hasNext()) {
				result.add(iterator.next());
			}

		} catch (Exception ex) {
			logger.error("APIListManager.getEPSList", ex);
			throw new SystemException(ex);
		}
		return result;
	}

	public HashMap<String, ProjectNote> getProjectNotesForProject(Project project) throws SystemException {
		HashMap<String, ProjectNote> result = new HashMap<String, ProjectNote>();

		try {
			BOIterator<ProjectNote> it = project.loadAllProjectNotes(ProjectNote.getAllFields(), null, null);
			while (it.hasNext()) {
				ProjectNote pn = it.next();
				// Keyed by notebook topic name, so if two notes share a topic, the later one
				// replaces the earlier.
				result.put(pn.getNotebookTopicName(), pn);
			}
		} catch (Exception ex) {
			logger.error("APIListManager.getProjectNotesForProject", ex);
			throw new SystemException(ex);
		}
		return result;
	}

	/**
	 * Drains any BOIterator into an ArrayList in iteration order. It needs no session, and
	 * exceptions from the iterator propagate unwrapped.
	 */
	public static ArrayList toList(BOIterator it) {
		ArrayList result = new ArrayList();
		while (it.hasNext()) {
			result.add(it.next());
		}
		return result;
	}
}
