// Stand-in for Minecraft 1.18.2 (see README.md): not the game's code.
package net.minecraft;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** TranslatableText: its key looked up in the en_us language files of minecraft and of each mod. */
public class class_2588 extends class_2554 {
    /**
     * Only %s and %n$s are matched, so %% stays two characters here, while the game's
     * TranslatableText writes one percent sign.
     */
    private static final Pattern ARGUMENT = Pattern.compile("%(?:(\\d+)\\$)?s");
    private static final Map<String, String> LANGUAGE = load();
    private final String key;
    private final Object[] args;

    public class_2588(String key, Object... args) {
        this.key = key;
        this.args = args;
    }

    public String method_11022() { return key; }
    public Object[] method_11023() { return args; }

    @Override protected void visitSelf(BiConsumer<class_2583, String> visitor, class_2583 style) {
        String format = LANGUAGE.getOrDefault(key, key);
        Matcher match = ARGUMENT.matcher(format);
        int end = 0, next = 0;
        while (match.find()) {
            if (match.start() > end) visitor.accept(style, format.substring(end, match.start()));
            int index = match.group(1) == null ? next++ : Integer.parseInt(match.group(1)) - 1;
            // An index past the arguments gives empty text here; the game instead shows the whole
            // translation unformatted.
            Object arg = index < args.length ? args[index] : "";
            if (arg instanceof class_2561 text) text.visit(visitor, style);
            else visitor.accept(style, String.valueOf(arg));
            end = match.end();
        }
        if (end < format.length()) visitor.accept(style, format.substring(end));
    }

    @Override protected class_2554 copySelf() { return new class_2588(key, args); }

    private static Map<String, String> load() {
        Map<String, String> language = new HashMap<>();
        ClassLoader loader = class_2588.class.getClassLoader();
        try {
            for (URL mod : Collections.list(loader.getResources("fabric.mod.json"))) {
                String id;
                try (Reader reader = new InputStreamReader(mod.openStream(), StandardCharsets.UTF_8)) {
                    id = new Gson().fromJson(reader, JsonObject.class).get("id").getAsString();
                }
                read(loader.getResource("assets/" + id + "/lang/en_us.json"), language);
            }
            read(loader.getResource("assets/minecraft/lang/en_us.json"), language);
        } catch (Exception failure) {
            throw new IllegalStateException("Could not read the language files", failure);
        }
        return language;
    }

    private static void read(URL file, Map<String, String> language) throws Exception {
        if (file == null) return;
        try (Reader reader = new InputStreamReader(file.openStream(), StandardCharsets.UTF_8)) {
            new Gson().fromJson(reader, JsonObject.class).entrySet().forEach(e -> language.put(e.getKey(), e.getValue().getAsString()));
        }
    }
}
