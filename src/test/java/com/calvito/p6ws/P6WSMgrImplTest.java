/*
 * Exercises P6WSMgrImpl against a local P6Server in username-token mode without message security.
 * One server and one manager are shared by all tests, so each test uses its own MGR- ids and
 * checks only what it created. Objects reach the server either through the manager's create calls
 * or directly through server.store, and are then read back through the manager's ports with field
 * lists and filters.
 */
package com.calvito.p6ws;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.calvito.beans.RecordStatus;
import com.calvito.exception.SystemException;
import com.primavera.ws.p6.activity.Activity;
import com.primavera.ws.p6.activity.ActivityFieldType;
import com.primavera.ws.p6.activity.ActivityPortType;
import com.primavera.ws.p6.baselineproject.BaselineProject;
import com.primavera.ws.p6.baselineproject.BaselineProjectFieldType;
import com.primavera.ws.p6.baselineproject.BaselineProjectPortType;
import com.primavera.ws.p6.project.Project;
import com.primavera.ws.p6.project.ProjectFieldType;
import com.primavera.ws.p6.project.ProjectPortType;
import com.primavera.ws.p6.projectcode.ProjectCode;
import com.primavera.ws.p6.projectcode.ProjectCodeFieldType;
import com.primavera.ws.p6.projectcode.ProjectCodePortType;
import com.primavera.ws.p6.projectcodetype.ProjectCodeType;
import com.primavera.ws.p6.projectcodetype.ProjectCodeTypeFieldType;
import com.primavera.ws.p6.resource.Resource;
import com.primavera.ws.p6.resource.ResourceFieldType;
import com.primavera.ws.p6.resource.ResourcePortType;
import com.primavera.ws.p6.resourceassignment.ResourceAssignment;
import com.primavera.ws.p6.resourceassignment.ResourceAssignmentFieldType;
import com.primavera.ws.p6.resourcerate.ResourceRate;
import com.primavera.ws.p6.resourcerate.ResourceRateFieldType;
import com.primavera.ws.p6.udftype.UDFType;
import com.primavera.ws.p6.udftype.UDFTypeFieldType;
import com.primavera.ws.p6.udftype.UDFTypePortType;
import com.primavera.ws.p6.udfvalue.UDFValue;
import com.primavera.ws.p6.udfvalue.UDFValueFieldType;
import com.primavera.ws.p6.wbs.ObjectFactory;
import com.primavera.ws.p6.wbs.WBS;
import com.primavera.ws.p6.wbs.WBSFieldType;
import com.primavera.ws.p6.wbs.WBSPortType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import standin.P6Server;

public class P6WSMgrImplTest {

	static P6Server server;
	static P6WSMgrImpl mgr;

