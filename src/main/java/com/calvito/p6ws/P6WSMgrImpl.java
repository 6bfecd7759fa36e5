/*
 * Creates P6 web service ports that carry session data, and wraps their read, create and update
 * calls so that any failure surfaces as SystemException. Each create*ServicePort method builds a
 * service URL from the stored hostname, port and SSL flag, makes a new generated service and port,
 * and hands the port to the session manager before returning it. Callers then pass that port into
 * the read, create and update methods here. WBS records can also be turned into dotted code paths
 * by following parent links. batchProcessor uses reflection on a caller-given target and record
 * class to submit records in fixed-size batches, retrying one record at a time when a batch fails,
 * and collects a RecordStatus per record into two caller-owned lists.
 */
package com.calvito.p6ws;

import com.calvito.beans.RecordStatus;
import com.calvito.exception.SystemException;
import com.calvito.util.StringUtil;
import com.primavera.ws.p6.activity.Activity;
import com.primavera.ws.p6.activity.ActivityFieldType;
import com.primavera.ws.p6.activity.ActivityPortType;
import com.primavera.ws.p6.activity.ActivityService;
import com.primavera.ws.p6.baselineproject.BaselineProject;
import com.primavera.ws.p6.baselineproject.BaselineProjectFieldType;
import com.primavera.ws.p6.baselineproject.BaselineProjectPortType;
import com.primavera.ws.p6.baselineproject.BaselineProjectService;
import com.primavera.ws.p6.project.Project;
import com.primavera.ws.p6.project.ProjectFieldType;
import com.primavera.ws.p6.project.ProjectPortType;
import com.primavera.ws.p6.project.ProjectService;
import com.primavera.ws.p6.projectcode.ProjectCode;
import com.primavera.ws.p6.projectcode.ProjectCodeFieldType;
import com.primavera.ws.p6.projectcode.ProjectCodePortType;
import com.primavera.ws.p6.projectcode.ProjectCodeService;
import com.primavera.ws.p6.projectcodetype.ProjectCodeType;
import com.primavera.ws.p6.projectcodetype.ProjectCodeTypeFieldType;
import com.primavera.ws.p6.projectcodetype.ProjectCodeTypePortType;
import com.primavera.ws.p6.projectcodetype.ProjectCodeTypeService;
import com.primavera.ws.p6.resource.Resource;
import com.primavera.ws.p6.resource.ResourceFieldType;
import com.primavera.ws.p6.resource.ResourcePortType;
import com.primavera.ws.p6.resource.ResourceService;
import com.primavera.ws.p6.resourceassignment.ResourceAssignment;
import com.primavera.ws.p6.resourceassignment.ResourceAssignmentFieldType;
import com.primavera.ws.p6.resourceassignment.ResourceAssignmentPortType;
import com.primavera.ws.p6.resourceassignment.ResourceAssignmentService;
import com.primavera.ws.p6.resourcerate.ResourceRate;
import com.primavera.ws.p6.resourcerate.ResourceRateFieldType;
import com.primavera.ws.p6.resourcerate.ResourceRatePortType;
import com.primavera.ws.p6.resourcerate.ResourceRateService;
import com.primavera.ws.p6.udftype.UDFType;
import com.primavera.ws.p6.udftype.UDFTypeFieldType;
import com.primavera.ws.p6.udftype.UDFTypePortType;
import com.primavera.ws.p6.udftype.UDFTypeService;
import com.primavera.ws.p6.udfvalue.UDFValue;
import com.primavera.ws.p6.udfvalue.UDFValueFieldType;
import com.primavera.ws.p6.udfvalue.UDFValuePortType;
import com.primavera.ws.p6.udfvalue.UDFValueService;
import com.primavera.ws.p6.wbs.WBS;
import com.primavera.ws.p6.wbs.WBSFieldType;
import com.primavera.ws.p6.wbs.WBSPortType;
import com.primavera.ws.p6.wbs.WBSService;

import java.io.File;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.xml.ws.BindingProvider;

import org.apache.log4j.Logger;

/**
 * Keeps only connection settings and one session manager; no port is cached, so every
 * create*ServicePort call returns a new port that the caller owns and reuses.
 */
public class P6WSMgrImpl implements P6WSMgr {

    private Logger logger;

    /**
     * Built once in the constructor from the same host and credential arguments, then shared by
     * every create*ServicePort method to configure the ports it returns.
     */
    private P6WSSessionMgrImpl p6WSSessionMgr;

