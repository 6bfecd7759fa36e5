/*
 * Runs one external command on its own thread and logs each line of its merged stdout and stderr
 * at info level. A command must be set through a constructor or add before start; without one, run
 * fails inside its try block and the thread reports failure. The thread records whether the
 * command exited with status 0 without an exception, and how long run took. Read isSuccessFlag and
 * getElapsedTime only after the thread has finished, because both are set inside run.
 */
package com.calvito.batchrunner;

import com.calvito.util.Stopwatch;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.List;

import org.apache.log4j.Logger;
import org.joda.time.Period;
import org.joda.time.format.ISOPeriodFormat;

public class ProcessThread extends Thread {

	private Logger logger = Logger.getLogger(ProcessThread.class);

	private Period elapsedTime;

	private ProcessBuilder processBuilder;

	private String processName;

	private boolean successFlag;

	public ProcessThread() {
	}

	public ProcessThread(String[] commandArray) {
		add(commandArray);
	}

	public ProcessThread(List<String> commandList) {
		add(commandList);
	}

	public String getProcessName() {
		return processName;
	}

	public void setProcessName(String processName) {
		this.processName = processName;
	}

	public void add(String[] commandArray) {
		ProcessBuilder pb = new ProcessBuilder(commandArray);
		// Merging stderr into stdout lets one reader drain both streams, so the child cannot stall
		// on a full error pipe.
		pb.redirectErrorStream(true);
		processBuilder = pb;
		// Replaces any earlier command; an empty array throws here.
		processName = commandArray[0];
	}

	public void add(List<String> commandList) {
		ProcessBuilder pb = new ProcessBuilder(commandList);
		pb.redirectErrorStream(true);
		processBuilder = pb;
		processName = commandList.get(0);
	}

	public boolean isSuccessFlag() {
		return successFlag;
	}
	
	@Override
	public void run() {
		Stopwatch stopwatch = new Stopwatch();
		stopwatch.start();
		try {
			successFlag = true;
			Process process = processBuilder.start();
			try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
				String line = null;
				while ((line = reader.readLine()) != null) {
					logger.info(line);
				}
			}
			// a command that runs but exits with a non-zero status has failed
			successFlag = process.waitFor() == 0;
		} catch (Exception e) {
			successFlag = false;
			logger.error(e);
		}
		elapsedTime = stopwatch.stop();
	}

	public String getElapsedTime() {
		return elapsedTime.toString(ISOPeriodFormat.alternateExtended());
	}

}
