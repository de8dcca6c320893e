package com.mivavel.FarmRecords;

import android.content.Intent;
import android.net.Uri;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Lets a message's links be tapped: a web or geo link opens in the app that handles its address.
 */
public class UrlLinkMovementMethod extends LinkMovementMethod {
    /**
     * Created on the first getInstance call and shared after that.
     */
    private static UrlLinkMovementMethod instance;

    public static MovementMethod getInstance() {
        if (instance == null)
            instance = new UrlLinkMovementMethod();
        return instance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        // Only the lift of a finger opens a link; every other event goes to LinkMovementMethod
        // unchanged.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int offset = widget.getOffsetForPosition(event.getX(), event.getY());
            // A zero-width range at the touched offset finds the spans that cover that character.
            URLSpan[] links = buffer.getSpans(offset, offset, URLSpan.class);
            if (links.length > 0) {
                // The first span found wins, and ACTION_VIEW lets the system pick the app for the
                // link's scheme.
                widget.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(links[0].getURL())));
                // Returning true consumes the event, so the parent class does not act on the same
                // tap again.
                return true;
            }
        }
        return super.onTouchEvent(widget, buffer, event);
    }
}
