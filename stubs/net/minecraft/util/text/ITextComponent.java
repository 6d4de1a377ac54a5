// Stand-in for Minecraft 1.12.2 (net.minecraft.util.text.ITextComponent): only the members TorsaRio CoreMod calls.
package net.minecraft.util.text;

public interface ITextComponent {
    /** getStyle */
    Style func_150256_b();

    /** getUnformattedText: the text, any § codes written into it kept, the style left out */
    String func_150260_c();

    /** getFormattedText: the style's § codes, the text, then §r */
    String func_150254_d();
}
