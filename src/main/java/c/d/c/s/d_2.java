/*
 * Holds the process-wide registry in b and its mutable set of e_2 entries, which readers lock on.
 */
package c.d.c.s;

import java.util.HashSet;
import java.util.Set;

public class d_2 {

  public static volatile d_2 b;
  public final Set<e_2> a = new HashSet<>();
}
