// Stand-in for Fabric: starts the kits given to the first Fabric.with call, no network.
package io.fabric.sdk.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** As the real one, only the first call starts kits; later calls return the running instance. */
public class Fabric {
    private static Fabric sInstance;

    private final List<Kit> mKits;

    private Fabric(List<Kit> kits) {
        mKits = kits;
    }

    public static synchronized Fabric with(Context context, Kit... kits) {
        if (sInstance == null) {
            List<Kit> all = new ArrayList<>();
            for (Kit kit : kits) {
                if (kit instanceof KitGroup) {
                    all.addAll(((KitGroup) kit).getKits());
                }
                all.add(kit);
            }
            sInstance = new Fabric(all);
            Context appContext = context.getApplicationContext();
            for (Kit kit : all) {
                kit.initialize(appContext);
            }
        }
        return sInstance;
    }
}
