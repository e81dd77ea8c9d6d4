package com.soltaren.expensetracker.models

import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup

/**
 * One category of the balance details list: its title and the records under it.
 */
class BalanceModel(title: String, items: List<BalanceChildModel>) : ExpandableGroup<BalanceChildModel>(title, items)
