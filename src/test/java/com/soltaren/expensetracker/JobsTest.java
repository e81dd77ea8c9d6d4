/*
 * Runs each user-level job of the app end to end on a fresh database: seeding records, launching
 * MainActivity, pressing its buttons, drawers and lists, then checking totals, the balance button,
 * the pie chart and stored rows. Adding and editing go through AddExpenseIncomeActivity, which
 * started() builds from the main screen's intent. returnTo() hands it back, after which the main
 * screen's reloaded totals are read. The helpers here read chart slices, background colors, icon
 * resource ids and dialog text.
 */
package com.soltaren.expensetracker;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieEntry;
import com.soltaren.expensetracker.room.models.ExpenseIncomeModel;
import com.soltaren.expensetracker.ui.AddExpenseIncomeActivity;
import com.soltaren.expensetracker.ui.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.Currency;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** One test a job of the app, each from its start. */
public class JobsTest extends AppTest {

    /**
     * Collects the chart's data set as label to value; the TreeMap orders labels alphabetically,
     * so toString gives a stable form such as {Car=10.0, Food=7.5}.
     */
    static Map<String, Float> slices(MainActivity main) {
        Map<String, Float> slices = new TreeMap<>();
        PieChart chart = main.findViewById(R.id.pieChart);
        for (PieEntry entry : chart.getData().getDataSet().getEntries()) {
            slices.put(entry.getLabel(), entry.getValue());
        }
        return slices;
    }

    static int background(Activity a, int id) {
        // Only a background that is a plain ColorDrawable can be read; any other drawable throws
        // ClassCastException.
        return ((ColorDrawable) a.findViewById(id).getBackground()).getColor();
    }

    static int color(Activity a, int id) {
        return ContextCompat.getColor(a, id);
    }

    static String title(AddExpenseIncomeActivity add) {
        return ((TextView) bar(add, R.id.titleTv)).getText().toString();
    }

    static AddExpenseIncomeActivity editor(MainActivity main, int button) {
        main.findViewById(button).performClick();
        return started(main, AddExpenseIncomeActivity.class);
    }

