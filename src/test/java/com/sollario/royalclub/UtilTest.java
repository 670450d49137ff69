/*
 * Calls the Util helpers directly, with Robolectric supplying the application context that the
 * preference helpers need.
 */
package com.sollario.royalclub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.sollario.royalclub.utils.SharedPrefKeys;
import com.sollario.royalclub.utils.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.ParseException;

/** The date conversions the booking and list screens rest on, and the preference store's default. */
@RunWith(RobolectricTestRunner.class)
public class UtilTest {

    @Test
    public void dateButtonsTextConvertsForTheApiAndBack() throws ParseException {
        assertEquals("2027-01-05", Util.convertDateForAPI("05 Jan 2027"));
        assertEquals("05 Jan 2027", Util.convertDate("2027-01-05"));
        // A time after the date is dropped, so date-only and date-time server values display the
        // same.
        assertEquals("05 Jan 2027", Util.convertDate("2027-01-05 10:00:00"));
        // An empty date throws rather than giving an empty result.
        assertThrows(ParseException.class, () -> Util.convertDateForAPI(""));
    }

    @Test
    public void serverTimestampsFormatForDisplay() throws ParseException {
        // 14:05 becomes 02:05 PM under the hh and a pattern letters.
        assertEquals("Thu, 17 Dec 2026 02:05 PM",
                Util.convertStringToDate("2026-12-17 14:05:00", "EEE, d MMM yyyy hh:mm a"));
        // Text that is not in the yyyy-MM-dd HH:mm:ss form throws, whatever the output pattern.
        assertThrows(ParseException.class, () -> Util.convertStringToDate("17/12/2026", "d MMM"));
    }

    @Test
    public void unsetPreferenceReadsAsTheTextNull() {
        // An unset key reads as the four-letter text "null", not as a null reference, so callers
        // compare against that text.
        assertEquals("null", Util.getSharedPrefData(RuntimeEnvironment.getApplication(), SharedPrefKeys.HOME_CHECKED));
        Util.createSharedPreference(RuntimeEnvironment.getApplication(), SharedPrefKeys.HOME_CHECKED, "international");
        assertEquals("international", Util.getSharedPrefData(RuntimeEnvironment.getApplication(), SharedPrefKeys.HOME_CHECKED));
    }
}
