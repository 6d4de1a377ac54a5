// Stand-in for CustomNPCs 1.12.2 (noppes.npcs.controllers.data.Line): a line an NPC says.
package noppes.npcs.controllers.data;

public class Line {
    public String text = "";
    public String sound = "";
    public boolean hideText = false;

    public Line(String text) { this.text = text; }

    public void setSound(String sound) { this.sound = sound; }
    /** showText false: the line shows as a bubble only (the stand-in still sends the chat line). */
    public void setShowText(boolean show) { hideText = !show; }
}
