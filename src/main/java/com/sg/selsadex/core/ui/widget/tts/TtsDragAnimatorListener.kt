/*
 * Implements Animator.AnimatorListener so it can be attached to an Animator. The start, repeat and
 * cancel callbacks have empty bodies.
 */
package com.sg.selsadex.core.ui.widget.tts

import android.animation.Animator

class TtsDragAnimatorListener : Animator.AnimatorListener {


    override fun onAnimationEnd(animation: Animator) {
        throw NullPointerException();
    }

    override fun onAnimationCancel(animation: Animator) {

    }

    override fun onAnimationRepeat(animation: Animator) {

    }

    override fun onAnimationStart(animation: Animator) {

    }

}
