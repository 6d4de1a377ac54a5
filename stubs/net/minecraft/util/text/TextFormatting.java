// Stand-in for Minecraft 1.12.2 (net.minecraft.util.text.TextFormatting): only the members TorsaRio CoreMod calls.
package net.minecraft.util.text;

public enum TextFormatting {
    /**
     * Lacks BLACK, DARK_BLUE and more.
     */
    DARK_GREEN('2'), DARK_AQUA('3'), DARK_RED('4'), DARK_PURPLE('5'), GOLD('6'),
    GRAY('7'), DARK_GRAY('8'), BLUE('9'), GREEN('a'), AQUA('b'), RED('c'), LIGHT_PURPLE('d'), YELLOW('e'),
    WHITE('f'), BOLD('l'), ITALIC('o'), RESET('r');

    private final String code;

    TextFormatting(char c) { this.code = "\u00a7" + c; }

    /** The formatting code, e.g. "§c" for RED. */
    @Override public String toString() { return code; }
}
