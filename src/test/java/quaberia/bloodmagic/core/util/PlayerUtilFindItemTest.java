/*
 * PlayerUtil.findItem's search order, with the mod loaded with and without Curios: off hand, then
 * curios, then main inventory, then the rest.
 */
package quaberia.bloodmagic.core.util;

import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.function.Predicate;

import host.ExampleHost;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;
import top.theillusivec4.curios.api.CuriosApi;

class PlayerUtilFindItemTest {

    @Test
    void searchesOffHandThenCuriosThenMainThenTheRest() {
        // A new item of its own, so only the stacks this test places can match.
        Item wanted = new Item(new Item.Properties());
        Predicate<ItemStack> isWanted = stack -> stack.getItem() == wanted;
        // Four separate stacks of that item, so assertSame can tell which one findItem returned.
        ItemStack inArmor = new ItemStack(wanted);
        ItemStack inMain = new ItemStack(wanted);
        ItemStack inCurios = new ItemStack(wanted);
        ItemStack inOffHand = new ItemStack(wanted);
        Player player = new Player() {
        };

        ExampleHost.load("bloodmagic", "curios");
        // With nothing placed, the result is ItemStack.EMPTY itself, not a fresh empty stack.
        assertSame(ItemStack.EMPTY, PlayerUtil.findItem(player, isWanted));
        player.getInventory().armor.set(1, inArmor);
        assertSame(inArmor, PlayerUtil.findItem(player, isWanted));
        player.getInventory().items.set(7, inMain);
        // Main inventory and curios are both filled before the check, so curios must win over
        // main.
        CuriosApi.getCuriosInventory(player).orElseThrow().getEquippedCurios().setStackInSlot(2, inCurios);
        assertSame(inCurios, PlayerUtil.findItem(player, isWanted));
        // The off hand then wins over everything else.
        player.setItemSlot(EquipmentSlot.OFFHAND, inOffHand);
        assertSame(inOffHand, PlayerUtil.findItem(player, isWanted));

        // Loading again without curios sets BloodMagic.curiosLoaded to false, so the stack left in
        // the curios slot is no longer searched; with the off hand cleared, main wins over armor.
        ExampleHost.load("bloodmagic");
        player.setItemSlot(EquipmentSlot.OFFHAND, ItemStack.EMPTY);
        assertSame(inMain, PlayerUtil.findItem(player, isWanted));
    }
}
