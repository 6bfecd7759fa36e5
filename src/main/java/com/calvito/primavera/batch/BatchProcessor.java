/*
 * Queues Primavera business objects by type and operation, then writes them all through one
 * Session in a single process call. Callers add objects with addUpdate, addDelete or addCreate,
 * and nothing is sent until process runs. process sends every delete list first, then the create
 * lists, then the update lists, and clears the queues with init afterwards. Each list goes through
 * deleteBatch, createBatch or updateBatch. These send the list in slices of at most MAX_BATCH
 * objects and, when a slice fails, retry its objects one at a time. Failures caught during those
 * retries go into errorList and are not thrown.
 */
package com.calvito.primavera.batch;

import com.calvito.exception.SystemException;
import com.primavera.integration.client.Session;
import com.primavera.integration.client.bo.BOHelper;
import com.primavera.integration.client.bo.helper.BOHelperMap;
import com.primavera.integration.client.bo.object.Activity;
import com.primavera.integration.client.bo.object.ActivityCodeAssignment;
import com.primavera.integration.client.bo.object.ActivityExpense;
import com.primavera.integration.client.bo.object.Project;
import com.primavera.integration.client.bo.object.ProjectCodeAssignment;
import com.primavera.integration.client.bo.object.Relationship;
import com.primavera.integration.client.bo.object.ResourceAssignment;
import com.primavera.integration.client.bo.object.UDFValue;
import com.primavera.integration.client.bo.object.User;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Each instance keeps its own queues and error list in plain unsynchronized lists, and looks up
 * its helpers once when it is built.
 */
public class BatchProcessor {

  private Logger log = Logger.getLogger(BatchProcessor.class);

  /**
   * One helper per object type, fetched from BOHelperMap by class. process pairs each queue with
   * the helper of the same type, and the batch methods take raw types, so a wrong pairing would
   * compile and fail only at run time.
   */
  private BOHelper<Relationship> relationshipHelper = BOHelperMap.getBOHelper(Relationship.class);
  private BOHelper<Activity> activityHelper = BOHelperMap.getBOHelper(Activity.class);
  private BOHelper<Project> projectHelper = BOHelperMap.getBOHelper(Project.class);
  private BOHelper<ResourceAssignment> raHelper = BOHelperMap.getBOHelper(ResourceAssignment.class);
  private BOHelper<ActivityExpense> expenseHelper = BOHelperMap.getBOHelper(ActivityExpense.class);
  private BOHelper<UDFValue> udfHelper = BOHelperMap.getBOHelper(UDFValue.class);
  private BOHelper<User> userHelper = BOHelperMap.getBOHelper(User.class);
  private BOHelper<ProjectCodeAssignment> pcaHelper = BOHelperMap.getBOHelper(ProjectCodeAssignment.class);
  private BOHelper<ActivityCodeAssignment> acaHelper = BOHelperMap.getBOHelper(ActivityCodeAssignment.class);

  /**
   * Pending work, one list per type and operation; init replaces them all with new empty lists.
   */
  private List<Project> projUpdateList;
  private List<Activity> actUpdateList;
  private List<Activity> actDeleteList;
  private List<ResourceAssignment> raUpdateList;
  private List<ResourceAssignment> raDeleteList;
  private List<Relationship> relUpdateList;
  private List<Relationship> relCreateList;
  private List<ActivityExpense> expUpdateList;
  private List<UDFValue> udfCreateList;
  private List<UDFValue> udfUpdateList;
  private List<UDFValue> udfDeleteList;
  private List<ProjectCodeAssignment> pcaDeleteList;
  private List<ProjectCodeAssignment> pcaUpdateList;
  private List<ActivityCodeAssignment> acaDeleteList;
  private List<User> userUpdateList;
  /**
   * Exceptions caught during the last process call, covering both failed slices and failed
   * single-object retries.
   */
  private List<Exception> errorList = new ArrayList<Exception>();

  /**
   * Largest number of objects passed to one helper call; a list of exactly 500 still goes in a
   * single call.
   */
  private final static int MAX_BATCH = 500;

  /**
   * init creates the queue lists; without it the add methods would hit null fields.
   */
  public BatchProcessor() {
    init();
  }

  /**
   * Returns the live list, not a copy. process replaces the field, so a reference taken before a
   * run keeps the previous run's errors.
   */
  public List<Exception> getErrorList() {
    return errorList;
  }

