/*
 * Game tests that store a fresh or pre-bound Fast Miner sigil in a five-slot Holding sigil and
 * then drive it through item use, the server-side toggle key packet, use-on-block, slot cycling
 * and a Curios tick. Each test builds its own holding stack and mock player, saves the inventory
 * with saveInventory, and reads the selected entry back through getHeldItem. The assertions check
 * that the stored entry, not the source stack, receives binding and activation changes, and that
 * the same holding instance stays in the hand.
 */
package quaberia.bloodmagic.gametest;

import java.util.UUID;
import java.util.function.Consumer;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.NonNullList;
import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.gametest.GameTestHolder;
import net.neoforged.neoforge.gametest.PrefixGameTestTemplate;

import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.SlotContext;
import top.theillusivec4.curios.api.type.capability.ICurio;

import quaberia.bloodmagic.BloodMagic;
import quaberia.bloodmagic.client.key.KeyBindings;
import quaberia.bloodmagic.common.item.BloodMagicItems;
import quaberia.bloodmagic.common.item.sigil.ItemSigilHolding;
import quaberia.bloodmagic.common.item.sigil.ItemSigilToggleable;
import quaberia.bloodmagic.core.data.Binding;
import quaberia.bloodmagic.event.ItemBindEvent;
import quaberia.bloodmagic.network.KeyProcessorPacket;
import quaberia.bloodmagic.util.helper.BindableHelper;

/**
 * Tests register under the bloodmagic namespace, and the template names are used as written rather
 * than prefixed with the class name.
 */
@GameTestHolder("bloodmagic")
@PrefixGameTestTemplate(false)
public final class SigilRegressionTests
{
	@GameTest(template = "straight_corridor")
	public static void freshSigilsBindOnFirstHoldingUse(GameTestHelper helper)
	{
		Player player = helper.makeMockPlayer(GameType.SURVIVAL);
		// Sneak is set once, before the loop, so all three actions run with it held.
		player.setShiftKeyDown(true);

		// Action 0 is item use, action 1 is the toggle key packet, and action 2 is use-on-block;
		// each needs an unbound sigil, so the stacks are rebuilt on every pass.
		for (int action = 0; action < 3; action++)
		{
			ItemStack fresh = new ItemStack(BloodMagicItems.FAST_MINER_SIGIL.get());
			ItemSigilToggleable sigil = (ItemSigilToggleable) fresh.getItem();

			ItemStack holding = new ItemStack(BloodMagicItems.HOLDING_SIGIL.get());
			ItemSigilHolding container = (ItemSigilHolding) holding.getItem();
			// The inventory holds five slots, with the sigil in slot 0 and the rest empty.
			NonNullList<ItemStack> inventory = NonNullList.withSize(5, ItemStack.EMPTY);
			inventory.set(0, fresh);
			container.saveInventory(holding, inventory);
			player.setItemInHand(InteractionHand.MAIN_HAND, holding);

			if (action == 0)
			{
				container.use(helper.getLevel(), player, InteractionHand.MAIN_HAND);
			} else if (action == 1)
			{
				KeyProcessorPacket.sendKeyToServer(new KeyProcessorPacket(KeyBindings.TOGGLE_SIGIL, false), player);
			} else
			{
				// The hit targets the top face at the centre of the structure's origin block.
				BlockHitResult hit = new BlockHitResult(Vec3.atCenterOf(helper.absolutePos(BlockPos.ZERO)), Direction.UP, helper.absolutePos(BlockPos.ZERO), false);
				container.useOn(new net.minecraft.world.item.context.UseOnContext(player, InteractionHand.MAIN_HAND, hit));
			}

			ItemStack selected = container.getHeldItem(holding, player);
			helper.assertTrue(sigil.getBinding(selected) != null, "Fresh contained sigil did not bind for action " + action);
			helper.assertTrue(sigil.getBinding(selected).getOwnerId().equals(player.getUUID()), "Wrong first-use owner");
			helper.assertTrue(sigil.getActivated(selected), "Fresh contained sigil did not activate for action " + action);
			// The source stack must stay unbound, which shows the binding went onto the stored
			// entry rather than onto the stack passed to saveInventory.
			helper.assertTrue(sigil.getBinding(fresh) == null, "First use changed the original source stack");
			// This is an identity check: the hand must still hold the same object, not an equal
			// copy.
			helper.assertTrue(player.getMainHandItem() == holding, "First use replaced the holding");
		}
		helper.succeed();
	}

