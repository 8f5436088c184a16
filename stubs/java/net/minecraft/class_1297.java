// Stand-in for Minecraft 1.18.2 (see README.md): not the game's code.
package net.minecraft;

import java.util.UUID;

/** Entity: a position, alive and visible, standing. */
public abstract class class_1297 implements class_5568 {
    private final UUID uuid;
    public final double x, y, z;

    protected class_1297(UUID uuid, double x, double y, double z) {
        this.uuid = uuid;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    @Override public UUID method_5667() { return uuid; }
    public boolean method_5767() { return false; }
    public boolean method_5805() { return true; }
    /**
     * Fixed at 1.8 here, whereas the game reads the entity's current dimensions.
     */
    public float method_17682() { return 1.8F; }
    public boolean method_18276() { return false; }

    public double method_5858(class_1297 other) {
        return (x - other.x) * (x - other.x) + (y - other.y) * (y - other.y) + (z - other.z) * (z - other.z);
    }
}
