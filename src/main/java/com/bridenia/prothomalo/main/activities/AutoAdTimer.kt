/*
 * Counts down ten seconds in one-second ticks as a CountDownTimer.
 */
package com.bridenia.prothomalo.main.activities

import android.os.CountDownTimer

class AutoAdTimer : CountDownTimer(10000, 1000) {

    override fun onTick(millisUntilFinished: Long) {}

    override fun onFinish() {


    }

}