    /**
     * Host, port and SSL flag are copied from the constructor and read by every create*ServicePort
     * method to build its URL; nothing here changes them afterward.
     */
    private String hostname;

    private int port;

    private boolean useSSL;

    /**
     * Keeps the three host settings for URL building and forwards all arguments, including
     * credentials, keystore settings and the signing and encryption flags, to a new
     * P6WSSessionMgrImpl.
     */
    public P6WSMgrImpl(String hostname, int port, boolean useSSL,
            int authMode, String username, String password,
            File keystore, String keystoreType, String keystorePass,
            String certAlias, boolean sigEnabled, boolean encEnabled) {
        logger = Logger.getLogger(P6WSMgrImpl.class);
        
        this.hostname = hostname;
        this.port = port;
        this.useSSL = useSSL;

        p6WSSessionMgr = new P6WSSessionMgrImpl(hostname, port, useSSL,
                authMode, username, password, keystore,
                keystoreType, keystorePass, certAlias, sigEnabled,
                encEnabled);
    }

    public List<Project> readAllProjects(ProjectPortType projectPort,
            ProjectFieldType[] projectFieldTypes) throws SystemException {
        // The null filter is passed straight through to the port, so no filter condition restricts
        // the projects read.
        return readProjects(projectPort, projectFieldTypes, null);
    }

    /**
     * The field-type array becomes the list of fields the port fetches; the port's third argument
     * is always passed as null here.
     */
    public List<Project> readProjects(ProjectPortType projectPort,
            ProjectFieldType[] projectFieldTypes, String filter)
            throws SystemException {
        try {
            return projectPort.readProjects(Arrays.asList(projectFieldTypes),
                    filter, null);
        } catch (Exception ex) {
            // Checked and runtime exceptions alike are wrapped, so callers handle only
            // SystemException.
            throw new SystemException(ex);
        }
    }

    public List<WBS> readWBS(WBSPortType wbsPort,
            WBSFieldType[] wbsFieldTypes, String filter)
            throws SystemException {
        logger.debug("readWBS");
        try {
            // Same pattern as readProjects: the fields become a list, the filter goes through
            // unchanged and the third argument is null.
            return wbsPort.readWBS(Arrays.asList(wbsFieldTypes), filter, null);
        } catch (Exception ex) {
            throw new SystemException(ex);
        }
    }

    /**
     * Maps each WBS record of one project, selected by a ProjectId filter, to its dotted code
     * path. For example, codes A, B and C, where C's parent is B and B's parent is A, give the
     * keys A, A.B and A.B.C. Path building reads ObjectId, ParentObjectId and Code, so
     * wbsFieldTypes should include those fields. Two passes are needed: the first indexes every
     * record by ObjectId, so the second can find any parent wherever it sits in the list.
     */
    public Map<String, WBS> readWBSHierarchy(WBSPortType wbsPort,
            String projectId, WBSFieldType[] wbsFieldTypes)
            throws SystemException {
        logger.debug("readWBSHierarchy");

        // read wbs records
        List<WBS> wbsList = readWBS(wbsPort, wbsFieldTypes, "ProjectId="
                + StringUtil.quote(projectId));

        // create maps to be used in creating hierarchy strings
        Map<Integer, WBS> wbsMap = new HashMap<Integer, WBS>();

        Iterator<WBS> iterator = wbsList.iterator();

        while (iterator.hasNext()) {
            WBS wbs = iterator.next();

            // A repeated ObjectId replaces the earlier record in the index.
            wbsMap.put(wbs.getObjectId(), wbs);
        }

        // Create a map of wbs codes based on a hierarchy value.
        // The hierarchy valuse is built recursively using the wbsMap.
        Map<String, WBS> wbsHierarchyMap = new HashMap<String, WBS>();

        iterator = wbsList.iterator();

        while (iterator.hasNext()) {
            WBS wbs = iterator.next();

            // build the hierarchy; start with the wbs element and work
            // backwards
            String wbsHierarchy = buildWBSHierarchy(wbs, wbsMap);

            // Two records with the same dotted path collapse into one entry, and the later one in
            // the list wins.
            wbsHierarchyMap.put(wbsHierarchy, wbs);
        }

        return wbsHierarchyMap;
    }

