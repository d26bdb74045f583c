// Stand-in for the base application class of the app's framework, which is not part of this
// project: a plain android.app.Application.
package base.app;

import android.app.Application;

public class BaseApplication extends Application {
}
