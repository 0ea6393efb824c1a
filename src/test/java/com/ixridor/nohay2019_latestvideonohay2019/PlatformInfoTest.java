/*
 * Builds a Firebase component runtime by hand, in which f is made by the factory b_2.a and depends
 * on the set of e_2 entries, and two a_2 entries are added to that set. The test then reads the
 * joined string from f.a(), before and after adding an entry to d_2.b.a.
 */
package com.ixridor.nohay2019_latestvideonohay2019;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import c.d.c.s.a_2;
import c.d.c.s.b_2;
import c.d.c.s.d_2;
import c.d.c.s.e_2;
import c.d.c.s.f;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRuntime;
import com.google.firebase.components.Dependency;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;

/** The platform-info string (c.d.c.s), joined to its host as Firebase's component runtime does. */
public class PlatformInfoTest {

    @Test
    public void joinsTheHostsLibraryVersionsThenTheEntriesOfTheSharedRegistry() {
        // Runnable::run runs events on the calling thread and the empty list adds no registrars,
        // so only the three components given here exist.
        ComponentRuntime runtime = new ComponentRuntime(Runnable::run, Collections.emptyList(),
                Component.builder(f.class).add(Dependency.setOf(e_2.class)).factory(b_2.a).build(),
                Component.intoSet(new a_2("fire-core", "20.0.0"), e_2.class),
                Component.intoSet(new a_2("fire-fcm", "22.0.0"), e_2.class));
        // The runtime builds f on this call, handing the factory the set that holds both
        // contributed entries.
        f platformInfo = runtime.get(f.class);

        String libraries = platformInfo.a();
        // A set has no fixed order, so either order of the two "name/version" pairs, joined by one
        // space, is accepted.
        assertTrue(libraries, Arrays.asList("fire-core/20.0.0 fire-fcm/22.0.0", "fire-fcm/22.0.0 fire-core/20.0.0")
                .contains(libraries));
        // An entry added after the first read must show up at the end of the next a() result,
        // which proves the string is rebuilt on each call rather than kept.
        d_2.b.a.add(new a_2("kotlin", "1.4.0"));
        assertEquals(libraries + " kotlin/1.4.0", platformInfo.a());
    }
}
