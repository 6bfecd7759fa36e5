/*
 * Drives BatchProcessor through a single process call that mixes a delete, a create and several
 * updates on objects made by P6Data, then checks the stored results and the error list. Two of the
 * updates are set up to fail, so process must fall back to handling the updates one at a time
 * while still applying the valid ones.
 */
package com.calvito.primavera.batch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.calvito.primavera.util.APIActivity;
import com.calvito.primavera.util.P6Data;
import com.primavera.common.value.ObjectId;
import com.primavera.integration.client.Session;
import com.primavera.integration.client.bo.object.Activity;
import com.primavera.integration.client.bo.object.Project;
import com.primavera.integration.client.bo.object.Relationship;

import org.junit.Test;

public class BatchProcessorTest {

	@Test
	public void deletesCreatesAndUpdatesWithOneByOneFallback() throws Exception {
		Session s = P6Data.login();
		Project p = P6Data.project(s, "BP");
		Activity a1 = P6Data.activity(s, p, "BP-1", "one");
		Activity a2 = P6Data.activity(s, p, "BP-2", "two");
		Activity gone = P6Data.activity(s, p, "BP-3", "three");

		BatchProcessor bp = new BatchProcessor();
		bp.addDelete(gone);
		Relationship rel = new Relationship(s);
		rel.setPredecessorActivityObjectId(a1.getObjectId());
		rel.setSuccessorActivityObjectId(a2.getObjectId());
		bp.addCreate(rel);
		a1.setName("one renamed");
		bp.addUpdate(a1);
		Activity neverStored = new Activity(s);
		neverStored.setObjectId(new ObjectId(999999));
		// This ObjectId was never created in the session, so its update fails.
		bp.addUpdate(neverStored);
		// deleted first, so this update of the deleted activity fails too
		gone.setName("three renamed");
		bp.addUpdate(gone);
		p.setName("BP renamed");
		bp.addUpdate(p);
		bp.process(s);

		APIActivity api = new APIActivity();
		assertEquals("one renamed", api.loadActivityMap(p, null, null, null).get("BP-1").getName());
		// Only BP-1 and BP-2 remain, which shows that the delete of BP-3 was applied.
		assertEquals(2, api.loadActivityList(p, null, null, null).size());
		assertEquals("BP renamed", s.getGlobalObjectManager().loadProjects(null, "Id='BP'", null).next().getName());
		// The create wrote a new ObjectId back onto the relationship.
		assertTrue(rel.getObjectId() != null);
		// the failed batch, then the two objects that failed on their own
		assertEquals(3, bp.getErrorList().size());
		// The first single failure is the never-stored activity, which was added before gone.
		assertTrue(bp.getErrorList().get(1).getMessage(), bp.getErrorList().get(1).getMessage().contains("Activity 999999 is not stored"));
	}
}
