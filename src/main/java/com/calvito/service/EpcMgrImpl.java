/*
 * Implements EpcMgr with SQL statements run through a Spring JdbcTemplate built from the injected
 * DataSource. Single-id lookups come in two styles. Those that go through queryForList return the
 * first row, or null when there is none, while those that call queryForObject throw when no row or
 * more than one row matches. The load methods build HashMaps from external key to item id with
 * small RowMapper classes. getFMNextKey allocates keys with a read-then-conditional-update loop,
 * and assignWfciCategoryValue inserts or updates a category assignment depending on whether one
 * exists.
 */
package com.calvito.service;

import com.calvito.beans.Aci;
import com.calvito.beans.CategoryValue;
import com.calvito.beans.MinorPeriod;
import com.calvito.beans.Wfci;
import com.calvito.exception.SystemException;
import com.calvito.util.StringUtil;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import javax.sql.DataSource;

import org.apache.log4j.Logger;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowMapper;

/***
 * Uses a JdbcTemplate for direct SQL access.
 */
@SuppressWarnings("unchecked")
public class EpcMgrImpl implements EpcMgr {

    protected Logger logger = Logger.getLogger(EpcMgrImpl.class);
    private JdbcTemplate jdbcTemplate;

    /**
     * Must be called before any other method, since every query goes through the JdbcTemplate
     * created here.
     */
    public void setDataSource(DataSource dataSource) {
        this.jdbcTemplate = new JdbcTemplate(dataSource);
    }


    @Override
    public void updateWFVersionId(long versionId, long wfciId) {
        // The row count is not checked, so an unknown item id changes nothing and raises no error.
        jdbcTemplate.update("update workingforecastchargeitem set version_id=? where WORK_FORECAST_CHARGE_ITEM_ID=?",
                new Object[]{versionId, wfciId});
    }

    @Override
    public Long loadVersion(String shortName) {
        // When several versions share the short name, whichever row the database returns first is
        // used.
        List<Long> idList = jdbcTemplate.queryForList("select version_id from version where short_name=?",
                new Object[]{shortName}, Long.class);
        if (idList != null && idList.size() > 0) {
            return idList.get(0);
        }
        return null;
    }

    @Override
    public Long loadCertifiedRequisition(long versionId, long externalKeyId) {
        String sql = "select WORK_FORECAST_CHARGE_ITEM_ID from workingforecastchargeitem where version_id=? and external_key_id=?";
        logger.debug("loadCertifiedRequisition:" + sql);
        List<Long> wfciIdList = jdbcTemplate.queryForList(sql, new Object[]{versionId, externalKeyId}, Long.class);
        if (wfciIdList != null && wfciIdList.size() > 0) {
            return wfciIdList.get(0);
        }
        return null;
    }


    @Override
    public HashMap<String, Long> loadCertifiedRequisitions(long versionId) {
        HashMap<String, Long> mapKeys = new HashMap<String, Long>();
        // Rows come back in no set order; if two items share an external key, the one mapped later
        // replaces the earlier in the map.
        String sql = "select work_forecast_charge_item_id, external_key_id from workingforecastchargeitem where version_id=?";
        logger.debug("loadCertifiedRequisitions:" + sql);
        List<Wfci> wfciList = jdbcTemplate.query(sql, new Object[]{versionId}, new WfciMapper());
        for (Wfci wfci : wfciList) {
            mapKeys.put(wfci.externalKeyId, wfci.wfciId);
        }
        return mapKeys;
    }

    @Override
    public HashMap<String, Long> loadForecasts(long versionId, Date accrualDate) {
        HashMap<String, Long> mapKeys = new HashMap<String, Long>();
        // The date is written into the SQL as a literal and parsed by to_date with the MM/DD/YYYY
        // mask, so StringUtil.dateToString must produce that layout; only versionId is bound. The
        // comparison includes items accrued on the given date itself.
        String sql = "select work_forecast_charge_item_id, external_key_id from workingforecastchargeitem where version_id=? " +
                "and accrual_date >= to_date('" + StringUtil.dateToString(accrualDate) + "','MM/DD/YYYY')";
        logger.debug("loadForecasts:" + sql);
        List<Wfci> wfciList = jdbcTemplate.query(sql, new Object[]{versionId}, new WfciMapper());
        for (Wfci wfci : wfciList) {
            mapKeys.put(wfci.externalKeyId, wfci.wfciId);
        }
        return mapKeys;
    }


