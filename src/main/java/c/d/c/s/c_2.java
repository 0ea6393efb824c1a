/*
 * Produces a space-separated "name/version" string. The constructor formats the container's
 * libraries once, and a() adds whatever the shared d_2 registry holds when it is called.
 */
package c.d.c.s;

import java.util.Collections;
import java.util.Iterator;
import java.util.Set;

public class c_2 implements f {

  public final String a;
  public final d_2 b;

  public c_2(Set<e_2> libraries, d_2 registry) {
    a = b(libraries);
    b = registry;
  }

  /**
   * Example: entries (x,1) and (y,2) give "x/1 y/2", in set iteration order, and an empty set
   * gives an empty string; every element is cast to a_2.
   */
  public static String b(Set<e_2> libraries) {
    StringBuilder result = new StringBuilder();
    Iterator<e_2> iterator = libraries.iterator();
    while (iterator.hasNext()) {
      a_2 version = (a_2) iterator.next();
      result.append(version.a);
      result.append('/');
      result.append(version.b);
      if (iterator.hasNext()) {
        result.append(' ');
      }
    }
    return result.toString();
  }

  /**
   * Returns the constructor's string alone while the registry is empty; otherwise it appends one
   * space and the registry entries, so later runtime additions appear.
   */
  @Override
  public String a() {
    Set<e_2> registered;
    synchronized (b.a) {
      registered = Collections.unmodifiableSet(b.a);
    }
    if (registered.isEmpty()) {
      return a;
    }
    StringBuilder result = new StringBuilder().append(a).append(' ');
    Set<e_2> registeredAgain;
    synchronized (b.a) {
      registeredAgain = Collections.unmodifiableSet(b.a);
    }
    return result.append(b(registeredAgain)).toString();
  }
}
