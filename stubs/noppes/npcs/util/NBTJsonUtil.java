// Stand-in for CustomNPCs 1.12.2 (noppes.npcs.util.NBTJsonUtil): reads CustomNPCs' JSON-like NBT text
// (clone files), plus the small NBT helpers the other stand-ins share.
package noppes.npcs.util;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.common.registry.ForgeRegistries;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;

public class NBTJsonUtil {

    public static class JsonException extends Exception {
        public JsonException(String message, int pos) { super(message + " at character " + pos); }
    }

    /** Reads file as one compound: {"Key": value, ...}. */
    public static NBTTagCompound LoadFile(File file) throws IOException, JsonException {
        return Convert(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
    }

    /**
     * Parses {"Key": value, ...}. Strings become string tags, true/false and 0b/1b boolean tags,
     * whole numbers (suffix b, s, L or none) int tags, decimals (suffix f, d or a point) string tags
     * holding the number, lists of compounds compound lists; other lists are kept as their text.
     */
    public static NBTTagCompound Convert(String json) throws JsonException {
        Parser p = new Parser(json);
        p.skip();
        NBTTagCompound tag = p.compound();
        p.skip();
        if (p.pos < json.length()) throw new JsonException("Unexpected text", p.pos);
        return tag;
    }

    private static class Parser {
        final String s;
        int pos = 0;

        Parser(String s) { this.s = s; }

        void skip() { while (pos < s.length() && Character.isWhitespace(s.charAt(pos))) pos++; }

        char peek() throws JsonException {
            skip();
            if (pos >= s.length()) throw new JsonException("Unexpected end", pos);
            return s.charAt(pos);
        }

        void expect(char c) throws JsonException {
            if (peek() != c) throw new JsonException("Expected '" + c + "'", pos);
            pos++;
        }

        String string() throws JsonException {
            expect('"');
            StringBuilder b = new StringBuilder();
            while (pos < s.length()) {
                char c = s.charAt(pos++);
                if (c == '"') return b.toString();
                if (c == '\\' && pos < s.length()) {
                    char e = s.charAt(pos++);
                    switch (e) {
                        case 'n': b.append('\n'); break;
                        case 't': b.append('\t'); break;
                        case 'r': b.append('\r'); break;
                        case 'u':
                            b.append((char) Integer.parseInt(s.substring(pos, pos + 4), 16));
                            pos += 4;
                            break;
                        default: b.append(e);
                    }
                } else {
                    b.append(c);
                }
            }
            throw new JsonException("Unterminated string", pos);
        }

        String key() throws JsonException {
            if (peek() == '"') return string();
            int start = pos;
            while (pos < s.length() && s.charAt(pos) != ':' && !Character.isWhitespace(s.charAt(pos))) pos++;
            return s.substring(start, pos);
        }

        NBTTagCompound compound() throws JsonException {
            NBTTagCompound tag = new NBTTagCompound();
            expect('{');
            if (peek() == '}') { pos++; return tag; }
            while (true) {
                String k = key();
                expect(':');
                value(tag, k);
                char c = peek();
                pos++;
                if (c == '}') return tag;
                if (c != ',') throw new JsonException("Expected ',' or '}'", pos - 1);
            }
        }

        void value(NBTTagCompound tag, String k) throws JsonException {
            char c = peek();
            if (c == '{') {
                tag.func_74782_a(k, compound());
            } else if (c == '"') {
                tag.func_74778_a(k, string());
            } else if (c == '[') {
                int start = pos;
                pos++;
                if (peek() == '{') {
                    NBTTagList list = new NBTTagList();
                    while (true) {
                        list.func_74742_a(compound());
                        char d = peek();
                        pos++;
                        if (d == ']') break;
                        if (d != ',') throw new JsonException("Expected ',' or ']'", pos - 1);
                    }
                    tag.func_74782_a(k, list);
                } else {
                    int depth = 1;
                    while (pos < s.length() && depth > 0) {
                        char d = s.charAt(pos++);
                        if (d == '"') { pos--; string(); }
                        else if (d == '[') depth++;
                        else if (d == ']') depth--;
                    }
                    if (depth > 0) throw new JsonException("Unterminated list", start);
                    tag.func_74778_a(k, s.substring(start, pos));
                }
            } else {
                int start = pos;
                while (pos < s.length() && ",}] \t\r\n".indexOf(s.charAt(pos)) < 0) pos++;
                String w = s.substring(start, pos);
                if (w.isEmpty()) throw new JsonException("Missing value", start);
                primitive(tag, k, w, start);
            }
        }

        void primitive(NBTTagCompound tag, String k, String w, int at) throws JsonException {
            if (w.equals("true") || w.equals("false")) { tag.func_74757_a(k, w.equals("true")); return; }
            char last = Character.toLowerCase(w.charAt(w.length() - 1));
            String num = "bslfd".indexOf(last) >= 0 ? w.substring(0, w.length() - 1) : w;
            try {
                if (last == 'f' || last == 'd' || num.contains(".") || num.contains("e") || num.contains("E")) {
                    tag.func_74778_a(k, Double.toString(Double.parseDouble(num)));
                    return;
                }
                long v = Long.parseLong(num);
                if (last == 'b' && (v == 0 || v == 1)) tag.func_74757_a(k, v == 1);
                else if (v >= Integer.MIN_VALUE && v <= Integer.MAX_VALUE) tag.func_74768_a(k, (int) v);
                else tag.func_74778_a(k, Long.toString(v));
            } catch (NumberFormatException e) {
                throw new JsonException("Bad value " + w, at);
            }
        }
    }

    // ---- helpers shared by the stand-ins ----

    /** id (registry name), Count, Damage and, when renamed, Name. */
    public static NBTTagCompound writeItem(ItemStack stack) {
        NBTTagCompound tag = new NBTTagCompound();
        Item item = stack == null ? null : stack.func_77973_b();
        if (item == null || stack.func_190926_b()) return tag;
        tag.func_74778_a("id", item.getRegistryName().toString());
        tag.func_74768_a("Count", stack.func_190916_E());
        tag.func_74768_a("Damage", stack.func_77952_i());
        if (!stack.func_82833_r().equals(item.getDisplayName())) tag.func_74778_a("Name", stack.func_82833_r());
        return tag;
    }

    /** The stack writeItem wrote; EMPTY when the item is not registered. */
    public static ItemStack readItem(NBTTagCompound tag) {
        String id = getString(tag, "id", "");
        if (id.isEmpty()) return ItemStack.field_190927_a;
        Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(id));
        if (item == null) return ItemStack.field_190927_a;
        ItemStack stack = new ItemStack(item, getInt(tag, "Count", 1), getInt(tag, "Damage", 0));
        if (tag.func_74764_b("Name")) stack.func_151001_c(tag.func_74779_i("Name"));
        return stack;
    }

    public static ItemStack copyItem(ItemStack stack) {
        return stack.func_77946_l();
    }

    /** Floats are kept as number text (as Convert reads decimals). */
    public static void setFloat(NBTTagCompound tag, String key, float value) {
        tag.func_74778_a(key, Float.toString(value));
    }

    public static float getFloat(NBTTagCompound tag, String key, float def) {
        if (!tag.func_74764_b(key)) return def;
        String s = tag.func_74779_i(key);
        if (s != null && !s.isEmpty()) {
            try {
                return Float.parseFloat(s);
            } catch (NumberFormatException e) {
                return def;
            }
        }
        return tag.func_74762_e(key);
    }

    public static int getInt(NBTTagCompound tag, String key, int def) {
        return tag.func_74764_b(key) ? tag.func_74762_e(key) : def;
    }

    public static String getString(NBTTagCompound tag, String key, String def) {
        return tag.func_74764_b(key) ? tag.func_74779_i(key) : def;
    }

    public static boolean getBoolean(NBTTagCompound tag, String key, boolean def) {
        if (!tag.func_74764_b(key)) return def;
        return tag.func_74767_n(key) || tag.func_74762_e(key) != 0;
    }
}
