/*
 * Game tests that drive rituals through a master ritual stone and check ritual loading, save and
 * load of settings, redstone pausing and the LP each ritual draws. Most tests build a stone with
 * makeStone, which gives it only a level, then call prepareRitual. That helper binds a fresh
 * random owner, caches that owner's soul network with a chosen amount of essence, sets the ritual
 * and copies its default ranges. Tests then call performRitual or onUpdate directly instead of
 * waiting for ticks. Each test checks results through GameTestHelper assertions and ends with
 * succeed.
 */
package quaberia.bloodmagic.gametest;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Consumer;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.BlockEvent;
import net.neoforged.neoforge.gametest.GameTestHolder;
import net.neoforged.neoforge.gametest.PrefixGameTestTemplate;

import quaberia.bloodmagic.BloodMagic;
import quaberia.bloodmagic.api.compat.EnumDemonWillType;
import quaberia.bloodmagic.common.block.BloodMagicBlocks;
import quaberia.bloodmagic.common.item.ItemActivationCrystal;
import quaberia.bloodmagic.common.tile.TileMasterRitualStone;
import quaberia.bloodmagic.core.data.Binding;
import quaberia.bloodmagic.core.data.SoulNetwork;
import quaberia.bloodmagic.core.living.LivingStats;
import quaberia.bloodmagic.ritual.AreaDescriptor;
import quaberia.bloodmagic.ritual.Ritual;
import quaberia.bloodmagic.ritual.RitualComponent;
import quaberia.bloodmagic.ritual.RitualManager;
import quaberia.bloodmagic.util.helper.BindableHelper;
import quaberia.bloodmagic.util.helper.NetworkHelper;
import quaberia.bloodmagic.util.helper.RitualHelper;

/**
 * Registers the tests under the bloodmagic namespace; turning the prefix off makes the plain
 * "straight_corridor" name select the structure template.
 */
@GameTestHolder("bloodmagic")
@PrefixGameTestTemplate(false)
public final class RitualRegressionTests {
    @GameTest(template = "straight_corridor")
    public static void allRegisteredRitualsRestoreRanges(GameTestHelper helper) {
        RitualManager manager = BloodMagic.RITUAL_MANAGER;
        // Uses at least rather than exactly, so registering more rituals does not break the test.
        helper.assertTrue(manager.getRituals().size() >= 32, "All 32 built-in rituals must be registered");
        // One stone is reused for every ritual; each deserialize replaces the ritual and ranges
        // left by the previous pass.
        TileMasterRitualStone stone = makeStone(helper, BlockPos.ZERO);
        for (Ritual prototype : manager.getRituals()) {
            String id = manager.getId(prototype);
            // Loading by id must return a new instance rather than the registered prototype, so
            // that state set through a stone never reaches the shared registry object.
            Ritual ritual = manager.getRitual(id);
            helper.assertTrue(ritual != null && ritual != prototype, id + " must load a new instance");
            ArrayList<RitualComponent> components = new ArrayList<>();
            ritual.gatherComponents(components::add);
            helper.assertTrue(ritual.getRefreshTime() > 0 && !components.isEmpty(), id + " needs runes and a positive refresh interval");
            // A tag holding only the ritual id acts like a save with no stored ranges, so the
            // stone must fill each modable range with the ritual's default; ranges are compared by
            // volume.
            CompoundTag oldTag = new CompoundTag();
            oldTag.putString("currentRitual", id);
            stone.deserialize(oldTag);
            for (Map.Entry<String, AreaDescriptor> range : ritual.getModableRangeMap().entrySet()) {
                helper.assertValueEqual(stone.getBlockRange(range.getKey()).getVolume(), range.getValue().getVolume(), id + " default range " + range.getKey());
            }
        }

        // Ranges, direction and Will settings must survive repeated save/load cycles.
        String id = manager.getId(manager.getRitual("jumping"));
        CompoundTag tag = new CompoundTag();
        tag.putString("currentRitual", id);
        tag.putInt("direction", Direction.WEST.get3DDataValue());
        // The key is "EnumWill" joined with the enum's toString, with a boolean flag for each
        // active Will type.
        tag.putBoolean("EnumWill" + EnumDemonWillType.DEFAULT, true);
        stone.deserialize(tag);
        // A 1 by 7 by 1 rectangle, so its height is 7, unlike the default that the first
        // deserialize set.
        stone.setBlockRange("jumpPower", new AreaDescriptor.Rectangle(BlockPos.ZERO, 1, 7, 1));
        CompoundTag saved = stone.serialize(new CompoundTag());
        // Loading the same save twice catches ranges or Will settings that add up or reset on a
        // second load.
        stone.deserialize(saved);
        stone.deserialize(saved);
        helper.assertValueEqual(stone.getBlockRange("jumpPower").getHeight(), 7, "Custom jump height after reloading");
        helper.assertValueEqual(stone.getDirection(), Direction.WEST, "Saved direction");
        helper.assertValueEqual(stone.getActiveWillConfig(), List.of(EnumDemonWillType.DEFAULT), "Saved Will configuration");
        helper.succeed();
    }