    /**
     * Runs the same two passes as readWBSHierarchy but maps the other way, from ObjectId to dotted
     * path, so records whose paths are equal each keep their own entry.
     */
    public Map<Integer, String> readWBSHierarchyObjectId(WBSPortType wbsPort,
            String projectId, WBSFieldType[] wbsFieldTypes)
            throws SystemException {
        logger.debug("readWBSHierarchyObjectId");
        // read wbs records
        List<WBS> wbsList = readWBS(wbsPort, wbsFieldTypes, "ProjectId="
                + StringUtil.quote(projectId));

        // create maps to be used in creating hierarchy strings
        Map<Integer, WBS> wbsMap = new HashMap<Integer, WBS>();

        Iterator<WBS> iterator = wbsList.iterator();

        while (iterator.hasNext()) {
            WBS wbs = iterator.next();

            wbsMap.put(wbs.getObjectId(), wbs);
        }

        // Create a map of wbs codes based on a hierarchy value.
        // The hierarchy valuse is built recursively using the wbsMap.
        Map<Integer, String> wbsHierarchyMap = new HashMap<Integer, String>();

        iterator = wbsList.iterator();

        while (iterator.hasNext()) {
            WBS wbs = iterator.next();

            // build the hierarchy; start with the wbs element and work
            // backwards
            String wbsHierarchy = buildWBSHierarchy(wbs, wbsMap);

            // Keyed by ObjectId, so the result has one entry per distinct ObjectId read.
            wbsHierarchyMap.put(wbs.getObjectId(), wbsHierarchy);
        }

        return wbsHierarchyMap;
    }

    /**
     * Builds the path by recursing up the parent chain and joining codes with dots. A record whose
     * ParentObjectId, passed through IntegrationUtil.getSafeInteger, finds no record in wbsMap
     * counts as a root and yields only its own code. Any parent outside the records read therefore
     * ends the chain. Recursion depth equals the record's depth in the tree.
     */
    private String buildWBSHierarchy(WBS wbs, Map<Integer, WBS> wbsMap) {
        WBS parentWBS = wbsMap.get(IntegrationUtil.getSafeInteger(wbs
                .getParentObjectId()));

        if (parentWBS == null) {
            return wbs.getCode();
        }

        // The parent's full path is built first, so the codes read from root to leaf.
        String parentHierarchy = buildWBSHierarchy(parentWBS, wbsMap);

        return parentHierarchy + "." + wbs.getCode();
    }

    public List<ProjectCodeType> readProjectCodeTypes(
            ProjectCodeTypePortType port,
            ProjectCodeTypeFieldType[] projectCodeTypeFieldTypes, String filter)
            throws SystemException {
        try {
            // Same wrapping pattern as the other read methods: fields become a list, the filter is
            // passed as given, and the third argument is null.
            return port.readProjectCodeTypes(Arrays
                    .asList(projectCodeTypeFieldTypes), filter, null);
        } catch (Exception ex) {
            throw new SystemException(ex);
        }
    }

    /**
     * The CodeTypeName condition is always sent. A non-null filter F is placed in front and joined
     * with " and ", so the port receives F + " and CodeTypeName=" + the quoted type name; with a
     * null filter only the CodeTypeName condition is sent.
     */
    public List<ProjectCode> readProjectCodes(ProjectCodePortType port,
            ProjectCodeFieldType[] projectCodeFieldTypes, String filter,
            String codeTypeName) throws SystemException {
        try {
            return port.readProjectCodes(Arrays.asList(projectCodeFieldTypes),
                    (filter != null ? filter + " and " : "") + "CodeTypeName="
                            + StringUtil.quote(codeTypeName), null);
        } catch (Exception ex) {
            throw new SystemException(ex);
        }
    }

    /**
     * Delegates with a null filter, so only codes of the named code type are read.
     */
    public List<ProjectCode> readProjectCodes(ProjectCodePortType port,
            ProjectCodeFieldType[] projectCodeFieldTypes, String codeTypeName)
            throws SystemException {
        try {
            return readProjectCodes(port, projectCodeFieldTypes, null,
                    codeTypeName);
        } catch (Exception ex) {
            throw new SystemException(ex);
        }
    }

    /**
     * The port takes a list, so the single code is wrapped in a one-element list; the list of
     * integers the port returns is passed back unchanged.
     */
    public List<Integer> createProjectCode(ProjectCodePortType port,
            ProjectCode projectCode) throws SystemException {
        try {
            List<ProjectCode> list = new ArrayList<ProjectCode>();
            list.add(projectCode);
            
            return port.createProjectCodes(list);
        } catch (Exception ex) {
            throw new SystemException(ex);
        }
    }

    public List<ResourceRate> readAllResourceRates(ResourceRatePortType port,
            ResourceRateFieldType[] fieldTypes) throws SystemException {
        try {
            // Both the filter and the third argument are null, so every rate the port returns is
            // read.
            return port.readResourceRates(Arrays.asList(fieldTypes), null, null);
        } catch (Exception ex) {
            throw new SystemException(ex);
        }
    }

