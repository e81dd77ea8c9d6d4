/*
 * Reports a clicked category by its name string.
 */
package com.soltaren.expensetracker.interfaces

interface CategoryClickListener {
    fun onCategoryClicked(category: String)
}