    @Override
    public HashMap<String, Long> loadActuals(long versionId) {
        logger.debug("loadActuals");
        HashMap<String, Long> mapKeys = new HashMap<String, Long>();
        // Same shape as loadCertifiedRequisitions but reads actualchargeitem, again keyed by
        // external key.
        String sql = "select actual_charge_item_id, external_key_id from actualchargeitem where version_id=?";
        logger.debug("loadActuals:" + sql);
        List<Aci> aciList = jdbcTemplate.query(sql, new Object[]{versionId}, new AciMapper());
        for (Aci aci : aciList) {
            mapKeys.put(aci.externalKeyId, aci.aciId);
        }
        return mapKeys;
    }


    @Override
    public HashMap<String, Long> loadActuals(long versionId, Date accrualDate) {
        logger.debug("loadActuals");
        HashMap<String, Long> mapKeys = new HashMap<String, Long>();
        // Filters by accrual date exactly as loadForecasts does, with the same date-layout
        // requirement.
        String sql = "select actual_charge_item_id, external_key_id from actualchargeitem where version_id=? " +
                "and accrual_date >= to_date('" + StringUtil.dateToString(accrualDate) + "','MM/DD/YYYY')";
        logger.debug("loadActuals:" + sql);
        List<Aci> aciList = jdbcTemplate.query(sql, new Object[]{versionId}, new AciMapper());
        for (Aci aci : aciList) {
            mapKeys.put(aci.externalKeyId, aci.aciId);
        }
        return mapKeys;
    }

    @Override
    public HashMap<String, Long> loadCRInvoicesActuals(long versionId) {
        logger.debug("loadCRInvoicesActuals");
        HashMap<String, Long> mapKeys = new HashMap<String, Long>();
        // LIKE 'CR%' keeps external keys that start with CR, so CR1001 matches while XCR1 does
        // not.
        String sql = "select actual_charge_item_id, external_key_id from actualchargeitem where version_id=? " +
                "and external_key_id like 'CR%'";
        logger.debug("loadActuals:" + sql);
        List<Aci> aciList = jdbcTemplate.query(sql, new Object[]{versionId}, new AciMapper());
        for (Aci aci : aciList) {
            mapKeys.put(aci.externalKeyId, aci.aciId);
        }
        return mapKeys;
    }

    @Override
    public Long findUDFTypeId(String udfShortName) {
        String sql = "select UDF_TYPE_ID from UDFTYPE  where NAME=?";
        logger.debug("findUDFTypeId:" + sql + " - " + udfShortName);
        // When no UDF type has this name, queryForObject throws EmptyResultDataAccessException
        // instead of returning null; when several do, it throws
        // IncorrectResultSizeDataAccessException.
        return jdbcTemplate.queryForObject(sql, new Object[]{udfShortName}, Long.class);
    }

    @Override
    public Long findUDFTypeAssignId(String udfShortName, String objectTypeName) {
        // Joins UDFTYPEASSIGN to UDFTYPE so the type can be found by name in one query; the
        // overload below takes the type id directly.
        String sql = "select UDF_TYPE_ASSIGN_ID from UDFTYPEASSIGN a, UDFTYPE t  where t.NAME=? and t.UDF_TYPE_ID=a.UDF_TYPE_ID and a.OBJECT_TYPE=?";
        logger.debug("findUDFTypeAssignId:" + sql + " - " + udfShortName + "|" + objectTypeName);
        List<Long> udfTypeAssignIdList = jdbcTemplate.queryForList(sql, new Object[]{udfShortName, objectTypeName}, Long.class);
        logger.debug("findUDFTypeAssignId B size:" + udfTypeAssignIdList.size());
        if (udfTypeAssignIdList != null && udfTypeAssignIdList.size() > 0) {
            return udfTypeAssignIdList.get(0);
        }
        return null;
    }

    @Override
    public Long findUDFTypeAssignId(long udfTypeId, String objectTypeName) {
        String sql = "select UDF_TYPE_ASSIGN_ID from UDFTYPEASSIGN  where UDF_TYPE_ID=? and OBJECT_TYPE=?";
        logger.debug("findUDFTypeAssignId:" + sql + " - " + udfTypeId + "|" + objectTypeName);
        List<Long> udfTypeAssignIdList = jdbcTemplate.queryForList(sql, new Object[]{udfTypeId, objectTypeName}, Long.class);
        if (udfTypeAssignIdList != null && udfTypeAssignIdList.size() > 0) {
            return udfTypeAssignIdList.get(0);
        }
        return null;
    }

