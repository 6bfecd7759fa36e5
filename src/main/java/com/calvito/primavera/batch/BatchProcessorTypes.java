/*
 * Holds string names for object types such as activities, relationships, resource assignments and
 * activity codes; the fields are public static but not final, so any code can reassign them.
 */
package com.calvito.primavera.batch;

public class BatchProcessorTypes {

  public static String BPT_ACTIVITYCODE = "ActivityCodeAssignment";
  public static String BPT_UDFVALUE = "UDFValue";
  public static String BPT_RESOURCEASSIGNMENT = "ResourceAssignment";
  public static String BPT_RESOURCECODEASSIGNMENT = "ResourceCodeAssignment";
  public static String BPT_RESOURCE = "Resource";
  public static String BPT_RESOURCEROLE = "ResourceRole";
  public static String BPT_RELATIONSHIP = "Relationship";
  public static String BPT_ACTIVITY = "Activity";
  public static String BPT_ROLE = "Role";
  
}
