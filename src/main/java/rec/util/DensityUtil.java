/*
 * Static helpers for display metrics, for the smallest int in an array, and for finding or
 * launching running apps through ActivityManager and PackageManager.
 */
package rec.util;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import java.util.List;

public class DensityUtil {

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel: 3 dp at
        // density 1.5 is 4.5, then 5.0, giving 5 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dip2px(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 数组中的最小值（瀑布流各列的首个可见位置取最小者）。
     */
    public static int findMin(int[] values) {
        // values must hold at least one element, since the first one seeds the minimum; an empty
        // array throws ArrayIndexOutOfBoundsException.
        int min = values[0];
        for (int value : values) {
            if (value < min) {
                min = value;
            }
        }
        return min;
    }

    public static int getMin(int[] values) {
        return findMin(values);
    }

    /**
     * 本应用是否有进程在运行。
     */
    public static boolean isAppRunning(Context context, String packageName) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                // Compares whole process names with equals; a null process list counts as not
                // running.
                if (process.processName.equals(packageName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 该 Activity 是否在某个任务栈里。
     */
    public static boolean isActivityRunning(Context context, Class<?> activityClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ComponentName target = new ComponentName(context, activityClass);
        // Looks at up to 100 tasks and counts the activity as present when it is the top or the
        // base activity of any of them.
        List<ActivityManager.RunningTaskInfo> tasks = manager.getRunningTasks(100);
        if (tasks != null) {
            for (ActivityManager.RunningTaskInfo task : tasks) {
                if (target.equals(task.topActivity) || target.equals(task.baseActivity)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 用启动入口打开应用。
     */
    public static void launchApp(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            // NEW_TASK lets a non-Activity context start the intent; a package with no launch
            // intent is skipped without error.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
