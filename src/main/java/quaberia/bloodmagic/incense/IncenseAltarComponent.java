/*
 * Describes one block of an incense altar structure: its expected block and its position relative
 * to the altar, written for the default facing. getOffset turns that stored offset into the offset
 * for a given facing. Y is never changed.
 */
package quaberia.bloodmagic.incense;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.Block;

public class IncenseAltarComponent
{
	public final BlockPos offsetPos;
	public final Block block;

	public IncenseAltarComponent(BlockPos offsetPos, Block block)
	{
		this.offsetPos = offsetPos;
		this.block = block;
	}

	/**
	 * Returns whether the given block is the block expected by this component.
	 */
	public boolean doesBlockMatch(Block block)
	{
		return this.block == block;
	}

	/**
	 * For example, an offset (1,0,2) becomes (-2,0,1) for EAST, (-1,0,-2) for SOUTH and (2,0,-1)
	 * for WEST. NORTH, UP and DOWN return it unchanged.
	 */
	public BlockPos getOffset(Direction rotation)
	{
		return new BlockPos(getX(rotation), offsetPos.getY(), getZ(rotation));
	}

	public int getX(Direction direction)
	{
		return switch (direction)
		{
			case EAST -> -offsetPos.getZ();
			case SOUTH -> -offsetPos.getX();
			case WEST -> offsetPos.getZ();
			default -> offsetPos.getX();
		};
	}

	public int getZ(Direction direction)
	{
		return switch (direction)
		{
			case EAST -> offsetPos.getX();
			case SOUTH -> -offsetPos.getZ();
			case WEST -> -offsetPos.getX();
			default -> offsetPos.getZ();
		};
	}

}
