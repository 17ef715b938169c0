// Stand-in for Google Mobile Ads' adapter status (the Ads SDK is not served here), under the name the code
// uses: a mediation adapter's description and its start-up latency in milliseconds.
package adsinit;

public final class AdapterState {
    private final String description;
    private final int latency;

    public AdapterState(String description, int latency) {
        this.description = description;
        this.latency = latency;
    }

    public String getDescription() {
        return description;
    }

    public int latency() {
        return latency;
    }
}
