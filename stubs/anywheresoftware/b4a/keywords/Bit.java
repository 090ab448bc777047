// Stand-in for the B4A runtime's Bit keywords, written from its callers in joe.tase3: integer parsing in a radix.
package anywheresoftware.b4a.keywords;

public class Bit {
    public static int ParseInt(String value, int radix) { return Integer.parseInt(value, radix); }
}
