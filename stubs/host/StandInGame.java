// Stand-in for the game that loads the mod (not Minecraft or Forge): it constructs the mod,
// posts the registry events to ModEventSubscriber, hands a player the wand and reads commands
// from standard input, one a line:
//   fill X1 Y1 Z1 X2 Y2 Z2 BLOCK   every block in that box becomes BLOCK (stone, dirt, water, air, rail, ...)
//   use X Y Z                      the player, standing on that block, right-clicks it with the wand
// After each use it prints the sounds played, each block that changed, and the wand's model
// property ison as the client reads it.
package host;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeSet;

import mod.tesslandia.railwandlite.ModEventSubscriber;
import mod.tesslandia.railwandlite.RailWandLite;

import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.Item;
import net.minecraft.item.ItemGroup;
import net.minecraft.item.ItemModelsProperties;
import net.minecraft.item.ItemStack;
import net.minecraft.item.ItemUseContext;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.world.World;
import net.minecraftforge.event.RegistryEvent;

public class StandInGame {

    public static void main(String[] args) throws IOException {
        new RailWandLite();
        Map<ResourceLocation, Item> items = new LinkedHashMap<>();
        Map<ResourceLocation, SoundEvent> sounds = new LinkedHashMap<>();
        ModEventSubscriber.onRegisterItems(new RegistryEvent.Register<>(items));
        ModEventSubscriber.registerSounds(new RegistryEvent.Register<>(sounds));
        System.out.println("registered items: " + items.keySet());
        System.out.println("registered sounds: " + sounds.keySet());

        Item wand = items.get(new ResourceLocation("railwandlite", "railwandlite"));
        ItemGroup tab = wand.getGroup();
        System.out.println("creative tab: " + tab.getLabel() + ", icon " + tab.func_78016_d().func_77973_b().getRegistryName());
        ItemStack held = new ItemStack(wand);
        World world = new World();

        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            String[] words = line.trim().split("\\s+");
            if (words[0].isEmpty() || words[0].startsWith("#")) {
                continue;
            }
            if (words[0].equals("fill") && words.length == 8 && Blocks.byId(words[7]) != null) {
                BlockPos a = position(words, 1);
                BlockPos b = position(words, 4);
                Block block = Blocks.byId(words[7]);
                for (int x = Math.min(a.func_177958_n(), b.func_177958_n()); x <= Math.max(a.func_177958_n(), b.func_177958_n()); x++) {
                    for (int y = Math.min(a.func_177956_o(), b.func_177956_o()); y <= Math.max(a.func_177956_o(), b.func_177956_o()); y++) {
                        for (int z = Math.min(a.func_177952_p(), b.func_177952_p()); z <= Math.max(a.func_177952_p(), b.func_177952_p()); z++) {
                            world.func_175656_a(new BlockPos(x, y, z), block.func_176223_P());
                        }
                    }
                }
            } else if (words[0].equals("use") && words.length == 4) {
                BlockPos pos = position(words, 1);
                PlayerEntity player = new PlayerEntity(new Vector3d(pos.func_177958_n() + 0.5, pos.func_177956_o() + 1, pos.func_177952_p() + 0.5));
                Map<BlockPos, BlockState> before = new HashMap<>(world.blocks);
                world.sounds.clear();
                System.out.println("> " + line.trim());
                wand.func_195939_a(new ItemUseContext(world, player, held, pos));
                world.sounds.forEach(sound -> System.out.println("  sound " + sound.getName()));
                for (BlockPos changed : new TreeSet<>(world.blocks.keySet())) {
                    BlockState state = world.func_180495_p(changed);
                    if (!state.equals(before.getOrDefault(changed, Blocks.field_150350_a.func_176223_P()))) {
                        System.out.println("  block " + changed.func_177958_n() + " " + changed.func_177956_o() + " " + changed.func_177952_p() + " " + state);
                    }
                }
                System.out.println("  ison " + ItemModelsProperties.get(wand, new ResourceLocation("ison")).call(held, null, player));
            } else {
                System.out.println("not understood: " + line.trim());
            }
        }
    }

    private static BlockPos position(String[] words, int first) {
        return new BlockPos(Integer.parseInt(words[first]), Integer.parseInt(words[first + 1]), Integer.parseInt(words[first + 2]));
    }
}