	@BeforeClass
	public static void startServer() throws Exception {
		server = new P6Server(0, "p6user", "p6pass");
		server.start();
		// The four null key-store arguments and the two false flags leave messages unsigned and
		// unencrypted.
		mgr = new P6WSMgrImpl("localhost", server.getPort(), false, IntegrationUtil.USERNAME_TOKEN_MODE, "p6user", "p6pass", null, null, null,
				null, false, false);
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	/**
	 * Creates the project through the service and writes the returned ObjectId onto the bean, so
	 * later updates and ObjectId filters can refer to it.
	 */
	static Project project(String id) throws Exception {
		Project p = new Project();
		p.setId(id);
		p.setName(id + " name");
		p.setObjectId(mgr.createProjectServicePort().createProjects(Arrays.asList(p)).get(0));
		return p;
	}

	/**
	 * Builds a Resource in memory only; nothing is sent until a create call.
	 */
	static Resource resource(String id, String name) {
		Resource r = new Resource();
		r.setId(id);
		r.setName(name);
		return r;
	}

	@Test
	public void projects() throws Exception {
		Project p = project("MGR-P1");
		ProjectPortType port = mgr.createProjectServicePort();
		ProjectFieldType[] fields = { ProjectFieldType.OBJECT_ID, ProjectFieldType.ID, ProjectFieldType.NAME };
		// At least one rather than an exact count, since other tests add projects to the shared
		// server.
		assertTrue(mgr.readAllProjects(port, fields).size() >= 1);
		p.setName("renamed");
		assertTrue(mgr.updateProjects(port, Arrays.asList(p)));
		// Only NAME is requested, so the returned project carries no Id; the assertion on getId
		// shows that the field list limits what is filled in.
		List<Project> read = mgr.readProjects(port, new ProjectFieldType[] { ProjectFieldType.NAME }, "Id='MGR-P1'");
		assertEquals("renamed", read.get(0).getName());
		assertNull(read.get(0).getId());
	}

	@Test
	public void wbsHierarchy() throws Exception {
		// Builds A, then B under A, then C under B, each linked through its parent's ObjectId.
		Project p = project("MGR-WBS");
		WBS a = wbs(p, "A", null);
		WBS b = wbs(p, "B", a);
		WBS c = wbs(p, "C", b);
		WBSPortType port = mgr.createWBSServicePort();
		WBSFieldType[] fields = { WBSFieldType.OBJECT_ID, WBSFieldType.CODE, WBSFieldType.PARENT_OBJECT_ID };
		assertEquals(3, mgr.readWBS(port, fields, "ProjectObjectId=" + p.getObjectId()).size());
		// Keys are dotted code paths from the top node down, so C is found under "A.B.C".
		Map<String, WBS> byPath = mgr.readWBSHierarchy(port, "MGR-WBS", fields);
		assertEquals(c.getObjectId(), byPath.get("A.B.C").getObjectId());
		// The TreeSet sorts the keys so the comparison does not depend on map order.
		assertEquals(Arrays.asList("A", "A.B", "A.B.C"), new ArrayList<String>(new java.util.TreeSet<String>(byPath.keySet())));
		// The reverse map goes from a WBS ObjectId to its dotted path.
		assertEquals("A.B", mgr.readWBSHierarchyObjectId(port, "MGR-WBS", fields).get(b.getObjectId()));
	}

	/**
	 * Stores straight into the server, bypassing the manager; the parent ObjectId goes through
	 * ObjectFactory because the field takes the wrapped value it creates.
	 */
	private static WBS wbs(Project p, String code, WBS parent) {
		WBS w = new WBS();
		w.setProjectObjectId(p.getObjectId());
		w.setCode(code);
		if (parent != null) {
			w.setParentObjectId(new ObjectFactory().createWBSParentObjectId(parent.getObjectId()));
		}
		return server.store(w);
	}

	@Test
	public void projectCodes() throws Exception {
		ProjectCodeType type = new ProjectCodeType();
		type.setName("Region");
		server.store(type);
		ProjectCode eu = new ProjectCode();
		eu.setCodeTypeObjectId(type.getObjectId());
		eu.setCodeValue("EU");
		ProjectCodePortType port = mgr.createProjectCodeServicePort();
		// The returned list holds the new ObjectId, kept to compare with the filtered read below.
		Integer id = mgr.createProjectCode(port, eu).get(0);
		ProjectCode us = new ProjectCode();
		us.setCodeTypeObjectId(type.getObjectId());
		us.setCodeValue("US");
		mgr.createProjectCode(port, us);

		assertEquals("Region", mgr.readProjectCodeTypes(mgr.createProjectCodeTypeServicePort(),
				new ProjectCodeTypeFieldType[] { ProjectCodeTypeFieldType.NAME }, "Name='Region'").get(0).getName());
		ProjectCodeFieldType[] fields = { ProjectCodeFieldType.OBJECT_ID, ProjectCodeFieldType.CODE_VALUE };
		// Both codes of the Region type come back when only the type name is given.
		assertEquals(2, mgr.readProjectCodes(port, fields, "Region").size());
		// With a filter as well, only EU matches, and its ObjectId is the one create returned.
		assertEquals(id, mgr.readProjectCodes(port, fields, "CodeValue='EU'", "Region").get(0).getObjectId());
	}

	@Test
	public void resourcesAndRates() throws Exception {
		ResourcePortType port = mgr.createResourceServicePort();
		// Ids come back in input order, so ids.get(1) belongs to MGR-R2, as the next assertions
		// show.
		List<Integer> ids = mgr.createResources(port, Arrays.asList(resource("MGR-R1", "one"), resource("MGR-R2", "two")));
		ResourceFieldType[] fields = { ResourceFieldType.OBJECT_ID, ResourceFieldType.ID, ResourceFieldType.NAME };
		assertTrue(mgr.readAllResources(port, fields).size() >= 2);
		Resource r2 = mgr.readResources(port, fields, "Id='MGR-R2'").get(0);
		assertEquals(ids.get(1), r2.getObjectId());
		r2.setName("second");
		assertTrue(mgr.updateResources(port, Arrays.asList(r2)));
		// The ObjectId filter reads back the renamed record.
		assertEquals("second", mgr.readResources(port, fields, "ObjectId=" + ids.get(1)).get(0).getName());

		ResourceRate rate = new ResourceRate();
		rate.setResourceObjectId(ids.get(0));
		rate.setPricePerUnit(95.5);
		// The rate is stored directly; the read below resolves RESOURCE_ID to the resource's Id,
		// MGR-R1.
		server.store(rate);
		List<ResourceRate> rates = mgr.readAllResourceRates(mgr.createResourceRateServicePort(),
				new ResourceRateFieldType[] { ResourceRateFieldType.RESOURCE_ID, ResourceRateFieldType.PRICE_PER_UNIT });
		assertTrue(rates.stream().anyMatch(r -> "MGR-R1".equals(r.getResourceId()) && r.getPricePerUnit() == 95.5));
	}

	@Test
	public void activitiesAndAssignments() throws Exception {
		Project p = project("MGR-ACT");
		Activity a = new Activity();
		a.setId("MGR-A1");
		a.setName("dig");
		a.setProjectObjectId(p.getObjectId());
		ActivityPortType port = mgr.createActivityServicePort();
		Integer activityId = mgr.createActivities(port, Arrays.asList(a)).get(0);
		// ProjectObjectId narrows the read to the one activity of this project.
		assertEquals("dig", mgr.readActivities(port, new ActivityFieldType[] { ActivityFieldType.NAME }, "ProjectObjectId=" + p.getObjectId())
				.get(0).getName());

		Integer resourceId = mgr.createResources(mgr.createResourceServicePort(), Arrays.asList(resource("MGR-R9", "nine"))).get(0);
		ResourceAssignment ra = new ResourceAssignment();
		ra.setActivityObjectId(activityId);
		ra.setResourceObjectId(resourceId);
		server.store(ra);
		// ActivityId and ResourceId come back as codes, not ObjectIds, so they match MGR-A1 and
		// MGR-R9.
		List<ResourceAssignment> read = mgr.readResourceAssignments(mgr.createResourceAssignmentServicePort(),
				new ResourceAssignmentFieldType[] { ResourceAssignmentFieldType.ACTIVITY_ID, ResourceAssignmentFieldType.RESOURCE_ID },
				"ProjectObjectId=" + p.getObjectId());
		assertEquals("MGR-A1", read.get(0).getActivityId());
		assertEquals("MGR-R9", read.get(0).getResourceId());
	}

	@Test
	public void baselines() throws Exception {
		BaselineProject baseline = new BaselineProject();
		baseline.setId("MGR-BL");
		server.store(baseline);
		BaselineProjectPortType port = mgr.createBaselineProjectServicePort();
		BaselineProjectFieldType[] fields = { BaselineProjectFieldType.OBJECT_ID, BaselineProjectFieldType.ID, BaselineProjectFieldType.NAME };
		// Picks this test's baseline out from any others; get throws if it is absent.
		BaselineProject read = mgr.readAllBaselineProjects(port, fields).stream().filter(b -> "MGR-BL".equals(b.getId())).findFirst().get();
		read.setName("approved");
		assertTrue(mgr.updateBaselineProjects(port, Arrays.asList(read)));
		assertTrue(mgr.readAllBaselineProjects(port, fields).stream().anyMatch(b -> "approved".equals(b.getName())));
	}

	@Test
	public void udfs() throws Exception {
		UDFType type = new UDFType();
		type.setSubjectArea("Project");
		type.setTitle("Budget");
		type.setDataType("Cost");
		server.store(type);
		UDFTypePortType port = mgr.createUDFTypeServicePort();
		UDFTypeFieldType[] fields = { UDFTypeFieldType.OBJECT_ID, UDFTypeFieldType.TITLE };
		assertTrue(mgr.readUDFTypes(port, fields, "SubjectArea='Project'").size() >= 1);
		// The lookup matches on both subject area and title, so the same title under Resource
		// gives null.
		assertEquals(type.getObjectId(), mgr.readUDFType(port, fields, "Project", "Budget").getObjectId());
		assertNull(mgr.readUDFType(port, fields, "Resource", "Budget"));

		UDFValue value = new UDFValue();
		value.setUDFTypeObjectId(type.getObjectId());
		value.setForeignObjectId(project("MGR-UDF").getObjectId());
		value.setDouble(1200.0);
		server.store(value);
		// The filter is on the type title, so the value is found without using the project's
		// ObjectId.
		List<UDFValue> values = mgr.readUDFValues(mgr.createUDFValueServicePort(),
				new UDFValueFieldType[] { UDFValueFieldType.UDF_TYPE_TITLE, UDFValueFieldType.DOUBLE }, "UDFTypeTitle='Budget'");
		assertEquals(Double.valueOf(1200.0), values.get(0).getDouble());
	}

	@Test
	public void batchProcessorFallsBackToOneByOne() throws Exception {
		// MGR-B4 has no name, which the server refuses.
		List<Resource> records = new ArrayList<Resource>(Arrays.asList(resource("MGR-B1", "b1"), resource("MGR-B2", "b2"),
				resource("MGR-B3", "b3"), resource("MGR-B4", null)));
		List<RecordStatus> success = new ArrayList<RecordStatus>();
		List<RecordStatus> errors = new ArrayList<RecordStatus>();
		// With batches of two, B1 and B2 succeed together. B3 and B4 fail as a batch, so each is
		// retried alone: B3 succeeds and B4 goes to errors. The records list ends empty, and each
		// status takes getId, getName and getId as its three keys.
		mgr.batchProcessor(mgr.createResourceServicePort(), Resource.class, records, success, errors, "createResources", "getId", "getName", "getId", 2);

		assertTrue(records.isEmpty());
		assertEquals(3, success.size());
		assertEquals("MGR-B3", success.get(2).getKey());
		assertEquals("b3", success.get(2).getKey2());
		assertEquals("MGR-B3", success.get(2).getKey3());
		assertEquals(1, errors.size());
		assertEquals("MGR-B4", errors.get(0).getKey());
		assertEquals("Resource: Name is required", errors.get(0).getMessage());
		assertEquals(RecordStatus.STATUS_CODE_ERROR, errors.get(0).getStatusCode());
	}

	@Test
	public void faultsReachTheCallerAndRefuseTheWholeList() throws Exception {
		Project p = project("MGR-F");
		p.setName("changed");
		Project unknown = new Project();
		unknown.setObjectId(999999);
		ProjectPortType port = mgr.createProjectServicePort();
		try {
			// Puts a valid change next to an unknown ObjectId.
			mgr.updateProjects(port, Arrays.asList(p, unknown));
			fail("expected SystemException");
		} catch (SystemException e) {
			assertEquals("Project: ObjectId 999999 does not exist", IntegrationUtil.getIntegrationFaultType(e.getCause()).getErrorMessage());
		}
		// The valid project kept its old name, so the failed call applied none of the list.
		assertEquals("MGR-F name", mgr.readProjects(port, new ProjectFieldType[] { ProjectFieldType.NAME }, "Id='MGR-F'").get(0).getName());
	}
}