    @GameTest(template = "straight_corridor")
    public static void redstonePausesAndResumesRitual(GameTestHelper helper) {
        ServerLevel level = helper.getLevel();
        // The stone sits two blocks above the template origin, and runes are placed around it
        // facing north so activateRitual finds a complete structure.
        BlockPos pos = helper.absolutePos(BlockPos.ZERO.above(2));
        level.setBlockAndUpdate(pos, BloodMagicBlocks.MASTER_RITUAL_STONE.get().defaultBlockState());
        TileMasterRitualStone stone = (TileMasterRitualStone) level.getBlockEntity(pos);
        Ritual ritual = BloodMagic.RITUAL_MANAGER.getRitual("jumping");
        ArrayList<RitualComponent> components = new ArrayList<>();
        ritual.gatherComponents(components::add);
        RitualHelper.setRitualStones(Direction.NORTH, level, pos, components);

        UUID owner = UUID.randomUUID();
        // Essence is the activation cost plus 7, so one activation leaves exactly 7; a later check
        // of 7 proves that resuming did not charge again.
        SoulNetwork network = NetworkHelper.getSoulNetwork(owner).setCurrentEssence(ritual.getActivationCost() + 7);
        ItemStack crystal = ItemActivationCrystal.CrystalType.getStack(ritual.getCrystalLevel());
        // The crystal is bound to a random UUID with no matching online player, so activation must
        // rely on the network alone.
        BindableHelper.applyBinding(crystal, new Binding(owner, "Offline owner"));
        Player player = helper.makeMockPlayer(GameType.SURVIVAL);
        helper.assertTrue(stone.activateRitual(crystal, player, ritual), "Jump ritual must activate");
        // The custom height is set after activation, so the later check shows that pausing and
        // resuming keep it.
        stone.setBlockRange("jumpPower", new AreaDescriptor.Rectangle(BlockPos.ZERO, 1, 7, 1));

        // A redstone block next to the stone powers it; onUpdate is called by hand so the stone
        // sees the change at once.
        level.setBlockAndUpdate(pos.east(), Blocks.REDSTONE_BLOCK.defaultBlockState());
        stone.onUpdate();
        helper.assertTrue(!stone.isActive() && stone.isRedstoned(), "Redstone must pause the ritual");
        level.removeBlock(pos.east(), false);
        stone.onUpdate();
        helper.assertTrue(stone.isActive() && !stone.isRedstoned(), "Removing redstone must resume the ritual");
        helper.assertValueEqual(stone.getBlockRange("jumpPower").getHeight(), 7, "Jump height after resuming");
        helper.assertValueEqual(network.getCurrentEssence(), 7, "Resume must not charge activation again");
        helper.succeed();
    }

