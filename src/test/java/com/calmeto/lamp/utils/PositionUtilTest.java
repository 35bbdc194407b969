package com.calmeto.lamp.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * WGS-84 (what the devices and the server store) and GCJ-02 (what AMap draws) in both directions.
 */
public class PositionUtilTest {

    @Test
    public void inChinaShiftsByHundredsOfMetresAndComesBack() {
        // Tiananmen: WGS-84 39.9087,116.3975 is drawn by AMap at about 39.9101,116.4037
        double[] gcj = PositionUtil.gps84ToGcj02(39.9087, 116.3975);
        assertArrayEquals(new double[]{39.9101, 116.4037}, gcj, 0.0001);

        double[] wgs = PositionUtil.gcj02ToGps84(gcj[0], gcj[1]);
        assertArrayEquals(new double[]{39.9087, 116.3975}, wgs, 0.00001);
    }

    @Test
    public void outsideChinaNothingMoves() {
        assertTrue(PositionUtil.outOfChina(48.8566, 2.3522));
        assertFalse(PositionUtil.outOfChina(39.9087, 116.3975));
        assertArrayEquals(new double[]{48.8566, 2.3522}, PositionUtil.gps84ToGcj02(48.8566, 2.3522), 0);
        assertArrayEquals(new double[]{-33.8688, 151.2093}, PositionUtil.gcj02ToGps84(-33.8688, 151.2093), 0);
    }
}
