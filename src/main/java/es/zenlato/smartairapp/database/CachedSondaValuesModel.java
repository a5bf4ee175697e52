/*
 * ORMLite entity mapping rows of the sonda_values table: a generated id, a temperature in two
 * scales and three float resistance readings. The column-name constants are used both in the
 * annotations and in query code such as RepoCachedSondaValues, so a column name is changed in one
 * place. Fields have getters only; ORMLite creates instances with the no-argument constructor and
 * fills the fields by reflection.
 */
package es.zenlato.smartairapp.database;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "sonda_values")
public class CachedSondaValuesModel {

	/**
	 * The database assigns _id on insert; allowGeneratedIdInsert also lets a row whose id is
	 * already set keep it.
	 */
	@DatabaseField(generatedId = true, allowGeneratedIdInsert = true)
	public int _id;

	public static final String TEMP_CENT = "t_cent";
	public static final String TEMP_FAR = "t_far";
	public static final String OHM_PIPE = "ohm_pipe";
	public static final String OHM_AIR = "ohm_air";
	public static final String OHM_DISCHARGE = "ohm_discharge";

	/**
	 * Both temperature columns are required, while the three resistance columns may hold NULL.
	 */
	@DatabaseField(canBeNull = false, columnName = TEMP_CENT)
	private int t_cent;

	@DatabaseField(canBeNull = false, columnName = TEMP_FAR)
	private int t_far;

	@DatabaseField(canBeNull = true, columnName = OHM_PIPE)
	private float ohm_pipe;

	@DatabaseField(canBeNull = true, columnName = OHM_AIR)
	private float ohm_air;

	@DatabaseField(canBeNull = true, columnName = OHM_DISCHARGE)
	private float ohm_discharge;

	/**
	 * ORMLite needs this no-argument constructor to build rows read from the table.
	 */
	public CachedSondaValuesModel() {

	}

	public static String getTempCent() {
		return TEMP_CENT;
	}

	public static String getTempFar() {
		return TEMP_FAR;
	}

	public static String getOhmPipe() {
		return OHM_PIPE;
	}

	public static String getOhmAir() {
		return OHM_AIR;
	}

	public static String getOhmDischarge() {
		return OHM_DISCHARGE;
	}

	public int get_id() {
		return _id;
	}

	public int getT_cent() {
		return t_cent;
	}

	public int getT_far() {
		return t_far;
	}

	public float getOhm_pipe() {
		return ohm_pipe;
	}

	public float getOhm_air() {
		return ohm_air;
	}

	public float getOhm_discharge() {
		return ohm_discharge;
	}

}
