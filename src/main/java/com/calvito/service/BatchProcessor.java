/*
 * Runs a set of REST posting jobs on separate threads, at most a given number at a time, and
 * gathers their error messages. Callers register jobs with addProcess, each wrapped in a
 * ProcessService thread, and then call process. process polls the jobs every two seconds, starts
 * waiting ones while slots are free, and drops finished ones after copying their errors. Each
 * thread posts its record list in batches through the shared EpcRestMgr and Client, then turns the
 * results into error strings. After process returns, getErrorList and getTotalTime hold the
 * outcome of that run.
 */
package com.calvito.service;

import com.calvito.exception.SystemException;
import com.calvito.util.Stopwatch;
import com.sun.jersey.api.client.Client;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.log4j.Logger;
import org.joda.time.Period;

public class BatchProcessor {

    protected Logger logger = Logger.getLogger(BatchProcessor.class);
    protected static final SimpleDateFormat sdfMMMddYYYY = new SimpleDateFormat("MMMddyyyy");
    protected static final SimpleDateFormat sdfMMddYYYY = new SimpleDateFormat("MM/dd/yyyy");
    /**
     * Shared by every ProcessService thread, together with client, so both are called from several
     * threads at once.
     */
    protected EpcRestMgr epcRestMgr;
    private Client client;
    /**
     * Replaced with a new list at the start of each process call, so it holds only the errors of
     * the latest run.
     */
    private List<String> errorList = new ArrayList<String>();
    /**
     * Jobs not yet completed; process removes each one once its thread has finished, so a job runs
     * in at most one process call.
     */
    private List<ProcessService> processServiceList = new ArrayList<ProcessService>();
    /**
     * Set only when process finishes without an exception; it stays null until the first such run.
     */
    private Period totalTime;

    public BatchProcessor(Client client, EpcRestMgr epcRestMgr) {
        this.client = client;
        this.epcRestMgr = epcRestMgr;
    }

    /**
     * The type parameters only tie processList to restProcessType, which both use T; the other
     * classes are handed through to EpcRestMgr. The job is queued here, not started.
     */
    public <T, Q, R, F, O, M> void addProcess(String baseUri, String servicePath,
                                              List<T> processList,
                                              HashMap<String, String> parameterMap,
                                              Class<T> restProcessType, Class<Q> restProcessRequestClass,
                                              Class<R> restProcessResultClass, Class<F> restProcessObjectFactoryClass,
                                              Class<O> restProcessObjectResultClass,
                                              Class<M> restProcessResultMessageType, int batchSize) {
        ProcessService processService = new ProcessService(baseUri, servicePath, processList, parameterMap,
                restProcessType, restProcessRequestClass,
                restProcessResultClass, restProcessObjectFactoryClass,
                restProcessObjectResultClass, restProcessResultMessageType,
                batchSize);
        processServiceList.add(processService);
    }

    public Period getTotalTime() {
        return totalTime;
    }

    public List<String> getErrorList() {
        return errorList;
    }

    /**
     * Loops until every registered job has finished. In each pass, a job still in state NEW is
     * started while fewer than maxConcurrent are in flight, and a job that has left NEW and is no
     * longer alive counts as done. Example with three jobs and maxConcurrent 2: the first pass
     * starts jobs one and two; once job one ends, a later pass removes it and starts job three.
     * Any exception, including an interrupt during the sleep, is wrapped in SystemException and
     * leaves totalTime as it was.
     */
    public void process(int maxConcurrent) throws SystemException {
        errorList = new ArrayList<String>();
        Stopwatch stopwatch = new Stopwatch();
        stopwatch.start();
        try {
            List<ProcessService> inProcessList = new ArrayList<ProcessService>();
            do {
                List<ProcessService> completedList = new ArrayList<ProcessService>();
                for (ProcessService processService : processServiceList) {
                    logger.debug("process: " + processService.getServicePath());
                    // Starting only threads in state NEW keeps a thread from being started twice,
                    // which Thread rejects with IllegalThreadStateException.
                    if (inProcessList.size() < maxConcurrent && processService.getState().equals(Thread.State.NEW)) {
                        logger.debug("start: " + processService.getServicePath());
                        processService.start();
                        inProcessList.add(processService);
                    }
                    // A started thread that is no longer alive has returned from run. The NEW
                    // check excludes jobs not yet started, which are also not alive.
                    if (!processService.getState().equals(Thread.State.NEW) && !processService.isAlive()) {
                        logger.info("COMPLETED: " + processService.getServicePath());

                        // Seeing isAlive return false guarantees that the thread's writes to its
                        // error list are visible here, and it no longer changes that list.
                        errorList.addAll(processService.getErrorList());


                        completedList.add(processService);
                        inProcessList.remove(processService);
                    }
                }
                // Removal waits until after the loop, because removing from processServiceList
                // while iterating over it would throw ConcurrentModificationException.
                processServiceList.removeAll(completedList);
                if (processServiceList.size() == 0) {
                    break;
                }
                // Polling interval; a finished job is noticed up to two seconds after it ends.
                Thread.sleep(2000);
            } while (true);
        } catch (Exception e) {
            logger.error("BatchProcessor ERROR - " + e);
            throw new SystemException(e);
        }
        totalTime = stopwatch.stop();

        logger.info("FINISHED BatchProcessor");
    }


