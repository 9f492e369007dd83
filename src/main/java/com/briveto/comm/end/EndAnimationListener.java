/*
 * Callback for starting the result end animation, implemented by ResultEndFragment.
 */
package com.briveto.comm.end;

public interface EndAnimationListener {
    void showEnd();
}
