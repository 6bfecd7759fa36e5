/*
 * Reads Primavera user-defined fields. loadResourceUDFTypes lists the field definitions in the
 * resource subject area, keyed by title. The three value loaders turn each UDF value of a
 * resource, project or activity into a map from title to display string, ignoring values that
 * throw. getUDFString does that conversion by data type, formatting dates with the caller's
 * SimpleDateFormat and costs with the instance's currency format.
 */
package com.calvito.primavera.util;

import com.calvito.exception.SystemException;
import com.calvito.util.StringUtil;
import com.primavera.integration.client.GlobalObjectManager;
import com.primavera.integration.client.Session;
import com.primavera.integration.client.bo.BOIterator;
import com.primavera.integration.client.bo.BusinessObjectException;
import com.primavera.integration.client.bo.enm.UDFDataType;
import com.primavera.integration.client.bo.enm.UDFSubjectArea;
import com.primavera.integration.client.bo.object.Activity;
import com.primavera.integration.client.bo.object.Project;
import com.primavera.integration.client.bo.object.Resource;
import com.primavera.integration.client.bo.object.UDFType;
import com.primavera.integration.client.bo.object.UDFValue;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public class APIUDF {
    Session primaveraSession = null;
    /**
     * Currency format for the default locale, created once per instance and reused by every
     * getUDFString call.
     */
    NumberFormat nf = NumberFormat.getCurrencyInstance();

    @SuppressWarnings("unused")
    private APIUDF() {
    }

    public APIUDF(Session primaveraSession) {
        this.primaveraSession = primaveraSession;
    }

    /**
     * @param fields
     * @param where
     * @param orderBy
     * @return HashMap <UDFTitle, UDFType>
     * @throws SystemException
     */
    public HashMap<String, UDFType> loadResourceUDFTypes(String[] fields, String where, String orderBy) throws SystemException {
        HashMap<String, UDFType> loadResourceUDFTypesMap = new HashMap<String, UDFType>();
        BOIterator boi = null;
        try {
            GlobalObjectManager mgr = this.primaveraSession.getGlobalObjectManager();
            String resourceWhere = "";
            // Wrapping the caller's clause in parentheses keeps any OR inside it under the
            // subject-area test: where "A OR B" becomes "(A OR B) AND SubjectArea='…'". A null
            // where leaves only the subject-area test.
            if (where != null)
                resourceWhere = "(" + where + ") AND ";
            boi = mgr.loadUDFTypes(fields, resourceWhere + "SubjectArea='" + UDFSubjectArea.RESOURCE.getValue() + "'", orderBy);
            while (boi.hasNext()) {
                UDFType type = (UDFType) boi.next();
                // Types that share a title collapse to the last one returned.
                loadResourceUDFTypesMap.put(type.getTitle(), type);
            }
        } catch (Exception e) {
            throw new SystemException(e);
        }
        return loadResourceUDFTypesMap;
    }

    public HashMap<String, String> getResourceUDFValues(Resource resource, String where, String orderBy, SimpleDateFormat dateFormat) throws SystemException {
        HashMap<String, String> hmUDFValues = new HashMap<String, String>();
        BOIterator boi = null;
        try {
            // Loads the fields for every data type, because getUDFString only picks which one to
            // read after checking the value's data type.
            boi = resource.loadUDFValues(new String[] {"UDFTypeTitle", "UDFTypeDataType", "Text", "StartDate", "FinishDate", "Integer", "Double", "Cost"}, where, orderBy);
            while (boi.hasNext()) {
                UDFValue value = (UDFValue) boi.next();
                try {
                    // Keys are titles, so a repeated title keeps the last value; a data type not
                    // handled by getUDFString is stored as null.
                    hmUDFValues.put(value.getUDFTypeTitle(), getUDFString(value, dateFormat));
                } catch (Exception e) {
                    // values that cannot be read are skipped
                }
            }
        } catch (Exception e) {
            throw new SystemException(e);
        }
        return hmUDFValues;
    }

    public HashMap<String, String> getProjectUDFValues(Project project, String where, String orderBy, SimpleDateFormat dateFormat) throws SystemException {
        HashMap<String, String> hmUDFValues = new HashMap<String, String>();
        BOIterator boi = null;
        try {
            // Same conversion and skipping as the resource version, over the project's values.
            boi = project.loadUDFValues(new String[] {"UDFTypeTitle", "UDFTypeDataType", "Text", "StartDate", "FinishDate", "Integer", "Double", "Cost"}, where, orderBy);
            while (boi.hasNext()) {
                UDFValue value = (UDFValue) boi.next();
                try {
                    hmUDFValues.put(value.getUDFTypeTitle(), getUDFString(value, dateFormat));
                } catch (Exception e) {
                    // values that cannot be read are skipped
                }
            }
        } catch (Exception e) {
            throw new SystemException(e);
        }
        return hmUDFValues;
    }

    public HashMap<String, String> getActivityUDFValues(Activity activity, String where, String orderBy, SimpleDateFormat dateFormat) throws SystemException {
        HashMap<String, String> hmUDFValues = new HashMap<String, String>();
        BOIterator boi = null;
        try {
            // Same conversion and skipping as the resource version, over the activity's values.
            boi = activity.loadUDFValues(new String[] {"UDFTypeTitle", "UDFTypeDataType", "Text", "StartDate", "FinishDate", "Integer", "Double", "Cost"}, where, orderBy);
            while (boi.hasNext()) {
                UDFValue value = (UDFValue) boi.next();
                try {
                    hmUDFValues.put(value.getUDFTypeTitle(), getUDFString(value, dateFormat));
                } catch (Exception e) {
                    // values that cannot be read are skipped
                }
            }
        } catch (Exception e) {
            throw new SystemException(e);
        }
        return hmUDFValues;
    }

    /**
     * Picks the getter matching the value's data type and returns null for any type not listed.
     * Dates are copied into java.util.Date before formatting. Integers and doubles use Java's
     * default text, e.g. 42 gives "42" and 1.5 gives "1.5". Costs go through the locale currency
     * format, so 1234.5 in a US locale gives "$1,234.50".
     */
    public String getUDFString(UDFValue value, SimpleDateFormat dateFormat) throws BusinessObjectException {
        String udf = null;
        if (value.getUDFTypeDataType() == UDFDataType.TEXT)
            udf = value.getText();
        else if (value.getUDFTypeDataType() == UDFDataType.START_DATE)
            udf = StringUtil.dateToString(new Date(value.getStartDate().getTime()), dateFormat);
        else if (value.getUDFTypeDataType() == UDFDataType.FINISH_DATE)
            udf = StringUtil.dateToString(new Date(value.getFinishDate().getTime()), dateFormat);
        else if (value.getUDFTypeDataType() == UDFDataType.INTEGER)
            udf = Integer.toString(value.getInteger());
        else if (value.getUDFTypeDataType() == UDFDataType.DOUBLE)
            udf = Double.toString(value.getDouble());
        else if (value.getUDFTypeDataType() == UDFDataType.COST)
            udf = nf.format(value.getCost().doubleValue());
        return udf;
    }
}
