/*
 * Shows a typewriter effect: one string is revealed a character at a time, then, after a pause,
 * the next string in a list is typed, wrapping back to the first. All timing goes through a single
 * Handler tied to the creating thread's looper. animateText resets the shared text and index,
 * clears pending callbacks and posts characterAdder. characterAdder reposts itself until the whole
 * text is shown, then schedules the next animateText. Detaching the view from the window removes
 * every pending callback, which stops the loop.
 */
package get.dukan.grocerydelivery.app.presentation.view.component

import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class WriterTextView : AppCompatTextView {
    private var mText: CharSequence? = null
    private var mIndex = 0
    /**
     * Delay in milliseconds between character ticks; a new value applies to ticks posted after it
     * is set.
     */
    private var mDelay = 150L //Default 150ms delay
    private var mTexts: List<String> = emptyList()
    private var mCurrentAnimatedIndex = 0
    private val betweenWordsDelay = 300L

    private val mHandler = Handler()


    constructor(context: Context?, attrs: AttributeSet?) : super(
        context!!, attrs
    )


    constructor(context: Context?) : super(context!!)

    fun animateText(text: String) {
        // The extra space adds one last tick before the switch: "ab" becomes "ab ", so the ticks
        // show "", "a", "ab" and "ab ", and the next text starts 300 ms later.
        mText = "$text "
        mIndex = 0
        setText("")
        // Drops any pending tick or next-text start so a restart never runs two typing loops at once.
        mHandler.removeCallbacksAndMessages(null)
        mHandler.postDelayed(characterAdder, mDelay)
    }

    fun setCharacterDelay(m: Long) {
        mDelay = m
    }

    override fun onDetachedFromWindow() {
        mHandler.removeCallbacksAndMessages(null)
        super.onDetachedFromWindow()
    }


    fun setTexts(texts: List<String>, animated: Boolean = true) {
        mTexts = texts
        if (animated) {
            // Starts from mCurrentAnimatedIndex rather than 0, so calling this again continues the
            // cycle where it left off.
            animateText(mTexts[mCurrentAnimatedIndex])
        } else {
            setText(mTexts[0])
        }
    }

    private val characterAdder: Runnable = object : Runnable {
        override fun run() {
            setText(mText!!.subSequence(0, mIndex++))
            // mIndex has already been incremented, so the loop ends once the full text, trailing
            // space included, has been set.
            if (mIndex <= mText!!.length) {
                mHandler.postDelayed(this, mDelay)
            } else {
                // Moves on to the next string until the last one; after the last one, the else
                // branch wraps back to index 0.
                if (mCurrentAnimatedIndex < mTexts.size - 1) {
                    mCurrentAnimatedIndex++
                    mHandler.postDelayed( {
                        animateText(mTexts[mCurrentAnimatedIndex])
                    },
                        betweenWordsDelay
                    )
                } else {
                    // Start again from the first text
                    mHandler.postDelayed(
                        {
                            mCurrentAnimatedIndex = 0
                            animateText(mTexts[mCurrentAnimatedIndex])
                        },
                        betweenWordsDelay
                    )
                }

            }
        }
    }
}
