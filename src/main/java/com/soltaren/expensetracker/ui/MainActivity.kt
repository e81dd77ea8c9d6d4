/*
 * Shows expense and income records for a chosen date range: a pie chart of expense categories,
 * income and expense totals with a colored balance, and a history list grouped by category. The
 * left drawer opens the categories, currencies and settings lists. The right drawer picks a day,
 * week, month, year, all records or one picked date. Each range choice writes startDate and
 * endDate and then calls invalidate, which queries the database, rebuilds the chart, the totals
 * and the history adapter, closes both drawers and resets startCal and endCal to today. Adding or
 * editing a record goes through AddExpenseIncomeActivity, and every return from it ends in
 * invalidate.
 */
package com.soltaren.expensetracker.ui

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.v4.content.ContextCompat
import android.support.v7.app.AlertDialog
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.AdapterView
import android.widget.DatePicker
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.utils.ColorTemplate
import com.soltaren.expensetracker.EditCategoryActivity
import com.soltaren.expensetracker.R
import com.soltaren.expensetracker.adapters.BalanceDetailsAdapter
import com.soltaren.expensetracker.adapters.CategoriesAdapter
import com.soltaren.expensetracker.adapters.CurrenciesAdapter
import com.soltaren.expensetracker.adapters.SettingsAdapter
import com.soltaren.expensetracker.helpers.BalanceDetailsDragLayout
import com.soltaren.expensetracker.helpers.Constants
import com.soltaren.expensetracker.helpers.CurrencyHelper
import com.soltaren.expensetracker.helpers.getDateInStringForm
import com.soltaren.expensetracker.helpers.getDeviceHeight
import com.soltaren.expensetracker.helpers.getMonthName
import com.soltaren.expensetracker.helpers.setUpActionBar
import com.soltaren.expensetracker.helpers.toggleVisibility
import com.soltaren.expensetracker.interfaces.ActionBarCallback
import com.soltaren.expensetracker.interfaces.BalanceDetailsItemClickListener
import com.soltaren.expensetracker.models.BalanceChildModel
import com.soltaren.expensetracker.models.BalanceModel
import com.soltaren.expensetracker.room.MyDatabase
import com.soltaren.expensetracker.room.models.ExpenseIncomeModel
import com.transitionseverywhere.TransitionManager
import kotlinx.android.synthetic.main.activity_main.*
import java.util.Calendar
import java.util.Currency