    public List<Resource> readAllResources(ResourcePortType port,
            ResourceFieldType[] fieldTypes) throws SystemException {
        logger.debug("readAllResources");
        // Delegates with a null filter, so no condition restricts the resources read.
        return readResources(port, fieldTypes, null);
    }

    public List<Resource> readResources(ResourcePortType port,
            ResourceFieldType[] fieldTypes,
            String filter) throws SystemException {
        logger.debug("readResources");
        try {
            // Same wrapping pattern: fields become a list, the filter is passed as given, and the
            // third argument is null.
            return port.readResources(Arrays.asList(fieldTypes), filter, null);
        } catch (Exception ex) {
            throw new SystemException(ex);
        }
    }

    public List<Activity> readActivities(ActivityPortType port,
            ActivityFieldType[] activityFields, String filter)
            throws SystemException {
        logger.debug("readActivities");

        try {
            // The filter string goes to the port unchanged; building it is left to the caller.
            return port.readActivities(Arrays.asList(activityFields), filter,
                    null);
        } catch (Exception ex) {
            throw new SystemException(ex);
        }
    }

    public List<Integer> createActivities(ActivityPortType port,
            List<Activity> activities) throws SystemException {
        try {
            // The caller's list is passed as is, and the port's list of integers comes back
            // unchanged.
            return port.createActivities(activities);
        } catch (Exception ex) {
            throw new SystemException(ex);
        }
    }

    public List<ResourceAssignment> readResourceAssignments(
            ResourceAssignmentPortType port,
            ResourceAssignmentFieldType[] fieldTypes, String filter)
            throws SystemException {
        logger.debug("readResourceAssignments");

        try {
            // Fields become a list and the filter passes through; any failure is wrapped in
            // SystemException.
            return port.readResourceAssignments(Arrays.asList(fieldTypes),
                    filter, null);
        } catch (Exception ex) {
            throw new SystemException(ex);
        }
    }

    public List<BaselineProject> readAllBaselineProjects(
            BaselineProjectPortType port,
            BaselineProjectFieldType[] baselineProjectFields)
            throws SystemException {
        try {
            // A null filter means no condition restricts the baseline projects read.
            return port.readBaselineProjects(
                    Arrays.asList(baselineProjectFields), null, null);
        } catch (Exception ex) {
            throw new SystemException(ex);
        }
    }

    public List<UDFType> readUDFTypes(UDFTypePortType port,
            UDFTypeFieldType[] fieldTypes, String filter)
            throws SystemException {
        try {
            return port.readUDFTypes(Arrays.asList(fieldTypes), filter, null);
        } catch (Exception ex) {
            throw new SystemException(ex);
        }
    }

    /**
     * Finds one UDF type by subject area and title, combined with "and". If several match, only
     * the first in the returned order is used; null means none matched. A SystemException from
     * readUDFTypes passes through unchanged.
     */
    public UDFType readUDFType(UDFTypePortType port,
            UDFTypeFieldType[] fieldTypes, String subjectArea, String title)
            throws SystemException {

        List<UDFType> udfTypes = readUDFTypes(port, fieldTypes,
                "SubjectArea=" + StringUtil.quote(subjectArea) + " and "
                        + "Title=" + StringUtil.quote(title));

        Iterator<UDFType> it = udfTypes.iterator();
        if (it.hasNext()) {
            return it.next();
        }

        return null;
    }

    public List<UDFValue> readUDFValues(UDFValuePortType port,
            UDFValueFieldType[] fieldTypes, String filter)
            throws SystemException {
        try {
            // Same wrapping pattern as readUDFTypes, with the filter passed as given.
            return port.readUDFValues(Arrays.asList(fieldTypes), filter, null);
        } catch (Exception ex) {
            throw new SystemException(ex);
        }
    }

    /**
     * Returns the port's boolean unchanged; a false result does not raise an exception, so callers
     * must check it.
     */
    public boolean updateProjects(ProjectPortType projectPort,
            List<Project> projects) throws SystemException {
        try {
            return projectPort.updateProjects(projects);
        } catch (Exception ex) {
            throw new SystemException(ex);
        }
    }
    
    public boolean updateBaselineProjects(
            BaselineProjectPortType port,
            List<BaselineProject> projects) throws SystemException {
        try {
            // As in updateProjects, the boolean result is returned as is, not turned into an
            // exception.
            return port.updateBaselineProjects(projects);
        } catch (Exception ex) {
            throw new SystemException(ex);
        }
    }
    
