/*
 * Exercises the Primavera helper classes against a live session. Each test logs in afresh and
 * creates its own projects, activities, resources, codes, roles or UDFs through P6Data and the
 * session. It then reads them back through one helper and checks keys, order, filtering and
 * failures. Many loaders take the field array, a where clause and an order clause, and return maps
 * keyed by Id, code value or type name. The private helpers ids, code and udf turn results into
 * comparable lists and create code and UDF rows by reflection.
 */
package com.calvito.primavera.util;

import static com.calvito.primavera.util.P6Data.activity;
import static com.calvito.primavera.util.P6Data.create;
import static com.calvito.primavera.util.P6Data.project;
import static com.calvito.primavera.util.P6Data.resource;
import static com.calvito.primavera.util.P6Data.role;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.calvito.exception.SystemException;
import com.primavera.common.value.ObjectId;
import com.primavera.integration.client.Session;
import com.primavera.integration.client.bo.BusinessObject;
import com.primavera.integration.client.bo.enm.Proficiency;
import com.primavera.integration.client.bo.enm.UDFDataType;
import com.primavera.integration.client.bo.enm.UDFSubjectArea;
import com.primavera.integration.client.bo.object.Activity;
import com.primavera.integration.client.bo.object.ActivityCode;
import com.primavera.integration.client.bo.object.ActivityCodeType;
import com.primavera.integration.client.bo.object.EPS;
import com.primavera.integration.client.bo.object.Project;
import com.primavera.integration.client.bo.object.ProjectCode;
import com.primavera.integration.client.bo.object.ProjectCodeType;
import com.primavera.integration.client.bo.object.ProjectNote;
import com.primavera.integration.client.bo.object.Resource;
import com.primavera.integration.client.bo.object.ResourceAssignment;
import com.primavera.integration.client.bo.object.ResourceCode;
import com.primavera.integration.client.bo.object.ResourceCodeType;
import com.primavera.integration.client.bo.object.ResourceRole;
import com.primavera.integration.client.bo.object.Role;
import com.primavera.integration.client.bo.object.UDFType;
import com.primavera.integration.client.bo.object.UDFValue;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.logging.impl.Log4JLogger;
import org.junit.Before;
import org.junit.Test;

public class PrimaveraHelpersTest {

	/**
	 * Field list handed to the loaders. It names only ObjectId, yet the tests go on to read Id,
	 * Name and CodeValue from the results.
	 */
	private static final String[] ALL = { "ObjectId" };
	/**
	 * Fresh session from P6Data.login before each test. Every object a test creates is made on it.
	 */
	private Session s;

	@Before
	public void login() throws Exception {
		s = P6Data.login();
	}

	/**
	 * Turns each object's value of the given field into text with String.valueOf and keeps list
	 * order, so order assertions can compare plain lists. A null field shows as "null".
	 */
	private static List<String> ids(List<? extends BusinessObject> list, String field) {
		List<String> ids = new ArrayList<String>();
		for (BusinessObject bo : list) {
			ids.add(String.valueOf(bo.get(field)));
		}
		return ids;
	}

	@Test
	public void listManagerProjectsEpsAndNotes() throws Exception {
		Project b = project(s, "LM-B");
		project(s, "LM-A");
		EPS eps = new EPS(s);
		eps.setId("LM-EPS");
		create(eps);
		ProjectNote note = new ProjectNote(s);
		note.setProjectObjectId(b.getObjectId());
		note.setNotebookTopicName("Scope");
		note.setNote("Build it");
		create(note);

		APIListManager lm = new APIListManager(s);
		assertTrue(lm.logger instanceof Log4JLogger);
		List<String> projectIds = ids(APIListManager.toList(lm.getProjectList()), "Id");
		// LM-A was created after LM-B yet must come before it, so the project list is ordered by
		// Id, not by creation. The indexOf >= 0 check also fails the test if LM-A is absent.
		assertTrue(projectIds.indexOf("LM-A") >= 0 && projectIds.indexOf("LM-A") < projectIds.indexOf("LM-B"));
		assertTrue(ids(lm.getEPSList(), "Id").contains("LM-EPS"));
		// Notes come keyed by notebook topic name, so the note created on b is found under Scope.
		assertEquals("Build it", lm.getProjectNotesForProject(b).get("Scope").getNote());
	}

