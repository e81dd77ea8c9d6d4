package com.soltaren.expensetracker.helpers

import android.animation.Animator
import android.support.constraint.ConstraintLayout
import android.support.v7.app.AppCompatActivity
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.Button

import com.soltaren.expensetracker.R

/**
 * Drives the balance panel: the drag handle follows the finger between the expanded top (y 0) and
 * the collapsed rest (topMarginFull). A tap or fling toggles it, and release snaps it open or
 * shut.
 */
class BalanceDetailsDragLayout(activity: AppCompatActivity) : View.OnTouchListener, Animator.AnimatorListener {

    /**
     * Kept for loading the heartbeat animation once an animation ends.
     */
    private val context: AppCompatActivity = activity

    private val DEVICE_HEIGHT_TO_DRAG_LAYOUT_RATIO = 1.82
    private val RECYCLER_VIEW_FIXATION = 5.5

    //UI Widgets and Views
    private val dragHandle: ConstraintLayout = activity.findViewById<ConstraintLayout>(R.id.dragHandle)
    private val childView: ConstraintLayout = activity.findViewById<ConstraintLayout>(R.id.childView)
    private val balanceBtn: Button = activity.findViewById<Button>(R.id.balanceBtn)
    private val shaderView: View = activity.findViewById<View>(R.id.shaderView)

    //Other fields
    private val gestureDetector = GestureDetector(activity, SingleTapConfirm())
    private val layoutParams : ConstraintLayout.LayoutParams
    private var yDelta : Int = 0
    private var topMarginFull : Int
    private var topDragThreshold = -10.6f

    //Getters & Setters
    var isExpanded : Boolean = false

    init {
        dragHandle.setOnTouchListener(this)
        balanceBtn.setOnTouchListener(this)
        layoutParams = dragHandle.layoutParams as ConstraintLayout.LayoutParams

        val deviceHeight = getDeviceHeight(activity)
        // Collapsed resting offset, e.g. a 1920 px screen gives 1920 / 1.82 = 1054.
        topMarginFull = (deviceHeight/DEVICE_HEIGHT_TO_DRAG_LAYOUT_RATIO).toInt()

        layoutParams.topMargin = topMarginFull
        // Handle height scales with the screen, e.g. 1920 / 9.8 = 195 px.
        layoutParams.height = (deviceHeight/9.8).toInt()
        dragHandle.layoutParams = layoutParams
    }


    override fun onTouch(v: View?, event: MotionEvent?): Boolean {

        // SingleTapConfirm returns true only for tap-up and fling, so either toggles the panel.
        // ACTION_DOWN still falls through here because the default onDown returns false.
        if (gestureDetector.onTouchEvent(event)){
            when(isExpanded){
                true -> collapse()
                false -> expand()
            }
        }
        else if (event != null && event.action == MotionEvent.ACTION_DOWN) {
            // yDelta keeps the grab point's offset inside the handle, so the handle moves with the
            // finger instead of jumping to it.
            when(isExpanded){
            //Save the difference between the topMargin of the collapsed view and
            //The y-position of the panel when with each touch/ClickListener
                true -> yDelta = (0 - event.rawY).toInt()
                false -> yDelta = (topMarginFull - event.rawY).toInt()
            }
        } else if (event != null && event.action == MotionEvent.ACTION_MOVE) {

            // Handle top for this finger position, e.g. collapsed at 1054 and grabbed at rawY 1100
            // gives yDelta -46.
            val y = event.rawY + yDelta

            //Define top and bottom threshold for the touchable zone.
            if (y <= topDragThreshold || y >= topMarginFull+20){return true}

                //Animate the properties of dragged view without delay as it is responding
                //to user's touch movement and should instantly reflect/animate in coordination with
                //the movement of user's finger on the dragged view.
                dragHandle
                        .animate()
                        .y(y)
                        .setListener(this)
                        .setDuration(0)
                        .start()

                //Also move the internal/childView of the drag handle.
                childView
                        .animate()
                        .y((topMarginFull/RECYCLER_VIEW_FIXATION).toFloat() + y)
                        .setDuration((0))
                        .start()

                //Update shaderView opacity coordinated with y-movement of view
                shaderView.alpha = (1 - (y/1000))

        }else if (event != null && event.action == MotionEvent.ACTION_UP) {
            // Uses the finger's raw position, not the handle's, e.g. 1054 / 1.5 = 702: released
            // below that collapses, above it expands.
            if (event.rawY.toInt() > (topMarginFull/1.5)) {
                collapse()
            } else {
                expand()
            }
        }

        // Every event is consumed, so the views under the handle and button never see these
        // touches.
        return true
    }

    //Animates the view to expanded stage
    private fun expand(){
        dragHandle
                .animate()
                .y(0F)
                .setDuration(250)
                .start()
        //Also expand the childView to full and fixated position
        childView
                .animate()
                .y((topMarginFull/RECYCLER_VIEW_FIXATION).toFloat())
                .setDuration(250)
                .start()

        isExpanded = true
        shaderView.alpha = 0.7F
    }

    //Animates the view to collapsed stage
    fun collapse(){
        dragHandle
                .animate()
                .y(topMarginFull.toFloat())
                .setDuration(250)
                .start()

        //Also collapse the childView of the dragHandle to default fixation position
        childView
                .animate()
                .y(topMarginFull.toFloat() + (topMarginFull/RECYCLER_VIEW_FIXATION).toFloat())
                .setDuration((250))
                .start()

        isExpanded = false
        shaderView.alpha = 0.0F
    }


    /**
     * Returning true makes gestureDetector.onTouchEvent report a tap or fling to onTouch.
     */
    private inner class SingleTapConfirm : GestureDetector.SimpleOnGestureListener() {

        override fun onFling(e1: MotionEvent?, e2: MotionEvent?, velocityX: Float, velocityY: Float): Boolean {
            return true
        }

        override fun onSingleTapUp(event : MotionEvent) : Boolean {
            return true
        }
    }

    override fun onAnimationRepeat(animation: Animator?) {
    }

    /**
     * The listener is registered in the move branch, where duration 0 ends each step at once, so
     * the heartbeat restarts on every drag step.
     */
    override fun onAnimationEnd(animation: Animator?) {
        val heartbeat = AnimationUtils.loadAnimation(context, R.anim.hearbeat_animation)
        balanceBtn.startAnimation(heartbeat)
    }

    override fun onAnimationCancel(animation: Animator?) {
    }

    override fun onAnimationStart(animation: Animator?) {
    }
}
