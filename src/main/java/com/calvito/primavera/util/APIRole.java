/*
 * Loads Primavera roles through the session's GlobalObjectManager, either as maps keyed by role Id
 * or as ordered lists, and walks the role tree through ParentObjectId links. loadChildRoleMap
 * recurses downward, collecting every descendant into the caller's map. loadParentRoleList climbs
 * one parent per call until it reaches a role with no parent. API failures are rethrown as
 * SystemException.
 */
package com.calvito.primavera.util;

import com.calvito.exception.SystemException;
import com.primavera.integration.client.GlobalObjectManager;
import com.primavera.integration.client.Session;
import com.primavera.integration.client.bo.BOIterator;
import com.primavera.integration.client.bo.object.Role;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class APIRole {
    Session primaveraSession = null;

    @SuppressWarnings("unused")
    private APIRole() {
    }

    public APIRole(Session primaveraSession) {
        this.primaveraSession = primaveraSession;
    }

    /**
     * Doubles single quotes so a role Id such as O'Hare stays inside the quoted literal of the
     * where clause.
     */
    private static String escapeLiteral(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Keys roles by Id; roles returned with the same Id collapse to the last one.
     */
    public HashMap<String, Role> loadRoleMap(String[] fields, String where, String orderBy) throws SystemException {
        HashMap<String, Role> loadRoleMap = new HashMap<String, Role>();
        GlobalObjectManager mgr = this.primaveraSession.getGlobalObjectManager();
        BOIterator boi = null;
        try {
            boi = mgr.loadRoles(fields, where, orderBy);
            while (boi.hasNext()) {
                Role role = (Role) boi.next();
                loadRoleMap.put(role.getId(), role);
            }
        } catch (Exception e) {
            throw new SystemException(e);
        }
        return loadRoleMap;
    }

    /**
     * Keeps the iterator's order and every role returned, unlike the map form.
     */
    public List<Role> loadRoleList(String[] fields, String where, String orderBy) throws SystemException {
        List loadRoleList = new ArrayList();
        GlobalObjectManager mgr = this.primaveraSession.getGlobalObjectManager();
        BOIterator boi = null;
        try {
            boi = mgr.loadRoles(fields, where, orderBy);
            while (boi.hasNext()) {
                Role role = (Role) boi.next();
                loadRoleList.add(role);
            }
        } catch (Exception e) {
            throw new SystemException(e);
        }
        return loadRoleList;
    }

    /**
     * @param fields
     * @param roleId
     * @return Role or null
     * @throws SystemException
     */
    public Role getRole(String[] fields, String roleId) throws SystemException {
        Role role = null;
        GlobalObjectManager mgr = this.primaveraSession.getGlobalObjectManager();
        BOIterator boi = null;
        try {
            // Exact match on Id; only the first role returned is kept.
            boi = mgr.loadRoles(fields, "Id='" + escapeLiteral(roleId) + "'", null);
            if (boi.hasNext()) {
                role = (Role) boi.next();
            }
        } catch (Exception e) {
            throw new SystemException(e);
        }
        return role;
    }

    /**
     * Depth-first: each child is added to roleMap, followed by all of its own descendants, before
     * the next sibling. roleMap is filled in place and returned, and role itself is never added.
     * For A with child B and grandchild C, an empty map becomes {B, C}.
     */
    public HashMap<String, Role> loadChildRoleMap(Role role, String[] fields, HashMap<String, Role> roleMap) throws SystemException {
        try {
            HashMap<String, Role> childRoleMap = loadRoleMap(fields, "ParentObjectId=" + role.getObjectId(), null);
            Iterator<String> roleIterator = childRoleMap.keySet().iterator();
            while (roleIterator.hasNext()) {
                String key = roleIterator.next();
                Role childRole = childRoleMap.get(key);
                roleMap.put(childRole.getId(), childRole);
                roleMap = loadChildRoleMap(childRole, fields, roleMap);
            }
        } catch (Exception e) {
            throw new SystemException(e);
        }
        return roleMap;
    }

    /**
     * Appends the nearest parent first, so for C under B under A the list grows to [B, A]. The
     * walk stops at a role whose ParentObjectId is null, and the list passed in is filled in
     * place.
     */
    public List<Role> loadParentRoleList(Role role, String[] fields, List<Role> roleList) throws SystemException {
        try {
            if (role.getParentObjectId() != null) {
                HashMap<String, Role> parentRoleMap = loadRoleMap(fields, "ObjectId=" + role.getParentObjectId(), null);
                Iterator<String> roleIterator = parentRoleMap.keySet().iterator();
                while (roleIterator.hasNext()) {
                    String key = roleIterator.next();
                    Role parentRole = parentRoleMap.get(key);
                    roleList.add(parentRole);
                    roleList = loadParentRoleList(parentRole, fields, roleList);
                }
            }
        } catch (Exception e) {
            throw new SystemException(e);
        }
        return roleList;
    }
}
