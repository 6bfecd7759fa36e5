/*
 * Reads and writes resource codes through the Primavera session given at construction. It handles
 * code types, the code values under each type, and the assignments that link a resource to a code.
 * Where clauses are built from caller strings after escapeLiteral quotes them, so callers pass raw
 * names and values. setCodeAssignment first calls getCodeObjectId to find the code, or create it
 * when missing. It then either repoints the resource's existing assignment for that type or calls
 * createCodeAssignment, which builds a new assignment through getCodeAssignment. Every failure
 * from the API is rethrown wrapped in SystemException.
 */
package com.calvito.primavera.util;

import com.calvito.exception.SystemException;
import com.primavera.common.value.ObjectId;
import com.primavera.integration.client.GlobalObjectManager;
import com.primavera.integration.client.Session;
import com.primavera.integration.client.bo.BOIterator;
import com.primavera.integration.client.bo.object.Resource;
import com.primavera.integration.client.bo.object.ResourceCode;
import com.primavera.integration.client.bo.object.ResourceCodeAssignment;
import com.primavera.integration.client.bo.object.ResourceCodeType;

import java.util.HashMap;
import java.util.Iterator;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class APIResourceCode {
    /**
     * Used to construct new ResourceCode and ResourceCodeAssignment objects and to reach the
     * GlobalObjectManager, so those paths need the session passed to the public constructor.
     */
    private Session sess = null;
    protected final Log logger = LogFactory.getLog(getClass());

    private APIResourceCode() {
    }

    public APIResourceCode(Session sess) {
        this.sess = sess;
    }

    /**
     * Doubles each single quote so the value stays inside the quoted literal of a where clause,
     * e.g. O'Neil becomes O''Neil; null is returned as null and then concatenates into the clause
     * as the text null.
     */
    private static String escapeLiteral(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Makes the resource carry codeValue under type rct by resolving the code first and then
     * updating or creating the link.
     */
    public void setCodeAssignment(Resource res, ResourceCodeType rct, String codeValue) throws SystemException {
        BOIterator boi = null;
        try {
            // Resolved before assignments are loaded, so a newly created code already has an id to
            // point at; null when codeValue is null or empty and no code matches, in which case
            // the else branch creates nothing.
            ObjectId codeObjectId = getCodeObjectId(rct, codeValue);
            // Matches on the type's name, and only the first matching assignment is repointed and
            // updated.
            boi = res.loadResourceCodeAssignments(new String[] {"ResourceCodeTypeName", "ResourceCodeValue"}, "ResourceCodeTypeName='" + escapeLiteral(rct.getName()) + "'", null);
            if (boi.hasNext()) {
                ResourceCodeAssignment asn = (ResourceCodeAssignment) boi.next();
                asn.setResourceCodeObjectId(codeObjectId);
                asn.update();
            } else
                createCodeAssignment(res, codeObjectId);
        } catch (Exception e) {
            throw new SystemException(e);
        }
    }

    /**
     * Returns the ObjectId of the code under rct whose CodeValue equals codeValue. When there is
     * no match and the value is non-empty, it creates the code with the value doubling as its
     * description and returns the id from create(). With no match and a null or empty value, it
     * returns null.
     */
    public ObjectId getCodeObjectId(ResourceCodeType rct, String codeValue) throws SystemException {
        BOIterator boi = null;
        ObjectId codeObjectId = null;
        try {
            // Searches only this type's codes for an exact value match; the first match wins.
            boi = rct.loadAllResourceCodes(new String[] {"ObjectId", "CodeValue"}, "CodeValue='" + escapeLiteral(codeValue) + "'", null);
            if (boi.hasNext()) {
                ResourceCode objCode = (ResourceCode) boi.next();
                codeObjectId = objCode.getObjectId();
            } else if (codeValue != null && codeValue.length() >= 1) {
                // No code with this value yet, so create it
                ResourceCode newCode = new ResourceCode(sess);
                newCode.setCodeValue(codeValue);
                newCode.setCodeTypeObjectId(rct.getObjectId());
                newCode.setDescription(codeValue);
                codeObjectId = newCode.create();
            }
        } catch (Exception e) {
            throw new SystemException(e);
        }
        return codeObjectId;
    }

    /**
     * Delegates by the code's ObjectId, so the same null handling applies.
     */
    public void createCodeAssignment(Resource res, ResourceCode code) throws SystemException {
        try {
            createCodeAssignment(res, code.getObjectId());
        } catch (Exception e) {
            throw new SystemException(e);
        }
    }

    /**
     * A null id writes nothing; otherwise an unsaved assignment is built and create() persists it.
     */
    public void createCodeAssignment(Resource res, ObjectId resourceCodeObjectId) throws SystemException {
        try {
            if (resourceCodeObjectId != null) {
                ResourceCodeAssignment rca = getCodeAssignment(res, resourceCodeObjectId);
                rca.create();
            }
        } catch (Exception e) {
            throw new SystemException(e);
        }
    }

    public ResourceCodeAssignment getCodeAssignment(Resource res, ResourceCode code) throws SystemException {
        try {
            return getCodeAssignment(res, code.getObjectId());
        } catch (Exception e) {
            throw new SystemException(e);
        }
    }

    /**
     * Builds the assignment in memory only; nothing is stored until the caller calls create().
     * Returns null when either argument is null.
     */
    public ResourceCodeAssignment getCodeAssignment(Resource res, ObjectId resourceCodeObjectId) throws SystemException {
        ResourceCodeAssignment rca = null;
        try {
            if (resourceCodeObjectId != null && res != null) {
                rca = new ResourceCodeAssignment(sess);
                rca.setResourceObjectId(res.getObjectId());
                rca.setResourceCodeObjectId(resourceCodeObjectId);
            }
        } catch (Exception e) {
            throw new SystemException(e);
        }
        return rca;
    }

    /**
     * Maps each of the resource's assignments by code type name, loading only the four listed
     * fields; if two share a type name, the one returned later replaces the earlier.
     */
    public HashMap<String, ResourceCodeAssignment> getCodeAssignments(Resource resource) throws SystemException {
        HashMap<String, ResourceCodeAssignment> hmResourceCodeAssignments = new HashMap<String, ResourceCodeAssignment>();
        BOIterator boi = null;
        try {
            boi = resource.loadResourceCodeAssignments(new String[] {"ResourceCodeTypeName", "ResourceCodeValue", "ResourceCodeDescription", "ResourceCodeObjectId"}, null, null);
            while (boi.hasNext()) {
                ResourceCodeAssignment rca = (ResourceCodeAssignment) boi.next();
                hmResourceCodeAssignments.put(rca.getResourceCodeTypeName(), rca);
            }
        } catch (Exception e) {
            throw new SystemException(e);
        }
        return hmResourceCodeAssignments;
    }

    /**
     * Unlike getCodeObjectId this always creates, even when the value already exists under the
     * type. The id returned by create() is set on the object before update(), so the returned code
     * carries its new id.
     */
    public ResourceCode createCode(ResourceCodeType type, String codeValue) throws SystemException {
        ResourceCode code = null;
        try {
            code = new ResourceCode(sess);
            code.setCodeValue(codeValue);
            code.setCodeTypeObjectId(type.getObjectId());
            code.setDescription(codeValue);
            code.setObjectId(code.create());
            code.update();
        } catch (Exception e) {
            throw new SystemException(e);
        }
        return code;
    }

    /**
     * @param res
     *            the resource
     * @param codeType
     *            the ResourceCodeTypeName
     * @return the ResourceCodeValue otherwise null if none is found.
     * @throws SystemException
     */
    public String getResourceCodeValue(Resource res, String codeType) throws SystemException {
        BOIterator boi = null;
        try {
            // Only the first assignment whose type name matches is read.
            boi = res.loadResourceCodeAssignments(new String[] {"ResourceCodeTypeName", "ResourceCodeValue"}, "ResourceCodeTypeName='" + escapeLiteral(codeType) + "'", null);
            if (boi.hasNext())
                return ((ResourceCodeAssignment) boi.next()).getResourceCodeValue();
            else
                return null;
        } catch (Exception e) {
            throw new SystemException(e);
        }
    }

    /**
     * @param res
     *            the resource
     * @param codeType
     *            the ResourceCodeTypeName
     * @return the ResourceCodeDescription otherwise null if none is found.
     * @throws SystemException
     */
    public String getResourceCodeDescription(Resource res, String codeType) throws SystemException {
        BOIterator boi = null;
        try {
            // As in getResourceCodeValue, the first matching assignment decides the result.
            boi = res.loadResourceCodeAssignments(new String[] {"ResourceCodeTypeName", "ResourceCodeDescription"}, "ResourceCodeTypeName='" + escapeLiteral(codeType) + "'", null);
            if (boi.hasNext())
                return ((ResourceCodeAssignment) boi.next()).getResourceCodeDescription();
            else
                return null;
        } catch (Exception e) {
            throw new SystemException(e);
        }
    }

    /***
     * @param names
     *            fields to load
     * @param where
     *            where clause
     * @param orderBy
     *            order by clause
     * @return HashMap <String, ResourceCodeType >
     * @throws SystemException
     */
    public HashMap<String, ResourceCodeType> loadResourceCodeTypes(String names[], String where, String orderBy) throws SystemException {
        // Keys types by name, so types returned with the same name collapse to the last one.
        GlobalObjectManager mgr = sess.getGlobalObjectManager();
        BOIterator boi = null;
        HashMap<String, ResourceCodeType> hmTypes = new HashMap<String, ResourceCodeType>();
        try {
            boi = mgr.loadResourceCodeTypes(names, where, orderBy);
            ResourceCodeType rct;
            while (boi.hasNext()) {
                rct = (ResourceCodeType) boi.next();
                hmTypes.put(rct.getName(), rct);
            }
            return hmTypes;
        } catch (Exception e) {
            throw new SystemException(e);
        }
    }

    /**
     * Runs the same fields, where and orderBy against the codes of every type in hmTypes, building
     * typeName to (codeValue to code). A type with no matching codes gets no entry, so the outer
     * lookup yields null rather than an empty map. For example, with types Dept and Site where
     * only Dept has codes, the result holds just Dept.
     */
    public HashMap<String, HashMap<String, ResourceCode>> loadResourceCodeValues(HashMap<String, ResourceCodeType> hmTypes, String fields[], String where, String orderBy) throws SystemException {
        BOIterator boi = null;
        HashMap<String, HashMap<String, ResourceCode>> hmResourceCodeValues = new HashMap<String, HashMap<String, ResourceCode>>();
        try {
            Iterator<String> itrNames = hmTypes.keySet().iterator();
            String typeName;
            while (itrNames.hasNext()) {
                typeName = itrNames.next();
                boi = hmTypes.get(typeName).loadAllResourceCodes(fields, where, orderBy);
                ResourceCode code;
                while (boi.hasNext()) {
                    code = (ResourceCode) boi.next();
                    HashMap<String, ResourceCode> hmCodeValues = hmResourceCodeValues.get(typeName);
                    if (hmCodeValues == null) {
                        hmCodeValues = new HashMap<String, ResourceCode>();
                        hmResourceCodeValues.put(typeName, hmCodeValues);
                    }
                    // Codes with the same value under one type overwrite each other; the last
                    // returned is kept.
                    hmCodeValues.put(code.getCodeValue(), code);
                }
            }
            return hmResourceCodeValues;
        } catch (Exception e) {
            throw new SystemException(e);
        }
    }

    /**
     * Returns the first type whose Name equals codeTypeName, or null if none. Failures are logged
     * here before being wrapped.
     */
    public ResourceCodeType getResourceCodeType(String codeTypeName, String fields[]) throws SystemException {
        GlobalObjectManager mgr = sess.getGlobalObjectManager();
        BOIterator boi = null;
        ResourceCodeType rct = null;
        try {
            boi = mgr.loadResourceCodeTypes(fields, "Name='" + escapeLiteral(codeTypeName) + "'", null);
            if (boi.hasNext())
                rct = (ResourceCodeType) boi.next();
        } catch (Exception e) {
            logger.error("APIResourceCode.getResourceCodeType", e);
            throw new SystemException(e);
        }
        return rct;
    }

    public HashMap<String, ResourceCodeAssignment> loadResourceCodeAssignments(ResourceCode resourceCode, String[] fields, String where, String orderBy) throws SystemException {
        BOIterator boi = null;
        HashMap<String, ResourceCodeAssignment> hmResourceCodeAssignments = new HashMap<String, ResourceCodeAssignment>();
        try {
            boi = resourceCode.loadResourceCodeAssignments(fields, where, orderBy);
            while (boi.hasNext()) {
                ResourceCodeAssignment resourceCodeAssignment = (ResourceCodeAssignment) boi.next();
                // Keyed by resource Id, so several assignments for one resource keep only the
                // last.
                hmResourceCodeAssignments.put(resourceCodeAssignment.getResourceId(), resourceCodeAssignment);
            }
        } catch (Exception e) {
            logger.error("APIResourceCode.loadResourceCodeAssignments", e);
            throw new SystemException(e);
        }
        return hmResourceCodeAssignments;
    }

    /**
     * Looks the type up by name, loading only Name, then returns the first code under it with that
     * exact value, or null.
     */
    public ResourceCode loadResourceCode(String resourceCodeTypeName, String codeValue, String fields[]) throws SystemException {
        BOIterator boi = null;
        ResourceCode resourceCode = null;
        try {
            ResourceCodeType rct = getResourceCodeType(resourceCodeTypeName, new String[] {"Name"});

            boi = rct.loadAllResourceCodes(fields, "CodeValue='" + escapeLiteral(codeValue) + "'", null);
            if (boi.hasNext())
                resourceCode = (ResourceCode) boi.next();
        } catch (Exception e) {
            throw new SystemException(e);
        }
        return resourceCode;
    }

    /**
     * Returns null when either argument is null, when no type has that name, or when no code has
     * that value. The type found here is looked up again by name inside loadResourceCode.
     */
    public String getResourceCodeDescription(String resourceCodeTypeName, String resourceCodeValue) throws SystemException {
        String codeDescription = null;
        if (resourceCodeTypeName != null && resourceCodeValue != null) {
            try {
                ResourceCodeType resourceCodeType = this.getResourceCodeType(resourceCodeTypeName, new String[] {"ObjectId"});
                ResourceCode resourceCode = null;
                if (resourceCodeType != null) {
                    resourceCode = this.loadResourceCode(resourceCodeType.getName(), resourceCodeValue, new String[] {"Description"});
                    if (resourceCode != null)
                        codeDescription = resourceCode.getDescription();
                }
            } catch (Exception e) {
                throw new SystemException(e);
            }
        }
        return codeDescription;
    }
}
