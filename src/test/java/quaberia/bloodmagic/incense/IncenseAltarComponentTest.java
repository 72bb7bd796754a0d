/*
 * An incense altar component matches only its own block and turns its offset with the facing,
 * keeping Y.
 */
package quaberia.bloodmagic.incense;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.Block;
import org.junit.jupiter.api.Test;

class IncenseAltarComponentTest
{
	@Test
	void matchesItsBlockAndTurnsItsOffset()
	{
		Block block = new Block();
		IncenseAltarComponent component = new IncenseAltarComponent(new BlockPos(1, 3, 2), block);

		assertTrue(component.doesBlockMatch(block));
		// A match means this very block; another Block instance fails.
		assertFalse(component.doesBlockMatch(new Block()));
		// Each facing turns (x, z) = (1, 2) about Y: east gives (-z, x) = (-2, 1), south (-x, -z)
		// = (-1, -2), west (z, -x) = (2, -1).
		assertEquals(new BlockPos(-2, 3, 1), component.getOffset(Direction.EAST));
		assertEquals(new BlockPos(-1, 3, -2), component.getOffset(Direction.SOUTH));
		assertEquals(new BlockPos(2, 3, -1), component.getOffset(Direction.WEST));
		// North, up and down leave the offset as it is, and y stays 3 for every facing.
		for (Direction unchanged : new Direction[] { Direction.NORTH, Direction.UP, Direction.DOWN })
			assertEquals(new BlockPos(1, 3, 2), component.getOffset(unchanged));
	}
}
