/*
 * Loads resources, resource assignments and resource roles through a Primavera Session and indexes
 * them into HashMaps keyed by ids. It also turns numeric proficiency levels into Proficiency
 * constants. Enterprise-wide assignment and role loads use the EnterpriseLoadManager, and resource
 * loads use the GlobalObjectManager. Project- or resource-scoped loads call that business object
 * directly. Most assignment-map overloads funnel into the overload that takes an iterator and
 * builds the two-level map. Failures are rethrown as SystemException.
 */
package com.calvito.primavera.util;

import com.calvito.exception.SystemException;
import com.primavera.integration.client.EnterpriseLoadManager;
import com.primavera.integration.client.GlobalObjectManager;
import com.primavera.integration.client.Session;
import com.primavera.integration.client.bo.BOIterator;
import com.primavera.integration.client.bo.enm.Proficiency;
import com.primavera.integration.client.bo.object.Project;
import com.primavera.integration.client.bo.object.Resource;
import com.primavera.integration.client.bo.object.ResourceAssignment;
import com.primavera.integration.client.bo.object.ResourceRole;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

@SuppressWarnings("unchecked")
public class APIResource {
	Session primaveraSession = null;
	protected final Log logger = LogFactory.getLog(getClass());

	@SuppressWarnings("unused")
	private APIResource() {

	}

	public APIResource(Session primaveraSession) {
		this.primaveraSession = primaveraSession;
	}

	public HashMap<String, Resource> loadResourceMap(String resourceId) throws SystemException {
		HashMap<String, Resource> resourceIdMap = new HashMap<String, Resource>();
		GlobalObjectManager gom = primaveraSession.getGlobalObjectManager();
		try {
			// resourceId is inserted unchanged into the "Id in(...)" filter, so the caller passes
			// the list already in filter syntax with any quoting it needs.
			BOIterator<Resource> resources = gom.loadResources(new String[] { "Id", "ObjectId" }, "Id in(" + resourceId + ")",
					null);
			while (resources.hasNext()) {
				Resource res = resources.next();
				// Keyed by resource Id; a repeated Id keeps the last resource.
				resourceIdMap.put(res.getId(), res);
			}
		} catch (Exception ex) {
			logger.error(ex.getMessage(), ex);
			throw new SystemException(ex);
		}
		return resourceIdMap;
	}

	public HashMap<String, Resource> loadResourceMap(String[] fields, String filter, String orderBy) throws SystemException {
		HashMap<String, Resource> resourceIdMap = new HashMap<String, Resource>();
		GlobalObjectManager gom = primaveraSession.getGlobalObjectManager();
		try {
			// Unlike the other overload, the filter and fields come entirely from the caller, and
			// failures are not logged.
			BOIterator<Resource> resources = gom.loadResources(fields, filter, orderBy);
			while (resources.hasNext()) {
				Resource res = resources.next();
				resourceIdMap.put(res.getId(), res);
			}
		} catch (Exception ex) {
			throw new SystemException(ex);
		}
		return resourceIdMap;
	}

	public HashMap<String, HashMap<String, ResourceAssignment>> loadResourceAssignmentMap(String[] fields, String filter, String orderBy)
			throws SystemException {
		// By default the outer key is the resource id and the inner key the activity id.
		return loadResourceAssignmentMap("ResourceId", fields, filter, orderBy);
	}

	// Outer key is the activity id when iMapKey is "ActivityId", otherwise the resource id.
	public HashMap<String, HashMap<String, ResourceAssignment>> loadResourceAssignmentMap(String iMapKey, String[] fields, String filter, String orderBy)
			throws SystemException {
		EnterpriseLoadManager enterpriseLoadManager = primaveraSession.getEnterpriseLoadManager();
		BOIterator<ResourceAssignment> resourceAssignments = null;
		try {
			resourceAssignments = enterpriseLoadManager.loadResourceAssignments(fields, filter, orderBy);
			return loadResourceAssignmentMap(resourceAssignments, iMapKey, fields, filter, orderBy);
		} catch (Exception ex) {
			throw new SystemException(ex);
		}
	}

	// Outer key is the activity id when iMapKey is "ActivityId", otherwise the resource id; inner key is the other id.
	public HashMap<String, HashMap<String, ResourceAssignment>> loadResourceAssignmentMap(BOIterator<ResourceAssignment> resourceAssignments, String iMapKey,
			String[] fields, String filter, String orderBy) throws SystemException {
		HashMap<String, HashMap<String, ResourceAssignment>> map = new HashMap<String, HashMap<String, ResourceAssignment>>();
		try {
			ResourceAssignment ra = null;
			String key1 = null;
			String key2 = null;
			while (resourceAssignments.hasNext()) {
				ra = resourceAssignments.next();
				// The comparison is case-sensitive. Any other value, such as "ResourceId" or a
				// different spelling, gives the resource-first layout. A null iMapKey throws, and
				// that is wrapped as a SystemException.
				if (iMapKey.equals("ActivityId")) {
					key1 = ra.getActivityId();
					key2 = ra.getResourceId();
				} else {
					key1 = ra.getResourceId();
					key2 = ra.getActivityId();
				}
				HashMap<String, ResourceAssignment> assignments = map.get(key1);
				if (assignments == null) {
					assignments = new HashMap<String, ResourceAssignment>();
					map.put(key1, assignments);
				}
				// Within one outer key, the inner id must be unique. For example, two assignments
				// of resource R1 to activity A1 leave only the later one in map.get("R1").
				assignments.put(key2, ra);
			}
		} catch (Exception ex) {
			throw new SystemException(ex);
		}
		return map;
	}

