/*
 * Room database holding the ExpenseIncomeModel table at schema version 2. It is handed out as one
 * shared object through getInstance until destroyInstance clears it.
 */
package com.soltaren.expensetracker.room

import android.arch.persistence.room.Database
import android.arch.persistence.room.Room
import android.arch.persistence.room.RoomDatabase
import android.content.Context
import com.soltaren.expensetracker.room.models.ExpenseIncomeModel

@Database(
    entities = [ExpenseIncomeModel::class],
    version = 2,
    exportSchema = false
)
abstract class MyDatabase : RoomDatabase() {
    abstract fun daoExpenseIncome(): DaoExpenseIncome

    companion object {
        private var INSTANCE: MyDatabase? = null
        /**
         * Builds the database from the application context, so no activity is kept alive by it.
         * allowMainThreadQueries lets DAO calls run on the UI thread.
         * fallbackToDestructiveMigration drops and recreates the tables, losing stored data, when
         * the version changes without a migration. Once built, the cached instance is returned on
         * later calls.
         */
        fun getInstance(context: Context): MyDatabase? {
            if (INSTANCE == null) {
                synchronized(MyDatabase::class) {
                    INSTANCE = Room.databaseBuilder(
                        context.applicationContext,
                        MyDatabase::class.java, "MyDatabase.db"
                    )
                        .allowMainThreadQueries()
                        .fallbackToDestructiveMigration()
                        .build()
                }
            }
            return INSTANCE
        }

        /**
         * Only clears the cached reference; the next getInstance builds a new database object.
         */
        fun destroyInstance() {
            INSTANCE = null
        }
    }
}