    public boolean updateResources(ResourcePortType port, List<Resource> resources) throws SystemException {
        try {
            // The port's boolean is returned without checking; only thrown exceptions become
            // SystemException.
            return port.updateResources(resources);
        } catch (Exception ex) {
            throw new SystemException(ex);
        }
    }
    
    public List<Integer> createResources(ResourcePortType port,
            List<Resource> resources) throws SystemException {
        try {
            // Returns the port's list of integers for the created resources unchanged.
            return port.createResources(resources);
        } catch (Exception ex) {
            throw new SystemException(ex);
        }
    }

    /**
     * Overload without second or third key getters; both are passed on as null, so each
     * RecordStatus holds only the primary key.
     */
    public <P, R> void batchProcessor(P targetObject, Class<R> recordClass,
            List<R> records, List<RecordStatus> processRecordResults,
            List<RecordStatus> failedRecords, String processMethodName,
            String keyMethodName, int batchSize) throws SystemException {
        batchProcessor(targetObject, recordClass, records,
                processRecordResults, failedRecords, processMethodName,
                keyMethodName, null, batchSize);
    }

    /**
     * Overload without a third key getter; it passes null for it.
     */
    public <P, R> void batchProcessor(P targetObject, Class<R> recordClass,
            List<R> records, List<RecordStatus> processRecordResults,
            List<RecordStatus> failedRecords, String processMethodName,
            String keyMethodName, String key2MethodName, int batchSize)
            throws SystemException {
        batchProcessor(targetObject, recordClass, records,
                processRecordResults, failedRecords, processMethodName,
                keyMethodName, key2MethodName, null, batchSize);
    }

    /**
     * Splits records into consecutive slices of at most batchSize and gives each to processBatch.
     * For example, 250 records with batchSize 100 give the slices [0,100), [100,200) and
     * [200,250). Statuses build up in the two caller lists across all slices. When every slice is
     * done, the caller's list is cleared, so it must be modifiable; an exception before then
     * leaves it as it was. batchSize must be at least 1 so that each pass moves i forward.
     */
    public <P, R> void batchProcessor(P targetObject, Class<R> recordClass,
            List<R> records, List<RecordStatus> processRecordResults,
            List<RecordStatus> failedRecords, String processMethodName,
            String keyMethodName, String key2MethodName,
            String key3MethodName, int batchSize) throws SystemException {
        logger.debug("batchProcessor: " + records.size());
        
        try {
            // Empty input does nothing, and the list is left as it is.
            if (records.size() > 0) {
                // A list no larger than batchSize is handled in a single processBatch call, with
                // no subList view.
                if (records.size() > batchSize) {
                    // split into smaller lists
                    int i = 0;
                    while (i < records.size()) {
                        int j;
                        // Only the last slice is cut short at the list end; every other slice
                        // holds exactly batchSize records.
                        if ((i + batchSize) > records.size()) {
                            j = records.size();
                        } else {
                            j = i + batchSize;
                        }

                        // process sub list
                        processBatch(targetObject, recordClass, records.subList(
                                i, j), processRecordResults, failedRecords,
                                processMethodName, keyMethodName, key2MethodName,
                                key3MethodName);

                        // The next slice starts where this one ended, so no record is skipped or
                        // processed twice.
                        i = j;
                    }
                } else {
                    processBatch(targetObject, recordClass, records,
                            processRecordResults, failedRecords,
                            processMethodName, keyMethodName, key2MethodName,
                            key3MethodName);
                }

                // clear existing values
                records.clear();
            }
        } catch (Exception ex) {
            // Reflection lookup errors and any exception that escapes per-record handling are
            // wrapped here.
            throw new SystemException(ex);
        }
    }

