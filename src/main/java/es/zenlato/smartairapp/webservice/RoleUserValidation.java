package es.zenlato.smartairapp.webservice;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.zenmeren.commons.utils.StringUtils;

import es.zenlato.smartairapp.MyApplication;
import es.zenlato.smartairapp.R;
import es.zenlato.smartairapp.model.MasterDataManager;
import es.zenlato.smartairapp.model.Office;

import java.util.ArrayList;

/**
 * Asks for a staff code in a dialog and checks it against the offices in the master data,
 * reporting through CodeListener.
 */
public class RoleUserValidation{

	CodeListener listener = null;
	String code_value = null;

	public RoleUserValidation(CodeListener mListener) {
		listener =mListener;
	}

	/**
	 * Pide al usuario que introduzca el código y devuelve null.
	 * Cuando el usuario acepta, el código se valida con
	 * parseCodevalidation.
	 * 
	 * @param context
	 * @param role
	 * @return
	 */
	public String showUserCodeDialog(final Context context, final String role) {
		// show() does not block, so this method returns before the user presses a button. The
		// entered code reaches the caller only through the listener callbacks.
		AlertDialog.Builder alert = new AlertDialog.Builder(context,
				AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);

		// Code that should be returned. Null until the user presses accept.
		code_value = null;

		alert.setMessage(R.string.dialog_staff_code_message);

		// Set an EditText view to get user input

		// Se indica que el EditText ocupe todo el ancho del dialogo
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		// Margins are in pixels, so the visible gap varies with screen density.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		// Para la separación con el borde del popup
		params.setMargins(20, 0, 30, 0);

		final EditText input = new EditText(context);
		input.setBackgroundDrawable(context.getResources().getDrawable(
				R.drawable.custom_edittext));
		
		// Offers capital letters on the keyboard. Matching later ignores case, so lowercase input
		// still validates.
		input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
		input.setHint(context.getString(R.string.hint_staff_code));

		layout.addView(input, params);
		alert.setView(layout);


		alert.setPositiveButton(context.getString(R.string.ok),
				new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {

				// Se oculta el teclado para evitar el bug en los popup
				InputMethodManager inputManager = (InputMethodManager) MyApplication
						.getInstance().getSystemService(
								Context.INPUT_METHOD_SERVICE);

				inputManager.hideSoftInputFromWindow(input.getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);

				code_value = input.getText().toString();
				// onStartValidation fires before the lookup. The lookup calls back synchronously,
				// so the start and the result both arrive within this click.
				listener.onStartValidation();
				parseCodevalidation(context, role, code_value);
			}
		});

		alert.setNegativeButton(context.getString(R.string.cancel),
				new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				// Cancelado
				InputMethodManager inputManager = (InputMethodManager) MyApplication
						.getInstance().getSystemService(
								Context.INPUT_METHOD_SERVICE);

				inputManager.hideSoftInputFromWindow(input.getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
				// Passes false on cancel, while a failed match passes true. This lets the listener
				// offer a retry only after a wrong code.
				listener.onNotValidCode(false);
			}
		});

		alert.show();

		return code_value;
	}

	/**
	 * Busca en las oficinas de los datos maestros el codigo de usuario
	 * pasado por parametro.
	 * 
	 * @param context
	 * @param type
	 * @param code_value 
	 */
	public void parseCodevalidation(Context context, String type, String code_value) {
		
		ArrayList<Office> officeList = MasterDataManager.getInstance().getOffices();
		// With no offices loaded no code can match, so the code is reported as not valid.
		if (officeList!=null && officeList.size()>0){
			ArrayList<Office> resultArray = new ArrayList<Office>();
			for(Office office : officeList){
				// The code and the office type id must both match, ignoring case. Null fields go
				// through getStringNullSafe before comparing, and the first match ends the search.
				if (office != null && StringUtils.getStringNullSafe(office.getCode()).equalsIgnoreCase(code_value) && StringUtils.getStringNullSafe(office.getOfficeTypeId()).equalsIgnoreCase(type)){
					resultArray.add(office);
					break;
				}
			}
			if(resultArray.size()>0){
				listener.onValidCode();
			}else{
				listener.onNotValidCode(true);
			}

		} else {
			listener.onNotValidCode(true);
		}
	}
	
	public interface CodeListener extends ParseInterfaceBase{
		abstract void onStartValidation();
		abstract void onValidCode();
		abstract void onNotValidCode(boolean repeatureOption);
	}

}