	@Test
	public void listManagerLoadFailuresThrow() throws Exception {
		project(s, "LM-F");
		try {
			// The ~ operator is refused, and the failure comes back as a SystemException whose
			// message names the unsupported where clause.
			new APIListManager(s).getProjectList(ALL, "Id ~ 'LM-F'", null);
			fail("expected SystemException");
		} catch (SystemException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("Unsupported where clause"));
		}
		try {
			// The constructor accepts a null session, and the failure appears only on loading. It
			// is wrapped in a SystemException with the NullPointerException as cause.
			new APIListManager(null).getEPSList();
			fail("expected SystemException");
		} catch (SystemException e) {
			assertTrue(e.getCause() instanceof NullPointerException);
		}
	}

	@Test
	public void activitiesAsMapAndList() throws Exception {
		Project p = project(s, "ACT");
		activity(s, p, "A1", "dig");
		activity(s, p, "A2", "pour");
		activity(s, p, "A3", "dig");
		activity(s, project(s, "ACT-OTHER"), "A4", "dig");

		APIActivity api = new APIActivity();
		// A1 and A3 are named dig in project p. A4 is too, but it sits in ACT-OTHER, so the count
		// of 2 shows loading is limited to the given project.
		assertEquals(2, api.loadActivityMap(p, ALL, "Name='dig'", null).size());
		// The map is keyed by activity Id, and null where and order clauses load every activity of
		// the project.
		assertEquals("pour", api.loadActivityMap(p, ALL, null, null).get("A2").getName());
		// The order clause is applied, so Id desc puts A3 before A1.
		assertEquals(Arrays.asList("A3", "A1"), ids(api.loadActivityList(p, ALL, "Name='dig'", "Id desc"), "Id"));
	}

	@Test
	public void activityCodes() throws Exception {
		ActivityCodeType type = new ActivityCodeType(s);
		type.setName("Phase");
		create(type);
		ActivityCode design = code(new ActivityCode(s), type.getObjectId(), "Design", null);
		code(new ActivityCode(s), type.getObjectId(), "Build", design.getObjectId());
		Activity act = activity(s, project(s, "AC"), "AC1", "x");
		APIActivityCode api = new APIActivityCode(s);

		// Both Phase codes come back with Build before Design, the reverse of creation order.
		assertEquals(Arrays.asList("Build", "Design"), ids(api.getActivityCodeList("Phase", ALL), "CodeValue"));
		// With false only Build, the code that has a parent, is returned, and the top-level Design
		// is left out.
		assertEquals(Arrays.asList("Build"), ids(api.getActivityCodeList("Phase", ALL, false), "CodeValue"));
		assertEquals(design.getObjectId(), api.getActivityCodeMap("Phase", ALL).get("Design").getObjectId());
		try {
			// An unknown code type name raises SystemException with the name quoted in its
			// message.
			api.getActivityCodeMap("Nope", ALL);
			fail("expected SystemException");
		} catch (SystemException e) {
			assertTrue(e.getMessage().contains("'Nope' was not found"));
		}

		// Assigns an existing code object, whose value is then readable by type name.
		api.setCodeAssignment(act, "Phase", design);
		assertEquals("Design", api.getActivityCodeValue(act, "Phase"));
		assertTrue(api.hasActivityCode(act, "Phase", "Design"));
		// by value: the missing code is created, and the existing assignment is replaced
		api.setCodeAssignment(act, type, "Test");
		assertFalse(api.hasActivityCode(act, "Phase", "Design"));
		HashMap<String, com.primavera.integration.client.bo.object.ActivityCodeAssignment> assigned = api.loadActivityCodeMap(act);
		// The assignment map is keyed by type name and holds a single entry after the replacement.
		assertEquals(1, assigned.size());
		assertEquals("Test", api.getActivityCodeAssignment("Phase", assigned));

		HashMap<String, ActivityCodeType> types = api.loadActivityCodeTypes(ALL, "Name='Phase'", null);
		assertEquals(type.getObjectId(), api.getActivityCodeType("Phase", ALL).getObjectId());
		// Phase now has three values: Design, Build and the Test created by the by-value
		// assignment.
		assertEquals(3, api.loadActivityCodeValues(types, ALL, null, null).get("Phase").size());
	}

	/**
	 * Sets code type, value, description (value plus " description") and parent through reflective
	 * calls to setters of these names, then creates the object. The same helper serves activity
	 * and project codes. A class without one of these setters for these exact parameter types
	 * throws NoSuchMethodException.
	 */
	private static <T extends BusinessObject> T code(T code, ObjectId type, String value, ObjectId parent) throws Exception {
		code.getClass().getMethod("setCodeTypeObjectId", ObjectId.class).invoke(code, type);
		code.getClass().getMethod("setCodeValue", String.class).invoke(code, value);
		code.getClass().getMethod("setDescription", String.class).invoke(code, value + " description");
		code.getClass().getMethod("setParentObjectId", ObjectId.class).invoke(code, parent);
		return create(code);
	}

	@Test
	public void projectCodes() throws Exception {
		ProjectCodeType type = new ProjectCodeType(s);
		type.setName("Region");
		create(type);
		ProjectCode eu = code(new ProjectCode(s), type.getObjectId(), "EU", null);
		ProjectCode fr = code(new ProjectCode(s), type.getObjectId(), "FR", eu.getObjectId());
		Project p = project(s, "PC");
		APIProjectCode api = new APIProjectCode(s);

		assertEquals(Arrays.asList("EU", "FR"), ids(api.getProjectCodeList("Region"), "CodeValue"));
		// As with activity codes, false keeps only FR, the child of EU.
		assertEquals(Arrays.asList("FR"), ids(api.getProjectCodeList("Region", false), "CodeValue"));
		// A project with no assignment of the type gives null, not an exception.
		assertNull(api.getProjectCodeValue(p, "Region"));
		api.createCodeAssignment(p, fr);
		assertEquals("FR", api.getProjectCodeValue(p, "Region"));
		// The description comes from the code helper, which stored "FR" plus " description".
		assertEquals("FR description", api.getProjectCodeDescription(p, "Region"));
		assertEquals("FR", api.getCodeAssignments(p, ALL, null).get("Region").getProjectCodeValue());
		HashMap<String, ProjectCodeType> types = api.loadProjectCodeTypes(ALL, "Name='Region'", null);
		assertEquals(2, api.loadProjectCodeValues(types, ALL, null, null).get("Region").size());
		// This overload looks the description up by type name and code value alone, with no
		// project.
		assertEquals("EU description", api.getProjectCodeDescription("Region", "EU"));
		try {
			// A project may hold only one code per type. Assigning EU after FR raises
			// SystemException rather than replacing the assignment.
			api.createCodeAssignment(p, eu);
			fail("a second Region code on one project");
		} catch (SystemException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("a second ProjectCodeAssignment"));
		}
	}

	@Test
	public void resourcesAssignmentsAndRoles() throws Exception {
		Resource r1 = resource(s, "RS-1");
		resource(s, "RS-2");
		Project p = project(s, "RS");
		Activity a1 = activity(s, p, "RS-A1", "x");
		Activity a2 = activity(s, p, "RS-A2", "x");
		// Assigns r1 to both activities, so r1 has two assignments and RS-2 none.
		for (Activity a : new Activity[] { a1, a2 }) {
			ResourceAssignment ra = new ResourceAssignment(s);
			ra.setActivityObjectId(a.getObjectId());
			ra.setResourceObjectId(r1.getObjectId());
			create(ra);
		}
		Role eng = role(s, "RS-ENG", null);
		ResourceRole rr = new ResourceRole(s);
		rr.setResourceObjectId(r1.getObjectId());
		rr.setRoleObjectId(eng.getObjectId());
		rr.setProficiency(Proficiency.EXPERT);
		create(rr);
		APIResource api = new APIResource(s);

		// This overload takes a ready-made, quoted, comma-separated Id list, and both resources
		// match.
		assertEquals(2, api.loadResourceMap("'RS-1','RS-2'").size());
		// Only RS-2 exists, so the single match shows RS-2 is found even unquoted in the in list,
		// while RS-3 finds nothing.
		assertEquals(1, api.loadResourceMap(ALL, "Id in(RS-2, 'RS-3')", null).size());
		// The outer key is the resource Id, and the inner map holds that resource's assignments;
		// RS-1 has two.
		HashMap<String, HashMap<String, ResourceAssignment>> byResource = api.loadResourceAssignmentMap(ALL, "ResourceId='RS-1'", null);
		assertEquals(2, byResource.get("RS-1").size());
		// Naming ActivityId as key field groups the same rows by activity first, with the resource
		// Id as inner key.
		assertEquals("RS-1", api.loadResourceAssignmentMap("ActivityId", ALL, "ResourceId='RS-1'", null).get("RS-A2").get("RS-1").getResourceId());
		// Loading by project gives the same resource keys as the where clause on RS-1, since only
		// RS-1 is assigned in project RS.
		assertEquals(byResource.keySet(), api.loadResourceAssignmentMap(p, ALL, null, null).keySet());
		assertEquals(2, api.loadResourceAssignmentList(ALL, "ResourceId='RS-1'", null).size());
		// The role map is keyed by resource Id, then by role Id.
		assertEquals(Proficiency.EXPERT, api.loadResourceRoleMap(ALL, "RoleId='RS-ENG'", null).get("RS-1").get("RS-ENG").getProficiency());
		assertEquals("RS-ENG", api.loadResourceRoleList(r1, ALL, null, null).get(0).getRoleId());
		// Code "1" maps to MASTER and "5" to INEXPERIENCED. A code such as "9" gives
		// Proficiency.NULL rather than an error.
		assertEquals(Proficiency.MASTER, api.getProficiency("1"));
		assertEquals(Proficiency.INEXPERIENCED, api.getProficiency("5"));
		assertEquals(Proficiency.NULL, api.getProficiency("9"));
	}

	@Test
	public void resourceCodes() throws Exception {
		ResourceCodeType type = new ResourceCodeType(s);
		type.setName("Skill");
		create(type);
		Resource r1 = resource(s, "RC-1");
		Resource r2 = resource(s, "RC-2");
		APIResourceCode api = new APIResourceCode(s);

		api.setCodeAssignment(r1, type, "Java");
		// A second value for the same type replaces the first. Go is read back, and only one
		// assignment remains.
		api.setCodeAssignment(r1, type, "Go");
		assertEquals("Go", api.getResourceCodeValue(r1, "Skill"));
		// A code created by value carries its value as description, so Go reads back as Go.
		assertEquals("Go", api.getResourceCodeDescription(r1, "Skill"));
		assertEquals(1, api.getCodeAssignments(r1).size());
		// createCode makes the code without assigning it, and it is then assigned to r2
		// explicitly.
		ResourceCode rust = api.createCode(type, "Rust");
		api.createCodeAssignment(r2, rust);
		assertEquals("Rust", api.getCodeAssignments(r2).get("Skill").getResourceCodeValue());
		// Assignments of one code are keyed by resource Id.
		assertEquals(r2.getObjectId(), api.loadResourceCodeAssignments(rust, ALL, null, null).get("RC-2").getResourceObjectId());
		HashMap<String, ResourceCodeType> types = api.loadResourceCodeTypes(ALL, "Name='Skill'", null);
		// Skill holds Java, Go and Rust: Java stays as a code after r1's assignment moved to Go.
		assertEquals(3, api.loadResourceCodeValues(types, ALL, null, null).get("Skill").size());
		assertEquals(rust.getObjectId(), api.loadResourceCode("Skill", "Rust", ALL).getObjectId());
		assertEquals("Java", api.getResourceCodeDescription("Skill", "Java"));
	}

	@Test
	public void roleHierarchy() throws Exception {
		Role root = role(s, "RL-ROOT", null);
		Role mid = role(s, "RL-MID", root.getObjectId());
		Role leaf = role(s, "RL-LEAF", mid.getObjectId());
		APIRole api = new APIRole(s);

		// containsAll leaves room for roles other than these three in the map.
		assertTrue(api.loadRoleMap(ALL, null, null).keySet().containsAll(Arrays.asList("RL-ROOT", "RL-MID", "RL-LEAF")));
		assertEquals(1, api.loadRoleList(ALL, "Id='RL-MID'", null).size());
		assertEquals(mid.getObjectId(), api.getRole(ALL, "RL-MID").getObjectId());
		// Children are gathered recursively into the supplied map, so root yields MID and MID's
		// child LEAF, which is 2 entries.
		assertEquals(2, api.loadChildRoleMap(root, ALL, new HashMap<String, Role>()).size());
		// Parents are collected nearest first, so LEAF gives MID, then ROOT.
		assertEquals(Arrays.asList("RL-MID", "RL-ROOT"), ids(api.loadParentRoleList(leaf, ALL, new ArrayList<Role>()), "Id"));
	}

	@Test
	public void udfValuesAsStrings() throws Exception {
		Resource r = resource(s, "UDF-R");
		Project p = project(s, "UDF-P");
		Activity a = activity(s, p, "UDF-A", "x");
		Date day = new SimpleDateFormat("yyyy-MM-dd").parse("2026-12-10");
		udf(r, UDFSubjectArea.RESOURCE, "R text", UDFDataType.TEXT, "hello");
		udf(r, UDFSubjectArea.RESOURCE, "R start", UDFDataType.START_DATE, day);
		udf(r, UDFSubjectArea.RESOURCE, "R finish", UDFDataType.FINISH_DATE, day);
		udf(p, UDFSubjectArea.PROJECT, "P int", UDFDataType.INTEGER, 7);
		udf(p, UDFSubjectArea.PROJECT, "P double", UDFDataType.DOUBLE, 2.5);
		udf(a, UDFSubjectArea.ACTIVITY, "A cost", UDFDataType.COST, 1234.5);
		APIUDF api = new APIUDF(s);
		// Dates are rendered with the caller's format, so 2026-12-10 becomes 10.12.2026.
		SimpleDateFormat fmt = new SimpleDateFormat("dd.MM.yyyy");

		assertTrue(api.loadResourceUDFTypes(ALL, "DataType='TEXT'", null).containsKey("R text"));
		// Resource UDF types are keyed by title and cover only the resource subject area, so the
		// project UDF P int is absent.
		assertFalse(api.loadResourceUDFTypes(ALL, null, null).containsKey("P int"));
		HashMap<String, String> rv = api.getResourceUDFValues(r, null, null, fmt);
		assertEquals("hello", rv.get("R text"));
		assertEquals("10.12.2026", rv.get("R start"));
		assertEquals("10.12.2026", rv.get("R finish"));
		HashMap<String, String> pv = api.getProjectUDFValues(p, null, null, fmt);
		// Numeric values come back as plain strings: 7 and 2.5.
		assertEquals("7", pv.get("P int"));
		assertEquals("2.5", pv.get("P double"));
		// Cost goes through the helper's own NumberFormat nf, so the expected text is built with
		// it rather than written out.
		assertEquals(api.nf.format(1234.5), api.getActivityUDFValues(a, null, null, fmt).get("A cost"));
	}

	/**
	 * Creates a UDF type with the given title, subject area and data type, then a value that links
	 * that type to owner's ObjectId.
	 */
	private void udf(BusinessObject owner, UDFSubjectArea area, String title, UDFDataType dataType, Object value) throws Exception {
		UDFType type = new UDFType(s);
		type.setTitle(title);
		type.setSubjectArea(area);
		type.setDataType(dataType);
		create(type);
		UDFValue v = new UDFValue(s);
		v.setUDFTypeObjectId(type.getObjectId());
		v.setForeignObjectId(owner.getObjectId());
		// The setter name is picked by the data type's ordinal, so this array must follow the
		// enum's constant order. An ordinal past the array end throws
		// ArrayIndexOutOfBoundsException.
		String setter = new String[] { "setText", "setStartDate", "setFinishDate", "setInteger", "setDouble", "setCost" }[dataType.ordinal()];
		// getMethod matches parameter types exactly, so the boxed class of the value (Integer for
		// 7, Double for 2.5) must be the setter's declared type.
		UDFValue.class.getMethod(setter, value.getClass() == Date.class ? Date.class : value.getClass()).invoke(v, value);
		create(v);
	}
}
