/*
 * Stand-in for Oracle's Primavera P6 Integration API (written from this project's callers, not Oracle's code):
 * the base of the business objects. An object holds the fields set on it or loaded; the read-only
 * fields P6 derives are read through the objects they point at ("Name=CodeTypeObjectId.Name").
 */
package com.primavera.integration.client.bo;

import com.primavera.common.value.ObjectId;
import com.primavera.integration.client.Session;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class BusinessObject {
	protected final Session session;
	final Map<String, Object> values = new LinkedHashMap<String, Object>();
	private final Map<String, String[]> derived = new HashMap<String, String[]>();

	protected BusinessObject(Session session, String... derivedFields) {
		this.session = session;
		for (String d : derivedFields) {
			String[] pair = d.split("=");
			derived.put(pair[0], pair[1].split("\\."));
		}
	}

	public ObjectId getObjectId() {
		return (ObjectId) get("ObjectId");
	}

	public void setObjectId(ObjectId objectId) {
		set("ObjectId", objectId);
	}

	public ObjectId create() throws BusinessObjectException {
		return session.getStore().create(Collections.singletonList(this))[0];
	}

	public void update() throws BusinessObjectException {
		session.getStore().update(Collections.singletonList(this));
	}

	/** A field's value, derived ones included. */
	public Object get(String field) {
		String[] path = derived.get(field);
		if (path == null) {
			return values.get(field);
		}
		BusinessObject bo = this;
		for (int i = 0; i < path.length - 1 && bo != null; i++) {
			bo = session.getStore().find(bo.get(path[i]));
		}
		return bo == null ? null : bo.get(path[path.length - 1]);
	}

	protected void set(String field, Object value) {
		values.put(field, value);
	}

	/** The fields no two stored objects of this kind may share (null: none). */
	protected String[] uniqueKey() {
		return null;
	}

	protected <T extends BusinessObject> BOIterator<T> load(Class<T> boClass, String refField, String where, String orderBy)
			throws BusinessObjectException {
		return session.getStore().load(session, boClass, refField, getObjectId(), where, orderBy);
	}
}
