// Stand-in for the ad library's request: ads are not served here.
package unnamed;

public class AdLoadRequest {
    public AdLoadRequest(AdRequestOptions options) {
    }
}
