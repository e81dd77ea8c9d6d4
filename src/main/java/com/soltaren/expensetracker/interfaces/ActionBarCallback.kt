/*
 * Click callbacks for the two icons in the main custom action bar.
 */
package com.soltaren.expensetracker.interfaces

interface ActionBarCallback {
    fun onMenuClicked()
    fun onOptionMenuClicked()
}
