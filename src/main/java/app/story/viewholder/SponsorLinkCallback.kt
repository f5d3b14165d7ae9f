/*
 * Handles the entity response after the sponsor name is tapped. A non-empty entity.url from the
 * JSON body is opened with an ACTION_VIEW intent started from the holder's context. Network
 * failures and bodies that fail to parse only print their stack trace.
 */
package app.story.viewholder

import android.content.Intent
import android.net.Uri
import android.util.Log
import java.io.IOException
import org.json.JSONException
import org.json.JSONObject
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

class SponsorLinkCallback(private val holder: StoryHeaderViewHolder2) : Callback {
    override fun onFailure(call: Call, e: IOException) {
        e.printStackTrace()
    }

    override fun onResponse(call: Call, response: Response) {
        val responseBody = response.body!!.string()
        val json = try { JSONObject(responseBody) } catch (e: JSONException) { e.printStackTrace(); return }
        Log.d("sponsor-response", responseBody)

        // A missing entity object fails the null test, because optString returns "" rather than
        // null for a missing url. A missing url then fails the empty test.
        if (json.optJSONObject("entity")?.optString("url") != null &&
            !json.optJSONObject("entity")!!.optString("url").equals("")) {

            val url = json.getJSONObject("entity").getString("url")
            Log.d("sponsor-response", url)

            val browserIntent = Intent(Intent.ACTION_VIEW)
            browserIntent.data = Uri.parse(url)
            holder.getHostContext().startActivity(browserIntent)
        }
    }
}
