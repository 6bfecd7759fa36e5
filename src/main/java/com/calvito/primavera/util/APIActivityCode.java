/*
 * Reads and writes activity codes, code types and activity code assignments through the Session
 * given to the constructor. Code types are found by name, codes by code value within a type, and
 * assignments by code type name on an activity. setCodeAssignment repoints an activity's first
 * assignment of a type. When there is none, it builds one with getCodeAssignment and saves it
 * through createCodeAssignment. The String overload first finds or creates the code with
 * getCodeObjectId. Name and value filters are built as quoted literals after escapeLiteral doubles
 * any single quote.
 */
package com.calvito.primavera.util;

import com.calvito.exception.SystemException;
import com.primavera.common.value.ObjectId;
import com.primavera.integration.client.GlobalObjectManager;
import com.primavera.integration.client.Session;
import com.primavera.integration.client.bo.BOIterator;
import com.primavera.integration.client.bo.object.Activity;
import com.primavera.integration.client.bo.object.ActivityCode;
import com.primavera.integration.client.bo.object.ActivityCodeAssignment;
import com.primavera.integration.client.bo.object.ActivityCodeType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class APIActivityCode {

  /**
   * Set by the public constructor and used for every global lookup and for each code or assignment
   * object built here.
   */
  Session   primaveraSession = null;
  protected final Log		logger	= LogFactory.getLog( getClass() );

  /**
   * Private, so instances can only be made with a Session.
   */
  @SuppressWarnings("unused")
  private APIActivityCode () {
  }

    public APIActivityCode(Session s) {
      this.primaveraSession=s;
    }

    /**
     * Passes true, so codes with no parent are included.
     */
    public List<ActivityCode> getActivityCodeList( String codeTypeName, String[] fields ) throws SystemException {
      return getActivityCodeList(codeTypeName, fields, true);
    }


    /**
     * Loads every code type with only its Name and matches codeTypeName exactly in Java. It then
     * loads that type's codes sorted by CodeValue ascending. With addUnparented false, codes whose
     * parent object id is null are left out.
     */
    public List<ActivityCode> getActivityCodeList( String codeTypeName, String[] fields, boolean addUnparented ) throws SystemException {

      List<ActivityCode> codeList = new ArrayList<ActivityCode>();
      GlobalObjectManager globalObjMgr=primaveraSession.getGlobalObjectManager();

      try{
        ActivityCodeType actCodeType = null;

        boolean typeFound = false;
        BOIterator iter=globalObjMgr.loadActivityCodeTypes( new String[] {"Name"}, null, null );
        while (iter.hasNext()){
          actCodeType = (ActivityCodeType)iter.next();
          if (actCodeType.getName().equals(codeTypeName)){
            typeFound = true;
            break;
          }
        }

        // typeFound decides here, because after a loop with no match actCodeType still holds the
        // last type read. Searching for C among types A and B ends with actCodeType set to B and
        // typeFound false, so this throws; the catch logs the exception and rethrows it wrapped.
        if (actCodeType ==null || !typeFound) throw new Exception("Activity Code Type: '"+codeTypeName+"' was not found.");
        BOIterator codeIter=actCodeType.loadAllActivityCodes(fields,null, "CodeValue asc");
        while (codeIter.hasNext()) {
          ActivityCode actCode=(ActivityCode)codeIter.next();
          if(!addUnparented && actCode.getParentObjectId()==null ){
            continue;
          }
          codeList.add(actCode);
        }
      }catch(Exception e){
        logger.error("APIActivityCode.getActivityCodeList", e);
        throw new SystemException(e);
      }
      return codeList;
    }

    /**
     * Filters code types on the server by escaped name, uses the first match, then maps each code
     * by its CodeValue. A repeated code value keeps the code loaded last. The not-found
     * SystemException thrown inside is caught below and wrapped in another SystemException.
     */
    public HashMap<String, ActivityCode> getActivityCodeMap(String typeName, String[] fields ) throws SystemException {

      HashMap<String, ActivityCode> codeMap = new HashMap<String,ActivityCode>();
      GlobalObjectManager globalObjMgr=primaveraSession.getGlobalObjectManager();
      
      try{
        ActivityCodeType actCodeType = null;

        BOIterator iter=globalObjMgr.loadActivityCodeTypes( new String[] {"Name"}, "Name='"+escapeLiteral(typeName)+"'" , null );
        boolean found = false;
        while (iter.hasNext()){
          actCodeType = (ActivityCodeType)iter.next();
          found = true;
          break;
        }
     
        if ( actCodeType ==null || !found) throw new SystemException("Activity Code Type: '"+typeName+"' was not found.");
        BOIterator codeIter=actCodeType.loadAllActivityCodes(fields,null, "CodeValue asc");
        while (codeIter.hasNext()) {
          ActivityCode actCode=(ActivityCode)codeIter.next();
          codeMap.put(actCode.getCodeValue(), actCode);
        }
      }catch(Exception e){
        logger.error("APIActivityCode.getActivityCodeMap", e);
        throw new SystemException(e);
      }
      return codeMap;
    }


    /**
     * Returns the value of the first assignment of codeType on the activity, or null when it has
     * none.
     */
    public String getActivityCodeValue( Activity act, String codeType ) throws SystemException {
      try {
        String value = null;
        BOIterator iter=act.loadActivityCodeAssignments( new String[] {"ActivityCodeTypeName", "ActivityCodeValue", "ActivityCodeObjectId"}, "ActivityCodeTypeName='"+escapeLiteral(codeType)+"'", null);
        while (iter.hasNext()){
          ActivityCodeAssignment cass=(ActivityCodeAssignment)iter.next();
          value = cass.getActivityCodeValue();
          break;
        }
        return value;

      }catch(Exception e){
        throw new SystemException(e);
      }
    }


    /**
     * Compares values with equals, so the match is exact and case-sensitive. Returns true at the
     * first assignment of typeName that holds value.
     */
    public boolean hasActivityCode ( Activity act, String typeName, String value ) throws SystemException {
      try {
        BOIterator iter=act.loadActivityCodeAssignments( new String[]{"ActivityCodeTypeName", "ActivityCodeValue"}, "ActivityCodeTypeName='"+escapeLiteral(typeName)+"'" , null);
        while(iter.hasNext()) {
          ActivityCodeAssignment code=(ActivityCodeAssignment)iter.next();
          if (code.getActivityCodeValue().equals(value)){
            return true;
          }
        }
      }catch(Exception e){
        throw new SystemException(e);
      }
      return false;
    }


    /**
     * Only the first assignment of typeName is repointed to actCode and updated immediately; when
     * there is none, a new assignment is created.
     */
    public void setCodeAssignment ( Activity act, String typeName, ActivityCode actCode) throws SystemException {
      try {
        //check for existing assignment...
        BOIterator iter=act.loadActivityCodeAssignments( new String[] {"ActivityCodeTypeName", "ActivityCodeValue"}, "ActivityCodeTypeName='"+escapeLiteral(typeName)+"'" , null);
        boolean found = false;
        while(iter.hasNext()) {
          ActivityCodeAssignment code=(ActivityCodeAssignment)iter.next();
          code.setActivityCodeObjectId(actCode.getObjectId());
          code.update();
          found = true;
          break;
        }
        if (!found){
          createCodeAssignment(act, actCode);
        }

      }catch(Exception e){
        throw new SystemException(e);
      }
    }

    /**
     * set the activity code p6 object value 
     * @param act
     * @param actCodeType
     * @param code
     * @throws SystemException
     */
    public void setCodeAssignment ( Activity act, ActivityCodeType actCodeType, String code) throws SystemException {
      // getCodeObjectId runs before the assignment lookup and may create a new code in the type
      // even when the activity already has an assignment.
      try {
        ObjectId codeObjId = getCodeObjectId( act, actCodeType, code );
        //check for existing assignment...
        BOIterator iter=act.loadActivityCodeAssignments( new String[] {"ActivityCodeTypeName", "ActivityCodeValue"}, "ActivityCodeTypeName='"+escapeLiteral(actCodeType.getName())+"'" , null);
        boolean found = false;
        while(iter.hasNext()) {
          ActivityCodeAssignment codeAssignment=(ActivityCodeAssignment)iter.next();
          codeAssignment.setActivityCodeObjectId(codeObjId);
          codeAssignment.update();
          found = true;
          break;
        }
        if (!found){
          // With no existing assignment and a null codeObjId, createCodeAssignment does nothing.
          createCodeAssignment(act, codeObjId);
        }

      }catch(Exception e){
        throw new SystemException(e);
      }
    }


    /**
     * Looks up strCode within actCodeType. If it is missing and strCode has at least one
     * character, this creates a code whose value and description are both strCode and returns the
     * ObjectId from create. A missing null or empty strCode gives null. Example: looking up X1 in
     * a type without it stores a new code with value X1 and description X1.
     */
    public ObjectId getCodeObjectId ( Activity act, ActivityCodeType actCodeType, String strCode ) throws SystemException {
      ActivityCode actCode=null;
      ObjectId objectId = null;
      try {
        BOIterator iter=actCodeType.loadAllActivityCodes(new String[] {"ObjectId","CodeValue"}, "CodeValue='"+escapeLiteral(strCode)+"'", null);
        if (iter.hasNext()){
          actCode=(ActivityCode)iter.next();
          objectId = actCode.getObjectId();
        }

        else if (strCode != null && strCode.length()>=1) {
          //Create new ActCode...
          actCode=new ActivityCode(primaveraSession);
          actCode.setCodeValue(strCode);
          actCode.setCodeTypeObjectId(actCodeType.getObjectId());
          actCode.setDescription(strCode);
          objectId = actCode.create();
        }
      }catch(Exception e){
        throw new SystemException(e);
      }
      return objectId;
    }


    /**
     * Reads a map built by loadActivityCodeMap; returns null when the activity has no assignment
     * of that type.
     */
    public String getActivityCodeAssignment ( String codeTypeName, HashMap<String,ActivityCodeAssignment> actCodesMap ) throws SystemException {
      String codeAss = null;
      try {
        ActivityCodeAssignment actCodeAss = actCodesMap.get(codeTypeName);
        if (actCodeAss!=null){
          codeAss=actCodeAss.getActivityCodeValue();
        }
      }catch(Exception e){
        throw new SystemException(e);
      }
      return codeAss;
    }

    /**
     * Delegates to the ObjectId overload with the code's ObjectId.
     */
    public ActivityCodeAssignment getCodeAssignment( Activity act, ActivityCode actCode ) throws SystemException {
      ActivityCodeAssignment actCodeAss = null;
      try {
        actCodeAss= getCodeAssignment(act, actCode.getObjectId());
      }catch(Exception e){
        throw new SystemException(e);
      }
      return actCodeAss;
    }

    /**
     * Builds a new assignment object linking the activity to the code but does not call create, so
     * nothing is stored until the caller does. Returns null when either argument is null.
     */
    public ActivityCodeAssignment getCodeAssignment( Activity act, ObjectId objectId ) throws SystemException {
      ActivityCodeAssignment actCodeAss = null;
      try {
        if (objectId != null && act != null){
          actCodeAss=new ActivityCodeAssignment(primaveraSession);
          actCodeAss.setActivityObjectId(act.getObjectId());
          actCodeAss.setActivityCodeObjectId(objectId);
        }
      }catch(Exception e){
        throw new SystemException(e);
      }
      return actCodeAss;
    }

    /**
     * Delegates to the ObjectId overload with the code's ObjectId.
     */
    public void createCodeAssignment( Activity act, ActivityCode actCode ) throws SystemException {
      try {
        createCodeAssignment(act, actCode.getObjectId());
      }catch(Exception e){
        throw new SystemException(e);
      }
    }

    /**
     * A null objectId skips the create entirely, so no assignment is made and no error is raised.
     */
    public void createCodeAssignment( Activity act, ObjectId objectId ) throws SystemException {
      try {
        // if code object id is found create assignment...
        if (objectId!=null){
          ActivityCodeAssignment actCodeAss=getCodeAssignment(act, objectId);
          actCodeAss.create();
        }
      }catch(Exception e){
        throw new SystemException(e);
      }
    }


    /**
     * Maps assignments by code type name; if an activity holds several assignments of one type,
     * the last one loaded wins. A null activity gives an empty map without touching the session.
     */
    public HashMap<String,ActivityCodeAssignment> loadActivityCodeMap(Activity act) throws SystemException {
      HashMap<String,ActivityCodeAssignment> codeMap = new HashMap<String,ActivityCodeAssignment>();
      try {
        if (act == null) return codeMap;
        BOIterator iter=act.loadActivityCodeAssignments( new String[] {"ActivityObjectId", "ActivityCodeTypeName", "ActivityCodeValue"}, null, null );

        while (iter.hasNext()){
          ActivityCodeAssignment actCodeAss=(ActivityCodeAssignment)iter.next();
          codeMap.put(actCodeAss.getActivityCodeTypeName(), actCodeAss);
        }
      }catch(Exception e){
        throw new SystemException(e);
      }
      return codeMap;
    }
    
	/**
	 * Maps the loaded types by name; a later type with the same name replaces an earlier one.
	 */
	public HashMap<String,ActivityCodeType> loadActivityCodeTypes( String[] columns, String where, String orderBy )  throws SystemException {
	  GlobalObjectManager globalObjMgr=primaveraSession.getGlobalObjectManager();
	  HashMap<String,ActivityCodeType> codeTypesMap = new HashMap<String,ActivityCodeType>();
	       try {
	        BOIterator proIter = globalObjMgr.loadActivityCodeTypes( columns, where, orderBy );
	        while (proIter.hasNext()) {
	          ActivityCodeType codeType=(ActivityCodeType)proIter.next();
	          codeTypesMap.put( codeType.getName(), codeType );
	        }
	       } catch(Exception e){
	         throw new SystemException(e);
	       }
	       return codeTypesMap;
	   }
	
	/**
	 * Builds a map from type name to a map from code value to code, applying the same columns,
	 * where and orderBy to each type. Inner maps are created on a type's first code, so a type
	 * with no codes gets no entry and a get on its name returns null.
	 */
	public HashMap<String, HashMap<String,ActivityCode>> loadActivityCodeValues( HashMap<String, ActivityCodeType> codeTypes, String[] columns, String where, String orderBy )  throws SystemException {
		HashMap<String,HashMap<String,ActivityCode>> codeValuesMap = new HashMap<String,HashMap<String,ActivityCode>>();
			try {
				for(String codeTypeName : codeTypes.keySet()){
					ActivityCodeType codeType = codeTypes.get(codeTypeName);
					BOIterator  valuesIter = codeType.loadAllActivityCodes(columns, where, orderBy);
	       
		    		while (valuesIter.hasNext()) {
		    			ActivityCode codeValues=(ActivityCode)valuesIter.next();
		    			HashMap<String,ActivityCode>codeValuesByCode = codeValuesMap.get(codeTypeName);
		    			if(codeValuesByCode==null){
		    				codeValuesByCode=new HashMap<String,ActivityCode>();
		    				codeValuesMap.put( codeTypeName, codeValuesByCode );
		    			}
		    			codeValuesByCode.put( codeValues.getCodeValue(), codeValues );
	          }
	        }
			} catch(Exception e){
				throw new SystemException(e);
			}
			return codeValuesMap;
	}
    
	/**
	 * gets an activity code type by name; 
	 * @param codeTypeName
	 * @throws SystemException
	 */
	public ActivityCodeType getActivityCodeType( String codeTypeName, String[] fields ) throws SystemException {
		// Filters on the server by escaped name and returns the first match, or null when none
		// exists; failures are logged and wrapped.
		ActivityCodeType retval = null;
	
		GlobalObjectManager coMgr = primaveraSession.getGlobalObjectManager();
	
		try {
			BOIterator iter = coMgr.loadActivityCodeTypes( fields, "Name='" + escapeLiteral(codeTypeName) + "'", null );
			if ( iter.hasNext() ) {
				retval = (ActivityCodeType) iter.next();
	        }
		} catch(Exception e){
	        logger.error("APIActivityCode.getActivityCodeType", e);
	        throw new SystemException(e);
		}
		return retval;
	}

	/**
	 * Doubles single quotes so the value stays inside one quoted literal in a where clause,
	 * turning A'B into A''B. A null value returns null, which string concatenation turns into the
	 * text null.
	 */
	private static String escapeLiteral( String value ) {
		return value == null ? null : value.replace("'", "''");
	}
}
