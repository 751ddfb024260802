// Stands in for Minecraft's game client: the player in game.
package net.minecraft.client;

import net.minecraft.client.player.LocalPlayer;

public class Minecraft
{
    private static final Minecraft INSTANCE = new Minecraft();

    /** The player, null while not in game. */
    public LocalPlayer f_91074_;

    public static Minecraft m_91087_()
    {
        return INSTANCE;
    }
}
