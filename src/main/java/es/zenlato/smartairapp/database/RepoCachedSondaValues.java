/*
 * Looks up cached resistance values by temperature through an ORMLite DAO over
 * CachedSondaValuesModel. getByTempCent filters on the Celsius or Fahrenheit column chosen by
 * temp_format and returns the first matching row or null. The three getters each wrap it and pick
 * out one resistance column.
 */
package es.zenlato.smartairapp.database;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;

public class RepoCachedSondaValues {

	private Dao<CachedSondaValuesModel, Integer> mCachedSondaDao;

	/**
	 * Codes for the temp_format argument: 0 filters on t_cent, 1 on t_far.
	 */
	public static final int TEMP_CENT_FORMAT = 0;
	public static final int TEMP_FAR_FORMAT = 1;

	public RepoCachedSondaValues(SondaDataBaseHelper db) {
	}

	/**
	 * Despite its name it also searches Fahrenheit; an SQLException is printed and gives null.
	 */
	public synchronized CachedSondaValuesModel getByTempCent(int temp,
			int temp_format) {

		CachedSondaValuesModel values = null;

		try {
			QueryBuilder<CachedSondaValuesModel, Integer> qb = mCachedSondaDao
					.queryBuilder();
			switch (temp_format) {

			case TEMP_CENT_FORMAT:
				// LIKE with a number and no wildcards matches only rows whose value equals it, so
				// 25 finds the row holding 25 but not 250.
				qb.where().like(CachedSondaValuesModel.TEMP_CENT, temp);
				break;
			case TEMP_FAR_FORMAT:
				qb.where().like(CachedSondaValuesModel.TEMP_FAR, temp);
				break;
			// With any other format code no WHERE clause is added, so the first row of the table
			// is returned.
			default:
				break;
			}

			PreparedQuery<CachedSondaValuesModel> pq = qb.prepare();
			values = mCachedSondaDao.queryForFirst(pq);

		} catch (SQLException e) {
			e.printStackTrace();
		}
		return values;
	}

	/**
	 * These three getters give -1 when getByTempCent finds no row.
	 */
	public float getOhmAir(int temp, int temp_format) {
		CachedSondaValuesModel values = getByTempCent(temp, temp_format);
		return values == null ? -1 : values.getOhm_air();
	}

	public float getOhmPipe(int temp, int temp_format) {
		CachedSondaValuesModel values = getByTempCent(temp, temp_format);
		return values == null ? -1 : values.getOhm_pipe();
	}

	public float getOhmDischarge(int temp, int temp_format) {

		CachedSondaValuesModel values = getByTempCent(temp, temp_format);
		return values == null ? -1 : values.getOhm_discharge();
	}

}
