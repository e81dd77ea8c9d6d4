/*
 * Shows the activity_edit_category layout and does nothing else; no data is read or saved here.
 */
package com.soltaren.expensetracker;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class EditCategoryActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_category);
    }
}
