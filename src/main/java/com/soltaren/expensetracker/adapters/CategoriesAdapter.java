/*
 * Lists category names in an adapter, pairing each name with its icon from
 * Constants.catExpenseIcons. Rows are reused through a holder stored in the view's tag, so
 * inflation and view lookup happen once per row view.
 */
package com.soltaren.expensetracker.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltaren.expensetracker.R;
import com.soltaren.expensetracker.helpers.Constants;

import java.util.List;

public class CategoriesAdapter extends ArrayAdapter<String> {

    private Context context;
    private List<String> dataList;

    public CategoriesAdapter(@NonNull Context context, List<String> dataList) {
        // This class never inflates the -1 resource id, because getView builds each row from
        // li_categories.
        super(context, -1, dataList);
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @NonNull
    @Override
    public View getView(final int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // A null convertView means there is no row to recycle, so a new one is inflated and its
        // holder is attached as the tag. The cast below relies on that tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.li_categories, parent, false);
            CAViewHolder holder = new CAViewHolder(convertView);
            convertView.setTag(holder);
        }
        CAViewHolder holder = (CAViewHolder) convertView.getTag();
        holder.setData(dataList.get(position));
        return convertView;
    }

    class CAViewHolder {

        private ImageView categoryIconIv;
        private TextView categoryNameTv;

        CAViewHolder(View view) {
            categoryIconIv = view.findViewById(R.id.categoryIconIv);
            categoryNameTv = view.findViewById(R.id.categoryNameTv);
        }

        public void setData(String category) {
            // The name must be a key of catExpenseIcons; for a missing key, get returns null and
            // unboxing it to an int throws.
            categoryIconIv.setImageResource(Constants.catExpenseIcons.get(category));
            categoryNameTv.setText(category);
        }
    }
}
