// Stand-in for EToast2 (com.mic.etoast2.EToastUtils): shows the text as a plain android.widget.Toast in the
// running application (found through ActivityThread.currentApplication(), as show() gets no context).
// Call it on the main thread.
package com.mic.etoast2;

import android.content.Context;
import android.widget.Toast;

public class EToastUtils {

    public static void show(String text, int duration) {
        Toast.makeText(application(), text, duration).show();
    }

    private static Context application() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no running application", e);
        }
    }
}
