/*
 * Lists the settings entries, each as an icon and a localized title. The icon is looked up in
 * Constants.settingsIcons by that same title. Each row view is inflated once and then recycled,
 * with its holder kept in the view's tag.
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

public class SettingsAdapter extends ArrayAdapter<String> {

    private Context context;
    private List<String> dataList;

    public SettingsAdapter(Context context, List<String> dataList) {
        // The -1 layout id goes unused, because getView inflates li_settings on its own.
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
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // New rows get a holder stored as their tag, and the cast below assumes every recycled row
        // came from this branch.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.li_settings, parent, false);
            SAViewHolder holder = new SAViewHolder(convertView);
            convertView.setTag(holder);
        }
        SAViewHolder holder = (SAViewHolder) convertView.getTag();
        holder.setData(dataList.get(position));
        return convertView;
    }

    class SAViewHolder {

        private ImageView settingIconIv;
        private TextView settingNameTv;

        SAViewHolder(View view) {
            settingIconIv = view.findViewById(R.id.settingIconIv);
            settingNameTv = view.findViewById(R.id.settingNameTv);
        }

        public void setData(String setting) {
            // Works only for titles that Constants.init put into settingsIcons; any other title
            // makes get return null, which throws when unboxed.
            settingIconIv.setImageResource(Constants.settingsIcons.get(setting));
            settingNameTv.setText(setting);
        }
    }
}
