/*
 * Part of the P6 stand-in server (standin.P6Server): the services it publishes, each over the server's
 * store, each call refused with an IntegrationFault unless the AccessHandler let the caller in.
 */
package standin;

import com.primavera.ws.p6.authentication.AuthenticationServicePortType;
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
import com.primavera.ws.p6.schemas.integrationfaulttype.IntegrationFault;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.jws.WebService;
import javax.xml.ws.WebServiceContext;
import javax.xml.ws.handler.MessageContext;

/**
 * Holds the SOAP endpoint classes that P6Server publishes through all(), each built over the same
 * P6Server so that they share its store and sessions. Every operation except login first calls
 * access(), which reads what the request's handler left in the message context under
 * P6Server.ACCESS and P6Server.DENIED. It then passes its records, fields, filter and order to the
 * server's generic read, create or update. login instead checks the server's user and password and
 * opens a session whose id goes back as a JSESSIONID cookie, while logout removes the session that
 * the context names under P6Server.SESSION.
 */
public class P6Services {

	static List<Object> all(P6Server server) {
		return Arrays.asList(new AuthenticationService(server), new ProjectService(server), new WBSService(server), new BaselineProjectService(server), new ProjectCodeService(server), new ProjectCodeTypeService(server), new UDFTypeService(server), new UDFValueService(server), new ResourceService(server), new ActivityService(server), new ResourceAssignmentService(server), new ResourceRateService(server));
	}

	public static class Service {
		@javax.annotation.Resource
		protected WebServiceContext context;
		protected final P6Server server;

		Service(P6Server server) {
			this.server = server;
		}

		protected void access() throws IntegrationFault {
			if (!Boolean.TRUE.equals(context.getMessageContext().get(P6Server.ACCESS))) {
				Object denied = context.getMessageContext().get(P6Server.DENIED);
				throw P6Server.fault(denied != null ? (String) denied : "Access denied: no valid session cookie or UsernameToken");
			}
		}
	}

	@WebService(endpointInterface = "com.primavera.ws.p6.authentication.AuthenticationServicePortType",
			targetNamespace = "http://xmlns.oracle.com/Primavera/P6/WS/Authentication/V1", serviceName = "AuthenticationService", portName = "AuthenticationServiceSOAP12PortHttp")
	public static class AuthenticationService extends Service implements AuthenticationServicePortType {
		AuthenticationService(P6Server server) {
			super(server);
		}

		/** Checks the user and password, opens a session and sets its JSESSIONID cookie on the HTTP answer. */
		public Boolean login(String userName, String password, Integer databaseInstanceId) throws IntegrationFault {
			// databaseInstanceId is ignored here, unlike P6, which uses it to pick the database
			// instance; only the one user and password held by the server are accepted.
			if (!server.user.equals(userName) || !server.password.equals(password)) {
				throw P6Server.fault("Login failed for user " + userName);
			}
			Map<String, List<String>> headers = Collections.singletonMap("Set-Cookie",
					new ArrayList<String>(Collections.singletonList("JSESSIONID=" + server.newSession() + "; Path=/p6ws")));
			context.getMessageContext().put(MessageContext.HTTP_RESPONSE_HEADERS, headers);
			return true;
		}

		/** Ends the session of the request's cookie. */
		public Boolean logout(String logout) throws IntegrationFault {
			access();
			server.sessions.remove(context.getMessageContext().get(P6Server.SESSION));
			return true;
		}
	}

	@WebService(endpointInterface = "com.primavera.ws.p6.project.ProjectPortType", targetNamespace = "http://xmlns.oracle.com/Primavera/P6/WS/Project/V1", serviceName = "ProjectService", portName = "ProjectPort")
	public static class ProjectService extends Service implements ProjectPortType {
		ProjectService(P6Server server) {
			super(server);
		}

		public List<Project> readProjects(List<ProjectFieldType> fields, String filter, String orderBy) throws IntegrationFault {
			access();
			return server.read(Project.class, fields, filter, orderBy);
		}

		public List<Integer> createProjects(List<Project> records) throws IntegrationFault {
			access();
			return server.create(records);
		}

		public boolean updateProjects(List<Project> records) throws IntegrationFault {
			access();
			return server.update(records);
		}
	}

	@WebService(endpointInterface = "com.primavera.ws.p6.wbs.WBSPortType", targetNamespace = "http://xmlns.oracle.com/Primavera/P6/WS/WBS/V1", serviceName = "WBSService", portName = "WBSPort")
	public static class WBSService extends Service implements WBSPortType {
		WBSService(P6Server server) {
			super(server);
		}

		public List<WBS> readWBS(List<WBSFieldType> fields, String filter, String orderBy) throws IntegrationFault {
			access();
			return server.read(WBS.class, fields, filter, orderBy);
		}
	}

	@WebService(endpointInterface = "com.primavera.ws.p6.baselineproject.BaselineProjectPortType", targetNamespace = "http://xmlns.oracle.com/Primavera/P6/WS/BaselineProject/V1", serviceName = "BaselineProjectService", portName = "BaselineProjectPort")
	public static class BaselineProjectService extends Service implements BaselineProjectPortType {
		BaselineProjectService(P6Server server) {
			super(server);
		}

		public List<BaselineProject> readBaselineProjects(List<BaselineProjectFieldType> fields, String filter, String orderBy) throws IntegrationFault {
			access();
			return server.read(BaselineProject.class, fields, filter, orderBy);
		}

		public boolean updateBaselineProjects(List<BaselineProject> records) throws IntegrationFault {
			access();
			return server.update(records);
		}
	}

