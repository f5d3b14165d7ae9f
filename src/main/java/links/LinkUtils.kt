package links

import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView

/** Turns parts of a TextView's text into links. */
object LinkUtils {

    /**
     * Each pair names a piece of the view's current text and the listener its tap calls. A piece
     * that the text does not contain is skipped.
     */
    @JvmStatic
    fun setClickableLinks(textView: TextView, vararg links: Pair<String, View.OnClickListener>) =
        setLinks(textView, false, links)

    /** As setClickableLinks, but the pieces stay plain: no link colour or underline. */
    @JvmStatic
    fun setPlainLinks(textView: TextView, vararg links: Pair<String, View.OnClickListener>) =
        setLinks(textView, true, links)

    private fun setLinks(textView: TextView, plain: Boolean, links: Array<out Pair<String, View.OnClickListener>>) {
        val spannable = SpannableString(textView.text)
        for ((label, listener) in links) {
            val start = spannable.indexOf(label)
            if (start < 0) continue
            val span = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    listener.onClick(widget)
                }

                override fun updateDrawState(paint: TextPaint) {
                    if (!plain) super.updateDrawState(paint)
                }
            }
            spannable.setSpan(span, start, start + label.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        textView.movementMethod = LinkMovementMethod.getInstance()
        textView.setText(spannable, TextView.BufferType.SPANNABLE)
    }
}
