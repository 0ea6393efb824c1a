/*
 * Abstract base type for library-version values, with a_2 as the concrete subclass.
 */
package c.d.c.s;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class e_2 {
}