	@WebService(endpointInterface = "com.primavera.ws.p6.projectcode.ProjectCodePortType", targetNamespace = "http://xmlns.oracle.com/Primavera/P6/WS/ProjectCode/V1", serviceName = "ProjectCodeService", portName = "ProjectCodePort")
	public static class ProjectCodeService extends Service implements ProjectCodePortType {
		ProjectCodeService(P6Server server) {
			super(server);
		}

		public List<ProjectCode> readProjectCodes(List<ProjectCodeFieldType> fields, String filter, String orderBy) throws IntegrationFault {
			access();
			return server.read(ProjectCode.class, fields, filter, orderBy);
		}

		public List<Integer> createProjectCodes(List<ProjectCode> records) throws IntegrationFault {
			access();
			return server.create(records);
		}
	}

	@WebService(endpointInterface = "com.primavera.ws.p6.projectcodetype.ProjectCodeTypePortType", targetNamespace = "http://xmlns.oracle.com/Primavera/P6/WS/ProjectCodeType/V1", serviceName = "ProjectCodeTypeService", portName = "ProjectCodeTypePort")
	public static class ProjectCodeTypeService extends Service implements ProjectCodeTypePortType {
		ProjectCodeTypeService(P6Server server) {
			super(server);
		}

		public List<ProjectCodeType> readProjectCodeTypes(List<ProjectCodeTypeFieldType> fields, String filter, String orderBy) throws IntegrationFault {
			access();
			return server.read(ProjectCodeType.class, fields, filter, orderBy);
		}
	}

	@WebService(endpointInterface = "com.primavera.ws.p6.udftype.UDFTypePortType", targetNamespace = "http://xmlns.oracle.com/Primavera/P6/WS/UDFType/V1", serviceName = "UDFTypeService", portName = "UDFTypePort")
	public static class UDFTypeService extends Service implements UDFTypePortType {
		UDFTypeService(P6Server server) {
			super(server);
		}

		public List<UDFType> readUDFTypes(List<UDFTypeFieldType> fields, String filter, String orderBy) throws IntegrationFault {
			access();
			return server.read(UDFType.class, fields, filter, orderBy);
		}
	}

	@WebService(endpointInterface = "com.primavera.ws.p6.udfvalue.UDFValuePortType", targetNamespace = "http://xmlns.oracle.com/Primavera/P6/WS/UDFValue/V1", serviceName = "UDFValueService", portName = "UDFValuePort")
	public static class UDFValueService extends Service implements UDFValuePortType {
		UDFValueService(P6Server server) {
			super(server);
		}

		public List<UDFValue> readUDFValues(List<UDFValueFieldType> fields, String filter, String orderBy) throws IntegrationFault {
			access();
			return server.read(UDFValue.class, fields, filter, orderBy);
		}
	}

	@WebService(endpointInterface = "com.primavera.ws.p6.resource.ResourcePortType", targetNamespace = "http://xmlns.oracle.com/Primavera/P6/WS/Resource/V1", serviceName = "ResourceService", portName = "ResourcePort")
	public static class ResourceService extends Service implements ResourcePortType {
		ResourceService(P6Server server) {
			super(server);
		}

		public List<Resource> readResources(List<ResourceFieldType> fields, String filter, String orderBy) throws IntegrationFault {
			access();
			return server.read(Resource.class, fields, filter, orderBy);
		}

		public List<Integer> createResources(List<Resource> records) throws IntegrationFault {
			access();
			return server.create(records);
		}

		public boolean updateResources(List<Resource> records) throws IntegrationFault {
			access();
			return server.update(records);
		}
	}

	@WebService(endpointInterface = "com.primavera.ws.p6.activity.ActivityPortType", targetNamespace = "http://xmlns.oracle.com/Primavera/P6/WS/Activity/V1", serviceName = "ActivityService", portName = "ActivityPort")
	public static class ActivityService extends Service implements ActivityPortType {
		ActivityService(P6Server server) {
			super(server);
		}

		public List<Activity> readActivities(List<ActivityFieldType> fields, String filter, String orderBy) throws IntegrationFault {
			access();
			return server.read(Activity.class, fields, filter, orderBy);
		}

		public List<Integer> createActivities(List<Activity> records) throws IntegrationFault {
			access();
			return server.create(records);
		}
	}

	@WebService(endpointInterface = "com.primavera.ws.p6.resourceassignment.ResourceAssignmentPortType", targetNamespace = "http://xmlns.oracle.com/Primavera/P6/WS/ResourceAssignment/V1", serviceName = "ResourceAssignmentService", portName = "ResourceAssignmentPort")
	public static class ResourceAssignmentService extends Service implements ResourceAssignmentPortType {
		ResourceAssignmentService(P6Server server) {
			super(server);
		}

		public List<ResourceAssignment> readResourceAssignments(List<ResourceAssignmentFieldType> fields, String filter, String orderBy) throws IntegrationFault {
			access();
			return server.read(ResourceAssignment.class, fields, filter, orderBy);
		}
	}

	@WebService(endpointInterface = "com.primavera.ws.p6.resourcerate.ResourceRatePortType", targetNamespace = "http://xmlns.oracle.com/Primavera/P6/WS/ResourceRate/V1", serviceName = "ResourceRateService", portName = "ResourceRatePort")
	public static class ResourceRateService extends Service implements ResourceRatePortType {
		ResourceRateService(P6Server server) {
			super(server);
		}

		public List<ResourceRate> readResourceRates(List<ResourceRateFieldType> fields, String filter, String orderBy) throws IntegrationFault {
			access();
			return server.read(ResourceRate.class, fields, filter, orderBy);
		}
	}
}
