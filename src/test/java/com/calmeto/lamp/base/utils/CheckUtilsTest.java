/*
 * Pins the inputs the CheckUtils validators accept and reject, case by case. PN values must be 6
 * to 32 letters or digits. An e-mail needs a name, "@", a domain and a dotted suffix. A phone
 * number is digits with an optional leading "+" and single dashes.
 */
package com.calmeto.lamp.base.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The formats the add/edit device screens (PN) and the account screen (e-mail, phone) accept.
 */
public class CheckUtilsTest {

    @Test
    public void pnIsSixToThirtyTwoLettersOrDigits() {
        assertTrue(CheckUtils.checkPnFormat("860123456789012"));
        assertTrue(CheckUtils.checkPnFormat("A1B2C3"));
        assertFalse(CheckUtils.checkPnFormat(null));
        assertFalse(CheckUtils.checkPnFormat(""));
        // Five characters is one short of the 6-character minimum.
        assertFalse(CheckUtils.checkPnFormat("A1B2C"));
        // Thirty-three characters is one over the 32-character maximum.
        assertFalse(CheckUtils.checkPnFormat("123456789012345678901234567890123"));
        // a scanned QR code holding a web address is not a PN
        assertFalse(CheckUtils.checkPnFormat("http://a.example/86012345"));
        // Spaces are rejected, just like the symbols in a web address.
        assertFalse(CheckUtils.checkPnFormat("8601 2345 6789"));
    }

    @Test
    public void emailNeedsNameAtDomainDotSuffix() {
        assertTrue(CheckUtils.checkEmailFormat("li.lei@calmeto.com"));
        assertTrue(CheckUtils.checkEmailFormat("a_b+c@mail.example.cn"));
        assertFalse(CheckUtils.checkEmailFormat("li.lei"));
        // A domain with no dotted suffix fails.
        assertFalse(CheckUtils.checkEmailFormat("li.lei@calmeto"));
        assertFalse(CheckUtils.checkEmailFormat("@calmeto.com"));
        assertFalse(CheckUtils.checkEmailFormat("li lei@calmeto.com"));
    }

    @Test
    public void phoneIsDigitsWithOptionalPlusAndDashes() {
        assertTrue(CheckUtils.checkPhoneFormat("13800138000"));
        assertTrue(CheckUtils.checkPhoneFormat("+8613800138000"));
        assertTrue(CheckUtils.checkPhoneFormat("0755-12345678"));
        // Five digits is too short to be a phone number.
        assertFalse(CheckUtils.checkPhoneFormat("12345"));
        assertFalse(CheckUtils.checkPhoneFormat("1380013800a"));
        // A double dash fails, while the single dash in "0755-12345678" passes.
        assertFalse(CheckUtils.checkPhoneFormat("0755--12345678"));
        // Twenty-one digits is too long.
        assertFalse(CheckUtils.checkPhoneFormat("123456789012345678901"));
    }
}