    /**
     * Uses reflection to find the target's public method that takes one List, and no-argument
     * getters on the record class for up to three keys. The whole slice is first submitted in one
     * call. If anything inside the try throws, the entire slice is resubmitted one record at a
     * time through processManually, using the Method objects already found. Lookup failures happen
     * before the try, so they skip the fallback and reach batchProcessor.
     */
    private <P, R> void processBatch(P targetObject, Class<R> recordClass,
            List<R> records, List<RecordStatus> processRecordResults,
            List<RecordStatus> failedRecords, String processMethodName,
            String keyMethodName, String key2MethodName, String key3MethodName)
            throws Exception {
        logger.debug("processBatch: " + records.size());
        // getMethod finds only public methods whose parameter is declared as List, such as one
        // declared as create(List<X>); a method taking ArrayList would not match.
        Method processMethod = targetObject.getClass().getMethod(
                processMethodName, new Class[] { List.class });

        // The primary key getter must take no arguments; its result is later cast to String.
        Method keyMethodObj = recordClass.getMethod(keyMethodName,
                new Class[] {});
        
        Method key2MethodObj = null;
        // The optional key getters are looked up only when a name is given; otherwise they stay
        // null and their keys are never set.
        if (key2MethodName != null) {
            key2MethodObj = recordClass.getMethod(key2MethodName,
                    new Class[] {});
        }

        Method key3MethodObj = null;
        if (key3MethodName != null) {
            key3MethodObj = recordClass.getMethod(key3MethodName,
                    new Class[] {});
        }

        try {
            // process as a batch
            processMethod.invoke(targetObject, new Object[] { records });

            // Reached only if the batch call returned normally; the target's return value is
            // ignored, and each record is reported as processed with keys read from its getters.
            Iterator<R> records_iter = records.iterator();
            while (records_iter.hasNext()) {
                R record = records_iter.next();

                // add to success list
                RecordStatus recordResult = new RecordStatus((String) keyMethodObj
                        .invoke(record), RecordStatus.STATUS_CODE_PROCESSED);
                // Second and third keys are stored as the Object the getter returns, without a
                // cast.
                if (key2MethodName != null) {
                    recordResult.setKey2(key2MethodObj.invoke(record));
                }
                if (key3MethodName != null) {
                    recordResult.setKey3(key3MethodObj.invoke(record));
                }

                processRecordResults.add(recordResult);
            }
        } catch (Exception ex) {
            // process each one individually
            processManually(targetObject, recordClass, records,
                    processRecordResults, failedRecords, processMethod,
                    keyMethodObj, key2MethodObj, key3MethodObj);
        }
    }

    /**
     * Convenience overload with no second or third key getter.
     */
    protected <P, R> void processManually(P targetObject, Class<R> recordClass,
            List<R> records, List<RecordStatus> processRecordResults,
            List<RecordStatus> failedRecords, Method processMethod,
            Method keyMethodObj) throws Exception {
        processManually(targetObject, recordClass, records,
                processRecordResults, failedRecords, processMethod,
                keyMethodObj, null); 
    }
    
    /**
     * Convenience overload with no third key getter.
     */
    protected <P, R> void processManually(P targetObject, Class<R> recordClass,
            List<R> records, List<RecordStatus> processRecordResults,
            List<RecordStatus> failedRecords, Method processMethod,
            Method keyMethodObj, Method key2MethodObj) throws Exception {
        processManually(targetObject, recordClass, records,
                processRecordResults, failedRecords, processMethod,
                keyMethodObj, key2MethodObj, null);
    }
    
    /**
     * Submits each record alone, in its own one-element list, so a failure affects only that
     * record. A success goes to processRecordResults; a failure goes to failedRecords with the
     * error message and is logged, and the loop moves on to the next record. Key getters are also
     * called inside the catch block, so an exception there is not caught and stops the remaining
     * records.
     */
    protected <P, R> void processManually(P targetObject, Class<R> recordClass,
            List<R> records, List<RecordStatus> processRecordResults,
            List<RecordStatus> failedRecords, Method processMethod,
            Method keyMethodObj, Method key2MethodObj, Method key3MethodObj) throws Exception {
        logger.debug("processManually: " + records.size());
        
        Iterator<R> it = records.iterator();
        while (it.hasNext()) {
            R record = it.next();

            // A new one-element list for each record, so the target receives exactly one record
            // per call.
            List<R> recordList = new ArrayList<R>();
            recordList.add(record);

            // When the target throws, Method.invoke wraps it in InvocationTargetException, so the
            // catch reads getCause() to record the target's own message.
            try {
                // process individually
                processMethod.invoke(targetObject, new Object[] { recordList });

                // add to success list
                RecordStatus recordResult = new RecordStatus((String) keyMethodObj
                        .invoke(recordList.get(0)), RecordStatus.STATUS_CODE_PROCESSED);
                if (key2MethodObj != null) {
                    recordResult.setKey2(key2MethodObj.invoke(recordList.get(0)));
                }     
                if (key3MethodObj != null) {
                    recordResult.setKey3(key3MethodObj.invoke(recordList.get(0)));
                }     
                
                processRecordResults.add(recordResult);
            } catch (Exception ex2) {
                // add to error list
                RecordStatus recordResult = new RecordStatus((String) keyMethodObj
                        .invoke(recordList.get(0)), ex2.getCause().getMessage(), RecordStatus.STATUS_CODE_ERROR);
                // The optional keys are filled the same way for failures as for successes, so both
                // lists can be matched on the same keys.
                if (key2MethodObj != null) {
                    recordResult.setKey2(key2MethodObj.invoke(recordList.get(0)));
                }     
                if (key3MethodObj != null) {
                    recordResult.setKey3(key3MethodObj.invoke(recordList.get(0)));
                }     
                
                failedRecords.add(recordResult);

                // The same message as in the failed RecordStatus is logged at error level.
                logger.error(ex2.getCause().getMessage());
            }
        }
    }

