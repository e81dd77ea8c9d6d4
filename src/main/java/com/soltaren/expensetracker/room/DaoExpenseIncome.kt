/*
 * Room data access for ExpenseIncomeModel rows: single-row insert, update and delete, plus reads
 * filtered by a createOn date range, by isExpense (1 for expense rows, 0 for income rows) and by
 * category. Each range query wraps both bounds in SQLite date(), which yields YYYY-MM-DD text, and
 * BETWEEN includes both ends. Rows therefore match only when createOn is stored in that same text
 * form.
 */
package com.soltaren.expensetracker.room

import android.arch.persistence.room.Dao
import android.arch.persistence.room.Delete
import android.arch.persistence.room.Insert
import android.arch.persistence.room.Query
import android.arch.persistence.room.Update
import com.soltaren.expensetracker.room.models.ExpenseIncomeModel

@Dao
interface DaoExpenseIncome {
    /**
     * No conflict strategy is given, so Room's default ABORT makes an insert with a duplicate
     * primary key fail.
     */
    @Insert
    fun insert(expenseIncome: ExpenseIncomeModel)

    /**
     * Room finds the row to remove by the model's primary key; delete(id) below does the same from
     * a bare id.
     */
    @Delete
    fun delete(expenseIncome: ExpenseIncomeModel)

    @Update
    fun update(expenseIncome: ExpenseIncomeModel)

    /**
     * In SQL, SUM gives NULL rather than 0 when no row falls in the range.
     */
    @Query("SELECT SUM(amount) FROM ExpenseIncomeModel WHERE createOn BETWEEN date(:fromDate) AND date(:toDate) AND  isExpense =0")
    fun getTotalIncomeAmount(fromDate: String, toDate: String): Float

    @Query("SELECT SUM(amount) FROM ExpenseIncomeModel WHERE createOn BETWEEN date(:fromDate) AND date(:toDate) AND  isExpense =1")
    fun getTotalExpensesAmount(fromDate: String, toDate: String): Float

    /**
     * DISTINCT lists each expense category once per range; getAllCategories below drops the
     * isExpense filter.
     */
    @Query("SELECT DISTINCT category FROM ExpenseIncomeModel WHERE createOn BETWEEN date(:fromDate) AND date(:toDate) AND isExpense=1")
    fun getAllExpenseCategories(fromDate: String, toDate: String): Array<String>

    @Query("SELECT DISTINCT category FROM ExpenseIncomeModel WHERE createOn BETWEEN date(:fromDate) AND date(:toDate)")
    fun getAllCategories(fromDate: String, toDate: String): Array<String>

    @Query("SELECT * FROM EXPENSEINCOMEMODEL")
    fun getAll(): List<ExpenseIncomeModel>

    @Query("SELECT * FROM EXPENSEINCOMEMODEL WHERE createOn BETWEEN date(:fromDate) AND date(:toDate)")
    fun getAll(fromDate: String, toDate: String): List<ExpenseIncomeModel>

    @Query("DELETE FROM ExpenseIncomeModel WHERE id = :id")
    fun delete(id: Int)

    @Query("DELETE FROM ExpenseIncomeModel")
    fun deleteAll()

    @Query("SELECT * FROM ExpenseIncomeModel WHERE id = :id")
    fun getById(id: Int): ExpenseIncomeModel

    @Query("SELECT * FROM ExpenseIncomeModel WHERE createOn BETWEEN date(:fromDate) AND date(:toDate) AND  category = :category")
    fun getByCategory(category: String, fromDate: String, toDate: String): List<ExpenseIncomeModel>

    /**
     * Returns only expense rows (isExpense=1) inside the date range.
     */
    @Query("SELECT * FROM ExpenseIncomeModel WHERE createOn BETWEEN date(:fromDate) AND date(:toDate) AND isExpense=1")
    fun getBetweenDateRange(fromDate: String, toDate: String): List<ExpenseIncomeModel>
}
