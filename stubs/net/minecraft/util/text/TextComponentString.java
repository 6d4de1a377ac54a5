// Stand-in for Minecraft 1.12.2 (net.minecraft.util.text.TextComponentString): only the members TorsaRio CoreMod calls.
package net.minecraft.util.text;

public class TextComponentString implements ITextComponent {
    private final String text;
    private final Style style = new Style();

    public TextComponentString(String text) { this.text = text; }

    @Override public Style func_150256_b() { return style; }
    @Override public String func_150260_c() { return text; }
    @Override public String func_150254_d() { return style.getFormattingCode() + text + TextFormatting.RESET; }
    @Override public String toString() { return "TextComponent{text='" + text + "'}"; }
}