    @Override
    public Date getWfciUDFDate(long udfTypeAssignId, long wfciId) {
        // Ordering by minor_period_id descending makes the first row the value stored for the
        // highest minor period id.
        List<Date> udfValueList = jdbcTemplate.queryForList(
                "select udf_date from wfciudfvalue where udf_type_assign_id=? and PRIMARY_KEY_ID=? order by minor_period_id desc",
                new Object[]{udfTypeAssignId, wfciId}, Date.class);
        if (udfValueList != null && udfValueList.size() > 0) {
            return udfValueList.get(0);
        }
        return null;
    }

    @Override
    public MinorPeriod getCurrentMinorPeriod() {
        // Among active periods, the one with the earliest start date is returned; null comes back
        // when none is active.
        List<MinorPeriod> minorPeriodList = jdbcTemplate.query(
                "select minor_period_id, start_date, short_name from minorperiod where status_code=? order by start_date",
                new Object[]{"MIP_Active"},
                new MinorPeriodMapper());
        if (minorPeriodList != null && minorPeriodList.size() > 0) {
            return minorPeriodList.get(0);
        }
        return null;
    }

    @Override
    public List<MinorPeriod> findMinorPeriodsByMajorPeriod(String majorPeriodShortName) throws SystemException {
        logger.debug("findMinorPeriodsByMajorPeriod:" + majorPeriodShortName + "|");
        // An unknown major period gives an empty list, not null.
        String sql = "select mi.minor_period_id, mi.start_date, mi.short_name from minorperiod mi, majorperiod ma where ma.short_name=? and " +
                "ma.major_period_id=mi.major_period_id order by mi.start_date";
        logger.debug("sql:" + sql);
        List<MinorPeriod> minorPeriodList = jdbcTemplate.query(sql, new Object[]{majorPeriodShortName}, new MinorPeriodMapper());
        return minorPeriodList;
    }

    @Override
    public List<MinorPeriod> getAllMinorPeriodList() throws SystemException {
        String sql = "select minor_period_id, start_date, short_name from minorperiod order by start_date";
        logger.debug("sql:" + sql);
        List<MinorPeriod> minorPeriodList = jdbcTemplate.query(sql, new MinorPeriodMapper());
        return minorPeriodList;
    }

    @Override
    public Long findMinorPeriodIdByDate(Date periodDate) {
        // BETWEEN includes both ends, so a date equal to a period's start or end matches that
        // period. If no period or two periods cover the date, queryForObject throws.
        return jdbcTemplate.queryForObject("select minor_period_id from minorperiod where ? between start_date and end_date",
                new Object[]{periodDate}, Long.class);
    }

    @Override
    public Long getFMNextKey(String tableName) {
        Long nextKey;
        // the key is taken only if no other caller advanced it since it was read; else it is read again
        do {
            // A missing row for tableName makes queryForObject throw; a null counter ends the loop
            // and returns null.
            nextKey = jdbcTemplate.queryForObject("select next_sequence_number from nextkey where table_name=?",
                    new Object[]{tableName}, Long.class);
        } while (nextKey != null && jdbcTemplate.update("update nextkey  set next_sequence_number=? where table_name=? and next_sequence_number=?",
                new Object[]{(nextKey + 1), tableName, nextKey}) == 0);
        // Example: this caller reads 41, but another caller moves the counter to 42 first. The
        // update then matches zero rows, so the loop reads 42, writes 43 and returns 42. The value
        // returned is the one read, and the table keeps the next free one.
        return nextKey;
    }

    @Override
    public Long getCategoryTypeId(String categoryTypeShortName) {
        return jdbcTemplate.queryForObject("select category_type_id from categorytype where short_name=?",
                new Object[]{categoryTypeShortName}, Long.class);
    }

    @Override
    public Long getCategoryValue(long categoryTypeId, String categoryValueShortName) {
        // Like getCategoryTypeId, throws rather than returning null when the short name is absent
        // for that type.
        return jdbcTemplate.queryForObject("select category_value_id from categoryvalue where category_type_id=? and short_name=?",
                new Object[]{categoryTypeId, categoryValueShortName}, Long.class);
    }

    @Override
    public List<String> getCategoryValueWfciExtList(long categoryValueId) {
        // Joins assignments to forecast items to return the external key of every item assigned
        // this category value; the list is empty when there are none.
        return jdbcTemplate.queryForList(
                "select fci.external_key_id from workforecastchargeitemcategory fcc, workingforecastchargeitem fci " +
                        "where fcc.category_value_id=?  and fcc.work_forecast_charge_item_id=fci.work_forecast_charge_item_id",
                new Object[]{categoryValueId}, String.class);
    }