	@GameTest(template = "straight_corridor")
	public static void bindingRespectsCancellationAndExistingOwner(GameTestHelper helper)
	{
		Player player = helper.makeMockPlayer(GameType.SURVIVAL);
		ItemStack fresh = new ItemStack(BloodMagicItems.FAST_MINER_SIGIL.get());
		// The listener cancels binds only for this mock player, by reference, so binds in other
		// tests proceed.
		Consumer<ItemBindEvent> cancel = event ->
		{
			if (event.getNewOwner() == player)
				event.setCanceled(true);
		};

		NeoForge.EVENT_BUS.addListener(cancel);
		// The finally block unregisters the listener even when an assertion throws.
		try
		{
			ItemStack holding = new ItemStack(BloodMagicItems.HOLDING_SIGIL.get());
			ItemSigilHolding container = (ItemSigilHolding) holding.getItem();
			NonNullList<ItemStack> inventory = NonNullList.withSize(5, ItemStack.EMPTY);
			inventory.set(0, fresh);
			container.saveInventory(holding, inventory);
			player.setItemInHand(InteractionHand.MAIN_HAND, holding);
			player.setShiftKeyDown(true);

			container.use(helper.getLevel(), player, InteractionHand.MAIN_HAND);
			ItemStack selected = container.getHeldItem(holding, player);
			ItemSigilToggleable sigil = (ItemSigilToggleable) selected.getItem();
			helper.assertTrue(sigil.getBinding(selected) == null, "Canceled binding was saved");
			helper.assertFalse(sigil.getActivated(selected), "Canceled sigil was activated");

			// Binding the source stack directly tests ensureBinding apart from the holding, which
			// keeps its own stored entry.
			UUID owner = UUID.randomUUID();
			BindableHelper.applyBinding(fresh, new Binding(owner, "existing-owner"));
			// For an already-bound stack, ensureBinding must report success and keep the existing
			// owner instead of rebinding to the player.
			helper.assertTrue(BindableHelper.ensureBinding(player, fresh), "Existing binding was rejected");
			helper.assertTrue(((ItemSigilToggleable) fresh.getItem()).getBinding(fresh).getOwnerId().equals(owner), "First-use binding replaced the existing owner");
		} finally
		{
			NeoForge.EVENT_BUS.unregister(cancel);
		}
		helper.succeed();
	}

	@GameTest(template = "straight_corridor")
	public static void activationAndHoldingPersistence(GameTestHelper helper)
	{
		Player player = helper.makeMockPlayer(GameType.SURVIVAL);
		player.tickCount = 1;
		ItemStack sigil = new ItemStack(BloodMagicItems.FAST_MINER_SIGIL.get());
		ItemSigilToggleable item = (ItemSigilToggleable) sigil.getItem();

		helper.assertFalse(item.getActivated(sigil), "Fresh sigil must be inactive");
		// Reading the activation of a fresh stack must not create a custom-data component as a
		// side effect.
		helper.assertFalse(sigil.has(net.minecraft.core.component.DataComponents.CUSTOM_DATA), "Reading activation must not add data");
		BindableHelper.applyBinding(sigil, player);
		ItemStack snapshot = sigil.copy();
		item.setActivatedState(sigil, true);
		// The copy was taken before activation, so it must still read as inactive.
		helper.assertFalse(item.getActivated(snapshot), "Activation mutated a copied stack");

		ItemStack holding = new ItemStack(BloodMagicItems.HOLDING_SIGIL.get());
		ItemSigilHolding container = (ItemSigilHolding) holding.getItem();
		NonNullList<ItemStack> inventory = NonNullList.withSize(5, ItemStack.EMPTY);
		inventory.set(0, sigil);
		container.saveInventory(holding, inventory);
		player.setItemInHand(InteractionHand.MAIN_HAND, holding);
		player.setShiftKeyDown(true);

		// The sigil was already active when stored, so one sneaking use should switch the stored
		// entry off while the source stack stays on.
		InteractionResultHolder<ItemStack> result = container.use(helper.getLevel(), player, InteractionHand.MAIN_HAND);
		helper.assertTrue(result.getObject() == holding, "Holding use replaced the outer sigil");
		helper.assertTrue(player.getMainHandItem() == holding, "Holding did not restore the hand");
		helper.assertFalse(item.getActivated(container.getHeldItem(holding, player)), "Contained toggle was not saved");
		helper.assertTrue(item.getActivated(sigil), "Contained toggle changed its original source stack");

		KeyProcessorPacket.sendKeyToServer(new KeyProcessorPacket(KeyBindings.TOGGLE_SIGIL, false), player);
		// After the use turned the entry off, the key packet must switch it back on.
		helper.assertTrue(item.getActivated(container.getHeldItem(holding, player)), "Server key action did not toggle the contained sigil");
		helper.succeed();
	}

