package com.calvito.util;

import org.joda.time.Period;

public class Stopwatch {

	private long startTime;

	/*
	 * Start (or restart) the timing
	 */
	public void start() {
		startTime = System.currentTimeMillis();
	}

	/*
	 * Time elapsed since the last start
	 */
	public Period stop() {
		return new Period(startTime, System.currentTimeMillis());
	}

}
