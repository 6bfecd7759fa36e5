/*
 * Checks EpcMgrImpl's JDBC queries against a PostgreSQL database. Before each test the public
 * schema is dropped and rebuilt from /epc-schema.sql, so every test starts from empty tables. It
 * then inserts its rows with a JdbcTemplate on the same data source and calls the manager. Covered
 * are versions, requisitions, forecasts and actuals by accrual date, UDF lookups, minor periods,
 * category values and the key counter under concurrent calls.
 */
package com.calvito.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.calvito.beans.CategoryValue;
import com.calvito.beans.MinorPeriod;

import java.nio.charset.StandardCharsets;
import java.sql.Date;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.junit.Before;
import org.junit.Test;
import org.springframework.dao.EmptyResultDataAccessException;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.DriverManagerDataSource;

public class EpcMgrImplTest {

	private EpcMgrImpl mgr = new EpcMgrImpl();
	private JdbcTemplate db;

	/**
	 * A JVM system property wins over an environment variable of the same name. The default
	 * applies only when neither is set.
	 */
	private static String setting(String name, String defaultValue) {
		String value = System.getProperty(name, System.getenv(name));
		return value == null ? defaultValue : value;
	}

	@Before
	public void cleanDatabase() throws Exception {
		DriverManagerDataSource dataSource = new DriverManagerDataSource(setting("EPC_DB_URL", "jdbc:postgresql://localhost:5432/epc"),
				setting("EPC_DB_USER", "epc"), setting("EPC_DB_PASSWORD", "epc"));
		mgr.setDataSource(dataSource);
		db = new JdbcTemplate(dataSource);
		// Removes every object in public, so the configured database must be one that may be
		// emptied.
		db.execute("drop schema public cascade; create schema public");
		db.execute(new String(getClass().getResourceAsStream("/epc-schema.sql").readAllBytes(), StandardCharsets.UTF_8));
	}

	@Test
	public void versionsAndRequisitions() {
		db.update("insert into version values (1, 'Current'), (2, 'Next')");
		db.update("insert into workingforecastchargeitem values (10, 1, 500, null), (11, 1, 501, null), (12, 2, 502, null)");

		assertEquals(Long.valueOf(2), mgr.loadVersion("Next"));
		// Row 11 is the only row with version 1 and number 501.
		assertEquals(Long.valueOf(11), mgr.loadCertifiedRequisition(1, 501));
		// Version 2 has no 501 row, which gives null rather than an exception.
		assertNull(mgr.loadCertifiedRequisition(2, 501));
		// Moves row 11 to version 2. Version 2 then maps 501 to 11 and 502 to 12, keyed by the
		// number as text.
		mgr.updateWFVersionId(2, 11);
		HashMap<String, Long> expected = new HashMap<String, Long>();
		expected.put("501", 11L);
		expected.put("502", 12L);
		assertEquals(expected, mgr.loadCertifiedRequisitions(2));
	}

	@Test
	public void forecastsAndActualsFromAnAccrualDate() {
		db.update("insert into workingforecastchargeitem values (10, 1, 500, '2026-01-31'), (11, 1, 501, '2026-02-01'), (12, 2, 502, '2026-03-01')");
		db.update("insert into actualchargeitem values (20, 1, 'INV-1', '2026-01-31'), (21, 1, 'CR-2', '2026-02-01'),"
				+ " (22, 1, 'CR-3', '2026-01-01'), (23, 2, 'CR-4', '2026-03-01')");
		Date feb = Date.valueOf("2026-02-01");

		// The accrual date is inclusive: row 11, dated 2026-02-01, is kept. Row 10 on 2026-01-31
		// is earlier, and row 12 belongs to version 2.
		assertEquals(map("501", 11L), mgr.loadForecasts(1, feb));
		assertEquals(map("CR-2", 21L), mgr.loadActuals(1, feb));
		HashMap<String, Long> all = map("INV-1", 20L);
		all.put("CR-2", 21L);
		all.put("CR-3", 22L);
		// Without a date, all three version 1 actuals come back.
		assertEquals(all, mgr.loadActuals(1));
		all.remove("INV-1");
		// Only the CR keyed rows are kept, and INV-1 is dropped.
		assertEquals(all, mgr.loadCRInvoicesActuals(1));
	}

	@Test
	public void udfLookups() {
		db.update("insert into udftype values (3, 'Certified Date')");
		db.update("insert into udftypeassign values (30, 3, 'WFCI'), (31, 3, 'ACI')");
		db.update("insert into wfciudfvalue values (30, 10, 100, '2026-01-05'), (30, 10, 102, '2026-03-05'), (30, 10, 101, '2026-02-05')");

		assertEquals(Long.valueOf(3), mgr.findUDFTypeId("Certified Date"));
		assertEquals(Long.valueOf(31), mgr.findUDFTypeAssignId("Certified Date", "ACI"));
		assertEquals(Long.valueOf(30), mgr.findUDFTypeAssignId(3, "WFCI"));
		// An unknown type id gives null here, while an unknown name in findUDFTypeId throws.
		assertNull(mgr.findUDFTypeAssignId(4, "WFCI"));
		// Of three rows for assignment 30 and object 10, the one dated 2026-03-05 is returned,
		// though it was the second inserted.
		assertEquals(Date.valueOf("2026-03-05").getTime(), mgr.getWfciUDFDate(30, 10).getTime());
		assertNull(mgr.getWfciUDFDate(30, 11));
	}

