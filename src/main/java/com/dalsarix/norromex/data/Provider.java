package com.dalsarix.norromex.data;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.util.Log;

import norromex.data.CarDatabaseHelper;
import norromex.util.FormHelper;

import com.dalsarix.norromex.CarEdit;

/**
 * This is Content Provider class for app to save changes to the cars list to DB
 * and load saved to list of cars
 */
public class Provider extends ContentProvider {
    /**
     * The log tag is taken from CarEdit, so entries from this provider appear under that class's
     * name.
     */
    public static final String logTag = CarEdit.class.getSimpleName();
    // Database helper object
    public CarDatabaseHelper dbHelper;
    /** URI matcher code for the content URI for the car table */
    private static final int CARS = 100;

    /** URI matcher code for the content URI for a single car in the car table */
    private static final int CAR_ID = 101;

    private static final int CAR_NAME = 102;

    /**
     * Each table's codes share a block of ten: the base for all rows, +1 for one row by ID, +2 for
     * the name filter and +3 for the last record. The codes must stay distinct, since they are
     * used as switch labels.
     */
    private static final int ENGINE_OILS = 110;

    private static final int ENGINE_OIL_ID = 111;

    private static final int ENGINE_OIL_LAST = 113;

    private static final int ENGINE_OIL_NAME = 112;

    private static final int BELTS = 120;

    private static final int BELTS_ID = 121;

    private static final int BELTS_NAME = 122;

    private static final int BELTS_LAST = 123;

    private static final int BRAKE = 130;

    private static final int BRAKE_ID = 131;

    private static final int BRAKE_NAME = 132;

    private static final int BRAKE_LAST = 133;

    private static final int SPARK = 140;

    private static final int SPARK_ID = 141;

    private static final int SPARK_NAME = 142;

    private static final int SPARK_LAST = 143;

    private static final int FILTERS = 150;

    private static final int FILTERS_ID = 151;

    private static final int FILTERS_NAME = 152;

    private static final int FILTERS_LAST = 153;

    private static final int SUSPEN = 160;

    private static final int SUSPEN_ID = 161;

    private static final int SUSPEN_NAME = 162;

    private static final int SUSPEN_LAST = 163;

    private static final int TRANS = 170;

    private static final int TRANS_ID = 171;

    private static final int TRANS_NAME = 172;

    private static final int TRANS_LAST = 173;

    private static final int AIR_COND = 180;

    private static final int AIR_COND_ID = 181;

    private static final int AIR_COND_NAME = 182;

    private static final int AIR_COND_LAST = 183;

    private static final int MAINTEN_RECORD = 190;

    private static final int MAINTEN_RECORD_ID = 191;

    private static final int MAINTEN_RECORD_NAME = 192;

    private static final int MAINTEN_RECORD_LAST = 193;

    private static final int FUEL_CONSUMP = 200;

    private static final int FUEL_CONSUMP_ID = 201;

    private static final int FUEL_CONSUMP_NAME = 202;

    private static final int FUEL_CONSUMP_LAST = 203;


