/*
 * Stand-in for the host (Minecraft): a player with an inventory; each tick ends by posting
 * PlayerTickEvent.Post on the NeoForge bus.
 */
package net.minecraft.world.entity.player;

import net.minecraft.core.NonNullList;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

public abstract class Player extends LivingEntity {
    private final Inventory inventory = new Inventory();

    public Inventory getInventory() {
        return inventory;
    }

    public ItemStack getOffhandItem() {
        return getItemBySlot(EquipmentSlot.OFFHAND);
    }

    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return slotList(slot).get(slot.getIndex());
    }

    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        slotList(slot).set(slot.getIndex(), stack);
    }

    private NonNullList<ItemStack> slotList(EquipmentSlot slot) {
        // Any slot other than the off hand maps to armor, so the main hand is not the selected
        // hotbar stack as in Minecraft.
        return slot == EquipmentSlot.OFFHAND ? inventory.offhand : inventory.armor;
    }

    @Override
    public void tick() {
        super.tick();
        NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(this));
    }
}