    /**
     * Builds the PROJECT_SERVICE URL with IntegrationUtil, makes a new generated service and port,
     * and lets the session manager configure the port before it is returned. A malformed URL or a
     * service creation failure becomes SystemException.
     */
    public ProjectPortType createProjectServicePort() throws SystemException {
        try {
            String URLString = IntegrationUtil.makeHttpURLString(hostname, port,
                    IntegrationUtil.PROJECT_SERVICE, useSSL);
            URL url = new URL(URLString);

            // Create a service and get the ProjectPort Web service port.
            ProjectPortType projectPort = new ProjectService(url)
                    .getProjectPort();

            // Done before returning, so the caller always receives a port the session manager has
            // already configured.
            p6WSSessionMgr.setCookieOrUserTokenData((BindingProvider) projectPort);

            return projectPort;
        } catch (Exception ex) {
            throw new SystemException(ex);
        }
    }

    public WBSPortType createWBSServicePort() throws SystemException {
        try {
            // Same steps as createProjectServicePort, with the WBS_SERVICE path.
            String URLString = IntegrationUtil.makeHttpURLString(hostname, port,
                    IntegrationUtil.WBS_SERVICE, useSSL);
            URL url = new URL(URLString);

            // Create a service and get the WBSPort Web service port.
            WBSPortType wbsPort = new WBSService(url).getWBSPort();

            p6WSSessionMgr.setCookieOrUserTokenData((BindingProvider) wbsPort);

            return wbsPort;
        } catch (Exception ex) {
            throw new SystemException(ex);
        }
    }

    public ActivityPortType createActivityServicePort() throws SystemException {
        try {
            // Same steps as createProjectServicePort, with the ACTIVITY_SERVICE path.
            String URLString = IntegrationUtil.makeHttpURLString(hostname, port,
                    IntegrationUtil.ACTIVITY_SERVICE, useSSL);
            URL url = new URL(URLString);

            ActivityPortType activityPort = new ActivityService(url)
                    .getActivityPort();

            p6WSSessionMgr.setCookieOrUserTokenData((BindingProvider) activityPort);

            return activityPort;
        } catch (Exception ex) {
            throw new SystemException(ex);
        }
    }

    public ProjectCodePortType createProjectCodeServicePort()
            throws SystemException {
        try {
            // Same steps, with the PROJECTCODE_SERVICE path; the resulting port is used by
            // readProjectCodes and createProjectCode.
            String URLString = IntegrationUtil.makeHttpURLString(hostname, port,
                    IntegrationUtil.PROJECTCODE_SERVICE, useSSL);
            URL url = new URL(URLString);

            // Create a service and get the ProjectCodePort Web service port.
            ProjectCodePortType projectCodePort = new ProjectCodeService(url)
                    .getProjectCodePort();

            p6WSSessionMgr.setCookieOrUserTokenData((BindingProvider) projectCodePort);

            return projectCodePort;
        } catch (Exception ex) {
            throw new SystemException(ex);
        }
    }

    public ProjectCodeTypePortType createProjectCodeTypeServicePort()
            throws SystemException {
        try {
            // Same steps, with the PROJECTCODETYPE_SERVICE path.
            String URLString = IntegrationUtil.makeHttpURLString(hostname, port,
                    IntegrationUtil.PROJECTCODETYPE_SERVICE, useSSL);
            URL url = new URL(URLString);

            // Create a service and get the ProjectCodeTypePort Web service port.
            ProjectCodeTypePortType projectCodeTypePort = new ProjectCodeTypeService(url)
                    .getProjectCodeTypePort();

            p6WSSessionMgr.setCookieOrUserTokenData((BindingProvider) projectCodeTypePort);

            return projectCodeTypePort;
        } catch (Exception ex) {
            throw new SystemException(ex);
        }
    }

