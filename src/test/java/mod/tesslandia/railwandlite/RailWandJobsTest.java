/*
 * Drives the wand through whole clicks on an in-memory World and checks the rails it places, the
 * sounds it plays, and the start it keeps in its stack's tag under "ison" and "pos". Each test
 * builds floor with fill, clicks with click, and reads blocks back with at or rail. JUnit 4 makes
 * a new instance for each test method, so the world and stack fields start empty every time. The
 * wand itself is the shared static item, so all tests use that one instance.
 */
package mod.tesslandia.railwandlite;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import mod.tesslandia.railwandlite.item.RailWandLiteItem;

import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.IItemPropertyGetter;
import net.minecraft.item.Item;
import net.minecraft.item.ItemModelsProperties;
import net.minecraft.item.ItemStack;
import net.minecraft.item.ItemUseContext;
import net.minecraft.state.properties.RailShape;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.world.World;
import net.minecraftforge.event.RegistryEvent;

import org.junit.Test;

public class RailWandJobsTest {

    /**
     * The single item instance that registration must hand to the registry; the first test
     * compares against it by identity.
     */
    private final RailWandLiteItem wand = ModEventSubscriber.railWandLiteItem;
    private final ItemStack stack = new ItemStack(wand);
    private final World world = new World();

    /**
     * Both corners are inclusive, so fill(0, 64, 0, 5, 64, 5, ...) sets 36 blocks; a lower corner
     * given second places nothing, since the loops never run.
     */
    private void fill(int x1, int y1, int z1, int x2, int y2, int z2, Block block) {
        for (int x = x1; x <= x2; x++) {
            for (int y = y1; y <= y2; y++) {
                for (int z = z1; z <= z2; z++) {
                    world.func_175656_a(new BlockPos(x, y, z), block.func_176223_P());
                }
            }
        }
    }

    /**
     * Recorded sounds are cleared first, so assertSounds sees only this click's sounds. The player
     * stands one block above the clicked block.
     */
    private void click(int x, int y, int z) {
        world.sounds.clear();
        wand.func_195939_a(new ItemUseContext(world, new PlayerEntity(new Vector3d(x, y + 1, z)), stack, new BlockPos(x, y, z)));
    }

    private BlockState at(int x, int y, int z) {
        return world.func_180495_p(new BlockPos(x, y, z));
    }

    /**
     * Checks for a plain rail before reading its shape, so a powered rail or air fails here
     * instead of when the shape is read.
     */
    private RailShape rail(int x, int y, int z) {
        assertSame(Blocks.field_150448_aq, at(x, y, z).func_177230_c());
        return at(x, y, z).func_177229_b(RailWandLiteItem.SHAPE);
    }

    private void assertSounds(SoundEvent... sounds) {
        assertEquals(Arrays.asList(sounds), world.sounds);
    }

    private boolean storedOn() {
        return stack.func_77978_p().func_74767_n("ison");
    }

    /**
     * The item and all four sounds must be registered under the "railwandlite" namespace, and the
     * creative tab's icon must be this wand.
     */
    @Test
    public void registersTheWandAndItsSoundsAndShowsItsTab() {
        Map<ResourceLocation, Item> items = new HashMap<>();
        Map<ResourceLocation, SoundEvent> sounds = new HashMap<>();
        ModEventSubscriber.onRegisterItems(new RegistryEvent.Register<>(items));
        ModEventSubscriber.registerSounds(new RegistryEvent.Register<>(sounds));

        assertEquals(Collections.singletonMap(new ResourceLocation("railwandlite", "railwandlite"), wand), items);
        assertSame(RailWandLiteItem.startSoundEvent, sounds.get(new ResourceLocation("railwandlite", "path_start")));
        assertSame(RailWandLiteItem.successSoundEvent, sounds.get(new ResourceLocation("railwandlite", "path_success")));
        assertSame(RailWandLiteItem.failSoundEvent, sounds.get(new ResourceLocation("railwandlite", "path_fail")));
        assertSame(RailWandLiteItem.invalidSoundEvent, sounds.get(new ResourceLocation("railwandlite", "path_invalid")));
        assertEquals(4, sounds.size());
        assertSame(wand, wand.getGroup().func_78016_d().func_77973_b());
    }

