package c.d.c.s;

import c.d.c.h.h;
import c.d.c.h.x;

import java.util.Set;

public final class b_2 implements h {

  public static final b_2 a = new b_2();

  @Override
  public Object a(c.d.c.h.e_2 container) {
    Set set = ((x) container).b(e_2.class);
    // lazily creates the shared registry
    d_2 registry = d_2.b;
    // Double-checked creation: the volatile field is read again under the class lock, so only one
    // registry is ever published.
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
