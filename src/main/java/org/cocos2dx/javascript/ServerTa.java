/*
 * Calls a named function on the JavaScript PlatformMgr object from Java by building a script
 * string and evaluating it through the Cocos2d-x JS bridge. The work is posted to the activity's
 * GL thread. Arguments are serialized in order, and the generated expression guards on
 * window.PlatformMgr and the function both existing before calling it.
 */
package org.cocos2dx.javascript;

import android.util.Log;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class ServerTa {
    static void evalString(AppActivity mainActivity, final String functionName, final Object... args)
    {
        if (mainActivity == null)
            return;

        // Bridge evaluation is done on the GL thread; args and functionName are captured as finals
        // by this Runnable.
        mainActivity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                // Elements of args must be non-null because non-strings go through toString.
                // Example: args ("a\"b", 3) produce "a\"b", 3.
                int size = args.length;
                String argstr = "";
                for(int i = 0; i < size; ++ i)
                {
                    Object obj = args[i];

                    // Escape string arguments so they stay a single JS string literal
                    if(obj instanceof String)
                        argstr += "\"" + obj.toString()
                                .replace("\\", "\\\\")
                                .replace("\"", "\\\"")
                                .replace("\n", "\\n")
                                .replace("\r", "\\r") + "\"";
                    else
                        argstr += obj.toString();

                    if (i != size - 1)
                        argstr += ", ";
                }

                // With the && guards, a missing object or function makes the expression evaluate
                // to a falsy value instead of raising an error.
                final String script = "window.PlatformMgr && PlatformMgr." + functionName + " && PlatformMgr." + functionName + "(" + argstr + ")";
                Log.i("ServerTaJava", "evalString: " + script);
                Cocos2dxJavascriptJavaBridge.evalString(script);
            }
        });
    }
}
