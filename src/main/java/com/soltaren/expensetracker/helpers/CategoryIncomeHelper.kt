/*
 * Connects the three income-category image buttons (deposits, savings, salary) to the activity.
 * Each clicked view id is mapped to a Constants.CatIncome value and passed to the activity's
 * CategoryClickListener.onCategoryClicked.
 */
package com.soltaren.expensetracker.helpers

import android.support.v7.app.AppCompatActivity
import android.view.View
import android.widget.ImageView

import com.soltaren.expensetracker.R
import com.soltaren.expensetracker.interfaces.CategoryClickListener

class CategoryIncomeHelper(private val activity: AppCompatActivity) : View.OnClickListener {

    init {
        activity.findViewById<ImageView>(R.id.depositsBtn).setOnClickListener(this)
        activity.findViewById<ImageView>(R.id.savingsBtn).setOnClickListener(this)
        activity.findViewById<ImageView>(R.id.salaryBtn).setOnClickListener(this)
    }


    override fun onClick(v: View?) {

        // Other ids and a null view fall through with no effect. The cast throws
        // ClassCastException if the activity does not implement CategoryClickListener.
        when(v?.id){
            R.id.depositsBtn -> (activity as CategoryClickListener).onCategoryClicked(Constants.CatIncome.DEPOSITS)
            R.id.savingsBtn -> (activity as CategoryClickListener).onCategoryClicked(Constants.CatIncome.SAVINGS)
            R.id.salaryBtn -> (activity as CategoryClickListener).onCategoryClicked(Constants.CatIncome.SALARY)
        }
    }
}