    @GameTest(template = "straight_corridor")
    public static void freshLivingArmorEvolves(GameTestHelper helper) {
        // The owner network starts with zero LP.
        TileMasterRitualStone stone = makeStone(helper, BlockPos.ZERO);
        Ritual ritual = prepareRitual(stone, "armour_evolve", 0);
        Player player = helper.makeMockPlayer(GameType.SURVIVAL);
        LivingArmorRegressionTests.equipLivingArmor(player);
        BlockPos pos = stone.getBlockPos().above();
        // Centres the player in the block directly above the stone.
        player.setPos(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5);
        helper.assertTrue(helper.getLevel().addFreshEntity(player), "Could not place player above the master ritual stone");
        // The finally block discards the player even when an assertion throws, so it does not stay
        // in the level.
        try {
            // Marked active first so the test can see the ritual turn itself off after a success.
            stone.setActive(true);
            ritual.performRitual(stone);
            LivingStats stats = LivingStats.fromPlayer(player);
            helper.assertTrue(stats != null && stats.isEvolved(), "Untrained armor must evolve");
            helper.assertTrue(!stone.isActive(), "The evolution ritual must stop after success");
        } finally {
            player.discard();
        }
        helper.succeed();
    }

    @GameTest(template = "straight_corridor")
    public static void customizedJumpUsesActualCost(GameTestHelper helper) {
        TileMasterRitualStone stone = makeStone(helper, BlockPos.ZERO);
        // Exactly 7 LP is given; the checks expect a height of 7 to give a vertical velocity of
        // 2.1 and to leave the network at 0.
        Ritual ritual = prepareRitual(stone, "jumping", 7);
        stone.setBlockRange("jumpPower", new AreaDescriptor.Rectangle(BlockPos.ZERO, 1, 7, 1));
        // A one-block range just above the stone, where the pig is spawned.
        stone.setBlockRange("jumpRange", new AreaDescriptor.Rectangle(BlockPos.ZERO.above(), 1));
        Pig pig = helper.spawn(EntityType.PIG, BlockPos.ZERO.above());
        ritual.performRitual(stone);
        // Compares the velocity with a tolerance because it is a double.
        helper.assertTrue(Math.abs(pig.getDeltaMovement().y - 2.1D) < 0.001D, "Jump must use the configured height");
        helper.assertValueEqual(stone.getOwnerNetwork().getCurrentEssence(), 0, "Jump LP cost");
        helper.succeed();
    }

    @GameTest(template = "straight_corridor")
    public static void geodeHarvestRespectsBudgetAndProtection(GameTestHelper helper) {
        TileMasterRitualStone stone = makeStone(helper, BlockPos.ZERO);
        Ritual ritual = prepareRitual(stone, "geode", 0);
        // A 3 by 1 by 1 strip running east from the block above the stone covers all three
        // clusters.
        stone.setBlockRange("harvest", new AreaDescriptor.Rectangle(BlockPos.ZERO.above(), 3, 1, 1));
        ServerLevel level = helper.getLevel();
        BlockPos first = stone.getBlockPos().above();
        BlockPos second = first.east();
        BlockPos protectedPos = second.east();
        for (BlockPos pos : List.of(first, second, protectedPos)) {
            // Each cluster gets a stone block beneath it for support.
            level.setBlockAndUpdate(pos.below(), Blocks.STONE.defaultBlockState());
            level.setBlockAndUpdate(pos, Blocks.AMETHYST_CLUSTER.defaultBlockState());
        }

        // With zero LP the first run must leave every cluster in place.
        ritual.performRitual(stone);
        helper.assertTrue(level.getBlockState(first).is(Blocks.AMETHYST_CLUSTER), "Zero LP must prevent harvest");
        // Cancels the break event only for the protected position in this level, so the ritual
        // must skip that cluster but still harvest the others.
        Consumer<BlockEvent.BreakEvent> protect = event -> {
            if (event.getLevel() == level && event.getPos().equals(protectedPos)) {
                event.setCanceled(true);
            }
        };
        NeoForge.EVENT_BUS.addListener(protect);
        try {
            // Gives exactly one refresh cost, so a network of 0 afterwards shows that a single run
            // of two harvests drew exactly that amount.
            stone.getOwnerNetwork().setCurrentEssence(ritual.getRefreshCost());
            ritual.performRitual(stone);
            helper.assertTrue(level.isEmptyBlock(first) && level.isEmptyBlock(second), "Two clusters should be harvested");
            helper.assertTrue(level.getBlockState(protectedPos).is(Blocks.AMETHYST_CLUSTER), "Protected cluster must remain intact");
            // The box starts at the first cluster, reaches 2 blocks east and 1 up, and grows by
            // half a block, so it catches the drops from all three spots.
            int shards = level.getEntitiesOfClass(ItemEntity.class, new AABB(first).expandTowards(2, 1, 0).inflate(0.5)).stream()
                    .filter(item -> item.getItem().is(Items.AMETHYST_SHARD))
                    .mapToInt(item -> item.getItem().getCount()).sum();
            // 8 means four shards for each of the two harvested clusters.
            helper.assertValueEqual(shards, 8, "Shard count from two clusters");
            helper.assertValueEqual(stone.getOwnerNetwork().getCurrentEssence(), 0, "Geode LP cost");
        } finally {
            NeoForge.EVENT_BUS.unregister(protect);
        }
        helper.succeed();
    }

