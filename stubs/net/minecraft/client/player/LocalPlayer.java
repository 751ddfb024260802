// Stands in for Minecraft's client player: its inventory (m_150109_).
package net.minecraft.client.player;

import net.minecraft.world.Container;

public record LocalPlayer(Container m_150109_)
{
}