  /**
   * Discards anything queued and not yet processed; errorList is left as it is.
   */
  public void init() {
    projUpdateList = new ArrayList<Project>();
    actUpdateList = new ArrayList<Activity>();
    actDeleteList = new ArrayList<Activity>();
    raUpdateList = new ArrayList<ResourceAssignment>();
    raDeleteList = new ArrayList<ResourceAssignment>();
    relUpdateList = new ArrayList<Relationship>();
    relCreateList = new ArrayList<Relationship>();
    expUpdateList = new ArrayList<ActivityExpense>();
    udfCreateList = new ArrayList<UDFValue>();
    udfUpdateList = new ArrayList<UDFValue>();
    udfDeleteList = new ArrayList<UDFValue>();
    pcaDeleteList = new ArrayList<ProjectCodeAssignment>();
    pcaUpdateList = new ArrayList<ProjectCodeAssignment>();
    acaDeleteList = new ArrayList<ActivityCodeAssignment>();
    userUpdateList = new ArrayList<User>();
  }

  /**
   * The add methods only append to the matching list. Duplicates are kept, so an object queued
   * twice is sent twice.
   */
  public void addUpdate(Project projectBO) {
    projUpdateList.add(projectBO);
  }

  public void addUpdate(ResourceAssignment raBO) {
    raUpdateList.add(raBO);
  }

  public void addDelete(ResourceAssignment raBO) {
    raDeleteList.add(raBO);
  }

  public void addUpdate(Activity actBO) {
    actUpdateList.add(actBO);
  }

  public void addUpdate(ProjectCodeAssignment pcaBO) {
    pcaUpdateList.add(pcaBO);
  }

  public void addDelete(Activity actBO) {
    actDeleteList.add(actBO);
  }

  public void addUpdate(Relationship relBO) {
    relUpdateList.add(relBO);
  }

  public void addUpdate(ActivityExpense expBO) {
    expUpdateList.add(expBO);
  }

  public void addUpdate(UDFValue udfBO) {
    udfUpdateList.add(udfBO);
  }

  public void addDelete(UDFValue udfBO) {
    udfDeleteList.add(udfBO);
  }

  public void addDelete(ProjectCodeAssignment pcaBO) {
    pcaDeleteList.add(pcaBO);
  }

  public void addDelete(ActivityCodeAssignment acaBO) {
    acaDeleteList.add(acaBO);
  }

  public void addCreate(Relationship relBO) {
    relCreateList.add(relBO);
  }

  public void addCreate(UDFValue udfBO) {
    udfCreateList.add(udfBO);
  }

  public void addUpdate(User userBO) {
    userUpdateList.add(userBO);
  }

  public void process(Session session) throws SystemException {
    try {
      // Reset first so that getErrorList reflects only this run.
      errorList = new ArrayList<Exception>();

      /*
       * Deletes first...
       */
      log.debug("batch delete ra's: " + raDeleteList.size());
      // Resource assignments are deleted before activities, and every delete list runs before any
      // create or update queued in the same run.
      deleteBatch(session, raHelper, raDeleteList);

      log.debug("batch delete activities: " + actDeleteList.size());
      deleteBatch(session, activityHelper, actDeleteList);

      log.debug("batch delete udf's: " + udfDeleteList.size());
      deleteBatch(session, udfHelper, udfDeleteList);

      log.debug("batch delete project codes: " + pcaDeleteList.size());
      deleteBatch(session, pcaHelper, pcaDeleteList);

      log.debug("batch delete activity codes: " + acaDeleteList.size());
      deleteBatch(session, acaHelper, acaDeleteList);

      /*
       * Creates next
       */
      log.debug("batch create relationships: " + relCreateList.size());
      // Creates run after all deletes and before any update.
      createBatch(session, relationshipHelper, relCreateList);

      log.debug("batch create udf's: " + udfCreateList.size());
      createBatch(session, udfHelper, udfCreateList);

      /*
       * Updates last
       */
      log.debug("batch update activities: " + actUpdateList.size());
      // Updates run last, in this fixed order, with activities first and users last.
      updateBatch(session, activityHelper, actUpdateList);

      log.debug("batch update ra's: " + raUpdateList.size());
      updateBatch(session, raHelper, raUpdateList);

      log.debug("batch update relationships: " + relUpdateList.size());
      updateBatch(session, relationshipHelper, relUpdateList);

      log.debug("batch update expenses: " + expUpdateList.size());
      updateBatch(session, expenseHelper, expUpdateList);

      log.debug("batch update udf's: " + udfUpdateList.size());
      updateBatch(session, udfHelper, udfUpdateList);

      log.debug("batch update projects: " + projUpdateList.size());
      updateBatch(session, projectHelper, projUpdateList);

      log.debug("batch update project code assignments: " + pcaUpdateList.size());
      updateBatch(session, pcaHelper, pcaUpdateList);

      log.debug("batch update users: " + userUpdateList.size());
      updateBatch(session, userHelper, userUpdateList);

    } catch (Exception e) {
      // Any exception escaping a batch method is wrapped here. init below is then skipped, so the
      // queues still hold this run's objects.
      throw new SystemException(e);
    }
    // Reached only after every step has finished; clears all queues for the next run.
    init();
  }

