/*
 * Looks up an ohm value for a temperature the user enters, for the sonda type chosen in a spinner.
 * The unit comes from a switch that the two temperature labels also set: unchecked is Celsius,
 * checked is Fahrenheit. `calculateSondaValues` runs from the button or the keyboard Done action.
 * It parses the text, reads the unit and the spinner position, and calls `getValuesFromDataBase`,
 * which opens the shared helper from `onCreate` and queries it. `setUpData` then shows element 1
 * of the returned array, or "-". `show` offers a number-picker dialog that only writes a value
 * into the text field.
 */
package es.zenlato.smartairapp.errorcodes;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import es.zenlato.smartairapp.R;
import es.zenlato.smartairapp.base.BaseFragment;
import es.zenlato.smartairapp.common.Constants;
import es.zenlato.smartairapp.database.SondaDataBaseHelper;

import java.sql.SQLException;

public class SondaFragment extends BaseFragment {

    /**
     * Shared helper from `getInstance`, set in `onCreate` and used for every lookup in
     * `getValuesFromDataBase`.
     */
    private SondaDataBaseHelper mDbHelper;

    @InjectView(R.id.spinner_device_type) Spinner spinnerType;

    @InjectView(R.id.sw_temp_units) SwitchCompat swTempUnits;

    @InjectView(R.id.et_temp_value) EditText etTempValue;

    @InjectView(R.id.btn_calculate_sonda) Button btnCalculateSonda;

    @InjectView(R.id.tv_ohm_result) TextView tvOhmResult;

    @InjectView(R.id.textCent) TextView tvCentTemp;

    @InjectView(R.id.textFar) TextView tvFarTemp;

    private SondaDataBaseHelper db;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The helper is fetched here, before any view exists, so it is ready by the time a
        // calculation can be triggered.
        mDbHelper = SondaDataBaseHelper.getInstance(getActivity());
    }

    /**
     * This is called after the {@link #onCreateView(LayoutInflater, ViewGroup, Bundle)} has finished.
     *
     * @param view               The View returned by {@link #onCreateView(LayoutInflater, ViewGroup, Bundle)}.
     * @param savedInstanceState If non-null, this fragment is being re-constructed
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The spinner's entries come from `sonda_types_array`. The selected index is passed
        // straight to `getOhmByTemp`, so reordering the array changes which type index the lookup
        // receives.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getActivity(),
                R.array.sonda_types_array, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerType.setAdapter(adapter);

        // Clears any checked-change listener. Toggling the switch therefore never recalculates;
        // its state is only read inside `calculateSondaValues`.
        swTempUnits.setOnCheckedChangeListener(null);

        // Returning false lets the editor still apply its default handling of the action after the
        // calculation has run.
        etTempValue.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    calculateSondaValues();
                }
                return false;
            }
        });

    }

    @OnClick(R.id.textCent)
    public void onClickTempCent() {
        Log.d("SWITCH", "cent");
        // An unchecked switch means Celsius, which calculateSondaValues maps to TEMP_CENT_FORMAT.
        swTempUnits.setChecked(false);
        Log.d("SWITCH", "isChecked " + swTempUnits.isChecked());
    }

    @OnClick(R.id.textFar)
    public void onClickTempCFar() {
        Log.d("SWITCH", "far");
        // A checked switch makes `calculateSondaValues` use `TEMP_FAR_FORMAT`. Like the Celsius
        // label, this does not recompute the shown result.
        swTempUnits.setChecked(true);
        Log.d("SWITCH", "isChecked " + swTempUnits.isChecked());
    }


    @OnClick(R.id.btn_calculate_sonda)
    public void calculateSondaValues() {
        // Any view attached to the window would do here; the button's window token is used to hide
        // the soft keyboard.
        hideKeyboard(btnCalculateSonda);
        // An empty field, or one that is no number such as "-" alone, does nothing: no query runs
        // and the previous result stays on screen.
        if (!TextUtils.isEmpty(etTempValue.getText().toString())) {
            float temp;
            try {
                // `Float.parseFloat` accepts forms such as "25" giving 25.0f, "-3.5" giving -3.5f,
                // and exponent notation like "1e2" giving 100.0f.
                temp = Float.parseFloat(etTempValue.getText().toString());
            } catch (NumberFormatException e) {
                return;
            }
            // Celsius is the default, overridden only when the switch is checked.
            int temp_format = Constants.TEMP_CENT_FORMAT;
            if (swTempUnits.isChecked()) {
                temp_format = Constants.TEMP_FAR_FORMAT;
            }
            int sondaTypePosition = spinnerType.getSelectedItemPosition();
            // Whatever `getValuesFromDataBase` returns is passed on as is to `setUpData`.
            String[] ohmValue = getValuesFromDataBase(temp, temp_format, sondaTypePosition);
            setUpData(ohmValue);
        }
    }

    @OnClick(R.id.et_temp_value)
    public void clickEditTemp() {
    }



    /**
     * Only index 1 of the array is displayed. `TextUtils.isEmpty` treats both null and "" as
     * empty, so either one shows "-".
     */
    private void setUpData(String[] ohmValue) {
        Log.d("DATA", "Float: " + ohmValue);
        if (!TextUtils.isEmpty(ohmValue[1])) {
            tvOhmResult.setText(ohmValue[1]);
        } else {
            tvOhmResult.setText("-");
        }
    }

    /**
     * Layout resource this fragment reports through the `getFragmentLayout` override.
     */
    @Override protected int getFragmentLayout() {
        return R.layout.fragment_sonda;
    }


    /**
     * Opens the helper on every call. If the open throws, the exception is only printed and the
     * query is still attempted. If the query throws, the method returns null.
     */
    public String[] getValuesFromDataBase(float temp, int temp_format, int sondaTypePosition) {
        String[] result = null;

        try {
            mDbHelper.open();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        try {
            result = mDbHelper.getOhmByTemp(temp, temp_format, sondaTypePosition);
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Builds a dialog with a number picker and Set/Cancel buttons. The later limit calls win, so
     * the final range is -30 to 130, and with wrapping off the wheel stops at both ends.
     */
    public void show() {

        final Dialog dialog = new Dialog(getActivity());
        dialog.setTitle("NumberPicker");
        dialog.setContentView(R.layout.number_picker_dialog);
        Button setButton = (Button) dialog.findViewById(R.id.button1);
        Button cancelButton = (Button) dialog.findViewById(R.id.button2);

        final NumberPicker numberPicker = (NumberPicker) dialog.findViewById(R.id.numberPicker1);
        numberPicker.setMaxValue(100);
        numberPicker.setMinValue(0);
        numberPicker.setWrapSelectorWheel(false);
        numberPicker.setMinValue(-30);
        numberPicker.setMaxValue(130);
        setButton.setOnClickListener(new View.OnClickListener() {

            @Override public void onClick(View v) {

                // Picking -5 writes "-5" into the field. No calculation runs until the button or
                // the Done action.
                etTempValue.setText(String.valueOf(numberPicker.getValue()));
                dialog.dismiss();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override public void onClick(View v) {

                dialog.dismiss();
            }
        });

        dialog.show();
    }


    /**
     * Needs the fragment to be attached, since it reads the input service from `getActivity()`.
     * `HIDE_NOT_ALWAYS` leaves the keyboard open if it was forced open.
     */
    private void hideKeyboard(View view) {
        InputMethodManager inputManager =
                (InputMethodManager) getActivity()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);

        inputManager.hideSoftInputFromWindow(view.getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
    }

}
