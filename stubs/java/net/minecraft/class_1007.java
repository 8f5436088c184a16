// Stand-in for Minecraft 1.18.2 (see README.md): not the game's code.
package net.minecraft;

/** PlayerEntityRenderer: the model is not drawn; it prints which player stands where. */
public class class_1007 {
    public void method_4215(class_742 player, float yaw, float tickDelta, class_4587 pose, class_4597 buffers, int light) {
        System.out.println("player " + player.method_7334().getName() + " at " + player.x + " " + player.y + " " + player.z);
    }
}
