/*
 * Contract with a single method returning a descriptive string, implemented by c_2.
 */
package c.d.c.s;

public interface f {

  String a();
}
