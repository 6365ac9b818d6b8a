/*
 * Shows, for eight maintenance items, the last service date saved in that item's own preferences
 * file and the whole days elapsed since then. Under each count it adds, in parentheses, an
 * interval text read from the "Manuf_Recomm" preferences. All work happens once in onCreate, which
 * handles the items one block at a time: read the date string, show it, parse it as dd/MM/yyyy,
 * subtract it from the current time and write the count. When no date is saved or parsing fails,
 * the block shows a placeholder string resource instead. The interval texts are read before any
 * item block because every successful block appends one. A banner ad is also requested into the
 * layout's AdView.
 */
package com.dalsarix.norromex;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.MobileAds;

import com.google.android.gms.ads.AdRequest;

import com.google.android.gms.ads.AdView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Every field is public but is written only in onCreate, where each item block fills its own
 * preferences handle, date text, Date and Calendar fields. An item's Date and Calendar fields stay
 * null when it has no saved date. If parsing fails, its Date and both Calendar fields are still
 * null, because the assignment throws before any of them is set.
 */
public class OldVer extends AppCompatActivity {

    /**
     * One handle per preferences file, each opened by name with MODE_PRIVATE in onCreate;
     * manufPrefs holds the interval texts and the others hold one saved date each.
     */
    public SharedPreferences oilPrefs;
    public SharedPreferences manufPrefs;
    public SharedPreferences beltsPrefs;
    public SharedPreferences brakePrefs;
    public SharedPreferences filtersPrefs;
    public SharedPreferences afshaPrefs;
    public SharedPreferences pugettesPrefs;
    public SharedPreferences transmissionOilPrefs;
    public SharedPreferences conditionPrefs;

    /**
     * Interval texts from "Manuf_Recomm", each "" when its key is absent, which shows as "()"
     * under the count; suspensionDaysText is shown under the afsha count and sparkDaysText under
     * the pugettes count.
     */
    public String oilDaysText;
    public String beltsDaysText;
    public String brakeDaysText;
    public String filtersDaysText;
    public String suspensionDaysText;
    public String sparkDaysText;
    public String transmissionDaysText;
    public String conditionDaysText;

    /**
     * Saved date strings exactly as read, with "" as the default for a key that was never written.
     */
    public String oilDateText;
    public String beltsDateText;
    public String brakeDateText;
    public String filtersDateText;
    public String afshaDateText;
    public String pugettesDateText;
    public String transmissionOilDateText;
    public String conditionDateText;

    /**
     * Parsed saved dates, assigned only when the text matches the dd/MM/yyyy pattern.
     */
    public Date oilDate;
    public Date beltsDate;
    public Date brakeDate;
    public Date filtersDate;
    public Date afshaDate;
    public Date pugettesDate;
    public Date transmissionOilDate;
    public Date conditionDate;

    /**
     * Each item has a pair: one calendar set to the saved date, and one left at the moment it was
     * created; both come from getInstance, so they use the default time zone and locale.
     */
    public Calendar oilCalendar;
    public Calendar oilNowCalendar;

    public Calendar beltsCalendar;
    public Calendar beltsNowCalendar;

    public Calendar brakeCalendar;
    public Calendar brakeNowCalendar;

    public Calendar filtersCalendar;
    public Calendar filtersNowCalendar;

    public Calendar afshaCalendar;
    public Calendar afshaNowCalendar;

    public Calendar pugettesCalendar;
    public Calendar pugettesNowCalendar;

    public Calendar transmissionOilCalendar;
    public Calendar transmissionOilNowCalendar;

    public Calendar conditionCalendar;
    public Calendar conditionNowCalendar;

