// Stands in for Sophisticated Backpacks' packet handler: keeps what was sent.
package net.p3pp3rf1y.sophisticatedbackpacks.network;

import java.util.ArrayList;
import java.util.List;

public class SBPPacketHandler
{
    public static final SBPPacketHandler INSTANCE = new SBPPacketHandler();

    /** The messages sent and not yet answered. */
    public final List<Object> sent = new ArrayList<>();

    public void sendToServer(Object message)
    {
        sent.add(message);
    }
}
