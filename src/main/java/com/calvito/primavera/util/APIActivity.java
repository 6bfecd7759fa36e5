/*
 * Loads a project's activities through loadAllActivities and returns them either as a map keyed by
 * activity Id or as a list, wrapping any failure in SystemException.
 */
package com.calvito.primavera.util;

import com.calvito.exception.SystemException;
import com.primavera.integration.client.bo.BOIterator;
import com.primavera.integration.client.bo.object.Activity;
import com.primavera.integration.client.bo.object.Project;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Holds no state besides the logger, so one instance can serve any project.
 */
public class APIActivity{
  protected final Log		logger	= LogFactory.getLog( getClass() );


  /**
   * Keys by getId, so if two loaded activities share an Id the later one replaces the earlier. The
   * HashMap also drops the order asked for in orderBy.
   */
  public HashMap<String,Activity> loadActivityMap( Project project, String[] fields, String where, String orderBy )  throws SystemException {
    HashMap<String, Activity> actMap = new HashMap<String, Activity>();

    try{
      BOIterator iter=project.loadAllActivities(fields,where,orderBy);

      while( iter.hasNext() ) {
        Activity act=(Activity)iter.next();
        actMap.put(act.getId(), act);
      }
    }catch(Exception e){
      throw new SystemException(e);
    }
    return actMap;
  }

  /**
   * Keeps the iterator's order, so orderBy takes effect here.
   */
  public List<Activity> loadActivityList(Project project, String[] fields, String where, String orderBy )  throws SystemException {
    List<Activity> actList = new ArrayList<Activity>();

    try{
      BOIterator iter=project.loadAllActivities(fields,where,orderBy);
      while(iter.hasNext()){
        actList.add((Activity)iter.next());
      }
    }catch(Exception e){
      throw new SystemException(e);
    }
    return actList;
  }


}