	@Test
	public void minorPeriods() throws Exception {
		db.update("insert into majorperiod values (1, 'FY26'), (2, 'FY27')");
		db.update("insert into minorperiod values (12, 1, 'Feb', '2026-02-01', '2026-02-28', 'MIP_Active'),"
				+ " (11, 1, 'Jan', '2026-01-01', '2026-01-31', 'MIP_Closed'), (13, 2, 'Mar', '2026-03-01', '2026-03-31', 'MIP_Future')");

		// Rows are inserted out of order. The current period is the one whose status is
		// MIP_Active, id 12.
		MinorPeriod current = mgr.getCurrentMinorPeriod();
		assertEquals(12, current.getMinorPeriodId());
		assertEquals("Feb", current.getShortName());
		assertEquals(Date.valueOf("2026-02-01"), current.getStartDate());
		// FY26's periods come back Jan before Feb, though Feb was inserted first.
		assertEquals(Arrays.asList("Jan", "Feb"), names(mgr.findMinorPeriodsByMajorPeriod("FY26")));
		assertEquals(Arrays.asList("Jan", "Feb", "Mar"), names(mgr.getAllMinorPeriodList()));
		// 2026-03-15 lies within Mar, 2026-03-01 to 2026-03-31, so the result is id 13.
		assertEquals(Long.valueOf(13), mgr.findMinorPeriodIdByDate(Date.valueOf("2026-03-15")));
	}

	@Test
	public void categories() {
		db.update("insert into categorytype values (5, 'Region')");
		db.update("insert into categoryvalue values (50, 5, 1, 1, 'North', 'North region')");
		db.update("insert into workingforecastchargeitem values (10, 1, 500, null), (11, 1, 501, null)");

		assertEquals(Long.valueOf(5), mgr.getCategoryTypeId("Region"));
		// Creates value 51 under type 5, which is found afterward by short name and listed second.
		mgr.createCategoryValue(5, 51, 1, 2, "South", "South region");
		assertEquals(Long.valueOf(51), mgr.getCategoryValue(5, "South"));
		List<CategoryValue> values = mgr.getCategoryValues(5);
		assertEquals(2, values.size());
		assertEquals("South", values.get(1).shortName);

		mgr.assignWfciCategoryValue(10, 5, 50);
		mgr.assignWfciCategoryValue(11, 5, 50);
		assertEquals(new HashSet<String>(Arrays.asList("500", "501")), new HashSet<String>(mgr.getCategoryValueWfciExtList(50)));
		// Reassigning item 11 to 51 under the same type replaces its link to 50 rather than adding
		// one, so the link table still holds two rows.
		mgr.assignWfciCategoryValue(11, 5, 51);
		assertEquals(Arrays.asList("500"), mgr.getCategoryValueWfciExtList(50));
		assertEquals(Arrays.asList("501"), mgr.getCategoryValueWfciExtList(51));
		assertEquals(Integer.valueOf(2), db.queryForObject("select count(*) from workforecastchargeitemcategory", Integer.class));
	}

	@Test
	public void nextKeyIsReturnedAndAdvanced() throws Exception {
		db.update("insert into nextkey values ('categoryvalue', 100)");
		// Returns the stored value, then advances it: 100, then 101.
		assertEquals(Long.valueOf(100), mgr.getFMNextKey("categoryvalue"));
		assertEquals(Long.valueOf(101), mgr.getFMNextKey("categoryvalue"));

		// callers at the same time are each given their own key
		ExecutorService pool = Executors.newFixedThreadPool(4);
		List<Future<Long>> keys = new ArrayList<Future<Long>>();
		for (int i = 0; i < 40; i++) {
			// Forty calls over four threads must all receive different keys.
			keys.add(pool.submit(() -> mgr.getFMNextKey("categoryvalue")));
		}
		Set<Long> distinct = new HashSet<Long>();
		for (Future<Long> key : keys) {
			distinct.add(key.get());
		}
		pool.shutdown();
		assertEquals(40, distinct.size());
		// 100 and 101 were taken and the forty concurrent calls took 102 to 141, so the next key
		// is 142.
		assertEquals(Long.valueOf(142), mgr.getFMNextKey("categoryvalue"));
	}

	@Test(expected = EmptyResultDataAccessException.class)
	public void unknownNamesFindNothing() {
		// Passes if either lookup throws EmptyResultDataAccessException. A loadVersion that
		// returns null lets control reach findUDFTypeId.
		assertNull(mgr.loadVersion("None"));
		mgr.findUDFTypeId("None");
	}

	private static HashMap<String, Long> map(String key, Long value) {
		HashMap<String, Long> map = new HashMap<String, Long>();
		map.put(key, value);
		return map;
	}

	/**
	 * Collects short names in list order, for comparison with expected lists.
	 */
	private static List<String> names(List<MinorPeriod> periods) {
		String[] names = new String[periods.size()];
		for (int i = 0; i < names.length; i++) {
			names[i] = periods.get(i).getShortName();
		}
		return Arrays.asList(names);
	}
}