class MainActivity : AppCompatActivity(), ActionBarCallback, DatePickerDialog.OnDateSetListener,
        BalanceDetailsItemClickListener {

    /**
     * One request code serves adding an expense, adding an income and editing a record.
     * onActivityResult does not check it, so all three results are handled the same way.
     */
    private val CREATE_INCOME_EXPENSE_KEY = 100
    /**
     * Scratch calendar for the week, month, year and all ranges. Each range button changes it, and
     * invalidate sets it back to today's day, month and year after every refresh.
     */
    private val startCal: Calendar = Calendar.getInstance()
    private val endCal: Calendar = Calendar.getInstance()
    /**
     * startDate and endDate are the range bounds passed to every query. Both start as today's
     * date, since both are built from startCal.
     */
    private var startDate: String = getDateInStringForm(startCal)
    private var endDate: String = getDateInStringForm(startCal)
    /**
     * Today's day, month and year, read once when the activity object is created. invalidate
     * restores the calendars to them, and getDateString labels the month and year views with them.
     */
    private val originalDayOfMonth = Calendar.getInstance().get(Calendar.DAY_OF_MONTH)
    private val originalMonth = Calendar.getInstance().get(Calendar.MONTH)
    private val originalYear = Calendar.getInstance().get(Calendar.YEAR)
    /**
     * Chosen range: 1 day, 2 week, 3 month, 4 year, 5 all, 6 picked date. getDateString reads it
     * to decide the label.
     */
    private var rightDrawerSelectionIndex = 1
    /**
     * Chart entries for the current range. invalidate sets them before setChartData reads them,
     * and the currency listener redraws from the same entries without querying again.
     */
    private lateinit var entries: List<PieEntry>
    private lateinit var actionCategories: LinearLayout
    private lateinit var actionCurrencies: LinearLayout
    private lateinit var actionSettings: LinearLayout
    private lateinit var actionDay: TextView
    private lateinit var actionWeek: TextView
    private lateinit var actionMonth: TextView
    private lateinit var actionYear: TextView
    private lateinit var actionAll: TextView
    /**
     * Rows from getAll for the current range, set in invalidate. getDataForChart sums them per
     * category.
     */
    private lateinit var allExpenseData: List<ExpenseIncomeModel>
    private lateinit var allData: List<ExpenseIncomeModel>
    private lateinit var balanceDragLayout: BalanceDetailsDragLayout
    private lateinit var expenseHistoryRV: RecyclerView


    /**
     * setDragLayoutAdapter runs here with today's range, and then again through initView and
     * invalidate, so the history adapter is built twice on creation.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        setDragLayoutAdapter()
        setUpActionBar()

        // The boolean extra tells AddExpenseIncomeActivity which kind of record to create. True
        // means expense, false means income.
        addExpenseBtn.setOnClickListener {
            startActivityForResult(Intent(this@MainActivity, AddExpenseIncomeActivity::class.java)
                    .putExtra(Constants.EXPENSE_INCOME_CALL_KEY, true), CREATE_INCOME_EXPENSE_KEY)
        }

        addIncomeBtn.setOnClickListener {
            startActivityForResult(Intent(this@MainActivity, AddExpenseIncomeActivity::class.java)
                    .putExtra(Constants.EXPENSE_INCOME_CALL_KEY, false), CREATE_INCOME_EXPENSE_KEY)
        }

        initView()
    }


    /**
     * The drawer action views must be looked up first, because the two listener setup methods
     * below attach to them. Only then does invalidate fill the screen.
     */
    private fun initView() {
        actionCategories = leftDrawer.findViewById(R.id.actionCategories)
        actionCurrencies = leftDrawer.findViewById(R.id.actionCurrencies)
        actionSettings = leftDrawer.findViewById(R.id.actionSettings)
        actionDay = rightDrawer.findViewById(R.id.actionDay)
        actionWeek = rightDrawer.findViewById(R.id.actionWeek)
        actionMonth = rightDrawer.findViewById(R.id.actionMonth)
        actionYear = rightDrawer.findViewById(R.id.actionYear)
        actionAll = rightDrawer.findViewById(R.id.actionAll)

        val constraintLayoutParam = bottomBtnsContainer.layoutParams as ConstraintLayout.LayoutParams
        // The bottom buttons take about a quarter of the screen height, cut down to a whole
        // number. Example: a height of 1920 gives 1920 / 4.4 = 436.36, which becomes 436.
        constraintLayoutParam.height = (getDeviceHeight(this) / 4.4).toInt()
        bottomBtnsContainer.layoutParams = constraintLayoutParam

        setLeftDrawerDataAndListeners()
        setRightDrawerListeners()
        invalidate()
    }

    override fun onResume() {
        super.onResume()
        // A new drag layout object is made on every resume. onBackPressed reads isExpanded from
        // it, and that read is only valid once onResume has run.
        balanceDragLayout = BalanceDetailsDragLayout(this@MainActivity)
    }

    /**
     * Call this function to refresh UI to have latest data
     */
    fun invalidate() {
        val db = MyDatabase.getInstance(this)
        // If getInstance returns null, or the DAO does, this throws with a message. After this
        // line Kotlin treats db as non-null, which is why the next query needs no safe call.
        allExpenseData = db?.daoExpenseIncome()?.getAll(startDate, endDate)
                ?: throw NullPointerException("db or daoExpenseIncome is null")
        // The chart only shows categories returned by this query. Amounts in other categories are
        // ignored by getDataForChart.
        val allExpenseCategories = db.daoExpenseIncome().getAllExpenseCategories(startDate, endDate)

        // allExpenseData must be set before this call, because getDataForChart reads it.
        entries = getDataForChart(allExpenseCategories)
        setChartData()

        setDragLayoutAdapter()

        drawerLayout.closeDrawer(rightDrawer)
        drawerLayout.closeDrawer(leftDrawer)
        // The calendars are reset only after the queries and the adapter have used the current
        // dates. Without the reset, the next range button would start from changed fields, for
        // example year 1900 after All. The fields are set one by one, and Calendar applies them
        // only when the calendar is next read.
        startCal.set(Calendar.DAY_OF_MONTH, originalDayOfMonth)
        endCal.set(Calendar.DAY_OF_MONTH, originalDayOfMonth)
        startCal.set(Calendar.MONTH, originalMonth)
        endCal.set(Calendar.MONTH, originalMonth)
        startCal.set(Calendar.YEAR, originalYear)
        endCal.set(Calendar.YEAR, originalYear)

        dateTv.text = getDateString()
    }

    /**
     * Month, year and all labels come from fixed values. The other cases split the date strings on
     * "-", expecting a 1-based month in the second part and the day in the third, so 1 is
     * subtracted to get the 0-based month that getMonthName takes.
     */
    private fun getDateString(): CharSequence {
        if (rightDrawerSelectionIndex == 3) {
            return getMonthName(this, originalMonth)
        } else if (rightDrawerSelectionIndex == 4) {
            return originalYear.toString()
        } else if (rightDrawerSelectionIndex == 5) {
            return "All"
        }

        val startDateArray = startDate.split("-")
        val endDateArray = endDate.split("-")

        // Only the day parts are compared. Example: day parts "05" and "05" give "05 " plus the
        // month name, while "05" and "11" give "05-11 " plus the month name. The month name always
        // comes from startDate, even when a week crosses into the next month.
        return if (startDateArray[2] == endDateArray[2]) {
            startDateArray[2] + " " + getMonthName(this, startDateArray[1].toInt() - 1)
        } else {
            startDateArray[2] + "-" + endDateArray[2] + " " + getMonthName(this, startDateArray[1].toInt() - 1)
        }


    }

    /**
     * Toggles the left drawer. Opening it also closes the right drawer, so these two handlers
     * never leave both drawers open.
     */
    override fun onMenuClicked() {
        if (drawerLayout.isDrawerOpen(leftDrawer)) {
            drawerLayout.closeDrawer(leftDrawer)
        } else {
            drawerLayout.openDrawer(leftDrawer)
            drawerLayout.closeDrawer(rightDrawer)
        }
    }

    override fun onOptionMenuClicked() {
        if (drawerLayout.isDrawerOpen(rightDrawer)) {
            drawerLayout.closeDrawer(rightDrawer)
        } else {
            drawerLayout.openDrawer(rightDrawer)
            drawerLayout.closeDrawer(leftDrawer)
        }
    }

    /**
     * Makes one history group per category in the range. Each category needs its own getByCategory
     * query, so building the list costs one query per category plus one.
     */
    private fun setDragLayoutAdapter() {
        val balanceModels = ArrayList<BalanceModel>()
        val context = this@MainActivity
        val db = MyDatabase.getInstance(context)


        val allCategories = db?.daoExpenseIncome()?.getAllCategories(startDate, endDate)
                ?: throw NullPointerException("db or daoExpenseIncome is null")


        for (categoryIndex in 0 until allCategories.size) {
            val eachExpenseData = db.daoExpenseIncome().getByCategory(allCategories[categoryIndex], startDate, endDate)

            val balanceChildModels = ArrayList<BalanceChildModel>()
            // Copies only id, expense flag, amount, creation date and note from each record into
            // the child model the adapter shows.
            for (i in eachExpenseData.indices) {
                val balanceChildModel = BalanceChildModel()
                balanceChildModel.id = eachExpenseData[i].id
                balanceChildModel.expense = eachExpenseData[i].isExpense
                balanceChildModel.amount = eachExpenseData[i].amount
                balanceChildModel.date = eachExpenseData[i].createOn
                balanceChildModel.note = eachExpenseData[i].note

                balanceChildModels.add(balanceChildModel)

            }

            balanceModels.add(BalanceModel(allCategories[categoryIndex], balanceChildModels))
        }

        // The view is looked up again and gets a new adapter on every refresh, so old scroll and
        // expansion state is not kept.
        expenseHistoryRV = findViewById(R.id.expenseHistoryRV)
        expenseHistoryRV.layoutManager = LinearLayoutManager(context)
        expenseHistoryRV.adapter = BalanceDetailsAdapter(context, balanceModels, this)
    }

    private fun setChartData() {
        val context = this@MainActivity
        val db = MyDatabase.getInstance(context)
        val dataSet = PieDataSet(entries, "")

        // The colors list is copied into a mutable list. When there are more slices than colors,
        // the chart library repeats the colors in order.
        dataSet.colors = ColorTemplate.COLORFUL_COLORS.toMutableList()
        dataSet.xValuePosition = PieDataSet.ValuePosition.OUTSIDE_SLICE
        val data = PieData(dataSet)
        data.setValueTextSize(16f)
        pieChart.data = data

        // Hide the chart description
        pieChart.description = Description().apply { text = "" }
        pieChart.setCenterTextColor(Color.WHITE)

        // db!! throws if getInstance returned null. Both totals use the same range as the chart.
        val totalExpenseAmount = db!!.daoExpenseIncome().getTotalExpensesAmount(startDate, endDate)
        val totalIncomeAmount = db.daoExpenseIncome().getTotalIncomeAmount(startDate, endDate)

        incomeSignTv.text = CurrencyHelper.getSelectedCurrencySymbol(context)
        expenseSignTv.text = CurrencyHelper.getSelectedCurrencySymbol(context)

        totalExpenseAmountTv.text = totalExpenseAmount.toString()
        totalIncomeAmountTv.text = totalIncomeAmount.toString()
        // Balance is income minus expense. Example: income 100 and expense 130 give -30, so the
        // button turns light red. Zero or more gives light green.
        balanceBtn.text = "Balance " + CurrencyHelper.getSelectedCurrencySymbol(context) + (totalIncomeAmount - totalExpenseAmount)
        if ((totalIncomeAmount - totalExpenseAmount) < 0) {
            balanceBtn.setBackgroundColor(ContextCompat.getColor(context, R.color.light_red))
        } else {
            balanceBtn.setBackgroundColor(ContextCompat.getColor(context, R.color.light_green))
        }

        pieChart.setTransparentCircleRadius(60f)
        pieChart.setEntryLabelTextSize(16f)
        pieChart.setEntryLabelTypeface(Typeface.create("black_chancery.TTF", Typeface.NORMAL))
        pieChart.setEntryLabelColor(Color.BLACK)
        pieChart.setHoleRadius(60f)

        pieChart.invalidate() // refresh
    }

    /**
     * Each category gets a sum that starts at 0, and each record in allExpenseData adds its amount
     * to its own category's sum. Records whose category is not in the list are skipped. Example:
     * categories [Food, Rent] with records Food 10, Food 5 and Rent 20 give entries (15, Food) and
     * (20, Rent).
     */
    private fun getDataForChart(allCategories: Array<String>): List<PieEntry> {
        val dataMap = HashMap<String, Float>()
        for (i in allCategories.indices) {
            dataMap.put(allCategories[i], 0f)
        }

        for (i in allExpenseData.indices) {
            val eachExpenseIncome = allExpenseData[i]
            if (dataMap[eachExpenseIncome.category] != null) {
                dataMap.put(eachExpenseIncome.category, dataMap[eachExpenseIncome.category]!! + eachExpenseIncome.amount)
            }
        }

        val entries = ArrayList<PieEntry>()
        // Every category in the list gets an entry, even a zero one. If a name appears twice, it
        // gets two entries, each with the full sum. The !! cannot fail here, because every name
        // was put into the map above.
        for (i in allCategories.indices) {
            entries.add(PieEntry(dataMap[allCategories[i]]!!, allCategories[i]))
        }
        return entries
    }

    private fun setLeftDrawerDataAndListeners() {

        val categoriesLv: ListView = leftDrawer.findViewById(R.id.categoriesLv)
        val context: Context = this@MainActivity
        categoriesLv.adapter = CategoriesAdapter(context, Constants.catExpenseList)
        // Tapping any row, whatever its position, closes the drawer, toggles the list and opens
        // EditCategoryActivity.
        categoriesLv.onItemClickListener = object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                drawerLayout.closeDrawer(leftDrawer)
                toggleVisibility(categoriesLv)
                startActivity(Intent(this@MainActivity, EditCategoryActivity::class.java))
            }
        }

        val currenciesLv: ListView = leftDrawer.findViewById(R.id.currenciesLv)
        currenciesLv.adapter = CurrenciesAdapter(context, CurrencyHelper.getAllCurrencies())
        // Saves the picked currency's code and redraws only the totals and the chart. Then it
        // repeats the pair of toggleVisibility calls made when the list was opened.
        currenciesLv.onItemClickListener = AdapterView.OnItemClickListener { parent, view, position, id ->
            val currency = parent.getItemAtPosition(position) as Currency
            CurrencyHelper.setSelectedCurrency(this@MainActivity, currency.currencyCode)
            setChartData()
            drawerLayout.closeDrawer(leftDrawer)
            toggleVisibility(actionCategories)
            toggleVisibility(currenciesLv)
        }

        val settingsLv: ListView = findViewById(R.id.settingsLv)
        val adapter = SettingsAdapter(context, Constants.settingsList)
        settingsLv.adapter = adapter
        // The drawer close and the two toggles after this when block run for every position, even
        // while a dialog from it is still showing.
        settingsLv.onItemClickListener = AdapterView.OnItemClickListener { parent, view, position, id ->
            when (position) {
                0 -> {
                    //About
                    AlertDialog.Builder(this)
                            .setTitle(getString(R.string.about))
                            .setMessage(getString(R.string.about_description))
                            .create()
                            .show()
                }
                1 -> {
                    //more apps
                    val appUrl = "https://play.google.com/store/apps/dev?id=DEVELOPER_ID"
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(appUrl)))

                }
                2 -> {
                    //rate us
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)))
                }
                // Records are deleted only after the user taps Yes. invalidate then redraws with
                // the empty tables.
                3 -> {

                    //reset data
                    AlertDialog.Builder(this)
                            .setTitle(getString(R.string.confirm_clear_data_action))
                            .setMessage(getString(R.string.clear_data_warning_message))
                            .setPositiveButton("Yes") { dialog, _ ->
                                dialog?.dismiss()
                                val db = MyDatabase.getInstance(this@MainActivity)
                                db?.daoExpenseIncome()?.deleteAll()
                                invalidate()
                            }
                            .setNegativeButton("Cancel") { dialog, _ ->
                                dialog?.dismiss()
                            }
                            .create()
                            .show()

                }
            }

            drawerLayout.closeDrawer(leftDrawer)
            toggleVisibility(actionCategories)
            toggleVisibility(settingsLv)
        }

        // beginDelayedTransition has to come before the visibility changes, so that the change is
        // animated.
        actionCategories.setOnClickListener {
            TransitionManager.beginDelayedTransition(drawerLayout)
            toggleVisibility(categoriesLv)
        }

        actionCurrencies.setOnClickListener {
            TransitionManager.beginDelayedTransition(drawerLayout)
            toggleVisibility(actionCategories)
            toggleVisibility(currenciesLv)
        }

        actionSettings.setOnClickListener {
            TransitionManager.beginDelayedTransition(drawerLayout)
            toggleVisibility(actionCategories)
            toggleVisibility(settingsLv)
        }

    }

    //All click listener related to right drawer menus
    private fun setRightDrawerListeners() {

        MyDatabase.getInstance(this)

        // Read once, when the listeners are set up. It uses Calendar's numbering from Sunday as 1
        // to Saturday as 7.
        val currentDayOfWeek: Int = startCal.get(Calendar.DAY_OF_WEEK)

        actionDay.setOnClickListener {
            rightDrawerSelectionIndex = 1
            // Uses fresh calendars rather than startCal, so the day range is always today.
            startDate = getDateInStringForm(Calendar.getInstance())
            endDate = getDateInStringForm(Calendar.getInstance())
            invalidate()
        }

        actionWeek.setOnClickListener {
            rightDrawerSelectionIndex = 2
            // The week runs from Sunday to Saturday around the original day. Example: day 10 with
            // day-of-week 4 gives start day 10 - 3 = 7 and end day 10 + 3 = 13. Values below 1 or
            // past the month's end are carried into the next or previous month, because Calendar
            // is lenient by default.
            startCal.set(Calendar.DAY_OF_MONTH, originalDayOfMonth - (currentDayOfWeek - 1))
            startDate = getDateInStringForm(startCal)
            endCal.set(Calendar.DAY_OF_MONTH, originalDayOfMonth + (7 - currentDayOfWeek))
            endDate = getDateInStringForm(endCal)
            invalidate()
        }

        actionMonth.setOnClickListener {
            rightDrawerSelectionIndex = 3
            // invalidate has already reset startCal and endCal to today, so this picks day 1 and
            // the last day of the current month, for example 28, 29, 30 or 31.
            startCal.set(Calendar.DAY_OF_MONTH, 1)
            startDate = getDateInStringForm(startCal)
            endCal.set(Calendar.DAY_OF_MONTH, endCal.getActualMaximum(Calendar.DAY_OF_MONTH))
            endDate = getDateInStringForm(endCal)
            invalidate()
        }

        actionYear.setOnClickListener {
            rightDrawerSelectionIndex = 4
            startCal.set(Calendar.MONTH, Calendar.JANUARY)
            startCal.set(Calendar.DAY_OF_MONTH, 1)
            startDate = getDateInStringForm(startCal)
            endCal.set(Calendar.MONTH, Calendar.DECEMBER)
            // MONTH is set first, so getActualMaximum is taken for December and gives 31.
            endCal.set(Calendar.DAY_OF_MONTH, endCal.getActualMaximum(Calendar.DAY_OF_MONTH))
            endDate = getDateInStringForm(endCal)
            invalidate()
        }

        // Covers year 1900 through year 2100 as the widest range. Calendar applies the three set
        // calls only when it is next read, so their order does not change the result.
        actionAll.setOnClickListener {
            rightDrawerSelectionIndex = 5
            startCal.set(Calendar.DAY_OF_MONTH, 1)
            startCal.set(Calendar.MONTH, Calendar.JANUARY)
            startCal.set(Calendar.YEAR, 1900)
            startDate = getDateInStringForm(startCal)
            endCal.set(Calendar.DAY_OF_MONTH, 31)
            endCal.set(Calendar.MONTH, Calendar.DECEMBER)
            endCal.set(Calendar.YEAR, 2100)
            endDate = getDateInStringForm(endCal)
            invalidate()
        }

        rightDrawer.findViewById<ConstraintLayout>(R.id.actionChooseDate).setOnClickListener {
            // Index 6 is set before the picker opens, so getDateString falls through to the
            // single-day label when onDateSet refreshes.
            rightDrawerSelectionIndex = 6
            val calendar = Calendar.getInstance()
            DatePickerDialog(this, this, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show()
        }
    }

    /**
     * invalidate runs after every result, including a cancel. On success, the returned extra
     * chooses which total to animate. A missing extra reads as false, which animates income. A
     * null result intent throws.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            val animation = AnimationUtils.loadAnimation(this@MainActivity, R.anim.explode_animation)

            if (data == null){
                throw NullPointerException()
            } else if (data.getBooleanExtra(Constants.EXPENSE_INCOME_CALL_KEY, false)) {
                totalExpenseAmountTv.startAnimation(animation)
            } else {
                totalIncomeAmountTv.startAnimation(animation)
            }
        }
        invalidate()
    }

    /**
     * The picked day becomes both startDate and endDate, so the queries cover that single day.
     */
    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        val calendar = Calendar.getInstance()
        calendar.set(Calendar.YEAR, year)
        calendar.set(Calendar.MONTH, month)
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)
        startDate = getDateInStringForm(calendar)
        endDate = getDateInStringForm(calendar)
        invalidate()
    }

    /**
     * id is passed on as is under EDIT_EXPENSE_INCOME_CALL_KEY together with the edit-mode flag.
     */
    override fun onChildClicked(id: Int) {
        // Uses the same request code as creating a record, so the result goes through the same
        // path in onActivityResult.
        startActivityForResult(Intent(this, AddExpenseIncomeActivity::class.java)
                .putExtra(Constants.EDIT_MODE_CALL_KEY, true)
                .putExtra(Constants.EDIT_EXPENSE_INCOME_CALL_KEY, id)
                , CREATE_INCOME_EXPENSE_KEY)
    }

    /**
     * Back closes, in this order, the left drawer, then the right drawer, then the expanded drag
     * layout. Only when none of these is open does it ask whether to exit.
     */
    override fun onBackPressed() {
        if (drawerLayout.isDrawerOpen(leftDrawer)) {
            drawerLayout.closeDrawer(leftDrawer)
        } else if (drawerLayout.isDrawerOpen(rightDrawer)) {
            drawerLayout.closeDrawer(rightDrawer)
        } else if (balanceDragLayout.isExpanded) {
            balanceDragLayout.collapse()
        } else {
            AlertDialog.Builder(this)
                    .setTitle("Exit")
                    .setMessage("Do you want to quit?")
                    .setPositiveButton("Yes") { di, _ ->
                        di.dismiss()
                        finish()
                    }
                    .setNegativeButton("No") { di, _ -> di.dismiss() }
                    .setNeutralButton("Rate Us") { di, _ ->
                        di.dismiss()
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)))
                    }
                    .create()
                    .show()
        }
    }
}
