package es.zenlato.smartairapp.webservice;

import android.content.Context;

import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import es.zenlato.smartairapp.R;
import es.zenlato.smartairapp.utils.Utils;

/**
 * Builds Parse queries against tables whose names come from string resources, delivering results
 * through the caller's FindCallback.
 */
public class ParseQueryHelper {

	/**
	 * Parsea en la bsedo de datos de Parse lo codigos de usuario buscando el
	 * pasado por parametro.
	 * 
	 * @param context
	 * @param type 
	 * @param code_value 
	 * @param validateCodeCallback 
	 */
	public static void queryUserCode(Context context, String type, String code_value, FindCallback<ParseObject> validateCodeCallback){
		// When offline, the callback runs at once on the caller's thread with a null list and a
		// ParseException with code 100, and no query is sent.
		if (!Utils.isConnectionAvailable(context)) {
			validateCodeCallback.done(null, new ParseException(100, context.getString(R.string.no_internet_access)));
		} else {
			String parseSatStaffTable = context.getResources().getString(R.string.parse_table_name_sat_staff);
			
			// Se prepara la tabla de la bbdd sobre la que hacer la consulta
			ParseQuery<ParseObject> query = new ParseQuery<ParseObject>(parseSatStaffTable);
			// Both conditions apply together, so a row must match the code exactly and the numeric
			// type.
			query.whereEqualTo("CODIGO", code_value);
			// The type must be a decimal integer string. Anything else throws
			// NumberFormatException here, before the query runs and without calling the callback.
			query.whereEqualTo("TYPE_ID", Integer.valueOf(type));
			query.findInBackground(validateCodeCallback);
		}
	}

	
	
	
	

	/**
	 * Obtener toda la información sobre el modelo.
	 * 
	 * @param context 
	 * @param model 
	 * @param getModelInfoCallback 
	 */
	public static void queryModelInfo(Context context, String model,FindCallback<ParseObject> getModelInfoCallback) {
		if (!Utils.isConnectionAvailable(context)) {
			getModelInfoCallback.done(null, new ParseException(100, context.getString(R.string.no_internet_access)));
		} else {
			String parseModelInfoTable = context.getResources().getString(R.string.parse_table_name_model_info);

			// Se prepara la tabla de la bbdd sobre la que hacer la consulta
			// Parse
			ParseQuery<ParseObject> query = new ParseQuery<ParseObject>(parseModelInfoTable);
			// Exact match on the "Model" column.
			query.whereEqualTo("Model", model);
			query.findInBackground(getModelInfoCallback);
		}
	}

	
	

	
	
	/**
	 * Parsea en la bsedo de datos de Parse lo errores buscando los que tienen
	 * mismo error y family pasados por parametro
	 * 
	 * @param context
	 * @param errorName
	 * @param errorFamily
	 * @param getErrorInfoCallback 
	 */
	public static void queryErrorInfo(Context context, String errorName, String errorFamily, FindCallback<ParseObject> getErrorInfoCallback) {
		if (!Utils.isConnectionAvailable(context)) {
			getErrorInfoCallback.done(null, new ParseException(100, context.getString(R.string.no_internet_access)));
		} else {
			String parseErrorCodesTable = context.getResources().getString(R.string.parse_table_name_error_code);

			// Query filtering by error name and family.
			ParseQuery<ParseObject> query = new ParseQuery<ParseObject>(parseErrorCodesTable);
			// Column names come from resources, so renaming a column only needs the string
			// resources changed.
			query.whereEqualTo(context.getString(R.string.error_info_key_column_error_name), errorName);
			query.whereEqualTo(context.getString(R.string.error_info_key_column_family), errorFamily);
			query.findInBackground(getErrorInfoCallback);
		}
	}
	
}
