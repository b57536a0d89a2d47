/*
 * Checks getJsonStringFromOldVersion, which turns a TransTypeInfo list into a JSON array. Only
 * types that have an ERP code appear, each with transName, showName, isShow, subScreenCls and
 * erpCode. An empty list gives an empty string instead of an array.
 */
package com.vellerel.cashierpaysdk.util;

import static org.junit.Assert.assertEquals;

import com.vellerel.cashierpay.aidl.upperapp.TransTypeInfo;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class PospalUtilTest {

    @Test
    public void jsonListsOnlyTypesWithAnErpCode() throws Exception {
        String json = PospalUtil.getJsonStringFromOldVersion(Arrays.asList(
                new TransTypeInfo("微信", "CSB_WECHAT", "transTypeScanConsume", true),
                new TransTypeInfo("结算", "结算", "transTypeSettle", false)));

        JSONArray array = new JSONArray(json);
        assertEquals(1, array.length());
        JSONObject type = array.getJSONObject(0);
        assertEquals("CSB_WECHAT", type.getString("transName"));
        assertEquals("微信", type.getString("showName"));
        assertEquals("true", type.getString("isShow"));
        // subScreenCls is "true" although the input has no such field, so the conversion sets it
        // itself.
        assertEquals("true", type.getString("subScreenCls"));
        assertEquals("-116", type.getString("erpCode"));
    }

    @Test
    public void jsonOfEmptyOrUnsupportedLists() {
        // An empty input gives an empty string, while a list with nothing mappable gives "[]", so
        // a reader has to handle both forms.
        assertEquals("", PospalUtil.getJsonStringFromOldVersion(Collections.emptyList()));
        assertEquals("[]", PospalUtil.getJsonStringFromOldVersion(Collections.singletonList(
                new TransTypeInfo("结算", "结算", "transTypeSettle", false))));
    }
}
