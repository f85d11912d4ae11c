/*
 * Adapter for a list of filter names. It builds one row per name and shows a check image on only
 * the row at selectedPosition.
 */
package girls.username.girls_username_for_kik.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import girls.username.girls_username_for_kik.R;

public class FilterCustomAdapter extends BaseAdapter {
    Context context;
    String[] names;
    LayoutInflater inflter;
    /**
     * -1 matches no row index, so every check image starts hidden. Setting it to a row index makes
     * getView show the image on that row only.
     */
    int selectedPosition = -1;
    String value;

   public FilterCustomAdapter(Context applicationContext, String[] names ) {
        this.context = applicationContext;
        this.names = names;
        inflter = (LayoutInflater.from(applicationContext));
    }
    @Override
    public int getCount() {
        return names.length;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int i, View convertView, ViewGroup viewGroup) {
        // A fresh row is inflated on each call and the image visibility is set explicitly below,
        // so each row reflects only the current selectedPosition.
        convertView = inflter.inflate(R.layout.filter_list_item, null);
        TextView name = (TextView) convertView.findViewById(R.id.check_tv_name);
        name.setText(names[i]);
        ImageView imageView = (ImageView) convertView.findViewById(R.id.img_right_filter_cat);


        if(selectedPosition == i){
            imageView.setVisibility(View.VISIBLE);
        }else{
            // INVISIBLE rather than GONE keeps the image's space, so names stay aligned whether or
            // not a row is selected.
            imageView.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }




}
