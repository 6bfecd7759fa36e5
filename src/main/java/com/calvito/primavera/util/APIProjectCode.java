/*
 * Looks up project code types, their code values and projects' code assignments through a
 * Primavera Session, and can create new assignments. Name and value lookups build filter strings
 * with the value between single quotes, run through escapeQuotes first. Some methods chain: the
 * two-string getProjectCodeDescription finds the type with getProjectCodeType and then the value
 * with getProjectCode. createCodeAssignment builds its object with getCodeAssignment before
 * calling create. Failures are rethrown as SystemException, and some methods log them first.
 */
package com.calvito.primavera.util;

import com.calvito.exception.SystemException;
import com.primavera.integration.client.GlobalObjectManager;
import com.primavera.integration.client.Session;
import com.primavera.integration.client.bo.BOIterator;
import com.primavera.integration.client.bo.object.Project;
import com.primavera.integration.client.bo.object.ProjectCode;
import com.primavera.integration.client.bo.object.ProjectCodeAssignment;
import com.primavera.integration.client.bo.object.ProjectCodeType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

@SuppressWarnings("unchecked")
public class APIProjectCode {
	Session primaveraSession = null;
	protected final Log logger = LogFactory.getLog(getClass());

	@SuppressWarnings("unused")
	private APIProjectCode() {
	}

	public APIProjectCode(Session primaveraSession) {
		this.primaveraSession = primaveraSession;
	}

	// Doubles single quotes so a value can be embedded in a quoted filter literal.
	private static String escapeQuotes(String value) {
		// For example, O'Brien becomes O''Brien. A null value stays null, so the concatenated
		// filter reads Name='null'.
		return value == null ? null : value.replace("'", "''");
	}

	public List<ProjectCode> getProjectCodeList(String codeType) throws SystemException {
		// includeRoot true keeps top-level codes as well as child codes.
		return getProjectCodeList(codeType, true);
	}

	public List<ProjectCode> getProjectCodeList(String codeType, boolean includeRoot) throws SystemException {
		// A null filter loads every code of the type.
		return getProjectCodeList(codeType, null, includeRoot);
	}

	public List<ProjectCode> getProjectCodeList(String codeType, String filter, boolean includeRoot)
			throws SystemException {
		BOIterator<ProjectCode> pcNodes = null;
		List<ProjectCode> result = new ArrayList<ProjectCode>();
		BOIterator<ProjectCodeType> projectCodeTypes;
		GlobalObjectManager gom = primaveraSession.getGlobalObjectManager();
		try {
			ProjectCodeType projectCodeType = null;
			// Only Name is loaded, because the type object is used just to load its codes.
			projectCodeTypes = gom.loadProjectCodeTypes(new String[] { "Name" },
					"Name='" + escapeQuotes(codeType) + "'", null);
			// An unknown type is not an empty result. The exception thrown here is caught below
			// and rethrown as a SystemException.
			if (!projectCodeTypes.hasNext()) {
				throw new Exception("Project Code Type: '" + codeType + "' was not found.");
			} else {
				// If several types match the name, only the first is used.
				projectCodeType = projectCodeTypes.next();
				pcNodes = projectCodeType.loadAllProjectCodes(new String[] { "CodeValue", "Description", "ObjectId", "ParentObjectId" }, filter,
						"CodeValue asc");
				while (pcNodes.hasNext()) {
					ProjectCode pcNode = pcNodes.next();
					// Root codes have a null parent ObjectId. With includeRoot false they are
					// skipped, and the remaining codes stay in ascending CodeValue order.
					if (includeRoot || (pcNode.getParentObjectId() != null)) {
						result.add(pcNode);
					}
				}
			}
		} catch (Exception ex) {
			logger.error("APIProjectCode.getProjectCodeList", ex);
			throw new SystemException(ex);
		}
		return result;
	}

