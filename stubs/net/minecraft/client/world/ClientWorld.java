// Stand-in for Minecraft's ClientWorld (not the game): named as a type only.
package net.minecraft.client.world;

public class ClientWorld {
}
