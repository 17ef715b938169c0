// Stand-in for Google Mobile Ads' initialization status (the Ads SDK is not served here), under the name the
// code uses: the state of each mediation adapter, by adapter class name.
package adsinit;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class AdsInitStatus {
    private final Map<String, AdapterState> adapterStates;

    public AdsInitStatus(Map<String, AdapterState> adapterStates) {
        this.adapterStates = Collections.unmodifiableMap(new HashMap<>(adapterStates));
    }

    public Map<String, AdapterState> adapterStates() {
        return adapterStates;
    }
}
