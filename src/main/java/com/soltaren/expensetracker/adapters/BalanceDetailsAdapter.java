/*
 * Renders balance entries as a two-level expandable list. Each group row is a category showing its
 * entry count and summed amount, and expanding it reveals one child row per entry. The expandable
 * RecyclerView library's adapter drives the flow, asking this class to create and bind group and
 * child holders. Every item inside a group must be a BalanceChildModel, because both the child
 * binder and the group total cast to it. A tap on a child row is passed to the callback as that
 * entry's id.
 */
package com.soltaren.expensetracker.adapters;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltaren.expensetracker.R;
import com.soltaren.expensetracker.helpers.ExtensionsKt;
import com.soltaren.expensetracker.interfaces.BalanceDetailsItemClickListener;
import com.soltaren.expensetracker.models.BalanceChildModel;
import com.thoughtbot.expandablerecyclerview.ExpandableRecyclerViewAdapter;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;
import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder;
import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder;

import java.util.List;

public class BalanceDetailsAdapter extends ExpandableRecyclerViewAdapter<BalanceDetailsAdapter.BalanceViewHolder, BalanceDetailsAdapter.BalanceChildViewHolder> {

    /**
     * Used only to get a LayoutInflater for the two row layouts.
     */
    private Context context;
    /**
     * Called from each child row's click listener with the tapped entry's id.
     */
    private BalanceDetailsItemClickListener callback;

    /**
     * The library keeps the groups and their expansion state; context and callback are kept here
     * for inflation and clicks.
     */
    public BalanceDetailsAdapter(Context context, List<? extends ExpandableGroup> groups, BalanceDetailsItemClickListener callback) {
        super(groups);
        this.context = context;
        this.callback = callback;
    }

    @Override
    public BalanceViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.li_balance_details, parent, false);
        return new BalanceViewHolder(view);
    }

    @Override
    public BalanceChildViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.li_child_balance_details, parent, false);
        return new BalanceChildViewHolder(view);
    }

    @Override
    public void onBindChildViewHolder(BalanceChildViewHolder holder, int flatPosition, ExpandableGroup group, int childIndex) {
        // childIndex is the position inside this group, not the flat list position, so it indexes
        // the group's own items.
        BalanceChildModel balanceChildModel = (BalanceChildModel) group.getItems().get(childIndex);
        holder.setData(balanceChildModel);
    }

    @Override
    public void onBindGroupViewHolder(BalanceViewHolder holder, int flatPosition, ExpandableGroup group) {
        holder.setData(group);
    }

    /**
     * Sums every amount in the group as a float. Income and expense entries add alike, with no
     * sign change, and an empty list gives 0. For amounts 10.5 and 4.5 it returns 15.0.
     */
    private float getTotalAmount(List<BalanceChildModel> balanceChildModels) {
        float totalAmount = 0;
        for (BalanceChildModel balanceChildModel : balanceChildModels) {
            totalAmount += balanceChildModel.getAmount();
        }
        return totalAmount;
    }

    public class BalanceViewHolder extends GroupViewHolder {

        private ImageView arrowIv;
        private ImageView categoryIconTv;
        private TextView categoryNameTv;
        private TextView countTv;
        private TextView totalAmountTv;

        public BalanceViewHolder(View itemView) {
            super(itemView);
            arrowIv = itemView.findViewById(R.id.arrowIv);
            categoryIconTv = itemView.findViewById(R.id.categoryIconTv);
            categoryNameTv = itemView.findViewById(R.id.categoryNameTv);
            countTv = itemView.findViewById(R.id.countTv);
            totalAmountTv = itemView.findViewById(R.id.totalAmountTv);
        }

        /**
         * For a group of three entries of 5.0 each, the count reads "3" and the total reads
         * "15.0".
         */
        public void setData(ExpandableGroup group) {
            categoryNameTv.setText(group.getTitle());
            countTv.setText(String.valueOf(group.getItemCount()));
            totalAmountTv.setText(String.valueOf(getTotalAmount(group.getItems())));
        }

        /**
         * The library calls expand and collapse when the group toggles, and the arrow image flips
         * to match the new state.
         */
        @Override
        public void expand() {
            super.expand();
            arrowIv.setImageResource(R.drawable.ic_arrow_up);
        }

        @Override
        public void collapse() {
            super.collapse();
            arrowIv.setImageResource(R.drawable.ic_arrow_down);
        }
    }

    public class BalanceChildViewHolder extends ChildViewHolder {

        private ConstraintLayout parentView;
        private View dotView;
        private TextView amountTv;
        private TextView dateTv;
        private TextView noteTv;

        public BalanceChildViewHolder(View itemView) {
            super(itemView);
            parentView = itemView.findViewById(R.id.parentView);
            dotView = itemView.findViewById(R.id.dotView);
            amountTv = itemView.findViewById(R.id.amountTv);
            dateTv = itemView.findViewById(R.id.dateTv);
            noteTv = itemView.findViewById(R.id.noteTv);
        }

        /**
         * The dot drawable marks the entry as expense or income. The click listener is set again
         * on every bind, so a recycled row reports the id of the model it now shows rather than an
         * earlier one.
         */
        public void setData(final BalanceChildModel model) {
            if (model.isExpense()) {
                dotView.setBackgroundResource(R.drawable.ic_expense_dot);
            } else {
                dotView.setBackgroundResource(R.drawable.ic_income_dot);
            }
            amountTv.setText(String.valueOf(model.getAmount()));
            dateTv.setText(ExtensionsKt.convertToDisplayable(model.getDate()));
            noteTv.setText(model.getNote());

            parentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    callback.onChildClicked(model.getId());
                }
            });
        }
    }
}
