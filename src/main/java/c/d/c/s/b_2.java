/*
 * Factory that builds a c_2 from every e_2 the component container supplies, plus the process-wide
 * d_2 registry, which it creates on first use.
 */
package c.d.c.s;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

import java.util.Set;

public final class b_2 implements ComponentFactory {

  public static final b_2 a = new b_2();

  @Override
  public Object create(ComponentContainer container) {
    Set set = container.setOf(e_2.class);
    // lazily creates the shared registry
    d_2 registry = d_2.b;
    // Double-checked locking: the second read inside the class lock stops two threads from each
    // installing a registry, and d_2.b being volatile makes the stored instance visible to other
    // threads.
    if (registry == null) {
      synchronized (d_2.class) {
        registry = d_2.b;
        if (registry == null) {
          registry = new d_2();
          d_2.b = registry;
        }
      }
    }
    return new c_2(set, registry);
  }
}
