/*
 * Declares three accessors returning a Class, an array of n, and another a_2.
 */
package org.greenrobot.eventbus.a;

import org.greenrobot.eventbus.n;

public interface a_2 {
    Class<?> c();

    n[] a();

    a_2 b();
}
