/*
 * Each factory fills the needed fields on a new business object and passes it to create, which
 * stores it and writes the returned ObjectId back, so a created project can be handed straight to
 * activity. login puts the fixed credentials into system properties before signing in through
 * PrimaveraSession.
 */
package com.calvito.primavera.util;

import com.primavera.common.value.ObjectId;
import com.primavera.integration.client.Session;
import com.primavera.integration.client.bo.BusinessObject;
import com.primavera.integration.client.bo.object.Activity;
import com.primavera.integration.client.bo.object.Project;
import com.primavera.integration.client.bo.object.Resource;
import com.primavera.integration.client.bo.object.Role;

/** Signs in to the P6 Integration API stand-in and creates the objects a test needs. */
public class P6Data {
	public static final String USER = "admin";
	public static final String PASSWORD = "p6secret";

	public static Session login() throws Exception {
		System.setProperty("p6.user", USER);
		System.setProperty("p6.password", PASSWORD);
		return PrimaveraSession.getInstance().loginLocal(USER, PASSWORD, "/tmp");
	}

	/**
	 * Returns the same object so calls can be chained; the ObjectId is set only after create
	 * succeeds.
	 */
	public static <T extends BusinessObject> T create(T bo) throws Exception {
		bo.setObjectId(bo.create());
		return bo;
	}

	public static Project project(Session s, String id) throws Exception {
		Project p = new Project(s);
		p.setId(id);
		p.setName(id + " name");
		return create(p);
	}

	public static Activity activity(Session s, Project p, String id, String name) throws Exception {
		Activity a = new Activity(s);
		a.setId(id);
		a.setName(name);
		// The project must already be created, since its ObjectId is read here.
		a.setProjectObjectId(p.getObjectId());
		return create(a);
	}

	public static Resource resource(Session s, String id) throws Exception {
		Resource r = new Resource(s);
		r.setId(id);
		return create(r);
	}

	public static Role role(Session s, String id, ObjectId parent) throws Exception {
		Role r = new Role(s);
		r.setId(id);
		// The parent ObjectId is passed through unchanged.
		r.setParentObjectId(parent);
		return create(r);
	}
}