    @Override
    public List<CategoryValue> getCategoryValues(long categoryTypeId) {
        logger.debug("getCategoryValues:" + categoryTypeId);
        return jdbcTemplate.query(
                "select category_value_id, short_name from categoryvalue where category_type_id=?",
                new Object[]{categoryTypeId},
                new CategoryValueMapper());
    }

    @Override
    public void assignWfciCategoryValue(long wfciId, long categoryTypeId, long categoryValueId) {
        logger.debug("assignWfciCategoryValue:" + wfciId + "|" + categoryTypeId + "|" + categoryValueId);
        // no row yet means the category has not been assigned to this item
        List<Long> existingIdList = jdbcTemplate.queryForList(
                "select category_value_id from workforecastchargeitemcategory where work_forecast_charge_item_id=? and category_type_id=?",
                new Object[]{wfciId, categoryTypeId}, Long.class);
        // Only the first row is looked at.
        Long existingCategoryValueId = existingIdList.isEmpty() ? null : existingIdList.get(0);
        if (existingCategoryValueId != null) {
            // Long.equals against the boxed long compares values, so an equal value runs no
            // statement.
            if (!existingCategoryValueId.equals(categoryValueId)) {
                jdbcTemplate.update(
                        "update workforecastchargeitemcategory set category_value_id=? where work_forecast_charge_item_id=? and category_type_id=?",
                        new Object[]{categoryValueId, wfciId, categoryTypeId});
            }
        } else {
            jdbcTemplate.update(
                    "insert into workforecastchargeitemcategory (work_forecast_charge_item_id,category_type_id,category_value_id) values(?,?,?)",
                    new Object[]{wfciId, categoryTypeId, categoryValueId});
        }
    }

    @Override
    public void createCategoryValue(long categoryTypeId, long categoryValueId, long indentLevelNumber,
                                    long sequenceNumber, String shortName, String longName) {
        logger.debug("createCategoryValue:" + categoryTypeId + "|" + categoryValueId + "|" + indentLevelNumber + "|" + sequenceNumber + "|" + shortName + "|" + longName);
        // The caller supplies categoryValueId; no key is generated here.
        jdbcTemplate.update("insert into categoryvalue (category_type_id, category_value_id, " +
                        " indent_level_number, sequence_number, short_name, long_name) values (?,?,?,?,?,?)",
                new Object[]{categoryTypeId, categoryValueId, indentLevelNumber, sequenceNumber, shortName, longName});
    }


    /**
     * Reads columns by position, so each query using it must select minor_period_id, start_date
     * and short_name in that order, as the three queries here do.
     */
    protected static final class MinorPeriodMapper implements RowMapper {

        protected Logger logger = Logger.getLogger(MinorPeriodMapper.class);

        public Object mapRow(ResultSet resultSet, int rowNbr) throws SQLException {
            // Extract the various fields from the ResultSet first
            MinorPeriod minorPeriod = new MinorPeriod();

            minorPeriod.setMinorPeriodId(resultSet.getLong(1));
            minorPeriod.setStartDate(resultSet.getDate(2));
            minorPeriod.setShortName(resultSet.getString(3));

            // Return a new MinorPeriod populated from the current
            // row in the ResultSet
            return minorPeriod;
        }

    }

    /**
     * Reads columns by name, so the select must return these column names or aliases.
     */
    protected static final class CategoryValueMapper implements RowMapper {

        public Object mapRow(ResultSet resultSet, int rowNbr) throws SQLException {
            CategoryValue categoryValue = new CategoryValue();
            categoryValue.categoryValueId = resultSet.getLong("category_value_id");
            categoryValue.shortName = resultSet.getString("short_name");
            return categoryValue;
        }
    }

    protected static final class AciMapper implements RowMapper {

        public Object mapRow(ResultSet resultSet, int rowNbr) throws SQLException {
            Aci aci = new Aci();
            // getLong yields 0 for a SQL NULL, so a missing id shows up as 0, not null.
            aci.aciId = resultSet.getLong("actual_charge_item_id");
            aci.externalKeyId = resultSet.getString("external_key_id");
            return aci;
        }
    }


    protected static final class WfciMapper implements RowMapper {

        public Object mapRow(ResultSet resultSet, int rowNbr) throws SQLException {
            Wfci wfci = new Wfci();
            // As in AciMapper, a NULL id becomes 0. A NULL external key stays null and becomes a
            // null key in the maps the load methods build.
            wfci.wfciId = resultSet.getLong("work_forecast_charge_item_id");
            wfci.externalKeyId = resultSet.getString("external_key_id");
            return wfci;
        }
    }


}
