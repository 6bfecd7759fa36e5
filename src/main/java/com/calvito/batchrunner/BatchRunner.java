package com.calvito.batchrunner;

import com.calvito.exception.SystemException;
import com.calvito.util.Stopwatch;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.joda.time.Period;
import org.joda.time.format.ISOPeriodFormat;

/**
 * Starts all commands at once, each in a ProcessThread, then polls until every one ends; the first
 * failure found ends the wait with SystemException.
 */
public class BatchRunner {

	private static Logger logger = Logger.getLogger(BatchRunner.class);

	private List<String[]> processList;

	private Period elapsedTime;

	/*
	 * Prepare Batch Runner for 1 command
	 */
	public BatchRunner(String command[]) {
		processList = new ArrayList<String[]>();
		processList.add(command);
	}

	/*
	 * Prepare Batch Runner for multiple commands
	 */
	public BatchRunner(List<String[]> processList) {
		// Kept as given; each String[] needs at least one element, since p[0] is logged.
		this.processList = processList;
	}

	/*
	 * Start the program Performance Metrics available by getElapsedTime()
	 */
	public void start() throws SystemException {
		Stopwatch stopwatch = new Stopwatch();
		stopwatch.start();
		List<ProcessThread> threadList = new ArrayList<ProcessThread>();
		for (String[] p : processList) {
			logger.info("RUN: " + p[0]);
			ProcessThread processThread = new ProcessThread();
			processThread.add(p);
			threadList.add(processThread);
			processThread.start();
		}
		// wait loop until all process threads completed
		try {
			boolean active = false;
			do {
				// assume all threads will be completed
				active = false;
				// keep this flag active if we find a process thread is alive
				for (ProcessThread pt : new ArrayList<ProcessThread>(threadList)) {
					if (pt.isAlive()) {
						active = true;
					} else {
						if (!pt.isSuccessFlag()) {
							throw new SystemException("There was an error executing the batch command: " + pt.getProcessName());
						}
						logger.info("COMPLETED: " + pt.getProcessName() + " - " + pt.getElapsedTime());
						// This removal relies on the loop walking a copy; removing from the list
						// being iterated would throw ConcurrentModificationException.
						threadList.remove(pt); // reported once
					}
				}
				if (active) Thread.sleep(5000); // wait 5 seconds until we check status again
			} while (active);
		} catch (Exception e) {
			throw new SystemException(e);
		}
		elapsedTime = stopwatch.stop();
		logger.info("FINISHED BatchRunner");
	}

	/**
	 * elapsedTime is null until start() completes normally.
	 */
	public String getElapsedTime() {
		return elapsedTime.toString(ISOPeriodFormat.alternateExtended());
	}

}
