// Stand-in for the B4A runtime's DateTime keywords, written from its callers in joe.tase3: current time and date formatting.
package anywheresoftware.b4a.keywords;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateTime {
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy", java.util.Locale.US);

    public static long getNow() { return System.currentTimeMillis(); }
    public static void setDateFormat(String pattern) { dateFormat = new SimpleDateFormat(pattern, java.util.Locale.US); }
    public static String getDateFormat() { return dateFormat.toPattern(); }
    public static String Date(long ticks) { return dateFormat.format(new Date(ticks)); }
}
