/*
 * Checks, one at a time, the smaller rules the app's jobs rely on. These cover keypad arithmetic
 * and entry limits on a bare AddExpenseIncomeActivity, and the drag panel's position and shader
 * alpha under raw touch events. They also cover the two drawers excluding each other, the queries'
 * inclusive date ranges, and the stored-to-shown date conversion.
 */
package com.soltaren.expensetracker;

import android.view.MotionEvent;
import android.view.View;

import com.soltaren.expensetracker.helpers.ExtensionsKt;
import com.soltaren.expensetracker.ui.AddExpenseIncomeActivity;
import com.soltaren.expensetracker.ui.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The rules the jobs rest on: the keypad, the drag panel, the drawers, the queries and the date text. */
public class RulesTest extends AppTest {

    static AddExpenseIncomeActivity keypad() {
        // Built with no intent extras, only to exercise the keypad.
        return Robolectric.buildActivity(AddExpenseIncomeActivity.class).setup().get();
    }

    @Test
    public void operatorsChainReplaceAndEvaluate() {
        AddExpenseIncomeActivity add = keypad();
        // Pressing * with 2 + 3 pending evaluates it first, showing 5; then 4 = gives 5 * 4 = 20.
        keys(add, "2", "+", "3", "*");
        assertEquals("5", text(add, R.id.amountTv));
        keys(add, "4", "=");
        assertEquals("20", text(add, R.id.amountTv));
        // A second operator replaces the first, so + then - gives 20 - 5 = 15; then 15 / 4 = 3.75.
        keys(add, "+", "-", "5", "=");
        assertEquals("15", text(add, R.id.amountTv));
        keys(add, "/", "4", "=");
        assertEquals("3.75", text(add, R.id.amountTv));
    }

    @Test
    public void entryRefusesSecondZeroSecondPointOperatorAfterPointAndTenthCharacter() {
        AddExpenseIncomeActivity add = keypad();
        // The second 0, the second point and the + right after a point are ignored, leaving 0.5.
        keys(add, "0", "0", ".", ".", "+", "5");
        assertEquals("0.5", text(add, R.id.amountTv));
        for (int i = 0; i < 4; i++) {
            add.findViewById(R.id.backspaceBtn).performClick();
        }
        assertEquals("0", text(add, R.id.amountTv));
        for (int i = 0; i < 10; i++) {
            keys(add, "1");
        }
        // The tenth 1 is refused, capping entry at nine characters.
        assertEquals("111111111", text(add, R.id.amountTv));
    }

    @Test
    public void panelFollowsTheFingerAndSnapsOnRelease() {
        MainActivity main = launch();
        View handle = main.findViewById(R.id.dragHandle);
        View shader = main.findViewById(R.id.shaderView);
        float collapsed = handle.getY();

        touch(handle, MotionEvent.ACTION_DOWN, 0, collapsed + 10);
        touch(handle, MotionEvent.ACTION_MOVE, 1000, collapsed - 40);
        idle(20);
        // Down at collapsed + 10 and a move to collapsed - 40 make a 50 px drag, which the handle
        // follows; alpha is 1 - y / 1000, e.g. 0.05 at y 950.
        assertEquals(collapsed - 50, handle.getY(), 0f);
        assertEquals(1 - (collapsed - 50) / 1000, shader.getAlpha(), 0.001f);
        touch(handle, MotionEvent.ACTION_UP, 2000, collapsed - 40);
        idle(300);
        // Released after this short drag, the panel snaps back to collapsed with alpha 0.
        assertEquals(collapsed, handle.getY(), 0f);
        assertEquals(0f, shader.getAlpha(), 0f);

        touch(handle, MotionEvent.ACTION_DOWN, 3000, collapsed + 10);
        touch(handle, MotionEvent.ACTION_MOVE, 4000, 40);
        touch(handle, MotionEvent.ACTION_UP, 5000, 40);
        idle(300);
        // Dragging up to y 40 and releasing snaps the panel fully open: y 0 with alpha 0.7.
        assertEquals(0f, handle.getY(), 0f);
        assertEquals(0.7f, shader.getAlpha(), 0.001f);
    }

    @Test
    public void openingOneDrawerClosesTheOther() {
        MainActivity main = launch();
        bar(main, R.id.actionOptionMenu).performClick();
        settle(main);
        bar(main, R.id.actionMenu).performClick();
        settle(main);
        // Opening the left drawer closed the right one; pressing its button again closes it.
        assertTrue(open(main, R.id.leftDrawer));
        assertFalse(open(main, R.id.rightDrawer));
        bar(main, R.id.actionMenu).performClick();
        settle(main);
        assertFalse(open(main, R.id.leftDrawer));
    }

    @Test
    public void queriesSumAndListCategoriesOverInclusiveRanges() {
        record(1, 1f, "Food", "2026-03-01", true);
        record(2, 2f, "Car", "2026-03-31", true);
        record(3, 4f, "Food", "2026-04-01", true);
        record(4, 8f, "Salary", "2026-03-15", false);
        record(5, 16f, "Food", "2026-02-28", true);
        String from = "2026-03-01";
        String to = "2026-03-31";
        // Bounds are inclusive: March 1 and 31 count, April 1 and February 28 do not, so expenses
        // are 1 + 2 = 3 and income is 8; a range with no records sums to 0.
        assertEquals(3f, dao().getTotalExpensesAmount(from, to), 0f);
        assertEquals(8f, dao().getTotalIncomeAmount(from, to), 0f);
        assertEquals(0f, dao().getTotalIncomeAmount("2025-01-01", "2025-12-31"), 0f);
        String[] expense = dao().getAllExpenseCategories(from, to);
        String[] all = dao().getAllCategories(from, to);
        Arrays.sort(expense);
        Arrays.sort(all);
        assertEquals("[Car, Food]", Arrays.toString(expense));
        assertEquals("[Car, Food, Salary]", Arrays.toString(all));
        // Food in March is only record 1, and March holds records 1, 2 and 4.
        assertEquals(1, dao().getByCategory("Food", from, to).get(0).getId());
        assertEquals(3, dao().getAll(from, to).size());
    }

    @Test(expected = IndexOutOfBoundsException.class)
    public void storedDateIsShownAsDayMonthYear() {
        assertEquals("07 March, 26", ExtensionsKt.convertToDisplayable("2026-03-07"));
        assertEquals("31 December, 99", ExtensionsKt.convertToDisplayable("1999-12-31"));
        // The first two conversions must pass; a date not in yyyy-MM-dd form then throws the
        // expected IndexOutOfBoundsException.
        ExtensionsKt.convertToDisplayable("07.03.2026");
    }
}
