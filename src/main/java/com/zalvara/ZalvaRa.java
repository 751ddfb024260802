package com.zalvara;

import net.minecraftforge.fml.common.Mod;

/**
 * Entry point for the Forgematica Improvements addon for Litematica.
 */
@Mod("zalvara")
public class ZalvaRa
{
    /** The mod id. */
    public static final String MOD_ID = "zalvara";
}
