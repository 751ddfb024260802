// Stands in for Sophisticated Backpacks' contents request.
package net.p3pp3rf1y.sophisticatedbackpacks.network;

import java.util.UUID;

public record RequestBackpackInventoryContentsMessage(UUID backpackUuid)
{
}
