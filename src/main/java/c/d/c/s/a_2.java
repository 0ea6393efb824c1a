/*
 * Immutable value pairing a library name with its version string, both required to be non-null; it
 * is the concrete form of e_2, and b_2 and c_2 read it through fields a and b.
 */
package c.d.c.s;

public final class a_2 extends e_2 {

  public final String a;
  public final String b;

  public a_2(String libraryName, String version) {
    if (libraryName == null) {
      throw new NullPointerException("Null libraryName");
    }
    a = libraryName;
    if (version == null) {
      throw new NullPointerException("Null version");
    }
    b = version;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof e_2) {
      a_2 other = (a_2) o;
      return a.equals(other.a) && b.equals(other.b);
    }
    return false;
  }

  @Override
  public int hashCode() {
    // XORs the name hash with a fixed constant, multiplies by 1000003 and XORs in the version
    // hash, so pairs that equals accepts always get equal hashes.
    return (a.hashCode() ^ 0xf4243) * 1000003 ^ b.hashCode();
  }

  @Override
  public String toString() {
    return "LibraryVersion{libraryName=" + a + ", version=" + b + "}";
  }
}
