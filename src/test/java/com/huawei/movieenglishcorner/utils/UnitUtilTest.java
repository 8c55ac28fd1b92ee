package com.huawei.movieenglishcorner.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The update dialog's size label (J2). */
public class UnitUtilTest {
    @Test
    public void sizeInBytesShowsAsMegabytesWithOneDecimal() {
        assertEquals("12.3M", UnitUtil.getFileSizeForM("12345678"));
        assertEquals("0.1M", UnitUtil.getFileSizeForM("123456"));
    }
}
