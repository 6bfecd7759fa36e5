/*
 * Stand-in for Oracle's Primavera P6 Integration API (written from this project's callers, not Oracle's code):
 * the in-memory database behind the sessions (stand-in only). Every session of one database shares
 * it; loads hand out copies, so an object changes the store only through create, update or delete.
 */
package com.primavera.integration.client.bo;

import com.primavera.common.value.ObjectId;
import com.primavera.integration.client.Session;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.Where;

public class BOStore {
	private static final Map<String, BOStore> DATABASES = new HashMap<String, BOStore>();

	private final Map<ObjectId, BusinessObject> objects = new LinkedHashMap<ObjectId, BusinessObject>();
	private int nextId = 1;

	public static synchronized BOStore of(String databaseId) {
		return DATABASES.computeIfAbsent(databaseId, k -> new BOStore());
	}

	public synchronized BusinessObject find(Object objectId) {
		return objectId == null ? null : objects.get(objectId);
	}

	/** The stored objects of a kind (whose refField is ref, when given) that match the where clause, in order. */
	public synchronized <T extends BusinessObject> BOIterator<T> load(Session session, Class<T> boClass, String refField, ObjectId ref,
			String where, String orderBy) throws BusinessObjectException {
		List<T> list = new ArrayList<T>();
		try {
			for (BusinessObject bo : objects.values()) {
				if (bo.getClass() == boClass && (refField == null || ref.equals(bo.get(refField))) && Where.matches(where, bo::get)) {
					list.add(copy(bo, boClass, session));
				}
			}
		} catch (IllegalArgumentException e) {
			throw new BusinessObjectException(e.getMessage());
		}
		Where.sort(list, orderBy, BusinessObject::get);
		return new BOIterator<T>(list);
	}

	public synchronized ObjectId[] create(List<? extends BusinessObject> list) throws BusinessObjectException {
		check(list, false);
		ObjectId[] ids = new ObjectId[list.size()];
		for (int i = 0; i < ids.length; i++) {
			BusinessObject bo = list.get(i);
			ids[i] = new ObjectId(nextId++);
			bo.setObjectId(ids[i]);
			objects.put(ids[i], copy(bo, bo.getClass(), bo.session));
		}
		return ids;
	}

	public synchronized void update(List<? extends BusinessObject> list) throws BusinessObjectException {
		check(list, true);
		for (BusinessObject bo : list) {
			objects.put(bo.getObjectId(), copy(bo, bo.getClass(), bo.session));
		}
	}

	public synchronized void delete(List<? extends BusinessObject> list) throws BusinessObjectException {
		check(list, true);
		for (BusinessObject bo : list) {
			objects.remove(bo.getObjectId());
		}
	}

	/** Refuses the whole list, naming the bad object: not stored (update, delete), a reference to nothing, a second object with the same unique key. */
	private void check(List<? extends BusinessObject> list, boolean stored) throws BusinessObjectException {
		List<BusinessObject> checked = new ArrayList<BusinessObject>();
		for (BusinessObject bo : list) {
			String name = bo.getClass().getSimpleName() + " " + bo.getObjectId();
			BusinessObject old = find(bo.getObjectId());
			if (stored && (old == null || old.getClass() != bo.getClass())) {
				throw new BusinessObjectException(name + " is not stored");
			}
			for (Map.Entry<String, Object> field : bo.values.entrySet()) {
				String f = field.getKey();
				if (f.endsWith("ObjectId") && !f.equals("ObjectId") && field.getValue() != null && find(field.getValue()) == null) {
					throw new BusinessObjectException(name + ": " + f + " " + field.getValue() + " does not exist");
				}
			}
			String[] key = bo.uniqueKey();
			if (key != null) {
				List<BusinessObject> others = new ArrayList<BusinessObject>(objects.values());
				others.addAll(checked);
				for (BusinessObject other : others) {
					if (other != bo && other.getClass() == bo.getClass() && (other.getObjectId() == null || !other.getObjectId().equals(bo.getObjectId()))
							&& sameKey(bo, other, key)) {
						throw new BusinessObjectException(name + ": a second " + bo.getClass().getSimpleName() + " for " + Arrays.toString(key));
					}
				}
			}
			checked.add(bo);
		}
	}

	private static <T extends BusinessObject> T copy(BusinessObject bo, Class<T> boClass, Session session) {
		try {
			T copy = boClass.getConstructor(Session.class).newInstance(session);
			copy.values.putAll(bo.values);
			return copy;
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	private static boolean sameKey(BusinessObject a, BusinessObject b, String[] key) {
		for (String field : key) {
			if (a.get(field) == null || !a.get(field).equals(b.get(field))) {
				return false;
			}
		}
		return true;
	}
}
