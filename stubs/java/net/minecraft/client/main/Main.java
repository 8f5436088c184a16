// Stand-in for Minecraft 1.18.2's client (see README.md): not the game's code.
package net.minecraft.client.main;

import com.mojang.authlib.GameProfile;
import com.mojang.blaze3d.systems.RenderSystem;

import java.io.BufferedReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_1007;
import net.minecraft.class_2556;
import net.minecraft.class_2585;
import net.minecraft.class_2588;
import net.minecraft.class_2635;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_408;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_634;
import net.minecraft.class_638;
import net.minecraft.class_640;
import net.minecraft.class_742;
import net.minecraft.class_746;

import org.lwjgl.glfw.GLFW;

/** The game on this machine: joins a world, then plays one typed command a line (README.md lists them). */
public final class Main {
    private static final Map<String, Integer> KEYS = Map.of("F7", GLFW.GLFW_KEY_F7, "F8", GLFW.GLFW_KEY_F8, "T", GLFW.GLFW_KEY_T, "ESC", GLFW.GLFW_KEY_ESCAPE);
    private static final class_1007 PLAYER_RENDERER = new class_1007();
    private static class_310 client;
    private static int mouseX, mouseY;

    private Main() {}

    /**
     * The game's Main starts from parsed launch options in main; this stub only builds the client
     * from a directory.
     */
    public static void start(Path gameDirectory) {
        client = new class_310(gameDirectory.toFile());
    }

    public static void play(BufferedReader commands) throws Exception {
        client.networkHandler = new class_634(client);
        client.field_1687 = new class_638();
        client.field_1724 = new class_746(join("Player"));
        client.field_1687.method_18456().add(client.field_1724);
        for (String line; (line = commands.readLine()) != null; ) {
            System.out.println("> " + line);
            String[] words = line.strip().split(" ", 2);
            String rest = words.length > 1 ? words[1] : "";
            run(words[0], rest);
            client.tick();
        }
    }

    private static void run(String command, String rest) throws InterruptedException {
        String[] args = rest.split(" ", 2);
        if (client.networkHandler == null && List.of("player", "chat", "system").contains(command)) {
            System.out.println("not connected");
            return;
        }
        switch (command) {
            case "player" -> client.field_1687.method_18456().add(new class_742(join(rest), 0, 0, 2 + client.field_1687.method_18456().size()));
            case "chat" -> {
                class_640 sender = client.networkHandler.method_2874(args[0]);
                if (sender == null) System.out.println("no player " + args[0]);
                else client.networkHandler.method_11121(new class_2635(new class_2588("chat.type.text", new class_2585(args[0]),
                        args.length > 1 ? args[1] : ""), class_2556.field_11737, sender.method_2966().getId()));
            }
            case "system" -> client.networkHandler.method_11121(new class_2635(new class_2585(rest), class_2556.field_11735, new UUID(0, 0)));
            case "wait" -> {
                for (long end = System.currentTimeMillis() + Long.parseLong(rest); System.currentTimeMillis() < end; Thread.sleep(50)) client.tick();
            }
            case "render" -> render();
            case "leave" -> client.disconnect();
            case "key" -> {
                int code = KEYS.getOrDefault(rest.toUpperCase(), -1);
                if (client.field_1755 != null) client.field_1755.method_25404(code, 0, 0);
                else if (code == 84) client.method_1507(new class_408(""));
                else class_304.onKeyPressed(code);
            }
            case "click" -> {
                mouseX = Integer.parseInt(args[0].strip());
                mouseY = Integer.parseInt(args[1].strip());
                // the press and the release are two events, each for the screen open at that moment (the press may close it)
                if (client.field_1755 != null) client.field_1755.method_25402(mouseX, mouseY, 0);
                if (client.field_1755 != null) client.field_1755.method_25406(mouseX, mouseY, 0);
            }
            case "type" -> rest.chars().forEach(c -> { if (client.field_1755 != null) client.field_1755.method_25400((char) c, 0); });
            default -> System.out.println("unknown command: " + command);
        }
    }

    private static GameProfile join(String name) {
        GameProfile profile = new GameProfile(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)), name);
        client.networkHandler.playerList.put(name, new class_640(profile));
        return profile;
    }

    private static void render() {
        if (client.field_1687 != null)
            for (class_742 player : client.field_1687.method_18456())
                PLAYER_RENDERER.method_4215(player, 0, 0, new class_4587(), layer -> {
                    RenderSystem.setShaderTexture(0, layer.texture);
                    System.out.println("texture " + layer.texture);
                    return new class_4588() {};
                }, 15728880);
        System.out.println("chat:");
        client.field_1705.method_1753(new class_4587(), 0);
        if (client.field_1755 != null) {
            System.out.println("screen " + client.field_1755.getClass().getSimpleName() + ":");
            client.field_1755.method_25394(new class_4587(), mouseX, mouseY, 0);
        }
    }
}
