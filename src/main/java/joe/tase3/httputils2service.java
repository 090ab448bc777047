package joe.tase3;

/** Named by the other modules as a field type only. */
public class httputils2service {
}
