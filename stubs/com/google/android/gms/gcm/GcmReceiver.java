// Stands in for Play services' GcmReceiver: the receiver of pushed messages.
package com.google.android.gms.gcm;

import android.content.BroadcastReceiver;

public abstract class GcmReceiver extends BroadcastReceiver {
}
