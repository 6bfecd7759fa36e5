/*
 * Declares the database operations the batch code needs: finding versions, forecast and actual
 * charge items keyed by external key, minor periods, user-defined field types and values, category
 * types and values, and the next key for a table. EpcMgrImpl implements it with SQL run through a
 * JdbcTemplate.
 */
package com.calvito.service;

import com.calvito.beans.CategoryValue;
import com.calvito.beans.MinorPeriod;
import com.calvito.exception.SystemException;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

public interface EpcMgr {

    public Long loadVersion(String shortName);

    public void updateWFVersionId(long versionId, long wfciId);

    public MinorPeriod getCurrentMinorPeriod();

    public List<MinorPeriod> findMinorPeriodsByMajorPeriod(String majorPeriodShortName) throws SystemException;

    Long findMinorPeriodIdByDate(Date periodDate);

    public List<MinorPeriod> getAllMinorPeriodList() throws SystemException;

    public Long loadCertifiedRequisition(long versionId, long externalKeyId);

    /**
     * Maps external key to item id for every forecast item of a version; when keys repeat, only
     * one id per key survives.
     */
    public HashMap<String, Long> loadCertifiedRequisitions(long versionId);

    public HashMap<String, Long> loadForecasts(long versionId, Date accrualStartDate);

    public HashMap<String, Long> loadActuals(long projectRequestVersionId);

    /**
     * Like the one-argument form, but in EpcMgrImpl it keeps only items whose accrual date is on
     * or after the given date.
     */
    public HashMap<String, Long> loadActuals(long projectRequestVersionId, Date accrualStartDate);

    public HashMap<String, Long> loadCRInvoicesActuals(long projectRequestVersionId);

    public Long findUDFTypeId(String name);

    public Long findUDFTypeAssignId(String udfShortName, String objectTypeName);

    public Long findUDFTypeAssignId(long udfTypeId, String objectTypeName);

    public Date getWfciUDFDate(long udfTypeAssignId, long wfciId);

    public Long getCategoryTypeId(String categoryTypeShortName);

    public Long getCategoryValue(long categoryTypeId, String categoryValueShortName);

    List<String> getCategoryValueWfciExtList(long categoryValueId);

    List<CategoryValue> getCategoryValues(long categoryTypeId);

    public void assignWfciCategoryValue(long wfciId, long categoryTypeId, long categoryValueId);

    public void createCategoryValue(long categoryTypeId, long categoryValueId, long indentLevelNumber,
                                    long sequenceNumber, String shortName, String longName);

    /**
     * Hands out the next key for a table and advances the stored counter, so repeated calls return
     * distinct values.
     */
    public Long getFMNextKey(String tableName);
}
