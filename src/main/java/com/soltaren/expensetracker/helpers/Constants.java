/*
 * Holds the intent extra keys and the app-wide category and settings tables: localized names,
 * their icon drawables, and the order they are listed in. init fills the maps and lists from
 * string resources. It must run before anything reads them or the CatIncome and CatExpense names,
 * because those nested classes read the static context when first loaded. The maps key icons by
 * display name, so lookups work only with the exact localized strings put here. Nothing clears the
 * collections, so they last for the whole process.
 */
package com.soltaren.expensetracker.helpers;

import android.content.Context;

import com.soltaren.expensetracker.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Constants {

    public static final String EXPENSE_INCOME_CALL_KEY = "EXPENSE_INCOME_CALL_KEY";
    public static final String EDIT_EXPENSE_INCOME_CALL_KEY = "EDIT_EXPENSE_INCOME_CALL_KEY";
    public static final String AMOUNT_BACK_PASS_KEY = "AMOUNT_BACK_PASS_KEY";
    public static final String EDIT_MODE_CALL_KEY = "EDIT_MODE_CALL_KEY";

    /**
     * Set by init and read by the CatIncome and CatExpense initializers; it stays null until then.
     */
    public static Context context;
    /**
     * The icon maps go from a localized name to a drawable id. HashMap keeps no order, so the
     * lists below fix the listing order.
     */
    public static HashMap<String, Integer> catIncomeIcons = new HashMap<>();
    public static HashMap<String, Integer> catExpenseIcons = new HashMap<>();
    public static HashMap<String, Integer> settingsIcons = new HashMap<>();
    /**
     * The lists set the listing order, which differs from the order in which the icon maps were
     * filled.
     */
    public static List<String> catIncomeList = new ArrayList<>();
    public static List<String> catExpenseList = new ArrayList<>();
    public static List<String> settingsList = new ArrayList<>();

    public static void init(Context context) {
        // Must come first, because the next line is the first access to CatIncome, whose constants
        // call getString on this context.
        Constants.context = context;
        catIncomeIcons.put(CatIncome.DEPOSITS, R.drawable.ic_deposit);
        catIncomeIcons.put(CatIncome.SALARY, R.drawable.ic_salary);
        catIncomeIcons.put(CatIncome.SAVINGS, R.drawable.ic_savings);

        // catExpenseIcons gets 13 keys, one per CatExpense constant, matching the 13 entries of
        // catExpenseList.
        catExpenseIcons.put(CatExpense.CAR, R.drawable.ic_car);
        catExpenseIcons.put(CatExpense.CLOTHING, R.drawable.ic_clothes);
        catExpenseIcons.put(CatExpense.MOBILE, R.drawable.ic_mobile);
        catExpenseIcons.put(CatExpense.HOTELLING, R.drawable.ic_hotelling);
        catExpenseIcons.put(CatExpense.FOOD, R.drawable.ic_food);
        catExpenseIcons.put(CatExpense.HEALTH, R.drawable.ic_health);
        catExpenseIcons.put(CatExpense.HOME, R.drawable.ic_home);
        catExpenseIcons.put(CatExpense.SPORTS, R.drawable.ic_sports);
        catExpenseIcons.put(CatExpense.DRINKS, R.drawable.ic_drink);
        catExpenseIcons.put(CatExpense.GROCERIES, R.drawable.ic_groceries);
        catExpenseIcons.put(CatExpense.TRANSPORT, R.drawable.ic_transport);
        catExpenseIcons.put(CatExpense.TRAVELING, R.drawable.ic_traveling);
        catExpenseIcons.put(CatExpense.MISCELLANEOUS, R.drawable.ic_miscellaneous);

        // Settings keys are plain resource strings, so each getString returns the same text that
        // settingsList gets below.
        settingsIcons.put(context.getString(R.string.about), R.drawable.ic_about);
        settingsIcons.put(context.getString(R.string.more_apps), R.drawable.ic_more_apps);
        settingsIcons.put(context.getString(R.string.rate_us), R.drawable.ic_rate_us);
        settingsIcons.put(context.getString(R.string.clear_data), R.drawable.ic_clear_data);


        // Calling init a second time appends every entry to the lists again, while the maps just
        // overwrite the same keys.
        catIncomeList.add(CatIncome.SALARY);
        catIncomeList.add(CatIncome.DEPOSITS);
        catIncomeList.add(CatIncome.SAVINGS);

        catExpenseList.add(CatExpense.CAR);
        catExpenseList.add(CatExpense.TRANSPORT);
        catExpenseList.add(CatExpense.TRAVELING);
        catExpenseList.add(CatExpense.HOTELLING);
        catExpenseList.add(CatExpense.FOOD);
        catExpenseList.add(CatExpense.DRINKS);
        catExpenseList.add(CatExpense.HOME);
        catExpenseList.add(CatExpense.GROCERIES);
        catExpenseList.add(CatExpense.CLOTHING);
        catExpenseList.add(CatExpense.HEALTH);
        catExpenseList.add(CatExpense.SPORTS);
        catExpenseList.add(CatExpense.MOBILE);
        catExpenseList.add(CatExpense.MISCELLANEOUS);

        settingsList.add(context.getString(R.string.about));
        settingsList.add(context.getString(R.string.more_apps));
        settingsList.add(context.getString(R.string.rate_us));
        settingsList.add(context.getString(R.string.clear_data));
    }

    // Resolved on first access, so init() must have set the context before.
    public static class CatIncome {
        public static final String SALARY = context.getString(R.string.salary);
        public static final String DEPOSITS = context.getString(R.string.deposits);
        public static final String SAVINGS = context.getString(R.string.savings);
    }

    // Resolved on first access, so init() must have set the context before.
    public static class CatExpense {
        public static final String CAR = context.getString(R.string.car);
        public static final String TRANSPORT = context.getString(R.string.transport);
        public static final String TRAVELING = context.getString(R.string.traveling);
        public static final String HOTELLING = context.getString(R.string.hotelling);
        public static final String FOOD = context.getString(R.string.food);
        public static final String DRINKS = context.getString(R.string.drinks);
        public static final String HOME = context.getString(R.string.home);
        public static final String GROCERIES = context.getString(R.string.groceries);
        public static final String CLOTHING = context.getString(R.string.clothing);
        public static final String HEALTH = context.getString(R.string.health);
        public static final String SPORTS = context.getString(R.string.sports);
        public static final String MOBILE = context.getString(R.string.mobile);
        public static final String MISCELLANEOUS = context.getString(R.string.miscellaneous);
    }
}
