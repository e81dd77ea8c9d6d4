/*
 * Shared helpers for activities and views: they install the two custom action bar layouts, read
 * the screen height, turn calendar numbers into day and month names, write and reformat yyyy-MM-dd
 * date strings, and show or hide views with or without a vertical scale animation.
 * toggleVisibilityWithAnimation picks openDropdown or closeDropdown from the view's current
 * visibility. Text from getDateInStringForm is in the form that convertToDisplayable splits apart.
 */
package com.soltaren.expensetracker.helpers

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.support.v7.app.AppCompatActivity
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.ImageView
import android.widget.TextView
import com.soltaren.expensetracker.R
import com.soltaren.expensetracker.interfaces.ActionBarCallback
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * The calling activity must implement ActionBarCallback, because each icon's click casts the
 * activity to it and throws ClassCastException otherwise. Only the inflated layout is shown: home
 * and title are turned off.
 */
fun AppCompatActivity.setUpActionBar() {
    // With a null root, the layout params of the layout's own root view are not applied.
    val customView = LayoutInflater.from(this).inflate(R.layout.action_bar_main_activity, null)
    supportActionBar?.customView = customView
    supportActionBar?.setDisplayShowHomeEnabled(false);
    supportActionBar?.setDisplayShowTitleEnabled(false);
    supportActionBar?.setDisplayShowCustomEnabled(true);

    //set click listener
    customView.findViewById<ImageView>(R.id.actionMenu).setOnClickListener { this as ActionBarCallback
        onMenuClicked()
    }
    customView.findViewById<ImageView>(R.id.actionOptionMenu).setOnClickListener {
       this as ActionBarCallback
        onOptionMenuClicked()
    }
}

/**
 * Shows an up arrow (home-as-up) and puts the given text in titleTv. No click listeners are set
 * here.
 */
fun AppCompatActivity.setUpActionBar(title: String) {
    val customView = LayoutInflater.from(this).inflate(R.layout.action_bar_add_expense_income_activity, null)
    supportActionBar?.customView = customView
    supportActionBar?.setDisplayShowHomeEnabled(true);
    supportActionBar?.setDisplayShowTitleEnabled(false);
    supportActionBar?.setDisplayShowCustomEnabled(true);
    supportActionBar?.setDisplayHomeAsUpEnabled(true)
    customView.findViewById<TextView>(R.id.titleTv).text = title
}
/**
 * Returns the height in pixels of the default display, read from WindowManager display metrics.
 */
fun getDeviceHeight(activity: AppCompatActivity): Int{
    val wm = activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    val display = wm.defaultDisplay
    val metrics = DisplayMetrics()
    display.getMetrics(metrics)
    return metrics.heightPixels
}

/**
 * day is a Calendar.DAY_OF_WEEK value, 1 for Sunday through 7 for Saturday, so day - 1 indexes the
 * array. For example, 2 gives Monday, and values outside 1..7 throw
 * ArrayIndexOutOfBoundsException. The receiver is not read.
 */
fun Calendar.getDayName(day: Int): String {
    return arrayOf("Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday")[day - 1]
}

/**
 * month is zero-based like Calendar.MONTH: 0 gives January and 11 gives December. Any other value
 * throws.
 */
fun Calendar.getMonthName(month: Int): String {
    return arrayOf("January","February","March","April","May","June","July","August",
                    "September","October","November","December")[month]
}
/**
 * Same zero-based lookup; activity is not read.
 */
fun getMonthName(activity: Activity, month: Int): String {
    return arrayOf("January","February","March","April","May","June","July","August",
            "September","October","November","December")[month]
}
fun getMonthName(month: Int): String {
    return arrayOf("January","February","March","April","May","June","July","August",
            "September","October","November","December")[month]
}

/**
 * Locale.US keeps the digits ASCII whatever the device locale is, giving the yyyy-MM-dd text that
 * the DAO wraps in date().
 */
fun getDateInStringForm(cal: Calendar): String{
    val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.US)
    return sdf.format(cal.time)
}
/**
 * Does nothing if the view is already visible. Otherwise it grows the view's height from 0 to full
 * over 500 ms from its top edge (default pivot 0,0) and makes it visible at once so the animation
 * can be seen.
 */
fun View.openDropdown(){
    if (visibility != View.VISIBLE) {
        //Viewing dropdown
        val scaleAnimation = ScaleAnimation(1f, 1f, 0f, 1f)
        scaleAnimation.duration = 500
        this.startAnimation(scaleAnimation)
        visibility = View.VISIBLE
    }
}
/**
 * Acts on v, not on the receiver. The 500 ms shrink starts first, and a Handler on the calling
 * thread's looper sets v to GONE after 400 ms, so this must be called from a thread with a looper,
 * such as the main thread.
 */
fun View.closeDropdown(v: View){
    if(v.visibility == View.VISIBLE){
        //Disabling dropdown
        val scaleAnimation = ScaleAnimation(1f, 1f, 1f, 0f)
        scaleAnimation.duration = 500
        scaleAnimation.setAnimationListener(object : Animation.AnimationListener{
            override fun onAnimationStart(animation: Animation) {

            }

            override fun onAnimationEnd(animation: Animation) {

            }

            override fun onAnimationRepeat(animation: Animation) {

            }

        })
        v.startAnimation(scaleAnimation)
        Handler().postDelayed(object : Runnable{
            override fun run() {
                v.visibility = View.GONE
            }

        }, 400)
    }
}
/**
 * Passes itself to closeDropdown, since that function animates its argument.
 */
fun View.toggleVisibilityWithAnimation(){
    if (this.visibility == View.VISIBLE) {
        //Disabling dropdown
        this.closeDropdown(this)
    } else {
        //Viewing dropdown
        this.openDropdown()
    }
}

/**
 * Uses GONE, so the hidden view also gives up its layout space; there is no animation.
 */
fun toggleVisibility(view: View){
    if(view.visibility == View.VISIBLE){
        view.visibility = View.GONE
    }else{
        view.visibility = View.VISIBLE
    }
}
/**
 * Turns yyyy-MM-dd text into day, month name and two-digit year. The month part "03" becomes index
 * 2, which is March; the day part is kept as written; the year keeps characters 2 and 3, so a year
 * ending in 21 shows as 21. Text without two dashes throws IndexOutOfBoundsException, and a
 * non-numeric month throws NumberFormatException.
 */
fun convertToDisplayable(date: String): String{
    val splits = date.split("-")
    return "${splits[2]} ${getMonthName(splits[1].toInt()-1)}, ${splits[0].substring(2,4)}"
}