	public String getProjectCodeDescription(Project project, String projectCodeType) throws SystemException {
		BOIterator<ProjectCodeAssignment> pcaList;
		String result = null;
		try {
			pcaList = project.loadProjectCodeAssignments(new String[] { "ProjectCodeTypeName", "ProjectCodeDescription" },
					"ProjectCodeTypeName='" + escapeQuotes(projectCodeType) + "'", null);
			// Only the first matching assignment is read. The result stays null when the project
			// has no code of that type.
			if (pcaList.hasNext()) {
				ProjectCodeAssignment pca = pcaList.next();
				result = pca.getProjectCodeDescription();
			}// project code value was found
		} catch (Exception ex) {
			logger.error("APIProjectCode.getProjectCodeValue", ex);
			throw new SystemException(ex);
		}
		return result;
	}

	public String getProjectCodeValue(Project project, String projectCodeType) throws SystemException {
		BOIterator<ProjectCodeAssignment> pcaList;
		String result = null;
		try {
			pcaList = project.loadProjectCodeAssignments(new String[] { "ProjectCodeTypeName", "ProjectCodeValue" },
					"ProjectCodeTypeName='" + escapeQuotes(projectCodeType) + "'", null);
			if (pcaList.hasNext()) {
				ProjectCodeAssignment pca = pcaList.next();
				// Same lookup as the description variant, but it loads and returns the code value
				// instead.
				result = pca.getProjectCodeValue();
			}// project code value was found
		} catch (Exception ex) {
			logger.error("APIProjectCode.getProjectCodeValue", ex);
			throw new SystemException(ex);
		}
		return result;
	}

	/**
	 * Builds an assignment object linking the project and code by ObjectId but does not call
	 * create. It returns null if either argument is null.
	 */
	public ProjectCodeAssignment getCodeAssignment(Project project, ProjectCode code) throws SystemException {
		ProjectCodeAssignment assignment = null;
		try {
			if ((project != null) && (code != null)) {
				assignment = new ProjectCodeAssignment(primaveraSession);
				assignment.setProjectObjectId(project.getObjectId());
				assignment.setProjectCodeObjectId(code.getObjectId());
			}
		} catch (Exception ex) {
			throw new SystemException(ex);
		}
		return assignment;
	}

	public HashMap<String, ProjectCodeAssignment> getCodeAssignments(Project project, String[] fields, String filter) throws SystemException {
		HashMap<String, ProjectCodeAssignment> codeAssignments = new HashMap<String, ProjectCodeAssignment>();
		try {
			BOIterator<ProjectCodeAssignment> pcaList = project.loadProjectCodeAssignments(fields, filter, null);
			while (pcaList.hasNext()) {
				ProjectCodeAssignment pca = pcaList.next();
				// Keyed by code type name, so a later assignment with the same type name replaces
				// an earlier one.
				codeAssignments.put(pca.getProjectCodeTypeName(), pca);
			}
		} catch (Exception ex) {
			throw new SystemException(ex);
		}
		return codeAssignments;
	}

	public void createCodeAssignment(Project project, ProjectCode code) throws SystemException {
		try {
			// A null code is skipped silently. With a null project, getCodeAssignment returns
			// null, and the resulting NullPointerException surfaces as a SystemException.
			if (code != null) {
				getCodeAssignment(project, code).create();
			}
		} catch (Exception ex) {
			throw new SystemException(ex);
		}
	}

	public HashMap<String, ProjectCodeType> loadProjectCodeTypes(String[] fields, String filter, String orderBy)
			throws SystemException {
		GlobalObjectManager gom = primaveraSession.getGlobalObjectManager();
		BOIterator<ProjectCodeType> projectCodes;
		HashMap<String, ProjectCodeType> projectCodesMap = new HashMap<String, ProjectCodeType>();
		try {
			projectCodes = gom.loadProjectCodeTypes(fields, filter, orderBy);
			while (projectCodes.hasNext()) {
				ProjectCodeType projectCodeType = projectCodes.next();
				// Keyed by type name; a later type with the same name replaces the earlier one.
				projectCodesMap.put(projectCodeType.getName(), projectCodeType);
			}
		} catch (Exception ex) {
			throw new SystemException(ex);
		}
		return projectCodesMap;
	}