    @GameTest(template = "straight_corridor")
    public static void fullStomachUsesFoodSaturation(GameTestHelper helper) {
        TileMasterRitualStone stone = makeStone(helper, BlockPos.ZERO);
        Ritual ritual = prepareRitual(stone, "full_stomach", 0);
        ServerLevel level = helper.getLevel();
        BlockPos pos = stone.getBlockPos().above();
        BlockPos chestPos = pos.east();
        // The chest range at relative (1, 1, 0) is the block east of the one above the stone,
        // which is where the chest is placed.
        stone.setBlockRange("chest", new AreaDescriptor.Rectangle(new BlockPos(1, 1, 0), 1));
        stone.setBlockRange("fillRange", new AreaDescriptor.Rectangle(BlockPos.ZERO.above(), 1));
        level.setBlockAndUpdate(chestPos, Blocks.CHEST.defaultBlockState());
        ChestBlockEntity chest = (ChestBlockEntity) level.getBlockEntity(chestPos);
        chest.setItem(0, new ItemStack(Items.APPLE, 2));

        // The first run has no player in range, so both apples must stay in the chest.
        stone.getOwnerNetwork().setCurrentEssence(ritual.getRefreshCost());
        ritual.performRitual(stone);
        helper.assertValueEqual(chest.getItem(0).getCount(), 2, "Food consumed without a player");
        Player player = helper.makeMockPlayer(GameType.SURVIVAL);
        // Food 16 with no saturation: an apple gives 4 food and 2.4 saturation, so eating one
        // gives 20 and 2.4.
        player.getFoodData().setFoodLevel(16);
        player.getFoodData().setSaturation(0);
        player.setPos(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5);
        helper.assertTrue(level.addFreshEntity(player), "Could not place player in the food ritual");
        try {
            ritual.performRitual(stone);
            helper.assertValueEqual(player.getFoodData().getFoodLevel(), 20, "Hunger after eating an apple");
            helper.assertTrue(Math.abs(player.getFoodData().getSaturationLevel() - 2.4F) < 0.001F, "Apple saturation must be 2.4");
            helper.assertValueEqual(chest.getItem(0).getCount(), 1, "Food consumed");
            helper.assertValueEqual(stone.getOwnerNetwork().getCurrentEssence(), 0, "Food ritual LP cost");
        } finally {
            player.discard();
        }
        helper.succeed();
    }

