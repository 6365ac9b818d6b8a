/*
 * Checks every way off the start screen: each labelled button, the help text and the options menu.
 * Buttons are clicked by their visible label, and each click's queued intent is taken from the
 * shadow in turn. The help popup and the menu are reached through Robolectric shadows rather than
 * real touches.
 */
package com.dalsarix.norromex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Menu;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalsarix.norromex.list.ListAirCondition;
import com.dalsarix.norromex.list.ListBelts;
import com.dalsarix.norromex.list.ListBrake;
import com.dalsarix.norromex.list.ListFilters;
import com.dalsarix.norromex.list.ListFuel;
import com.dalsarix.norromex.list.ListGenralMaint;
import com.dalsarix.norromex.list.ListOilEngin;
import com.dalsarix.norromex.list.ListSpark;
import com.dalsarix.norromex.list.ListSuspen;
import com.dalsarix.norromex.list.ListTrans;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 1: the start screen opens every screen, the help popup and the privacy page. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void buttonsHelpAndPrivacyOpenTheirScreens() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Pairs of a button label and the activity class that label must start. A renamed label
        // makes the lookup in Screens.click fail.
        Object[][] buttons = {
                {"Add a car", CarInsert.class}, {"Cars", CarsList.class},
                {"Old version data", OldVer.class}, {"Report", Report.class},
                {"Engine oil", ListOilEngin.class}, {"Belts", ListBelts.class},
                {"Brakes", ListBrake.class}, {"Filters", ListFilters.class},
                {"Suspension", ListSuspen.class}, {"Spark plugs", ListSpark.class},
                {"Transmission oil", ListTrans.class}, {"Air conditioning", ListAirCondition.class},
                {"General maintenance", ListGenralMaint.class}, {"Fuel", ListFuel.class}};
        for (Object[] button : buttons) {
            Screens.click(main, (String) button[0]);
            // startedClass removes the next queued intent, so each click must start exactly one
            // activity for the later pairs to line up.
            assertEquals(((Class<?>) button[1]).getName(), Screens.startedClass(main));
        }

        main.findViewById(R.id.tvHelp).performClick();
        // The popup is read from the application shadow, which records the latest popup window
        // shown.
        PopupWindow help = shadowOf(main.getApplication()).getLatestPopupWindow();
        assertTrue(help.isShowing());
        // The help text is taken as the popup content's first child, so a layout that puts another
        // view first breaks this line.
        TextView helpText = (TextView) ((ViewGroup) help.getContentView()).getChildAt(0);
        assertTrue(helpText.getText().toString().startsWith("Add your car first"));

        // A PopupMenu is used only to obtain an empty Menu that onCreateOptionsMenu can fill.
        Menu menu = new PopupMenu(main, main.findViewById(R.id.tvHelp)).getMenu();
        main.onCreateOptionsMenu(menu);
        // The menu holds only the privacy entry.
        assertEquals(1, menu.size());
        main.onOptionsItemSelected(menu.findItem(R.id.item_Privacy));
        Intent privacy = Screens.started(main);
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        // The privacy entry sends an ACTION_VIEW intent on an http uri, so the system picks the
        // app that opens it.
        assertEquals("http", privacy.getData().getScheme());
    }
}