    public ResourcePortType createResourceServicePort() throws SystemException {
        try {
            // Same steps, with the RESOURCE_SERVICE path; the port serves the resource read,
            // create and update methods.
            String URLString = IntegrationUtil.makeHttpURLString(hostname, port,
                    IntegrationUtil.RESOURCE_SERVICE, useSSL);
            URL url = new URL(URLString);

            // Create a service and get the ResourcePort Web service port.
            ResourcePortType resourcePort = new ResourceService(url)
                    .getResourcePort();

            p6WSSessionMgr.setCookieOrUserTokenData((BindingProvider) resourcePort);

            return resourcePort;
        } catch (Exception ex) {
            throw new SystemException(ex);
        }
    }

    public UDFValuePortType createUDFValueServicePort() throws SystemException {
        try {
            // Same steps, with the UDFVALUE_SERVICE path.
            String URLString = IntegrationUtil.makeHttpURLString(hostname, port,
                    IntegrationUtil.UDFVALUE_SERVICE, useSSL);
            URL url = new URL(URLString);

            // Create a service and get the UDFValuePort Web service port.
            UDFValuePortType udfValuePort = new UDFValueService(url)
                    .getUDFValuePort();

            p6WSSessionMgr.setCookieOrUserTokenData((BindingProvider) udfValuePort);

            return udfValuePort;
        } catch (Exception ex) {
            throw new SystemException(ex);
        }
    }

    public UDFTypePortType createUDFTypeServicePort() throws SystemException {
        try {
            // Same steps, with the UDFTYPE_SERVICE path; the port serves readUDFTypes and
            // readUDFType.
            String URLString = IntegrationUtil.makeHttpURLString(hostname, port,
                    IntegrationUtil.UDFTYPE_SERVICE, useSSL);
            URL url = new URL(URLString);

            // Create a service and get the UDFTypePort Web service port.
            UDFTypePortType udfTypePort = new UDFTypeService(url)
                    .getUDFTypePort();

            p6WSSessionMgr.setCookieOrUserTokenData((BindingProvider) udfTypePort);

            return udfTypePort;
        } catch (Exception ex) {
            throw new SystemException(ex);
        }
    }

    public ResourceAssignmentPortType createResourceAssignmentServicePort()
            throws SystemException {
        try {
            // Same steps, with the RESOURCEASSIGNMENT_SERVICE path.
            String URLString = IntegrationUtil
                    .makeHttpURLString(hostname, port,
                            IntegrationUtil.RESOURCEASSIGNMENT_SERVICE,
                            useSSL);
            URL url = new URL(URLString);

            // Create a service and get the ResourceAssignmentPort Web service
            // port.
            ResourceAssignmentPortType resourceAssignmentPort = new ResourceAssignmentService(url)
                    .getResourceAssignmentPort();

            p6WSSessionMgr.setCookieOrUserTokenData((BindingProvider) resourceAssignmentPort);

            return resourceAssignmentPort;
        } catch (Exception ex) {
            throw new SystemException(ex);
        }
    }

    public ResourceRatePortType createResourceRateServicePort()
            throws SystemException {
        try {
            // Same steps, with the RESOURCERATE_SERVICE path.
            String URLString = IntegrationUtil
                    .makeHttpURLString(hostname, port,
                            IntegrationUtil.RESOURCERATE_SERVICE,
                            useSSL);
            URL url = new URL(URLString);

            // Create a service and get the ResourceRatePort Web service
            // port.
            ResourceRatePortType resourceRatePort = new ResourceRateService(url)
                    .getResourceRatePort();

            p6WSSessionMgr.setCookieOrUserTokenData((BindingProvider) resourceRatePort);

            return resourceRatePort;
        } catch (Exception ex) {
            throw new SystemException(ex);
        }
    }
    
    public BaselineProjectPortType createBaselineProjectServicePort()
            throws SystemException {
        try {
            // Same steps, with the BASELINEPROJECT_SERVICE path; the port serves the baseline read
            // and update methods.
            String URLString = IntegrationUtil
                    .makeHttpURLString(hostname, port,
                            IntegrationUtil.BASELINEPROJECT_SERVICE,
                            useSSL);
            URL url = new URL(URLString);

            // Create a service and get the BaselineProjectPort Web service
            // port.
            BaselineProjectPortType baselineProjectPort = new BaselineProjectService(url)
                    .getBaselineProjectPort();

            p6WSSessionMgr.setCookieOrUserTokenData((BindingProvider) baselineProjectPort);

            return baselineProjectPort;
        } catch (Exception ex) {
            throw new SystemException(ex);
        }
    }    
}