	// Map<ResourceId, Map<ActivityId, ResourceAssignment> >
	public HashMap<String, HashMap<String, ResourceAssignment>> loadResourceAssignmentMap(Project project, String[] fields, String filter, String orderBy)
			throws SystemException {
		HashMap<String, HashMap<String, ResourceAssignment>> map = new HashMap<String, HashMap<String, ResourceAssignment>>();
		try {
			// This overload always builds the resource-first layout from the project's own
			// assignments, whatever the filter.
			BOIterator<ResourceAssignment> resourceAssignments = project.loadAllResourceAssignments(fields, filter, orderBy);
			while (resourceAssignments.hasNext()) {
				ResourceAssignment ra = resourceAssignments.next();
				HashMap<String, ResourceAssignment> assignments = map.get(ra.getResourceId());
				if (assignments == null) {
					assignments = new HashMap<String, ResourceAssignment>();
					map.put(ra.getResourceId(), assignments);
				}
				assignments.put(ra.getActivityId(), ra);
			}
		} catch (Exception ex) {
			throw new SystemException(ex);
		}

		return map;
	}

	public List<ResourceAssignment> loadResourceAssignmentList(String[] fields, String filter, String orderBy) throws SystemException {
		List<ResourceAssignment> resourceAssignmentList = new ArrayList<ResourceAssignment>();
		EnterpriseLoadManager enterpriseLoadManager = primaveraSession.getEnterpriseLoadManager();
		try {
			BOIterator<ResourceAssignment> resourceAssignments = enterpriseLoadManager.loadResourceAssignments(fields, filter, orderBy);
			while (resourceAssignments.hasNext()) {
				resourceAssignmentList.add(resourceAssignments.next());
			}
		} catch (Exception ex) {
			throw new SystemException(ex);
		}
		return resourceAssignmentList;
	}

	public HashMap<String, HashMap<String, ResourceRole>> loadResourceRoleMap(String[] fields, String filter, String orderBy) throws SystemException {
		HashMap<String, HashMap<String, ResourceRole>> rrMap = new HashMap<String, HashMap<String, ResourceRole>>();
		EnterpriseLoadManager enterpriseLoadManager = primaveraSession.getEnterpriseLoadManager();
		try {
			BOIterator<ResourceRole> resourceRoles = enterpriseLoadManager.loadResourceRoles(fields, filter, orderBy);
			while (resourceRoles.hasNext()) {
				ResourceRole role = resourceRoles.next();
				// Roles are grouped by resource id, then keyed by role id, so a repeated role for
				// one resource keeps the last entry.
				HashMap<String, ResourceRole> roles = rrMap.get(role.getResourceId());
				if (roles == null) {
					roles = new HashMap<String, ResourceRole>();
					roles.put(role.getRoleId(), role);
					rrMap.put(role.getResourceId(), roles);
				} else {
					roles.put(role.getRoleId(), role);
				}
			}
		} catch (Exception ex) {
			throw new SystemException(ex);
		}

		return rrMap;
	}

	public List<ResourceRole> loadResourceRoleList(Resource resource, String[] fields, String filter, String orderBy) throws SystemException {
		List<ResourceRole> rrList = new ArrayList<ResourceRole>();
		try {
			// Loads only the roles of the given resource, in iteration order.
			BOIterator<ResourceRole> roles = resource.loadResourceRoles(fields, filter, orderBy);
			while (roles.hasNext()) {
				rrList.add(roles.next());
			}
		} catch (Exception ex) {
			throw new SystemException(ex);
		}
		return rrList;
	}

	public Proficiency getProficiency(String proficiencyLevel) {
		// A non-numeric string throws NumberFormatException, which is not caught.
		return getProficiency(Integer.parseInt(proficiencyLevel));
	}

	public Proficiency getProficiency(int proficiencyLevel) {
		// The incoming level is one higher than the enum's int value, so a level of 1 is compared
		// as 0. A value matching no constant falls through to Proficiency.NULL.
		proficiencyLevel--;
		if (Proficiency.EXPERT.intValue() == proficiencyLevel) {
			return Proficiency.EXPERT;
		}
		if (Proficiency.INEXPERIENCED.intValue() == proficiencyLevel) {
			return Proficiency.INEXPERIENCED;
		}
		if (Proficiency.MASTER.intValue() == proficiencyLevel) {
			return Proficiency.MASTER;
		}
		if (Proficiency.PROFICIENT.intValue() == proficiencyLevel) {
			return Proficiency.PROFICIENT;
		}
		if (Proficiency.SKILLED.intValue() == proficiencyLevel) {
			return Proficiency.SKILLED;
		}
		return Proficiency.NULL;

	}
}
