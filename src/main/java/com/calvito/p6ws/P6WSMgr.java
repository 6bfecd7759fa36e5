/*
 * A contract for reaching P6 web services through generated port types. A set of factory methods
 * builds one port for each service. The read, create and update methods then take such a port as
 * their first argument. Field-type arrays pick which fields a read returns, and string filters or
 * where clauses narrow the results. Every method reports failure with the checked SystemException.
 * Three generic batchProcessor overloads take the records, two RecordStatus lists and method names
 * given as strings, together with a batch size.
 */
package com.calvito.p6ws;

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
import com.primavera.ws.p6.projectcodetype.ProjectCodeTypePortType;
import com.primavera.ws.p6.resource.Resource;
import com.primavera.ws.p6.resource.ResourceFieldType;
import com.primavera.ws.p6.resource.ResourcePortType;
import com.primavera.ws.p6.resourceassignment.ResourceAssignment;
import com.primavera.ws.p6.resourceassignment.ResourceAssignmentFieldType;
import com.primavera.ws.p6.resourceassignment.ResourceAssignmentPortType;
import com.primavera.ws.p6.resourcerate.ResourceRate;
import com.primavera.ws.p6.resourcerate.ResourceRateFieldType;
import com.primavera.ws.p6.resourcerate.ResourceRatePortType;
import com.primavera.ws.p6.udftype.UDFType;
import com.primavera.ws.p6.udftype.UDFTypeFieldType;
import com.primavera.ws.p6.udftype.UDFTypePortType;
import com.primavera.ws.p6.udfvalue.UDFValue;
import com.primavera.ws.p6.udfvalue.UDFValueFieldType;
import com.primavera.ws.p6.udfvalue.UDFValuePortType;
import com.primavera.ws.p6.wbs.WBS;
import com.primavera.ws.p6.wbs.WBSFieldType;
import com.primavera.ws.p6.wbs.WBSPortType;

import java.util.List;
import java.util.Map;

public interface P6WSMgr {
	/**
	 * Takes only a field array, while readProjects below also takes a whereClause string.
	 */
	public List<Project> readAllProjects(ProjectPortType service,ProjectFieldType[] prjFields) throws SystemException; 
	public List<Project> readProjects(ProjectPortType service,ProjectFieldType[] prjFields, String whereClause) throws SystemException;
	/**
	 * Update methods return a boolean, while the create methods return a List<Integer>.
	 */
	public boolean updateProjects(ProjectPortType service, List<Project> projects) throws SystemException;
	public List<WBS> readWBS(WBSPortType service, WBSFieldType[] wbsFields, String filter) throws SystemException;
	/**
	 * Both hierarchy reads are scoped by a projectId string: this one returns a map keyed by
	 * String, and the next one maps Integer keys to String values.
	 */
	public Map<String, WBS> readWBSHierarchy(WBSPortType service, String projectId, WBSFieldType[] wbsFields) throws SystemException;
	public Map<Integer, String> readWBSHierarchyObjectId(WBSPortType service, String projectId, WBSFieldType[] wbsFields) throws SystemException;
	public List<ProjectCodeType> readProjectCodeTypes(ProjectCodeTypePortType service, ProjectCodeTypeFieldType[] prjCodeTypeFields, String filter) throws SystemException;
	/**
	 * This overload of readProjectCodes adds a filter string before codeTypeName; the next one
	 * takes no filter.
	 */
	public List<ProjectCode> readProjectCodes(ProjectCodePortType service, ProjectCodeFieldType[] prjCodeFields, String filter, String codeTypeName) throws SystemException;
	public List<ProjectCode> readProjectCodes(ProjectCodePortType service, ProjectCodeFieldType[] prjCodeFields, String codeTypeName) throws SystemException;
	/**
	 * Takes a single ProjectCode yet returns a list of Integer.
	 */
	public List<Integer> createProjectCode(ProjectCodePortType service, ProjectCode projectCode)  throws SystemException;
	public List<ResourceRate> readAllResourceRates(ResourceRatePortType service, ResourceRateFieldType[] resourceRateFields) throws SystemException;
	public List<BaselineProject> readAllBaselineProjects(BaselineProjectPortType service, BaselineProjectFieldType[] projectFields) throws SystemException;
	public boolean updateBaselineProjects(BaselineProjectPortType service,List<BaselineProject> projects) throws SystemException;
	public List<Resource> readAllResources(ResourcePortType service, ResourceFieldType[] resFields) throws SystemException;
	public List<Resource> readResources(ResourcePortType service, ResourceFieldType[] resFields, String filter) throws SystemException ;
	/**
	 * Takes a list and returns a List<Integer>, like createActivities.
	 */
	public List<Integer> createResources(ResourcePortType service, List<Resource> resources) throws SystemException;
	public boolean updateResources(ResourcePortType service, List<Resource> resources)  throws SystemException ;
	public List<Activity> readActivities(ActivityPortType service, ActivityFieldType[] activityFields, String filter) throws SystemException;
	public List<Integer> createActivities(ActivityPortType service, List<Activity> activities) throws SystemException;
	public List<ResourceAssignment> readResourceAssignments(ResourceAssignmentPortType service, ResourceAssignmentFieldType[] resourceFields, String filter) throws SystemException;
	public List<UDFType> readUDFTypes(UDFTypePortType service, UDFTypeFieldType[] udfFields, String filter ) throws SystemException; 
	/**
	 * Returns one UDFType chosen by subjectArea and title, where readUDFTypes returns a list.
	 */
	public UDFType readUDFType(UDFTypePortType service, UDFTypeFieldType[] udfFields, String subjectArea, String title) throws SystemException;
	public List<UDFValue> readUDFValues(UDFValuePortType service, UDFValueFieldType[] udfValueFields, String filter) throws SystemException;
	//Port Creation methods
	public ProjectPortType createProjectServicePort() throws SystemException;
	public BaselineProjectPortType createBaselineProjectServicePort() throws SystemException;
	public WBSPortType createWBSServicePort() throws SystemException;
	public ProjectCodePortType createProjectCodeServicePort() throws SystemException;
	public ProjectCodeTypePortType createProjectCodeTypeServicePort() throws SystemException;
	public UDFTypePortType createUDFTypeServicePort() throws SystemException;
	public UDFValuePortType createUDFValueServicePort() throws SystemException;
	public ResourcePortType createResourceServicePort() throws SystemException;
	public ActivityPortType createActivityServicePort() throws SystemException;
	public ResourceAssignmentPortType createResourceAssignmentServicePort() throws SystemException;
	public ResourceRatePortType createResourceRateServicePort() throws SystemException;
	//Batch Processing
	public <P, R> void batchProcessor(P service, Class<R> cls, List<R> records, List<RecordStatus> success, List<RecordStatus> errors, String processMethodName, String keyMethodName, String key2MethodName, int batchSize) throws SystemException;
	/**
	 * This overload takes a single key method name.
	 */
	public <P, R> void batchProcessor(P service, Class<R> cls, List<R> records, List<RecordStatus> success, List<RecordStatus> errors, String processMethodName, String keyMethodName, int batchSize) throws SystemException;
	/**
	 * This overload takes three key method names.
	 */
	public <P, R> void batchProcessor(P service, Class<R> cls, List<R> records, List<RecordStatus> success, List<RecordStatus> errors, String processMethodName, String keyMethodName, String key2MethodName, String key3MethodName, int batchSize) throws SystemException;
	
}