    /**
     * UriMatcher object to match a content URI to a corresponding code.
     * The input passed into the constructor represents the code to return for the root URI.
     * It's common to use NO_MATCH as the input for this case.
     */
    public static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    // Static initializer. This is run the first time anything is called from this class.
    static {
        // The calls to addURI() go here, for all of the content URI patterns that the provider
        // should recognize. All paths added to the UriMatcher have a corresponding code to return
        // when a match is found.
        uriMatcher.addURI("com.dalsarix.norromex", "car", CARS);
        uriMatcher.addURI("com.dalsarix.norromex", "car/#", CAR_ID);
        // UriMatcher tries the patterns for a segment in the order they were added. So "car/12"
        // matches "#" and becomes CAR_ID, while "car/Golf" falls through to "*". A car name made
        // only of digits therefore never reaches the name filter.
        uriMatcher.addURI("com.dalsarix.norromex", "car/*", CAR_NAME);

        uriMatcher.addURI("com.dalsarix.norromex", "engine_oil", ENGINE_OILS);
        uriMatcher.addURI("com.dalsarix.norromex", "engine_oil/#", ENGINE_OIL_ID);
        uriMatcher.addURI("com.dalsarix.norromex", "engine_oil/filter/*", ENGINE_OIL_NAME);
        // "*" was added first and also accepts digits, so a numeric name after "filter/" matches
        // that entry; both entries lead to the same code.
        uriMatcher.addURI("com.dalsarix.norromex", "engine_oil/filter/#", ENGINE_OIL_NAME);
        uriMatcher.addURI("com.dalsarix.norromex", "engine_oil/filter/", ENGINE_OIL_NAME);
        // The lastRecord URIs are recognised here, but only query handles them, and it returns
        // null. Insert, update and delete throw IllegalArgumentException for them.
        uriMatcher.addURI("com.dalsarix.norromex", "engine_oil/lastRecord/#", ENGINE_OIL_LAST);


        uriMatcher.addURI("com.dalsarix.norromex", "belts", BELTS);
        uriMatcher.addURI("com.dalsarix.norromex", "belts/#", BELTS_ID);
        uriMatcher.addURI("com.dalsarix.norromex", "belts/filter/*", BELTS_NAME);
        uriMatcher.addURI("com.dalsarix.norromex", "belts/filter/#", BELTS_NAME);
        uriMatcher.addURI("com.dalsarix.norromex", "belts/filter/", BELTS_NAME);
        uriMatcher.addURI("com.dalsarix.norromex", "belts/lastRecord/#", BELTS_LAST);

        uriMatcher.addURI("com.dalsarix.norromex", "brake", BRAKE);
        uriMatcher.addURI("com.dalsarix.norromex", "brake/#", BRAKE_ID);
        uriMatcher.addURI("com.dalsarix.norromex", "brake/filter/*", BRAKE_NAME);
        uriMatcher.addURI("com.dalsarix.norromex", "brake/filter/#", BRAKE_NAME);
        uriMatcher.addURI("com.dalsarix.norromex", "brake/filter/", BRAKE_NAME);
        uriMatcher.addURI("com.dalsarix.norromex", "brake/lastRecord/#", BRAKE_LAST);

        uriMatcher.addURI("com.dalsarix.norromex", "spark", SPARK);
        uriMatcher.addURI("com.dalsarix.norromex", "spark/#", SPARK_ID);
        uriMatcher.addURI("com.dalsarix.norromex", "spark/filter/*", SPARK_NAME);
        uriMatcher.addURI("com.dalsarix.norromex", "spark/filter/#", SPARK_NAME);
        uriMatcher.addURI("com.dalsarix.norromex", "spark/filter/", SPARK_NAME);
        uriMatcher.addURI("com.dalsarix.norromex", "spark/lastRecord/#", SPARK_LAST);

        uriMatcher.addURI("com.dalsarix.norromex", "filters", FILTERS);
        uriMatcher.addURI("com.dalsarix.norromex", "filters/#", FILTERS_ID);
        uriMatcher.addURI("com.dalsarix.norromex", "filters/filter/*", FILTERS_NAME);
        uriMatcher.addURI("com.dalsarix.norromex", "filters/filter/#", FILTERS_NAME);
        uriMatcher.addURI("com.dalsarix.norromex", "filters/filter/", FILTERS_NAME);
        uriMatcher.addURI("com.dalsarix.norromex", "filters/lastRecord/#", FILTERS_LAST);

        uriMatcher.addURI("com.dalsarix.norromex", "suspen", SUSPEN);
        uriMatcher.addURI("com.dalsarix.norromex", "suspen/#", SUSPEN_ID);
        uriMatcher.addURI("com.dalsarix.norromex", "suspen/filter/*", SUSPEN_NAME);
        uriMatcher.addURI("com.dalsarix.norromex", "suspen/filter/#", SUSPEN_NAME);
        uriMatcher.addURI("com.dalsarix.norromex", "suspen/filter/", SUSPEN_NAME);
        uriMatcher.addURI("com.dalsarix.norromex", "suspen/lastRecord/#", SUSPEN_LAST);

        uriMatcher.addURI("com.dalsarix.norromex", "trans", TRANS);
        uriMatcher.addURI("com.dalsarix.norromex", "trans/#", TRANS_ID);
        uriMatcher.addURI("com.dalsarix.norromex", "trans/filter/*", TRANS_NAME);
        uriMatcher.addURI("com.dalsarix.norromex", "trans/filter/#", TRANS_NAME);
        uriMatcher.addURI("com.dalsarix.norromex", "trans/filter/", TRANS_NAME);
        uriMatcher.addURI("com.dalsarix.norromex", "trans/lastRecord/#", TRANS_LAST);

        uriMatcher.addURI("com.dalsarix.norromex", "airCondition", AIR_COND);
        uriMatcher.addURI("com.dalsarix.norromex", "airCondition/#", AIR_COND_ID);
        uriMatcher.addURI("com.dalsarix.norromex", "airCondition/filter/*", AIR_COND_NAME);
        uriMatcher.addURI("com.dalsarix.norromex", "airCondition/filter/#", AIR_COND_NAME);
        uriMatcher.addURI("com.dalsarix.norromex", "airCondition/filter/", AIR_COND_NAME);
        uriMatcher.addURI("com.dalsarix.norromex", "airCondition/lastRecord/#", AIR_COND_LAST);

        uriMatcher.addURI("com.dalsarix.norromex", "maintenRecord", MAINTEN_RECORD);
        uriMatcher.addURI("com.dalsarix.norromex", "maintenRecord/#", MAINTEN_RECORD_ID);
        // Maintenance records use "filterM" rather than "filter" for the name search. A URI built
        // with "filter" for this table matches nothing, and query throws.
        uriMatcher.addURI("com.dalsarix.norromex", "maintenRecord/filterM/*", MAINTEN_RECORD_NAME);
        uriMatcher.addURI("com.dalsarix.norromex", "maintenRecord/filterM/#", MAINTEN_RECORD_NAME);
        uriMatcher.addURI("com.dalsarix.norromex", "maintenRecord/filterM/", MAINTEN_RECORD_NAME);
        uriMatcher.addURI("com.dalsarix.norromex", "maintenRecord/lastRecord/#", MAINTEN_RECORD_LAST);

        uriMatcher.addURI("com.dalsarix.norromex", "fuelConsump", FUEL_CONSUMP);
        uriMatcher.addURI("com.dalsarix.norromex", "fuelConsump/#", FUEL_CONSUMP_ID);
        uriMatcher.addURI("com.dalsarix.norromex", "fuelConsump/filter/*", FUEL_CONSUMP_NAME);
        uriMatcher.addURI("com.dalsarix.norromex", "fuelConsump/filter/#", FUEL_CONSUMP_NAME);
        uriMatcher.addURI("com.dalsarix.norromex", "fuelConsump/filter/", FUEL_CONSUMP_NAME);
        uriMatcher.addURI("com.dalsarix.norromex", "fuelConsump/lastRecord/#", FUEL_CONSUMP_LAST);

    }