	/**
	 * Builds a nested map from type name to code value to code. It applies the same fields, filter
	 * and order to each type in the given map.
	 */
	public HashMap<String, HashMap<String, ProjectCode>> loadProjectCodeValues(HashMap<String, ProjectCodeType> projectCodeTypeMap, String[] fields,
			String filter, String orderBy) throws SystemException {
		HashMap<String, HashMap<String, ProjectCode>> allProjectCodeValues = new HashMap<String, HashMap<String, ProjectCode>>();
		try {
			Set<String> projectTypes = projectCodeTypeMap.keySet();
			for (String typeName : projectTypes) {
				ProjectCodeType projectCodeType = projectCodeTypeMap.get(typeName);
				BOIterator<ProjectCode> codes = projectCodeType.loadAllProjectCodes(fields, filter, orderBy);
				while (codes.hasNext()) {
					ProjectCode code = codes.next();
					// The inner map is created on the first code of a type, so a type with no
					// matching codes gets no entry at all. A repeated code value keeps the last
					// code.
					HashMap<String, ProjectCode> currProjectCodeType = allProjectCodeValues.get(typeName);
					if (currProjectCodeType == null) {
						currProjectCodeType = new HashMap<String, ProjectCode>();
						allProjectCodeValues.put(typeName, currProjectCodeType);
					}
					currProjectCodeType.put(code.getCodeValue(), code);
				}
			}
		} catch (Exception ex) {
			throw new SystemException(ex);
		}
		return allProjectCodeValues;
	}

	/**
	 * Returns null when no type has the name, unlike getProjectCodeList, which throws.
	 */
	public ProjectCodeType getProjectCodeType(String codeTypeName, String[] fields) throws SystemException {
		BOIterator<ProjectCodeType> projectCodeTypes;
		GlobalObjectManager gom = primaveraSession.getGlobalObjectManager();
		ProjectCodeType projectCodeType = null;
		try {
			projectCodeTypes = gom.loadProjectCodeTypes(fields, "Name='" + escapeQuotes(codeTypeName) + "'", null);
			if (projectCodeTypes.hasNext()) {
				projectCodeType = projectCodeTypes.next();
			}
		} catch (Exception ex) {
			logger.error("APIProjectCode.getProjectCodeType", ex);
			throw new SystemException(ex);
		}
		return projectCodeType;
	}

	public ProjectCode getProjectCode(ProjectCodeType projectCodeType, String codeValue, String[] fields) throws SystemException {
		ProjectCode result = null;
		// A null type or value returns null without querying.
		if ((projectCodeType != null) && (codeValue != null)) {
			try {
				BOIterator<ProjectCode> pcNodes = projectCodeType.loadAllProjectCodes(fields, "CodeValue='" + escapeQuotes(codeValue) + "'", null);
				if (pcNodes.hasNext()) {
					result = pcNodes.next();
				}
			} catch (Exception ex) {
				throw new SystemException(ex);
			}
		}
		return result;
	}

	public String getProjectCodeDescription(String codeTypeName, String codeValue) throws SystemException {
		String codeDescription = null;
		if ((codeTypeName != null) && (codeValue != null)) {
			try {
				// The type is loaded with only ObjectId, enough to load its codes. If the type is
				// not found, getProjectCode receives null and the description stays null.
				ProjectCode pc = getProjectCode(getProjectCodeType(codeTypeName, new String[] { "ObjectId" }), codeValue,
						new String[] { "Description" });
				if (pc != null) {
					codeDescription = pc.getDescription();
				}

			} catch (Exception ex) {
				throw new SystemException(ex);
			}
		}
		return codeDescription;
	}
}
