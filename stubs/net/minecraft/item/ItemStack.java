// Stand-in for Minecraft 1.12.2 (net.minecraft.item.ItemStack): only the members TorsaRio CoreMod calls,
// plus getItem / isEmpty / getItemDamage / copy / setCount for the inventories.
package net.minecraft.item;

public class ItemStack {
    /** EMPTY: no item, count 0 */
    public static final ItemStack field_190927_a = new ItemStack((Item) null, 0);

    /**
     * getItem gives null for an empty stack here; the game gives air.
     */
    private final Item item;
    private int count;
    private int damage;
    private String customName;

    public ItemStack(Item item) { this(item, 1); }
    public ItemStack(Item item, int count) { this(item, count, 0); }
    public ItemStack(Item item, int count, int damage) { this.item = item; this.count = count; this.damage = damage; }

    /** getItem (null for EMPTY) */
    public Item func_77973_b() { return item; }
    /** isEmpty */
    public boolean func_190926_b() { return this == field_190927_a || item == null || count <= 0; }
    /** getCount */
    public int func_190916_E() { return func_190926_b() ? 0 : count; }
    /** setCount */
    public void func_190920_e(int count) { if (this != field_190927_a) this.count = count; }
    /** getItemDamage */
    public int func_77952_i() { return damage; }
    /** setItemDamage */
    public void func_77964_b(int damage) { if (this != field_190927_a) this.damage = Math.max(0, damage); }
    /** setStackDisplayName */
    public ItemStack func_151001_c(String name) { if (this != field_190927_a) customName = name; return this; }
    /** getDisplayName: the custom name if set, else the item's name ("Air" when empty) */
    public String func_82833_r() {
        if (customName != null) return customName;
        return func_190926_b() ? "Air" : item.getDisplayName();
    }
    /** copy */
    public ItemStack func_77946_l() {
        if (func_190926_b()) return field_190927_a;
        ItemStack c = new ItemStack(item, count, damage);
        c.customName = customName;
        return c;
    }

    @Override public String toString() { return func_190916_E() + "x" + item + "@" + damage; }
}
