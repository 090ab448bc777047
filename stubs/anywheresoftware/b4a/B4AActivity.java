// Stand-in for the B4A runtime's B4AActivity, written from its callers in joe.tase3: what every module activity implements.
package anywheresoftware.b4a;

public interface B4AActivity {
    void addMenuItem(B4AMenuItem item);
}
