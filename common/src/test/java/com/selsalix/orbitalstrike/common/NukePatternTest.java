/*
 * Pins NukePattern's ring radii, per-ring counts and horizontal velocity to fixed numbers, so any
 * change to a formula shows up as a failed expectation.
 */
package com.selsalix.orbitalstrike.common;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class NukePatternTest {

    @Test
    void radiiFollowTheCoreRingsThenGrowByTenPastThem() {
        assertArrayEquals(new int[] {12, 22, 32}, NukePattern.buildRadii(3));
        // Index 10 breaks the step of 10 (108, not 112), and 118 then steps by 10 again.
        assertArrayEquals(new int[] {12, 22, 32, 42, 52, 62, 72, 82, 92, 102, 108, 118}, NukePattern.buildRadii(12));
    }

    @Test
    void tntCountIsFixedForTheInnerRingsAndCappedFromRadiusOutside() {
        assertEquals(84, NukePattern.calculateTntCount(12, 0));
        assertEquals(50, NukePattern.calculateTntCount(22, 1));
        assertEquals(70, NukePattern.calculateTntCount(62, 5));
        assertEquals(90, NukePattern.calculateTntCount(72, 6));
        // Index 7 gives 72 at radius 40 but 100 at radius 82, so this ring's count depends on the
        // radius.
        assertEquals(72, NukePattern.calculateTntCount(40, 7));
        assertEquals(100, NukePattern.calculateTntCount(82, 7));
    }

    @Test
    void speedIsRadiusOverFuseScaledAlongTheAngle() {
        NukePattern.HorizontalVelocity east = NukePattern.calculateHorizontalVelocity(80, 80, 0.0);
        NukePattern.HorizontalVelocity south = NukePattern.calculateHorizontalVelocity(40, 80, Math.PI / 2);
        // Worked: 80/80 × 1.4 = 1.4 on x at angle 0, and 40/80 × 1.4 = 0.7 on z at π/2.
        assertEquals(1.4, east.x(), 1e-9);
        assertEquals(0.0, east.z(), 1e-9);
        assertEquals(0.0, south.x(), 1e-9);
        assertEquals(0.7, south.z(), 1e-9);
    }
}