    @Test
    public void theModelPropertyIsonFollowsTheWand() {
        fill(-2, 64, -2, 12, 64, 2, Blocks.field_150348_b);
        // The model reads 0 before any click, 1 once the first click stores a start, and 0 again
        // once the second click lays track over the flat stone.
        IItemPropertyGetter model = ItemModelsProperties.get(wand, new ResourceLocation("ison"));
        float[] ison = new float[3];
        ison[0] = model.call(stack, null, null);
        click(0, 64, 0);
        ison[1] = model.call(stack, null, null);
        click(10, 64, 0);
        ison[2] = model.call(stack, null, null);

        assertArrayEquals(new float[] {0, 1, 0}, ison, 0);
    }

    /**
     * The start is stored as the clicked block's own coordinates, not as the block above where a
     * rail would go.
     */
    @Test
    public void aFirstClickStoresTheStart() {
        fill(0, 64, 0, 5, 64, 5, Blocks.field_150348_b);
        click(2, 64, 3);

        assertTrue(storedOn());
        assertArrayEquals(new int[] {2, 64, 3}, stack.func_77978_p().func_74759_k("pos"));
        assertSounds(RailWandLiteItem.startSoundEvent);
    }

    /**
     * The block map is copied before both clicks, so this proves that neither click changed any
     * block.
     */
    @Test
    public void aSecondClickOnTheStartCancels() {
        fill(0, 64, 0, 5, 64, 5, Blocks.field_150348_b);
        Map<BlockPos, BlockState> before = new HashMap<>(world.blocks);
        click(2, 64, 3);
        click(2, 64, 3);

        assertFalse(storedOn());
        assertSounds(RailWandLiteItem.invalidSoundEvent);
        assertEquals(before, world.blocks);
    }

    /**
     * Rails go one block above the clicked floor, at y 65. Eleven rails cover x 0 to 10, and none
     * goes past the end at x 11.
     */
    @Test
    public void laysStraightTrackBetweenTwoClicks() {
        fill(-2, 64, -2, 12, 64, 2, Blocks.field_150348_b);
        click(0, 64, 0);
        click(10, 64, 0);

        for (int x = 0; x <= 10; x++) {
            assertEquals(RailShape.EAST_WEST, rail(x, 65, 0));
        }
        assertSame(Blocks.field_150350_a, at(11, 65, 0).func_177230_c());
        assertSounds(RailWandLiteItem.successSoundEvent);
        assertFalse(storedOn());
    }

    /**
     * Floor is at y 64 up to x 5 and at y 65 from x 6. The last low rail, at x 5, ascends east
     * toward the rail at 6, 66.
     */
    @Test
    public void slopesAtAStepAndBendsAtATurn() {
        fill(0, 64, -2, 5, 64, 2, Blocks.field_150348_b);
        fill(6, 65, -2, 10, 65, 2, Blocks.field_150348_b);
        click(0, 64, 0);
        click(10, 65, 0);

        assertEquals(RailShape.EAST_WEST, rail(4, 65, 0));
        assertEquals(RailShape.ASCENDING_EAST, rail(5, 65, 0));
        assertEquals(RailShape.EAST_WEST, rail(6, 66, 0));
        // Laid from the high end, the slope is set by the other branch of the walk.
        click(10, 65, 2);
        click(0, 64, 2);
        assertEquals(RailShape.ASCENDING_EAST, rail(5, 65, 2));

        // The floor is one block wide and L-shaped, so the corner rail at 5, 71, 0 must join west
        // (x 4) and south (z 1).
        fill(0, 70, 0, 5, 70, 0, Blocks.field_150348_b);
        fill(5, 70, 1, 5, 70, 5, Blocks.field_150348_b);
        click(0, 70, 0);
        click(5, 70, 5);

        assertEquals(RailShape.EAST_WEST, rail(4, 71, 0));
        assertEquals(RailShape.SOUTH_WEST, rail(5, 71, 0));
        assertEquals(RailShape.NORTH_SOUTH, rail(5, 71, 1));
    }

    /**
     * x 4 to 8 has no floor, which leaves a five-block gap. The wand must fail, place nothing, and
     * clear the stored start.
     */
    @Test
    public void anUnreachableEndFails() {
        fill(0, 64, -2, 3, 64, 2, Blocks.field_150348_b);
        fill(9, 64, -2, 12, 64, 2, Blocks.field_150348_b);
        Map<BlockPos, BlockState> floor = new HashMap<>(world.blocks);
        click(0, 64, 0);
        click(10, 64, 0);

        assertSounds(RailWandLiteItem.failSoundEvent);
        assertEquals(floor, world.blocks);
        assertFalse(storedOn());
    }

