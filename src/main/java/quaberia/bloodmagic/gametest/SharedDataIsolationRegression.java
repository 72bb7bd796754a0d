/*
 * Checks that the anointment and ghost-amount helpers, which store their data in the vanilla
 * custom data component, never change that component on a source stack when reading, copying or
 * converting, keep foreign keys, and ignore data that only looks like theirs. One game test runs
 * four plain checks in order. require throws AssertionError on the first failure, which fails the
 * test and skips the rest. A Snapshot records a stack's custom data object, a copy of its contents
 * and the hash of its component patch, so that the stack can be compared after each operation.
 */
package quaberia.bloodmagic.gametest;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.component.DataComponentPatch;
import net.minecraft.core.component.DataComponents;
import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.CustomData;
import net.neoforged.neoforge.gametest.GameTestHolder;
import net.neoforged.neoforge.gametest.PrefixGameTestTemplate;

import quaberia.bloodmagic.anointment.AnointmentHolder;
import quaberia.bloodmagic.util.GhostItemHelper;

@GameTestHolder("bloodmagic")
@PrefixGameTestTemplate(false)
public final class SharedDataIsolationRegression {
    @GameTest(template = "straight_corridor")
    public static void sharedDataIsolation(GameTestHelper helper) {
        foreignDataIsNotAnAnointment();
        anointmentWritesDoNotChangeCopies();
        ghostWritesDoNotChangeCopies();
        ghostReadsDoNotAddComponents();
        // Prints to standard output only after all four checks have passed.
        System.out.println("Shared custom data isolation: 4 regressions passed");
        helper.succeed();
    }

    private static void foreignDataIsNotAnAnointment() {
        ItemStack stack = foreignStack();
        Snapshot before = new Snapshot(stack);
        // A stack whose only key is foreign must not be read as an anointment, and reading it must
        // not change the stack.
        require(AnointmentHolder.fromItemStack(stack) == null, "Foreign custom data was treated as an anointment");
        before.assertUnchanged(stack);

        // Stores a string under the anointment_holder key, so the key exists but has the wrong tag
        // type; the snapshot is rebuilt because the update replaces the component.
        CustomData.update(DataComponents.CUSTOM_DATA, stack, tag -> tag.putString("anointment_holder", "foreign value"));
        before = new Snapshot(stack);
        require(AnointmentHolder.fromItemStack(stack) == null, "A non-compound tag was treated as an anointment");
        before.assertUnchanged(stack);
    }

    private static void anointmentWritesDoNotChangeCopies() {
        ItemStack original = foreignStack();
        Snapshot before = new Snapshot(original);
        ItemStack copy = original.copy();
        // Writes to the copy only; the original must keep the same component object and contents,
        // and the copy must keep foreign:resource = 42 next to the new anointment.
        new AnointmentHolder().toItemStack(copy);

        before.assertUnchanged(original);
        require(AnointmentHolder.fromItemStack(copy) != null, "Explicit anointment data did not persist");
        require(copy.get(DataComponents.CUSTOM_DATA).copyTag().getInt("foreign:resource") == 42, "Anointment write lost foreign data");
    }

    private static void ghostWritesDoNotChangeCopies() {
        ItemStack original = foreignStack();
        Snapshot before = new Snapshot(original);
        ItemStack ghost = original.copy();
        GhostItemHelper.setItemGhostAmount(ghost, 17);
        before.assertUnchanged(original);
        require(GhostItemHelper.getItemGhostAmount(ghost) == 17, "Ghost amount did not persist");

        Snapshot ghostBefore = new Snapshot(ghost);
        // Turning a ghost into a single stack must leave the ghost untouched and give a count of 1
        // with no ghost marker but with the foreign key kept.
        ItemStack single = GhostItemHelper.getSingleStackFromGhost(ghost);
        ghostBefore.assertUnchanged(ghost);
        require(single.getCount() == 1 && !GhostItemHelper.hasGhostAmount(single), "Single ghost conversion retained its marker");
        require(single.get(DataComponents.CUSTOM_DATA).copyTag().getInt("foreign:resource") == 42, "Ghost conversion lost foreign data");

        ItemStack restored = GhostItemHelper.getStackFromGhost(ghost);
        ghostBefore.assertUnchanged(ghost);
        require(restored.getCount() == 17 && !GhostItemHelper.hasGhostAmount(restored), "Ghost conversion did not restore the amount");

        // A stick whose only custom data is the ghost tag: converting it must remove the component
        // entirely rather than leave an empty one.
        ItemStack plainGhost = new ItemStack(Items.STICK);
        GhostItemHelper.setItemGhostAmount(plainGhost, 3);
        ItemStack plain = GhostItemHelper.getSingleStackFromGhost(plainGhost);
        require(!plain.has(DataComponents.CUSTOM_DATA), "Removing the only ghost tag left an empty component");
        require(GhostItemHelper.getItemGhostAmount(plainGhost) == 3, "Converting a ghost modified the source marker");
    }

    private static void ghostReadsDoNotAddComponents() {
        ItemStack stack = new ItemStack(Items.STICK);
        Snapshot before = new Snapshot(stack);
        // A missing ghost amount reads as 0, and reading must not add a custom data component.
        require(GhostItemHelper.getItemGhostAmount(stack) == 0, "Missing ghost amount did not default to zero");
        before.assertUnchanged(stack);
        require(!stack.has(DataComponents.CUSTOM_DATA), "Reading a ghost amount added custom data");
    }

    /**
     * A stick whose custom data holds only foreign:resource = 42, the marker the other checks look
     * for after each write.
     */
    private static ItemStack foreignStack() {
        ItemStack stack = new ItemStack(Items.STICK);
        CompoundTag tag = new CompoundTag();
        tag.putInt("foreign:resource", 42);
        CustomData.set(DataComponents.CUSTOM_DATA, stack, tag);
        return stack;
    }

    private static void require(boolean condition, String message) {
        if (!condition) {
            throw new AssertionError(message);
        }
    }

    /**
     * The component field is compared by reference to catch replacement, contents catches changes
     * made in place, and hash catches a changed patch. storageKeys stores the patch as a HashMap
     * key; looking it up later with the current patch finds the entry only if equals and hashCode
     * still agree, so a key changed in place would make the entry unreachable.
     */
    private static final class Snapshot {
        private final CustomData component;
        private final CompoundTag contents;
        private final int hash;
        private final Map<DataComponentPatch, String> storageKeys = new HashMap<>();

        private Snapshot(ItemStack stack) {
            this.component = stack.get(DataComponents.CUSTOM_DATA);
            this.contents = component == null ? null : component.copyTag();
            this.hash = stack.getComponentsPatch().hashCode();
            this.storageKeys.put(stack.getComponentsPatch(), "present");
        }

        private void assertUnchanged(ItemStack stack) {
            require(stack.get(DataComponents.CUSTOM_DATA) == component, "A read/copy operation replaced the source component");
            require(component == null || component.copyTag().equals(contents), "A copy operation mutated the source component");
            require(stack.getComponentsPatch().hashCode() == hash, "A read/copy operation changed a stored component hash");
            require("present".equals(storageKeys.get(stack.getComponentsPatch())), "A component key became unreachable in a hash map");
        }
    }
}