    /**
     * Initialize the provider and the database helper object.
     */
    @Override
    public boolean onCreate() {
        // Only the helper is created here. The database itself is opened on the first
        // getReadableDatabase or getWritableDatabase call.
        dbHelper = new CarDatabaseHelper(getContext());
        return true;
    }

    /**
     * Perform the query for the given URI. Use the given projection, selection, selection arguments, and sort order.
     */

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        // This handle is shared by the join and filter cases; CARS and queryById fetch their own
        // readable database.
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = null;
        // Each call has its own builder, so a query on another thread cannot change its tables.
        // Each case sets its tables right before querying.
        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();

// Figure out if the URI matcher can match the URI to a specific code

        switch (uriMatcher.match(uri)){
            case CARS:
                // For the CARS code, query the car table directly with the given
                // projection, selection and sort order. The cursor
                // could contain multiple rows of the car table.
                cursor = dbHelper.getReadableDatabase().query("car",projection,selection,selectionArgs,null,null,sortOrder);
                break;
            case CAR_ID:// For the CAR_ID code, extract out the ID from the URI, so we know which row to query.
                cursor = queryById("car",uri, projection, selection, selectionArgs, sortOrder);
                break;
            case CAR_NAME:// for filter by car name
                // The last path segment is bound as an argument, so it needs no quoting, but any %
                // or _ in it still acts as a LIKE wildcard. For "car/Golf" the pattern is
                // "%Golf%", which matches any name containing Golf. SQLite's LIKE ignores case for
                // ASCII letters.
                cursor = db.query("car", projection, "car_Name like ?",
                        new String [] {FormHelper.startPattern("%").// Mask car model name
                                append(uri.getLastPathSegment()).
                                append("%").toString()}, null, null,sortOrder);
                break;
            case ENGINE_OILS:// For the ENGINE_OILS code, query the ENGINE_OIL table joined with the car table
                // with the given projection, selection and selection arguments. The cursor
                // could contain multiple rows of the ENGINE_OIL table.
                queryBuilder.setTables("engine_oil LEFT OUTER JOIN car ON car_id = Car_id2");
                // The LEFT OUTER JOIN keeps a row whose Car_id2 matches no car, with the car
                // columns null. The sortOrder is replaced by "", so rows come back in whatever
                // order SQLite produces.
                cursor = queryBuilder.query(db, projection, selection,selectionArgs, null, null, "");
                break;
            case ENGINE_OIL_ID: // For the ENGINE_OIL_ID code, query a single row of data from the ENGINE_OIL table,
                // extracting out the ID from the URI.
                cursor = queryById("engine_oil",uri, projection, selection, selectionArgs, sortOrder);
                break;
            case ENGINE_OIL_LAST: // For the ENGINE_OIL_LAST code no cursor is returned
                cursor = null;
                break;
            case ENGINE_OIL_NAME: // For the ENGINE_OIL_NAME code,  filter by car name for ENGINE_OIL table
                queryBuilder.setTables("engine_oil LEFT OUTER JOIN car ON car_id = Car_id2");
                String selectionArgsCar[] = {FormHelper.startPattern("%")
                        .append(uri.getLastPathSegment())
                        .append("%").toString()};
                // The caller's selection, selectionArgs and sortOrder are not used. Only the name
                // pattern from the URI filters the joined rows.
                cursor = queryBuilder.query(db, projection, "Car_Name  like ?",
                        selectionArgsCar, null, null, "");
                break;
            case BELTS:
                queryBuilder.setTables("belts LEFT OUTER JOIN car ON car_id = Car_id2");
                cursor = queryBuilder.query(db, projection, selection, selectionArgs, null, null, "");
                break;
            case BELTS_ID:
                cursor = queryById("belts",uri, projection, selection, selectionArgs, sortOrder);
                break;
            case BELTS_NAME:
                queryBuilder.setTables("belts LEFT OUTER JOIN car ON car_id = Car_id2");
                String selectionArgsBelts[] = {
                        FormHelper.startPattern("%")
                                .append(uri.getLastPathSegment())
                                .append("%")
                                .toString()
                };
                cursor = queryBuilder.query(db, projection, "Car_Name  like ?", selectionArgsBelts, null, null, "");
                break;
            case BRAKE:
                queryBuilder.setTables("brake LEFT OUTER JOIN car ON car_id = Car_id2");
                cursor = queryBuilder.query(db, projection, selection, selectionArgs, null, null, "");
                break;
            case BRAKE_ID:
                cursor = queryById("brake",uri, projection, selection, selectionArgs, sortOrder);
                break;
            case BRAKE_NAME:
                queryBuilder.setTables("brake LEFT OUTER JOIN car ON car_id = Car_id2");
                String selectionArgsBrake[] = {
                        FormHelper.startPattern("%")
                                .append(uri.getLastPathSegment())
                                .append("%")
                                .toString()
                };
                cursor = queryBuilder.query(db, projection, "Car_Name  like ?", selectionArgsBrake, null, null, "");
                break;
            case SPARK:
                queryBuilder.setTables("spark LEFT OUTER JOIN car ON car_id = Car_id2");
                cursor = queryBuilder.query(db, projection, selection, selectionArgs, null, null, "");
                break;
            case SPARK_ID:
                cursor = queryById("spark",uri, projection, selection, selectionArgs, sortOrder);
                break;
            case SPARK_NAME:
                queryBuilder.setTables("spark LEFT OUTER JOIN car ON car_id = Car_id2");
                String selectionArgsSpark[] = {
                        FormHelper.startPattern("%")
                                .append(uri.getLastPathSegment())
                                .append("%")
                                .toString()
                };
                cursor = queryBuilder.query(db, projection, "Car_Name  like ?", selectionArgsSpark, null, null, "");
                break;
            case FILTERS:
                queryBuilder.setTables("filters LEFT OUTER JOIN car ON car_id = Car_id2");
                cursor = queryBuilder.query(db, projection, selection, selectionArgs, null, null, "");
                break;
            case FILTERS_ID:
                cursor = queryById("filters",uri, projection, selection, selectionArgs, sortOrder);
                break;
            case FILTERS_NAME:
                queryBuilder.setTables("filters LEFT OUTER JOIN car ON car_id = Car_id2");
                String selectionArgsFilters[] = {
                        FormHelper.startPattern("%")
                                .append(uri.getLastPathSegment())
                                .append("%")
                                .toString()
                };
                cursor = queryBuilder.query(db, projection, "Car_Name  like ?", selectionArgsFilters, null, null, "");
                break;
            case SUSPEN:
                queryBuilder.setTables("suspen LEFT OUTER JOIN car ON car_id = Car_id2");
                cursor = queryBuilder.query(db, projection, selection, selectionArgs, null, null, "");
                break;
            case SUSPEN_ID:
                cursor = queryById("suspen",uri, projection, selection, selectionArgs, sortOrder);
                break;
            case SUSPEN_NAME:
                queryBuilder.setTables("suspen LEFT OUTER JOIN car ON car_id = Car_id2");
                String selectionArgsSuspen[] = {
                        FormHelper.startPattern("%")
                                .append(uri.getLastPathSegment())
                                .append("%")
                                .toString()
                };
                cursor = queryBuilder.query(db, projection, "Car_Name  like ?", selectionArgsSuspen, null, null, "");
                break;
            case TRANS:
                queryBuilder.setTables("trans LEFT OUTER JOIN car ON car_id = Car_id2");
                cursor = queryBuilder.query(db, projection, selection, selectionArgs, null, null, "");
                break;
            case TRANS_ID:
                cursor = queryById("trans",uri, projection, selection, selectionArgs, sortOrder);
                break;
            case TRANS_NAME:
                queryBuilder.setTables("trans LEFT OUTER JOIN car ON car_id = Car_id2");
                String selectionTrans[] = {
                        FormHelper.startPattern("%")
                                .append(uri.getLastPathSegment())
                                .append("%")
                                .toString()
                };
                cursor = queryBuilder.query(db, projection, "Car_Name  like ?", selectionTrans, null, null, "");
                break;
            case AIR_COND:
                queryBuilder.setTables("airCondition LEFT OUTER JOIN car ON car_id = Car_id2");
                cursor = queryBuilder.query(db, projection, selection, selectionArgs, null, null, "");
                break;
            case AIR_COND_ID:
                cursor = queryById("airCondition",uri, projection, selection, selectionArgs, sortOrder);
                break;
            case AIR_COND_NAME:
                queryBuilder.setTables("airCondition LEFT OUTER JOIN car ON car_id = Car_id2");
                String selectionArgsAir_cond[] = {
                        FormHelper.startPattern("%")
                                .append(uri.getLastPathSegment())
                                .append("%")
                                .toString()
                };
                cursor = queryBuilder.query(db, projection, "Car_Name  like ?", selectionArgsAir_cond, null, null, "");
                break;
            case MAINTEN_RECORD:
                queryBuilder.setTables("maintenRecord LEFT OUTER JOIN car ON car_id = Car_id2");
                cursor = queryBuilder.query(db, projection, selection, selectionArgs, null, null, "");
                break;
            case MAINTEN_RECORD_ID:
                cursor = queryById("maintenRecord",uri, projection, selection, selectionArgs, sortOrder);
                break;
            case MAINTEN_RECORD_NAME:
                queryBuilder.setTables("maintenRecord LEFT OUTER JOIN car ON car_id = Car_id2");
                String selectionArgsMaitainM[] = {
                        FormHelper.startPattern("%")
                                .append(uri.getLastPathSegment())
                                .append("%")
                                .toString()
                };
                cursor = queryBuilder.query(db, projection, "Car_Name  like ?", selectionArgsMaitainM, null, null, "");
                break;
            case FUEL_CONSUMP:
                queryBuilder.setTables("fuelConsump LEFT OUTER JOIN car ON car_id = Car_id2");
                cursor = queryBuilder.query(db, projection, selection, selectionArgs, null, null, "");
                break;
            case FUEL_CONSUMP_ID:
                cursor = queryById("fuelConsump",uri, projection, selection, selectionArgs, sortOrder);
                break;
            case FUEL_CONSUMP_NAME:
                queryBuilder.setTables("fuelConsump LEFT OUTER JOIN car ON car_id = Car_id2");
                String selectionArgsFuel_C[] = {
                        FormHelper.startPattern("%")
                                .append(uri.getLastPathSegment())
                                .append("%")
                                .toString()
                };
                cursor = queryBuilder.query(db, projection, "Car_Name  like ?", selectionArgsFuel_C, null, null, "");
                break;
            default:
                throw new IllegalArgumentException("Cannot query unknown URI " + uri);
        }

