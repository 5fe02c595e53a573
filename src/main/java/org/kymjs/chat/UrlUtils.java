package org.kymjs.chat;

import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.widget.TextView;

/**
 * Shows chat text with its web addresses as links, or chat HTML with its <a href> links.
 */
public class UrlUtils {

    public static void handleText(TextView textView, String content) {
        textView.setText(content);
        Linkify.addLinks(textView, Linkify.WEB_URLS);
    }

    @SuppressWarnings("deprecation")
    public static void handleHtmlText(TextView textView, String content) {
        textView.setText(Html.fromHtml(content));
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
