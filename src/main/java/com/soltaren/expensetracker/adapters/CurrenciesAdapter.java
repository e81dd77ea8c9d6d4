/*
 * Lists currencies with a symbol and a name, both taken from CurrencyHelper's Currency overloads.
 * Row views are recycled through a holder kept in each view's tag, so inflation and findViewById
 * run only when a new row is created.
 */
package com.soltaren.expensetracker.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.soltaren.expensetracker.R;
import com.soltaren.expensetracker.helpers.CurrencyHelper;

import java.util.Currency;
import java.util.List;

public class CurrenciesAdapter extends ArrayAdapter<Currency> {

    private Context context;
    private List<Currency> dataList;

    public CurrenciesAdapter(@NonNull Context context, List<Currency> dataList) {
        // -1 is passed as the resource because getView inflates li_currencies itself.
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
        // Only fresh rows get a holder; recycled rows already carry one in their tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.li_currencies, parent, false);
            CAViewHolder holder = new CAViewHolder(convertView);
            convertView.setTag(holder);
        }
        CAViewHolder holder = (CAViewHolder) convertView.getTag();
        holder.setData(dataList.get(position));
        return convertView;
    }

    class CAViewHolder {

        private TextView currencyIconTv;
        private TextView currencyNameTv;

        CAViewHolder(View view) {
            currencyIconTv = view.findViewById(R.id.currencyIconTv);
            currencyNameTv = view.findViewById(R.id.currencyNameTv);
        }

        /**
         * The symbol is rendered for the locale CurrencyHelper mapped to this currency, and the
         * name is that locale's country name, so each row pairs a symbol with a country.
         */
        public void setData(Currency currency) {
            currencyIconTv.setText(CurrencyHelper.getCurrencySymbol(currency));
            currencyNameTv.setText(CurrencyHelper.getCurrencyName(currency));
        }
    }
}
