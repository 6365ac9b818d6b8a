/*
 * Builds the SQLite schema for the app's single database file from the names in CarContract.
 * SQLiteOpenHelper calls onCreate once, at the first open when no database file exists yet.
 * onCreate then runs eleven CREATE TABLE statements: the car table first, then the ten log tables.
 * Each table name is the last path segment of its TABLE_URI, so URIs and tables stay in step.
 * Edits to onCreate take effect only where the database file has not yet been created.
 */
package norromex.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import norromex.data.CarContract.AirConditionTable;
import norromex.data.CarContract.BeltsTable;
import norromex.data.CarContract.BrakeTable;
import norromex.data.CarContract.CarTable;
import norromex.data.CarContract.EngineOilTable;
import norromex.data.CarContract.FiltersTable;
import norromex.data.CarContract.FuelConsumpTable;
import norromex.data.CarContract.MaintenRecordTable;
import norromex.data.CarContract.SparkTable;
import norromex.data.CarContract.SuspenTable;
import norromex.data.CarContract.TransTable;

// SQLite helper class
 public class CarDatabaseHelper extends SQLiteOpenHelper {
    /**
     * This is the file name inside the app's private database directory. Changing it makes the
     * next open create a new, empty database; the old file is left where it is and is not renamed.
     */
    private static final String CAR_DB_NAME="carmain.db";
    /**
     * SQLiteOpenHelper compares this number with the version stored in the file. A higher number
     * triggers onUpgrade. A lower one makes the open throw, because onDowngrade is not overridden.
     */
    private static final int CAR_DB_VERSION=1;

    /**
     * Nothing is opened here. The file is created or opened on the first getReadableDatabase or
     * getWritableDatabase call, and that call is what runs onCreate.
     */
    public CarDatabaseHelper(Context context) {

        // The null CursorFactory means queries return the standard SQLiteCursor.
        super(context, CAR_DB_NAME, null, CAR_DB_VERSION);
    }

    /**
     * SQLiteOpenHelper wraps onCreate in a transaction, so if any statement fails, every table
     * rolls back and the next open tries again. AUTOINCREMENT keeps a deleted _id from being
     * handed out again. Every car column except _id has a default or accepts null. In the log
     * tables, car_id is TEXT with DEFAULT 0, except in trans, where it has no default and must be
     * supplied. start_date has no default except in belts ('0'), so an insert without it fails
     * with a constraint error in every other log table.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        //car
        db.execSQL("CREATE TABLE "+ CarTable.TABLE_URI.getLastPathSegment()+" ("
                +CarTable._ID+ " INTEGER PRIMARY KEY AUTOINCREMENT, "
                +CarTable.cCAR_NAME+ " TEXT NOT NULL DEFAULT 'Default Car Name', "
                +CarTable.cmeter+ " TEXT NOT NULL DEFAULT '"+CarTable.cmeterUnit +"' , "
                +CarTable.cEngine_oil+ " REAL NOT NULL DEFAULT 0, "
                +CarTable.cBelts+ " REAL NOT NULL DEFAULT 0,"
                +CarTable.cBrake+ " REAL NOT NULL DEFAULT 0,"
                +CarTable.cFilters+ " REAL NOT NULL DEFAULT 0,"
                +CarTable.cSuspen+ " REAL NOT NULL DEFAULT 0, "
                +CarTable.cSpark+ " REAL NOT NULL DEFAULT 0,"
                +CarTable.cTrans+ " REAL NOT NULL DEFAULT 0,"
                +CarTable.cAirCondition+ " REAL NOT NULL DEFAULT 0, "
                +CarTable.cNOTES+ " TEXT); ");

        //engine_oil
        db.execSQL("CREATE TABLE "+ EngineOilTable.TABLE_URI.getLastPathSegment()+" ("
                +EngineOilTable._ID+ " INTEGER PRIMARY KEY AUTOINCREMENT, "
                +EngineOilTable.CAR_ID+ " TEXT NOT NULL  DEFAULT 0, "
                +EngineOilTable.START_DATE+ " TEXT NOT NULL,"
                +EngineOilTable.METER_READING+ " REAL NOT NULL DEFAULT 0,"
                +EngineOilTable.PRICES+ " REAL NOT NULL DEFAULT 0,"
                +EngineOilTable.NOTES+ " TEXT); ");
        //belts
        db.execSQL("CREATE TABLE "+ BeltsTable.TABLE_URI.getLastPathSegment()+" ("
                +BeltsTable._ID+ " INTEGER PRIMARY KEY AUTOINCREMENT, "
                +BeltsTable.CAR_ID+ " TEXT NOT NULL DEFAULT 0, "
                +BeltsTable.START_DATE+ " TEXT NOT NULL DEFAULT '0',"
                +BeltsTable.METER_READING+ " REAL NOT NULL DEFAULT 0,"
                +BeltsTable.PRICES+ " REAL NOT NULL DEFAULT 0,"
                +BeltsTable.NOTES+ " TEXT); ");
        //brake
        db.execSQL("CREATE TABLE "+ BrakeTable.TABLE_URI.getLastPathSegment()+" ("
                +BrakeTable._ID+ " INTEGER PRIMARY KEY AUTOINCREMENT, "
                +BrakeTable.CAR_ID+ " TEXT NOT NULL  DEFAULT 0, "
                +BrakeTable.START_DATE+ " TEXT NOT NULL,"
                +BrakeTable.METER_READING+ " REAL NOT NULL DEFAULT 0,"
                +BrakeTable.PRICES+ " REAL NOT NULL DEFAULT 0,"
                +BrakeTable.NOTES+ " TEXT); ");

        //SPARK
        db.execSQL("CREATE TABLE "+ SparkTable.TABLE_URI.getLastPathSegment()+" ("
                +SparkTable._ID+ " INTEGER PRIMARY KEY AUTOINCREMENT, "
                +SparkTable.CAR_ID+ " TEXT NOT NULL  DEFAULT 0, "
                +SparkTable.START_DATE+ " TEXT NOT NULL,"
                +SparkTable.METER_READING+ " REAL NOT NULL DEFAULT 0,"
                +SparkTable.PRICES+ " REAL NOT NULL DEFAULT 0,"
                +SparkTable.NOTES+ " TEXT); ");

        //filters
        db.execSQL("CREATE TABLE "+ FiltersTable.TABLE_URI.getLastPathSegment()+" ("
                + FiltersTable._ID+ " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + FiltersTable.CAR_ID+ " TEXT NOT NULL  DEFAULT 0, "
                + FiltersTable.START_DATE+ " TEXT NOT NULL,"
                + FiltersTable.METER_READING+ " REAL NOT NULL DEFAULT 0,"
                + FiltersTable.PRICES+ " REAL NOT NULL DEFAULT 0,"
                + FiltersTable.NOTES+ " TEXT); ");
        //SUSPEN
        db.execSQL("CREATE TABLE "+ SuspenTable.TABLE_URI.getLastPathSegment()+" ("
                + SuspenTable._ID+ " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + SuspenTable.CAR_ID+ " TEXT NOT NULL  DEFAULT 0, "
                + SuspenTable.START_DATE+ " TEXT NOT NULL,"
                + SuspenTable.METER_READING+ " REAL NOT NULL DEFAULT 0,"
                + SuspenTable.PRICES+ " REAL NOT NULL DEFAULT 0,"
                + SuspenTable.NOTES+ " TEXT); ");
        //TRANS
        db.execSQL("CREATE TABLE "+ TransTable.TABLE_URI.getLastPathSegment()+" ("
                + TransTable._ID+ " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + TransTable.CAR_ID+ " TEXT NOT NULL, "
                + TransTable.START_DATE+ " TEXT NOT NULL,"
                + TransTable.METER_READING+ " REAL NOT NULL DEFAULT 0,"
                + TransTable.PRICES+ " REAL NOT NULL DEFAULT 0,"
                + TransTable.NOTES+ " TEXT); ");
        //AIR CONDITION
        db.execSQL("CREATE TABLE "+ AirConditionTable.TABLE_URI.getLastPathSegment()+" ("
                + AirConditionTable._ID+ " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + AirConditionTable.CAR_ID+ " TEXT NOT NULL  DEFAULT 0, "
                + AirConditionTable.START_DATE+ " TEXT NOT NULL,"
                + AirConditionTable.METER_READING+ " REAL NOT NULL DEFAULT 0,"
                + AirConditionTable.PRICES+ " REAL NOT NULL DEFAULT 0,"
                + AirConditionTable.NOTES+ " TEXT); ");
        //MAINTENANCE RECORD
        db.execSQL("CREATE TABLE "+ MaintenRecordTable.TABLE_URI.getLastPathSegment()+" ("
                + MaintenRecordTable._ID+ " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + MaintenRecordTable.CAR_ID+ " TEXT NOT NULL  DEFAULT 0, "
                + MaintenRecordTable.START_DATE+ " TEXT NOT NULL,"
                + MaintenRecordTable.METER_READING+ " REAL NOT NULL DEFAULT 0,"
                + MaintenRecordTable.SPARE_PRICES+ " REAL NOT NULL DEFAULT 0,"
                + MaintenRecordTable.WORKMANSHIP_PRICES+ " REAL NOT NULL DEFAULT 0,"
                + MaintenRecordTable.NOTES+ " TEXT); ");

        //FUEL CONSUMPTION
        db.execSQL("CREATE TABLE "+ FuelConsumpTable.TABLE_URI.getLastPathSegment()+" ("
                + FuelConsumpTable._ID+ " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + FuelConsumpTable.CAR_ID+ " TEXT NOT NULL  DEFAULT 0, "
                + FuelConsumpTable.START_DATE+ " TEXT NOT NULL,"
                + FuelConsumpTable.METER_READING+ " REAL NOT NULL DEFAULT 0,"
                + FuelConsumpTable.PRICES+ " REAL NOT NULL DEFAULT 0,"
                + FuelConsumpTable.NOTES+ " TEXT); ");

    }

    /**
     * This does nothing, so raising CAR_DB_VERSION leaves existing tables and rows exactly as
     * they were.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
