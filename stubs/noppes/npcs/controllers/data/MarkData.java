// Stand-in for CustomNPCs 1.12.2 (noppes.npcs.controllers.data.MarkData): the marks shown over an entity.
package noppes.npcs.controllers.data;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import net.minecraft.entity.Entity;
import noppes.npcs.api.entity.data.IMark;
import noppes.npcs.api.handler.data.IAvailability;

public class MarkData {
    /**
     * Marks live only in memory here and are never sent to clients, unlike CustomNPCs.
     */
    private static final Map<Entity, MarkData> DATA = new WeakHashMap<Entity, MarkData>();

    public final List<Mark> marks = new ArrayList<Mark>();

    public static MarkData get(Entity entity) {
        synchronized (DATA) {
            MarkData data = DATA.get(entity);
            if (data == null) {
                data = new MarkData();
                DATA.put(entity, data);
            }
            return data;
        }
    }

    public Mark addMark(int type) {
        Mark mark = new Mark();
        mark.type = type;
        marks.add(mark);
        return mark;
    }

    public class Mark implements IMark {
        /** 0 none, 1 question, 2 exclamation, 3 pointer, 4 skull, 5 cross, 6 star. */
        public int type = 0;
        public int color = 0xFFED51;
        public Availability availability = new Availability();

        public void setColor(int color) { this.color = color; }
        public IAvailability getAvailability() { return availability; }
    }
}
