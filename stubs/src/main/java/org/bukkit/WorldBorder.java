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

    /**
     * Like Bukkit's, the border refuses a size below 1 or above 59999968, or not a number.
     */
    public void setSize(double size) {
        if (!(size >= 1 && size <= 59999968)) {
            throw new IllegalArgumentException("newSize must be between 1.0 and 59999968");
        }
        this.size = size;
    }

    public void reset() {
        x = 0;
        z = 0;
        size = 59999968;
    }
}
