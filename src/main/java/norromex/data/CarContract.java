/*
 * Defines the content URIs and column names that the database helper and the list adapters share.
 * Each nested table class appends one path segment to CONTENT_URI, and CarDatabaseHelper uses that
 * last segment as the SQL table name, so one string is both the URI path and the table name. The
 * car table holds per-car settings. Ten log tables hold dated entries keyed by car_id. Every table
 * gets _ID ("_id") from BaseColumns, and the adapters read it as each row's key.
 */
package norromex.data;

import android.net.Uri;
import android.provider.BaseColumns;

public class CarContract {

    /**
     * Every TABLE_URI below is built from this value when the class loads. Changing it changes
     * every table URI but no table name, because table names come only from the last path segment.
     */
    public static final  Uri CONTENT_URI = Uri.parse("content://com.dalsarix.norromex");
    public static final class CarTable implements BaseColumns {
        /**
         * Renaming the "car" segment renames the SQL table, but only for databases created
         * afterwards. CREATE TABLE takes this URI's last segment, and onUpgrade does nothing, so
         * databases that already exist keep the old name.
         */
        public static final Uri TABLE_URI = Uri.withAppendedPath(CONTENT_URI, "car");
        public static final String cCAR_NAME = "car_Name";
        public static final String cmeter = "meter";
        /**
         * This is not a column name. The schema uses it as the DEFAULT of the meter column, so a
         * car row inserted without meter stores the text "kilometre".
         */
        public static final String cmeterUnit = "kilometre";
        /**
         * This field and the ones after it up to the air-condition column are REAL columns
         * declared NOT NULL DEFAULT 0 in the schema, so an insert may leave any of them out and
         * get 0.
         */
        public static final String cEngine_oil = "engine_oil";
        public static final String cBelts = "belts";
        public static final String cBrake = "brake";
        public static final String cFilters = "filters";
        public static final String cSuspen = "suspen";
        public static final String cSpark = "spark";
        public static final String cTrans = "trans";
        public static final String cAirCondition = "air_condition";
        public static final String cNOTES = "notes";
    }
    public static final class  EngineOilTable implements BaseColumns {
        public static final Uri TABLE_URI = Uri.withAppendedPath(CONTENT_URI, "engine_oil");
        /**
         * The schema declares car_id as TEXT. A numeric car _id written here is therefore stored
         * as text, and comparisons against it follow SQLite's text-affinity rules.
         */
        public static final String CAR_ID = "car_id";
        /**
         * The adapters parse this column with the pattern dd/MM/yyyy. A value in any other shape
         * leaves the shown day count empty instead of failing the row.
         */
        public static final String START_DATE = "start_date";
        public static final String METER_READING = "meter_reading";
        public static final String PRICES = "prices";
        public static final String NOTES = "notes";
    }
    public static final class SparkTable implements BaseColumns {
        public static final Uri TABLE_URI = Uri.withAppendedPath(CONTENT_URI, "spark");
        public static final String CAR_ID = "car_id";
        public static final String START_DATE = "start_date";
        public static final String METER_READING = "meter_reading";
        public static final String PRICES = "prices";
        public static final String NOTES = "notes";
    }
    public static final class BeltsTable implements BaseColumns {
        public static final Uri TABLE_URI = Uri.withAppendedPath(CONTENT_URI, "belts");
        public static final String CAR_ID = "car_id";
        public static final String START_DATE = "start_date";
        public static final String METER_READING = "meter_reading";
        public static final String PRICES = "prices";
        public static final String NOTES = "notes";
    }
    public static final class BrakeTable implements BaseColumns {
        public static final Uri TABLE_URI = Uri.withAppendedPath(CONTENT_URI, "brake");
        public static final String CAR_ID = "car_id";
        public static final String START_DATE = "start_date";
        public static final String METER_READING = "meter_reading";
        public static final String PRICES = "prices";
        public static final String NOTES = "notes";
    }
    public static final class FiltersTable implements BaseColumns {
        public static final Uri TABLE_URI = Uri.withAppendedPath(CONTENT_URI, "filters");
        public static final String CAR_ID = "car_id";
        public static final String START_DATE = "start_date";
        public static final String METER_READING = "meter_reading";
        public static final String PRICES = "prices";
        public static final String NOTES = "notes";
    }
    public static final class SuspenTable implements BaseColumns {
        public static final Uri TABLE_URI = Uri.withAppendedPath(CONTENT_URI, "suspen");
        public static final String CAR_ID = "car_id";
        public static final String START_DATE = "start_date";
        public static final String METER_READING = "meter_reading";
        public static final String PRICES = "prices";
        public static final String NOTES = "notes";
    }
    public static final class TransTable implements BaseColumns {
        public static final Uri TABLE_URI = Uri.withAppendedPath(CONTENT_URI, "trans");
        public static final String CAR_ID = "car_id";
        public static final String START_DATE = "start_date";
        public static final String METER_READING = "meter_reading";
        public static final String PRICES = "prices";
        public static final String NOTES = "notes";
    }

    public static final class AirConditionTable implements BaseColumns {
        /**
         * The path segment "airCondition" is also the SQL table name. A query must use that
         * spelling, not the car table's air_condition column name.
         */
        public static final Uri TABLE_URI = Uri.withAppendedPath(CONTENT_URI, "airCondition");
        public static final String CAR_ID = "car_id";
        public static final String START_DATE = "start_date";
        public static final String METER_READING = "meter_reading";
        public static final String PRICES = "prices";
        public static final String NOTES = "notes";
    }
    public static final class MaintenRecordTable implements BaseColumns {
        public static final Uri TABLE_URI = Uri.withAppendedPath(CONTENT_URI, "maintenRecord");
        public static final String CAR_ID = "car_id";
        public static final String START_DATE = "start_date";
        public static final String METER_READING = "meter_reading";
        /**
         * This table has two price columns in place of PRICES. MaintenRecordAdapter shows the
         * spare-parts price and the workmanship price on separate lines and never adds them.
         */
        public static final String SPARE_PRICES = "spare_prices";
        public static final String WORKMANSHIP_PRICES = "workmanship_prices";
        public static final String NOTES = "notes";
    }

    public static final class FuelConsumpTable implements BaseColumns {
        /**
         * FuelConsumpAdapter also reads a car_defult column that this table does not define. That
         * column has to come from the query that builds its cursor.
         */
        public static final Uri TABLE_URI = Uri.withAppendedPath(CONTENT_URI, "fuelConsump");
        public static final String CAR_ID = "car_id";
        public static final String START_DATE = "start_date";
        public static final String METER_READING = "meter_reading";
        public static final String PRICES = "prices";
        public static final String NOTES = "notes";
    }

}
