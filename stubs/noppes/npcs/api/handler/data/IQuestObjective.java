// Stand-in for CustomNPCs 1.12.2 (noppes.npcs.api.handler.data.IQuestObjective): only the members TorsaRio CoreMod calls.
package noppes.npcs.api.handler.data;

public interface IQuestObjective {
    int getProgress();
    void setProgress(int progress);
    int getMaxProgress();
    boolean isCompleted();
    String getText();
}
