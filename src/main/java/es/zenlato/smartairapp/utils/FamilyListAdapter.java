/*
 * Supplies list rows that pair an icon with a name, one row per entry of names, since names is the
 * list handed to ArrayAdapter. The constructors keep the names and the image resource ids as
 * parallel lists. getView then fills a recycled or newly inflated row with the icon and name found
 * at the same position.
 */
package es.zenlato.smartairapp.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import es.zenlato.smartairapp.R;

import java.util.Arrays;
import java.util.List;

/**
 * Create a view for select the aplicance family
 */
public class FamilyListAdapter extends ArrayAdapter<String> {
    private List<Integer> images;
    private List<String> names;
    Context mContext;
    /**
     * images must hold at least as many ids as names has entries, because getView reads both lists
     * at the same position.
     */
    public FamilyListAdapter(Context context, List<String> names, List<Integer> images) {
        super(context, 0, names);
        this.images = images;
        this.names = names;
        this.mContext = context;
    }

    public FamilyListAdapter(Context context, List<String> names, Integer[] images) {
        super(context, 0, names);
        // Arrays.asList wraps the array in a fixed-size list that is backed by it.
        this.images = Arrays.asList(images);
        this.names = names;
        this.mContext = context;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.row_select_family_list, parent, false);
        }
        ImageView imageView = (ImageView) view.findViewById(R.id.iv_icon_family);
        TextView textView = (TextView) view.findViewById(R.id.tv_family_name);
        imageView.setImageDrawable(mContext.getResources().getDrawable(images.get(position)));
        textView.setText(names.get(position));

        return view;
    }
}
