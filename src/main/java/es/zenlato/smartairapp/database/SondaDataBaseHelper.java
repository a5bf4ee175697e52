/*
 * Serves queries from a prebuilt SQLite file named sonda_data shipped in the app assets:
 * questions, answers, and resistance values per temperature for three sensor types. The
 * SQLiteOpenHelper callbacks only set flags; initializeDatabase opens the database to trigger them
 * and then copies the asset over the file on first creation or after a version change. Queries run
 * on mDb, which only open() sets, so initializeDatabase and then open() must come before any
 * query. getOhmByTemp returns the value at the exact temperature or, failing that, at the nearest
 * temperature within one degree.
 */
package es.zenlato.smartairapp.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import com.j256.ormlite.dao.Dao;

import es.zenlato.smartairapp.R;
import es.zenlato.smartairapp.common.Constants;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.SQLException;

public class SondaDataBaseHelper extends SQLiteOpenHelper {

    // The Android's default system path of your application database.
    private String DATABASE_PATH = "/data/data/es.zenlato.smartairapp/databases/";

    public static final String DATABASE_NAME = "sonda_data";

    public static final String TABLE_QUESTIONS = "Questions";
    public static final String TABLE_ANSWERS = "Answers";
    public static final String TABLE_SONDA_VALUES = "sonda_values2";

    public static final String QUESTIONS_COLUMN_ID = "_id";
    public static final String QUESTIONS_COLUMN_QUESTION = "Question";

    public static final String ANSWERS_COLUMN_ID = "_id";
    public static final String ANSWERS_COLUMN_QUESTION_ID = "QuestionId";
    public static final String ANSWERS_COLUMN_ANSWER = "Answer";
    public static final String ANSWERS_COLUMN_POINT = "Point";

    public static final String TEMP_CENT = "t_cent";
    public static final String TEMP_FAR = "t_far";
    public static final String OHM_PIPE = "ohm_pipe";
    public static final String OHM_AIR = "ohm_air";
    public static final String OHM_DISCHARGE = "ohm_discharge";





    /**
     * Set by onCreate or onUpgrade while initializeDatabase calls getWritableDatabase, then read
     * right after to decide whether to copy.
     */
    private boolean mCreateDatabase = false;
    private boolean mUpgradeDatabase = false;

    private final Context mContext;

    public static SondaDataBaseHelper instance;

    private Dao<CachedSondaValuesModel, Integer> cachedSondaDao;

    private SQLiteDatabase mDb;

    /**
     * Constructor Takes and keeps a reference of the passed context in order to
     * access to the application assets and resources.
     *
     * @param context
     */
    public SondaDataBaseHelper(Context context) {
        // The version comes from a resource; raising it makes the next open call onUpgrade, which
        // leads to a fresh copy of the asset.
        super(context, DATABASE_NAME, null,
                context.getResources().getInteger(R.integer.sonda_db_version));
        mContext = context;
    }

    /**
     * Keeps the application context so the singleton holds no Activity; the context of the first
     * call is the one used.
     */
    public synchronized static SondaDataBaseHelper getInstance(Context context) {

//In case of instance does not exist, we create it.
        if (instance == null)
            instance=new SondaDataBaseHelper(context.getApplicationContext());
        return instance;
    }

    public void initializeDatabase(String path) {
        DATABASE_PATH = path;
        getWritableDatabase();
        // On upgrade the old file is deleted first, then recreated from the asset by the copy
        // below.
        if (mUpgradeDatabase) {
            mContext.deleteDatabase(DATABASE_NAME);
        }
        if (mCreateDatabase || mUpgradeDatabase) {
            try {
                copyDatabase();
            } catch (IOException mIOException) {
                // Wraps the failure in Error, which handlers catching Exception do not stop.
                throw new Error("Error copying database");
            }
        }
    }

    /**
     * Copies your database from your local assets-folder to the just created
     * empty database in the system folder, from where it can be accessed and
     * handled. This is done by transferring ByteStream.
     */
    private void copyDatabase() throws IOException {
        // Closes the helper's open connection before its file is overwritten.
        close();
        InputStream mInput = mContext.getAssets().open(DATABASE_NAME);
        // Path to the just created empty db
        String outFileName = DATABASE_PATH + DATABASE_NAME;
        // Open the empty db as the output stream
        OutputStream mOutput = new FileOutputStream(outFileName);
        // transfer bytes from the inputfile to the outputfile
        byte[] mBuffer = new byte[1024];
        int mLength;
        while ((mLength = mInput.read(mBuffer)) > 0) {
            mOutput.write(mBuffer, 0, mLength);
        }
        // Close the streams
        mOutput.flush();
        mOutput.close();
        mInput.close();
        // Reopening runs the helper's version check on the copied file; any create or upgrade
        // callback only sets a flag, and the helper stamps the current version into the file
        // before it is closed.
        getWritableDatabase().close();
    }

    /**
     * Must follow initializeDatabase, since copyDatabase closes the helper's connection.
     */
    public SondaDataBaseHelper open() throws SQLException {
        mDb = this.getReadableDatabase();
        return this;
    }

    /**
     * Closes only the connection opened by open(); queries fail after this until open() is called
     * again.
     */
    public void CleanUp() {
        mDb.close();
    }



    /**
     * The returned cursor is owned by the caller, who must close it; the same holds for the next
     * two methods.
     */
    public Cursor getQuestionById(long rowId) throws SQLException {
        Cursor cursor = mDb.query(true, TABLE_QUESTIONS, new String[]{
                QUESTIONS_COLUMN_ID, QUESTIONS_COLUMN_QUESTION},
                QUESTIONS_COLUMN_ID + "=" + rowId, null, null, null, null,
                null);
        return cursor;
    }

