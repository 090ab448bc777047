/*
 * Holds the user's choices as static fields that every screen shares. _process_globals resets them
 * all to empty strings and zero, except the level, which starts at one.
 */
package joe.tase3;

/** Process globals shared by the screens: what the user chose. */
public class starter {
public static String _subjectname = "";
public static int _unitnum = 0;
public static int _levelnum = 0;
public static int _subunitnum = 0;
public static String _selectedtest = "";
public static String _selectedlesson = "";
public static String _testpath = "";
public static String  _process_globals() throws Exception{
_subjectname = "";
_unitnum = 0;
// one level: the first test of the first level is the open one (tests._clv1_itemclick)
_levelnum = 1;
_subunitnum = 0;
_selectedtest = "";
_selectedlesson = "";
_testpath = "";
return "";
}
}