	@GameTest(template = "straight_corridor")
	public static void cyclingSkipsEmptyAndWraps(GameTestHelper helper)
	{
		ItemStack holding = new ItemStack(BloodMagicItems.HOLDING_SIGIL.get());
		ItemSigilHolding container = (ItemSigilHolding) holding.getItem();
		NonNullList<ItemStack> inventory = NonNullList.withSize(5, ItemStack.EMPTY);
		// Only the last slot, index 4, holds a sigil, so any cycle has to skip the four empty
		// slots.
		inventory.set(4, new ItemStack(BloodMagicItems.FAST_MINER_SIGIL.get()));
		container.saveInventory(holding, inventory);

		// A large negative step must still end on slot 4, the only filled slot.
		ItemSigilHolding.cycleToNextSigil(holding, -120);
		helper.assertTrue(ItemSigilHolding.getCurrentItemOrdinal(holding) == 4, "Could not cycle out of an empty slot");
		// prev(0) must wrap around to the last index, 4, rather than go to -1.
		helper.assertTrue(ItemSigilHolding.prev(0) == 4, "Backward cycle exceeded the inventory bounds");

		container.saveInventory(holding, NonNullList.withSize(5, ItemStack.EMPTY));
		// With no sigils at all, cycling must still leave an ordinal inside 0..4.
		ItemSigilHolding.cycleToNextSigil(holding, 120);
		helper.assertTrue(ItemSigilHolding.getCurrentItemOrdinal(holding) < 5, "Empty holding cycle must remain bounded");
		helper.succeed();
	}

	@GameTest(template = "straight_corridor")
	public static void curiosTagsAndEquippedTick(GameTestHelper helper)
	{
		// Without Curios, the test only checks that no compat object was created, then passes.
		if (!BloodMagic.curiosLoaded)
		{
			helper.assertTrue(BloodMagic.curiosCompat == null, "Curios integration initialized without Curios");
			helper.succeed();
			return;
		}
		// Curios types appear only inside CuriosChecks, and the JVM loads that class only when
		// this call runs, so the branch above never touches them.
		CuriosChecks.checkEquippedTick(helper);
	}

	private static final class CuriosChecks
	{
		private static void checkEquippedTick(GameTestHelper helper)
		{
			ItemStack holding = new ItemStack(BloodMagicItems.HOLDING_SIGIL.get());
			// The holding sigil must carry the curios:charm item tag to be accepted in a charm
			// slot.
			helper.assertTrue(holding.is(net.minecraft.tags.TagKey.create(net.minecraft.core.registries.Registries.ITEM, net.minecraft.resources.ResourceLocation.parse("curios:charm"))), "Holding is absent from the loaded Curios charm tag");
			Player player = helper.makeMockPlayer(GameType.SURVIVAL);
			player.tickCount = 1;
			ItemStack sigil = new ItemStack(BloodMagicItems.FAST_MINER_SIGIL.get());
			BindableHelper.applyBinding(sigil, player);
			((ItemSigilToggleable) sigil.getItem()).setActivatedState(sigil, true);
			NonNullList<ItemStack> inventory = NonNullList.withSize(5, ItemStack.EMPTY);
			inventory.set(0, sigil);
			((ItemSigilHolding) holding.getItem()).saveInventory(holding, inventory);
			ICurio curio = CuriosApi.getCurio(holding).orElseThrow();
			// The tick runs with the charm slot identifier at index 0; the active, bound Fast
			// Miner inside should give the player the Haste effect (DIG_SPEED).
			curio.curioTick(new SlotContext("charm", player, 0, false, true));
			helper.assertTrue(player.hasEffect(net.minecraft.world.effect.MobEffects.DIG_SPEED), "Equipped holding did not tick its contained sigil");
			helper.succeed();
		}
	}
}
