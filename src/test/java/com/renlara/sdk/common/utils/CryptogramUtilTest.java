/*
 * Checks how a request is signed: genCode drops null values and joins the rest as key=value pairs
 * sorted by key with &, and encryptMD5 hashes that string with the key appended.
 */
package com.renlara.sdk.common.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

public class CryptogramUtilTest {

    @Test
    public void signatureIsMd5OfSortedPairsAndKey() {
        Map<String, Object> map = new HashMap<>();
        map.put("b", 2);
        map.put("a", "x y");
        map.put("skipped", null);

        String code = CryptogramUtil.genCode(map);

        assertEquals("a=x y&b=2", code);
        // echo -n 'a=x y&b=2appKey1' | md5sum
        assertEquals("1bf6aec2253561d7bad3c0acaf9621d3", CryptogramUtil.encryptMD5(code + "appKey1"));
    }
}
