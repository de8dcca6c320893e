// Stands in for Cordova's CordovaInterface under the code's obfuscated names; the real methods hand on to them.
package org.apache.cordova;

import android.app.Activity;
import android.content.Intent;

import java.util.concurrent.ExecutorService;

public interface t extends CordovaInterface {
    Object a(String id, Object data);

    void a(CordovaPlugin command, Intent intent, int requestCode);

    Activity o();

    ExecutorService p();

    default Object onMessage(String id, Object data) {
        return a(id, data);
    }

    default void startActivityForResult(CordovaPlugin command, Intent intent, int requestCode) {
        a(command, intent, requestCode);
    }

    // The obfuscated interface has no counterpart (nothing calls it); a host that needs it overrides it.
    default void setActivityResultCallback(CordovaPlugin plugin) {
        throw new UnsupportedOperationException();
    }

    default Activity getActivity() {
        return o();
    }

    default ExecutorService getThreadPool() {
        return p();
    }
}