    /**
     * All reading, parsing and display happens in this one call, so values saved elsewhere appear
     * only when the activity is created again.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, otherwise those lookups find
        // no views.
        setContentView(R.layout.activity_old_ver);
        // Initialises the ads SDK with an app id, then loads a default request into the banner
        // view from the layout.
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        AdRequest adRequest = new AdRequest.Builder().build();
        ((AdView) findViewById(R.id.ManAdViewADMob)).loadAd(adRequest);

        // These views show each item's saved date text; the matching number views are looked up
        // inside each item block.
        final TextView tvOilDate = (TextView)findViewById(R.id.tvGenralOial);
        final TextView tvBeltsDate = (TextView)findViewById(R.id.tvGenralBelts);
        final TextView tvBrakeDate = (TextView)findViewById(R.id.tvGenralBrake);
        final TextView tvFiltersDate = (TextView)findViewById(R.id.tvGenralFilters);
        final TextView tvAfshaDate = (TextView)findViewById(R.id.tvGenralAfsha);
        final TextView tvPugettesDate = (TextView)findViewById(R.id.tvGenralPugettes);
        final TextView tvTransmissionOilDate = (TextView)findViewById(R.id.tvGenralTransmissionOil1);
        final TextView tvConditionDate = (TextView)findViewById(R.id.tvGenralCondition);

        //Shared Preference - Manufacturer
        manufPrefs = getSharedPreferences("Manuf_Recomm",MODE_PRIVATE);

        // The texts are read up front because every item block appends one of them to its day
        // count.
        oilDaysText = manufPrefs.getString("Manuf_Oial_days","");

        beltsDaysText = manufPrefs.getString("Manuf_Belts_days","");

        brakeDaysText = manufPrefs.getString("Manuf_Brake_days","");

        filtersDaysText = manufPrefs.getString("Manuf_Filters_days","");

        suspensionDaysText = manufPrefs.getString("Manuf_Suspen_days","");

        sparkDaysText = manufPrefs.getString("Manuf_Spark_days","");

        transmissionDaysText = manufPrefs.getString("Manuf_Trans_days","");

        conditionDaysText = manufPrefs.getString("Manuf_Cond_days","");


        //Shared Preference - Oil
        oilPrefs = getSharedPreferences("Oil_Main", MODE_PRIVATE);
        final TextView tvOilNumber = (TextView)findViewById(R.id.tvGenralOial1);

        // The date is expected in the form dd/MM/yyyy, the pattern the parse below uses.
        oilDateText = oilPrefs.getString("oil_date", "");

        if (oilDateText != null & oilDateText != "") {
            tvOilDate.setText(oilDateText);

            try {
                // SimpleDateFormat is lenient by default, so "32/01/2020" rolls over to 01/02/2020
                // instead of failing; only text that does not match the pattern throws
                // ParseException.
                oilDate = new SimpleDateFormat("dd/MM/yyyy", Locale.US).parse(oilDateText);
                oilCalendar = Calendar.getInstance();
                // The current time is taken here, right after parsing, and the count is measured
                // from this instant.
                oilNowCalendar = Calendar.getInstance();

                oilCalendar.setTime(oilDate);

                // Worked example in a zone with one hour of summer time: saved 01/03 at winter
                // midnight, viewed 01/04 at 00:30 summer time. The raw difference is 30 days 23.5
                // hours, which would truncate to 30; adding the 3600000 ms offset of the current
                // calendar gives 31 days 0.5 hours, so the count is 31.
                long milliFirst = oilNowCalendar.getTimeInMillis() + oilNowCalendar.get(Calendar.DST_OFFSET) - oilCalendar.getTimeInMillis() - oilCalendar.get(Calendar.DST_OFFSET);
                // Integer division truncates toward zero, so partial days are dropped. Example: a
                // date saved as "01/03/2020" parses to local midnight, and viewing at 15:00 on
                // 03/03/2020 gives 2 days 15 hours, which shows as 2. A future date gives a
                // negative count, and anything less than one day ahead shows 0. The daylight-saving
                // offsets are added, so a clock change between the two does not lower the count.
                long days = milliFirst/(24*60*60*1000);
                // The view shows the count, a line break, then the interval text in parentheses;
                // for example, 45 days with interval text "x" shows "45" above "(x)".
                tvOilNumber.setText(Long.toString(days)+"\n("+oilDaysText+")");

            } catch (ParseException e1) {
                // On a parse failure the date view keeps the raw text set above, and only the
                // number view falls back to the placeholder.
                e1.printStackTrace();
                tvOilNumber.setText(R.string.tv_Genral_data);
            }

        } else {tvOilNumber.setText(R.string.tv_Genral_data);}


        //Shared Preference - Belts
        beltsPrefs = getSharedPreferences("Belts_Main", MODE_PRIVATE);
        // Belts repeats the oil block with its own file, key and views.
        final TextView tvBeltsNumber = (TextView)findViewById(R.id.tvGenralBelts1);

        beltsDateText = beltsPrefs.getString("Belts_date", "");

        if (beltsDateText != null & beltsDateText != "") {
            tvBeltsDate.setText(beltsDateText);

            try {
                beltsDate = new SimpleDateFormat("dd/MM/yyyy", Locale.US).parse(beltsDateText);
                beltsCalendar = Calendar.getInstance();
                beltsNowCalendar = Calendar.getInstance();

                beltsCalendar.setTime(beltsDate);

                // Same day arithmetic as the oil block: whole days, truncated, with
                // daylight-saving offsets added.
                long milliFirst = beltsNowCalendar.getTimeInMillis() + beltsNowCalendar.get(Calendar.DST_OFFSET) - beltsCalendar.getTimeInMillis() - beltsCalendar.get(Calendar.DST_OFFSET);
                long days = milliFirst/(24*60*60*1000);
                // Belts counts are paired with the belts interval text.
                tvBeltsNumber.setText(Long.toString(days)+"\n("+beltsDaysText+")");

            } catch (ParseException e1) {
                e1.printStackTrace();
                tvBeltsNumber.setText(R.string.tv_Genral_data);
            }

        } else {tvBeltsNumber.setText(R.string.tv_Genral_data);}


        //Shared Preference - Brake
        brakePrefs = getSharedPreferences("Brake_Main", MODE_PRIVATE);
        // Brake follows the same pattern with the "Brake_Main" file and "Brake_date" key.
        final TextView tvBrakeNumber = (TextView)findViewById(R.id.tvGenralBrake1);

        brakeDateText = brakePrefs.getString("Brake_date", "");

        if (brakeDateText != null & brakeDateText != "") {
            tvBrakeDate.setText(brakeDateText);

            try {
                brakeDate = new SimpleDateFormat("dd/MM/yyyy", Locale.US).parse(brakeDateText);
                brakeCalendar = Calendar.getInstance();
                brakeNowCalendar = Calendar.getInstance();

                brakeCalendar.setTime(brakeDate);

                long milliFirst = brakeNowCalendar.getTimeInMillis() + brakeNowCalendar.get(Calendar.DST_OFFSET) - brakeCalendar.getTimeInMillis() - brakeCalendar.get(Calendar.DST_OFFSET);
                long days = milliFirst/(24*60*60*1000);
                // Brake counts are paired with the brake interval text.
                tvBrakeNumber.setText(Long.toString(days)+"\n("+brakeDaysText+")");

            } catch (ParseException e) {
                e.printStackTrace();
                tvBrakeNumber.setText(R.string.tv_Genral_data);
            }

        } else {tvBrakeNumber.setText(R.string.tv_Genral_data);}


        //Shared Preference - Filters
        filtersPrefs = getSharedPreferences("Filters_Main", MODE_PRIVATE);
        // Filters follows the same pattern, but its no-date branch differs; see below.
        final TextView tvFiltersNumber = (TextView)findViewById(R.id.tvGenralFilters1);

        filtersDateText = filtersPrefs.getString("Filters_date", "");

        if (filtersDateText != null & filtersDateText != "") {
            tvFiltersDate.setText(filtersDateText);

            try {
                filtersDate = new SimpleDateFormat("dd/MM/yyyy", Locale.US).parse(filtersDateText);
                filtersCalendar = Calendar.getInstance();
                filtersNowCalendar = Calendar.getInstance();

                filtersCalendar.setTime(filtersDate);

                long milliFirst =filtersNowCalendar.getTimeInMillis() + filtersNowCalendar.get(Calendar.DST_OFFSET) - filtersCalendar.getTimeInMillis() - filtersCalendar.get(Calendar.DST_OFFSET);
                long days = milliFirst/(24*60*60*1000);
                // Filters counts are paired with the filters interval text.
                tvFiltersNumber.setText(Long.toString(days)+"\n("+filtersDaysText+")");

            } catch (ParseException e) {
                e.printStackTrace();
                tvFiltersNumber.setText(R.string.tv_Genral_data);
            }

        } else {
            // Only the filters block overwrites the date view when no date is saved; the other
            // blocks leave whatever text the layout gave their date view.
            tvFiltersDate.setText(getString(R.string.no_Data));
            tvFiltersNumber.setText(R.string.tv_Genral_data);
        }

        //Shared Preference - Afsha
        afshaPrefs = getSharedPreferences("Afsha_Main", MODE_PRIVATE);
        // The afsha block reads "Afsha_date" from "Afsha_Main" and differs from the rest in its
        // failure branch.
        final TextView tvAfshaNumber = (TextView)findViewById(R.id.tvGenralAfsha1);

        afshaDateText = afshaPrefs.getString("Afsha_date", "");

        if (afshaDateText!=null&afshaDateText!="") {
            tvAfshaDate.setText(afshaDateText);

            try {
                afshaDate = new SimpleDateFormat("dd/MM/yyyy", Locale.US).parse(afshaDateText);
                afshaCalendar = Calendar.getInstance();
                afshaNowCalendar = Calendar.getInstance();

                afshaCalendar.setTime(afshaDate);

                long milliFirst = afshaNowCalendar.getTimeInMillis() + afshaNowCalendar.get(Calendar.DST_OFFSET) - afshaCalendar.getTimeInMillis() - afshaCalendar.get(Calendar.DST_OFFSET);
                long days = milliFirst/(24*60*60*1000);
                // The afsha count is paired with suspensionDaysText, the text read from
                // "Manuf_Suspen_days".
                tvAfshaNumber.setText(Long.toString(days)+"\n("+suspensionDaysText+")");

            } catch (ParseException e1) {
                e1.printStackTrace();

                // Unlike the other blocks, a parse failure here also replaces the raw date text
                // shown a few lines above with the no_Data string.
                tvAfshaDate.setText(R.string.no_Data);
                tvAfshaNumber.setText(R.string.tv_Genral_data);
            }

        } else {tvAfshaNumber.setText(R.string.tv_Genral_data);}

        //Shared Preference - Pugettes
        pugettesPrefs = getSharedPreferences("Pugettes_Main", MODE_PRIVATE);
        // The pugettes block uses "Pugettes_date" from "Pugettes_Main".
        final TextView tvPugettesNumber = (TextView)findViewById(R.id.tvGenralPugettes1);

        pugettesDateText = pugettesPrefs.getString("Pugettes_date", "");

        if (pugettesDateText != null & pugettesDateText != "") {
            tvPugettesDate.setText(pugettesDateText);

            try {
                pugettesDate = new SimpleDateFormat("dd/MM/yyyy", Locale.US).parse(pugettesDateText);
                pugettesCalendar = Calendar.getInstance();
                pugettesNowCalendar = Calendar.getInstance();

                pugettesCalendar.setTime(pugettesDate);

                long milliFirst = pugettesNowCalendar.getTimeInMillis() + pugettesNowCalendar.get(Calendar.DST_OFFSET) - pugettesCalendar.getTimeInMillis() - pugettesCalendar.get(Calendar.DST_OFFSET);
                long days = milliFirst/(24*60*60*1000);
                // The pugettes count is paired with sparkDaysText, the text read from
                // "Manuf_Spark_days".
                tvPugettesNumber.setText(Long.toString(days)+"\n("+sparkDaysText+")");

            } catch (ParseException e1) {
                e1.printStackTrace();
                tvPugettesNumber.setText(R.string.tv_Genral_data);
            }

        } else {tvPugettesNumber.setText(R.string.tv_Genral_data);}

        //Shared Preference - Transmission Oil
        transmissionOilPrefs = getSharedPreferences("TransmissionOil_Main", MODE_PRIVATE);
        // Here the number view's id has no "1" suffix and the date view's id does, the reverse of
        // the other items.
        final TextView tvTransmissionOilNumber = (TextView)findViewById(R.id.tvGenralTransmissionOil);

        transmissionOilDateText = transmissionOilPrefs.getString("TransmissionOil_date", "");

        if (transmissionOilDateText != null & transmissionOilDateText != "") {
            tvTransmissionOilDate.setText(transmissionOilDateText);

            try {
                transmissionOilDate = new SimpleDateFormat("dd/MM/yyyy", Locale.US).parse(transmissionOilDateText);
                transmissionOilCalendar = Calendar.getInstance();
                transmissionOilNowCalendar = Calendar.getInstance();

                transmissionOilCalendar.setTime(transmissionOilDate);

                long milliFirst = transmissionOilNowCalendar.getTimeInMillis() + transmissionOilNowCalendar.get(Calendar.DST_OFFSET) - transmissionOilCalendar.getTimeInMillis() - transmissionOilCalendar.get(Calendar.DST_OFFSET);
                long days = milliFirst/(24*60*60*1000);
                // Transmission oil counts are paired with the text read from "Manuf_Trans_days".
                tvTransmissionOilNumber.setText(Long.toString(days)+"\n("+transmissionDaysText+")");

            } catch (ParseException e1) {
                e1.printStackTrace();
                tvTransmissionOilNumber.setText(R.string.tv_Genral_data);
            }

        } else {tvTransmissionOilNumber.setText(R.string.tv_Genral_data);}


        //Shared Preference - Condition
        conditionPrefs = getSharedPreferences("Condition_Main", MODE_PRIVATE);
        // Condition is the last item, and it uses "Condition_date" from "Condition_Main".
        final TextView tvConditionNumber = (TextView)findViewById(R.id.tvGenralCondition1);

        conditionDateText = conditionPrefs.getString("Condition_date", "");

        if (conditionDateText != null & conditionDateText != "") {
            tvConditionDate.setText(conditionDateText);

            try {
                conditionDate = new SimpleDateFormat("dd/MM/yyyy", Locale.US).parse(conditionDateText);
                conditionCalendar = Calendar.getInstance();
                conditionNowCalendar = Calendar.getInstance();

                conditionCalendar.setTime(conditionDate);

                long milliFirst = conditionNowCalendar.getTimeInMillis() + conditionNowCalendar.get(Calendar.DST_OFFSET) - conditionCalendar.getTimeInMillis() - conditionCalendar.get(Calendar.DST_OFFSET);
                long days = milliFirst/(24*60*60*1000);
                // Condition counts are paired with the text read from "Manuf_Cond_days"; after
                // this block all eight number views hold either a count or the placeholder.
                tvConditionNumber.setText(Long.toString(days)+"\n("+conditionDaysText+")");

            } catch (ParseException e1) {
                e1.printStackTrace();
                tvConditionNumber.setText(R.string.tv_Genral_data);
            }

        } else {tvConditionNumber.setText(R.string.tv_Genral_data);}

    }
}
