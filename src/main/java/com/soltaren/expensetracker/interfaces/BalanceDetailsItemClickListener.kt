/*
 * Reports a clicked child item by its integer id.
 */
package com.soltaren.expensetracker.interfaces

interface BalanceDetailsItemClickListener {
    fun onChildClicked(id: Int)
}
