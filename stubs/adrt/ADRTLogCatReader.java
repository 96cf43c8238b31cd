// Stand-in for the debug log hook of the IDE that the app was written in: that IDE is a host
// program that is not here, so the hook takes the context and does nothing with it.
package adrt;

import android.content.Context;

public class ADRTLogCatReader {

    public static void onContext(Context context, String idePackage) {
    }
}