    /**
     * One job per thread. It holds the record list, the target path and the classes that
     * EpcRestMgr needs to build requests and read results.
     */
    private class ProcessService extends Thread {
        private String baseUri;
        private String servicePath;
        private List processList;
        private List<String> errorList;
        private Class restProcessType;
        private Class restProcessRequestClass;
        private Class restProcessResultClass;
        private Class restProcessObjectFactoryClass;
        private Class restProcessObjectResultClass;
        private Class restProcessResultMessageType;
        private HashMap<String, String> parameterMap;
        int batchSize;

        public <T, Q, R, F, O, M> ProcessService(String baseUri, String servicePath,
                                                 List<T> processList,
                                                 HashMap<String, String> parameterMap,
                                                 Class<T> restProcessType, Class<Q> restProcessRequestClass,
                                                 Class<R> restProcessResultClass, Class<F> restProcessObjectFactoryClass,
                                                 Class<O> restProcessObjectResultClass,
                                                 Class<M> restProcessResultMessageType, int batchSize) {
            this.baseUri = baseUri;
            this.servicePath = servicePath;
            this.processList = processList;
            this.restProcessType = restProcessType;
            this.restProcessRequestClass = restProcessRequestClass;
            this.restProcessResultClass = restProcessResultClass;
            this.restProcessObjectFactoryClass = restProcessObjectFactoryClass;
            this.restProcessObjectResultClass = restProcessObjectResultClass;
            this.restProcessResultMessageType = restProcessResultMessageType;
            this.parameterMap = parameterMap;
            this.batchSize = batchSize;
            errorList = new ArrayList<String>();
        }

        public String getServicePath() {
            return servicePath;
        }

        public List<String> getErrorList() {
            return errorList;
        }

        /**
         * Never lets an exception escape, so failures reach process only through errorList. An
         * empty record list sends nothing and records no error.
         */
        @Override
        public void run() {
            try {
                if (processList.size() > 0) {
                    logger.info("Processing " + servicePath + " - " + processList.size() + " records");
                    List resultList = epcRestMgr.postXMLRequestInBatch(client, processList, this.restProcessRequestClass,
                            this.restProcessResultClass, this.restProcessObjectFactoryClass, this.baseUri,
                            this.servicePath, this.batchSize, this.parameterMap);
                    List<String> list = epcRestMgr.processErrorList(this.servicePath, this.restProcessResultClass,
                            resultList, this.restProcessObjectResultClass,
                            this.restProcessResultMessageType);
                    if (list.size() > 0) {
                        errorList.addAll(list);
                        // Thrown only to reach the catch below, which logs it; because errorList
                        // is already filled, the catch adds no further entry.
                        throw new SystemException("Error(s) while processing: " + this.servicePath);
                    }
                } else {
                    logger.info("No records to process for: " + this.servicePath);
                }
            } catch (Exception e) {
                logger.error(e);
                if (errorList.isEmpty()) { // a failed post, not the records' own errors
                    errorList.add(this.servicePath + " - " + e);
                }
            }
        }

    }
}
