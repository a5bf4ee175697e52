/*
 * Holds the device families offered to the user as parallel name, key and icon lists, chosen by
 * whether the user is authorized. One index selects the same family in all three lists. Authorized
 * users get five icons, and others get four.
 */
package es.zenlato.smartairapp.errorcodes;

import android.content.Context;

import es.zenlato.smartairapp.R;

import java.util.Arrays;
import java.util.List;

public class ModelsFamilies {

    Integer[] icons;
    List<String> families;
    List<String> keys;
    Boolean authorized;
    Context context;

    /**
     * authorizedUser must not be null, because the if statement unboxes it.
     */
    public ModelsFamilies(Context context, Boolean authorizedUser){
        this.context = context;
        authorized = authorizedUser;
        if(authorized){
            families = Arrays.asList(context.getResources().getStringArray(R.array.devices_types_array_authorized));
            icons = new Integer[]{R.drawable.ic_sp, R.drawable.ic_gc, R.drawable.ic_mi, R.drawable.ic_mv_iv, R.drawable.ic_th};
            keys = Arrays.asList(context.getResources().getStringArray(R.array.devices_types_array_authorized_keys));
        }else{
            families = Arrays.asList(context.getResources().getStringArray(R.array.devices_types_array_non_authorized));
            icons = new Integer[]{R.drawable.ic_sp, R.drawable.ic_gc, R.drawable.ic_mi, R.drawable.ic_th};
            keys = Arrays.asList(context.getResources().getStringArray(R.array.devices_types_array_non_authorized_keys));
        }

    }

    /**
     * The list is a fixed-size Arrays.asList view, so add or remove throws
     * UnsupportedOperationException.
     */
    public List<String> getFamiliesName(){
        return families;
    }

    /**
     * index must be in range. For example, -1 throws IndexOutOfBoundsException.
     */
    public String getFamilyKey(int index){
        return keys.get(index);
    }

    public Integer[] getFamiliesIcon(){
        return icons;
    }
}