  /**
   * Sends list through helper.update, in one call when it holds at most MAX_BATCH objects,
   * otherwise in consecutive subList slices. For 1203 objects the slices are [0,500), [500,1000)
   * and [1000,1203). The third end index, 1500, is clamped to the size, and the loop stops once
   * fromIndex reaches 1500. An empty list makes no call.
   */
  protected void updateBatch(Session session, BOHelper helper, List list) throws SystemException {
    try {
      if (list.size() > 0) {
        if (list.size() > MAX_BATCH) {
          int fromIndex = 0;
          int nextBatchIndex = fromIndex + MAX_BATCH;

          while (fromIndex < list.size()) {
            // subList is a view backed by list, so list must not change size while a slice is in
            // use.
            List subList = list.subList(fromIndex,
                nextBatchIndex > list.size() ? list.size() : nextBatchIndex);
            try {
              helper.update(session, subList);
            } catch (Exception e) {
              // The slice's exception is kept, then each of its objects is retried alone so that
              // one bad object does not block the rest of the slice.
              errorList.add(e);
              updateManually(session, helper, subList);
            }
            fromIndex = nextBatchIndex;
            nextBatchIndex = fromIndex + MAX_BATCH;
          }
        } else {
          try {
            helper.update(session, list);
          } catch (Exception e) {
            errorList.add(e);
            updateManually(session, helper, list);
          }
        }
      }
    } catch (Exception e) {
      throw new SystemException(e);
    }
  }

  /**
   * Sends each object in its own one-element list, so a failure affects only that object. Every
   * caught exception is recorded and the loop carries on.
   */
  protected void updateManually(Session session, BOHelper helper, List list) {
    for (Object o : list) {
      List bo = new ArrayList();
      bo.add(o);
      try {
        helper.update(session, bo);
      } catch (Exception e) {
        errorList.add(e);
      }
    }
  }

  /**
   * Same one-at-a-time retry as updateManually, using helper.create.
   */
  protected void createManually(Session session, BOHelper helper, List list) {
    for (Object o : list) {
      List bo = new ArrayList();
      bo.add(o);
      try {
        helper.create(session, bo);
      } catch (Exception e) {
        errorList.add(e);
      }
    }
  }

  /**
   * Same one-at-a-time retry as updateManually, using helper.delete.
   */
  protected void deleteManually(Session session, BOHelper helper, List list) {
    for (Object o : list) {
      List bo = new ArrayList();
      bo.add(o);
      try {
        helper.delete(session, bo);
      } catch (Exception e) {
        errorList.add(e);
      }
    }
  }

  /**
   * Same slicing and fallback as updateBatch, using helper.create and createManually.
   */
  protected void createBatch(Session session, BOHelper helper, List list) throws SystemException {

    try {
      if (list.size() > 0) {
        if (list.size() > MAX_BATCH) {
          int fromIndex = 0;
          int nextBatchIndex = fromIndex + MAX_BATCH;

          while (fromIndex < list.size()) {
            List subList = list.subList(fromIndex,
                nextBatchIndex > list.size() ? list.size() : nextBatchIndex);
            try {
              helper.create(session, subList);
            } catch (Exception e) {
              errorList.add(e);
              createManually(session, helper, subList);
            }
            fromIndex = nextBatchIndex;
            nextBatchIndex = fromIndex + MAX_BATCH;
          }
        } else {
          try {
            helper.create(session, list);
          } catch (Exception e) {
            errorList.add(e);
            createManually(session, helper, list);
          }
        }
      }
    } catch (Exception e) {
      throw new SystemException(e);
    }
  }

  /**
   * Same slicing and fallback as updateBatch, using helper.delete and deleteManually.
   */
  protected void deleteBatch(Session session, BOHelper helper, List list) throws SystemException {

    try {
      if (list.size() > 0) {
        if (list.size() > MAX_BATCH) {
          int fromIndex = 0;
          int nextBatchIndex = fromIndex + MAX_BATCH;

          while (fromIndex < list.size()) {
            List subList = list.subList(fromIndex,
                nextBatchIndex > list.size() ? list.size() : nextBatchIndex);
            try {
              helper.delete(session, subList);
            } catch (Exception e) {
              errorList.add(e);
              deleteManually(session, helper, subList);
            }
            fromIndex = nextBatchIndex;
            nextBatchIndex = fromIndex + MAX_BATCH;
          }
        } else {
          try {
            helper.delete(session, list);
          } catch (Exception e) {
            errorList.add(e);
            deleteManually(session, helper, list);
          }
        }
      }
    } catch (Exception e) {
      throw new SystemException(e);
    }
  }
}