    public Cursor getAnswerById(long rowId) throws SQLException {
        Cursor cursor = mDb.query(true, TABLE_ANSWERS, new String[]{
                ANSWERS_COLUMN_ID, ANSWERS_COLUMN_QUESTION_ID,
                ANSWERS_COLUMN_ANSWER, ANSWERS_COLUMN_POINT,},
                ANSWERS_COLUMN_ID + "=" + rowId, null, null, null, null, null);
        return cursor;
    }

    public Cursor getAnswersByQuestionId(long questionId) throws SQLException {
        Cursor cursor = mDb.query(true, TABLE_ANSWERS, new String[]{
                ANSWERS_COLUMN_ANSWER, ANSWERS_COLUMN_POINT,},
                ANSWERS_COLUMN_QUESTION_ID + "=" + questionId, null, null,
                null, null, null);
        return cursor;
    }

    /**
     * Always filters on the Celsius column whatever tempFormat holds; positions outside 0 to 2
     * give a null column name.
     */
    public Cursor getOhmByTempCent(int temp_cent, int tempFormat, int sondaTypePosition) throws SQLException {

        String columnName = getSondaType(sondaTypePosition);

        Cursor cursor = mDb.query(true, TABLE_SONDA_VALUES,
                new String[]{columnName},
                TEMP_CENT + "=" + temp_cent, null, null,
                null, null, null);

        return cursor;
    }



    /**
     * result[0] is the matched temperature as text and result[1] the resistance; on an exact match
     * result[0] stays null and result[1] holds the last matching row.
     */
    public String[] getOhmByTemp (float temp, int tempUnitsCode, int sondaTypePosition) throws SQLException {

        String[] result = new String[2];
        String columnNameSonda = getSondaType(sondaTypePosition);
        String columnNameTemp = getTempUnits(tempUnitsCode);

        Log.d("DATA", " "+temp+" | "+columnNameTemp+" | "+columnNameSonda);

        // The float is written into the SQL as text, so 20 becomes t_cent=20.0, which SQLite
        // compares numerically and matches a stored 20.
        Cursor cursor = mDb.query(true, TABLE_SONDA_VALUES,
                new String[]{columnNameSonda},
                columnNameTemp + "=" + temp, null, null,
                null, null, null);

        if (cursor.getCount()>0 && cursor.moveToFirst()){
            do{
                result[1] = cursor.getString(cursor.getColumnIndex(columnNameSonda));
                Log.d("DATA","data: "+result);
            }while (cursor.moveToNext());
        } else {
            // No exact match: pick the nearest temperature within +/-1 degree
            cursor.close();
            cursor = tryWithCloseValues(temp, columnNameTemp, columnNameSonda);
            // Starts above any possible difference, which is at most 1 in this range, so the first
            // row is always taken.
            float diff = 100;

            if  (cursor.getCount()>0 && cursor.moveToFirst()){
                do{
                    float fTemp = Float.parseFloat(cursor.getString(cursor.getColumnIndex(columnNameTemp)));
                    float diffTemp = Math.abs(fTemp - temp);
                    // Strict less-than keeps the earlier row on a tie: for 20.5 with rows 20 and
                    // 21, both differ by 0.5 and the first row returned wins.
                    if (diffTemp < diff){
                        diff = diffTemp;
                        result[0]=Float.toString(fTemp);
                        result[1]=cursor.getString(cursor.getColumnIndex(columnNameSonda));
                    }
                    Log.d("DATA","data: "+result);
                }while (cursor.moveToNext());
            }

        }


        Log.d("DATA","size: "+cursor.getCount());


        cursor.close();
        return result;

    }

    private Cursor tryWithCloseValues(float temp, String columnNameTemp, String columnNameSonda) {

        // Inclusive bounds one degree either way: 20.5 searches 19.5 to 21.5, which finds rows 20
        // and 21.
        String selection = columnNameTemp + " >= " + (temp - 1) + " AND " + columnNameTemp + " <= " + (temp + 1);

        Cursor cursor = mDb.query(true, TABLE_SONDA_VALUES,
                new String[]{columnNameTemp,columnNameSonda},
                selection, null, null,
                null, null, null);
        return cursor;
    }

    /**
     * Counts rows of the Questions table only.
     */
    public long getCount() {
        String sql = "SELECT COUNT(*) FROM " + TABLE_QUESTIONS;
        SQLiteStatement statement = mDb.compileStatement(sql);
        long count = statement.simpleQueryForLong();
        statement.close();
        return count;

    }

    /**
     * Only records the event; the asset is copied later, in initializeDatabase, once
     * getWritableDatabase has returned.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        mCreateDatabase = true;
    }

    /**
     * Like onCreate, only sets a flag that initializeDatabase reads to delete and recopy the file.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        mUpgradeDatabase = true;
    }

    /**
     * Maps positions 0, 1 and 2 to the pipe, air and discharge columns; any other position gives
     * null.
     */
    public String getSondaType (int position){
        String column_name = null;
        switch (position){
            case 0:
                column_name = OHM_PIPE;
                break;
            case 1:
                column_name = OHM_AIR;
                break;
            case 2:
                column_name = OHM_DISCHARGE;
                break;
            default:
                break;
        }
        return column_name;
    }

    /**
     * Maps the Constants Celsius and Fahrenheit codes to their columns; any other code gives null.
     */
    public String getTempUnits (int tempUnitsCode){
        String column_name = null;
        switch (tempUnitsCode){
            case Constants.TEMP_CENT_FORMAT:
                column_name = TEMP_CENT;
                break;
            case Constants.TEMP_FAR_FORMAT:
                column_name = TEMP_FAR;
                break;
            default:
                break;
        }
        return column_name;
    }


}
