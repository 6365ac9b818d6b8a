/*
 * Writes values into the shared preference files that the OldVer screen reads, then checks the day
 * counts and placeholders it shows. Files and keys must match the screen's names exactly, because
 * every entry it cannot use shows as No date saved.
 */
package com.dalsarix.norromex;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 16: the days since each date that the old version saved, or the placeholder. */
@RunWith(RobolectricTestRunner.class)
public class OldVerTest {

    private static void save(String file, String key, String value) {
        // commit writes synchronously, so the values are in place before the activity is built.
        RuntimeEnvironment.getApplication().getSharedPreferences(file, Context.MODE_PRIVATE)
                .edit().putString(key, value).commit();
    }

    @Test
    public void showsDaysSinceTheSavedDatesAndThePlaceholderElsewhere() {
        // Stores 90 as the recommended oil interval, which the screen shows in brackets under the
        // day count.
        save("Manuf_Recomm", "Manuf_Oial_days", "90");
        save("Oil_Main", "oil_date", Screens.daysAgo(12));
        save("TransmissionOil_Main", "TransmissionOil_date", Screens.daysAgo(400));
        save("Brake_Main", "Brake_date", "not a date");

        OldVer screen = Robolectric.buildActivity(OldVer.class).setup().get();
        assertEquals("12\n(90)", Screens.text(screen, R.id.tvGenralOial1));
        // No recommendation was saved for transmission oil, so the brackets stay empty. A count of
        // 400 shows the days are not capped at a year.
        assertEquals("400\n()", Screens.text(screen, R.id.tvGenralTransmissionOil));
        // A date that does not parse shows the same placeholder as one never saved.
        assertEquals("No date saved", Screens.text(screen, R.id.tvGenralBrake1));
        assertEquals("No date saved", Screens.text(screen, R.id.tvGenralBelts1));
        assertEquals("No date saved", Screens.text(screen, R.id.tvGenralCondition1));
        // A separate field shows the saved date text itself.
        assertEquals(Screens.daysAgo(12), Screens.text(screen, R.id.tvGenralOial));
    }
}
