package app.auth2

import android.view.View
import android.widget.TextView
import links.LinkUtils

/** The story header's name for LinkUtils.setClickableLinks: each named piece of the text becomes a link. */
fun makeLink(textView: TextView, vararg links: Pair<String, View.OnClickListener>) =
    LinkUtils.setClickableLinks(textView, *links)
