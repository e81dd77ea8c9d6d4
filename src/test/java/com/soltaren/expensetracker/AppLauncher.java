package com.soltaren.expensetracker;

import android.widget.TextView;

import com.soltaren.expensetracker.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.io.PrintStream;

/**
 * Starts the app in its host, Robolectric: MainActivity through the manifest (MyApp first), resumed,
 * then prints what the main screen shows. It asserts nothing; JUnitCore only hosts it.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void start() {
        PrintStream err = System.err;
        // CurrencyHelper prints a stack trace for every locale without a currency.
        System.setErr(new PrintStream(OutputStream.nullOutputStream()));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        System.setErr(err);
        System.out.println("Date:    " + text(main, R.id.dateTv));
        System.out.println("Income:  " + text(main, R.id.incomeSignTv) + text(main, R.id.totalIncomeAmountTv));
        System.out.println("Expense: " + text(main, R.id.expenseSignTv) + text(main, R.id.totalExpenseAmountTv));
        System.out.println("Button:  " + text(main, R.id.balanceBtn));
    }

    private static CharSequence text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText();
    }
}
