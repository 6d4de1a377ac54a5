// Stand-in for Minecraft 1.12.2 (net.minecraft.util.text.Style): only the members TorsaRio CoreMod calls.
package net.minecraft.util.text;

public class Style {
    private TextFormatting color;
    private Boolean bold, italic;

    /** setColor */
    public Style func_150238_a(TextFormatting color) { this.color = color; return this; }
    /** setBold */
    public Style func_150227_a(Boolean bold) { this.bold = bold; return this; }
    /** setItalic */
    public Style func_150217_b(Boolean italic) { this.italic = italic; return this; }

    /** The § codes this style stands for (colour first, then bold and italic); "" when unset. */
    public String getFormattingCode() {
        StringBuilder sb = new StringBuilder();
        if (color != null) sb.append(color);
        if (Boolean.TRUE.equals(bold)) sb.append(TextFormatting.BOLD);
        if (Boolean.TRUE.equals(italic)) sb.append(TextFormatting.ITALIC);
        return sb.toString();
    }
}