    @GameTest(template = "straight_corridor")
    public static void zephyrChargesForFullTransfers(GameTestHelper helper) {
        TileMasterRitualStone stone = makeStone(helper, BlockPos.ZERO);
        // One LP for two 16-item stacks in range, so the charge allows only one transfer.
        Ritual ritual = prepareRitual(stone, "zephyr", 1);
        ServerLevel level = helper.getLevel();
        BlockPos pos = stone.getBlockPos().above();
        BlockPos chestPos = pos.east();
        stone.setBlockRange("chest", new AreaDescriptor.Rectangle(new BlockPos(1, 1, 0), 1));
        stone.setBlockRange("zephyrRange", new AreaDescriptor.Rectangle(BlockPos.ZERO.above(), 1));
        level.setBlockAndUpdate(chestPos, Blocks.CHEST.defaultBlockState());
        ChestBlockEntity chest = (ChestBlockEntity) level.getBlockEntity(chestPos);
        ItemEntity first = new ItemEntity(level, pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5, new ItemStack(Items.STONE, 16));
        ItemEntity second = new ItemEntity(level, pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5, new ItemStack(Items.STONE, 16));
        level.addFreshEntity(first);
        level.addFreshEntity(second);

        ritual.performRitual(stone);
        // != on two booleans acts as exclusive-or: exactly one stack must be gone.
        helper.assertTrue(first.isRemoved() != second.isRemoved(), "Only one stack is affordable");
        helper.assertValueEqual(chest.getItem(0).getCount(), 16, "Items transferred into chest");
        helper.assertValueEqual(stone.getOwnerNetwork().getCurrentEssence(), 0, "Zephyr LP cost");
        helper.succeed();
    }

    @GameTest(template = "straight_corridor")
    public static void dungeonRejectsActivationWithoutPlayer(GameTestHelper helper) {
        TileMasterRitualStone stone = makeStone(helper, BlockPos.ZERO);
        // Both dungeon rituals run on the same stone; prepareRitual assigns a new owner on each
        // pass.
        for (String id : List.of("simple_dungeon", "standard_dungeon")) {
            Ritual ritual = prepareRitual(stone, id, 0);
            ItemStack crystal = ItemActivationCrystal.CrystalType.getStack(ritual.getCrystalLevel());
            BindableHelper.applyBinding(crystal, new Binding(stone.getOwner(), "Ritual test"));
            // The null player is passed on purpose; the ritual must refuse both an empty stack and
            // a properly bound crystal when there is no player to set the exit for.
            helper.assertTrue(!stone.activateRitual(ItemStack.EMPTY, null, ritual), "Empty stack must be rejected");
            helper.assertTrue(!stone.activateRitual(crystal, null, ritual), id + " needs a player to set the exit");
            helper.assertTrue(!stone.isActive(), "Failed activation must leave the ritual inactive");
        }
        helper.succeed();
    }

    /**
     * Builds the block entity without placing a block; it gets only a level, and the tests call
     * its methods directly.
     */
    private static TileMasterRitualStone makeStone(GameTestHelper helper, BlockPos relativePos) {
        TileMasterRitualStone stone = new TileMasterRitualStone(helper.absolutePos(relativePos), BloodMagicBlocks.MASTER_RITUAL_STONE.get().defaultBlockState());
        stone.setLevel(helper.getLevel());
        return stone;
    }

    /**
     * Sets up the stone for a ritual by id: a new random owner, a cached network holding lp
     * essence, and the ritual's default modable ranges.
     */
    private static Ritual prepareRitual(TileMasterRitualStone stone, String id, int lp) {
        Ritual ritual = BloodMagic.RITUAL_MANAGER.getRitual(id);
        UUID owner = UUID.randomUUID();
        stone.setOwner(owner);
        stone.setCachedNetwork(NetworkHelper.getSoulNetwork(owner).setCurrentEssence(lp));
        stone.setCurrentRitual(ritual);
        stone.setBlockRanges(ritual.getModableRangeMap());
        return ritual;
    }
}
