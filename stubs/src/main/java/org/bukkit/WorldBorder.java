package org.bukkit;

/**
 * Stand-in for a Bukkit world border: a centre and a size, 59999968 blocks until changed.
 */
public class WorldBorder {
    double x, z, size;

    WorldBorder() {
        reset();
    }

    public void setCenter(Location center) {
        x = center.x;
        z = center.z;
    }

    public void setSize(double size) {
        this.size = size;
    }

    public void reset() {
        x = 0;
        z = 0;
        size = 59999968;
    }
}
