/*
 * One screen both creates a new expense or income entry and edits an existing one, chosen in
 * initView from Intent extras; edit mode loads the record by id and fills the fields. A calculator
 * keypad builds the amount from digit and operator taps held in amountString, amountOneString and
 * operator. Done swaps the keypad for a category grid, and picking a category inserts or updates
 * the record and finishes with a result. Back first returns from the grid to the keypad; otherwise
 * it saves edits or cancels a new entry.
 */
package com.soltaren.expensetracker.ui

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.app.AppCompatActivity
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.DatePicker
import com.soltaren.expensetracker.R
import com.soltaren.expensetracker.helpers.CategoryExpenseHelper
import com.soltaren.expensetracker.helpers.CategoryIncomeHelper
import com.soltaren.expensetracker.helpers.Constants
import com.soltaren.expensetracker.helpers.convertToDisplayable
import com.soltaren.expensetracker.helpers.setUpActionBar
import com.soltaren.expensetracker.interfaces.CategoryClickListener
import com.soltaren.expensetracker.room.MyDatabase
import com.soltaren.expensetracker.room.models.ExpenseIncomeModel
import com.transitionseverywhere.Slide
import com.transitionseverywhere.TransitionManager
import kotlinx.android.synthetic.main.activity_add_expense_income.*
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class AddExpenseIncomeActivity : AppCompatActivity(), View.OnClickListener,
    DatePickerDialog.OnDateSetListener, CategoryClickListener {

    /**
     * amountString is the number being typed and the right operand, amountOneString is the left
     * operand kept after an operator tap, and operator is empty when no operation is pending.
     */
    private var amountString = ""
    private var amountOneString = ""
    private var dateString = ""
    private var operator = ""
    /**
     * In edit mode this holds the loaded record's category and is what onBackPressed saves;
     * onCategoryClicked saves its own parameter, which shadows this field.
     */
    private var category = ""
    private var noteString = ""
    /**
     * Set while the category grid replaces the keypad, so onBackPressed knows to undo that swap
     * instead of leaving.
     */
    private var categoriesShown = false
    private var isExpense = false
    private var isInEditMode = false
    private var recordId = 0

    /**
     * Assigned only in edit mode; reading it in new-entry mode would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var record: ExpenseIncomeModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_expense_income)
        initView()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // The delete menu is inflated only when editing, so a new entry offers no delete action.
        if (isInEditMode) {
            menuInflater.inflate(R.menu.menu_add_income_expense, menu)
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        if (item != null) {
            when (item.itemId) {
                R.id.action_delete -> {
                    MyDatabase.getInstance(this)?.daoExpenseIncome()?.delete(recordId)
                }
            }
        }
        // Every selected item, not only delete, ends in onBackPressed, which either closes the
        // category grid or saves and finishes.
        onBackPressed()
        return super.onOptionsItemSelected(item)
    }

    private fun initView() {

        // With the extras missing, the screen defaults to a new expense.
        isExpense = intent.getBooleanExtra(Constants.EXPENSE_INCOME_CALL_KEY, true)
        isInEditMode = intent.getBooleanExtra(Constants.EDIT_MODE_CALL_KEY, false)
        if (isInEditMode) {
            recordId = intent.getIntExtra(Constants.EDIT_EXPENSE_INCOME_CALL_KEY, 0)
            // The as cast throws if the database or the row lookup yields null, so the passed id
            // must exist.
            record = MyDatabase.getInstance(this)?.daoExpenseIncome()?.getById(recordId) as ExpenseIncomeModel
            dateString = record.createOn
            dateTv.text = convertToDisplayable(dateString)
            // Float.toString turns 12f into "12.0"; setAmountTvValue then trims it to "12" for
            // display.
            amountString = record.amount.toString()
            setAmountTvValue()
            isExpense = record.isExpense
            category = record.category
            noteTv.setText(record.note)
            setUpActionBar(
                if (isExpense) {
                    "Edit Expense"
                } else {
                    "Edit Income"
                }
            )
        } else {
            // dateString keeps the yyyy-MM-dd storage form (Locale.US keeps ASCII digits), while
            // dateTv shows the converted text.
            dateString = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())
            dateTv.text = convertToDisplayable(dateString)
            setUpActionBar(
                if (isExpense) {
                    "New Expense"
                } else {
                    "New Income"
                }
            )
        }

        backspaceBtn.setOnClickListener(this)
        dateTv.setOnClickListener(this)
        pointTv.setOnClickListener(this)
        doneBtn.setOnClickListener(this)

        //initialize income category helper
        CategoryIncomeHelper(this)

        //initialize expense category helper
        CategoryExpenseHelper(this)

    }

    /**
     * Applies the pending operation and clears it; nothing happens unless both operands and an
     * operator are set. Example: "5", "*", "3" gives "15.0", which is shown and kept as "15".
     */
    fun evaluate(v: View) {
        if (amountString.isNotEmpty() && amountOneString.isNotEmpty() &&
            operator.isNotEmpty()
        ) {
            when (operator) {
                "+" -> amountString =
                        (amountOneString.toFloat() + getFloatValueWithExceptionHandled(
                            amountString
                        )).toString()

                "-" -> amountString =
                        (amountOneString.toFloat() - getFloatValueWithExceptionHandled(
                            amountString
                        )).toString()

                "*" -> amountString =
                        (amountOneString.toFloat() * getFloatValueWithExceptionHandled(
                            amountString
                        )).toString()

                "/" -> amountString =
                        (amountOneString.toFloat() / getFloatValueWithExceptionHandled(
                            amountString
                        )).toString()
            }
            amountOneString = ""
            operator = ""
            setAmountTvValue()
        }
    }

    fun numberClicked(v: View) {
        // Caps input at 9 characters and rejects a second leading zero, so "0" followed by "0"
        // stays "0".
        if (amountString.length < 9 && !(v.tag == "0" && amountString == "0")) {
            amountString += v.tag
            amountTv.text = amountString
        }
    }

    /**
     * Example: "5" then "+" moves 5 to the left operand; "3" then "-" computes 5+3, shows "8",
     * keeps "8.0" as left operand and sets operator to "-".
     */
    fun onOperatorClicked(v: View) {
        //if amount ends with a decimal point
        if (amountString.endsWith(".")) {
            return
        }
        //if no second number entered yet
        else if (amountString.isEmpty() && amountOneString.isNotEmpty()) {
            // Tapping operators back to back just replaces the pending one.
            operator = v.tag.toString()
            return
        } else if (amountOneString.isEmpty()) {
            amountOneString = amountString
            amountString = ""
        } else {
            when (operator) {
                "+" -> amountString =
                        (amountOneString.toFloat() + getFloatValueWithExceptionHandled(
                            amountString
                        )).toString()

                "-" -> amountString =
                        (amountOneString.toFloat() - getFloatValueWithExceptionHandled(
                            amountString
                        )).toString()

                "*" -> amountString =
                        (amountOneString.toFloat() * getFloatValueWithExceptionHandled(
                            amountString
                        )).toString()

                "/" -> amountString =
                        (amountOneString.toFloat() / getFloatValueWithExceptionHandled(
                            amountString
                        )).toString()
            }
            amountOneString = amountString
            setAmountTvValue()
            // Cleared after display so the next digit starts a new right operand while amountTv
            // still shows the running total.
            amountString = ""
        }
        operator = v.tag.toString()
    }

    /**
     * Trims amountString in place as well as returning it; an empty string stays empty.
     */
    private fun getLastRemoved(): String {
        if (amountString.isNotEmpty()) {
            amountString = amountString.substring(0, amountString.length - 1)
        }
        return amountString
    }

    private fun setAmountTvValue() {
        // Drops a whole-number suffix, so "10.0" becomes "10" while "10.05" is kept.
        if (amountString.endsWith(".0"))
            amountString = amountString.substring(0, amountString.length - 2)
        amountTv.text = amountString
        // An empty amount shows "0", which the done button treats as no amount.
        if (amountString.isEmpty()) amountTv.text = "0"
    }

    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        // DatePicker's month is zero-based like Calendar.MONTH, so it is passed through unchanged.
        val myCalendar = Calendar.getInstance()
        myCalendar.set(Calendar.YEAR, year)
        myCalendar.set(Calendar.MONTH, month)
        myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)
        val myFormat = "yyyy-MM-dd"
        val sdf = SimpleDateFormat(myFormat, Locale.US)
        dateString = sdf.format(myCalendar.time)
        dateTv.text = convertToDisplayable(dateString)
    }

    override fun onCategoryClicked(category: String) {

        val intent = Intent()
        noteString = noteTv.text.toString()

        //if edit mode
        if (isInEditMode) {
            // Uses the tapped category parameter; the amount text is parsed with unreadable input
            // becoming 0.
            val recordToUpdate = ExpenseIncomeModel(
                recordId,
                getFloatValueWithExceptionHandled(amountString),
                category,
                noteString,
                dateString,
                isExpense
            )
            MyDatabase.getInstance(this)?.daoExpenseIncome()?.update(recordToUpdate)
            // The edit path returns RESULT_CANCELED with no extras, while the new-entry path
            // returns RESULT_OK with the amount and type.
            setResult(Activity.RESULT_CANCELED, intent)
        } else {
            //else if normal
            val recordToInsert = ExpenseIncomeModel(
                System.currentTimeMillis().toInt(),
                getFloatValueWithExceptionHandled(amountString),
                category,
                noteString,
                dateString,
                isExpense
            )
            MyDatabase.getInstance(this)?.daoExpenseIncome()?.insert(recordToInsert)
            intent.putExtra(Constants.AMOUNT_BACK_PASS_KEY, amountString)
            intent.putExtra(Constants.EXPENSE_INCOME_CALL_KEY, isExpense)
            setResult(Activity.RESULT_OK, intent)
        }

        finish()

    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.backspaceBtn -> {
                amountString = getLastRemoved()
                setAmountTvValue()
            }
            R.id.dateTv -> {
                // The picker always opens on today's date, not on the date already in dateString.
                val myCalendar = Calendar.getInstance()
                val year = myCalendar.get(Calendar.YEAR)
                val month = myCalendar.get(Calendar.MONTH)
                val date = myCalendar.get(Calendar.DAY_OF_MONTH)
                val datePicker = DatePickerDialog(this, this, year, month, date)
                datePicker.show()
            }
            R.id.pointTv -> {
                if (amountString.isEmpty()) {
                    amountString += "0."
                } else if (!amountString.contains(".")) {
                    amountString += "."
                }
                setAmountTvValue()
            }

            R.id.doneBtn -> {
                // Compares the displayed text, so an empty or zero amount shakes amountTv and
                // tints it red until the animation ends, when the light green is restored.
                if (amountTv.text == "0") {
                    val context: Context = this
                    val animation = AnimationUtils.loadAnimation(context, R.anim.shake_animation)
                    amountTv.startAnimation(animation)
                    amountTv.setBackgroundColor(
                        ContextCompat.getColor(
                            context,
                            R.color.light_red
                        )
                    )
                    val lightGreen = ContextCompat.getColor(context, R.color.light_green)
                    animation.setAnimationListener(object : Animation.AnimationListener {
                        override fun onAnimationEnd(animation: Animation) {
                            amountTv.setBackgroundColor(lightGreen)
                        }

                        override fun onAnimationRepeat(animation: Animation) {
                        }

                        override fun onAnimationStart(animation: Animation) {
                        }
                    })
                } else {
                    // Hides backspace and the keypad and slides in the grid that matches
                    // isExpense.
                    categoriesShown = true

                    backspaceBtn.visibility = View.GONE
                    val slide = Slide()
                    slide.duration = 150
                    slide.slideEdge = Gravity.RIGHT
                    // beginDelayedTransition must run before the visibility changes so that they
                    // animate.
                    TransitionManager.beginDelayedTransition(parentView, slide)
                    if (isExpense) {
                        keypadView.visibility = View.GONE
                        categoriesExpenseView.visibility = View.VISIBLE
                    } else {
                        keypadView.visibility = View.GONE
                        categoriesIncomeView.visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    override fun onBackPressed() {
        // Reverses the done-button swap: backspace and the keypad return and both category grids
        // are hidden.
        if (categoriesShown) {
            categoriesShown = false
            backspaceBtn.visibility = View.VISIBLE
            val slide = Slide()
            slide.duration = 150
            slide.slideEdge = Gravity.RIGHT
            TransitionManager.beginDelayedTransition(parentView, slide)
            keypadView.visibility = View.VISIBLE
            categoriesExpenseView.visibility = View.GONE
            categoriesIncomeView.visibility = View.GONE
        } else {
            val intent = Intent()

            //if edit mode
            if (isInEditMode) {
                // Leaving an edit saves the current amount, note, date and category field, and
                // returns the amount text with RESULT_OK.
                noteString = noteTv.text.toString()
                val recordToUpdate = ExpenseIncomeModel(
                    recordId,
                    getFloatValueWithExceptionHandled(amountString),
                    category,
                    noteString,
                    dateString,
                    isExpense
                )
                MyDatabase.getInstance(this)?.daoExpenseIncome()?.update(recordToUpdate)
                intent.putExtra(Constants.AMOUNT_BACK_PASS_KEY, amountString)
                setResult(Activity.RESULT_OK, intent)
            } else {
                // Leaving a new entry before a category is picked saves nothing.
                setResult(Activity.RESULT_CANCELED, intent)
            }
            finish()
        }
    }

    /**
     * Empty or non-numeric text such as "" or "." gives 0f instead of throwing.
     */
    private fun getFloatValueWithExceptionHandled(string: String): Float {
        var float = 0.0f

        try {
            float = string.toFloat()
        } catch (e: NumberFormatException) {
            //do nothing
        }

        return float
    }
}
