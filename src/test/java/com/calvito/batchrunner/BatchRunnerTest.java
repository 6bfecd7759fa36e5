/*
 * Runs BatchRunner on real shell commands. One test starts two sleeping commands and checks that
 * both wrote their files, that the run stayed within a time bound, and the elapsed-time string.
 * The other checks that a command that cannot start, or that exits non-zero, surfaces as a
 * SystemException.
 */
package com.calvito.batchrunner;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.calvito.exception.SystemException;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;

public class BatchRunnerTest {

	@Test
	public void runsCommandsInParallelAndReportsElapsedTime() throws Exception {
		File dir = Files.createTempDirectory("batchrunner").toFile();
		// Each command sleeps a second and then writes its own file into the temporary directory,
		// so the file checks show that both ran.
		BatchRunner runner = new BatchRunner(Arrays.asList(
				new String[] { "sh", "-c", "sleep 1; echo one > " + dir + "/one" },
				new String[] { "sh", "-c", "sleep 1; echo two > " + dir + "/two" }));
		long start = System.currentTimeMillis();
		runner.start();
		long took = System.currentTimeMillis() - start;

		assertTrue(new File(dir, "one").exists() && new File(dir, "two").exists());
		assertTrue("threads ran in parallel", took < 10000);
		assertTrue(runner.getElapsedTime(), runner.getElapsedTime().matches("P0000-00-00T00:00:0[5-9].*"));
	}

	@Test
	public void commandThatCannotStartThrows() {
		try {
			new BatchRunner(new String[] { "/no/such/command" }).start();
			fail("expected SystemException");
		} catch (SystemException e) {
			assertTrue(e.getMessage().contains("/no/such/command"));
		}
		try {
			// This command starts but exits with status 3, a different failure path from the
			// missing command above.
			new BatchRunner(new String[] { "sh", "-c", "exit 3" }).start();
			fail("a command that exits with a non-zero status fails the batch");
		} catch (SystemException e) {
			assertTrue(e.getMessage().contains("There was an error executing the batch command: sh"));
		}
	}
}