    static int icon(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Dialog buttons answer through a handler, so the looper runs after the press. */
    static void press(int button) {
        dialog().getButton(button).performClick();
        idle(0);
    }

    static String message(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void startShowsTheDaysTotalsBalanceAndExpenseChart() {
        // Today's expenses are Food 5 + 2.5 = 7.5 and Car 10, 17.5 in all; income is 100, so the
        // balance is 100 - 17.5 = 82.5. Yesterday's 40 is left out because the screen opens on
        // today's period.
        record(1, 5f, "Food", TODAY, true);
        record(2, 2.5f, "Food", TODAY, true);
        record(3, 10f, "Car", TODAY, true);
        record(4, 100f, "Salary", TODAY, false);
        record(5, 40f, "Car", date(day(-1)), true);
        MainActivity main = launch();

        Calendar now = Calendar.getInstance();
        assertEquals(String.format("%02d %s", now.get(Calendar.DAY_OF_MONTH), MONTHS[now.get(Calendar.MONTH)]),
                text(main, R.id.dateTv));
        String sign = text(main, R.id.incomeSignTv);
        // The sign comes from the default locale's currency; it is only asserted to contain $, and
        // both sign views must agree.
        assertTrue(sign, sign.contains("$"));
        assertEquals(sign, text(main, R.id.expenseSignTv));
        assertEquals("100.0", text(main, R.id.totalIncomeAmountTv));
        assertEquals("17.5", text(main, R.id.totalExpenseAmountTv));
        assertEquals("Balance " + sign + "82.5", text(main, R.id.balanceBtn));
        // A balance of zero or more shows green, as 82.5 does here; the expense-only test below
        // expects red for a negative one.
        assertEquals(color(main, R.color.light_green), background(main, R.id.balanceBtn));
        // Only expenses become slices: Salary has none, and yesterday's Car record is not added to
        // today's 10.
        assertEquals("{Car=10.0, Food=7.5}", slices(main).toString());
    }

    @Test
    public void recordsAnExpense() {
        MainActivity main = launch();
        AddExpenseIncomeActivity add = editor(main, R.id.addExpenseBtn);
        assertEquals("New Expense", title(add));
        // 20 + 5 is evaluated on "=" to 25, shown without a decimal part.
        keys(add, "2", "0", "+", "5", "=");
        assertEquals("25", text(add, R.id.amountTv));
        // Backspace drops the last character, turning 25 into 2, and the next keys build 25.5.
        add.findViewById(R.id.backspaceBtn).performClick();
        keys(add, "5", ".", "5");
        assertEquals("25.5", text(add, R.id.amountTv));
        add.findViewById(R.id.dateTv).performClick();
        pickDate(day(-1));
        assertEquals(shown(day(-1)), text(add, R.id.dateTv));
        // The date goes back to today so the stored record falls in the main screen's default
        // period.
        add.findViewById(R.id.dateTv).performClick();
        pickDate(day(0));
        ((EditText) add.findViewById(R.id.noteTv)).setText("lunch");

        add.findViewById(R.id.doneBtn).performClick();
        // Done moves from the keypad to the category step; back then returns to the keypad instead
        // of finishing the screen.
        assertEquals(View.GONE, add.findViewById(R.id.keypadView).getVisibility());
        add.onBackPressed();
        assertFalse(add.isFinishing());
        assertEquals(View.VISIBLE, add.findViewById(R.id.keypadView).getVisibility());
        add.findViewById(R.id.doneBtn).performClick();
        // A new expense shows only the expense categories; tapping one saves the record and
        // finishes the screen.
        assertEquals(View.VISIBLE, add.findViewById(R.id.categoriesExpenseView).getVisibility());
        assertEquals(View.GONE, add.findViewById(R.id.categoriesIncomeView).getVisibility());
        add.findViewById(R.id.foodBtn).performClick();
        returnTo(main, add);

        ExpenseIncomeModel saved = dao().getAll().get(0);
        assertEquals("Food lunch " + TODAY + " true", saved.getCategory() + " " + saved.getNote() + " "
                + saved.getCreateOn() + " " + saved.isExpense());
        String sign = text(main, R.id.expenseSignTv);
        assertEquals("25.5", text(main, R.id.totalExpenseAmountTv));
        // With no income, 0 - 25.5 gives a negative balance, shown as -25.5 on a red button.
        assertEquals("Balance " + sign + "-25.5", text(main, R.id.balanceBtn));
        assertEquals(color(main, R.color.light_red), background(main, R.id.balanceBtn));
        assertEquals("{Food=25.5}", slices(main).toString());
        row(main.findViewById(R.id.expenseHistoryRV), R.id.categoryNameTv, "Food");
    }

    /** A locale that writes other digits: dates are still stored and queried as "yyyy-MM-dd". */
    @Test
    public void recordsAnExpenseWhereTheLocaleWritesOtherDigits() {
        // Taken before the default locale changes, so the expected text is formatted under the
        // previous locale; the screen must show the same text afterwards.
        String today = shown(day(0));
        Locale.setDefault(new Locale("ar"));
        MainActivity main = launch();
        AddExpenseIncomeActivity add = editor(main, R.id.addExpenseBtn);
        assertEquals(today, text(add, R.id.dateTv));
        add.findViewById(R.id.dateTv).performClick();
        pickDate(day(0));
        assertEquals(today, text(add, R.id.dateTv));
        keys(add, "7");
        add.findViewById(R.id.doneBtn).performClick();
        add.findViewById(R.id.foodBtn).performClick();
        returnTo(main, add);

        // TODAY was fixed when the class loaded, so this checks that the stored date keeps its
        // yyyy-MM-dd digits under the new locale.
        assertEquals(TODAY, dao().getAll().get(0).getCreateOn());
        assertEquals("7.0", text(main, R.id.totalExpenseAmountTv));
    }

    @Test
    public void recordsAnIncome() {
        MainActivity main = launch();
        AddExpenseIncomeActivity add = editor(main, R.id.addIncomeBtn);
        assertEquals("New Income", title(add));
        keys(add, "1", "0", "0");
        add.findViewById(R.id.doneBtn).performClick();
        // An income opens the income categories instead; Salary saves it and finishes the screen.
        assertEquals(View.VISIBLE, add.findViewById(R.id.categoriesIncomeView).getVisibility());
        assertEquals(View.GONE, add.findViewById(R.id.categoriesExpenseView).getVisibility());
        add.findViewById(R.id.salaryBtn).performClick();
        returnTo(main, add);

        assertFalse(dao().getAll().get(0).isExpense());
        assertEquals("100.0", text(main, R.id.totalIncomeAmountTv));
        // Expenses stay at 0.0 and the pie has no slices, since only expenses are charted, while
        // the balance of 100 is green.
        assertEquals("0.0", text(main, R.id.totalExpenseAmountTv));
        assertEquals(color(main, R.color.light_green), background(main, R.id.balanceBtn));
        assertTrue(slices(main).isEmpty());
        row(main.findViewById(R.id.expenseHistoryRV), R.id.categoryNameTv, "Salary");
    }

    @Test
    public void refusesAnEmptyAmount() {
        MainActivity main = launch();
        AddExpenseIncomeActivity add = editor(main, R.id.addExpenseBtn);
        keys(add, "7");
        add.findViewById(R.id.backspaceBtn).performClick();
        // Deleting the only digit leaves 0 rather than an empty amount.
        assertEquals("0", text(add, R.id.amountTv));
        add.findViewById(R.id.doneBtn).performClick();

        // Done with 0 is refused: the amount turns red, the keypad stays and no category step
        // opens.
        assertEquals(color(add, R.color.light_red), background(add, R.id.amountTv));
        assertEquals(View.VISIBLE, add.findViewById(R.id.keypadView).getVisibility());
        assertEquals(View.GONE, add.findViewById(R.id.categoriesExpenseView).getVisibility());
        // Back from the keypad of this new entry finishes the screen, and nothing is stored.
        add.onBackPressed();
        returnTo(main, add);
        assertTrue(dao().getAll().isEmpty());
        assertEquals("0.0", text(main, R.id.totalExpenseAmountTv));
    }

    @Test
    public void balancePanelOpensAndListsRecordsByCategory() {
        record(1, 5f, "Food", TODAY, true);
        record(2, 2.5f, "Food", TODAY, true);
        record(3, 100f, "Salary", TODAY, false);
        MainActivity main = launch();
        View handle = main.findViewById(R.id.dragHandle);
        View shader = main.findViewById(R.id.shaderView);
        // The collapsed position is kept so collapsing can be checked against it; expanded means y
        // 0 with the shader view at alpha 0.7.
        float collapsed = handle.getY();
        assertEquals(0f, shader.getAlpha(), 0f);

        tap(main.findViewById(R.id.balanceBtn));
        assertEquals(0f, handle.getY(), 0f);
        assertEquals(0.7f, shader.getAlpha(), 0.001f);
        tap(handle);
        assertEquals(collapsed, handle.getY(), 0f);
        assertEquals(0f, shader.getAlpha(), 0f);

        RecyclerView list = main.findViewById(R.id.expenseHistoryRV);
        View food = row(list, R.id.categoryNameTv, "Food");
        // Group rows show the record count and the summed amount: Food is 5 + 2.5 = 7.5 over 2
        // records.
        assertEquals("2", ((TextView) food.findViewById(R.id.countTv)).getText());
        assertEquals("7.5", ((TextView) food.findViewById(R.id.totalAmountTv)).getText());
        assertEquals("100.0", ((TextView) row(list, R.id.categoryNameTv, "Salary").findViewById(R.id.totalAmountTv)).getText());
        // Clicking the group row expands it, so its children become list rows; the 2.5 row is
        // record 2, hence "note 2".
        food.performClick();
        View child = row(list, R.id.amountTv, "2.5");
        assertEquals(shown(day(0)), ((TextView) child.findViewById(R.id.dateTv)).getText());
        assertEquals("note 2", ((TextView) child.findViewById(R.id.noteTv)).getText());
        assertEquals(R.drawable.ic_expense_dot, shadowOf(child.findViewById(R.id.dotView).getBackground()).getCreatedFromResId());
    }

    @Test
    public void editsAndDeletesARecord() {
        record(1, 5f, "Food", TODAY, true);
        MainActivity main = launch();
        RecyclerView list = main.findViewById(R.id.expenseHistoryRV);
        row(list, R.id.categoryNameTv, "Food").performClick();
        // Tapping a child row opens the editor on that record with its values filled in, the
        // amount 5.0 shown as 5.
        row(list, R.id.amountTv, "5.0").performClick();
        AddExpenseIncomeActivity edit = started(main, AddExpenseIncomeActivity.class);
        assertEquals("Edit Expense", title(edit));
        assertEquals("5", text(edit, R.id.amountTv));
        assertEquals(shown(day(0)), text(edit, R.id.dateTv));
        assertEquals("note 1", text(edit, R.id.noteTv));
        // Appending 0 makes 50; back from the editor saves both the amount and the note, as the
        // stored note and the 50.0 total show.
        keys(edit, "0");
        ((EditText) edit.findViewById(R.id.noteTv)).setText("dinner");
        edit.onBackPressed();
        returnTo(main, edit);
        assertEquals("dinner", dao().getById(1).getNote());
        assertEquals("50.0", text(main, R.id.totalExpenseAmountTv));

        // Calls the main screen's child-click handler directly with 1, reopening the same record
        // without expanding the list again.
        main.onChildClicked(1);
        edit = started(main, AddExpenseIncomeActivity.class);
        // Done skips to the category step, and choosing Drinks moves the record, so the pie's one
        // slice is renamed and keeps 50.0.
        edit.findViewById(R.id.doneBtn).performClick();
        edit.findViewById(R.id.drinksBtn).performClick();
        returnTo(main, edit);
        assertEquals("Drinks", dao().getById(1).getCategory());
        assertEquals("{Drinks=50.0}", slices(main).toString());

        main.onChildClicked(1);
        edit = started(main, AddExpenseIncomeActivity.class);
        // The delete menu item removes the record and finishes the screen; returnTo lets the main
        // screen reload to 0.0.
        shadowOf(edit).clickMenuItem(R.id.action_delete);
        returnTo(main, edit);
        assertTrue(dao().getAll().isEmpty());
        assertEquals("0.0", text(main, R.id.totalExpenseAmountTv));
    }

    @Test
    public void periodsReloadTotalsAndLabel() {
        Calendar now = Calendar.getInstance();
        // DAY_OF_WEEK counts from Sunday = 1. On a Wednesday (4), sunday is 3 days back and
        // saturday 3 ahead, while day(-weekday) and day(8 - weekday) are the days just outside the
        // week.
        int weekday = now.get(Calendar.DAY_OF_WEEK);
        Calendar sunday = day(1 - weekday);
        Calendar saturday = day(7 - weekday);
        Calendar first = day(1 - now.get(Calendar.DAY_OF_MONTH));
        Calendar last = day(now.getActualMaximum(Calendar.DAY_OF_MONTH) - now.get(Calendar.DAY_OF_MONTH));
        String year = String.valueOf(now.get(Calendar.YEAR));
        Calendar picked = day(-40);
        // Each date sits on or just past a boundary of one period: this week, this month, this
        // year, or the all-time range 1900-01-01 to 2100-12-31. 1899-12-31 lies just before that
        // range, and a day 40 back serves the picker.
        String[] dates = {TODAY, date(sunday), date(saturday), date(day(-weekday)), date(day(8 - weekday)),
                date(first), date(last), date(day(-now.get(Calendar.DAY_OF_MONTH))), year + "-01-01", year + "-12-31",
                (now.get(Calendar.YEAR) - 1) + "-12-31", "1900-01-01", "2100-12-31", "1899-12-31", date(picked)};
        for (int i = 0; i < dates.length; i++) {
            // Record i is worth 2^i, so every total is a distinct sum of powers of two that shows
            // exactly which records counted; sums stay below 2^15, which a float holds exactly.
            record(i + 1, 1 << i, "Food", dates[i], true);
        }
        MainActivity main = launch();
        bar(main, R.id.actionOptionMenu).performClick();
        settle(main);
        assertTrue(open(main, R.id.rightDrawer));

        int[] ranges = {R.id.actionWeek, R.id.actionMonth, R.id.actionYear, R.id.actionAll, R.id.actionDay};
        String[][] bounds = {{date(sunday), date(saturday)}, {date(first), date(last)},
                {year + "-01-01", year + "-12-31"}, {"1900-01-01", "2100-12-31"}, {TODAY, TODAY}};
        String[] labels = {String.format("%02d-%02d %s", sunday.get(Calendar.DAY_OF_MONTH),
                saturday.get(Calendar.DAY_OF_MONTH), MONTHS[sunday.get(Calendar.MONTH)]),
                MONTHS[now.get(Calendar.MONTH)], year, "All", text(main, R.id.dateTv)};
        for (int r = 0; r < ranges.length; r++) {
            main.findViewById(ranges[r]).performClick();
            float sum = 0;
            for (int i = 0; i < dates.length; i++) {
                // yyyy-MM-dd strings compare in date order, so this inclusive string test picks
                // the records expected in each period; if only records 0, 1 and 2 match, the sum
                // is 1 + 2 + 4 = 7.0.
                if (dates[i].compareTo(bounds[r][0]) >= 0 && dates[i].compareTo(bounds[r][1]) <= 0) {
                    sum += 1 << i;
                }
            }
            assertEquals(labels[r], String.valueOf(sum), text(main, R.id.totalExpenseAmountTv));
            assertEquals(labels[r], text(main, R.id.dateTv));
        }
        settle(main);
        // Choosing a period has closed the right drawer.
        assertFalse(open(main, R.id.rightDrawer));

        main.findViewById(R.id.actionChooseDate).performClick();
        pickDate(picked);
        // The picked day holds record 14, worth 1 << 14 = 16384, shown as 16384.0.
        assertEquals(String.valueOf((float) (1 << 14)), text(main, R.id.totalExpenseAmountTv));
        assertEquals(String.format("%02d %s", picked.get(Calendar.DAY_OF_MONTH), MONTHS[picked.get(Calendar.MONTH)]),
                text(main, R.id.dateTv));
    }

    @Test
    public void chosenCurrencyIsShownAndKept() {
        MainActivity main = launch();
        bar(main, R.id.actionMenu).performClick();
        settle(main);
        assertTrue(open(main, R.id.leftDrawer));
        main.findViewById(R.id.actionCurrencies).performClick();
        ListView currencies = main.findViewById(R.id.currenciesLv);
        assertEquals(View.VISIBLE, currencies.getVisibility());
        int euro = 0;
        // Finds the position of EUR in the currency list, since the test does not fix the list's
        // order.
        while (!((Currency) currencies.getItemAtPosition(euro)).getCurrencyCode().equals("EUR")) {
            euro++;
        }
        // getView builds a row for that position without scrolling the list, so its symbol and
        // name can be read.
        View row = currencies.getAdapter().getView(euro, null, currencies);
        assertEquals("€", ((TextView) row.findViewById(R.id.currencyIconTv)).getText());
        assertFalse(((TextView) row.findViewById(R.id.currencyNameTv)).getText().toString().isEmpty());

        // Picking the row sets both signs and the balance text to €, hides the currency list and
        // brings back the categories entry.
        currencies.performItemClick(row, euro, euro);
        assertEquals("€", text(main, R.id.incomeSignTv));
        assertEquals("€", text(main, R.id.expenseSignTv));
        assertEquals("Balance €0.0", text(main, R.id.balanceBtn));
        assertEquals(color(main, R.color.light_green), background(main, R.id.balanceBtn));
        assertEquals(View.GONE, currencies.getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.actionCategories).getVisibility());

        // A second launch still shows €, so the choice is kept beyond the activity that made it.
        assertEquals("€", text(launch(), R.id.incomeSignTv));
    }

    @Test
    public void categoriesListShowsExpenseCategoriesWithIcons() {
        MainActivity main = launch();
        main.findViewById(R.id.actionCategories).performClick();
        ListView categories = main.findViewById(R.id.categoriesLv);
        assertEquals(View.VISIBLE, categories.getVisibility());
        // There are thirteen expense categories, Car first and the miscellaneous one last, at
        // position 12.
        assertEquals(13, categories.getCount());
        View car = categories.getAdapter().getView(0, null, categories);
        assertEquals("Car", ((TextView) car.findViewById(R.id.categoryNameTv)).getText());
        assertEquals(R.drawable.ic_car, icon(car.findViewById(R.id.categoryIconIv)));
        View last = categories.getAdapter().getView(12, null, categories);
        assertEquals(R.drawable.ic_miscellaneous, icon(last.findViewById(R.id.categoryIconIv)));
    }

    @Test
    public void settingsShowAboutStartLinksAndClearData() {
        record(1, 5f, "Food", TODAY, true);
        MainActivity main = launch();
        ListView settings = main.findViewById(R.id.settingsLv);
        View about = settings.getAdapter().getView(0, null, settings);
        assertEquals("About", ((TextView) about.findViewById(R.id.settingNameTv)).getText());
        assertEquals(R.drawable.ic_about, icon(about.findViewById(R.id.settingIconIv)));

        // Entries 0 to 3 are About, two entries that start view intents, and clear data; each
        // setting() call reopens the list, since choosing an entry hides it.
        setting(main, 0);
        assertEquals(main.getString(R.string.about_description), message(dialog()));
        setting(main, 1);
        assertEquals("https://play.google.com/store/apps/dev?id=DEVELOPER_ID", viewed(main));
        setting(main, 2);
        assertEquals("market://details?id=com.soltaren.expensetracker", viewed(main));

        setting(main, 3);
        // Negative leaves the record in place; positive then empties the table and reloads the
        // total to 0.0.
        press(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(1, dao().getAll().size());
        setting(main, 3);
        assertEquals(main.getString(R.string.clear_data_warning_message), message(dialog()));
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(dao().getAll().isEmpty());
        assertEquals("0.0", text(main, R.id.totalExpenseAmountTv));
    }

    static void setting(MainActivity main, int position) {
        main.findViewById(R.id.actionSettings).performClick();
        ListView settings = main.findViewById(R.id.settingsLv);
        assertEquals(View.VISIBLE, settings.getVisibility());
        settings.performItemClick(null, position, position);
        assertEquals(View.GONE, settings.getVisibility());
    }

    static String viewed(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent.getDataString();
    }

    @Test
    public void backClosesDrawerThenPanelThenAsksToQuit() {
        MainActivity main = launch();
        bar(main, R.id.actionMenu).performClick();
        settle(main);
        // Back closes whatever is open, in turn: the left drawer, then the right one, then the
        // expanded panel, whose shader view returns to alpha 0.
        main.onBackPressed();
        settle(main);
        assertFalse(open(main, R.id.leftDrawer));
        bar(main, R.id.actionOptionMenu).performClick();
        settle(main);
        main.onBackPressed();
        settle(main);
        assertFalse(open(main, R.id.rightDrawer));
        tap(main.findViewById(R.id.balanceBtn));
        main.onBackPressed();
        assertEquals(0f, main.findViewById(R.id.shaderView).getAlpha(), 0f);

        main.onBackPressed();
        // With nothing open, back asks to quit: negative stays, neutral starts a view intent for
        // the app's store page, and positive finishes the screen.
        assertEquals("Do you want to quit?", message(dialog()));
        press(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(main.isFinishing());
        main.onBackPressed();
        press(DialogInterface.BUTTON_NEUTRAL);
        assertEquals("market://details?id=com.soltaren.expensetracker", viewed(main));
        main.onBackPressed();
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(main.isFinishing());
    }

    @Test
    public void categoryOpensEditCategoryScreen() {
        MainActivity main = launch();
        main.findViewById(R.id.actionCategories).performClick();
        ListView categories = main.findViewById(R.id.categoriesLv);
        categories.performItemClick(null, 0, 0);
        EditCategoryActivity edit = started(main, EditCategoryActivity.class);
        // The edit-category screen is built from the intent it was started with and shows one view
        // under its content root.
        assertEquals(1, ((ViewGroup) edit.findViewById(android.R.id.content)).getChildCount());
    }
}
