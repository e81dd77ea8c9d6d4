/*
 * Holds the static helpers that the app's Robolectric tests share: seeding the database, launching
 * MainActivity, pressing views, picking dates, sending touches and reading back text. Tests insert
 * records with record() before launch(), because the screen reads them when it starts. After each
 * action that posts work, tests step the main looper with idle() or settle(). started() and
 * returnTo() play the system's part, passing an intent to a new screen and handing its result
 * back. endProcess() resets the static state after every test.
 */
package com.soltaren.expensetracker;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soltaren.expensetracker.helpers.Constants;
import com.soltaren.expensetracker.room.DaoExpenseIncome;
import com.soltaren.expensetracker.room.MyDatabase;
import com.soltaren.expensetracker.room.models.ExpenseIncomeModel;
import com.soltaren.expensetracker.ui.MainActivity;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Drives the app as a person would, from MainActivity started through the manifest. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    static final String[] MONTHS = new DateFormatSymbols(Locale.ENGLISH).getMonths();
    /**
     * Formatted once, when the class loads and before any test can change the default locale, in
     * the stored form, e.g. 2026-03-07.
     */
    static final String TODAY = date(Calendar.getInstance());

    /** The database instance and Constants' lists are static: the next test starts as a new process. */
    @After
    public void endProcess() {
        // Closes the database first, so dropping the instance leaves no open connection behind.
        MyDatabase.Companion.getInstance(RuntimeEnvironment.getApplication()).close();
        MyDatabase.Companion.destroyInstance();
        Constants.catIncomeList.clear();
        Constants.catExpenseList.clear();
        Constants.settingsList.clear();
    }

    static String date(Calendar c) {
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    static Calendar day(int offset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, offset);
        return c;
    }

    /** "dd Month, yy", as the lists show a stored date. */
    static String shown(Calendar c) {
        // For example, 7 March 2026 gives "07 March, 26"; the year is taken modulo 100, so 2005
        // gives "05".
        return String.format("%02d %s, %02d", c.get(Calendar.DAY_OF_MONTH), MONTHS[c.get(Calendar.MONTH)],
                c.get(Calendar.YEAR) % 100);
    }

    static DaoExpenseIncome dao() {
        return MyDatabase.Companion.getInstance(RuntimeEnvironment.getApplication()).daoExpenseIncome();
    }

    static void record(int id, float amount, String category, String date, boolean expense) {
        // The note is built from the id, so record 2 reads "note 2" where a test checks a list
        // row.
        dao().insert(new ExpenseIncomeModel(id, amount, category, "note " + id, date, expense));
    }

    static MainActivity launch() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static View bar(AppCompatActivity a, int id) {
        return a.getSupportActionBar().getCustomView().findViewById(id);
    }

    static void idle(long ms) {
        // Advances the main looper's clock by ms and runs the tasks due by then; idle(0) runs only
        // what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Robolectric draws no frames: a drawer moves only while its computeScroll is stepped. */
    static void settle(Activity main) {
        DrawerLayout drawer = main.findViewById(R.id.drawerLayout);
        // 40 steps of 16 ms give 640 ms of simulated time for the drawer to finish moving.
        for (int i = 0; i < 40; i++) {
            idle(16);
            drawer.computeScroll();
        }
    }

    static boolean open(Activity main, int drawerId) {
        return ((DrawerLayout) main.findViewById(R.id.drawerLayout)).isDrawerOpen(main.findViewById(drawerId));
    }

    /** Builds the screen that {@code from} started, with the intent it started it with. */
    static <T extends Activity> T started(Activity from, Class<T> type) {
        // Takes the next queued start intent off the activity, so each call consumes one; the
        // class check fails if the screen started something else.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Hands a finished screen's result back to the main screen, as the system does. */
    static void returnTo(MainActivity main, Activity done) {
        assertTrue(done.isFinishing());
        // Passes the very intent main started, which receiveResult uses to match the request code
        // before delivering the result to main's onActivityResult.
        shadowOf(main).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
    }

    /** Presses the keypad's keys by their labels. */
    static void keys(Activity add, String... labels) {
        ViewGroup keypad = add.findViewById(R.id.keypadView);
        for (String label : labels) {
            ArrayList<View> found = new ArrayList<>();
            // A TextView matches when its text contains the label, ignoring case, and the first
            // match is clicked; a label with no match throws IndexOutOfBoundsException.
            keypad.findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
            found.get(0).performClick();
        }
    }

    static void pickDate(Calendar c) {
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar and the picker both count months from 0; the positive button delivers the date
        // to the screen's listener.
        picker.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
    }

    static void touch(View v, int action, long time, float y) {
        v.dispatchTouchEvent(MotionEvent.obtain(0, time, action, 1, y, 0));
    }

    static void tap(View v) {
        long t = SystemClock.uptimeMillis();
        touch(v, MotionEvent.ACTION_DOWN, t, 1);
        touch(v, MotionEvent.ACTION_UP, t + 10, 1);
        // A down and an up 10 ms apart count as a tap; the 300 ms idle lets the resulting movement
        // run to its end.
        idle(300);
    }

    /** The list row whose view {@code id} shows {@code text}. */
    static View row(RecyclerView list, int id, String text) {
        // Lets a pending layout pass run first; only rows attached to the list are searched, so a
        // row scrolled out of view is not found.
        idle(20);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView tv = list.getChildAt(i).findViewById(id);
            if (tv != null && tv.getText().toString().equals(text)) {
                return list.getChildAt(i);
            }
        }
        fail("no row shows " + text);
        return null;
    }
}
