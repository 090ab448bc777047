// Stand-in for the B4A DateUtils module, written from its callers in joe.tase3: only used as a field type.
package b4a.example;

/**
 * Empty, unlike the DateUtils module, which has date subs.
 */
public class dateutils {
}
