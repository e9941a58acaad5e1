/*
 * An observable value holder fed by other holders, its sources, kept in order of adding.
 */
package sources;

import androidx.lifecycle.C_2;

import maps.LinkedEntryMap;

public final class CombinedSource extends C_2 {

    public final LinkedEntryMap sources = new LinkedEntryMap();
}