        // The cursor is null only for lastRecord URIs. Every other matched code yields a cursor,
        // and unmatched URIs have already thrown.
        return cursor;
    }


    /**
     * Insert new data into the provider with the given ContentValues.
     */
    @Override
    public Uri insert(Uri uri, ContentValues contentValues) {
        // Every accepted case sets the table and the default throws, so insertRow never receives
        // this empty name.
        String table ="";
        switch (uriMatcher.match(uri)){
            case CARS:
                table ="car";
                break;
            case ENGINE_OILS:
                table ="engine_oil";
                break;
            case BELTS:
                table ="belts";
                break;
            case BRAKE:
                table ="brake";
                break;
            case SPARK:
                table = "spark";
                break;
            case FILTERS:
                table = "filters";
                break;
            case SUSPEN:
                table = "suspen";
                break;
            case TRANS:
                table = "trans";
                break;
            case AIR_COND:
                table = "airCondition";
                break;
            case MAINTEN_RECORD:
                table = "maintenRecord";
                break;
            case FUEL_CONSUMP:
                table = "fuelConsump";
                break;
            default:
                throw new IllegalArgumentException("Insertion is not supported for " + uri);
        }
        // This returns the URI with the new row ID appended, or null when the insert fails. For
        // example, ".../car" with new ID 7 gives ".../car/7". Only collection URIs reach this
        // point; inserting through an ID, filter or lastRecord URI throws.
        return insertRow(uri, contentValues, table);
    }


    /**
     * Besides CARS, only single-row ID URIs can be updated. The other collection URIs, the filter
     * URIs and the lastRecord URIs throw IllegalArgumentException.
     */
    @Override
    public int update(Uri uri, ContentValues contentValues, String selection, String[] selectionArgs) {
        int rowsAffected = 0;
        String table="";
        switch (uriMatcher.match(uri)) {
            case CARS:

                // The caller's selection is used as given, so a null selection updates every car
                // row.
                rowsAffected = updateRows(contentValues, selection, selectionArgs, "car");
                return rowsAffected;
            case CAR_ID:
                // The ID from the URI replaces any selection the caller passed, so exactly that
                // row is targeted; zero is returned if it does not exist.
                selection = "_id=?";
                selectionArgs = new String[]{String.valueOf(ContentUris.parseId(uri))};
                table = "car";
                break;
            case ENGINE_OIL_ID:
                selection = "_id=?";
                selectionArgs = new String[]{String.valueOf(ContentUris.parseId(uri))};
                table = "engine_oil";
                break;
            case BELTS_ID:
                selection = "_id=?";
                selectionArgs = new String[]{String.valueOf(ContentUris.parseId(uri))};
                table = "belts";
                break;
            case BRAKE_ID:
                selection = "_id=?";
                selectionArgs = new String[]{String.valueOf(ContentUris.parseId(uri))};
                table = "brake";
                break;
            case SPARK_ID:
                selection = "_id=?";
                selectionArgs = new String[]{String.valueOf(ContentUris.parseId(uri))};
                table = "spark";
                break;
            case FILTERS_ID:
                selection = "_id=?";
                selectionArgs = new String[]{String.valueOf(ContentUris.parseId(uri))};
                table = "filters";
                break;
            case SUSPEN_ID:
                selection = "_id=?";
                selectionArgs = new String[]{String.valueOf(ContentUris.parseId(uri))};
                table = "suspen";
                break;
            case TRANS_ID:
                selection = "_id=?";
                selectionArgs = new String[]{String.valueOf(ContentUris.parseId(uri))};
                table = "trans";
                break;
            case AIR_COND_ID:
                selection = "_id=?";
                selectionArgs = new String[]{String.valueOf(ContentUris.parseId(uri))};
                table = "airCondition";
                break;
            case MAINTEN_RECORD_ID:
                selection = "_id=?";
                selectionArgs = new String[]{String.valueOf(ContentUris.parseId(uri))};
                table = "maintenRecord";
                break;
            case FUEL_CONSUMP_ID:
                selection = "_id=?";
                selectionArgs = new String[]{String.valueOf(ContentUris.parseId(uri))};
                table = "fuelConsump";
                break;
            default:
                throw new IllegalArgumentException("Update is not supported for " + uri);
        }

        // Update the single row given by the ID in the URI
        return updateRows(contentValues, selection, selectionArgs, table);

    }

    // update rows for every table
    public final int updateRows(ContentValues contentValues, String selection, String[] selectionArgs, String table) {
        // Get writeable database
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        // Perform the update on the database and get the number of rows affected
        return database.update(table, contentValues, selection, selectionArgs);
    }
    /** Delete the data at the given selection and selection arguments.*/
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {

        // Get writeable database
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        // Track the number of rows that were deleted
        int rowsDeleted;
        // Collection URIs pass the caller's selection straight through, while ID URIs ignore it
        // and delete only by _id. The return value is the number of rows removed.
        switch (uriMatcher.match(uri)) {
            // Delete all rows that match the selection and selection args
            case CARS:
                // A null selection deletes every row of the table. The same holds for each
                // collection case below.
                rowsDeleted = database.delete("car", selection, selectionArgs);
                return rowsDeleted;
            case CAR_ID:
                // Delete a single row given by the ID in the URI
                selection = "_id=?";
                // The caller's selection is discarded; only the row with the URI's ID is deleted.
                selectionArgs = new String[]{String.valueOf(ContentUris.parseId(uri))};
                // Perform delete on the database table for the given URI
                rowsDeleted = database.delete("car", selection, selectionArgs);
                return rowsDeleted;
            case ENGINE_OILS:
                rowsDeleted = database.delete("engine_oil", selection, selectionArgs);
                return rowsDeleted;
            case ENGINE_OIL_ID:
                // Delete a single row given by the ID in the URI
                rowsDeleted = database.delete("engine_oil", "_id=?",
                        new String[]{String.valueOf(ContentUris.parseId(uri))});
                return rowsDeleted;
            case BELTS:
                rowsDeleted = database.delete("belts", selection, selectionArgs);
                return rowsDeleted;
            case BELTS_ID:
                // Delete a single row given by the ID in the URI
                rowsDeleted = database.delete("belts", "_id=?",
                        new String[]{String.valueOf(ContentUris.parseId(uri))});
                return rowsDeleted;
            case BRAKE:
                rowsDeleted = database.delete("brake", selection, selectionArgs);
                return rowsDeleted;
            case BRAKE_ID:
                // Delete a single row given by the ID in the URI
                rowsDeleted = database.delete("brake", "_id=?",
                        new String[]{String.valueOf(ContentUris.parseId(uri))});
                return rowsDeleted;
            case SPARK:
                rowsDeleted = database.delete("spark", selection, selectionArgs);
                return rowsDeleted;
            case SPARK_ID:
                // Delete a single row given by the ID in the URI
                rowsDeleted = database.delete("spark", "_id=?",
                        new String[]{String.valueOf(ContentUris.parseId(uri))});
                return rowsDeleted;
            case FILTERS:
                rowsDeleted = database.delete("filters", selection, selectionArgs);
                return rowsDeleted;
            case FILTERS_ID:
                // Delete a single row given by the ID in the URI
                rowsDeleted = database.delete("filters", "_id=?",
                        new String[]{String.valueOf(ContentUris.parseId(uri))});
                return rowsDeleted;
            case SUSPEN:
                rowsDeleted = database.delete("suspen", selection, selectionArgs);
                return rowsDeleted;
            case SUSPEN_ID:
                // Delete a single row given by the ID in the URI
                rowsDeleted = database.delete("suspen", "_id=?",
                        new String[]{String.valueOf(ContentUris.parseId(uri))});
                return rowsDeleted;
            case TRANS:
                rowsDeleted = database.delete("trans", selection, selectionArgs);
                return rowsDeleted;
            case TRANS_ID:
                // Delete a single row given by the ID in the URI
                rowsDeleted = database.delete("trans", "_id=?",
                        new String[]{String.valueOf(ContentUris.parseId(uri))});
                return rowsDeleted;
            case AIR_COND:
                rowsDeleted = database.delete("airCondition", selection, selectionArgs);
                return rowsDeleted;
            case AIR_COND_ID:
                // Delete a single row given by the ID in the URI
                rowsDeleted = database.delete("airCondition", "_id=?",
                        new String[]{String.valueOf(ContentUris.parseId(uri))});
                return rowsDeleted;
            case MAINTEN_RECORD:
                rowsDeleted = database.delete("maintenRecord", selection, selectionArgs);
                return rowsDeleted;
            case MAINTEN_RECORD_ID:
                // Delete a single row given by the ID in the URI
                rowsDeleted = database.delete("maintenRecord", "_id=?",
                        new String[]{String.valueOf(ContentUris.parseId(uri))});
                return rowsDeleted;
            case FUEL_CONSUMP:
                rowsDeleted = database.delete("fuelConsump", selection, selectionArgs);
                return rowsDeleted;
            case FUEL_CONSUMP_ID:
                // Delete a single row given by the ID in the URI
                rowsDeleted = database.delete("fuelConsump", "_id=?",
                        new String[]{String.valueOf(ContentUris.parseId(uri))});
                return rowsDeleted;
            default:
                throw new IllegalArgumentException("Deletion is not supported for " + uri);
        }
    }

    /** Returns the MIME type of data for the content URI.*/

    @Override
    public String getType(Uri uri) {
        // No MIME type is reported for any URI; every call returns null.
        return null;
    }


    /**
     * Queries a single row of the given table by the ID taken from the URI.
     */
    public final Cursor queryById(String table, Uri uri, String[] projection, String selection, String[] selectionArgs,
                                String sortOrder) {
        // Get readable database
        SQLiteDatabase database = dbHelper.getReadableDatabase();
        // Select the row by the ID from the URI
        selection = "_id=?";
        // The matcher has already required digits, so parseId succeeds unless the number exceeds
        // the long range, where it throws NumberFormatException. The caller's selection and
        // selectionArgs are always overwritten, so only the ID limits the rows.
        selectionArgs = new String[]{ String.valueOf(ContentUris.parseId(uri))};
        // This will perform a query on the given table
        Cursor cursor = database.query(
                table, projection, selection, selectionArgs, null, null, sortOrder);

        return cursor;
    }
    /** Insert a row into the DB with the given table name and ContentValues*/
    public final Uri insertRow(Uri uri, ContentValues values, String tableName) {
        // Get writeable database
        SQLiteDatabase database = dbHelper.getWritableDatabase();

        // Insert the new row with the given values
        long id = database.insert(tableName, null, values);
        // SQLiteDatabase.insert reports a failure, such as a constraint violation, by returning -1
        // rather than throwing, so callers must check for the null result.
        if (id == -1) {// If the ID is -1, then the insertion failed
            Log.e(logTag,"Failed to insert row for " + uri);
            return null;
        }
        // Once we know the ID of the new row in the table,  return the new URI with the ID appended to the end of it
        return ContentUris.withAppendedId(uri, id);
    }
}
