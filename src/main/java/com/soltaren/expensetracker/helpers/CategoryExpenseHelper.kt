/*
 * Connects the thirteen expense-category image buttons in an activity's layout to that activity.
 * Building the helper registers it as the click listener on every button. Each click is then
 * mapped from the view id to a Constants.CatExpense value and passed to the activity through
 * CategoryClickListener.onCategoryClicked, so the activity must implement that interface.
 */
package com.soltaren.expensetracker.helpers

import android.support.v7.app.AppCompatActivity
import android.view.View
import android.widget.ImageView

import com.soltaren.expensetracker.R
import com.soltaren.expensetracker.interfaces.CategoryClickListener

class CategoryExpenseHelper(private val activity: AppCompatActivity) : View.OnClickListener {

    /**
     * This runs at construction, so the activity's content view must already contain every one of
     * these ids. A missing id makes findViewById yield null, and the setOnClickListener call then
     * throws.
     */
    init {
        activity.findViewById<ImageView>(R.id.carBtn).setOnClickListener(this)
        activity.findViewById<ImageView>(R.id.transportBtn).setOnClickListener(this)
        activity.findViewById<ImageView>(R.id.travelingBtn).setOnClickListener(this)
        activity.findViewById<ImageView>(R.id.hotellingBtn).setOnClickListener(this)
        activity.findViewById<ImageView>(R.id.foodBtn).setOnClickListener(this)
        activity.findViewById<ImageView>(R.id.drinksBtn).setOnClickListener(this)
        activity.findViewById<ImageView>(R.id.homeBtn).setOnClickListener(this)
        activity.findViewById<ImageView>(R.id.groceriesBtn).setOnClickListener(this)
        activity.findViewById<ImageView>(R.id.clothingBtn).setOnClickListener(this)
        activity.findViewById<ImageView>(R.id.healthBtn).setOnClickListener(this)
        activity.findViewById<ImageView>(R.id.sportsBtn).setOnClickListener(this)
        activity.findViewById<ImageView>(R.id.mobileBtn).setOnClickListener(this)
        activity.findViewById<ImageView>(R.id.miscellaneousBtn).setOnClickListener(this)
    }

    /**
     * The activity is cast on each click rather than once. An activity that lacks
     * CategoryClickListener can therefore build this helper without error, and ClassCastException
     * is thrown only at the first category tap.
     */
    override fun onClick(v: View?) {
        // There is no else branch, so a null view or an id not listed here is ignored. For
        // example, a tap on foodBtn sends Constants.CatExpense.FOOD.
        when(v?.id){
            R.id.carBtn -> (activity as CategoryClickListener).onCategoryClicked(Constants.CatExpense.CAR)
            R.id.transportBtn -> (activity as CategoryClickListener).onCategoryClicked(Constants.CatExpense.TRANSPORT)
            R.id.travelingBtn -> (activity as CategoryClickListener).onCategoryClicked(Constants.CatExpense.TRAVELING)
            R.id.hotellingBtn -> (activity as CategoryClickListener).onCategoryClicked(Constants.CatExpense.HOTELLING)
            R.id.foodBtn -> (activity as CategoryClickListener).onCategoryClicked(Constants.CatExpense.FOOD)
            R.id.drinksBtn -> (activity as CategoryClickListener).onCategoryClicked(Constants.CatExpense.DRINKS)
            R.id.homeBtn -> (activity as CategoryClickListener).onCategoryClicked(Constants.CatExpense.HOME)
            R.id.groceriesBtn -> (activity as CategoryClickListener).onCategoryClicked(Constants.CatExpense.GROCERIES)
            R.id.clothingBtn -> (activity as CategoryClickListener).onCategoryClicked(Constants.CatExpense.CLOTHING)
            R.id.healthBtn -> (activity as CategoryClickListener).onCategoryClicked(Constants.CatExpense.HEALTH)
            R.id.sportsBtn -> (activity as CategoryClickListener).onCategoryClicked(Constants.CatExpense.SPORTS)
            R.id.mobileBtn -> (activity as CategoryClickListener).onCategoryClicked(Constants.CatExpense.MOBILE)
            R.id.miscellaneousBtn -> (activity as CategoryClickListener).onCategoryClicked(Constants.CatExpense.MISCELLANEOUS)
        }
    }


}