    /**
     * Four rails run north from the start at x 0, y 65. The new start rail must turn to join them,
     * so it becomes NORTH_EAST, and the old neighbour keeps its NORTH_SOUTH shape.
     */
    @Test
    public void joinsTrackThatMeetsTheStartAtARightAngle() {
        fill(-2, 64, -5, 12, 64, 2, Blocks.field_150348_b);
        for (int z = -4; z <= -1; z++) {
            world.func_175656_a(new BlockPos(0, 65, z), Blocks.field_150448_aq.func_176223_P());
        }
        click(0, 64, 0);
        click(10, 64, 0);

        assertEquals(RailShape.NORTH_EAST, rail(0, 65, 0));
        assertEquals(RailShape.NORTH_SOUTH, rail(0, 65, -1));
        assertEquals(RailShape.EAST_WEST, rail(1, 65, 0));

        // The new path leaves the start down a slope, beside track at the start's level and
        // beside straight track one block lower.
        fill(20, 63, -5, 30, 63, 12, Blocks.field_150348_b);
        // A raised strip at y 64 carries east-west rails from x 20 to 23. A second line of rails
        // sits on the lower floor at x 28, z -1 to -4.
        fill(20, 64, 0, 24, 64, 0, Blocks.field_150348_b);
        BlockState eastWest = Blocks.field_150448_aq.func_176223_P().func_206870_a(RailWandLiteItem.SHAPE, RailShape.EAST_WEST);
        for (int i = 1; i <= 4; i++) {
            world.func_175656_a(new BlockPos(24 - i, 65, 0), eastWest);
            world.func_175656_a(new BlockPos(28, 64, -i), Blocks.field_150448_aq.func_176223_P());
        }
        click(24, 64, 0);
        click(24, 63, 10);
        // Joining the west rail at 23 and heading south gives SOUTH_WEST. The next rail, at y 64,
        // climbs north back up to it.
        assertEquals(RailShape.SOUTH_WEST, rail(24, 65, 0));
        assertEquals(RailShape.ASCENDING_NORTH, rail(24, 64, 1));
        // Puts stone under x 28, z 0 only, so the second start stands one block above the nearby
        // rails.
        fill(28, 64, 0, 28, 64, 0, Blocks.field_150348_b);
        click(28, 64, 0);
        click(28, 63, 10);
        assertEquals(RailShape.NORTH_SOUTH, rail(28, 65, 0));
        assertFalse(storedOn());
    }

    /**
     * Four powered rails lie east-west at y 65. A fifth, in its default shape, sits one block
     * higher on stone at x 4.
     */
    @Test
    public void poweringARailPowersItsWholeLine() {
        fill(-2, 64, -2, 8, 64, 2, Blocks.field_150348_b);
        BlockState eastWest = Blocks.field_196552_aC.func_176223_P().func_206870_a(RailWandLiteItem.POWERSHAPE, RailShape.EAST_WEST);
        for (int x = 0; x <= 3; x++) {
            world.func_175656_a(new BlockPos(x, 65, 0), eastWest);
        }
        fill(4, 65, 0, 4, 65, 0, Blocks.field_150348_b);
        world.func_175656_a(new BlockPos(4, 66, 0), Blocks.field_196552_aC.func_176223_P());
        // One click on a rail powers all five. Each gets a redstone torch beside it: at z 1 for
        // the four low ones, and at x 5 for the raised one.
        click(1, 65, 0);

        for (int x = 0; x <= 3; x++) {
            assertTrue(at(x, 65, 0).func_177229_b(RailWandLiteItem.POWERED));
            assertSame(Blocks.field_150429_aA, at(x, 65, 1).func_177230_c());
        }
        assertTrue(at(4, 66, 0).func_177229_b(RailWandLiteItem.POWERED));
        assertSame(Blocks.field_150429_aA, at(5, 66, 0).func_177230_c());
    }

    /**
     * After the click on water stores nothing, a click on stone counts as a new start (start
     * sound) rather than an end. No block changes through either click.
     */
    @Test
    public void aClickOnWaterIsInvalidAndStoresNoStart() {
        fill(-2, 64, -2, 12, 64, 2, Blocks.field_150348_b);
        fill(0, 64, 0, 0, 64, 0, Blocks.field_150355_j);
        Map<BlockPos, BlockState> before = new HashMap<>(world.blocks);
        click(0, 64, 0);

        assertSounds(RailWandLiteItem.invalidSoundEvent);
        assertFalse(storedOn());
        click(10, 64, 0);
        assertSounds(RailWandLiteItem.startSoundEvent);
        assertEquals(before, world.blocks);
    }
}
