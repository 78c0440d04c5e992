// Stand-in for Fabric's KitGroup: a kit made of other kits, which Fabric.with starts too.
package io.fabric.sdk.android;

import java.util.Collection;

public interface KitGroup {
    Collection<? extends Kit> getKits();
}
